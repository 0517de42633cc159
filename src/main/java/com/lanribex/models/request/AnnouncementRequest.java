package com.lanribex.models.request;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable once built. Every String argument is passed through Intrinsics.checkParameterIsNotNull with its parameter name
 * before it is assigned, so the checks run before any field is written.
 */
public final class AnnouncementRequest {
    private final String type;
    private final String category;
    private final long matchId;
    private final String userId;

    public AnnouncementRequest(String type, String category, long matchId, String userId) {
        // Runs first so the argument is checked before the object keeps it. matchId is a primitive
        // and needs no such call.
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.type = type;
        this.category = category;
        this.matchId = matchId;
        this.userId = userId;
    }

    public final String getCategory() {
        return category;
    }

    public final long getMatchId() {
        return matchId;
    }

    public final String getType() {
        return type;
    }

    public final String getUserId() {
        return userId;
    }
}
