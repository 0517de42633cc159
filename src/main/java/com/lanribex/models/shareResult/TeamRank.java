/*
 * Both fields are set by the constructor and only read afterwards; rank is a primitive int, so it
 * always has a value.
 */
package com.lanribex.models.shareResult;

/**
 * One team's rank line on a shared result.
 */
public class TeamRank {

    int rank;
    String team;

    public TeamRank(int rank, String team) {
        this.rank = rank;
        this.team = team;
    }

    public int getRank() {
        return rank;
    }

    public String getTeam() {
        return team;
    }
}
