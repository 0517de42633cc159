/*
 * Same quota shape as TeamDto, but keyed by player type: a maximum, a taken count, and an
 * availability flag set independently of the counts. The fields are private, so access goes only
 * through the accessors.
 */
package com.lanribex.models.selectPowerPlayer;

public class UserTeamDto {
    private boolean available;
    private int maxPlayer;
    private int playerTaken;
    private String playerType;

    public int getMaxPlayer() {
        return maxPlayer;
    }

    public int getPlayerTaken() {
        return playerTaken;
    }

    public String getPlayerType() {
        return playerType;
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

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }
}
