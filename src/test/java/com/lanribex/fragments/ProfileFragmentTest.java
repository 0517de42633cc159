package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.widget.TextView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.activities.VerificationActivity;
import com.lanribex.activities.language.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Profile: the user's alias and wallet, and the settings screen's logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class ProfileFragmentTest extends AppTestCase {

    @Test
    public void showsTheUsersAliasAndCoins() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 3);
        assertEquals("captaincool", home.<TextView>findViewById(R.id.name).getText().toString());
        View coins = home.findViewById(R.id.my_coins_layout);
        waitFor(() -> "500".equals(coins.<TextView>findViewById(R.id.profile_detail_title).getText().toString()));
    }

    @Test
    public void loggingOutInSettingsReturnsToTheLoginScreen() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 3);
        tap(home.findViewById(R.id.setting_layout));
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());

        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, new Intent().putExtra("isLogout", true));
        assertEquals(VerificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
