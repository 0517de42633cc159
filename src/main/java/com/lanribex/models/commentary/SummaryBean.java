/*
 * Summarises match figures as strings: score, runs, wickets, over, run rates, chasing details and
 * batting team. It also holds lists of batsmen, bowlers and this-over entries. It is nested inside
 * CommentaryBean and mapped by Firebase with unknown keys ignored.
 */
package com.lanribex.models.commentary;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public final class SummaryBean {

    public final List<BatsmenBean> getBatsmen() {
        return this.batsmen;
    }

    public final String getBattingTeam() {
        return this.battingTeam;
    }

    public final List<BowlersBean> getBowlers() {
        return this.bowlers;
    }

    public final String getChasingDetails() {
        return this.chasingDetails;
    }

    public final String getOver() {
        return this.over;
    }

    /**
     * requiredRunrate and runrate are both text, so code comparing them must parse each and allow
     * for null when the key is missing.
     */
    public final String getRequiredRunrate() {
        return this.requiredRunrate;
    }

    public final String getRunrate() {
        return this.runrate;
    }

    public final String getRuns() {
        return this.runs;
    }

    public final String getScore() {
        return this.score;
    }

    /**
     * thisOver holds plain strings rather than beans, so each entry is shown or parsed exactly as
     * stored.
     */
    public final List<String> getThisOver() {
        return this.thisOver;
    }

    public final String getWickets() {
        return this.wickets;
    }

    public final void setBatsmen(List<BatsmenBean> batsmen) {
        this.batsmen = batsmen;
    }

    public final void setBattingTeam(String battingTeam) {
        this.battingTeam = battingTeam;
    }

    public final void setBowlers(List<BowlersBean> bowlers) {
        this.bowlers = bowlers;
    }

    public final void setChasingDetails(String chasingDetails) {
        this.chasingDetails = chasingDetails;
    }

    public final void setOver(String over) {
        this.over = over;
    }

    public final void setRequiredRunrate(String requiredRunrate) {
        this.requiredRunrate = requiredRunrate;
    }

    public final void setRunrate(String runrate) {
        this.runrate = runrate;
    }

    public final void setRuns(String runs) {
        this.runs = runs;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setThisOver(List<String> thisOver) {
        this.thisOver = thisOver;
    }

    public final void setWickets(String wickets) {
        this.wickets = wickets;
    }

    /**
     * Score, runs and wickets are separate strings with nothing in code keeping them in step, so a
     * change to one must be mirrored by the caller.
     */
    private String score;
    private String chasingDetails;
    /**
     * The batsmen and bowlers lists are null, not empty, when their keys are absent, so callers
     * must check before iterating.
     */
    private List<BatsmenBean> batsmen;
    private String requiredRunrate;
    private String runrate;
    private String wickets;
    private String over;
    private String runs;
    private String battingTeam;
    private List<BowlersBean> bowlers;
    private List<String> thisOver;
}
