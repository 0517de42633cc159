/*
 * Holds twelve text fields describing match state, such as run rate, partnership, last wicket
 * details, session and weather. Each field has a getter and setter, and there is no cross-field
 * logic. CommentaryResponse carries one instance next to its list of Commentary items.
 */
package com.lanribex.models.commentary;

public final class AdditionalCommentaryInfo {
    
    public final String getCurrentTime() {
        return this.currentTime;
    }

    public final String getDay() {
        return this.day;
    }

    public final String getInning() {
        return this.inning;
    }

    public final String getLastWicket() {
        return this.lastWicket;
    }

    /**
     * lastWicket, lastWicketHowOut and lastWicketScore are three separate strings with no link in
     * code, so updating one does not touch the other two.
     */
    public final String getLastWicketHowOut() {
        return this.lastWicketHowOut;
    }

    public final String getLastWicketScore() {
        return this.lastWicketScore;
    }

    public final String getMatchUpdate() {
        return this.matchUpdate;
    }

    /**
     * Count-like values such as overLeft and runRate are stored as strings. A caller doing
     * arithmetic must parse them and handle null or non-numeric text itself.
     */
    public final String getOverLeft() {
        return this.overLeft;
    }

    public final String getPartnership() {
        return this.partnership;
    }

    public final String getRunRate() {
        return this.runRate;
    }

    public final String getSession() {
        return this.session;
    }

    public final String getWeather() {
        return this.weather;
    }

    public final void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setInning(String inning) {
        this.inning = inning;
    }

    public final void setLastWicket(String lastWicket) {
        this.lastWicket = lastWicket;
    }

    public final void setLastWicketHowOut(String lastWicketHowOut) {
        this.lastWicketHowOut = lastWicketHowOut;
    }

    public final void setLastWicketScore(String lastWicketScore) {
        this.lastWicketScore = lastWicketScore;
    }

    public final void setMatchUpdate(String matchUpdate) {
        this.matchUpdate = matchUpdate;
    }

    public final void setOverLeft(String overLeft) {
        this.overLeft = overLeft;
    }

    public final void setPartnership(String partnership) {
        this.partnership = partnership;
    }

    public final void setRunRate(String runRate) {
        this.runRate = runRate;
    }

    public final void setSession(String session) {
        this.session = session;
    }

    public final void setWeather(String weather) {
        this.weather = weather;
    }

    /**
     * Fields are declared in a different order from the accessors. Pairs are matched by name, not
     * position, so reordering either block leaves every getter and setter bound to the same field.
     */
    private String currentTime;
    private String runRate;
    private String inning;
    private String lastWicketScore;
    private String overLeft;
    private String partnership;
    private String matchUpdate;
    private String lastWicketHowOut;
    private String lastWicket;
    private String session;
    private String weather;
    private String day;
}
