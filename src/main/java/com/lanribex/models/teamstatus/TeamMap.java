/*
 * Groups a user team id, a message, that team's Teamstatus player entries and a list of PowerUps.
 */
package com.lanribex.models.teamstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamMap {


    @SerializedName("message")
    @Expose
    private String message;
    private List<PowerUps> powerUps;
    @SerializedName("teamStatus")
    @Expose
    private List<Teamstatus> teamStatus = null;
    @SerializedName("userTeamId")
    @Expose
    private int userTeamId;

    public String getMessage() {
        return message;
    }

    public List<PowerUps> getPowerUps() {
        return powerUps;
    }

    public List<Teamstatus> getTeamStatus() {
        return teamStatus;
    }

    public int getUserTeamId() {
        return userTeamId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPowerUps(List<PowerUps> powerUps) {
        this.powerUps = powerUps;
    }

    public void setTeamStatus(List<Teamstatus> teamStatus) {
        this.teamStatus = teamStatus;
    }

    /**
     * Takes an Integer but stores an int, so passing null throws NullPointerException on unboxing.
     */
    public void setUserTeamId(Integer userTeamId) {
        this.userTeamId = userTeamId;
    }
}
