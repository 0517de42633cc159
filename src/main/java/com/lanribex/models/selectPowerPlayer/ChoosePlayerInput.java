/*
 * Request payload that names a user, their team, a contest, a player and a powerup. The only
 * constructor fills all five fields, and the setters can replace any of them later.
 */
package com.lanribex.models.selectPowerPlayer;

public class ChoosePlayerInput {
    String contestCode;
    int playerId;
    String powerupId;
    String userId;
    long userTeamId;

    /**
     * The argument order differs from PowerUpPurchaseInput, which puts contestCode before
     * userTeamId. Because userId, contestCode and powerupId are all Strings, passing them in the
     * wrong order still compiles.
     */
    public ChoosePlayerInput(String userId, long userTeamId, String contestCode, int playerId, String powerupId) {
        this.userId = userId;
        this.userTeamId = userTeamId;
        this.contestCode = contestCode;
        this.playerId = playerId;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTeamId(long userTeamId) {
        this.userTeamId = userTeamId;
    }
}
