/*
 * Groups a Match with its list of players and a long server time as a plain mutable holder; the
 * getter returns the stored list reference itself, so changes made through it show up here.
 */
package com.lanribex.models.squadKt;

import com.lanribex.models.MatchKt.Match;

import java.util.List;

public final class SquadData {
    private Match match;

    private List<MatchTeamPlayer> matchTeamPlayers;
    private long serverTime;

    public final Match getMatch() {
        return this.match;
    }

    public final List<MatchTeamPlayer> getMatchTeamPlayers() {
        return this.matchTeamPlayers;
    }

    public final long getServerTime() {
        return this.serverTime;
    }

    public final void setMatch(Match match) {
        this.match = match;
    }

    public final void setMatchTeamPlayers(List<MatchTeamPlayer> matchTeamPlayers) {
        this.matchTeamPlayers = matchTeamPlayers;
    }

    public final void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
