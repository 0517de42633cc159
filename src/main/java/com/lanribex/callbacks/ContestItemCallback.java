/*
 * Contest state for one implementer: join status, leaderboard unlocking by position, fees, the
 * Firebase database name and path, and contest selection.
 */
package com.lanribex.callbacks;

import com.lanribex.models.contestKt.ContestItem;

public interface ContestItemCallback {
    boolean isJoined();
    void onContestSelected(ContestItem contestItem);
    boolean isLeaderboardUnlocked(Integer position);
    long getEntryFee();
    long getDiscount();
    String getFirebaseDbName();
    long getTeamRequiredCurrency();
    String getFirebaseDbPath();
}
