package com.lanribex.listeners;

import com.lanribex.models.userTeamsKt.UserTeam;

/**
 * Reports edit or removal of a user team.
 */
public interface UserTeamActionCallback {

    void onUserTeamEdit(UserTeam userTeam);

    void onUserTeamRemove(UserTeam userTeam);
}
