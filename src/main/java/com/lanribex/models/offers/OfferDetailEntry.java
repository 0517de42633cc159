/*
 * Holds the text of an offer for one language: a title, subtitle and share message, plus a list of
 * tab entries, each an OfferTabData with its own title, description and order. Every field is a
 * plain mutable reference with no checks.
 */
package com.lanribex.models.offers;

import java.util.List;

public final class OfferDetailEntry {
    private String language;
    /**
     * The list is stored and returned by reference, and nothing here sorts it by tab order.
     */
    private List<OfferTabData> offerInfoList;
    private String shareMsg;
    private String subTitle;
    private String title;

    public final String getLanguage() {
        return this.language;
    }

    public final List<OfferTabData> getOfferInfoList() {
        return this.offerInfoList;
    }

    public final String getShareMsg() {
        return this.shareMsg;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setOfferInfoList(List<OfferTabData> offerInfoList) {
        this.offerInfoList = offerInfoList;
    }

    public final void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
