/*
 * Holds one leaderboard row: user identity, team name, points, rank, rise, the cash, coin, gem and
 * merchandise rewards, and a refund amount. Identity rests on userId alone, since equals and
 * hashCode ignore every other field. Rows for the same user therefore match in lists, sets and
 * maps even when their rank or points differ. Fields are filled only through setters and start at
 * Java defaults.
 */
package com.lanribex.models.ContestListKt;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderBoardResponse {

    private String alias;

    private String avatar;

    /**
     * A numeric id kept separate from userId; it plays no part in equality.
     */
    private long id;

    private double points;

    private String profileImage;

    private int rank;

    private long refundCoin;

    /**
     * Primitive double, so an unset cash reward reads as 0.0, unlike CumulativeLeaderBoard's
     * nullable Double.
     */
    private double rewardCash;

    private long rewardCoin;

    private int rewardGems;

    private String rewardMerchandise;

    private int rise;

    private String userId;

    private String userTeamName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact runtime class; because the class is final, this in effect rejects
        // only null and objects of other types.
        if (obj == null || ((Object) this).getClass() != obj.getClass())
            return false;
        LeaderBoardResponse that = (LeaderBoardResponse) obj;
        // Null-safe comparison, so two rows with a null userId are equal. For example, rows with
        // userId "u1" ranked 2 and 5 are equal, and a HashSet keeps only the first one added.
        return Intrinsics.areEqual(userId, that.userId);
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final long getId() {
        return this.id;
    }

    public final double getPoints() {
        return this.points;
    }

    public final String getProfileImage() {
        return this.profileImage;
    }

    public final int getRank() {
        return this.rank;
    }

    public final long getRefundCoin() {
        return this.refundCoin;
    }

    public final double getRewardCash() {
        return this.rewardCash;
    }

    public final long getRewardCoin() {
        return this.rewardCoin;
    }

    public final int getRewardGems() {
        return this.rewardGems;
    }

    public final String getRewardMerchandise() {
        return this.rewardMerchandise;
    }

    public final int getRise() {
        return this.rise;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserTeamName() {
        return this.userTeamName;
    }

    @Override
    public int hashCode() {
        // Hashes only userId so that equal rows land in the same bucket; a null userId hashes to
        // 31.
        return Objects.hash(this.userId);
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setPoints(double points) {
        this.points = points;
    }

    public final void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setRefundCoin(long refundCoin) {
        this.refundCoin = refundCoin;
    }

    public final void setRewardCash(double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setRewardCoin(long rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public final void setRewardGems(int rewardGems) {
        this.rewardGems = rewardGems;
    }

    public final void setRewardMerchandise(String rewardMerchandise) {
        this.rewardMerchandise = rewardMerchandise;
    }

    public final void setRise(int rise) {
        this.rise = rise;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserTeamName(String userTeamName) {
        this.userTeamName = userTeamName;
    }
}
