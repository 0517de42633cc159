/*
 * Pairs an offer id with a user id in one mutable object, filled by the constructor and changeable
 * afterwards through the setters.
 */
package com.lanribex.models.offers;

public final class ClaimCurrentOfferRequest {
    private String offerId;
    private String userId;

    /**
     * Neither argument is checked, so null or empty ids are stored as given.
     */
    public ClaimCurrentOfferRequest(String offerId, String userId) {
        this.offerId = offerId;
        this.userId = userId;
    }

    public final String getOfferId() {
        return this.offerId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
