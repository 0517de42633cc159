/*
 * Holds one private contest code entry with its creator, a join flag, status and type strings and
 * a leaderboard flag, all set and read through plain accessors.
 */
package com.lanribex.models.privatecode;

public class AvailablePrivateCode {

    /**
     * Null until set; nothing here checks it for null or empty.
     */
    private String contestCode;
    private String creatorName;

    /**
     * Defaults to false until set, so an entry that is never marked reads as not joined.
     */
    private boolean hasJoined;
    private String matchStatus;
    private String type;
    /**
     * These two fields are package-private rather than private, so other classes in
     * com.lanribex.models.privatecode can read and write them without the accessors.
     */
    String leagueType;
    boolean cumulativeLeaderboard;

    public String getContestCode() {
        return contestCode;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getType() {
        return type;
    }

    public boolean isCumulativeLeaderboard() {
        return cumulativeLeaderboard;
    }

    public boolean isHasJoined() {
        return hasJoined;
    }

    public void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCumulativeLeaderboard(boolean cumulativeLeaderboard) {
        this.cumulativeLeaderboard = cumulativeLeaderboard;
    }

    public void setHasJoined(boolean hasJoined) {
        this.hasJoined = hasJoined;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
