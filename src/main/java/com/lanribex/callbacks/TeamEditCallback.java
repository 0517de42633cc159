/*
 * Reports team edits to the implementer: a new name, a new code, or a removed player.
 */
package com.lanribex.callbacks;

import com.lanribex.models.squadKt.MatchTeamPlayer;

public interface TeamEditCallback {

    void onNameChanged(String name);

    void onCodeChanged(String code);

    void onPlayerRemoved(MatchTeamPlayer matchTeamPlayer);

}
