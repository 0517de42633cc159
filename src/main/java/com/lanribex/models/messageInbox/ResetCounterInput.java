/*
 * Carries only the user id, set once by the constructor.
 */
package com.lanribex.models.messageInbox;

/**
 * Request body that resets the user's unread message counter.
 */
public class ResetCounterInput {
    String userId;

    public ResetCounterInput(String userId) {
        this.userId = userId;
    }
}
