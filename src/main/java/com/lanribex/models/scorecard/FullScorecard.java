/*
 * Top-level scorecard model that joins one MatchDetails header to the list of Innings. Both are
 * plain references set and read through the accessors, and both stay null until set.
 */
package com.lanribex.models.scorecard;

import java.util.List;

public class FullScorecard {
    public MatchDetails getMatchInfo() {
        return matchInfo;
    }

    public List<Innings> getScoreboardInningsBeanList() {
        return scoreboardInningsBeanList;
    }

    public void setMatchInfo(MatchDetails matchInfo) {
        this.matchInfo = matchInfo;
    }

    public void setScoreboardInningsBeanList(List<Innings> scoreboardInningsBeanList) {
        this.scoreboardInningsBeanList = scoreboardInningsBeanList;
    }

    private MatchDetails matchInfo;

    private List<Innings> scoreboardInningsBeanList;
}
