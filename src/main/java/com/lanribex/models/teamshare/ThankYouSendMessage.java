/*
 * Holds the fields of a thank-you message to send: sender alias, user id, match id, match
 * description and the message text.
 */
package com.lanribex.models.teamshare;

public final class ThankYouSendMessage {
    private String alias;
    private String matchDesc;
    /**
     * Only matchId has a starting value. It begins as 0 rather than null, while the other fields
     * stay null until set, and setMatchId(null) can still clear it.
     */
    private Long matchId = Long.valueOf(0);
    private String message;
    private String userId;

    public final String getAlias() {
        return this.alias;
    }

    public final String getMatchDesc() {
        return this.matchDesc;
    }

    public final Long getMatchId() {
        return this.matchId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    public final void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
