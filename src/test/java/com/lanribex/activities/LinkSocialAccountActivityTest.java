/*
 * Checks only that tapping each social card launches the matching SDK sign-in activity. The check
 * compares class names, because those activities come from the Google Play services and Facebook
 * libraries. The test never completes a sign-in or links an account.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lanribex.AppTestCase;
import com.lanribex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Linking a Google or Facebook account: each card opens its SDK's sign-in screen (which nothing answers here). */
@RunWith(RobolectricTestRunner.class)
public class LinkSocialAccountActivityTest extends AppTestCase {

    @Test
    public void googleAndFacebookCardsOpenTheirSignInScreens() {
        signIn("9000000001");
        LinkSocialAccountActivity activity = Robolectric.buildActivity(LinkSocialAccountActivity.class).setup().get();

        tap(activity.findViewById(R.id.google_card));
        // getNextStartedActivity removes the intent it returns, so the Facebook check below sees
        // only the launch from the second tap.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity.findViewById(R.id.fb_card));
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
