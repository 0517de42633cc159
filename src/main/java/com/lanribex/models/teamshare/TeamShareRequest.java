/*
 * Builds the request to share a user team for a match, pairing the user id and match id with the
 * team id and the share text.
 */
package com.lanribex.models.teamshare;

import kotlin.jvm.internal.Intrinsics;

public final class TeamShareRequest {
    private Long matchId;
    private String shareText;
    private String userId;
    private Long userTeamId;

    /**
     * The ids arrive as primitive longs and are boxed, so right after construction none of the
     * four fields is null.
     */
    public TeamShareRequest(String userId, long matchId, long userTeamId, String shareText) {
        // userId and shareText are checked only here; the setters accept null.
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        Intrinsics.checkParameterIsNotNull(shareText, "shareText");
        this.userId = userId;
        this.matchId = Long.valueOf(matchId);
        this.userTeamId = Long.valueOf(userTeamId);
        this.shareText = shareText;
    }

    public final Long getMatchId() {
        return this.matchId;
    }

    public final String getShareText() {
        return this.shareText;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final Long getUserTeamId() {
        return this.userTeamId;
    }

    public final void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserTeamId(Long userTeamId) {
        this.userTeamId = userTeamId;
    }
}
