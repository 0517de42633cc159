/*
 * Filled through setters only, with no getters. Any field left unset stays null, and the id list
 * is stored as passed rather than copied.
 */
package com.lanribex.retrofit.payload;

import java.util.List;

/**
 * Request body of the user feedback: the ids of the picked feedback options and a free comment.
 */
public class FeedbackRequest {
    private String userId;
    private List<Integer> messageId;
    private String userComment;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessageId(List<Integer> messageId) {
        this.messageId = messageId;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }
}
