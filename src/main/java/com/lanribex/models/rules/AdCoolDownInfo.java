/*
 * Holds a cool-down length and a reward count as two longs, both 0 until set, behind final
 * accessors of a final class.
 */
package com.lanribex.models.rules;

public final class AdCoolDownInfo {
    private long coolDownTimeInMinutes;
    private long rewardCount;

    public final long getCoolDownTimeInMinutes() {
        return this.coolDownTimeInMinutes;
    }

    public final long getRewardCount() {
        return this.rewardCount;
    }

    public final void setCoolDownTimeInMinutes(long coolDownTimeInMinutes) {
        this.coolDownTimeInMinutes = coolDownTimeInMinutes;
    }

    public final void setRewardCount(long rewardCount) {
        this.rewardCount = rewardCount;
    }
}
