/*
 * Holds one band of ranks, from rankFrom to rankTo, with the list of PrizeTypeList entries that
 * belong to that band. It is a plain mutable holder with getters and setters and no logic, so
 * unset ranks read as 0 and an unset list as null.
 */
package com.lanribex.models.ContestListKt;

import com.lanribex.models.contestKt.PrizeTypeList;

public final class MerchandisePrizeDistributionsBean {
private java.util.List<PrizeTypeList> prizeTypeList;
private int rankFrom;
private int rankTo;


    public final java.util.List<PrizeTypeList> getPrizeTypeList() {
        return this.prizeTypeList;
    }

    public final int getRankFrom() {
        return this.rankFrom;
    }

    public final int getRankTo() {
        return this.rankTo;
    }

    public final void setPrizeTypeList(java.util.List<PrizeTypeList> prizeTypeList) {
        this.prizeTypeList = prizeTypeList;
    }

    public final void setRankFrom(int rankFrom) {
        this.rankFrom = rankFrom;
    }

    public final void setRankTo(int rankTo) {
        this.rankTo = rankTo;
    }
}
