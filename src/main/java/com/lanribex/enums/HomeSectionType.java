/*
 * Enumerates section kinds as constants, each declared with a string argument; callers can use the
 * constants' names and ordinals.
 */
package com.lanribex.enums;

public enum HomeSectionType {
    EXCLUSIVE("EXCLUSIVE"),
    POPULAR ("POPULAR"),
    BEST_VALUE ("Best Seller"),
    OTHER ("OTHER"),
    GET_FREE_COINS ("GET_FREE_COINS"),
    TRANSACTION_HISTORY ("TRANSACTION_HISTORY"),
    HELP ("HELP"),
    TERMS_AND_CONDITION ("TERMS_AND_CONDITION"),
    VIDEO_ADS ("VIDEO_ADS"),
    USE_WINNINGS ("WINNING_CONVERSION"),
    TITEL("TITLE");

    private HomeSectionType(String s) {
    }
}
