/*
 * Tests SettingActivity's two exits, each ending the screen with RESULT_OK. Picking Hindi saves
 * "hi" both in preferences and through LanguageHelper. Logging out returns the isLogout flag and
 * removes the stored authorization.
 */
package com.lanribex.activities.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.LanguageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: picking another language saves it and returns RESULT_OK; logout returns isLogout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestCase {

    @Test
    public void pickingHindiSavesItAndFinishesWithOk() {
        AppPreferences.getInstance().putString(context(), "languagePrefs", "en");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_list);
        // The second row of the list (English, Hindi)
        tap(list.getChildAt(1));

        assertEquals("hi", AppPreferences.getInstance().getStringValue(context(), "languagePrefs"));
        // LanguageHelper reads back the same saved choice; "en" is only the fallback and is not
        // used here.
        assertEquals("hi", LanguageHelper.getSavedLanguage(context(), "en"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsIsLogout() {
        signIn("9000000001");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout is tapped while a session from signIn is stored.
        tap(activity.findViewById(R.id.logout_layout));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isLogout", false));
        // The authorization key reads as null, so the session token is removed, not just emptied.
        assertEquals(null, AppPreferences.getInstance().getStringOrNull(context(), "authorization"));
    }
}
