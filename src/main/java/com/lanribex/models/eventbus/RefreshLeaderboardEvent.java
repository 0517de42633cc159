/*
 * Mutable holder pairing a ContestStatus2 value with an AppUtils2.ContestOutcome value. Both
 * fields start null and are set by separate setters, so a reader can see one set and the other
 * still null, and nothing checks that the two agree.
 */
package com.lanribex.models.eventbus;

import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ContestStatus2;

public class RefreshLeaderboardEvent {

    ContestStatus2 match_status;
    AppUtils2.ContestOutcome winning_status;

    public ContestStatus2 getMatch_status() {
        return match_status;
    }

    public AppUtils2.ContestOutcome getWinning_status() {
        return winning_status;
    }

    public void setMatch_status(ContestStatus2 match_status) {
        this.match_status = match_status;
    }

    public void setWinning_status(AppUtils2.ContestOutcome winning_status) {
        this.winning_status = winning_status;
    }
}
