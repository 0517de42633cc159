/*
 * Joins a private contest by its code from the match screen. The test finds the join card among
 * the contest rows and opens the code dialog. It checks that an unknown code shows the invalid
 * message and a known one gets the tick, then joins and expects the leaderboard for that code.
 * Returning from the leaderboard must refresh the match screen so that the new contest's card
 * appears, and joining through that card takes the fee from the coins.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.HomeItemType;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Joining a private contest by its code from the match screen's join card. */
@RunWith(RobolectricTestRunner.class)
public class PrivateContestJoinDialogTest extends AppTestCase {

    @Test
    public void aCodeThatDoesNotExistIsRefusedAndARealOneJoinsAndOpensTheContest() {
        signIn("9000000002");
        // Opens match 101 through the helper of the match screen's own tests.
        ContestListActivityKt activity = ContestListActivityKtTest.openMatch(101);
        RecyclerView list = activity.findViewById(R.id.contest_list);
        // Stays -1 when no row has the join type; the loop keeps overwriting it, so the last such
        // row wins.
        int footer = -1;
        for (int i = 0; i < activity.getContestList().size(); i++) {
            if (activity.getContestList().get(i).getContestDataType() == HomeItemType.JOIN_CONTEST) {
                footer = i;
            }
        }
        View card = row(list, footer);
        // past the card's double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(card.findViewById(R.id.fantasy_invite_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.enter_join_private_code);
        TextView invalid = dialog.findViewById(R.id.invalid_code_text);

        code.setText("nope0000");
        // The code is checked while typing, with no submit, so the message is awaited.
        waitFor(() -> invalid.getVisibility() == View.VISIBLE);
        assertEquals("Invalid contest code", invalid.getText().toString());

        code.setText("PRIV1234");
        // a found code gets a tick
        waitFor(() -> code.getCompoundDrawables()[2] != null);
        tap(dialog.findViewById(R.id.join_contest_button));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent leaderboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaderBoardActivityKt.class.getName(), leaderboard.getComponent().getClassName());
        assertEquals("PRIV1234", leaderboard.getStringExtra("contestId"));

        // Back on the match screen the joined contest's card is listed, and Join takes its fee
        assertFalse(ContestListActivityKtTest.codes(activity.getContestList()).contains("PRIV1234"));
        // Cancelling back from the leaderboard is what makes the match screen reload its contests.
        shadowOf(activity).receiveResult(leaderboard, Activity.RESULT_CANCELED, null);
        waitFor(() -> ContestListActivityKtTest.codes(activity.getContestList()).contains("PRIV1234"));
        // With 80 coins loaded, joining leaves 55, so the fee is 25.
        ContestListActivityKtTest.loadCoins(activity, 80L);
        ContestListActivityKtTest.joinWithFirstSavedTeam(activity, "PRIV1234");
        assertEquals(55L, (long) backend.coins("9000000002"));
    }
}
