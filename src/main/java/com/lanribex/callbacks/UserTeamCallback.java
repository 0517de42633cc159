/*
 * Reports to the implementer which UserTeam was selected.
 */
package com.lanribex.callbacks;

import com.lanribex.models.userTeamsKt.UserTeam;

public interface UserTeamCallback {
    void onUserTeamSelected(UserTeam userTeam);
}
