/*
 * Extends player selection with toggling a player in or out and opening that player's details.
 */
package com.lanribex.callbacks;

import com.lanribex.models.squadKt.MatchTeamPlayer;

public interface PlayerActionCallback extends PlayerSelectCallback {

    void onPlayerToggled(MatchTeamPlayer matchTeamPlayer, boolean add);

    void onPlayerDetails(MatchTeamPlayer matchTeamPlayer);
}
