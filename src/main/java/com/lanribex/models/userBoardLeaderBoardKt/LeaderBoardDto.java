/*
 * Mutable carrier for what one leaderboard view of a contest needs: the ranked PositionBucket
 * list, match and contest status values, contest identifiers, team and winner counts, prize
 * distribution rows and cumulative details. It does no work of its own. Values go in through the
 * long constructor or the setters and come out unchanged through the getters, so any checks on
 * them must happen in the code that fills or reads it.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.contestKt.CumulativeDetailItem;
import com.lanribex.models.contestKt.MerchandisePrizeDistribution;
import com.lanribex.utils.AppUtils2.ContestOutcome;
import com.lanribex.utils.ContestStatus2;

import java.util.List;

public final class LeaderBoardDto {
    private List<CumulativeDetailItem> cumulativeDetails;
    /**
     * Boxed Boolean, so readers must handle null when neither the constructor nor the setter
     * supplied a value.
     */
    private Boolean cumulativeLeaderBoard;
    private String leagueType;
    /**
     * Like winnerCount, this stays null in a no-arg instance, because only fileAvailable and
     * currentUserTeamCount get initial values.
     */
    private Long teamCount;
    private List<PositionBucket> positionBucketList;

    private ContestOutcome winning_status;
    private String contestCode;
    private String mUserId;
    private Integer winnerCount;
    /**
     * Starts at 0 when the no-arg constructor is used. The full constructor runs this initializer
     * through this() and then overwrites it with its argument, so passing null there leaves it
     * null rather than 0.
     */
    private Integer fileAvailable = 0;

    private List<MerchandisePrizeDistribution> distributionCriteriaList;
    private Match match;
    /**
     * Has the same initial value of 0 and the same overwrite rule in the full constructor as
     * fileAvailable.
     */
    private Integer currentUserTeamCount = 0;
    /**
     * Primitive ints, so selectedTab and mCelbRank read as 0 until set and can never be null.
     */
    private int selectedTab;
    private int mCelbRank;
    private ContestStatus2 match_status;

    public LeaderBoardDto() {
    }

    public final String getContestCode() {
        return this.contestCode;
    }

    public final List<CumulativeDetailItem> getCumulativeDetails() {
        return this.cumulativeDetails;
    }

    public final Boolean getCumulativeLeaderBoard() {
        return this.cumulativeLeaderBoard;
    }

    public final Integer getCurrentUserTeamCount() {
        return this.currentUserTeamCount;
    }

    public final List<MerchandisePrizeDistribution> getDistributionCriteriaList() {
        return this.distributionCriteriaList;
    }

    public final Integer getFileAvailable() {
        return this.fileAvailable;
    }

    public final String getLeagueType() {
        return this.leagueType;
    }

    public final int getMCelbRank() {
        return this.mCelbRank;
    }

    public final String getMUserId() {
        return this.mUserId;
    }

    public final Match getMatch() {
        return this.match;
    }

    public final ContestStatus2 getMatch_status() {
        return this.match_status;
    }

    public final List<PositionBucket> getPositionBucketList() {
        return this.positionBucketList;
    }

    public final int getSelectedTab() {
        return this.selectedTab;
    }

    public final Long getTeamCount() {
        return this.teamCount;
    }

    public final Integer getWinnerCount() {
        return this.winnerCount;
    }

    public final ContestOutcome getWinning_status() {
        return this.winning_status;
    }

    public final void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public final void setCumulativeDetails(List<CumulativeDetailItem> cumulativeDetails) {
        this.cumulativeDetails = cumulativeDetails;
    }

    public final void setCumulativeLeaderBoard(Boolean cumulativeLeaderBoard) {
        this.cumulativeLeaderBoard = cumulativeLeaderBoard;
    }

    public final void setCurrentUserTeamCount(Integer currentUserTeamCount) {
        this.currentUserTeamCount = currentUserTeamCount;
    }

    public final void setDistributionCriteriaList(List<MerchandisePrizeDistribution> distributionCriteriaList) {
        this.distributionCriteriaList = distributionCriteriaList;
    }

    public final void setFileAvailable(Integer fileAvailable) {
        this.fileAvailable = fileAvailable;
    }

    public final void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public final void setMCelbRank(int mCelbRank) {
        this.mCelbRank = mCelbRank;
    }

    public final void setMUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public final void setMatch(Match match) {
        this.match = match;
    }

    public final void setMatch_status(ContestStatus2 match_status) {
        this.match_status = match_status;
    }

    public final void setPositionBucketList(List<PositionBucket> positionBucketList) {
        this.positionBucketList = positionBucketList;
    }

    public final void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public final void setTeamCount(Long teamCount) {
        this.teamCount = teamCount;
    }

    public final void setWinnerCount(Integer winnerCount) {
        this.winnerCount = winnerCount;
    }

    public final void setWinning_status(ContestOutcome winning_status) {
        this.winning_status = winning_status;
    }

    /**
     * Parameters come in a different order from the field declarations, for example match_status
     * second and match last, so positional calls must follow this signature and not the field
     * list. Every argument is stored as given, with no null or range checks.
     */
    public LeaderBoardDto(List<PositionBucket> positionBucketList, ContestStatus2 match_status, ContestOutcome winning_status, String leagueType, String contestCode, String mUserId, Boolean cumulativeLeaderBoard, Long teamCount, Integer winnerCount, Integer fileAvailable, List<MerchandisePrizeDistribution> distributionCriteriaList, Integer currentUserTeamCount, List<CumulativeDetailItem> cumulativeDetails, int selectedTab, int mCelbRank, Match match) {
        // Runs the field initializers first; the assignments below then replace them.
        this();
        this.positionBucketList = positionBucketList;
        this.match_status = match_status;
        this.winning_status = winning_status;
        this.leagueType = leagueType;
        this.contestCode = contestCode;
        this.mUserId = mUserId;
        this.cumulativeLeaderBoard = cumulativeLeaderBoard;
        this.teamCount = teamCount;
        this.winnerCount = winnerCount;
        this.fileAvailable = fileAvailable;
        this.distributionCriteriaList = distributionCriteriaList;
        this.currentUserTeamCount = currentUserTeamCount;
        this.cumulativeDetails = cumulativeDetails;
        this.selectedTab = selectedTab;
        this.mCelbRank = mCelbRank;
        this.match = match;
    }
}
