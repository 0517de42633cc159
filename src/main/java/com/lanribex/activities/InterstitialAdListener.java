/*
 * Reports interstitial ad events: a click sends an "Ad Click" analytics event of type Interstitial
 * through the application instance, and load success and failure go to the debug log. Opening,
 * closing and leaving the application are ignored.
 */
package com.lanribex.activities;

import com.lanribex.LanriBexApplication;
import com.lanribex.analytics.Analytics;
import com.lanribex.utils.AppLogger;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

public final class InterstitialAdListener extends AdListener {

    /**
     * Package-private, so only classes in this package, such as InterstitialAdManager, can create
     * it.
     */
    InterstitialAdListener() {
    }

    @Override
    public void onAdClicked() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "Interstitial");
        Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Ad Click", map);
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AppLogger.logDebug("Interstitial", "The interstitial wasn't loaded. " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        AppLogger.logDebug("Interstitial loaded", "The interstitial loaded");
        AppLogger.logDebug("", "The interstitial loaded" + System.currentTimeMillis());
    }

    @Override
    public void onAdOpened() {
    }
}
