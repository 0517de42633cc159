/*
 * Read-only container that pairs a message and a user team id with lists of Teamstatus rows and
 * PowerUps. It has only getters, and nothing in the class assigns its fields.
 */
package com.lanribex.models.teamStatusKt;

import java.util.List;

public final class TeamMap {

    public final String getMessage() {
        return this.message;
    }

    public final List<Teamstatus> getTeamStatus() {
        return this.teamStatus;
    }

    public final List<PowerUps> getPowerUps() {
        return this.powerUps;
    }

    public final int getUserTeamId() {
        return this.userTeamId;
    }

    private String message;
    private List<Teamstatus> teamStatus;
    private List<PowerUps> powerUps;
    private int userTeamId;
}
