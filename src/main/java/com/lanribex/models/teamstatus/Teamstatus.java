/*
 * Describes one player entry in a user team: who the player is (playerId, alias, role, type), the
 * real team (id, name, alias, logo), cost, multiplier, points, power-up ids and a scorecard made
 * of ScorecardItem and PointsDetailItem entries. Gson fills the fields from the JSON keys named in
 * the annotations. Equality and hashing rest only on playerRole, so collections treat two entries
 * with the same role as duplicates.
 */
package com.lanribex.models.teamstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Teamstatus implements Serializable {


    @SerializedName("playerType")
    @Expose
    private String playerType;
    @SerializedName("teamId")
    @Expose
    private long teamId;
    @SerializedName("teamLogo")
    @Expose
    private String teamLogo;
    @SerializedName("teamName")
    @Expose
    private String teamName;
    /**
     * playerPoints is a primitive double and defaults to 0.0, while matchPoints below is a boxed
     * Double and stays null when its key is absent.
     */
    @SerializedName("playerPoints")
    @Expose
    private double playerPoints;
    @SerializedName("matchPoints")
    @Expose
    private Double matchPoints;
    /**
     * Read and written through getPowerupId and setPowerupId, though the JSON key is powerUp. It
     * holds id strings, not PowerUps objects.
     */
    @SerializedName("powerUp")
    @Expose
    private List<String> powerUp;
    @SerializedName("playerMultiplier")
    @Expose
    private String playerMultiplier;
    @SerializedName("playerCost")
    @Expose
    private int playerCost;
    @SerializedName("playerRole")
    @Expose
    private String playerRole;
    @SerializedName("teamAlias")
    @Expose
    private String teamAlias;
    /**
     * Package-private, unlike the other fields, so code in this package can reach it without the
     * accessors.
     */
    @SerializedName("scorecard")
    @Expose
    List<ScorecardItem> scorecardItemList;
    @SerializedName("playerId")
    @Expose
    private Integer playerId;
    @SerializedName("alias")
    @Expose
    private String alias;

    /**
     * Sets only playerRole, the one field that equals and hashCode depend on.
     */
    public Teamstatus(String playerRole) {

        this.playerRole = playerRole;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) return true;
        if (obj == null || obj.getClass() != Teamstatus.class) return false;
        Teamstatus teamstatus = (Teamstatus) obj;
        // playerRole must be non-null here, or this throws NullPointerException. Two entries with
        // role "X" are equal even when their playerId values differ, so a HashSet keeps only the
        // first one added.
        return this.playerRole.equals(teamstatus.playerRole);
    }

    public String getAlias() {
        return alias;
    }

    public Double getMatchPoints() {
        return matchPoints;
    }

    public int getPlayerCost() {
        return playerCost;
    }

    public double getPlayerPoints() {
        return playerPoints;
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

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamName() {
        return teamName;
    }

    @Override
    public int hashCode() {
        return this.playerRole.hashCode();
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setMatchPoints(Double matchPoints) {
        this.matchPoints = matchPoints;
    }

    public void setPlayerCost(int playerCost) {
        this.playerCost = playerCost;
    }

    public void setPlayerMultiplier(String playerMultiplier) {
        this.playerMultiplier = playerMultiplier;
    }

    public void setPlayerPoints(double playerPoints) {
        this.playerPoints = playerPoints;
    }

    /**
     * Changing the role changes hashCode, so do not call this while the object sits in a
     * hash-based set or serves as a map key.
     */
    public void setPlayerRole(String playerRole) {
        this.playerRole = playerRole;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setPowerupId(List<String> powerupid) {
        this.powerUp = powerupid;
    }

    public void setPlayerId(Integer playerId) {
        this.playerId = playerId;
    }


    public void setScorecardItemList(List<ScorecardItem> scorecardItemList) {
        this.scorecardItemList = scorecardItemList;
    }


    public List<ScorecardItem> getScorecardItemList() {
        return scorecardItemList;
    }

    public void setTeamAlias(String teamAlias) {
        this.teamAlias = teamAlias;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getPlayerId() {
        return playerId;
    }

    public String getPlayerMultiplier() {
        return playerMultiplier;
    }

    public List<String> getPowerupId() {
        return powerUp;
    }

    public String getPlayerRole() {
        return playerRole;
    }
}
