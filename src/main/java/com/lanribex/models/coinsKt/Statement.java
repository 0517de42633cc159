/*
 * One statement entry with event, label, type and value as text and a long timestamp. With getters
 * only, the fields keep null and 0 unless they are filled reflectively.
 */
package com.lanribex.models.coinsKt;

public final class Statement {

    public final String getEvent() {
        return this.event;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    private String event;
    private String label;
    private long timestamp;
    private String type;
    private String value;
}
