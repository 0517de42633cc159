/*
 * Holds one player's figures for one match as Gson maps them from JSON. Each @SerializedName gives
 * the JSON key while the field keeps its m prefix, so renaming a field changes nothing on the
 * wire, but editing an annotation string changes which key is read. All fields are boxed Long or
 * String, so a key missing from the JSON leaves its field null and the matching getter returns
 * null; unboxing that into a primitive long throws NullPointerException. Setters store values as
 * given, with no range or null checks.
 */
package com.lanribex.models.playerstats;

import com.google.gson.annotations.SerializedName;

public class MatchStats {

    @SerializedName("captainMadeCount")
    private Long mCaptainMadeCount;
    /**
     * Because this is a Long, a missing id (null) can be told apart from an id of 0.
     */
    @SerializedName("matchId")
    private Long mMatchId;
    @SerializedName("matchTitle")
    private String mMatchTitle;
    /**
     * pickedUserCount and totalUserCount are kept separately, so any share derived from them must
     * guard against a null or zero totalUserCount before dividing.
     */
    @SerializedName("pickedUserCount")
    private Long mPickedUserCount;
    @SerializedName("playerId")
    private Long mPlayerId;
    @SerializedName("startTime")
    private Long mStartTime;
    @SerializedName("totalBattingPoints")
    private Long mTotalBattingPoints;
    @SerializedName("totalBowlingPoints")
    private Long mTotalBowlingPoints;
    @SerializedName("totalFieldingPoints")
    private Long mTotalFieldingPoints;
    @SerializedName("totalOtherPoints")
    private Long mTotalOtherPoints;
    /**
     * Stored as delivered; it is not computed here from the batting, bowling, fielding and other
     * point fields.
     */
    @SerializedName("totalPoints")
    private Long mTotalPoints;
    @SerializedName("totalUserCount")
    private Long mTotalUserCount;
    @SerializedName("tournamentId")
    private Long mTournamentId;
    @SerializedName("viceCaptainMadeCount")
    private Long mViceCaptainMadeCount;

    public Long getCaptainMadeCount() {
        return mCaptainMadeCount;
    }

    public Long getMatchId() {
        return mMatchId;
    }

    public String getMatchTitle() {
        return mMatchTitle;
    }

    public Long getPickedUserCount() {
        return mPickedUserCount;
    }

    public Long getPlayerId() {
        return mPlayerId;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public Long getTotalBattingPoints() {
        return mTotalBattingPoints;
    }

    public Long getTotalBowlingPoints() {
        return mTotalBowlingPoints;
    }

    public Long getTotalFieldingPoints() {
        return mTotalFieldingPoints;
    }

    public Long getTotalOtherPoints() {
        return mTotalOtherPoints;
    }

    public Long getTotalPoints() {
        return mTotalPoints;
    }

    public Long getTotalUserCount() {
        return mTotalUserCount;
    }

    public Long getTournamentId() {
        return mTournamentId;
    }

    public Long getViceCaptainMadeCount() {
        return mViceCaptainMadeCount;
    }

    /**
     * Passing null to any of these setters makes the matching getter return null, the same as a
     * missing JSON key.
     */
    public void setCaptainMadeCount(Long captainMadeCount) {
        mCaptainMadeCount = captainMadeCount;
    }

    public void setMatchId(Long matchId) {
        mMatchId = matchId;
    }

    public void setMatchTitle(String matchTitle) {
        mMatchTitle = matchTitle;
    }

    public void setPickedUserCount(Long pickedUserCount) {
        mPickedUserCount = pickedUserCount;
    }

    public void setPlayerId(Long playerId) {
        mPlayerId = playerId;
    }

    public void setStartTime(Long startTime) {
        mStartTime = startTime;
    }

    public void setTotalBattingPoints(Long totalBattingPoints) {
        mTotalBattingPoints = totalBattingPoints;
    }

    public void setTotalBowlingPoints(Long totalBowlingPoints) {
        mTotalBowlingPoints = totalBowlingPoints;
    }

    public void setTotalFieldingPoints(Long totalFieldingPoints) {
        mTotalFieldingPoints = totalFieldingPoints;
    }

    public void setTotalOtherPoints(Long totalOtherPoints) {
        mTotalOtherPoints = totalOtherPoints;
    }

    public void setTotalPoints(Long totalPoints) {
        mTotalPoints = totalPoints;
    }

    public void setTotalUserCount(Long totalUserCount) {
        mTotalUserCount = totalUserCount;
    }

    public void setTournamentId(Long tournamentId) {
        mTournamentId = tournamentId;
    }

    public void setViceCaptainMadeCount(Long viceCaptainMadeCount) {
        mViceCaptainMadeCount = viceCaptainMadeCount;
    }

}
