/*
 * Immutable result of a leaderboard fetch: a page of PositionBucket entries, the current user's
 * own bucket, a response code, an update flag and the page number. All are fixed at construction
 * and exposed through getters only.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LeaderBoardRx {
    private final boolean isLeaderBoardAPIUpdate;
    private final int pageNumber;
    private final List<PositionBucket> positionBucketList;
    private final int responseCode;
    private final PositionBucket userPositionBucket;

    // Bits 8 and 16 of the mask pick the defaults for isLeaderBoardAPIUpdate (true) and pageNumber (0).
    public LeaderBoardRx(List positionBucketList, PositionBucket userPositionBucket, int responseCode, boolean isLeaderBoardAPIUpdate, int pageNumber, int defaultsMask, DefaultConstructorMarker marker) {
        // Only bits 8 and 16 are tested, so the first three arguments always pass through
        // unchanged. For example, a mask of 24 yields true and page 0 whatever was passed, and a
        // mask of 8 forces only the flag. The marker argument is never read.
        this(positionBucketList, userPositionBucket, responseCode, (defaultsMask & 8) != 0 ? true : isLeaderBoardAPIUpdate, (defaultsMask & 16) != 0 ? 0 : pageNumber);
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final List<PositionBucket> getPositionBucketList() {
        return this.positionBucketList;
    }

    public final int getResponseCode() {
        return this.responseCode;
    }

    public final PositionBucket getUserPositionBucket() {
        return this.userPositionBucket;
    }

    public final boolean isLeaderBoardAPIUpdate() {
        return this.isLeaderBoardAPIUpdate;
    }

    public LeaderBoardRx(List<PositionBucket> positionBucketList, PositionBucket userPositionBucket, int responseCode, boolean isLeaderBoardAPIUpdate, int pageNumber) {
        this.positionBucketList = positionBucketList;
        this.userPositionBucket = userPositionBucket;
        this.responseCode = responseCode;
        this.isLeaderBoardAPIUpdate = isLeaderBoardAPIUpdate;
        this.pageNumber = pageNumber;
    }
}
