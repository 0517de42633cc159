/*
 * Holds a share result with Team1 teams, merchandise details and totals for coins, gems, teams and
 * winnings. Every field is private, and the accessors keep values as given except the rank-list
 * getter, which only re-types the stored list. Primitive fields default to 0 or false when unset,
 * while the object and boxed fields default to null. The totals come straight from the setters, so
 * nothing here keeps them consistent with teamRankList.
 */
package com.lanribex.models.shareResult;

import com.lanribex.models.MatchKt.Team1;

import java.util.List;

public final class ShareResultDtoKt {

    private String alias;
    private String avatar;
    private String desc;
    private String merchSigned;
    /**
     * Boxed Boolean with three states, true, false or null when never set, so unboxing it into a
     * boolean before setMerchWon has been called throws NullPointerException.
     */
    private Boolean isMerchWon;
    private String shareResultOnSocial;
    private String shareResultOnUI;
    private Team1 team1;
    private Team1 team2;
    /**
     * Declared with a wildcard so that a list of any TeamRank subtype can be stored without
     * copying.
     */
    private List<? extends TeamRank> teamRankList;
    private String title;
    private long totalCoins;
    private boolean isSuperLeague;
    private int totalGems;
    /**
     * A long, unlike the int in ShareResultDto, so values above Integer.MAX_VALUE fit here.
     */
    private long totalTeams;
    private double totalWinnings;
    private boolean isPrediction;

    public final String getAlias() {
        return this.alias;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getMerchSigned() {
        return this.merchSigned;
    }

    public final String getShareResultOnSocial() {
        return this.shareResultOnSocial;
    }

    public final String getShareResultOnUI() {
        return this.shareResultOnUI;
    }

    public final Team1 getTeam1() {
        return this.team1;
    }

    public final Team1 getTeam2() {
        return this.team2;
    }

    public final List<TeamRank> getTeamRankList() {
        // The cast is unchecked and does no runtime check, because generics are erased. It returns
        // the same list object, now typed as List<TeamRank>.
        return (List<TeamRank>) this.teamRankList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getTotalCoins() {
        return this.totalCoins;
    }

    public final int getTotalGems() {
        return this.totalGems;
    }

    public final long getTotalTeams() {
        return this.totalTeams;
    }

    public final double getTotalWinnings() {
        return this.totalWinnings;
    }

    public final Boolean isMerchWon() {
        return this.isMerchWon;
    }

    public final boolean isPrediction() {
        return this.isPrediction;
    }

    public final boolean isSuperLeague() {
        return this.isSuperLeague;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setMerchSigned(String merchSigned) {
        this.merchSigned = merchSigned;
    }

    public final void setMerchWon(Boolean isMerchWon) {
        // The setter name drops the "is" prefix, while the getter keeps it as isMerchWon.
        this.isMerchWon = isMerchWon;
    }

    public final void setPrediction(boolean isPrediction) {
        this.isPrediction = isPrediction;
    }

    public final void setShareResultOnSocial(String shareResultOnSocial) {
        this.shareResultOnSocial = shareResultOnSocial;
    }

    public final void setShareResultOnUI(String shareResultOnUI) {
        this.shareResultOnUI = shareResultOnUI;
    }

    public final void setSuperLeague(boolean isSuperLeague) {
        this.isSuperLeague = isSuperLeague;
    }

    public final void setTeam1(Team1 team1) {
        this.team1 = team1;
    }

    public final void setTeam2(Team1 team2) {
        this.team2 = team2;
    }

    public final void setTeamRankList(List<? extends TeamRank> teamRankList) {
        this.teamRankList = teamRankList;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTotalCoins(long totalCoins) {
        this.totalCoins = totalCoins;
    }

    public final void setTotalGems(int totalGems) {
        this.totalGems = totalGems;
    }

    public final void setTotalTeams(long totalTeams) {
        this.totalTeams = totalTeams;
    }

    public final void setTotalWinnings(double totalWinnings) {
        this.totalWinnings = totalWinnings;
    }
}
