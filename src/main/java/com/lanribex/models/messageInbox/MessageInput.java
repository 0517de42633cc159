/*
 * The fields are package-private and set once. page and pageSize are stored as given, with no
 * range check.
 */
package com.lanribex.models.messageInbox;

/**
 * Request body for one page of the message inbox under a filter.
 */
public class MessageInput {
    String userId;
    String filter;
    int page;
    int pageSize;

    public MessageInput(String userId, String filter, int page, int pageSize) {
        this.userId = userId;
        this.filter = filter;
        this.page = page;
        this.pageSize = pageSize;
    }
}
