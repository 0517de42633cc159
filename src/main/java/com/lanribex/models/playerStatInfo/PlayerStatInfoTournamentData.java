/*
 * Groups match rows under one tournament name and carries an expanded flag that only setExpanded
 * changes; the flag starts false.
 */
package com.lanribex.models.playerStatInfo;

import java.util.List;

public class PlayerStatInfoTournamentData {
    
    String tournamentName;
    boolean isExpanded;

    /**
     * Starts null until set; the getter hands back this same list, so changes made through it show
     * up here.
     */
    List<PlayerStatInfoMatchData> playerStatInfoMatchDataList;

    public List<PlayerStatInfoMatchData> getPlayerStatInfoMatchDataList() {
        return playerStatInfoMatchDataList;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setPlayerStatInfoMatchDataList(List<PlayerStatInfoMatchData> playerStatInfoMatchDataList) {
        this.playerStatInfoMatchDataList = playerStatInfoMatchDataList;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }
}
