/*
 * The player list is stored as passed, not copied, so changes the caller later makes to it show in
 * this object. matchId is a boxed Long, and every field is fixed by the constructor with no
 * getter.
 */
package com.lanribex.retrofit.models.CreateOrJoinedTeam;

import com.lanribex.retrofit.entity.PlayerSelection;

import java.util.List;

/**
 * Request body that creates or updates a user team of a match; leagueType and shareCode may be
 * null.
 */
public class SaveTeamInput {
    private String userId;
    private Long matchId;
    private List<PlayerSelection> userTeamPlayers;
    private String leagueType;
    private String shareCode;

    public SaveTeamInput(String userId, Long matchId, List<PlayerSelection> userTeamPlayers, String leagueType, String shareCode) {
        this.userId = userId;
        this.matchId = matchId;
        this.userTeamPlayers = userTeamPlayers;
        this.leagueType = leagueType;
        this.shareCode = shareCode;
    }
}
