/*
 * Holds one user's team standing: points, rank, rise, the reward and refund amounts, the team name
 * and user id, and a map of power-ups keyed by string. It is a mutable holder with no logic;
 * primitive fields default to 0 when never set, while rewardCash, teamName, userId and powerUpIds
 * default to null.
 */
package com.lanribex.models.ContestListKt;

import com.lanribex.models.PowerUps;

import java.util.Map;

public final class UserTeamsBean {
    private double points;

    /**
     * Declared with a wildcard so setPowerUpIds accepts maps of any PowerUps subtype;
     * getPowerUpIds casts it back without copying.
     */
    private java.util.Map<java.lang.String, ? extends PowerUps> powerUpIds;


    private int rank;

    private int refundAmount;

    /**
     * Boxed, unlike rewardCoin, so a missing cash reward reads as null rather than 0.0; callers
     * that unbox it must handle null.
     */
    private java.lang.Double rewardCash;

    private int rewardCoin;

    private int rise;

    private java.lang.String teamName;

    private java.lang.String userId;

    public final double getPoints() {
        return this.points;
    }

    public final Map<String, PowerUps> getPowerUpIds() {
        return (Map<String, PowerUps>) this.powerUpIds;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getRefundAmount() {
        return this.refundAmount;
    }

    public final java.lang.Double getRewardCash() {
        return this.rewardCash;
    }

    public final int getRewardCoin() {
        return this.rewardCoin;
    }

    public final int getRise() {
        return this.rise;
    }

    public final java.lang.String getTeamName() {
        return this.teamName;
    }

    public final java.lang.String getUserId() {
        return this.userId;
    }

    public final void setPoints(double points) {
        this.points = points;
    }

    public final void setPowerUpIds(Map<String, ? extends PowerUps> powerUpIds) {
        this.powerUpIds = powerUpIds;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public final void setRewardCash(java.lang.Double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public final void setRise(int rise) {
        this.rise = rise;
    }

    public final void setTeamName(java.lang.String teamName) {
        this.teamName = teamName;
    }

    public final void setUserId(java.lang.String userId) {
        this.userId = userId;
    }
}
