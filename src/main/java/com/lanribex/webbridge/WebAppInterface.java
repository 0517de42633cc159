/*
 * Bridge object for an Android WebView. Page script calls its @JavascriptInterface methods, each
 * method turns the string it receives into a typed value, and the result goes to the single
 * WebCallback given at construction. WebView runs these methods on a background thread rather than
 * the main thread, so the callback does too. Bad input surfaces as a thrown exception from a
 * Kotlin null check, Gson, JSONObject or Long.parseLong, not as a returned error.
 */
package com.lanribex.webbridge;

import android.webkit.JavascriptInterface;

import com.lanribex.models.webpage.WebPageEvent;
import com.lanribex.models.webpage.WebWalletBalance;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppInterface {
    private final WebCallback callback;

    public WebAppInterface(WebCallback webCallback) {
        Intrinsics.checkParameterIsNotNull(webCallback, "webCallback");
        this.callback = webCallback;
    }

    @JavascriptInterface
    public final void walletUpdate(String data) {
        // Kotlin's runtime check throws if the page passes null.
        Intrinsics.checkParameterIsNotNull(data, "data");
        Gson gson = new Gson();
        // Gson throws on malformed JSON and returns null for an empty string; the null check below
        // then throws instead of passing null on.
        WebWalletBalance events = gson.fromJson(data, WebWalletBalance.class);
        WebCallback webCallback = this.callback;
        Intrinsics.checkExpressionValueIsNotNull(events, "events");
        webCallback.onWalletUpdate(events);
    }

    @JavascriptInterface
    public final void webPageEvents(String data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Gson gson = new Gson();
        WebPageEvent events = gson.fromJson(data, WebPageEvent.class);
        WebCallback webCallback = this.callback;
        Intrinsics.checkExpressionValueIsNotNull(events, "events");
        webCallback.onWebPageEvent(events);
    }

    @JavascriptInterface
    public final void goBack() {
        this.callback.onGoBack();
    }

    @JavascriptInterface
    public final void openMatchPrediction(String jsonData) throws JSONException {
        Intrinsics.checkParameterIsNotNull(jsonData, "jsonData");
        // Throws JSONException if the text is not a JSON object or has no numeric matchId; the id
        // read here is handed to onTimeStart.
        JSONObject obj = new JSONObject(jsonData);
        long matchId = obj.getLong("matchId");
        this.callback.onTimeStart(matchId);
    }

    @JavascriptInterface
    public final void openBuyMoreCoins(String coinRequired) {
        Intrinsics.checkParameterIsNotNull(coinRequired, "coinRequired");
        // The text must be a plain whole number: "150" gives 150, while "12.5" or "" throws
        // NumberFormatException.
        this.callback.onTimeEnd(Long.parseLong(coinRequired));
    }

    @JavascriptInterface
    public final void getUserTempToken() {
        // Returns nothing to the script; the request is only passed on to onUserTempToken.
        this.callback.onUserTempToken();
    }

    public interface WebCallback {
        void onWalletUpdate(WebWalletBalance balance);

        void onWebPageEvent(WebPageEvent event);

        void onGoBack();

        void onTimeStart(long matchId);

        void onTimeEnd(long coinRequired);

        void onUserTempToken();
    }
}
