/*
 * Holds one player's current team, other teams, alias, cost, type and tournaments played. Each
 * field is marked for Gson with @Expose and has no @SerializedName, so under Gson's default naming
 * the JSON keys match the field names. Both lists start as null, not empty, and stay null when the
 * JSON leaves them out, so code iterating getOtherTeams or getTournamentPlayedList must check for
 * null first.
 */
package com.lanribex.models.playerstats;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PlayerStatsNew {
    @Expose
    private String currentTeam;
    @Expose
    private List<String> otherTeams = null;
    @Expose
    private String playerAlias;
    @Expose
    private Long playerCost;
    @Expose
    private String playerType;
    @Expose
    private List<TournamentPlayedList> tournamentPlayedList = null;

    public String getCurrentTeam() {
        return currentTeam;
    }

    public List<String> getOtherTeams() {
        return otherTeams;
    }

    public String getPlayerAlias() {
        return playerAlias;
    }

    public Long getPlayerCost() {
        return playerCost;
    }

    public String getPlayerType() {
        return playerType;
    }

    /**
     * The stored list is returned itself, not a copy, so changes made through it affect this
     * object.
     */
    public List<TournamentPlayedList> getTournamentPlayedList() {
        return tournamentPlayedList;
    }

    public void setCurrentTeam(String currentTeam) {
        this.currentTeam = currentTeam;
    }

    public void setOtherTeams(List<String> otherTeams) {
        this.otherTeams = otherTeams;
    }

    public void setPlayerAlias(String playerAlias) {
        this.playerAlias = playerAlias;
    }

    public void setPlayerCost(Long playerCost) {
        this.playerCost = playerCost;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public void setTournamentPlayedList(List<TournamentPlayedList> tournamentPlayedList) {
        this.tournamentPlayedList = tournamentPlayedList;
    }

}
