/*
 * Holds the totals and texts for one share result: whether it is a prediction or super league,
 * winnings, gems, coins, team count, titles, the user's alias and avatar, a rank list and two
 * TeamFromAPI teams. The fields are package-private and the class is not final, so other classes
 * in this package and subclasses can read and write them directly without going through the
 * accessors. The accessors add no checks or conversions.
 */
package com.lanribex.models.shareResult;

import java.util.List;

public class ShareResultDto   {

    /**
     * Package-private, so code in this package can change it without calling setPrediction.
     */
    boolean isPrediction;

    boolean isSuperLeague;

    /**
     * A double, so sums of money kept here can carry binary rounding, for example 0.1 + 0.2 giving
     * 0.30000000000000004.
     */
    double totalWinnings;

    int totalGems;

    /**
     * An int here but a long in ShareResultDtoKt, so copying from that class needs a cast that
     * drops the high bits of values above Integer.MAX_VALUE.
     */
    int totalTeams;


    long totalCoins;

    String   shareResultOnUI;

    String title;

    String shareResultOnSocial;
    String alias;
    String desc;
    /**
     * Stored and returned by reference, so changes to the caller's list after setTeamRankList are
     * visible through getTeamRankList.
     */
    List<TeamRank> teamRankList;
    String avatar;
    TeamFromAPI teamA;
    TeamFromAPI teamB;

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareResultOnSocial() {
        return shareResultOnSocial;
    }

    public String getShareResultOnUI() {
        return shareResultOnUI;
    }

    public TeamFromAPI getTeamA() {
        return teamA;
    }

    public TeamFromAPI getTeamB() {
        return teamB;
    }

    public List<TeamRank> getTeamRankList() {
        return teamRankList;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalCoins() {
        return totalCoins;
    }

    public int getTotalGems() {
        return totalGems;
    }

    public int getTotalTeams() {
        return totalTeams;
    }

    public double getTotalWinnings() {
        return totalWinnings;
    }

    public boolean isPrediction() {
        return isPrediction;
    }

    public boolean isSuperLeague() {
        return isSuperLeague;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrediction(boolean prediction) {
        // The parameter has a different name from the field, so the plain assignment still sets
        // the field.
        isPrediction = prediction;
    }

    public void setShareResultOnSocial(String shareResultOnSocial) {
        this.shareResultOnSocial = shareResultOnSocial;
    }

    public void setShareResultOnUI(String shareResultOnUI) {
        this.shareResultOnUI = shareResultOnUI;
    }

    public void setSuperLeague(boolean superLeague) {
        isSuperLeague = superLeague;
    }

    public void setTeamA(TeamFromAPI teamA) {
        this.teamA = teamA;
    }

    public void setTeamB(TeamFromAPI teamB) {
        this.teamB = teamB;
    }

    public void setTeamRankList(List<TeamRank> teamRankList) {
        this.teamRankList = teamRankList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCoins(long totalCoins) {
        this.totalCoins = totalCoins;
    }

    public void setTotalGems(int totalGems) {
        this.totalGems = totalGems;
    }

    public void setTotalTeams(int totalTeams) {
        this.totalTeams = totalTeams;
    }

    public void setTotalWinnings(double totalWinnings) {
        this.totalWinnings = totalWinnings;
    }

}
