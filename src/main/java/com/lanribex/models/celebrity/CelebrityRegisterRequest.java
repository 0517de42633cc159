/*
 * Carries a league id and a user id, written under the JSON keys celebrityLeagueId and userId when
 * Gson serializes it.
 */
package com.lanribex.models.celebrity;

import com.google.gson.annotations.SerializedName;

public class CelebrityRegisterRequest {


    @SerializedName("celebrityLeagueId")
    private Long mCelebrityLeagueId;

    @SerializedName("userId")
    private String mUserId;

    /**
     * The only constructor takes both values, so every instance starts with both fields set as
     * given, null included. The setters can overwrite them later.
     */
    public CelebrityRegisterRequest(Long celebrityLeagueId, String userId) {
        mCelebrityLeagueId = celebrityLeagueId;
        mUserId = userId;
    }

    public Long getCelebrityLeagueId() {
        return mCelebrityLeagueId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setCelebrityLeagueId(Long celebrityLeagueId) {
        mCelebrityLeagueId = celebrityLeagueId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
