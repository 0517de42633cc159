/*
 * Mutable holder for a list of PositionBucket entries. The setter keeps the caller's list
 * reference, so later changes to that list show through the getter, and the getter returns null
 * until it is set.
 */
package com.lanribex.models.eventbus;

import com.lanribex.models.PositionBucket;

import java.util.List;

public class RefreshCumulativeLeaderboardFromSnackbar {

    List<PositionBucket> positionBucketList;

    public List<PositionBucket> getPositionBucketList() {
        return positionBucketList;
    }

    public void setPositionBucketList(List<PositionBucket> positionBucketList) {
        this.positionBucketList = positionBucketList;
    }
}
