/*
 * Mutable holder for a single long team count, which stays zero until setTeamCount is called.
 */
package com.lanribex.models.eventbus;

public class LeaderboardTeamCountEvent {

    long teamCount;

    public long getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(long teamCount) {
        this.teamCount = teamCount;
    }
}
