package com.lanribex.models.rules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanribex.models.playerStatInfo.PlayerType;

/**
 * The boxed Integer fields stay null when the JSON leaves them out, so unboxing maxPlayer or
 * minPlayer without a check throws NullPointerException.
 */
public class MatchPlayerRule {


    /**
     * The SerializedName annotation names the JSON key, so renaming the field keeps the wire name as long as
     * the string stays the same.
     */
    @SerializedName("maxPlayer")
    @Expose
    private Integer maxPlayer;
    @SerializedName("minPlayer")
    @Expose
    private Integer minPlayer;
    @SerializedName("playerType")
    @Expose
    private PlayerType playerType;

    public Integer getMaxPlayer() {
        return maxPlayer;
    }

    public Integer getMinPlayer() {
        return minPlayer;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setMaxPlayer(Integer maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public void setMinPlayer(Integer minPlayer) {
        this.minPlayer = minPlayer;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }
}
