/*
 * Reports one selected MatchTeamPlayer; PlayerActionCallback builds on it.
 */
package com.lanribex.callbacks;

import com.lanribex.models.squadKt.MatchTeamPlayer;

public interface PlayerSelectCallback {

    void onPlayerSelected(MatchTeamPlayer matchTeamPlayer);

}
