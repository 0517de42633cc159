/*
 * Maps a tournament summary from JSON through @SerializedName keys: an id, a match count, a name,
 * an alias, and start and end dates.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

public class TournamentBeansForStats {

    /**
     * Declared as Object, so Gson builds whatever matches the JSON value (a string, number, map,
     * list or null), and callers must check the runtime type before using it as a date.
     */
    @SerializedName("endDate")
    private Object mEndDate;
    @SerializedName("id")
    private long mId;
    /**
     * A long, so an absent key reads as 0, the same as a tournament with no matches.
     */
    @SerializedName("matchCount")
    private long mMatchCount;
    @SerializedName("startDate")
    private Object mStartDate;
    @SerializedName("tournamentMasterAlias")
    private String mTournamentMasterAlias;
    @SerializedName("tournamentName")
    private String mTournamentName;

    public Object getEndDate() {
        return mEndDate;
    }

    public long getId() {
        return mId;
    }

    public long getMatchCount() {
        return mMatchCount;
    }

    public Object getStartDate() {
        return mStartDate;
    }

    public String getTournamentMasterAlias() {
        return mTournamentMasterAlias;
    }

    public String getTournamentName() {
        return mTournamentName;
    }

    public void setEndDate(Object endDate) {
        mEndDate = endDate;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setMatchCount(long matchCount) {
        mMatchCount = matchCount;
    }

    public void setStartDate(Object startDate) {
        mStartDate = startDate;
    }

    public void setTournamentMasterAlias(String tournamentMasterAlias) {
        mTournamentMasterAlias = tournamentMasterAlias;
    }

    public void setTournamentName(String tournamentName) {
        mTournamentName = tournamentName;
    }

}
