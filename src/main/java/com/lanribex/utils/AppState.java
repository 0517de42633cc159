package com.lanribex.utils;

/**
 * Static holder for screen state shared between screens.
 */
public class AppState {
    public static boolean refreshRequired = false;
    public static boolean leaderBoardDataLoaded = false;
}
