/*
 * Base card with alias, avatar, message and a joined-contest count.
 */
package com.lanribex.models.teamshare;

/**
 * Left non-final so MyActivityCard can extend it, but each accessor is final and cannot be
 * overridden.
 */
public class ThankYouCard {
    private String alias;
    private String avatar;
    /**
     * Boxed, so an unset count reads as null, not 0.
     */
    private Integer contestJoinedCount;
    private String message;

    public final String getAlias() {
        return this.alias;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final Integer getContestJoinedCount() {
        return this.contestJoinedCount;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setContestJoinedCount(Integer contestJoinedCount) {
        this.contestJoinedCount = contestJoinedCount;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
