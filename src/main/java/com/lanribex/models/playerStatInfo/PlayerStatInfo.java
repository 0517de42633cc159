/*
 * Holds one player's statistics response as Gson maps it from JSON: the player, the current match
 * and team, other teams, a cost, a type string and a list of per-closed-match stat records. Each
 * field is bound to its JSON key through @SerializedName, so Java field names can change freely
 * but the annotation strings must match the payload keys exactly.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayerStatInfo {

    @SerializedName("currentMatch")
    private CurrentMatch mCurrentMatch;
    @SerializedName("currentPlayer")
    private CurrentPlayer mCurrentPlayer;
    @SerializedName("currentTeam")
    private String currentTeam;
    @SerializedName("otherTeams")
    private List<OtherTeams> mOtherTeams;
    /**
     * A missing playerCost key leaves this at 0 rather than null, so callers cannot tell an absent
     * cost from a real cost of zero.
     */
    @SerializedName("playerCost")
    private long mPlayerCost;
    /**
     * Null, not empty, when the JSON omits the key or sends null; the getter returns this same
     * list object, so callers should check for null before iterating.
     */
    @SerializedName("playerStatsClosedMatches")
    private List<PlayerStatsClosedMatch> mPlayerStatsClosedMatches;
    @SerializedName("playerType")
    private String mPlayerType;

    public CurrentMatch getCurrentMatch() {
        return mCurrentMatch;
    }

    public CurrentPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public String getCurrentTeam() {
        return currentTeam;
    }

    public List<OtherTeams> getOtherTeams() {
        return mOtherTeams;
    }

    public long getPlayerCost() {
        return mPlayerCost;
    }

    public List<PlayerStatsClosedMatch> getPlayerStatsClosedMatches() {
        return mPlayerStatsClosedMatches;
    }

    public String getPlayerType() {
        return mPlayerType;
    }

    public void setCurrentMatch(CurrentMatch currentMatch) {
        mCurrentMatch = currentMatch;
    }

    public void setCurrentPlayer(CurrentPlayer currentPlayer) {
        mCurrentPlayer = currentPlayer;
    }

    public void setCurrentTeam(String currentTeam) {
        this.currentTeam = currentTeam;
    }

    public void setOtherTeams(List<OtherTeams> otherTeams) {
        mOtherTeams = otherTeams;
    }

    public void setPlayerCost(long playerCost) {
        mPlayerCost = playerCost;
    }

    public void setPlayerStatsClosedMatches(List<PlayerStatsClosedMatch> playerStatsClosedMatches) {
        mPlayerStatsClosedMatches = playerStatsClosedMatches;
    }

    public void setPlayerType(String playerType) {
        mPlayerType = playerType;
    }

}
