/*
 * Summarises one offer for display in a list: brand, title, id, a claimed flag, coupon validity,
 * required currencies, media links and an OfferType tag. The tag is the only field given a value
 * on construction; the rest stay null or false until their setters run.
 */
package com.lanribex.models.offers;

import com.lanribex.utils.OfferType;

import java.util.List;

public final class OfferItem {
    private String brand;
    /**
     * A primitive boolean, false until setClaimed(true) is called.
     */
    private boolean claimed;
    private String couponValidTill;
    private List<OfferCurrency> currencyRequireList;
    private OfferMultiMedia multimedia;
    private String offerId;
    private OfferType offerType;
    private String title;

    public OfferItem() {
        // Gives every new item the type OfferType.OFFER, so an item whose type is never set still
        // carries one.
        this.offerType = OfferType.OFFER;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final boolean getClaimed() {
        return this.claimed;
    }

    public final String getCouponValidTill() {
        return this.couponValidTill;
    }

    /**
     * Returns the stored list by reference, so edits through it change this item.
     */
    public final List<OfferCurrency> getCurrencyRequireList() {
        return this.currencyRequireList;
    }

    public final OfferMultiMedia getMultimedia() {
        return this.multimedia;
    }

    public final String getOfferId() {
        return this.offerId;
    }

    public final OfferType getOfferType() {
        return this.offerType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public final void setCouponValidTill(String couponValidTill) {
        this.couponValidTill = couponValidTill;
    }

    public final void setCurrencyRequireList(List<OfferCurrency> currencyRequireList) {
        this.currencyRequireList = currencyRequireList;
    }

    public final void setMultimedia(OfferMultiMedia offerMultiMedia) {
        this.multimedia = offerMultiMedia;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    /**
     * No check is made here, so passing null replaces the constructor's default with null.
     */
    public final void setOfferType(OfferType offerType) {
        this.offerType = offerType;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
