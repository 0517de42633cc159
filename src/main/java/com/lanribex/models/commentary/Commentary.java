/*
 * Represents one commentary feed item that may carry a raw data string, a CommentaryBean with ball
 * details, a ScorecardItemType and a MiniScorecard. Each constructor fills a different subset of
 * these. Identity for equals and hashCode rests on commentaryMultiplierId alone, so List.contains
 * or HashSet membership ignores every other field.
 */
package com.lanribex.models.commentary;

import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;
import com.lanribex.utils.ScorecardItemType;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Objects;

@IgnoreExtraProperties
public final class Commentary {
    /**
     * Firebase class mapping needs a public no-argument constructor. This one leaves the id at 0
     * and every reference field null.
     */
    public Commentary() {
    }

    public final CommentaryBean getCommentaryBean() {
        return this.commentaryBean;
    }

    public final void setCommentaryBean(CommentaryBean commentaryBean) {
        this.commentaryBean = commentaryBean;
    }

    public final long getCommentaryMultiplierId() {
        return this.commentaryMultiplierId;
    }

    public final void setCommentaryMultiplierId(long commentaryMultiplierId) {
        this.commentaryMultiplierId = commentaryMultiplierId;
    }

    public final ScorecardItemType getCommentryType() {
        return this.commentryType;
    }

    public final void setCommentryType(ScorecardItemType commentryType) {
        this.commentryType = commentryType;
    }

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final MiniScorecard getMiniScorecard() {
        return this.miniScorecard;
    }

    public final void setMiniScorecard(MiniScorecard miniScorecard) {
        this.miniScorecard = miniScorecard;
    }

    // Two items are equal when they share the same commentary multiplier id
    @Override
    public boolean equals(Object other) {
        boolean result = true;
        // The class is final, so comparing getClass() is equivalent to an instanceof check. A null
        // argument or any other type returns false.
        if(this == other) {
            return true;
        } else if(other != null && Commentary.class == other.getClass()) {
            Commentary commentary = (Commentary)other;
            if((long)commentary.commentaryMultiplierId != (long)this.commentaryMultiplierId) {
                result = false;
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Objects.hash over one Long gives 31 plus the Long's hash, so an id of 5 hashes to 36.
        // Equal items therefore always share a hash.
        return Objects.hash(new Object[]{Long.valueOf(this.commentaryMultiplierId)});
    }

    public Commentary(ScorecardItemType commentryType, MiniScorecard miniScorecard) {
        super();
        this.commentryType = commentryType;
        this.miniScorecard = miniScorecard;
    }

    /**
     * The type-only and type-with-scorecard constructors leave commentaryMultiplierId at 0, so any
     * two such items compare equal even when their types differ.
     */
    public Commentary(ScorecardItemType commentryType) {
        super();
        this.commentryType = commentryType;
    }

    public Commentary(long commentaryMultiplierId) {
        super();
        this.commentaryMultiplierId = commentaryMultiplierId;
    }

    private long commentaryMultiplierId;
    private String data;
    private CommentaryBean commentaryBean;
    private ScorecardItemType commentryType;
    private MiniScorecard miniScorecard;
}
