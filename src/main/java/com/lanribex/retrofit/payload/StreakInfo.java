/*
 * Holds a response whose fields are only read through getters. No constructor or setter here
 * assigns them, so each keeps its default (null or 0) unless filled from outside.
 */
package com.lanribex.retrofit.payload;

import com.lanribex.models.streaks.StreakPrizeDto;

import java.util.List;

/**
 * Result of a googly answer: WON or LOST, the streak reached, the texts to show and the prizes.
 */
public class StreakInfo {
    private String status;
    private int streak;
    private String header;
    private String description;
    /**
     * Null unless filled in, since nothing in this class assigns it.
     */
    private List<StreakPrizeDto> streakPrizeList;

    public String getStatus() {
        return status;
    }

    public int getStreak() {
        return streak;
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public List<StreakPrizeDto> getStreakPrizeList() {
        return streakPrizeList;
    }
}
