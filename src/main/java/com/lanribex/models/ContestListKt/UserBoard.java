/*
 * Wraps a list of ParticipantEntry objects, stored and returned as the same reference.
 */
package com.lanribex.models.ContestListKt;

import com.lanribex.models.ParticipantEntry;

public final class UserBoard {
    private java.util.List<? extends ParticipantEntry> userTeamList;

    /**
     * The cast only changes the static type from the wildcard list; no copy is made.
     */
    public final java.util.List<ParticipantEntry> getUserTeamList() {
        return (java.util.List<ParticipantEntry>) this.userTeamList;
    }

    public final void setUserTeamList(java.util.List<? extends ParticipantEntry> userTeamList) {
        this.userTeamList = userTeamList;
    }
}
