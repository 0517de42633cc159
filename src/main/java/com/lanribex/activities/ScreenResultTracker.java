/*
 * A static counter shared by the whole process; it starts at zero and is lost when the process
 * ends.
 */
package com.lanribex.activities;

/**
 * Counts the screens that came back to the leaderboard without a result (result code 0).
 */
public final class ScreenResultTracker {
    private static int cancelledResults;

    private ScreenResultTracker() {
    }

    public static void onResultCancelled() {
        cancelledResults++;
    }
}
