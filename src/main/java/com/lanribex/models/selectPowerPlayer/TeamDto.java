/*
 * Tracks a team's player quota: the team alias, the maximum allowed, how many are taken, and an
 * availability flag. The flag is stored separately rather than computed from the two counts.
 */
package com.lanribex.models.selectPowerPlayer;

public class TeamDto{
    /**
     * Nothing here checks that playerTaken stays at or below maxPlayer.
     */
    boolean available;
    int maxPlayer;
    int playerTaken;
    String teamAlias;

    public int getMaxPlayer() {
        return maxPlayer;
    }

    public int getPlayerTaken() {
        return playerTaken;
    }

    public String getTeamAlias() {
        return teamAlias;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public void setPlayerTaken(int playerTaken) {
        this.playerTaken = playerTaken;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }
}
