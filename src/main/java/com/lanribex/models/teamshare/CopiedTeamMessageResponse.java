/*
 * Holds two lists of ThankYouCard entries, a full list and a recent list. Both start null until
 * set, and each setter keeps the caller's list reference, so later changes to that list show
 * through the getter.
 */
package com.lanribex.models.teamshare;

import java.util.ArrayList;

public final class CopiedTeamMessageResponse {
    private ArrayList<ThankYouCard> copiedTeamBeanList;
    private ArrayList<ThankYouCard> copiedTeamRecentList;

    public final ArrayList<ThankYouCard> getCopiedTeamBeanList() {
        return this.copiedTeamBeanList;
    }

    public final ArrayList<ThankYouCard> getCopiedTeamRecentList() {
        return this.copiedTeamRecentList;
    }

    public final void setCopiedTeamBeanList(ArrayList<ThankYouCard> copiedTeamBeanList) {
        this.copiedTeamBeanList = copiedTeamBeanList;
    }

    public final void setCopiedTeamRecentList(ArrayList<ThankYouCard> copiedTeamRecentList) {
        this.copiedTeamRecentList = copiedTeamRecentList;
    }
}
