/*
 * Carries the inputs for one ad load: type, remote config, rewarded video index, placement,
 * interstitial count and SDK key. Values are set on the chained Builder and copied once into a
 * RawAdRequest by build(). The request offers only getters, so it keeps its values when the
 * builder is changed afterwards.
 */
package com.lanribex.ads;

import ads.AdType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RawAdRequest {
    private AdType adType;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Null means no index was given; AdConfigResolver then leaves a rewarded video placement
     * unchanged.
     */
    private Integer adIndex;
    private String placement;
    private Long adCount;
    private String sdkKey;

    /**
     * The builder's primitive count is boxed here, so the count is never null and is 0 if
     * setAdCount was not called. Type, config, index, placement and SDK key stay null unless set.
     */
    public RawAdRequest(Builder builder) {
        this.remoteConfig = builder.getRemoteConfig();
        this.adIndex = builder.getAdIndex();
        this.adType = builder.getAdType();
        this.placement = builder.getPlacement();
        this.adCount = builder.getAdCount();
        this.sdkKey = builder.getSdkKey();
    }

    public final AdType getAdType() {
        return this.adType;
    }

    public final Long getAdCount() {
        return this.adCount;
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        return this.remoteConfig;
    }

    public final Integer getAdIndex() {
        return this.adIndex;
    }

    public final String getPlacement() {
        return this.placement;
    }

    public final String getSdkKey() {
        return this.sdkKey;
    }


    public static final class Builder {
        private AdType adType;
        private FirebaseRemoteConfig remoteConfig;
        private Integer adIndex;
        private String placement;
        /**
         * A primitive, unlike the request's Long, so an unset count reads as 0, which
         * AdConfigResolver treats as the PostMega interstitial case.
         */
        private long adCount;
        private String sdkKey;

        public final Builder setRemoteConfig(FirebaseRemoteConfig firebaseRemoteConfig) {
            this.remoteConfig = firebaseRemoteConfig;
            return this;
        }

        public final AdType getAdType() {
            return this.adType;
        }

        public final long getAdCount() {
            return this.adCount;
        }

        public final FirebaseRemoteConfig getRemoteConfig() {
            return this.remoteConfig;
        }

        public final Integer getAdIndex() {
            return this.adIndex;
        }

        public final String getPlacement() {
            return this.placement;
        }

        public final String getSdkKey() {
            return this.sdkKey;
        }


        public final Builder setAdIndex(int adIndex) {
            this.adIndex = adIndex;
            return this;
        }

        public final Builder setAdType(AdType adType) {
            this.adType = adType;
            return this;
        }

        public final Builder setSdkKey(String sdkKey) {
            this.sdkKey = sdkKey;
            return this;
        }

        public final Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public final Builder setAdCount(long adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public final RawAdRequest build() {
            return new RawAdRequest(this);
        }
    }

}
