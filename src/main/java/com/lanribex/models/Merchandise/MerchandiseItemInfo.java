/*
 * Holds the details of one merchandise item as plain mutable properties, each set and read through
 * its own setter and getter with no checks or derived values.
 */
package com.lanribex.models.merchandise;

public final class MerchandiseItemInfo {
    private String title;
    private String description;
    private String icon;
    private int stock;
    /**
     * rankFrom and rankTo are boxed Long, so they stay null until set, while stock is a primitive
     * int that defaults to 0 and cannot be null.
     */
    private Long rankFrom;
    private Long rankTo;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final int getStock() {
        return this.stock;
    }

    public final void setStock(int stock) {
        this.stock = stock;
    }

    public final Long getRankFrom() {
        return this.rankFrom;
    }

    public final void setRankFrom(Long rankFrom) {
        this.rankFrom = rankFrom;
    }

    public final Long getRankTo() {
        return this.rankTo;
    }

    public final void setRankTo(Long rankTo) {
        this.rankTo = rankTo;
    }
}
