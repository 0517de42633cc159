/*
 * After the app starts, waits on the analytics SharedPreferences until savedDataCopy reads
 * "network". It then checks that the stored Signup event enables both its CleverTap and Firebase
 * flags.
 */
package com.lanribex.utils;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanribex.AppTestCase;
import com.lanribex.analytics.Analytics;
import com.lanribex.models.analytics.AnalyticsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics event settings: the app's start seeds them from the bundled analytics.json, then the server's replace them. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest extends AppTestCase {

    @Test
    public void appStartSyncsTheEventSettingsFromTheServer() {
        // The test waits for "network" in savedDataCopy before reading any event, so the Signup
        // entry it reads is the one stored under that state.
        SharedPreferences prefs = Analytics.INSTANCE.getAnalyticsPrefs(context());
        waitFor(() -> "network".equals(prefs.getString("savedDataCopy", null)));
        AnalyticsItem signup = new Gson().fromJson(prefs.getString("Signup", null), AnalyticsItem.class);
        assertEquals(true, signup.getClevertap());
        assertEquals(true, signup.getFirebase());
    }
}
