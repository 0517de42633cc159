/*
 * Reaches TeamPreviewActivity the way a user does. The test opens the leaderboard of contest
 * MEGA103A as a mega contest, taps its first row, takes the started intent and launches the
 * preview with it. collectNames walks the five pitch layouts and gathers every player-name text.
 * The test polls until exactly eleven names are found, then checks one known player and a positive
 * credits total.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A team opened from a contest's leaderboard: its players on the pitch and their points. */
@RunWith(RobolectricTestRunner.class)
public class TeamPreviewActivityTest extends AppTestCase {

    /**
     * Walks the tree depth first. A view with id player_name adds its text, but only if it is a
     * TextView. Every ViewGroup recurses into each child, so names nested at any depth are found,
     * in child order.
     */
    private static void collectNames(View view, List<String> names) {
        if (view.getId() == R.id.player_name && view instanceof TextView) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void teamOpenedFromTheLeaderboardShowsItsPlayersAndPoints() {
        signIn("9000000001");
        Intent open = new Intent(context(), LeaderBoardActivityKt.class);
        open.putExtra("contestId", "MEGA103A");
        open.putExtra("leagueType", "MEGACONTEST");
        LeaderBoardActivityKt leaderboard = Robolectric.buildActivity(LeaderBoardActivityKt.class, open).setup().get();
        // Row 0 has a view holder only once the list is laid out with data, so the lookup alone
        // shows that the leaderboard has loaded.
        settle(() -> {
            RecyclerView list = leaderboard.findViewById(R.id.leaderboard_list);
            return list != null && list.findViewHolderForAdapterPosition(0) != null;
        });
        // Runs main-looper tasks posted with delays of up to two seconds before the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = leaderboard.findViewById(R.id.leaderboard_list);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_layout));

        Intent preview = shadowOf(leaderboard).getNextStartedActivity();
        assertEquals(TeamPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Launching with the captured intent carries its extras into the preview, as a real start
        // would.
        TeamPreviewActivity team = Robolectric.buildActivity(TeamPreviewActivity.class, preview).setup().get();
        List<String> names = new ArrayList<>();
        // The names are cleared on each poll because the walk runs again every time. Eleven means
        // the players of all five layouts are bound.
        waitFor(() -> {
            names.clear();
            for (int id : new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5}) {
                collectNames(team.findViewById(id), names);
            }
            return names.size() == 11;
        });
        assertTrue(names.contains("M Rizwan"));
        // The credits text has to parse as a double and be above zero; text that is not a number
        // makes the test fail.
        assertTrue(Double.parseDouble(((TextView) team.findViewById(R.id.credits_count)).getText().toString()) > 0);
    }
}
