/*
 * Android Parcelable model of a player offered for selection, with id, cost, type, alias, role,
 * team and a chosen flag. writeToParcel and the Parcel constructor must use the same field order
 * and types, or values unpack into the wrong fields. Equality and hashing use playerRole alone, so
 * two players with the same role compare equal and collapse into one entry in a HashSet or among
 * HashMap keys.
 */
package com.lanribex.models.selectPowerPlayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class SelectPowerPlayer implements Parcelable {
    private String playerAlias;
    private String playerRole;
    private String playerType;
    private int playerCost;
    private String isPlayingx1;
    private String teamAlias;
    private int playerId;
    private long teamId;

    private boolean playerChoose;

    /**
     * Sets only the role; every other field keeps its default until a setter runs. That is enough
     * for equals and hashCode, since both read only playerRole.
     */
    public SelectPowerPlayer(String playerRole) {
        this.playerRole = playerRole;
    }

    /**
     * Reads in exactly the order writeToParcel wrote: int, int, String, String, String, String,
     * long, String, byte.
     */
    protected SelectPowerPlayer(Parcel in) {
        playerId = in.readInt();
        playerCost = in.readInt();
        playerType = in.readString();
        playerAlias = in.readString();
        isPlayingx1 = in.readString();
        playerRole = in.readString();
        teamId = in.readLong();
        teamAlias = in.readString();
        // The flag travels as a byte, and any nonzero value reads back as true.
        playerChoose = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<SelectPowerPlayer> CREATOR = new Creator<SelectPowerPlayer>() {
        @Override
        public SelectPowerPlayer createFromParcel(Parcel in) {
            return new SelectPowerPlayer(in);
        }

        @Override
        public SelectPowerPlayer[] newArray(int size) {
            return new SelectPowerPlayer[size];
        }
    };

    public String getIsPlayingx1() {
        return isPlayingx1;
    }

    public String getPlayerAlias() {
        return playerAlias;
    }

    public int getPlayerCost() {
        return playerCost;
    }

    public int getPlayerId() {
        return playerId;
    }

    public String getPlayerRole() {
        return playerRole;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getTeamAlias() {
        return teamAlias;
    }

    public long getTeamId() {
        return teamId;
    }

    public boolean isPlayerChoose() {
        return playerChoose;
    }

    public void setIsPlayingx1(String isPlayingx1) {
        this.isPlayingx1 = isPlayingx1;
    }

    public void setPlayerAlias(String playerAlias) {
        this.playerAlias = playerAlias;
    }

    public void setPlayerChoose(boolean playerChoose) {
        this.playerChoose = playerChoose;
    }

    public void setPlayerCost(int playerCost) {
        this.playerCost = playerCost;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }


    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flattened, so the contents bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playerId);
        dest.writeInt(playerCost);
        dest.writeString(playerType);
        dest.writeString(playerAlias);
        dest.writeString(isPlayingx1);
        dest.writeString(playerRole);
        dest.writeLong(teamId);
        dest.writeString(teamAlias);
        // The boolean is written as 1 or 0 in a single byte, which the != 0 test on read turns
        // back into a boolean.
        dest.writeByte((byte) (playerChoose ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so an instance of a subclass never compares equal to a
        // plain SelectPowerPlayer.
        if (o == null || SelectPowerPlayer.class != o.getClass()) {
            return false;
        }
        SelectPowerPlayer player = (SelectPowerPlayer) o;
        return Objects.equals(playerRole, player.playerRole);
    }

    @Override
    public int hashCode() {
        return Objects.hash(playerRole);
    }
}
