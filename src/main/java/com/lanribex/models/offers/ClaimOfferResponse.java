/*
 * Carries the outcome of claiming an offer: a status, an offer code, two validity strings and a
 * list of wallet entries, each holding a currency name with a value. Every field starts null and
 * changes only through its setter.
 */
package com.lanribex.models.offers;

import java.util.List;

public final class ClaimOfferResponse {
    private String couponValidTill;
    private String offerCode;
    private String status;
    /**
     * Both validity values are plain strings; this class does no parsing or format check on them.
     */
    private String validTill;
    private List<WalletResponse> wallet;

    public final String getCouponValidTill() {
        return this.couponValidTill;
    }

    public final String getOfferCode() {
        return this.offerCode;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getValidTill() {
        return this.validTill;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object.
     */
    public final List<WalletResponse> getWallet() {
        return this.wallet;
    }

    public final void setCouponValidTill(String couponValidTill) {
        this.couponValidTill = couponValidTill;
    }

    public final void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setValidTill(String validTill) {
        this.validTill = validTill;
    }

    public final void setWallet(List<WalletResponse> wallet) {
        this.wallet = wallet;
    }
}
