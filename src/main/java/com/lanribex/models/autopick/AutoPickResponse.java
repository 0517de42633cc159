/*
 * Wraps the list of AutoPickPlayer entries for an auto pick. The list is null until setPlayerList
 * runs.
 */
package com.lanribex.models.autopick;

import java.util.List;

public final class AutoPickResponse {
    private List<AutoPickPlayer> playerList;

    public final List<AutoPickPlayer> getPlayerList() {
        return this.playerList;
    }

    public final void setPlayerList(List<AutoPickPlayer> playerList) {
        this.playerList = playerList;
    }
}
