/*
 * Holds one bowler's figures in an innings scorecard as mutable fields with plain accessors.
 * Economy is stored as given rather than computed from runs and overs, so a caller that changes
 * runs or overs must also set economy to keep them consistent.
 */
package com.lanribex.models.scorecard;

public class Bowlers {
    float economy;
    int maidens;
    float overs;

    public float getEconomy() {
        return economy;
    }

    public int getMaidens() {
        return maidens;
    }

    public float getOvers() {
        return overs;
    }

    public String getPlayerName() {
        return playerName;
    }

    public float getPoints() {
        return points;
    }

    public int getRuns() {
        return runs;
    }

    public int getWickets() {
        return wickets;
    }

    public void setEconomy(float economy) {
        this.economy = economy;
    }

    public void setMaidens(int maidens) {
        this.maidens = maidens;
    }

    public void setOvers(float overs) {
        this.overs = overs;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }

    /**
     * These fields are declared after the accessors; unset, playerName stays null and the numbers
     * stay 0.
     */
    String playerName;
    float points;
    int runs;
    int wickets;

}
