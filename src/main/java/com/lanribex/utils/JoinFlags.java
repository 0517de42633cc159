package com.lanribex.utils;

/**
 * Static holder for join-related flags.
 */
public class JoinFlags {
    public static boolean contestJoined = false;
    public static boolean returnToLeaderboard = false;

    public static String pendingKey = null;
}
