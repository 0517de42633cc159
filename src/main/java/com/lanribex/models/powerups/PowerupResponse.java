/*
 * Carries a power-up listing as a serializable bean: a list of PowerUpsListBean entries plus
 * several long timing values and a hide flag. Each is held exactly as stored, with nothing derived
 * from the others.
 */
package com.lanribex.models.powerups;

import java.io.Serializable;
import java.util.List;

public class PowerupResponse implements Serializable {
    private long cutoffTime;
    private boolean hidePowerup;
    private long playingx1Time;
    private List<PowerUpsListBean> powerupList;
    private long serverTime;
    private long startTime;

    public long getCutoffTime() {
        return cutoffTime;
    }

    public long getPlayingx1Time() {
        return playingx1Time;
    }

    /**
     * Returns the stored list itself, not a copy, so sorting it (for example by PowerUpsListBean
     * start order) reorders the list held here. It is null until setPowerupList runs.
     */
    public List<PowerUpsListBean> getPowerupList() {
        return powerupList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isHidePowerup() {
        return hidePowerup;
    }

    public void setCutoffTime(long cutoffTime) {
        this.cutoffTime = cutoffTime;
    }

    public void setHidePowerup(boolean hidePowerup) {
        this.hidePowerup = hidePowerup;
    }

    public void setPlayingx1Time(long playingx1Time) {
        this.playingx1Time = playingx1Time;
    }

    public void setPowerupList(List<PowerUpsListBean> powerupList) {
        this.powerupList = powerupList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
