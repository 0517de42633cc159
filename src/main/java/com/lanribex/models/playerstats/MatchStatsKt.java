/*
 * Holds the same fourteen match values as MatchStats, but in primitive long fields with getters
 * only. This class has no setters and no constructor that takes values, so every field keeps its
 * Java default (0, or null for matchTitle) unless written by reflection. A missing value therefore
 * reads as 0 rather than null, and 0 cannot be told apart from absent.
 */
package com.lanribex.models.playerstats;

public final class MatchStatsKt {
    private long captainMadeCount;
    private long matchId;
    private String matchTitle;
    private long pickedUserCount;
    private long playerId;
    private long startTime;
    private long totalBattingPoints;
    private long totalBowlingPoints;
    private long totalFieldingPoints;
    private long totalOtherPoints;
    private long totalPoints;
    private long totalUserCount;
    private long tournamentId;
    private long viceCaptainMadeCount;

    public final long getCaptainMadeCount() {
        return captainMadeCount;
    }

    public final long getMatchId() {
        return matchId;
    }

    /**
     * The only getter that can return null, since matchTitle is the only reference-typed field.
     */
    public final String getMatchTitle() {
        return matchTitle;
    }

    public final long getPickedUserCount() {
        return pickedUserCount;
    }

    public final long getPlayerId() {
        return playerId;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getTotalBattingPoints() {
        return totalBattingPoints;
    }

    public final long getTotalBowlingPoints() {
        return totalBowlingPoints;
    }

    public final long getTotalFieldingPoints() {
        return totalFieldingPoints;
    }

    public final long getTotalOtherPoints() {
        return totalOtherPoints;
    }

    public final long getTotalPoints() {
        return totalPoints;
    }

    public final long getTotalUserCount() {
        return totalUserCount;
    }

    public final long getTournamentId() {
        return tournamentId;
    }

    public final long getViceCaptainMadeCount() {
        return viceCaptainMadeCount;
    }
}
