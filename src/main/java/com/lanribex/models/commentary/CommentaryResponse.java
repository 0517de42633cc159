/*
 * Groups a list of Commentary items with one AdditionalCommentaryInfo and a timestamp, each
 * replaceable through its setter.
 */
package com.lanribex.models.commentary;

import java.util.List;

public final class CommentaryResponse {
    
    public final AdditionalCommentaryInfo getAdditionalCommentaryInfo() {
        return this.additionalCommentaryInfo;
    }

    /**
     * The list is returned as stored, not copied, so changes a caller makes to it show up in this
     * response.
     */
    public final List<Commentary> getCommentaryItemList() {
        return this.commentaryItemList;
    }

    public final Long getTimestamp() {
        return this.timestamp;
    }

    public final void setAdditionalCommentaryInfo(AdditionalCommentaryInfo additionalCommentaryInfo) {
        this.additionalCommentaryInfo = additionalCommentaryInfo;
    }

    public final void setCommentaryItemList(List<Commentary> commentaryItemList) {
        this.commentaryItemList = commentaryItemList;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    private List<Commentary> commentaryItemList;
    private AdditionalCommentaryInfo additionalCommentaryInfo;
    /**
     * The boxed Long timestamp may be null, and unboxing a null to long throws a
     * NullPointerException.
     */
    private Long timestamp;
}
