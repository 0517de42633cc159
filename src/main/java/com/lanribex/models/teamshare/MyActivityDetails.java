/*
 * Groups a copied-team count, a list of recent ThankYouCard entries and a list of MyActivityCard
 * entries; all three start null until set.
 */
package com.lanribex.models.teamshare;

import java.util.ArrayList;

public final class MyActivityDetails {
    private Integer copiedTeamCount;
    private ArrayList<ThankYouCard> copiedTeamRecentList;
    /**
     * Typed as MyActivityCard, not ThankYouCard, and Java generics are invariant, so this list
     * cannot be passed where an ArrayList<ThankYouCard> is expected.
     */
    private ArrayList<MyActivityCard> thankYouList;

    public final Integer getCopiedTeamCount() {
        return this.copiedTeamCount;
    }

    public final ArrayList<ThankYouCard> getCopiedTeamRecentList() {
        return this.copiedTeamRecentList;
    }

    public final ArrayList<MyActivityCard> getThankYouList() {
        return this.thankYouList;
    }

    public final void setCopiedTeamCount(Integer copiedTeamCount) {
        this.copiedTeamCount = copiedTeamCount;
    }

    public final void setCopiedTeamRecentList(ArrayList<ThankYouCard> copiedTeamRecentList) {
        this.copiedTeamRecentList = copiedTeamRecentList;
    }

    public final void setThankYouList(ArrayList<MyActivityCard> thankYouList) {
        this.thankYouList = thankYouList;
    }
}
