/*
 * Mutable holder for a contest's league type, type, code, branch link, match status and
 * cumulative-leaderboard flag. Its getters and setters do plain field access with no checks, so
 * the strings stay null and the flag stays false until they are set.
 */
package com.lanribex.models.contest;

public class ContestInfo {
    /**
     * These fields have package access, so other classes in this package can read or overwrite
     * them directly without going through the setters.
     */
    String leagueType;
    String type;
    String contestCode;
    String branchLink;
    String matchStatus;
    boolean cumulativeLeaderboard;

    public String getBranchLink() {
        return branchLink;
    }

    public String getContestCode() {
        return contestCode;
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

    public void setBranchLink(String branchLink) {
        this.branchLink = branchLink;
    }

    public void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public void setCumulativeLeaderboard(boolean cumulativeLeaderboard) {
        this.cumulativeLeaderboard = cumulativeLeaderboard;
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
