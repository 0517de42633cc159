/*
 * Describes one tab of an offer's details: a title, subtitle and description, a redemption flag,
 * and a position given by tabsOrder.
 */
package com.lanribex.models.offers;

public final class OfferTabData {
    private String description;
    /**
     * A primitive boolean, false until setRedemption(true) is called.
     */
    private boolean redemption;
    private String subTitle;
    /**
     * A boxed Integer that may be null, so code that sorts tabs by this value must handle null
     * before unboxing or comparing it.
     */
    private Integer tabsOrder;
    private String title;

    public final String getDescription() {
        return this.description;
    }

    public final boolean getRedemption() {
        return this.redemption;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final Integer getTabsOrder() {
        return this.tabsOrder;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setRedemption(boolean redemption) {
        this.redemption = redemption;
    }

    public final void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public final void setTabsOrder(Integer tabsOrder) {
        this.tabsOrder = tabsOrder;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
