/*
 * Robolectric tests of the add-bank-account screen, driven by taps and by running the main looper.
 * proceed taps verify and then the confirmation dialog's second button. The first test idles so
 * the verification fragment and a progress dialog appear, then advances the looper by two seconds
 * to reach the error dialog, and follows its first button to the cheque upload fragment. The
 * second test destroys the screen before those two seconds pass and checks that no newer dialog
 * appears.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.fragments.BankVerificationFragment;
import com.lanribex.fragments.ManualVerificationFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Adding a bank account: the check after the confirmation ends in an error that offers cheque verification. */
@RunWith(RobolectricTestRunner.class)
public class AddPaymentActivityTest extends AppTestCase {

    /** Taps verify account, then proceed on the confirmation. */
    private static void proceed(AddPaymentActivity activity) {
        tap(activity.findViewById(R.id.verify_account_layout));
        // Right after the first tap the confirmation is the newest dialog, so getLatestDialog
        // reaches it; its button_2 is the proceed action.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_2));
    }

    @Test
    public void proceedingShowsProgressThenAnErrorThatOffersChequeVerification() {
        AddPaymentActivity activity = Robolectric.buildActivity(AddPaymentActivity.class).setup().get();
        proceed(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BankVerificationFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Two seconds of looper time lets the delayed account check end, and its error dialog then
        // becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.something_went_wrong_text), text(error.getWindow().getDecorView(), R.id.title_text));
        tap(error.findViewById(R.id.button_1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManualVerificationFragment);
        assertEquals(activity.getString(R.string.upload_cancelled_cheque_text), text(activity.getWindow().getDecorView(), R.id.upload_text));
    }

    @Test
    public void leavingWhileTheAccountIsCheckedShowsNoError() {
        ActivityController<AddPaymentActivity> screen = Robolectric.buildActivity(AddPaymentActivity.class).setup();
        proceed(screen.get());
        Dialog progress = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The progress dialog is still the latest one, which shows that no error dialog was shown
        // after destroy.
        assertEquals(progress, ShadowDialog.getLatestDialog());
    }
}
