/*
 * playerId is a boxed Integer and may be null, while teamId is a primitive int that always has a
 * value.
 */
package com.lanribex.retrofit.entity;

/**
 * One picked player of a saved team, with the role (captain, vice captain...) it plays.
 */
public class PlayerSelection {
    private Integer playerId;
    private int teamId;
    private String playerRole;

    public PlayerSelection(Integer playerId, int teamId, String playerRole) {
        this.playerId = playerId;
        this.teamId = teamId;
        this.playerRole = playerRole;
    }
}
