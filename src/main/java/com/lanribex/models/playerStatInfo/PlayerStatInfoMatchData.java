/*
 * Holds one match row of a player's stats: a date and match name kept as strings, a totalPoints
 * value beside its batsPoints, bowlPoints, feildPoints and bonusPoints parts, and pick, captain
 * and vice-captain percentages. It is plain mutable state with no derived values, and nothing here
 * checks that the parts add up to totalPoints or that the percentages fall within any range.
 */
package com.lanribex.models.playerStatInfo;

public class PlayerStatInfoMatchData {


    /**
     * Stored as text, so any parsing or sorting by date is left to callers; it starts null.
     */
    String date;
    String matchName;


    /**
     * Every numeric field starts at 0.0 until set, so an unset value reads the same as a real
     * zero.
     */
    double totalPoints;
    double bowlPoints;
    double batsPoints;
    double feildPoints;
    double bonusPoints;
    double totalPickedPercentage;

    double captainPercentage;
    double viceCaptainPercentage;


    public double getBatsPoints() {
        return batsPoints;
    }

    public double getBonusPoints() {
        return bonusPoints;
    }

    public double getBowlPoints() {
        return bowlPoints;
    }

    public double getCaptainPercentage() {
        return captainPercentage;
    }

    public String getDate() {
        return date;
    }

    public double getFeildPoints() {
        return feildPoints;
    }

    public String getMatchName() {
        return matchName;
    }

    public double getTotalPickedPercentage() {
        return totalPickedPercentage;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public double getViceCaptainPercentage() {
        return viceCaptainPercentage;
    }

    public void setBatsPoints(double batsPoints) {
        this.batsPoints = batsPoints;
    }

    public void setBonusPoints(double bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public void setBowlPoints(double bowlPoints) {
        this.bowlPoints = bowlPoints;
    }

    public void setCaptainPercentage(double captainPercentage) {
        this.captainPercentage = captainPercentage;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeildPoints(double feildPoints) {
        this.feildPoints = feildPoints;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setTotalPickedPercentage(double totalPickedPercentage) {
        this.totalPickedPercentage = totalPickedPercentage;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setViceCaptainPercentage(double viceCaptainPercentage) {
        this.viceCaptainPercentage = viceCaptainPercentage;
    }
}
