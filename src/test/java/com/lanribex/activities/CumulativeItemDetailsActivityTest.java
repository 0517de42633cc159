/*
 * Opens the leaderboard on its cumulative tab, checks the rows, then taps the user's own entry.
 * The details screen is built from the intent that tap started and shows the user's single team
 * with its rank and points.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's entry on the cumulative (score) tab opens that user's teams with their points. */
@RunWith(RobolectricTestRunner.class)
public class CumulativeItemDetailsActivityTest extends AppTestCase {

    @Test
    public void entryOnTheScoreTabOpensTheUsersTeams() {
        signIn("9000000001");
        Intent open = new Intent(context(), LeaderBoardActivityKt.class);
        open.putExtra("contestId", "MEGA104A");
        open.putExtra("leagueType", "MEGACONTEST");
        // With isCumulativeTab set, the leaderboard opens on pager page 1, which the assertion
        // below checks.
        open.putExtra("isCumulativeTab", true);
        LeaderBoardActivityKt leaderboard = Robolectric.buildActivity(LeaderBoardActivityKt.class, open).setup().get();
        // Three rows mean the list has loaded: row 0 is the header, row 1 the user's own and row 2
        // the other player's.
        settle(() -> {
            RecyclerView list = leaderboard.findViewById(R.id.cumulative_leaderboard_list);
            // the header, the user's own row (from the user board) and the other player's
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 3;
        });
        assertEquals(1, ((ViewPager) leaderboard.findViewById(R.id.leaderboard_viewpager)).getCurrentItem());
        RecyclerView list = leaderboard.findViewById(R.id.cumulative_leaderboard_list);
        View other = row(list, 2);
        assertEquals("yorkerking", text(other, R.id.name));
        // The team count is "1 " followed by the localized team word, so the check builds the same
        // string.
        assertEquals("1 " + context().getString(R.string.team_text), text(other, R.id.cumulative_team_count));
        assertEquals("444.0", text(other, R.id.points));
        View mine = row(list, 1);
        assertEquals("1 " + context().getString(R.string.team_text), text(mine, R.id.cumulative_team_count));
        assertEquals("504.5", text(mine, R.id.points));
        AppTestCase.tap(mine.findViewById(R.id.main_layout));

        Intent details = shadowOf(leaderboard).getNextStartedActivity();
        assertEquals(CumulativeItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Robolectric doesn't start the next activity by itself, so the details screen is built
        // from the captured intent.
        CumulativeItemDetailsActivity teams = Robolectric.buildActivity(CumulativeItemDetailsActivity.class, details).setup().get();
        waitFor(() -> {
            RecyclerView points = teams.findViewById(R.id.cumulative_point_recycler);
            // The list counts as loaded only once it is visible and holds exactly one team.
            return points.getVisibility() == View.VISIBLE && points.getAdapter() != null && points.getAdapter().getItemCount() == 1;
        });
        assertEquals("#1", text(teams.getWindow().getDecorView(), R.id.rank));
        // The total matches the 504.5 shown on the user's leaderboard row.
        assertEquals("504.5", text(teams.getWindow().getDecorView(), R.id.total_points));
        assertTrue(teams.findViewById(R.id.internet_error_new_layout).getVisibility() != View.VISIBLE);
        assertFalse(teams.findViewById(R.id.retry_button).isShown());
    }
}
