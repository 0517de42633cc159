/*
 * One test builds the about screen, checks its version line, waits for its three rows and taps the
 * second, then checks that the in-app browser it starts loads the terms URL and shows its title.
 */
package com.lanribex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.AppTestCase;
import com.lanribex.R;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us: the app version and the legal pages, which open in the in-app browser with their title. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends AppTestCase {

    @Test
    public void showsTheVersionAndOpensTheTermsInTheInAppBrowser() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.lanribex_v_text) + " " + AppUtils2.getAppVersion(activity),
                ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.about_us_activity_list);
        waitFor(() -> rows.getChildCount() == 3);

        // Row index 1 is the terms row; tap first checks that it shows with a size and a label.
        tap(rows.getChildAt(1).findViewById(R.id.about_item_layout));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String theme = AppUtils.getThemePreference(activity);
        // The about screen builds the URL from the web base URL and the current theme preference.
        assertEquals(AppUtils2.getWebBaseUrl() + "terms.html?theme=" + theme, page.getStringExtra("webviewurl"));

        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = browser.findViewById(R.id.webView);
        // The browser appends the theme again, so with theme t the loaded URL ends in
        // terms.html?theme=t?theme=t.
        assertEquals(page.getStringExtra("webviewurl") + "?theme=" + theme, shadowOf(webView).getLastLoadedUrl());
        // The title arrives after the page loads, so it is polled rather than asserted at once.
        waitFor(() -> "Terms".contentEquals(browser.getTitleView().getText()));
    }
}
