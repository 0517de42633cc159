package com.lanribex.models.playerstats;

import com.google.gson.r.c_2;

/**
 * Gson model for one match in a player's stats; the annotation value on each field is the JSON
 * key, so renaming a field is safe but changing a key breaks parsing.
 */
public class MatchStats {

    /**
     * All numbers are boxed Long, so a key absent from the JSON leaves the field null and callers
     * must check before unboxing.
     */
    @c_2("captainMadeCount")
    private Long mCaptainMadeCount;
    @c_2("matchId")
    private Long mMatchId;
    @c_2("matchTitle")
    private String mMatchTitle;
    @c_2("pickedUserCount")
    private Long mPickedUserCount;
    @c_2("playerId")
    private Long mPlayerId;
    /**
     * Kept as the raw number from the JSON; no time unit or conversion is applied here.
     */
    @c_2("startTime")
    private Long mStartTime;
    @c_2("totalBattingPoints")
    private Long mTotalBattingPoints;
    @c_2("totalBowlingPoints")
    private Long mTotalBowlingPoints;
    @c_2("totalFieldingPoints")
    private Long mTotalFieldingPoints;
    @c_2("totalOtherPoints")
    private Long mTotalOtherPoints;
    /**
     * Stored as sent; nothing here checks that it equals the sum of the batting, bowling, fielding
     * and other points.
     */
    @c_2("totalPoints")
    private Long mTotalPoints;
    @c_2("totalUserCount")
    private Long mTotalUserCount;
    @c_2("tournamentId")
    private Long mTournamentId;
    @c_2("viceCaptainMadeCount")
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
