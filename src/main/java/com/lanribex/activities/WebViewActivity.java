/*
 * Shows a web page full screen. The URL from the "webviewurl" extra gets the theme preference
 * added, and links stay inside the WebView. The title bar is filled by a separate Jsoup download
 * of the same URL on a background task. The close button finishes the activity.
 */
package com.lanribex.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

@SuppressLint("SetJavaScriptEnabled")
public final class WebViewActivity extends BaseLanguageActivity {
    public TextView titleView;
    public WebView webView;

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final WebView getWebView() {
        return this.webView;
    }

    /**
     * Makes two network requests for one page: the WebView loads it for display, and
     * TitleFetchTask downloads it again only to read its title.
     */
    public final void loadPage( String url) {
        this.webView.loadUrl(url);
        new WebViewActivity.TitleFetchTask().execute(new String[]{url});
    }

    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.webview_activity);
        AppUtils2.setTransparentStatusBar(this);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.webView = (WebView) this.findViewById(R.id.webView);

        // DOM storage and JavaScript are enabled before the first load, so the page runs with them
        // from the start.
        this.webView.getSettings().setDomStorageEnabled(true);

        this.webView.getSettings().setJavaScriptEnabled(true);

        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        this.webView.setWebViewClient(new WebViewActivity.WebClient());
        Intent intent = this.getIntent();
        if (intent.hasExtra("webviewurl")) {
            // The theme is added as "?theme=" plus the stored preference, so a page URL becomes
            // that URL followed by the theme parameter.
            this.loadPage(intent.getStringExtra("webviewurl") + "?theme=" + AppUtils.getThemePreference(this));
        }

        ImageView closeButton = (ImageView) this.findViewById(R.id.close_bottom_sheet);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                WebViewActivity.this.finish();
            }
        });
    }

    /**
     * Every clicked link is loaded into this activity's WebView, not passed to another app.
     */
    private final class WebClient extends WebViewClient {
        /**
         * Returns true once the link has been loaded here, so the WebView does not load it a
         * second time.
         */
        public boolean shouldOverrideUrlLoading(WebView view,  String url) {
            WebView it = WebViewActivity.this.getWebView();
            if (it != null) {
                it.loadUrl(url);
            }

            // True tells the WebView that the link is handled here, so it is not loaded twice.
            return it != null;
        }

        /**
         * Adds nothing beyond the default error handling; the title and page stay as they are.
         */
        public void onReceivedError(WebView view, int errorCode,  String description,  String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }
    }

    /**
     * The title fetch happens off the main thread; onPostExecute then sets the title view on the
     * UI thread.
     */
    private final class TitleFetchTask extends AsyncTask<String, Void, String> {
        /**
         * doInBackground returns an empty string, not null, when it fails, so the check passes and
         * the title is cleared.
         */
        protected void onPostExecute( String pageTitle) {
            if (pageTitle != null) {
                WebViewActivity.this.getTitleView().setText(pageTitle);
            }

        }

        protected  String doInBackground( String... params) {
            try {
                // Downloads and parses the whole page only to read its title. Any exception,
                // network or parsing, becomes an empty title.
                Document doc = Jsoup.connect(params[0]).get();
                String pageTitle = doc.title();
                return pageTitle;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
