package com.lanribex.enums;

/**
 * Each status carries a fixed int code; keep codes stable since getValue exposes them.
 */
public enum AcknowledgementStatus {
    YET_TO_BE_ACKNOWLEDGED(0),
    ACKNOWLEDGED(1),
    PENDING(2),
    FAILED(3),
    INIT(4);

    private final int value;

    /**
     * Setting enum constructor
     * @param value value of acknowledgement status
     */

    AcknowledgementStatus(int value) {
        this.value = value;
    }

    /**
     * Getting enum constructor value
     * @return value of acknowledgement status
     */

    public final int getValue() {
        return this.value;
    }
}
