/*
 * Holds two long values, a last-seen time and a count within a window, both 0 until set. The class
 * and its accessors are final, so they cannot be overridden.
 */
package com.lanribex.models.reward;

public final class RewardCountInWindowResponse {
    private long lastAdSeenTime;
    private long rewardCountInWindow;

    public final long getLastAdSeenTime() {
        return this.lastAdSeenTime;
    }

    public final long getRewardCountInWindow() {
        return this.rewardCountInWindow;
    }

    public final void setLastAdSeenTime(long lastAdSeenTime) {
        this.lastAdSeenTime = lastAdSeenTime;
    }

    public final void setRewardCountInWindow(long rewardCountInWindow) {
        this.rewardCountInWindow = rewardCountInWindow;
    }
}
