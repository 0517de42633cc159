/*
 * Reports that shared team details were shared, or that sharing was cancelled.
 */
package com.lanribex.callbacks;

import com.lanribex.models.teamshare.SharedTeamDetails;

public interface SharedTeamCallback {

    void onShareTeam(SharedTeamDetails sharedTeamDetails);

    void onShareCancelled(SharedTeamDetails sharedTeamDetails);
}
