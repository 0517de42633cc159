/*
 * Chooses the ad network for a request and writes it onto that request. Banners always get Google
 * without reading remote config; other types, including a null type, follow the currentMediation
 * remote config value.
 */
package com.lanribex.ads;

import ads.AdNetwork;
import ads.AdRequest2;
import ads.AdType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class NetworkSelector {
    private final RawAdRequest rawAdRequest;
    private final AdRequest2 adRequest;

    public NetworkSelector(RawAdRequest rawAdRequest, AdRequest2 adRequest) {
        this.rawAdRequest = rawAdRequest;
        this.adRequest = adRequest;
    }

    public AdRequest2 applyMediation() {
        AdType adType = rawAdRequest.getAdType();
        if (adType != null) {
            switch (adType) {
                case BANNER:
                    adRequest.setNetwork(AdNetwork.GOOGLE);
                    return adRequest;
            }
        }
        FirebaseRemoteConfig remoteConfig = rawAdRequest.getRemoteConfig();
        // A mediation value of 1 selects Google, anything else Fyber
        if (((int) remoteConfig.getLong("currentMediation")) == 1) {
            adRequest.setNetwork(AdNetwork.GOOGLE);
        } else {
            adRequest.setNetwork(AdNetwork.FYBER);
            // Only the Fyber branch sets an ad unit ID, taken from the raw request's SDK key; the
            // Google branch leaves it as it was.
            this.adRequest.setAdUnitId(rawAdRequest.getSdkKey());
        }
        return adRequest;
    }
}
