/*
 * Holder for values a leaderboard page shows: prize values, team counts and limits, a mini
 * scorecard, challenger and league types, a match id, the number of winners and two scorecard
 * availability flags. Instances are built either with the nine-argument constructor or with the
 * no-argument one and setters. Neither constructor sets the two availability flags; only their
 * setters do, so they read false until set.
 */
package com.lanribex.models;

import com.lanribex.models.ContestListKt.PrizeValueInfo;
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * The database mapper skips stored keys with no matching property.
 */
@IgnoreExtraProperties
public final class LeaderBoardViewPagerDto {
    private List<PrizeValueInfo> prizeValues;
    /**
     * Held as a String, unlike the int limits next to it, so comparing it with maxTeams needs a
     * parse first.
     */
    private String mTeamCount;
    private int maxTeams;
    private int maxTeamsPerUser;
    private MiniScorecard mMiniScorecard;

    private String mChallengerType;
    private String mLeagueType;
    /**
     * Boxed Long, so it can be null; unboxing a null result of getMatchId into a long throws
     * NullPointerException.
     */
    private Long matchId;

    private int totalWinners;

    private boolean miniscorecardAvailable;

    private boolean fullscorecardAvailable;

    public final List<PrizeValueInfo> getPrizeValues() {
        return this.prizeValues;
    }

    public final void setPrizeValues(List<PrizeValueInfo> prizeValues) {
        this.prizeValues = prizeValues;
    }

    public final String getMTeamCount() {
        return this.mTeamCount;
    }

    public final void setMTeamCount(String mTeamCount) {
        this.mTeamCount = mTeamCount;
    }

    public final int getMaxTeams() {
        return this.maxTeams;
    }

    public final void setMaxTeams(int maxTeams) {
        this.maxTeams = maxTeams;
    }

    public final int getMaxTeamsPerUser() {
        return this.maxTeamsPerUser;
    }

    public final void setMaxTeamsPerUser(int maxTeamsPerUser) {
        this.maxTeamsPerUser = maxTeamsPerUser;
    }

    public final MiniScorecard getMMiniScorecard() {
        return this.mMiniScorecard;
    }

    public final void setMMiniScorecard(MiniScorecard mMiniScorecard) {
        this.mMiniScorecard = mMiniScorecard;
    }

    public final String getMChallengerType() {
        return this.mChallengerType;
    }

    public final void setMChallengerType(String mChallengerType) {
        this.mChallengerType = mChallengerType;
    }

    public final String getMLeagueType() {
        return this.mLeagueType;
    }

    public final void setMLeagueType(String mLeagueType) {
        this.mLeagueType = mLeagueType;
    }

    public final Long getMatchId() {
        return this.matchId;
    }

    public final void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public final int getTotalWinners() {
        return this.totalWinners;
    }

    public final void setTotalWinners(int totalWinners) {
        this.totalWinners = totalWinners;
    }

    public final boolean getMiniscorecardAvailable() {
        return this.miniscorecardAvailable;
    }

    public final void setMiniscorecardAvailable(boolean miniscorecardAvailable) {
        this.miniscorecardAvailable = miniscorecardAvailable;
    }

    public final boolean getFullscorecardAvailable() {
        return this.fullscorecardAvailable;
    }

    public final void setFullscorecardAvailable(boolean fullscorecardAvailable) {
        this.fullscorecardAvailable = fullscorecardAvailable;
    }

    /**
     * totalWinners is the second argument, not in the position of its field, and is assigned last.
     */
    public LeaderBoardViewPagerDto(List<PrizeValueInfo> prizeValues, int totalWinners, String mTeamCount, int maxTeams, int maxTeamsPerUser, MiniScorecard mMiniScorecard, String mChallengerType, String mLeagueType, Long matchId) {
        super();
        // The matchId argument replaces this 0 a few lines below, so passing null leaves matchId
        // null.
        this.matchId = 0L;
        this.prizeValues = prizeValues;
        this.mTeamCount = mTeamCount;
        this.maxTeams = maxTeams;
        this.maxTeamsPerUser = maxTeamsPerUser;
        this.mMiniScorecard = mMiniScorecard;
        this.mChallengerType = mChallengerType;
        this.mLeagueType = mLeagueType;
        this.matchId = matchId;
        this.totalWinners = totalWinners;
    }

    public LeaderBoardViewPagerDto() {
        super();
        // Without a later setMatchId call, getMatchId returns 0 rather than null.
        this.matchId = 0L;
    }
}
