/*
 * Names a match and the ids of players already picked. The ids are Integer, matching
 * AutoPickPlayer.playerId, and the ArrayList keeps their order and any duplicates.
 */
package com.lanribex.models.autopick;

import java.util.ArrayList;

public final class AutoPickTeamRequest {
    private Long matchId;
    private ArrayList<Integer> pickedPlayerIds;

    public final Long getMatchId() {
        return this.matchId;
    }

    public final ArrayList<Integer> getPickedPlayerIds() {
        return this.pickedPlayerIds;
    }

    public final void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public final void setPickedPlayerIds(ArrayList<Integer> pickedPlayerIds) {
        this.pickedPlayerIds = pickedPlayerIds;
    }
}
