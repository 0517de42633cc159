/*
 * Forwards a single message string to the implementer.
 */
package com.lanribex.callbacks;

public interface MessageCallback {
    void onMessage(String message);
}
