package com.lanribex.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.LanriBexApplication;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.BuyCoinActivity;
import com.lanribex.activities.ContestListActivityKt;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.activities.MyWinningsActivity;
import com.lanribex.models.MatchKt.Match;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home feed: once it loads no Retry shows, the header's coin counter opens the coin store and a
 * match card opens the match screen; a listed app version blocks the feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class FantasyHomeFragmentTest extends AppTestCase {

    @Test
    public void matchCardOpensTheMatchScreenWithItsId() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        RecyclerView list = HomeScreenTest.feed(home);
        waitFor(() -> HomeScreenTest.rowShowing(list, "IND", "AUS") != null);
        // the feed loaded: no Retry shows, and the coin counter in the header opens the coin store
        assertFalse(home.findViewById(R.id.retry_button).isShown());
        tap(home.findViewById(R.id.coin_count_header));
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the currency counter beside it shows the winnings wallet and opens winnings
        tap(home.findViewById(R.id.gems_header));
        assertEquals(MyWinningsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(HomeScreenTest.scrolledTo(list, "IND", "AUS").findViewById(R.id.inner_top_layout));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ContestListActivityKt.class.getName(), next.getComponent().getClassName());
        assertEquals(101L, ((Match) next.getParcelableExtra("matchData")).getId());
    }

    @Test
    public void listedAppVersionShowsTheForceUpgradeDialogInsteadOfTheFeed() {
        backend.setPlayerRule("forceUpdate", new ArrayList<>(List.of("1.0")));
        try {
            Intent intent = HomeScreenTest.homeIntent("9000000001");
            // Splash asks for the rules without waiting for them; home checks the version when it opens
            waitFor(() -> LanriBexApplication.getInstance().getPlayerRules() != null);
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            RecyclerView list = home.findViewById(R.id.fantasy_list);
            assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);

            // The second button closes the app instead of the feed
            tap(dialog.findViewById(R.id.button_2));
            assertTrue(home.isFinishing());
        } finally {
            backend.setPlayerRule("forceUpdate", new ArrayList<>());
        }
    }
}
