/*
 * Fills in the placement ID of an ad request that already carries its ad type and, for rewarded
 * video and interstitial ads, its chosen network. applyAdConfig reads the raw request's type,
 * index, count and remote config. It picks one remote config key for each network and case, writes
 * the fetched string with setPlacementId, and returns the same request object it was given.
 * Because the network is read from the request, NetworkSelector.applyMediation has to run on it
 * first, as AdLoader does; if no network is set, the placement is left untouched.
 */
package com.lanribex.ads;

import ads.AdNetwork;
import ads.AdRequest2;
import ads.AdType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AdConfigResolver {
    private final RawAdRequest rawAdRequest;
    /**
     * The request being filled in; it is changed in place and is also the return value, so anyone
     * holding it sees the new placement.
     */
    private final AdRequest2 adRequest;

    public AdConfigResolver(RawAdRequest rawAdRequest, AdRequest2 adRequest) {
        this.rawAdRequest = rawAdRequest;
        this.adRequest = adRequest;
    }

    /**
     * A null ad type, a null network, a null ad index, or an index other than 0, 1 or 2 each leave
     * the placement as it was, and the request is still returned.
     */
    public AdRequest2 applyAdConfig() {
        FirebaseRemoteConfig remoteConfig;
        AdType adType = this.rawAdRequest.getAdType();
        if (adType != null) {
            switch (adType) {
                case BANNER:
                    // Banners take the placement given on the raw request as it is, without a
                    // remote config lookup, and ignore the network.
                    this.adRequest.setPlacementId(this.rawAdRequest.getPlacement());
                    break;
                case REWARDED_VIDEO: {
                    AdNetwork network = this.adRequest.getNetwork();
                    if (network == null) {
                        break;
                    }
                    // Index 0, 1 and 2 select the Home01, InsufficientCoins01 and MoreCoins01
                    // keys; for Fyber the same keys end in _Fyber, so index 1 with FYBER reads
                    // ad_RewardedVideoInsufficientCoins01_Fyber.
                    Integer adIndex = this.rawAdRequest.getAdIndex();
                    if (adIndex == null) {
                        break;
                    }
                    switch (network) {
                        case GOOGLE:
                            switch (adIndex) {
                                case 0:
                                    AdRequest2 adRequest2 = this.adRequest;
                                    remoteConfig = this.rawAdRequest.getRemoteConfig();
                                    adRequest2.setPlacementId(remoteConfig.getString("ad_RewardedVideoHome01"));
                                    break;
                                case 1:
                                    AdRequest2 adRequest3 = this.adRequest;
                                    remoteConfig = this.rawAdRequest.getRemoteConfig();
                                    adRequest3.setPlacementId(remoteConfig.getString("ad_RewardedVideoInsufficientCoins01"));
                                    break;
                                case 2:
                                    AdRequest2 adRequest4 = this.adRequest;
                                    remoteConfig = this.rawAdRequest.getRemoteConfig();
                                    adRequest4.setPlacementId(remoteConfig.getString("ad_RewardedVideoMoreCoins01"));
                                    break;
                            }
                            break;
                        case FYBER:
                            switch (adIndex) {
                                case 0:
                                    AdRequest2 adRequest5 = this.adRequest;
                                    remoteConfig = this.rawAdRequest.getRemoteConfig();
                                    adRequest5.setPlacementId(remoteConfig.getString("ad_RewardedVideoHome01_Fyber"));
                                    break;
                                case 1:
                                    AdRequest2 adRequest6 = this.adRequest;
                                    remoteConfig = this.rawAdRequest.getRemoteConfig();
                                    adRequest6.setPlacementId(remoteConfig.getString("ad_RewardedVideoInsufficientCoins01_Fyber"));
                                    break;
                                case 2:
                                    AdRequest2 adRequest7 = this.adRequest;
                                    remoteConfig = this.rawAdRequest.getRemoteConfig();
                                    adRequest7.setPlacementId(remoteConfig.getString("ad_RewardedVideoMoreCoins01_Fyber"));
                                    break;
                            }
                            break;
                    }
                    break;
                }
                case INTERSTITIAL: {
                    AdNetwork network = this.adRequest.getNetwork();
                    if (network == null) {
                        break;
                    }
                    // Unlike adIndex, there is no null check here; a null count is handled in the
                    // branches below together with non-zero counts.
                    Long adCount = this.rawAdRequest.getAdCount();
                    switch (network) {
                        case GOOGLE:
                            // Only a count of exactly 0 picks the PostMega key; null or any other
                            // value, such as 3, picks the PaidContest key. A raw request built by
                            // its Builder never has a null count, since the builder holds a
                            // primitive that defaults to 0.
                            if (adCount == null || adCount != 0L) {
                                this.adRequest.setPlacementId(this.rawAdRequest.getRemoteConfig().getString("ad_interstitialPaidContest"));
                                break;
                            } else {
                                this.adRequest.setPlacementId(this.rawAdRequest.getRemoteConfig().getString("ad_InterstitialPostMega"));
                                break;
                            }
                        case FYBER:
                            if (adCount == null || adCount != 0L) {
                                this.adRequest.setPlacementId(this.rawAdRequest.getRemoteConfig().getString("ad_interstitialPaidContest_Fyber"));
                                break;
                            } else {
                                this.adRequest.setPlacementId(this.rawAdRequest.getRemoteConfig().getString("ad_InterstitialPostMega_Fyber"));
                                break;
                            }
                    }
                    break;
                }
            }
        }
        return this.adRequest;
    }

}
