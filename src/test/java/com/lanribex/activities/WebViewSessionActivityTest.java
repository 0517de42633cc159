/*
 * Opens WebViewSessionActivity on a page from the backend with a temporary token. It checks the
 * URL actually loaded, then calls the registered JavaScript bridge as a page would. An analytics
 * event must be counted once, and exitWebView must finish the screen. open builds the launch
 * intent, and fromPage runs bridge calls off the main thread.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.clevertap.android.sdk.CleverTapAPI;
import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.listeners.WebViewBridge;
import com.lanribex.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web session screen: the page opens with the handshake token, and its JavaScript bridge reaches the app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewSessionActivityTest extends AppTestCase {

    private static WebViewSessionActivity open(String url) {
        // The TEMP_TOKEN extra appears in the loaded URL as the handshake_token query value.
        Intent intent = new Intent(context(), WebViewSessionActivity.class)
                .putExtra("webUrl", url).putExtra("TEMP_TOKEN", "tmp-42");
        return Robolectric.buildActivity(WebViewSessionActivity.class, intent).setup().get();
    }

    private static void fromPage(Runnable call) throws InterruptedException {
        // a page's calls arrive on a WebView thread, not the main thread
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    @Test
    public void pageEventsReachAnalyticsAndThePageCanCloseTheScreen() throws Exception {
        String url = backend.url() + "help.html";
        WebViewSessionActivity activity = open(url);
        WebView webView = activity.findViewById(R.id.webView);
        // The expected URL adds handshake_token and then theme to the page address, in that order.
        assertEquals(url + "?handshake_token=tmp-42&theme=" + AppUtils.getThemePreference(activity),
                shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up by the name the page would use for it, AndroidInterface.
        WebViewBridge bridge = (WebViewBridge) shadowOf(webView).getJavascriptInterface("AndroidInterface");

        // The JSON payload carries the event name, its data and a platform list; the test expects
        // CT in that list to route it to CleverTap.
        fromPage(() -> bridge.webPageEvents("{\"EventName\":\"Quiz Played\",\"EventData\":{\"score\":7},\"platform\":[\"CT\"]}"));
        CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(context());
        // Counting the named event in CleverTap shows the call reached analytics exactly once.
        waitFor(() -> cleverTap.getCount("Quiz Played") == 1);

        fromPage(bridge::exitWebView);
        waitFor(activity::isFinishing);
    }
}
