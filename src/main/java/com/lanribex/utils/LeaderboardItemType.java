/*
 * Five leaderboard row kinds as constants, from LOADER through CUMULATIVE_HEADER.
 */
package com.lanribex.utils;

public enum LeaderboardItemType {
    LOADER, LEADERBOARD_HEADER, LEADERBOARD, MULTIPLE_LEADERBOARD, CUMULATIVE_HEADER
}
