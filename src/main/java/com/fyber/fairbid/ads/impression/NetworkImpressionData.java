/*
 * Builds immutable impression data for a mediated network result. Both static factories go through
 * build, which reads the result's display options, network model and adapter, derives the price
 * accuracy from the payout and model type, and looks up and upper-cases the device country code.
 * It then passes everything to the private constructor. create uses the result's pricing value,
 * while createUndisclosed forces the payout to 0.0, which makes the accuracy UNDISCLOSED. Getters
 * return the stored values unchanged.
 */
package com.fyber.fairbid.ads.impression;

import android.text.TextUtils;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.internal.DeviceUtils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Locale;

public final class NetworkImpressionData implements ImpressionData {
    private final String advertiserDomain;
    private final String campaignId;
    private final String countryCode;
    private final String creativeId;
    private final String currency;
    private final String demandSource;
    private final String impressionId;
    /**
     * Stored boxed and unboxed by getNetPayout; the constructor always sets it, so unboxing never
     * sees null.
     */
    private final Double netPayout;
    private final String networkInstanceId;
    private final PlacementType placementType;
    private final PriceAccuracy priceAccuracy;
    private final String renderingSdk;
    private final String renderingSdkVersion;

    private NetworkImpressionData(
            double netPayout,
            PriceAccuracy priceAccuracy,
            String demandSource,
            String renderingSdk,
            String renderingSdkVersion,
            String networkInstanceId,
            PlacementType placementType,
            String countryCode,
            String impressionId,
            String advertiserDomain,
            String creativeId,
            String campaignId
    ) {
        // Currency is fixed to USD whatever the result holds.
        currency = "USD";
        this.netPayout = Double.valueOf(netPayout);
        this.priceAccuracy = priceAccuracy;
        this.demandSource = demandSource;
        this.renderingSdk = renderingSdk;
        this.renderingSdkVersion = renderingSdkVersion;
        this.networkInstanceId = networkInstanceId;
        this.placementType = placementType;
        this.countryCode = countryCode;
        this.impressionId = impressionId;
        this.advertiserDomain = advertiserDomain;
        this.creativeId = creativeId;
        this.campaignId = campaignId;
    }

    @Override
    public final String getAdvertiserDomain() {
        return advertiserDomain;
    }

    @Override
    public final String getCampaignId() {
        return campaignId;
    }

    @Override
    public final String getCountryCode() {
        return countryCode;
    }

    @Override
    public final String getCreativeId() {
        return creativeId;
    }

    @Override
    public final String getCurrency() {
        return currency;
    }

    @Override
    public final String getDemandSource() {
        return demandSource;
    }

    @Override
    public final String getImpressionId() {
        return impressionId;
    }

    @Override
    public final double getNetPayout() {
        return netPayout;
    }

    @Override
    public final String getNetworkInstanceId() {
        return networkInstanceId;
    }

    @Override
    public final PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public final PriceAccuracy getPriceAccuracy() {
        return priceAccuracy;
    }

    @Override
    public final String getRenderingSdk() {
        return renderingSdk;
    }

    @Override
    public final String getRenderingSdkVersion() {
        return renderingSdkVersion;
    }

    public static ImpressionData create(NetworkResult result) {
        return build(result, result.getPricingValue());
    }

    /**
     * Passing 0.0 makes build report UNDISCLOSED accuracy and a zero payout, whatever the result's
     * own pricing is.
     */
    public static ImpressionData createUndisclosed(NetworkResult result) {
        return build(result, 0.0);
    }

    private static ImpressionData build(NetworkResult result, double pricingValue) {
        double pricingValue2 = pricingValue;
        NetworkModel networkModel = result.getDisplayOptions().networkModel;
        int modelType = networkModel.type;
        // A payout of exactly 0.0 means the price is not disclosed. For example, 0.0 gives
        // UNDISCLOSED for any model type, 1.5 with a NON_PROGRAMMATIC model gives PREDICTED, and
        // 1.5 with any other model type gives PROGRAMMATIC.
        boolean undisclosedPricing = pricingValue2 == 0.0d;
        ImpressionData.PriceAccuracy priceAccuracy = undisclosedPricing
                ? ImpressionData.PriceAccuracy.UNDISCLOSED
                : modelType == NetworkModel.Type.NON_PROGRAMMATIC
                ? ImpressionData.PriceAccuracy.PREDICTED
                : ImpressionData.PriceAccuracy.PROGRAMMATIC;

        String demandSource = result.getDemandSource();
        String renderingSdk = result.getNetworkAdapter().getMarketingName();
        // Stays null for every model type other than NON_PROGRAMMATIC and PROGRAMMATIC.
        String networkInstanceId = null;
        int networkType = networkModel.type;
        // only these model types carry a network instance id
        if (networkType == NetworkModel.Type.NON_PROGRAMMATIC || networkType == NetworkModel.Type.PROGRAMMATIC) {
            networkInstanceId = networkModel.instanceId;
        }

        String renderingSdkVersion = result.getNetworkAdapter().getMarketingVersion();
        // The placement type comes from the ad type in the display options.
        PlacementType placementType = result.getDisplayOptions().getAdType().getPlacementType();

        MediationManager mediationManager = MediationManager.getInstance();
        // The country code comes from the device through the mediation manager's app context, not
        // from the result.
        String countryCode = DeviceUtils.getCountryCode(mediationManager.contextRef.getApp());
        // Null or empty codes become null; others are upper-cased with Locale.US so the device
        // locale cannot change the result, e.g. "us" becomes "US".
        String upperCase = TextUtils.isEmpty(countryCode) ? null : countryCode.toUpperCase(Locale.US);

        String impressionId = result.getImpressionId();
        String advertiserDomain = result.getAdvertiserDomain();
        String creativeId = result.getCreativeId();
        String campaignId = result.getCampaignId();

        // The argument order must match the constructor's parameter list; most of these are
        // Strings, so a swap would still compile.
        return new NetworkImpressionData(
                pricingValue2,
                priceAccuracy,
                demandSource,
                renderingSdk,
                renderingSdkVersion,
                networkInstanceId,
                placementType,
                upperCase,
                impressionId,
                advertiserDomain,
                creativeId,
                campaignId
        );
    }
}
