/*
 * Holds a user's list of active offer items together with a separate count of claimed offers.
 */
package com.lanribex.models.offers;

import java.util.ArrayList;

public final class OffersResponse {
    /**
     * The count is set on its own and is not derived from the list, so it can differ from the
     * number of items in userActiveOfferList whose claimed flag is true.
     */
    private int totalClaimedOffers;
    /**
     * Declared as the concrete ArrayList type, so the setter accepts only that class, not any
     * List.
     */
    private ArrayList<OfferItem> userActiveOfferList;

    public final int getTotalClaimedOffers() {
        return this.totalClaimedOffers;
    }

    public final ArrayList<OfferItem> getUserActiveOfferList() {
        return this.userActiveOfferList;
    }

    public final void setTotalClaimedOffers(int totalClaimedOffers) {
        this.totalClaimedOffers = totalClaimedOffers;
    }

    public final void setUserActiveOfferList(ArrayList<OfferItem> userActiveOfferList) {
        this.userActiveOfferList = userActiveOfferList;
    }
}
