/*
 * Serializable message about a user's streak: header and description text, a coin amount and
 * several flags for streak presence, lock, save availability, first time and coin use. userWon is
 * a boxed Boolean, so besides true and false it can stay null, and callers must check it before
 * unboxing.
 */
package com.lanribex.models.streaks;

import java.io.Serializable;

public class StreakMessageBean implements Serializable {
    private boolean coinConsumed;
    /**
     * coin is a primitive long here, while DayStatuses keeps its coin as a nullable Integer.
     */
    private long coin;
    private String description;
    private String header;
    private boolean hasStreak;
    private boolean locked;
    private boolean saveAvailable;
    private boolean firstTime;
    private Boolean userWon;

    public long getCoin() {
        return coin;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Returns the box as is; assigning a null result to a boolean throws NullPointerException.
     */
    public Boolean getUserWon() {
        return userWon;
    }

    public boolean isCoinConsumed() {
        return coinConsumed;
    }

    public boolean isFirstTime() {
        return firstTime;
    }

    /**
     * The accessor name puts the is prefix before the field name hasStreak, following the bean
     * pattern.
     */
    public boolean isHasStreak() {
        return hasStreak;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSaveAvailable() {
        return saveAvailable;
    }



    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setCoinConsumed(boolean coinConsumed) {
        this.coinConsumed = coinConsumed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public void setHasStreak(boolean hasStreak) {
        this.hasStreak = hasStreak;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSaveAvailable(boolean saveAvailable) {
        this.saveAvailable = saveAvailable;
    }

    public void setUserWon(Boolean userWon) {
        this.userWon = userWon;
    }
}
