/*
 * Serializable record of one day's status with a boxed coin value and a saved flag, whose equality
 * and hash depend only on the day string.
 */
package com.lanribex.models.streaks;

import java.io.Serializable;

public class DayStatuses implements Serializable {
    private Integer coin;
    private String day;
    private boolean saved;
    private String status;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DayStatuses.class != o.getClass()) return false;
        DayStatuses that = (DayStatuses) o;
        // Calls day.equals directly, so day must be set before comparing or hashing; two entries
        // with one day but different status or coin are equal.
        return day.equals(that.day);
    }

    public Integer getCoin() {
        return coin;
    }

    public String getDay() {
        return day;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return day.hashCode();
    }

    public boolean isSaved() {
        return saved;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
