/*
 * Pairs an over number with its list of ball-by-ball OverDetail entries, plus a player name and
 * points. The setter stores the list reference and the getter returns that same reference, so a
 * change made through either one shows in the other.
 */
package com.lanribex.models.scorecard;

import java.util.List;

public class CurrentOver {
    int currentOver;

    public int getCurrentOver() {
        return currentOver;
    }

    public List<OverDetail> getOverDetails() {
        return overDetails;
    }

    public String getPlayerName() {
        return playerName;
    }

    public float getPoints() {
        return points;
    }

    public void setCurrentOver(int currentOver) {
        this.currentOver = currentOver;
    }

    public void setOverDetails(List<OverDetail> overDetails) {
        this.overDetails = overDetails;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    List<OverDetail> overDetails;
    String playerName;
    float points;
}
