/*
 * Holds one batter's line in an innings scorecard as plain mutable fields, with a getter and a
 * setter for each. Nothing is validated or derived, so runs, balls, fours, sixes and points come
 * back exactly as they were set. The fields are package-private, so classes in this package can
 * also read and write them directly.
 */
package com.lanribex.models.scorecard;

public class Batsmen {
    int balls;
    int fours;
    String howOut;

    public int getBalls() {
        return balls;
    }

    public int getFours() {
        return fours;
    }

    public String getHowOut() {
        return howOut;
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

    public int getSixes() {
        return sixes;
    }

    public boolean isOnStrike() {
        return onStrike;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public void setHowOut(String howOut) {
        this.howOut = howOut;
    }

    public void setOnStrike(boolean onStrike) {
        this.onStrike = onStrike;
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

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    /**
     * These fields are declared after the accessors. Until a setter runs, playerName is null, the
     * numbers are 0 and onStrike is false.
     */
    String playerName;
    float points;
    int runs;
    int sixes;
    boolean onStrike;
}
