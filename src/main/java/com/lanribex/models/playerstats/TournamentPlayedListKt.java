/*
 * Holds the same id, name and expanded flag as TournamentPlayedList, but id and name have no
 * setters here, so only the expanded flag can be changed through this class.
 */
package com.lanribex.models.playerstats;

public final class TournamentPlayedListKt {
    private Long id;
    private boolean isExpanded;
    private String tournamentName;

    public final Long getId() {
        return id;
    }

    public final String getTournamentName() {
        return tournamentName;
    }

    public final boolean isExpanded() {
        return isExpanded;
    }

    public final void setExpanded(boolean value) {
        this.isExpanded = value;
    }
}
