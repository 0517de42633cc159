/*
 * Bundles a CommentaryResponse with a server time and a pagination flag so they travel together as
 * one value.
 */
package com.lanribex.models.commentary;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public final class CommentaryListRx {
    /**
     * The only constructor takes all three values. The argument isPagination is stored as
     * pagination and read back through getPagination.
     */
    public CommentaryListRx(CommentaryResponse commentaryResponse, long serverTime, boolean isPagination) {
        super();
        this.commentaryResponse = commentaryResponse;
        this.serverTime = serverTime;
        this.pagination = isPagination;
    }

    public final CommentaryResponse getCommentaryResponse() {
        return this.commentaryResponse;
    }

    public final void setCommentaryResponse(CommentaryResponse commentaryResponse) {
        this.commentaryResponse = commentaryResponse;
    }

    public final boolean getPagination() {
        return this.pagination;
    }

    public final void setPagination(boolean pagination) {
        this.pagination = pagination;
    }

    public final long getServerTime() {
        return this.serverTime;
    }

    public final void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    private CommentaryResponse commentaryResponse;
    private boolean pagination;
    /**
     * serverTime is a primitive long, so unlike CommentaryResponse's boxed timestamp it can never
     * be null.
     */
    private long serverTime;
}
