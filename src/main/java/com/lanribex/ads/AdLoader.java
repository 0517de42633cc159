/*
 * Turns an ad type plus remote config settings into an initialized ad adapter. loadAdWithConfig
 * packs its arguments and a fixed SDK key string into a RawAdRequest. loadAdRequest then runs
 * NetworkSelector, then AdConfigResolver, then asks AdapterFactoryProvider for a factory and an
 * adapter matching the resulting request.
 */
package com.lanribex.ads;

import android.app.Activity;
import android.content.Context;

import ads.AdAdapter;
import ads.AdRequest2;
import ads.AdType;
import ads.AdapterFactoryProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AdLoader {
    public static final Companion Companion = new Companion();

    public static AdAdapter loadAd(Context context, Activity activity, AdType adType, FirebaseRemoteConfig firebaseRemoteConfig, int AdIndex, long adCount) {
        return Companion.loadAdWithConfig(context, activity, adType, firebaseRemoteConfig, AdIndex, adCount);
    }

    public static final class Companion {

        public final AdAdapter loadAdWithConfig(Context context, Activity activity, AdType adType, FirebaseRemoteConfig firebaseRemoteConfig, int AdIndex, long adCount) {
            RawAdRequest.Builder builder = new RawAdRequest.Builder();
            builder.setAdType(adType)
                    .setRemoteConfig(firebaseRemoteConfig)
                    .setAdIndex(AdIndex)
                    .setAdCount(adCount)
                    .setSdkKey("YOUR_FYBER_APP_ID");
            return loadAdRequest(context, activity, builder.build());
        }

        public final AdAdapter loadAdRequest(Context context, Activity activity, RawAdRequest rawRequest) {
            AdType adType = rawRequest.getAdType();
            if (adType == null) {
                // throw null raises a NullPointerException, so a request without an ad type fails
                // before any network or placement is chosen.
                throw null;
            }
            AdRequest2 adRequest = new AdRequest2(adType);
            // Order matters: the resolver reads the network that applyMediation writes, and both
            // return the same request object they were given.
            AdRequest2 adRequest1 = new NetworkSelector(rawRequest, adRequest).applyMediation();
            AdRequest2 adRequest2 = new AdConfigResolver(rawRequest, adRequest1).applyAdConfig();
            AdAdapter adapter = AdapterFactoryProvider.Companion
                    .createFactory(adRequest2)
                    .createAdapter(adRequest2);
            // The adapter is initialized with the given context and activity before it is
            // returned.
            adapter.initialize(context, activity);
            return adapter;
        }

        private Companion() {
        }
    }
}
