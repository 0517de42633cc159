/*
 * Describes one player by id, alias, type, team alias and integer cost; SelectChooseDto holds one
 * of these as its selectPlayer.
 */
package com.lanribex.models.selectPowerPlayer;

public class PlayerInfo {

    String alias;
    /**
     * The fields are package-private and the class has no constructor, so a new instance has null
     * strings and a zero id and cost until the setters run.
     */
    int playerCost;
    int playerId;
    String playerType;
    String teamAlias;

    public String getAlias() {
        return alias;
    }

    public int getPlayerCost() {
        return playerCost;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getTeamAlias() {
        return teamAlias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPlayerCost(int playerCost) {
        this.playerCost = playerCost;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }
}
