package com.lanribex.listeners;

import com.lanribex.models.userTeamsKt.UserTeam;

/**
 * Reports edit or share of a user team.
 */
public interface UserTeamActionCallback {

    void onEditTeam(UserTeam userTeam);

    void onShareTeam(UserTeam userTeam);
}
