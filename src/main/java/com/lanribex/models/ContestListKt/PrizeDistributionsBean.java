/*
 * Holds one prize row: an integer prize amount, its currency string and the rank range rankFrom to
 * rankTo it applies to. The setters store values as given without checks, so an unset instance
 * reports prize 0, ranks 0 and a null currency.
 */
package com.lanribex.models.ContestListKt;

public final class PrizeDistributionsBean {
    private java.lang.String currency;

    private int prize;

    private int rankFrom;

    private int rankTo;

    public final java.lang.String getCurrency() {
        return this.currency;
    }

    public final int getPrize() {
        return this.prize;
    }

    public final int getRankFrom() {
        return this.rankFrom;
    }

    public final int getRankTo() {
        return this.rankTo;
    }

    public final void setCurrency(java.lang.String currency) {
        this.currency = currency;
    }

    public final void setPrize(int prize) {
        this.prize = prize;
    }

    public final void setRankFrom(int rankFrom) {
        this.rankFrom = rankFrom;
    }

    public final void setRankTo(int rankTo) {
        this.rankTo = rankTo;
    }
}
