package com.lanribex.models.playerstats;

import com.google.gson.r.a;

public class TournamentPlayedList {
    @a
    private Long id;
    @a
    private String tournamentName;
    /**
     * UI state only: it has no annotation, so it is not filled from JSON and starts false.
     */
    private boolean isExpanded;

    public Long getId() {
        return id;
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

    public void setId(Long id) {
        this.id = id;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

}
