/*
 * Read-only counterpart of PlayerStatsNew whose tournament list holds TournamentPlayedListKt
 * items. It has no setters and no constructor arguments, so every field is null unless written by
 * reflection, and any getter may return null.
 */
package com.lanribex.models.playerstats;

import java.util.List;

public final class PlayerStatsNewKt {
    private String currentTeam;
    private List<String> otherTeams;
    private String playerAlias;
    private Long playerCost;
    private String playerType;
    private List<TournamentPlayedListKt> tournamentPlayedList;

    public final String getCurrentTeam() {
        return currentTeam;
    }

    public final List<String> getOtherTeams() {
        return otherTeams;
    }

    public final String getPlayerAlias() {
        return playerAlias;
    }

    public final Long getPlayerCost() {
        return playerCost;
    }

    public final String getPlayerType() {
        return playerType;
    }

    public final List<TournamentPlayedListKt> getTournamentPlayedList() {
        return tournamentPlayedList;
    }
}
