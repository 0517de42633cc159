/*
 * Holds one closed match from the stats payload as Gson maps it: the match object, the player's
 * team and the opposing team as names, points split into batting, balling, fielding and bonus
 * parts plus a total, and percentages of user picks and of teams using the player as captain or
 * vice-captain. Each field is tied to its JSON key by @SerializedName, so the key strings, not the
 * field names, decide what gets filled.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

public class PlayerStatsClosedMatch {

    /**
     * Null when the JSON has no match object under this key.
     */
    @SerializedName("match")
    private Match mMatch;
    @SerializedName("oppositeTeam")
    private String mOppositeTeam;
    /**
     * Gson reads these values as doubles, so a JSON integer such as 25 arrives as 25.0; nothing
     * here limits the range.
     */
    @SerializedName("percentageTeamPlayedAsCaptain")
    private double mPercentageTeamPlayedAsCaptain;
    @SerializedName("percentageTeamPlayedAsViceCaptain")
    private double mPercentageTeamPlayedAsViceCaptain;
    @SerializedName("playerTeam")
    private String mPlayerTeam;
    /**
     * The key must match the payload's spelling exactly; a key that differs leaves the field at
     * 0.0 with no error raised.
     */
    @SerializedName("totalBallingPoints")
    private double mTotalBallingPoints;
    @SerializedName("totalBattingPoints")
    private double mTotalBattingPoints;
    @SerializedName("totalBonusPoints")
    private double mTotalBonusPoints;
    @SerializedName("totalFieldingPoints")
    private double mTotalFieldingPoints;
    /**
     * Stored as sent rather than summed from the four point fields above, so it can differ from
     * their sum if the payload says so.
     */
    @SerializedName("totalPoints")
    private double mTotalPoints;
    @SerializedName("totalUserPickedPercentage")
    private double mTotalUserPickedPercentage;

    public Match getMatch() {
        return mMatch;
    }

    public String getOppositeTeam() {
        return mOppositeTeam;
    }

    public double getPercentageTeamPlayedAsCaptain() {
        return mPercentageTeamPlayedAsCaptain;
    }

    public double getPercentageTeamPlayedAsViceCaptain() {
        return mPercentageTeamPlayedAsViceCaptain;
    }

    public String getPlayerTeam() {
        return mPlayerTeam;
    }

    public double getTotalBallingPoints() {
        return mTotalBallingPoints;
    }

    public double getTotalBattingPoints() {
        return mTotalBattingPoints;
    }

    public double getTotalBonusPoints() {
        return mTotalBonusPoints;
    }

    public double getTotalFieldingPoints() {
        return mTotalFieldingPoints;
    }

    public double getTotalPoints() {
        return mTotalPoints;
    }

    public double getTotalUserPickedPercentage() {
        return mTotalUserPickedPercentage;
    }

    public void setMatch(Match match) {
        mMatch = match;
    }

    public void setOppositeTeam(String oppositeTeam) {
        mOppositeTeam = oppositeTeam;
    }

    public void setPercentageTeamPlayedAsCaptain(double percentageTeamPlayedAsCaptain) {
        mPercentageTeamPlayedAsCaptain = percentageTeamPlayedAsCaptain;
    }

    public void setPercentageTeamPlayedAsViceCaptain(double percentageTeamPlayedAsViceCaptain) {
        mPercentageTeamPlayedAsViceCaptain = percentageTeamPlayedAsViceCaptain;
    }

    public void setPlayerTeam(String playerTeam) {
        mPlayerTeam = playerTeam;
    }

    public void setTotalBallingPoints(double totalBallingPoints) {
        mTotalBallingPoints = totalBallingPoints;
    }

    public void setTotalBattingPoints(double totalBattingPoints) {
        mTotalBattingPoints = totalBattingPoints;
    }

    public void setTotalBonusPoints(double totalBonusPoints) {
        mTotalBonusPoints = totalBonusPoints;
    }

    public void setTotalFieldingPoints(double totalFieldingPoints) {
        mTotalFieldingPoints = totalFieldingPoints;
    }

    public void setTotalPoints(double totalPoints) {
        mTotalPoints = totalPoints;
    }

    public void setTotalUserPickedPercentage(double totalUserPickedPercentage) {
        mTotalUserPickedPercentage = totalUserPickedPercentage;
    }

}
