/*
 * Describes one bowler row with name, overs, maidens, runs and wickets, all kept as strings. It is
 * the element type of SummaryBean's bowler list, and unknown keys are ignored during Firebase
 * mapping.
 */
package com.lanribex.models.commentary;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class BowlersBean {

    public final String getBowler() {
        return this.bowler;
    }

    public final String getMaidens() {
        return this.maidens;
    }

    public final String getOvers() {
        return this.overs;
    }

    public final String getRuns() {
        return this.runs;
    }

    public final String getWickets() {
        return this.wickets;
    }

    public final void setBowler(String bowler) {
        this.bowler = bowler;
    }

    public final void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public final void setOvers(String overs) {
        this.overs = overs;
    }

    public final void setRuns(String runs) {
        this.runs = runs;
    }

    public final void setWickets(String wickets) {
        this.wickets = wickets;
    }

    /**
     * Keeping the figures as text preserves them exactly as stored. Any totals or sorting by
     * wickets or runs must parse them first and allow for null.
     */
    private String bowler;
    private String runs;
    private String maidens;
    private String wickets;
    private String overs;
}
