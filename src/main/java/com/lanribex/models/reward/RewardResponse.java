/*
 * Holds a reward outcome: whether another reward is allowed, a coin balance and two window values.
 */
package com.lanribex.models.reward;

public class RewardResponse {
    boolean allowNext;
    long balanceCoin;
    long lastAdSeenTime;
    long rewardCountInWindow;

    public RewardResponse() {
    }


    public long getBalanceCoin() {
        return this.balanceCoin;
    }

    /**
     * Neither this field nor rewardCountInWindow has a setter. Because both are package-private,
     * classes in the same package can still write them; otherwise they read 0.
     */
    public long getLastAdSeenTime() {
        return lastAdSeenTime;
    }

    public long getRewardCountInWindow() {
        return rewardCountInWindow;
    }

    public boolean isAllowNext() {
        return this.allowNext;
    }

    public void setAllowNext(boolean allowNext) {
        this.allowNext = allowNext;
    }

    public void setBalanceCoin(long balanceCoin) {
        this.balanceCoin = balanceCoin;
    }
}
