/*
 * Exercises the profile tab (index 3) of the home screen for 9000000001: the alias, coin and gem
 * counts, the offers screen, the store link and logout through settings. The rows reuse one
 * layout. Each value is read from profile_detail_title inside its row (my_coins_layout,
 * my_gems_layout), and most taps go to that row's profile_detail_layout.
 */
package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.GemsAndOfferActivity;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.activities.VerificationActivity;
import com.lanribex.activities.language.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Profile: the user's alias and wallet, the gems and rate-us rows, and the settings screen's logout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class ProfileFragmentTest extends AppTestCase {

    @Test
    public void showsTheUsersAliasAndCoins() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 3);
        // The alias is checked without waiting, but the coin title only once it reads 500, so the
        // balance may be filled in after the tab opens.
        assertEquals("captaincool", home.<TextView>findViewById(R.id.name).getText().toString());
        View coins = home.findViewById(R.id.my_coins_layout);
        waitFor(() -> "500".equals(coins.<TextView>findViewById(R.id.profile_detail_title).getText().toString()));
    }

    @Test
    public void loggingOutInSettingsReturnsToTheLoginScreen() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 3);
        tap(home.findViewById(R.id.setting_layout));
        // Settings is started for a result, so the shadow's for-result record is read, and its
        // intent must name SettingActivity.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());

        // receiveResult hands HomeScreen the result settings would return, RESULT_OK with isLogout
        // true, without running SettingActivity. HomeScreen must answer by starting
        // VerificationActivity and finishing itself.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, new Intent().putExtra("isLogout", true));
        assertEquals(VerificationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theGemsRowShowsTheGemsAndOpensTheOffers() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 3);
        View gems = home.findViewById(R.id.my_gems_layout);
        // The gem count, 120, is waited for before the row is tapped, just as the coins are.
        waitFor(() -> "120".equals(gems.<TextView>findViewById(R.id.profile_detail_title).getText().toString()));
        tap(gems.findViewById(R.id.profile_detail_layout));
        Intent offers = shadowOf(home).getNextStartedActivity();
        assertEquals(GemsAndOfferActivity.class.getName(), offers.getComponent().getClassName());

        // The offers screen is built from the captured intent, so it gets the extras HomeScreen
        // put in. setup() takes it through create, start and resume.
        GemsAndOfferActivity screen = Robolectric.buildActivity(GemsAndOfferActivity.class, offers).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_offer_list);
        // The offer list counts as loaded once its adapter is set and holds at least one item. The
        // retry button must stay hidden.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertFalse(screen.findViewById(R.id.retry_button).isShown());
    }

    @Test
    public void theRateUsRowOpensTheAppsStorePage() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 3);
        tap(home.findViewById(R.id.rate_us).findViewById(R.id.profile_detail_layout));
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.lanribex"), store.getData());
    }
}
