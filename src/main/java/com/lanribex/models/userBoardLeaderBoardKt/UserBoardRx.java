/*
 * Mutable result holder for a user board query: the user's own PositionBucket, a list of buckets
 * and a response code. It is filled either by setters after the no-arg constructor or all at once
 * by the three-argument constructor.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import java.util.List;

public final class UserBoardRx {

    /**
     * Primitive int, so it reads 0 rather than null when never set; the two references stay null
     * until assigned.
     */
    private int responseCode;
    private PositionBucket userBoardPositionBucket;
    private List<PositionBucket> positionBucketList;

    public UserBoardRx() {
    }

    public final List<PositionBucket> getPositionBucketList() {
        return this.positionBucketList;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public final PositionBucket getUserBoardPositionBucket() {
        return this.userBoardPositionBucket;
    }

    public final void setPositionBucketList(List<PositionBucket> positionBucketList) {
        this.positionBucketList = positionBucketList;
    }

    public final void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public final void setUserBoardPositionBucket(PositionBucket userBoardPositionBucket) {
        this.userBoardPositionBucket = userBoardPositionBucket;
    }

    public UserBoardRx(PositionBucket userBoardPositionBucket, List<PositionBucket> positionBucketList, int responseCode) {
        this();
        this.userBoardPositionBucket = userBoardPositionBucket;
        this.positionBucketList = positionBucketList;
        this.responseCode = responseCode;
    }
}
