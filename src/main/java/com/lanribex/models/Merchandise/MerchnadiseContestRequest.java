/*
 * Holds the four values sent for a merchandise contest: user id, match id, sub-template key and
 * league type. They are set together through the single constructor, and each can be replaced
 * later through its final setter.
 */
package com.lanribex.models.Merchandise;

public final class MerchnadiseContestRequest {
    private String leagueType;
    private Long matchId;
    private String subTemplateKey;
    private String userId;

    /**
     * Stores each argument as given. The zero written to matchId first is overwritten by the
     * matchId argument, so passing null leaves matchId null.
     */
    public MerchnadiseContestRequest(String userId, Long matchId, String subTemplateKey, String leagueType) {
        this.matchId = 0L;
        this.userId = userId;
        this.matchId = matchId;
        this.subTemplateKey = subTemplateKey;
        this.leagueType = leagueType;
    }

    public final String getLeagueType() {
        return this.leagueType;
    }

    public final Long getMatchId() {
        return this.matchId;
    }

    public final String getSubTemplateKey() {
        return this.subTemplateKey;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public final void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public final void setSubTemplateKey(String subTemplateKey) {
        this.subTemplateKey = subTemplateKey;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
