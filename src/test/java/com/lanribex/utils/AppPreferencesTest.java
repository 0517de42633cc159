/*
 * Writes one value of each type through the AppPreferences singleton and reads it back, both with
 * the class's getters and straight from the default SharedPreferences. It then checks what a
 * removed key and never-written keys read as.
 */
package com.lanribex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * The Robolectric application context, passed to every AppPreferences call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesWrittenAreReadBackFromTheSharedPreferencesFile() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.putString(context, "authorization", "token-1");
        prefs.putLong(context, "coinsUpdateNew", 1300L);
        prefs.putInt(context, "gemsUpdated", 12);
        prefs.putFloat(context, "winnings", 250.5f);
        prefs.setBooleanValue(context, "firstTeamCreated", true);

        // A fresh read of the preferences file, not the object that wrote it.
        assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(context).getString("authorization", null));
        assertEquals("token-1", prefs.getStringValue(context, "authorization"));
        // The stored 1300 wins over the default 0 here. With nothing stored, the default comes
        // back, as the next test shows with 42.
        assertEquals(1300L, prefs.getLongWithDefault(context, "coinsUpdateNew", 0L));
        assertEquals(12, prefs.getIntValue(context, "gemsUpdated"));
        // A delta of 0 asks for an exact match. 250.5 is exact in binary, so it survives the round
        // trip.
        assertEquals(250.5f, prefs.getFloatValue(context, "winnings"), 0f);
        assertTrue(prefs.getBooleanValue(context, "firstTeamCreated"));
    }

    @Test
    public void missingAndRemovedKeysReadAsTheirDefaults() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.putString(context, "referralCode", "CAPT0001");
        prefs.removeValue(context, "referralCode");

        // After removeValue the key is absent, not stored as empty.
        assertFalse(prefs.containsKey(context, "referralCode"));
        assertNull(prefs.getStringOrNull(context, "referralCode"));
        // The two string readers differ on a missing key: getStringOrNull gives null,
        // getStringValue gives an empty string.
        assertEquals("", prefs.getStringValue(context, "referralCode"));
        // A key never written reads as the default passed in, 42.
        assertEquals(42L, prefs.getLongWithDefault(context, "lastAdSeenTime", 42L));
        // A missing boolean reads false.
        assertFalse(prefs.getBooleanValue(context, "hasGoogleHandle"));
    }
}
