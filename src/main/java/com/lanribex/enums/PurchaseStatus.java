/*
 * Maps each purchase state to a fixed integer code from 0 to 5, read through getValue; for
 * example, REFUNDED gives 5.
 */
package com.lanribex.enums;

public enum PurchaseStatus {
    PURCHASED(0),
    CANCELLED(1),
    PENDING(2),
    INIT(3),
    FAILED(4),
    REFUNDED(5);

    private final int value;

    PurchaseStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
