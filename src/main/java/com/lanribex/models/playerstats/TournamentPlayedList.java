/*
 * Pairs a tournament id and name read from JSON with a local expanded flag.
 */
package com.lanribex.models.playerstats;

import com.google.gson.annotations.Expose;

public class TournamentPlayedList {
    @Expose
    private Long id;
    @Expose
    private String tournamentName;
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
