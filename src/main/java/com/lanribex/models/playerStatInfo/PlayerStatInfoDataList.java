/*
 * Wraps the top of a two-level tree: a list of tournaments, each holding its own list of match
 * rows; the list stays null until the setter is called.
 */
package com.lanribex.models.playerStatInfo;

import java.util.List;

public class PlayerStatInfoDataList {


    List<PlayerStatInfoTournamentData> playerStatInfoTournamentDataList;

    public List<PlayerStatInfoTournamentData> getPlayerStatInfoTournamentDataList() {
        return playerStatInfoTournamentDataList;
    }

    public void setPlayerStatInfoTournamentDataList(List<PlayerStatInfoTournamentData> playerStatInfoTournamentDataList) {
        this.playerStatInfoTournamentDataList = playerStatInfoTournamentDataList;
    }
}
