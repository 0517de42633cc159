/*
 * Turns calls from page JavaScript into typed events. JSON strings are read by Gson into
 * WebPageEvent or Articles objects and handed to the matching callback field. The exit call
 * carries no data. articleCallback is set only by the two-argument constructor.
 */
package com.lanribex.listeners;

import android.webkit.JavascriptInterface;

import com.lanribex.models.webpage.Articles;
import com.lanribex.models.webpage.WebPageEvent;
import com.google.gson.Gson;

// Exposed to a WebView's JavaScript; parses the JSON the page sends and forwards it to the callbacks.
public final class WebViewBridge {

    /**
     * Each bridge method reads these public fields at call time, so reassigning one redirects
     * later page events.
     */
    public WebEventCallback eventCallback;
    public ArticleCallback articleCallback;

    public interface WebEventCallback {
        void onWebEvent(final WebPageEvent webPageEvent);
        void onWebExit();
    }
    public interface ArticleCallback {
        void onArticleOpened(final Articles articles);
    }

    public WebViewBridge(final WebEventCallback callback) {
        this.eventCallback = callback;
    }
    public WebViewBridge(final ArticleCallback callback, WebEventCallback callbackEvents) {
        this.articleCallback = callback;
        this.eventCallback = callbackEvents;
    }

    /**
     * Android calls these annotated methods on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public void webPageEvents(final String json) {
        Gson gson = new Gson();
        // Gson returns null for a null json string and passes it on; malformed JSON throws
        // JsonSyntaxException before the callback runs.
        WebPageEvent webPageEvent = gson.fromJson(json, WebPageEvent.class);
        this.eventCallback.onWebEvent(webPageEvent);
    }



    @JavascriptInterface
    public void openUrl(final String data) {
        Gson gson = new Gson();
        Articles  articles= gson.fromJson(data, Articles.class);
        this.articleCallback.onArticleOpened(articles);
    }

    @JavascriptInterface
    public void exitWebView() {
        this.eventCallback.onWebExit();
    }
}
