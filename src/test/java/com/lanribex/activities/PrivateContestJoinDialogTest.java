package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.PrivateContestJoinDialog;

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
        ContestListActivityKt activity = ContestListActivityKtTest.openMatch(101);
        new PrivateContestJoinDialog(activity, null, 2001).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.enter_join_private_code);
        TextView invalid = dialog.findViewById(R.id.invalid_code_text);

        code.setText("nope0000");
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
    }
}
