/*
 * Opens the streak leaderboard for a signed-in user and checks both of its lists once they have
 * loaded. The levels list has a single row for streak 0, whose count text reads as the user plus
 * two others. The leaders list settles at three entries once paging ends. Tapping the bottom close
 * control finishes the activity.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The streak leaderboard: how many players hold each streak length, and the longest streaks' players. */
@RunWith(RobolectricTestRunner.class)
public class StreakLeaderBoardActivityTest extends AppTestCase {

    @Test
    public void showsTheStreakLevelsAndTheLeadingPlayers() {
        signIn("9000000001");
        StreakLeaderBoardActivity activity = Robolectric.buildActivity(StreakLeaderBoardActivity.class).setup().get();
        RecyclerView levels = activity.findViewById(R.id.streak_leaderboard_recycler);
        RecyclerView leaders = activity.findViewById(R.id.streak_leaderboard_user_recycler);
        // The test waits for both lists: the leaders list must have child views and the first
        // level row must be bound. The assertions below read from both.
        waitFor(() -> leaders.getChildCount() > 0 && levels.getChildAt(0).findViewById(R.id.streak_level) != null);

        assertEquals(activity.getString(R.string.leading), ((TextView) activity.findViewById(R.id.leading_streak)).getText().toString());
        // every user of the stand-in has a streak of 0: one level holding all of them, the user among them
        View level = levels.getChildAt(0);
        assertEquals("0", ((TextView) level.findViewById(R.id.streak_level)).getText().toString());
        // The count text is built from two strings around the number: "you and" 2 "others" means
        // three users at streak 0. This matches the three leaders checked below.
        assertEquals(activity.getString(R.string.you_and_text) + " 2 " + activity.getString(R.string.others_text),
                ((TextView) level.findViewById(R.id.streak_count)).getText().toString());
        // the three users of the stand-in, once the load-more of the next (empty) page has dropped its loader row
        waitFor(() -> leaders.getAdapter().getItemCount() == 3);

        // Tapping the bottom cross layout closes the screen.
        AppTestCase.tap(activity.findViewById(R.id.bottom_cross_layout));
        assertTrue(activity.isFinishing());
    }
}
