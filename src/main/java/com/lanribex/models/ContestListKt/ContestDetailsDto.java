/*
 * Carries a contest's prize summary: cash, coin and gem totals, merchandise text and a list of
 * PrizeValueInfo entries, all filled through setters. No constructor is declared, so Java's
 * default one leaves the totals at 0 and the text and list null until they are set.
 */
package com.lanribex.models.ContestListKt;

import java.util.List;

public final class ContestDetailsDto {

    private String merchandiseText;

    private int totalCashPrize;

    /**
     * The coin total is a long while the cash and gem totals are ints, so only the coin total can
     * exceed Integer.MAX_VALUE.
     */
    private long totalCoinPrize;

    private int totalGemsPrize;

    private List<PrizeValueInfo> prizeValues;

    public final String getMerchandiseText() {
        return this.merchandiseText;
    }

    public final List<PrizeValueInfo> getPrizeValues() {
        return this.prizeValues;
    }

    public final int getTotalCashPrize() {
        return this.totalCashPrize;
    }

    public final long getTotalCoinPrize() {
        return this.totalCoinPrize;
    }

    public final int getTotalGemsPrize() {
        return this.totalGemsPrize;
    }

    public final void setMerchandiseText(String merchandiseText) {
        this.merchandiseText = merchandiseText;
    }

    public final void setPrizeValues(List<PrizeValueInfo> prizeValues) {
        this.prizeValues = prizeValues;
    }

    public final void setTotalCashPrize(int totalCashPrize) {
        this.totalCashPrize = totalCashPrize;
    }

    public final void setTotalCoinPrize(long totalCoinPrize) {
        this.totalCoinPrize = totalCoinPrize;
    }

    public final void setTotalGemsPrize(int totalGemsPrize) {
        this.totalGemsPrize = totalGemsPrize;
    }
}
