/*
 * Enumerates four prize kinds: cash, coins, gems and merchandise.
 */
package com.lanribex.enums;

public enum PrizeType {
    CASH,
    COIN,
    GEMS,
    MERCHANDISE
}
