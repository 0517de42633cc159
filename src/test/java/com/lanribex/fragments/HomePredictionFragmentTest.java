/*
 * Checks that, when the player rules name a prediction page, the home screen's tab at index 1 is
 * HomePredictionFragment. Its WebView loads that page for the signed-in user with no retry button
 * shown. A bridge call to getUserTempToken then makes the app load a javascript authHandshake that
 * carries a temporary token. The @Before rule is set before any screen opens in each test.
 */
package com.lanribex.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.lanribex.AppTestCase;
import com.lanribex.PlayServicesPresent;
import com.lanribex.R;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.HomeScreenTest;
import com.lanribex.webbridge.WebAppInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The prediction tab, when the app config names a prediction page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common.GoogleApiAvailability")
public class HomePredictionFragmentTest extends AppTestCase {

    @Before
    public void configurePredictionPage() {
        backend.setPlayerRule("predictionHomeURL", backend.url() + "predict.html");
    }

    @Test
    public void tabLoadsThePageForTheUserAndAnswersItsTokenRequest() {
        HomeScreen home = HomeScreenTest.openHome("9000000001");
        HomeScreenTest.selectTab(home, 1);
        assertTrue(HomeScreenTest.shownTab(home) instanceof HomePredictionFragment);
        WebView page = home.findViewById(R.id.webView);
        // The page URL gets the query uuid=U000001&lang=en for the user of 9000000001. startsWith
        // leaves room for more parameters after lang.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(backend.url() + "predict.html?uuid=U000001&lang=en"));
        assertFalse(home.findViewById(R.id.retry_button).isShown());

        // The page asks the bridge for a temporary token; the app fetches one and hands it over
        ((WebAppInterface) shadowOf(page).getJavascriptInterface("AndroidInterface")).getUserTempToken();
        // The handshake argument starts with tmp-, the prefix BackendStandIn puts on the
        // TEMP_TOKEN header of cric-auth/user/session/temp-token. The token comes over the
        // network, so the check waits rather than asserting at once.
        waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.bridge.authHandshake(\"tmp-"));
    }
}
