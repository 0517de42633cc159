/*
 * Holds the detail of a single ball: batsman, bowler, over, runs, commentary text, dismissal
 * details, three boolean markers and a nested SummaryBean. Firebase maps it through the getter and
 * setter pairs and ignores unknown keys.
 */
package com.lanribex.models.commentary;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class CommentaryBean {
    public final String getBatsman() {
        return this.batsman;
    }

    public final void setBatsman(String batsman) {
        this.batsman = batsman;
    }

    public final String getBowler() {
        return this.bowler;
    }

    public final void setBowler(String bowler) {
        this.bowler = bowler;
    }

    public final String getCommentary() {
        return this.commentary;
    }

    public final void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getDismissalDetail() {
        return this.dismissalDetail;
    }

    public final void setDismissalDetail(String dismissalDetail) {
        this.dismissalDetail = dismissalDetail;
    }

    public final String getDismissed() {
        return this.dismissed;
    }

    public final void setDismissed(String dismissed) {
        this.dismissed = dismissed;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Firebase names these properties from the accessors, so getIsball and setIsball map the key
     * isball, and likewise for isboundary and iswicket. Renaming an accessor changes the key it
     * reads.
     */
    public final boolean getIsball() {
        return this.isball;
    }

    public final void setIsball(boolean isball) {
        this.isball = isball;
    }

    public final boolean getIsboundary() {
        return this.isboundary;
    }

    public final void setIsboundary(boolean isboundary) {
        this.isboundary = isboundary;
    }

    /**
     * All three markers are primitive, so a missing key leaves them false. Nothing here keeps them
     * consistent with each other or with dismissed and dismissalDetail.
     */
    public final boolean getIswicket() {
        return this.iswicket;
    }

    public final void setIswicket(boolean iswicket) {
        this.iswicket = iswicket;
    }

    public final String getOver() {
        return this.over;
    }

    public final void setOver(String over) {
        this.over = over;
    }

    public final String getRuns() {
        return this.runs;
    }

    public final void setRuns(String runs) {
        this.runs = runs;
    }

    /**
     * The summary is a nested object mapped through SummaryBean's own accessors, and it is null
     * when its key is absent.
     */
    public final SummaryBean getSummary() {
        return this.summary;
    }

    public final void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    private String detail;
    private String bowler;
    private String over;
    private boolean isboundary;
    private String batsman;
    private boolean iswicket;
    /**
     * This id is a String, separate from the long commentaryMultiplierId that Commentary uses for
     * equality.
     */
    private String id;
    private SummaryBean summary;
    private String dismissed;
    private boolean isball;
    private String dismissalDetail;
    private String commentary;
    private String runs;
}
