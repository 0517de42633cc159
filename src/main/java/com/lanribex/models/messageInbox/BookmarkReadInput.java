/*
 * Carries a user id, a list of message ids and a key with an integer value as a single input
 * object. The fields are package-private, so classes in the same package can read or write them
 * directly without going through the setters.
 */
package com.lanribex.models.messageInbox;

import java.util.List;

public class BookmarkReadInput {
    String userId;
    /**
     * Holds the list reference as given; the constructor and setter do not copy it.
     */
    List<Integer> messageId;
    String key;
    int value;

    /**
     * Stores all four arguments unchanged, so a null list or key is kept as null.
     */
    public BookmarkReadInput(String userId, List<Integer> messageId, String key, int value) {
        this.userId = userId;
        this.messageId = messageId;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public List<Integer> getMessageId() {
        return messageId;
    }

    public String getUserId() {
        return userId;
    }

    public int getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMessageId(List<Integer> messageId) {
        this.messageId = messageId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
