/*
 * Holds a team count as a String, unlike the long in LeaderboardTeamCountEvent, and it is null
 * until set.
 */
package com.lanribex.models.eventbus;

public class TeamCountEvent {

    String teamCount;

    public String getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(String teamCount) {
        this.teamCount = teamCount;
    }
}
