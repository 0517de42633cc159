/*
 * Holds one celebrity league entry read from JSON through Gson: the celebrity name, contest code,
 * id, pre-registration flag, match time, user id and a list of image details, each exposed through
 * a plain getter and setter pair.
 */
package com.lanribex.models.celebrity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CelebrityDetails {


    @SerializedName("celebrityLeagueImageDetails")
    private ArrayList<CelebrityLeagueImageDetail> celebrityLeagueImageDetails;
    @SerializedName("celebrityName")
    private String mCelebrityName;
    @SerializedName("contestCode")
    private String mContestCode;
    @SerializedName("id")
    private Long mId;
    /**
     * These boxed types stay null when their key is absent, so unboxing getIsPreRegistered or
     * getMatchTime into a primitive would throw a NullPointerException.
     */
    @SerializedName("isPreRegistered")
    private Boolean mIsPreRegistered;
    @SerializedName("matchTime")
    private Long mMatchTime;
    @SerializedName("userId")
    private String mUserId;

    public ArrayList<CelebrityLeagueImageDetail> getCelebrityLeagueImageDetails() {
        return celebrityLeagueImageDetails;
    }

    public String getCelebrityName() {
        return mCelebrityName;
    }

    public String getContestCode() {
        return mContestCode;
    }

    public Long getId() {
        return mId;
    }

    public Boolean getIsPreRegistered() {
        return mIsPreRegistered;
    }

    public Long getMatchTime() {
        return mMatchTime;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setCelebrityLeagueImageDetails(ArrayList<CelebrityLeagueImageDetail> celebrityLeagueImageDetails) {
        this.celebrityLeagueImageDetails = celebrityLeagueImageDetails;
    }

    public void setCelebrityName(String celebrityName) {
        mCelebrityName = celebrityName;
    }

    public void setContestCode(String contestCode) {
        mContestCode = contestCode;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setIsPreRegistered(Boolean isPreRegistered) {
        mIsPreRegistered = isPreRegistered;
    }

    public void setMatchTime(Long matchTime) {
        mMatchTime = matchTime;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
