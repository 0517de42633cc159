/*
 * Robolectric tests of launch routing from the splash screen, with Play Services reported as
 * present through a shadow. routeFromSplash settles until Splash starts some activity and returns
 * that intent; other test classes call it too. The tests set the stored session through signIn and
 * preferences, or wrap the mock server's dispatcher to delay the IP check or fail the user details
 * call, and then check which screen Splash opens. Each wrapped dispatcher is restored in a finally
 * block.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Launch routing: the IP check, then where the stored session sends the user. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class SplashActivityTest extends AppTestCase {

    /** The screen Splash routes on to; the home and login-screen tests also start the app here. */
    static Intent routeFromSplash(SplashActivity splash) {
        // peek leaves the intent queued, so the get that follows returns it and removes it.
        settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartGoesToVerification() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLinkWithACodeWhileTheIpCheckIsPendingOpensOnlyTheLinksScreen() throws Exception {
        // The latch holds back the IP check's reply until the link has been routed, so the link is
        // handled while the check is still pending.
        CountDownLatch linkHandled = new CountDownLatch(1);
        Dispatcher standIn = backend.mockWebServer().getDispatcher();
        backend.mockWebServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().endsWith("cricapi/ip-check")) {
                    // The wait is capped at ten seconds so that a failing test cannot block the
                    // server's thread for good.
                    linkHandled.await(10, TimeUnit.SECONDS);
                }
                return standIn.dispatch(request);
            }
        });
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // what Branch's session callback hands on for a link that carries a code
            splash.branchParams = new JSONObject().put("code", "PRIV1234").put("matchId", 101);
            // handleBranchData is private, so it is called through reflection once the params are
            // set.
            Method handleBranchData = SplashActivity.class.getDeclaredMethod("handleBranchData");
            handleBranchData.setAccessible(true);
            handleBranchData.invoke(splash);
            assertEquals(ParseDeepLinkActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

            // Releasing the check now lets its reply arrive after the link has already started a
            // screen.
            linkHandled.countDown();
            long end = System.currentTimeMillis() + 2000;
            settle(() -> System.currentTimeMillis() > end);
            // No second start within two seconds shows that the IP check's reply did not route
            // again.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Counting down again here releases the server even if an assertion failed earlier;
            // counting down a latch that is already at zero has no effect.
            linkHandled.countDown();
            backend.mockWebServer().setDispatcher(standIn);
        }
    }

    @Test
    public void promoImageOfTheRulesShowsFromTheNextStart() {
        // The first start downloads the rules and stores their splash image URL; only a later
        // start shows the image.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        routeFromSplash(first);
        // the rules' splashImage is downloaded, then remembered (Picasso hands results on after a 200 ms batch delay)
        settle(() -> AppUtils2.getPlayerRules() != null && AppUtils2.getPlayerRules().getSplashImage()
                    .equals(AppPreferences.getInstance().getStringOrNull(context(), "promoSplashUrl")));

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView promo = next.findViewById(R.id.celebImageHolder);
        settle(() -> {
            return promo.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) promo.getDrawable()).getBitmap().getWidth() == 90; // the stand-in's 90x160 image
        });
        assertTrue(promo.isShown());
        // The promo does not change routing: without a session Splash still goes to verification.
        assertEquals(VerificationActivity.class.getName(), routeFromSplash(next).getComponent().getClassName());
    }

    @Test
    public void storedSessionWithAliasGoesHomeOnceLinkingWasOfferedToday() {
        signIn("9000000003");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        // Storing today's date as yyyy-MM-dd marks linking as already offered today, so Splash
        // goes home instead of to the link screen.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        AppPreferences.getInstance().putString(context(), "linkSocialShown", today);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        // The alias comes from the server's user details and is stored on the way home.
        assertEquals("yorkerking", AppPreferences.getInstance().getStringValue(context(), "alias"));
    }

    @Test
    public void storedSessionWithAliasAndFirstTeamGoesToLinkSocial() {
        // captaincool has created a team and linked no Google or Facebook account
        signIn("9000000001");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(LinkSocialAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedSessionWithoutAliasGoesToSetAlias() {
        // This number's user has no alias on the server.
        signIn("9876500001");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(SetAliasActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredSessionGets403AndGoesToVerification() {
        // The server rejects this token with 403, which sends the user back to verification.
        AppPreferences.getInstance().putString(context(), "authorization", "tok-expired");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = routeFromSplash(splash);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherReplyShowsTheRetryLayout() {
        signIn("9000000003");
        AppPreferences.getInstance().putBoolean(context(), "isOnBoardingDone", true);
        Dispatcher standIn = backend.mockWebServer().getDispatcher();
        backend.mockWebServer().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only the user details call fails with 500; every other path gets the normal
                // reply.
                return request.getPath().endsWith("cric-auth/userdetails")
                        ? new MockResponse().setResponseCode(500) : standIn.dispatch(request);
            }
        });
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> splash.findViewById(R.id.retry_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, splash.findViewById(R.id.loader_layout).getVisibility());
            // No started activity means Splash waits on the retry layout instead of routing.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            backend.mockWebServer().setDispatcher(standIn);
        }
    }

}
