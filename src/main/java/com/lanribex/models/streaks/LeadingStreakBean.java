/*
 * Serializable pair of int values, count and participants, with plain getters and setters; both
 * are 0 until set.
 */
package com.lanribex.models.streaks;

import java.io.Serializable;

public class LeadingStreakBean implements Serializable {
    private int count;
    private int participants;

    public int getCount() {
        return count;
    }

    public int getParticipants() {
        return participants;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setParticipants(int participants) {
        this.participants = participants;
    }
}
