/*
 * Holds a single constant, so any switch over it has only one case.
 */
package com.lanribex.enums;

/**
 * How a payment is made; USE_WINNINGS pays from the winnings wallet.
 */
public enum PaymentOption {
    USE_WINNINGS
}
