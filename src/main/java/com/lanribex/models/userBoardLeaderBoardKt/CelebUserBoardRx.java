/*
 * Mutable holder pairing a LeaderBoardRx with a list of PositionBucket entries and a response
 * code. Callers either fill it through setters after the no-arg constructor or pass all three
 * values to the second constructor.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import java.util.List;

public final class CelebUserBoardRx {
    private LeaderBoardRx leaderBoardRx;
    private List<PositionBucket> positionBucketList;

    /**
     * Boxed, so it stays null until set, and the no-arg constructor leaves every field null.
     */
    private Integer responseCode;

    public CelebUserBoardRx() {
    }

    public final LeaderBoardRx getLeaderBoardRx() {
        return this.leaderBoardRx;
    }

    public final List<PositionBucket> getPositionBucketList() {
        return this.positionBucketList;
    }

    public final Integer getResponseCode() {
        return this.responseCode;
    }

    public final void setLeaderBoardRx(LeaderBoardRx leaderBoardRx) {
        this.leaderBoardRx = leaderBoardRx;
    }

    public final void setPositionBucketList(List<PositionBucket> positionBucketList) {
        this.positionBucketList = positionBucketList;
    }

    public final void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public CelebUserBoardRx(List<PositionBucket> positionBucketList, LeaderBoardRx leaderBoardRx, int responseCode) {
        this();
        this.positionBucketList = positionBucketList;
        // Boxes the int argument, so an instance built by this constructor never reports a null
        // code.
        this.responseCode = Integer.valueOf(responseCode);
        this.leaderBoardRx = leaderBoardRx;
    }
}
