/*
 * Tests linking a second mobile number to the signed-in account. Entering the number and tapping
 * next swaps an OTP fragment into the container. A rejected code shows the invalid-OTP text, and
 * the accepted code finishes the activity with RESULT_OK. The last check is on the backend: the
 * new number resolves to the same user id as the signed-in one, so the number was linked to that
 * account rather than given one of its own.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.backend.BackendStandIn;
import com.lanribex.fragments.EnterOtpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Linking a mobile number to the signed-in account: the number, then its OTP. */
@RunWith(RobolectricTestRunner.class)
public class LinkMobileActivityTest extends AppTestCase {

    @Test
    public void wrongCodeShowsTheErrorAndTheRightOneLinksTheNumber() {
        String userId = backend.userId("9000000001");
        signIn("9000000001");
        LinkMobileActivity activity = Robolectric.buildActivity(LinkMobileActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mobile_number)).setText("9000000009");
        tap(activity.findViewById(R.id.next_button_layout));
        // Waits for the OTP fragment and for its view to be created. The swap happens only after
        // the number is submitted, and the code is typed into that view.
        waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return shown instanceof EnterOtpFragment && shown.getView() != null;
        });
        EnterOtpFragment otp = (EnterOtpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Enters a code the backend rejects. The error must show on the same fragment that then
        // takes the correct code.
        VerificationActivityTest.enterCode(otp, "000000");
        TextView invalid = otp.getView().findViewById(R.id.invalid_otp_text);
        waitFor(() -> invalid.getVisibility() == View.VISIBLE);
        assertTrue(invalid.isShown());
        assertEquals(activity.getString(R.string.invalid_otp_text), invalid.getText().toString());

        // otpFor gives the code the backend accepts for this number.
        VerificationActivityTest.enterCode(otp, BackendStandIn.otpFor("9000000009"));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(userId, backend.userId("9000000009"));
    }
}
