/*
 * Carries a user id and a match id for a notification request.
 */
package com.lanribex.models.teamshare;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyNotificationRequest {
    private Long matchId;
    private String userId;

    public NotifyNotificationRequest(String userId, long matchId) {
        // Throws at construction when userId is null. The setters below skip this check, so userId
        // and matchId can still become null later.
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.userId = userId;
        this.matchId = Long.valueOf(matchId);
    }

    public final Long getMatchId() {
        return this.matchId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
