/*
 * Pairs a copied-team count with a list of ThankYouCard entries. Unlike MyActivityDetails, this
 * list holds the base card type, so its entries carry no activityType.
 */
package com.lanribex.models.teamshare;

import java.util.ArrayList;

public final class ThankYouCardListResponse {
    private Integer copiedTeamCount;
    private ArrayList<ThankYouCard> thankYouList;

    public final Integer getCopiedTeamCount() {
        return this.copiedTeamCount;
    }

    public final ArrayList<ThankYouCard> getThankYouList() {
        return this.thankYouList;
    }

    public final void setCopiedTeamCount(Integer copiedTeamCount) {
        this.copiedTeamCount = copiedTeamCount;
    }

    public final void setThankYouList(ArrayList<ThankYouCard> thankYouList) {
        this.thankYouList = thankYouList;
    }
}
