/*
 * Plain mutable holder for one team's cumulative leaderboard standing: points, rank, rise, cash
 * and coin rewards, and team name. It declares no constructor, no equality override and no checks.
 * Every field starts at Java's default, and two instances are equal only when they are the same
 * object.
 */
package com.lanribex.models.ContestListKt;

public final class CumulativeLeaderBoard {
    private float cumulativePoints;
    private int cumulativeRank;
    private int cumulativeRise;
    /**
     * Boxed Double, so an unset cash reward stays null, unlike rewardCoin, which defaults to 0.
     */
    private Double rewardCash;
    private long rewardCoin;
    private String teamName;

    public final float getCumulativePoints() {
        return this.cumulativePoints;
    }

    public final int getCumulativeRank() {
        return this.cumulativeRank;
    }

    public final int getCumulativeRise() {
        return this.cumulativeRise;
    }

    public final Double getRewardCash() {
        return this.rewardCash;
    }

    public final long getRewardCoin() {
        return this.rewardCoin;
    }

    public final String getTeamName() {
        return this.teamName;
    }

    public final void setCumulativePoints(float cumulativePoints) {
        this.cumulativePoints = cumulativePoints;
    }

    public final void setCumulativeRank(int cumulativeRank) {
        this.cumulativeRank = cumulativeRank;
    }

    public final void setCumulativeRise(int cumulativeRise) {
        this.cumulativeRise = cumulativeRise;
    }

    public final void setRewardCash(Double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setRewardCoin(long rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public final void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
