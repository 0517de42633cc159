/*
 * A read-only statement line, with getters and no setters. value is a float, so sums over many
 * lines can pick up rounding; timestamp is a long, and both default to 0.
 */
package com.lanribex.models.winnings;

/**
 * One line of the winnings statement. data carries the order or contest the line refers to.
 */
public class Statement {

    private String event;
    private String label;
    private long timestamp;
    private String type;
    private float value;
    /**
     * Null when the line carries no order or contest, so callers of getData() must check for it.
     */
    private Data data;

    public String getEvent() {
        return event;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public Data getData() {
        return data;
    }

    /**
     * The withdrawal order id or the won contest's code, whichever the event names.
     */
    public static class Data {
        private String orderId;
        private String contestCode;

        public String getOrderId() {
            return orderId;
        }

        public String getContestCode() {
            return contestCode;
        }
    }
}
