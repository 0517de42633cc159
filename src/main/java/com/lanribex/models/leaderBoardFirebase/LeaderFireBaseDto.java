/*
 * Bundles a contest item with a match status, a bucket size and three identifier strings into an
 * object whose fields are all final and set once in the constructor. After construction only the
 * getters remain, so the references it holds cannot be replaced, although the objects they point
 * to may still change.
 */
package com.lanribex.models.leaderBoardFirebase;

import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.utils.ContestStatus2;

public final class LeaderFireBaseDto {
    private final ContestStatus2 match_status;
    private final int mBucketSize;
    private final String mUserId;
    private final String mCelebUserId;
    private final String mChallengerType;

    /**
     * A final field, so the constructor must assign it exactly once.
     */
    private final ContestItem contestItem;

    public final ContestItem getContestItem() {
        return this.contestItem;
    }

    /**
     * The arguments map in this order to contestItem, match_status, mBucketSize, mUserId,
     * mCelebUserId and mChallengerType; celbUserId is stored in mCelebUserId, and none of the
     * values are checked for null.
     */
    public LeaderFireBaseDto(
            ContestItem contestItem,
            ContestStatus2 status2,
            int bucketSize,
            String userId,
            String celbUserId,
            String challengerType
    ) {

        this.contestItem = contestItem;
        match_status = status2;
        mBucketSize = bucketSize;
        mUserId = userId;
        mCelebUserId = celbUserId;
        mChallengerType = challengerType;

    }

    public final int getMBucketSize() {
        return this.mBucketSize;
    }

    public final ContestStatus2 getMatch_status() {
        return this.match_status;
    }

    public final String getMCelebUserId() {
        return this.mCelebUserId;
    }

    public final String getMChallengerType() {
        return this.mChallengerType;
    }

    public final String getMUserId() {
        return this.mUserId;
    }
}
