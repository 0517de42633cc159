/*
 * Keeps one interstitial ad for the whole process in a static field that static accessors expose.
 * A Companion instance, created once in the static initializer, loads and releases it. Loading
 * builds the ad, sets its unit id and an InterstitialAdListener, and requests an ad. Releasing
 * clears the field, so the next load starts over with a new ad.
 */
package com.lanribex.activities;

import android.content.Context;

import com.lanribex.utils.AppLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterstitialAdManager {
    private static InterstitialAd interstitialAd;

    @NotNull
    public static final Companion companion;

    @Nullable
    public static final InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static final void setInterstitialAd(@Nullable InterstitialAd interstitialAd2) {
        interstitialAd = interstitialAd2;
    }

    static {
        companion = new Companion();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void loadInterstitialAd(@Nullable Context context, @NotNull String adId) {
            // Does nothing when an ad already exists or the context is null, so repeated calls
            // keep the first ad and its unit id even if adId differs; only after
            // releaseInterstitialAd does a call build a new one.
            if (getInterstitialAd() == null && context != null) {
                MobileAds.initialize(context);
                setInterstitialAd(new InterstitialAd(context));
                InterstitialAd interstitialAd = getInterstitialAd();
                if (interstitialAd != null) {
                    interstitialAd.setAdUnitId(adId);
                }
                InterstitialAd interstitialAd2 = getInterstitialAd();
                if (interstitialAd2 != null) {
                    interstitialAd2.setAdListener(new InterstitialAdListener());
                }
                InterstitialAd interstitialAd3 = getInterstitialAd();
                interstitialAd3.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                AppLogger.logDebug("End", "The interstitial loaded" + System.currentTimeMillis());
            }
        }

        public final void releaseInterstitialAd() {
            InterstitialAd interstitialAd = getInterstitialAd();
            if (interstitialAd != null) {
                interstitialAd.setAdMetadataListener(null);
            }
            setInterstitialAd(null);
        }
    }
}
