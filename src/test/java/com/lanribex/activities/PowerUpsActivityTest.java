/*
 * Robolectric tests of buying a super league power-up against the mock server. openPowerUps starts
 * the contest screen, waits for its contest to load, taps power-ups and builds the activity that
 * tap started. tapPowerUp waits for the row to be bound and then taps it. openPlayerList, which
 * the select power tests also use, chains these steps for user 9000000001 through to a loaded
 * player list. The tests check that a purchase lowers the server's coins and the stored balance to
 * the same value, and that too few coins open no player list and ask the coin offer endpoint
 * instead of buying.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Power-ups of a super league contest: bought with coins, or refused when the coins fall short. */
@RunWith(RobolectricTestRunner.class)
public class PowerUpsActivityTest extends AppTestCase {

    private static void idle() {
        // Advancing the looper 100 ms at a time lets posted work and short delays run between
        // polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the super league's power-ups from its contest screen, as the user does. */
    private static PowerUpsActivity openPowerUps() {
        Intent open = new Intent(context(), LeaderBoardActivityKt.class);
        open.putExtra("contestId", "SUPR101C");
        open.putExtra("leagueType", "SUPERLEAGUE");
        LeaderBoardActivityKt contest = Robolectric.buildActivity(LeaderBoardActivityKt.class, open).setup().get();
        // Idling inside the condition keeps the main looper running while the contest reply is
        // awaited.
        waitFor(() -> { idle(); return contest.getContestItem() != null; });
        tap(contest.findViewById(R.id.common_leaderboard_power_ups_layout));
        Intent powerUps = shadowOf(contest).getNextStartedActivity();
        assertEquals(PowerUpsActivity.class.getName(), powerUps.getComponent().getClassName());
        // Robolectric only records the started intent, so the test builds the next activity from
        // it.
        return Robolectric.buildActivity(PowerUpsActivity.class, powerUps).setup().get();
    }

    /** The paths the stand-in was asked for since the last call. */
    private static List<String> requestedPaths() {
        List<String> paths = new ArrayList<>();
        try {
            RecordedRequest request;
            // One millisecond per take drains what is already queued and stops at the first
            // timeout.
            while ((request = backend.mockWebServer().takeRequest(1, TimeUnit.MILLISECONDS)) != null) {
                paths.add(request.getPath());
            }
        } catch (InterruptedException e) {
            // An interruption becomes an assertion failure, so callers do not have to declare it.
            throw new AssertionError(e);
        }
        return paths;
    }

    /** Taps the power-up in the given row of the list. */
    private static void tapPowerUp(PowerUpsActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.power_up_list);
        // The tap needs the row to report view type 0 and to have a bound holder; before that
        // findViewHolderForAdapterPosition returns null.
        waitFor(() -> { idle(); return list.getAdapter() != null && list.getAdapter().getItemViewType(row) == 0
                && list.findViewHolderForAdapterPosition(row) != null; });
        // The list loaded: its error layout and Retry stay hidden.
        assertFalse(activity.findViewById(R.id.retry_button).isShown());
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.enabled_false_layout));
    }

    /** The power-up in the row of the super league's list, chosen by user 9000000001: its player list, loaded. */
    static SelectPowerActivityRevamp openPlayerList(int row) {
        signIn("9000000001");
        // Seeding the stored balance from the server makes the screen's coin check see the user's
        // actual coins.
        AppPreferences.getInstance().putLong(context(), "coinsUpdateNew", backend.coins("9000000001"));
        PowerUpsActivity powerUps = openPowerUps();
        tapPowerUp(powerUps, row);
        Intent pick = shadowOf(powerUps).getNextStartedActivity();
        assertEquals(SelectPowerActivityRevamp.class.getName(), pick.getComponent().getClassName());

        SelectPowerActivityRevamp select = Robolectric.buildActivity(SelectPowerActivityRevamp.class, pick).setup().get();
        RecyclerView players = select.findViewById(R.id.power_player_list);
        // The first wait is for items to load and the second is for the first row to be bound,
        // since a holder exists only after layout.
        waitFor(() -> { idle(); return players.getAdapter() != null && players.getAdapter().getItemCount() > 0; });
        waitFor(() -> { idle(); return players.findViewHolderForAdapterPosition(0) != null; });
        return select;
    }

    @Test
    public void powerUpBoughtWithEnoughCoinsIsChargedAndTheBalanceKept() {
        SelectPowerActivityRevamp select = openPlayerList(0);
        RecyclerView players = select.findViewById(R.id.power_player_list);
        assertFalse(select.findViewById(R.id.retry_button).isShown());
        // The loading shimmer gives way to the list.
        assertFalse(select.findViewById(R.id.shimmer_view_container).isShown());
        tap(players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_layout));
        // Confirm shows what the power-up costs
        assertEquals("-50", ((TextView) select.findViewById(R.id.coin_required)).getText().toString());
        tap(select.findViewById(R.id.confirm_button_layout));

        waitFor(() -> { idle(); return select.isFinishing(); });
        // The row costs 50 coins, as the -50 shown above says, so 450 is 500 minus that charge.
        assertEquals(450L, (long) backend.coins("9000000001"));
        // The stored balance is updated to the same value as the server's.
        assertEquals(450L, AppPreferences.getInstance().getLongWithDefault(context(), "coinsUpdateNew", 0L));
    }

    @Test
    public void powerUpCostingMoreThanTheCoinsAsksToEarnMore() {
        signIn("9000000003");
        AppPreferences.getInstance().putLong(context(), "coinsUpdateNew", backend.coins("9000000003"));
        PowerUpsActivity powerUps = openPowerUps();
        // Discards the requests made while opening the screens, so only those after the tap are
        // collected.
        requestedPaths();
        tapPowerUp(powerUps, 0);

        assertNull(shadowOf(powerUps).getNextStartedActivity());
        List<String> paths = new ArrayList<>();
        waitFor(() -> {
            idle();
            paths.addAll(requestedPaths());
            // requiredCoins=10 is the shortfall between this user's 40 coins and the row's 50-coin
            // price.
            return paths.contains("/cric-offer/sku/pop-up?userId=U000003&requiredCoins=10");
        });
        // No purchase request and an unchanged balance of 40 show that nothing was charged.
        assertFalse(paths.contains("/cric/powerup/purchase"));
        assertEquals(40L, (long) backend.coins("9000000003"));
    }
}
