package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Profile: the user's alias and wallet. */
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
}
