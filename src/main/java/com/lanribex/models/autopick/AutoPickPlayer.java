/*
 * Describes one player that an auto pick can return: cost, id, name and type, plus the player's
 * team by id and name. All fields are boxed or reference types, so any of them may be null until
 * set.
 */
package com.lanribex.models.autopick;

public final class AutoPickPlayer {
    /**
     * Boxed Integer, so an unset cost is null rather than zero, and unboxing it in arithmetic
     * throws NullPointerException.
     */
    private Integer playerCost;
    private Integer playerId;
    private String playerName;
    private String playerType;
    /**
     * Team ids are Long while player ids are Integer, so the two need conversion before they can
     * be compared or mixed in one typed collection.
     */
    private Long teamId;
    private String teamName;

    public final Integer getPlayerCost() {
        return this.playerCost;
    }

    public final Integer getPlayerId() {
        return this.playerId;
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public final String getPlayerType() {
        return this.playerType;
    }

    public final Long getTeamId() {
        return this.teamId;
    }

    public final String getTeamName() {
        return this.teamName;
    }

    public final void setPlayerCost(Integer playerCost) {
        this.playerCost = playerCost;
    }

    public final void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }

    public final void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public final void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public final void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public final void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
