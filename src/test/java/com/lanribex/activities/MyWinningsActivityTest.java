/*
 * Drives the winnings screen end to end. After sign-in it waits for the statement, opens the
 * withdrawal sheet from the withdraw button and submits a series of amounts. For each refusal it
 * checks the toast that is left and confirms that nothing is started until a valid amount is sent.
 * The valid withdrawal must both launch the order summary and lower the backend balance. The
 * summary built from that very intent is then checked for its status, amount and readable order
 * time.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Winnings: the Paytm withdrawal sheet refuses amounts outside its limits and pays out a valid one. */
@RunWith(RobolectricTestRunner.class)
public class MyWinningsActivityTest extends AppTestCase {

    @Test
    public void withdrawalBelowTheMinimumOrAboveTheBalanceIsRefusedAndAValidOneShowsItsOrder() {
        String mobile = "9000000001";
        signIn(mobile);
        MyWinningsActivity activity = Robolectric.buildActivity(MyWinningsActivity.class).setup().get();
        // The statement loads asynchronously, so the balance text is read only once the winnings
        // field is filled.
        waitFor(() -> activity.winnings != null);
        assertEquals("₹250.00", ((TextView) activity.findViewById(R.id.winnings)).getText().toString());
        assertFalse(activity.findViewById(R.id.retry_button).isShown());

        // The screen keeps its withdraw button hidden once the statement is in (hideSections); the
        // button's own click handler opens the Paytm sheet.
        activity.findViewById(R.id.withdraw_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText amount = sheet.findViewById(R.id.withdraw_amount);

        // A lone dot is not a number, so the sheet asks for an amount instead of checking any
        // limit.
        amount.setText(".");
        tap(sheet.findViewById(R.id.button_2));
        assertEquals(activity.getString(R.string.input_withdrawal_amount_text), latestToast());

        // 20 is under the 50.0 minimum that the message names.
        amount.setText("20");
        tap(sheet.findViewById(R.id.button_2));
        assertEquals("Minimum withdrawal amount is " + activity.getString(R.string.rupee_amount_variable, "50.0"), latestToast());

        // 300 exceeds the 250.00 balance shown above, so the limit message appears instead.
        amount.setText("300");
        tap(sheet.findViewById(R.id.button_2));
        assertEquals(activity.getString(R.string.withdrawal_amount_limit_text), latestToast());
        // None of the three refusals may have started another screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        amount.setText("100");
        tap(sheet.findViewById(R.id.button_2));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The payout comes off the balance: 250 minus 100 leaves 150.
        assertEquals(150.0, backend.winnings(mobile), 0.001);

        // The summary is built from the exact intent the winnings screen started, so it reads the
        // same extras.
        OrderSummaryActivity order = Robolectric.buildActivity(OrderSummaryActivity.class, summary).setup().get();
        assertEquals(order.getString(R.string.transactions_progress_text),
                ((TextView) order.findViewById(R.id.order_status_text)).getText().toString());
        assertEquals("₹100.0", ((TextView) order.findViewById(R.id.amount_layout).findViewById(R.id.value)).getText().toString());
        // the order time reads as a date and time, not as epoch milliseconds
        String placedOn = ((TextView) order.findViewById(R.id.time_layout).findViewById(R.id.value)).getText().toString();
        assertTrue(placedOn, placedOn.matches("\\d{2} [A-Z][a-z]{2} \\d{4}, \\d{2}:\\d{2} [AP]M"));
    }

    /** The text of the latest toast, which the app draws in its own layout. */
    private static String latestToast() {
        // The app draws toasts with its own view, so the text comes from that view's message field
        // rather than a default toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
