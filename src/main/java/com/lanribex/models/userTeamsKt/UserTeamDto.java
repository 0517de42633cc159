/*
 * Wraps a list of UserTeam. The getter returns the stored reference itself, which stays null until
 * setUserteamList runs.
 */
package com.lanribex.models.userTeamsKt;

import java.util.List;

public final class UserTeamDto {
    public final List<UserTeam> getUserteamList() {
        return userteamList;
    }

    public final void setUserteamList(List<UserTeam> userteamList) {
        this.userteamList = userteamList;
    }

    private List<UserTeam> userteamList;
}
