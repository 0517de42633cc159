/*
 * Holds the reply fields league id, match date, match time and user id, each bound to its JSON key
 * by @SerializedName and read or replaced through a getter and setter pair.
 */
package com.lanribex.models.celebrity;

import com.google.gson.annotations.SerializedName;

public class CelebrityRegisterResponse {

    @SerializedName("celebrityLeagueId")
    private Long mCelebrityLeagueId;

    /**
     * The match date arrives as text while matchTime is a boxed Long, and neither is derived from
     * the other here.
     */
    @SerializedName("matchDate")
    private String mMatchDate;

    @SerializedName("matchTime")
    private Long mMatchTime;

    @SerializedName("userId")
    private String mUserId;

    public Long getCelebrityLeagueId() {
        return mCelebrityLeagueId;
    }

    public String getMatchDate() {
        return mMatchDate;
    }

    public Long getMatchTime() {
        return mMatchTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setCelebrityLeagueId(Long celebrityLeagueId) {
        mCelebrityLeagueId = celebrityLeagueId;
    }

    public void setMatchDate(String matchDate) {
        mMatchDate = matchDate;
    }

    public void setMatchTime(Long matchTime) {
        mMatchTime = matchTime;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
