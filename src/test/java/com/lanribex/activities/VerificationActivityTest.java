/*
 * Covers VerificationActivity's login paths, with Play services shadowed as present. In one test
 * the Google and Facebook buttons each start their provider's sign-in screen. In the other, a
 * number is entered, a wrong code shows the error and the right code stores the session and routes
 * a new user to setting an alias. shown finds the current fragment, enterCode types a code into
 * the OTP fragment, and nextScreen skips intents that have no component. enterCode is
 * package-visible so that other tests can reuse it.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.backend.BackendStandIn;
import com.lanribex.fragments.EnterOtpFragment;
import com.lanribex.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Log in by OTP: number form, code entry, a wrong code, then the right one. Runs with the start's Play services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class VerificationActivityTest extends AppTestCase {

    /**
     * Returns the fragment now in fragment_container. It is null until the activity has added its
     * first fragment, which is why tests wait on it.
     */
    private static Fragment shown(VerificationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void enterCode(VerificationActivity activity, String code) {
        enterCode((EnterOtpFragment) shown(activity), code);
    }

    /** Fills the six OTP boxes and confirms, as the user does; also used by the link-mobile test. */
    static void enterCode(EnterOtpFragment otp, String code) {
        // Clears whatever an earlier attempt left filled before the new code goes in; the
        // wrong-code-then-right-code test relies on this.
        otp.resetOtpFilled();
        otp.fillOtpFields(code);
        View confirm = otp.getView().findViewById(R.id.confirm_otp_button_layout);
        // The tap happens only while confirm is visible. Otherwise no tap is made, and the result
        // rests on fillOtpFields alone.
        if (confirm.getVisibility() == View.VISIBLE) {
            tap(confirm);
        }
    }

    /** The next screen the activity starts, past the phone-number hint picker Play services may open first. */
    private static Intent nextScreen(VerificationActivity activity) {
        // An intent with no component, such as an implicit picker intent, is consumed and skipped,
        // and polling goes on. The wait ends once an explicit intent is at the head of the queue,
        // and that intent is then taken and returned.
        waitFor(() -> {
            Intent started = shadowOf(activity).peekNextStartedActivity();
            if (started != null && started.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return started != null && started.getComponent() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void googleAndFacebookButtonsOpenTheirSignInScreens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Going through Splash gives the activity the launch intent that Splash builds.
        Intent login = SplashActivityTest.routeFromSplash(splash);
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class, login).setup().get();
        waitFor(() -> shown(activity) != null);

        tap(activity.findViewById(R.id.google_card));
        // The sign-in activities of the libraries are compared by class name string.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                nextScreen(activity).getComponent().getClassName());

        // The Google intent was consumed above, so this nextScreen sees only what the Facebook tap
        // started.
        tap(activity.findViewById(R.id.fb_card));
        assertEquals("com.facebook.FacebookActivity", nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheErrorAndTheRightCodeSignsInToAliasSetup() {
        String mobile = "9876512345";
        // Built without an intent, the activity opens with its default first fragment.
        VerificationActivity activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        waitFor(() -> shown(activity) != null);
        // showTrueCallerLogin: the number form tries Truecaller first; with no Truecaller app it goes on to the OTP login
        tap(activity.findViewById(R.id.loginwithMobile));
        waitFor(() -> activity.findViewById(R.id.mobile_number) != null);
        ((EditText) activity.findViewById(R.id.mobile_number)).setText(mobile);
        // Next submits the number. The test waits until the OTP fragment is both shown and has a
        // view, because enterCode reads from that view.
        tap(activity.findViewById(R.id.next_button_layout));
        waitFor(() -> shown(activity) instanceof EnterOtpFragment && shown(activity).getView() != null);

        // 000000 is not the code issued for this number, so verification fails and the error text
        // appears.
        enterCode(activity, "000000");
        TextView invalid = shown(activity).getView().findViewById(R.id.invalid_otp_text);
        waitFor(() -> invalid.getVisibility() == View.VISIBLE);
        assertTrue(invalid.isShown());
        assertEquals(activity.getString(R.string.invalid_otp_text), invalid.getText().toString());

        // otpFor gives the code the backend issued for this number.
        enterCode(activity, BackendStandIn.otpFor(mobile));
        Intent next = nextScreen(activity);
        // A new user has no alias yet
        assertEquals(SetAliasActivity.class.getName(), next.getComponent().getClassName());
        // The stored authorization must equal the token the backend created for this number, so
        // the session is saved before the screen changes.
        assertEquals(backend.token(mobile), AppPreferences.getInstance().getStringValue(context(), "authorization"));
        assertNotNull(AppPreferences.getInstance().getStringValue(context(), "userUniqueId"));
    }
}
