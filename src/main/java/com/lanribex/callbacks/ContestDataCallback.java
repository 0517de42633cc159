/*
 * Reports contest data, or a chosen create-team option with its team, back to the implementer.
 */
package com.lanribex.callbacks;

import com.lanribex.models.ContestListKt.ContestData;
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto;

public interface ContestDataCallback {

    /**
     * teamId is a boxed Long, so a null value can reach implementations.
     */
    void onCreateTeamOption(CreateTeamOptionDto createTeamOptionDto, Long teamId);

    void onContestData(ContestData contestData);

}
