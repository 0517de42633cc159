/*
 * Models one innings of a scorecard: team identity, totals, extras and yet-to-bat text, plus the
 * batter, bowler and fall-of-wicket lists and the current over. Besides the match data it carries
 * four expansion flags that callers toggle; the data does not drive them. The lists and the
 * CurrentOver are held by reference, so a caller's changes to them show through the getters.
 */
package com.lanribex.models.scorecard;

import java.util.List;

public class Innings {
    List<Batsmen> batsmen;
    List<Bowlers> bowlers;
    CurrentOver currentOver;
    String extras;
    /**
     * The three section flags start true while isExpanded starts false, so a fresh Innings reports
     * every section open but the innings itself closed.
     */
    boolean isBatsmenExpanded = true;
    boolean isBowlerExpanded = true;
    /**
     * Defaults to false, and only setExpanded changes it.
     */
    boolean isExpanded;
    boolean isFallOfWicketExpanded = true;

    public List<Batsmen> getBatsmen() {
        return batsmen;
    }

    public List<Bowlers> getBowlers() {
        return bowlers;
    }

    public CurrentOver getCurrentOver() {
        return currentOver;
    }

    public String getExtras() {
        return extras;
    }

    public List<FallWickets> getFallWickets() {
        return fallWickets;
    }

    public String getInningsName() {
        return inningsName;
    }

    /**
     * The innings number is kept as a String, not an int, so it carries whatever text was set.
     */
    public String getNumber() {
        return number;
    }

    public float getOvers() {
        return overs;
    }

    public String getTeamAlias() {
        return teamAlias;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    /**
     * Total and wickets are stored apart from the batter list; nothing here sums runs or counts
     * dismissals.
     */
    public int getTotal() {
        return total;
    }

    public String getUpcomingBattingText() {
        return upcomingBattingText;
    }

    public int getWickets() {
        return wickets;
    }

    public String getYetToBat() {
        return yetToBat;
    }

    public boolean isBatsmenExpanded() {
        return isBatsmenExpanded;
    }

    public boolean isBowlerExpanded() {
        return isBowlerExpanded;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isFallOfWicketExpanded() {
        return isFallOfWicketExpanded;
    }

    public void setBatsmen(List<Batsmen> batsmen) {
        this.batsmen = batsmen;
    }

    /**
     * The setter names drop the "is" prefix of the fields they write; for example,
     * setBatsmenExpanded(false) clears isBatsmenExpanded.
     */
    public void setBatsmenExpanded(boolean batsmenExpanded) {
        isBatsmenExpanded = batsmenExpanded;
    }

    public void setBowlerExpanded(boolean bowlerExpanded) {
        isBowlerExpanded = bowlerExpanded;
    }

    public void setBowlers(List<Bowlers> bowlers) {
        this.bowlers = bowlers;
    }

    public void setCurrentOver(CurrentOver currentOver) {
        this.currentOver = currentOver;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFallOfWicketExpanded(boolean fallOfWicketExpanded) {
        isFallOfWicketExpanded = fallOfWicketExpanded;
    }

    public void setFallWickets(List<FallWickets> fallWickets) {
        this.fallWickets = fallWickets;
    }

    public void setInningsName(String inningsName) {
        this.inningsName = inningsName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOvers(float overs) {
        this.overs = overs;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpcomingBattingText(String upcomingBattingText) {
        this.upcomingBattingText = upcomingBattingText;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }

    public void setYetToBat(String yetToBat) {
        this.yetToBat = yetToBat;
    }

    /**
     * The remaining fields are declared after the accessors; strings default to null and numbers
     * to 0.
     */
    List<FallWickets> fallWickets;
    String inningsName;
    String number;
    float overs;
    String teamAlias;
    String teamLogo;
    int total;
    String upcomingBattingText;
    int wickets;
    String yetToBat;
}
