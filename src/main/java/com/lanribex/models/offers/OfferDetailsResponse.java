/*
 * Gathers the full description of one offer: its id, brand and category, coupon code and type,
 * validity strings, a claimed flag, the currencies it requires, its media links and one detail
 * entry. The nested OfferCurrency, OfferMultiMedia and OfferDetailEntry objects are held by
 * reference, so a reader walks from here into them for amounts, images and tab texts. No method
 * computes or validates anything; each getter returns what its setter last stored, or null, false
 * or an empty default if none ran.
 */
package com.lanribex.models.offers;

import java.util.List;

public final class OfferDetailsResponse {
    private String brand;
    private String category;
    /**
     * A primitive boolean, so an offer reads as unclaimed (false) until setClaimed(true) is
     * called.
     */
    private boolean claimed;
    private String couponCode;
    private String couponType;
    private String couponValidTill;
    /**
     * Each entry pairs a currency type with a quantity. The list is null until set, so code that
     * loops over it needs a null check first.
     */
    private List<OfferCurrency> currencyRequireList;
    /**
     * The minimum version is kept as a raw string; no version comparison is made in this class.
     */
    private String minAppVersion;
    private OfferMultiMedia multimedia;
    private OfferDetailEntry offerDetailEntry;
    private String offerId;
    private String title;
    /**
     * validFrom and validTill are plain strings, and nothing here checks that the start comes
     * before the end.
     */
    private String uniqueBindingType;
    private String validFrom;
    private String validTill;

    public final String getBrand() {
        return this.brand;
    }

    public final String getCategory() {
        return this.category;
    }

    public final boolean getClaimed() {
        return this.claimed;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public final String getCouponType() {
        return this.couponType;
    }

    public final String getCouponValidTill() {
        return this.couponValidTill;
    }

    /**
     * Returns the stored list, not a copy, so adding to or removing from it changes this response.
     */
    public final List<OfferCurrency> getCurrencyRequireList() {
        return this.currencyRequireList;
    }

    public final String getMinAppVersion() {
        return this.minAppVersion;
    }

    public final OfferMultiMedia getMultimedia() {
        return this.multimedia;
    }

    public final OfferDetailEntry getOfferDetailEntry() {
        return this.offerDetailEntry;
    }

    public final String getOfferId() {
        return this.offerId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUniqueBindingType() {
        return this.uniqueBindingType;
    }

    public final String getValidFrom() {
        return this.validFrom;
    }

    public final String getValidTill() {
        return this.validTill;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public final void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public final void setCouponValidTill(String couponValidTill) {
        this.couponValidTill = couponValidTill;
    }

    public final void setCurrencyRequireList(List<OfferCurrency> currencyRequireList) {
        this.currencyRequireList = currencyRequireList;
    }

    public final void setMinAppVersion(String minAppVersion) {
        this.minAppVersion = minAppVersion;
    }

    /**
     * The parameter name differs from the field, but the setter writes the multimedia field.
     */
    public final void setMultimedia(OfferMultiMedia offerMultiMedia) {
        this.multimedia = offerMultiMedia;
    }

    public final void setOfferDetailEntry(OfferDetailEntry offerDetailEntry) {
        this.offerDetailEntry = offerDetailEntry;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUniqueBindingType(String uniqueBindingType) {
        this.uniqueBindingType = uniqueBindingType;
    }

    public final void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public final void setValidTill(String validTill) {
        this.validTill = validTill;
    }
}
