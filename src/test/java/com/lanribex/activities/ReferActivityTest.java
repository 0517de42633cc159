/*
 * Covers the refer-and-earn screen for users with and without invitees. The screen loads its
 * referral data after start, so each test waits for the list, the dto or the empty layout before
 * looking. Sharing is checked through the chooser that the share tap starts. Applying a friend's
 * code goes through a dialog whose apply button stays unclickable until the typed code is found.
 * After that the backend credits coins and the screen drops its entry point.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Refer and earn: the user's code, the friends who joined with it and what each one earned. */
@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest extends AppTestCase {

    @Test
    public void showsTheUsersCodeAndInviteesAndAnInviteesActivity() {
        signIn("9000000001");
        AppPreferences.getInstance().putString(context(), "alias", "captaincool");
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        // The code shown on screen is the stored alias.
        assertEquals("captaincool", ((TextView) activity.findViewById(R.id.referral_code)).getText().toString());

        RecyclerView invitees = activity.findViewById(R.id.invitee_list);
        // This user has exactly one invitee on the backend.
        waitFor(() -> invitees.getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invitee_list_layout).getVisibility());
        assertFalse(activity.findViewById(R.id.internet_connection_error_layout).isShown());
        View row = invitees.getChildAt(0);
        assertEquals("spinwizard", ((TextView) row.findViewById(R.id.invitee_name)).getText().toString());

        AppTestCase.tap(row.findViewById(R.id.invitee_item_layout));
        // Tapping an invitee opens a dialog listing what that friend did, here a single step.
        assertTrue(activity.referralDialog.isShowing());
        RecyclerView steps = activity.referralDialog.findViewById(R.id.invitee_detail_list);
        assertEquals(1, steps.getAdapter().getItemCount());
    }

    @Test
    public void sharingSendsTheReferralMessageWithTheLink() {
        signIn("9000000001");
        AppPreferences.getInstance().putString(context(), "alias", "captaincool");
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        // The share text uses the loaded dto, so the tap waits for it.
        waitFor(() -> activity.referralDto != null);
        // the share button ignores taps within a second of the previous one, counted from boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestCase.tap(activity.findViewById(R.id.share_code_layout));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The actual share intent sits inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The message opens with the backend's referral code CAPT0001, not the alias, and ends
        // with the short link on its own line.
        assertTrue(text, text.startsWith("Join me on LanriBex with code CAPT0001"));
        assertTrue(text, text.endsWith("\nhttps://short-link.example/r/CAPT0001"));
    }

    @Test
    public void withoutInviteesTheRewardsForAFirstFriendAreShown() {
        signIn("9000000003");
        AppPreferences.getInstance().putString(context(), "alias", "yorkerking");
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        // A user with no invitees gets the empty layout in place of the list.
        waitFor(() -> activity.findViewById(R.id.invitee_empty_list_Layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.invitee_list_layout).getVisibility());
    }

    @Test
    public void aFriendsCodeIsCheckedThenAppliedAndTheEntryPointsGo() {
        String mobile = "9000000003";
        signIn(mobile);
        AppPreferences.getInstance().putString(context(), "alias", "yorkerking");
        AppPreferences.getInstance().putString(context(), "mobile", mobile);
        // Records the coins before applying, so the reward can be seen later.
        long coins = backend.coins(mobile);
        ReferActivity activity = Robolectric.buildActivity(ReferActivity.class).setup().get();
        AppTestCase.tap(activity.findViewById(R.id.enter_referral_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's input has the same id as the screen's entry button, so it is looked up on
        // the dialog.
        EditText code = dialog.findViewById(R.id.enter_referral_code);
        View apply = dialog.findViewById(R.id.apply_code_button);

        code.setText("nosuchfriend");
        waitFor(() -> dialog.findViewById(R.id.invalid_code_text).getVisibility() == View.VISIBLE);
        // An unknown code leaves apply disabled.
        assertFalse(apply.isClickable());
        // the rejected code's message shows, with the offer of the app's own code
        TextView rejected = dialog.findViewById(R.id.invalid_code_text);
        assertTrue(rejected.isShown());
        assertEquals(activity.getString(R.string.invalid_code_entered_text), rejected.getText().toString());
        assertTrue(dialog.findViewById(R.id.use_code_button).isShown());

        code.setText("spinwizard");
        // A code that exists makes apply clickable again.
        waitFor(apply::isClickable);
        AppTestCase.tap(apply);
        waitFor(() -> !dialog.isShowing());
        // Only a rise in coins is checked, not its amount.
        assertTrue(backend.coins(mobile) > coins);
        // Once a code is applied, the screen hides its entry button.
        assertEquals(View.GONE, activity.findViewById(R.id.enter_referral_code).getVisibility());
    }
}
