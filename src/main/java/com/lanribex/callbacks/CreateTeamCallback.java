/*
 * Reports a team switch, or submission of a create-team option with its team id and match.
 */
package com.lanribex.callbacks;

import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto;

public interface CreateTeamCallback {

    public void onTeamSwitched();

    public void onCreateTeamSubmit(CreateTeamOptionDto optionDto, Long teamId, Match match);

}
