/*
 * Stands in as impression data when no network details are known: only the placement type is
 * supplied, price accuracy is always UNDISCLOSED, the payout is zero, and every other field
 * returns null.
 */
package com.fyber.fairbid.ads.impression;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlacementType;

public final class EmptyImpressionData implements ImpressionData {
    public EmptyImpressionData(PlacementType placementType) {
        this.placementType = placementType;
    }

    /**
     * Shared by all instances because it never varies.
     */
    private static final PriceAccuracy priceAccuracy = PriceAccuracy.UNDISCLOSED;

    private PlacementType placementType;

    @Override
    public final PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public final PriceAccuracy getPriceAccuracy() {
        return priceAccuracy;
    }

    @Override
    public final String getAdvertiserDomain() {
        return null;
    }

    @Override
    public final String getCampaignId() {
        return null;
    }

    @Override
    public final String getCountryCode() {
        return null;
    }

    @Override
    public final String getCreativeId() {
        return null;
    }

    @Override
    public final String getCurrency() {
        // Currency is USD even though the payout is zero, so callers reading the currency still
        // get a non-null value.
        return "USD";
    }

    @Override
    public final String getDemandSource() {
        return null;
    }

    @Override
    public final String getImpressionId() {
        return null;
    }

    @Override
    public final double getNetPayout() {
        return 0.0d;
    }

    @Override
    public final String getNetworkInstanceId() {
        return null;
    }

    @Override
    public final String getRenderingSdk() {
        return null;
    }

    @Override
    public final String getRenderingSdkVersion() {
        return null;
    }
}
