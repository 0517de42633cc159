/*
 * Holds the header details of a match (date, time, venue, toss, umpires, teams, player, result,
 * status and type), each as a String, plus one expansion flag. Every value is stored and returned
 * unchanged; nothing is parsed, combined or checked for null.
 */
package com.lanribex.models.scorecard;

public class MatchDetails {
    public String getDateInfo() {
        return dateInfo;
    }

    public String getMatchPlayer() {
        return matchPlayer;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getTeamInfo() {
        return teamInfo;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public String getTossInfo() {
        return tossInfo;
    }

    public String getUmpireInfo() {
        return umpireInfo;
    }

    public String getVenueInfo() {
        return venueInfo;
    }

    /**
     * The getter uses the "is" form while the setter is named setExpanded, following the field
     * name isExpanded.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setMatchPlayer(String matchPlayer) {
        this.matchPlayer = matchPlayer;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setTeamInfo(String teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setTossInfo(String tossInfo) {
        this.tossInfo = tossInfo;
    }

    public void setUmpireInfo(String umpireInfo) {
        this.umpireInfo = umpireInfo;
    }

    public void setVenueInfo(String venueInfo) {
        this.venueInfo = venueInfo;
    }

    private String dateInfo;

    /**
     * Unlike the private fields around it, this flag is package-private, so code in the same
     * package can read or write it directly. It defaults to false.
     */
    boolean isExpanded;

    private String matchPlayer;

    /**
     * matchStatus and matchType are also package-private and stay null until set.
     */
    String matchStatus;
    String matchType;

    private String resultInfo;

    private String teamInfo;

    private String timeInfo;

    private String tossInfo;

    private String umpireInfo;

    private String venueInfo;

}
