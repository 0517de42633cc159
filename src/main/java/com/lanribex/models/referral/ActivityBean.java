/*
 * Read-only, with getters only; value is an int and timestamp a long, both 0 until filled in.
 */
package com.lanribex.models.referral;

/**
 * One step of an invitee's activity; timestamp is in milliseconds.
 */
public class ActivityBean {

    private String label;
    private long timestamp;
    private int value;

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }
}
