/*
 * Mutable holder pairing a team name with a long user team id; both start as null and 0 until
 * their setters run, and nothing here checks their values.
 */
package com.lanribex.models.squadKt;

public final class CreateTeamErrorData {
    private String teamName;
    private long userTeamId;

    public final String getTeamName() {
        return this.teamName;
    }

    public final long getUserTeamId() {
        return this.userTeamId;
    }

    public final void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public final void setUserTeamId(long userTeamId) {
        this.userTeamId = userTeamId;
    }
}
