/*
 * Read-only, with getters only; sequence is kept as given, and this class never orders options by
 * it.
 */
package com.lanribex.models.rules;

/**
 * A feedback option offered to the user; its id is sent back when the option is picked.
 */
public class UserFeedback {

    private int id;
    private int sequence;
    private String message;

    public int getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public String getMessage() {
        return message;
    }
}
