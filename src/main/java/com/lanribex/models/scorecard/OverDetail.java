/*
 * One delivery entry in a CurrentOver list: the runs scored and a String score type, both stored
 * as set.
 */
package com.lanribex.models.scorecard;

public class OverDetail {
    public int getRuns() {
        return runs;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    int runs;
    String scoreType;
}
