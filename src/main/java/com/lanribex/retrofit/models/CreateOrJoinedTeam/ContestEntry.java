/*
 * matchId and userTeamId are boxed Longs and may be null. All four values are fixed by the
 * constructor and have no getters.
 */
package com.lanribex.retrofit.models.CreateOrJoinedTeam;

/**
 * Request body that joins a contest of a match with one of the user's teams.
 */
public class ContestEntry {
    private Long matchId;
    private String contestCode;
    private Long userTeamId;
    private String userId;

    public ContestEntry(Long matchId, String contestCode, Long userTeamId, String userId) {
        this.matchId = matchId;
        this.contestCode = contestCode;
        this.userTeamId = userTeamId;
        this.userId = userId;
    }
}
