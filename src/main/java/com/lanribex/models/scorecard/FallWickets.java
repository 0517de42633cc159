/*
 * Records one fall-of-wicket entry: the dismissed player, how they were out, and the score, wicket
 * count, runs, balls and over at that point, all as plain mutable fields.
 */
package com.lanribex.models.scorecard;

public class FallWickets {
    int balls;
    String howOut;

    public int getBalls() {
        return balls;
    }

    public String getHowOut() {
        return howOut;
    }

    /**
     * Reads the overs field; the accessor pair is named getOver and setOver while the field is
     * named overs.
     */
    public float getOver() {
        return overs;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getRuns() {
        return runs;
    }

    public int getScore() {
        return score;
    }

    public int getWickets() {
        return wickets;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public void setHowOut(String howOut) {
        this.howOut = howOut;
    }

    public void setOver(float overs) {
        this.overs = overs;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }

    /**
     * Unset, overs reads as 0.0f and playerName as null.
     */
    float overs;
    String playerName;
    int runs;
    int score;
    int wickets;
}
