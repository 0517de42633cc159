/*
 * Has no setters or constructor arguments; block is false and message null until the object is
 * filled in.
 */
package com.lanribex.models;

/**
 * Answer of the IP check: whether the user is blocked, and the message to show if so.
 */
public class IPResponse {
    private boolean block;
    private String message;

    public boolean isBlock() {
        return block;
    }

    public String getMessage() {
        return message;
    }
}
