/*
 * Request payload for buying a powerup within a contest. It carries the user and team, the contest
 * code, playerId, replacePlayerId and the powerup id. The single constructor sets all six fields,
 * and the setters can change them afterward.
 */
package com.lanribex.models.selectPowerPlayer;

public class PowerUpPurchaseInput {

    private String contestCode;
    private int playerId;
    private String powerupId;
    private int replacePlayerId;
    private String userId;
    private long userTeamId;

    /**
     * playerId and replacePlayerId are adjacent int parameters, so passing them in the wrong order
     * compiles and silently swaps the two ids. Unlike ChoosePlayerInput, contestCode also comes
     * before userTeamId here.
     */
    public PowerUpPurchaseInput(String userId, String contestCode, long userTeamId, int playerId, int replacePlayerId, String powerupId) {
        this.userId = userId;
        this.contestCode = contestCode;
        this.userTeamId = userTeamId;
        this.playerId = playerId;
        this.replacePlayerId = replacePlayerId;
        this.powerupId = powerupId;
    }

    public String getContestCode() {
        return contestCode;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPowerupId() {
        return powerupId;
    }

    public int getReplacePlayerId() {
        return replacePlayerId;
    }

    public String getUserId() {
        return userId;
    }

    public long getUserTeamId() {
        return userTeamId;
    }

    public void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setPowerupId(String powerupId) {
        this.powerupId = powerupId;
    }

    public void setReplacePlayerId(int replacePlayerId) {
        this.replacePlayerId = replacePlayerId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTeamId(long userTeamId) {
        this.userTeamId = userTeamId;
    }
}
