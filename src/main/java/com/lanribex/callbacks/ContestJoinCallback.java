/*
 * Reports joining or leaving a contest, identified by its id and name.
 */
package com.lanribex.callbacks;

public interface ContestJoinCallback {

    void onContestJoined(long contestId, String contestName);

    void onContestLeft(long contestId, String contestName);
}
