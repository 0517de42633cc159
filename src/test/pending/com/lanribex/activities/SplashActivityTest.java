package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.utils.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launch routing: the IP check, then where the stored session sends the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class SplashActivityTest extends AppTestCase {

    private static Intent routeFromSplash(SplashActivity splash) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesToVerification() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedSessionWithAliasGoesHome() {
        signIn("9000000001");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        // No team created yet, so social linking is not offered
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("captaincool", AppPreferences.getInstance().getStringValue(context(), "alias"));
    }

    @Test
    public void storedSessionWithAliasAndFirstTeamGoesToLinkSocial() {
        signIn("9000000002");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        AppPreferences.getInstance().putBoolean(context(), "firstTeamCreated", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(LinkSocialAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedSessionWithoutAliasGoesToSetAlias() {
        signIn("9876500001");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(SetAliasActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredSessionGets403AndGoesToVerification() {
        AppPreferences.getInstance().putString(context(), "authorization", "tok-expired");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherReplyShowsTheRetryLayout() {
        // A signed-in user and a base URL under which no endpoint answers: the IP check's error
        // counts as not blocked, the user details' error is neither 200 nor 403
        signIn("9000000003");
        String url = backend.url();
        System.setProperty("lanribex.base.url", url + "missing");
        try {
            AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> splash.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, splash.findViewById(R.id.loader_layout).getVisibility());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            System.setProperty("lanribex.base.url", url.substring(0, url.length() - 1));
        }
    }
}
