/*
 * Firebase-mapped record of a single match: its id and time values, status and update text, the
 * two teams, contest and admin details, a mini scorecard and a few further status strings. Each
 * field has a plain getter and setter so the database mapper can read and write it, and the class
 * annotation makes the mapper skip stored keys with no matching property. toString prints only
 * part of the record.
 */
package com.lanribex.models;

import com.lanribex.models.fantasyhome.Team1;
import com.lanribex.models.miniscorecard.MiniScorecard;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MatchData {
    /**
     * id and the other long fields are primitives, so a key missing from the stored data leaves
     * them 0, while the String and object fields stay null.
     */
    private long id;

    private long cutoffTime;

    private long startTime;

    private String matchStatus;

    private String matchUpdate;

    /**
     * Both teams share the type Team1.
     */
    private Team1 team1;

    private Team1 team2;

    private String contestCode;

    private String adminNote;

    private String matchType;

    private String day;

    private String addonStatus;

    private String usersPlaying;
    private String winningStatus;

    /**
     * This MiniScorecard comes from the miniscorecard package, a different type from the one
     * LeaderBoardViewPagerDto imports from contestMiniscorecardKt, so the two cannot be assigned
     * to each other.
     */
    private MiniScorecard miniScorecard;

    /**
     * Held as a long value, not a team object.
     */
    private long battedFirst;
    private long timestamp;

    public String getAddonStatus() {
        return addonStatus;
    }

    public String getAdminNote() {
        return adminNote;
    }

    public long getBattedFirst() {
        return battedFirst;
    }

    public String getContestCode() {
        return contestCode;
    }

    public long getCutoffTime() {
        return cutoffTime;
    }

    public String getDay() {
        return day;
    }

    public long getId() {
        return id;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getMatchUpdate() {
        return matchUpdate;
    }

    public MiniScorecard getMiniScorecard() {
        return miniScorecard;
    }

    public long getStartTime() {
        return startTime;
    }

    public Team1 getTeam1() {
        return team1;
    }

    public Team1 getTeam2() {
        return team2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUsersPlaying() {
        return usersPlaying;
    }

    public String getWinningStatus() {
        return winningStatus;
    }

    public void setAddonStatus(String addonStatus) {
        this.addonStatus = addonStatus;
    }

    public void setAdminNote(String adminNote) {
        this.adminNote = adminNote;
    }

    public void setBattedFirst(long battedFirst) {
        this.battedFirst = battedFirst;
    }

    public void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public void setCutoffTime(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setMatchUpdate(String matchUpdate) {
        this.matchUpdate = matchUpdate;
    }

    public void setMiniScorecard(MiniScorecard miniScorecard) {
        this.miniScorecard = miniScorecard;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTeam1(Team1 team1) {
        this.team1 = team1;
    }

    public void setTeam2(Team1 team2) {
        this.team2 = team2;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUsersPlaying(String usersPlaying) {
        this.usersPlaying = usersPlaying;
    }

    public void setWinningStatus(String winningStatus) {
        this.winningStatus = winningStatus;
    }

    @Override
    public String toString() {
        // Leaves out addonStatus, usersPlaying, winningStatus, battedFirst and timestamp; the
        // teams and scorecard print through their own toString.
        return "MatchData{" +
                "id=" + id +
                ", cutoffTime=" + cutoffTime +
                ", startTime=" + startTime +
                ", matchStatus='" + matchStatus + '\'' +
                ", matchUpdate='" + matchUpdate + '\'' +
                ", team1=" + team1 +
                ", team2=" + team2 +
                ", contestCode='" + contestCode + '\'' +
                ", adminNote='" + adminNote + '\'' +
                ", matchType='" + matchType + '\'' +
                ", day='" + day + '\'' +
                ", miniScorecard=" + miniScorecard +
                '}';
    }
}
