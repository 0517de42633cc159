/*
 * Tests for the withdrawal screen, run under Robolectric. A shared helper signs in, builds the
 * screen for an amount of 100 and taps through to the confirm step. One test then pays out and
 * checks the started summary, the drop in backend winnings and the in-app support page. The other
 * tears the screen down mid-payout and checks that nothing starts.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Withdrawing winnings: the amount's breakdown, the payout to the Paytm wallet and its order summary. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends AppTestCase {

    /** Opens the withdrawal of Rs 100 and goes from its breakdown to the confirm step. */
    private static ActivityController<WithdrawActivity> openConfirmStep() {
        // Both tests use this mobile, and the first reads its winnings and token back from the
        // backend.
        signIn("9000000001");
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(context(), WithdrawActivity.class).putExtra("amount", "100")).setup();
        // The breakdown loads asynchronously, so the proceed layout is polled for before tapping,
        // as a lookup done earlier would return null.
        waitFor(() -> screen.get().findViewById(R.id.withdraw_proceed_layout) != null);
        tap(screen.get().findViewById(R.id.withdraw_proceed_layout));
        waitFor(() -> screen.get().findViewById(R.id.confirm_button_layout) != null);
        return screen;
    }

    @Test
    public void aPayoutOpensItsOrderSummaryWhoseSupportPageStaysInTheApp() {
        WithdrawActivity withdraw = openConfirmStep().get();
        double winnings = backend.winnings("9000000001");
        tap(withdraw.findViewById(R.id.confirm_button_layout));
        // peekNextStartedActivity leaves the intent queued, so the next line still receives it.
        waitFor(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent summary = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // Winnings are read before the tap, so 500 before expects 400 after; the 0.001 delta
        // absorbs double rounding.
        assertEquals(winnings - 100, backend.winnings("9000000001"), 0.001);

        OrderSummaryActivity order = Robolectric.buildActivity(OrderSummaryActivity.class, summary).setup().get();
        tap(order.findViewById(R.id.contact_support));
        Intent support = shadowOf(order).getNextStartedActivity();
        assertEquals(WebViewSessionActivity.class.getName(), support.getComponent().getClassName());
        String page = support.getStringExtra("webUrl");
        // Only the prefix is compared, because the order id value follows supportOrderId=.
        assertTrue(page.startsWith(backend.url() + "cric-support/freshchat?token=" + backend.token("9000000001") + "&supportOrderId="));
        WebViewSessionActivity screen = Robolectric.buildActivity(WebViewSessionActivity.class, support).setup().get();
        // The web view having loaded the same URL shows the support page opened inside the app
        // rather than outside it.
        assertEquals(page, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void leavingWhileThePayoutIsSentOpensNoSummary() {
        ActivityController<WithdrawActivity> screen = openConfirmStep();
        tap(screen.get().findViewById(R.id.confirm_button_layout));
        // The lifecycle runs to destroy right after the tap, before the payout reply is handled.
        screen.pause().stop().destroy();
        // A second of wall-clock time passes inside waitFor, leaving room for a late reply to
        // arrive and be ignored.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
