/*
 * Groups one match with the user's league data, its contest list and a list of announcement Data
 * items, each set and read through plain accessors with no checks. The setters keep the given
 * references, so the lists stay null until set.
 */
package com.lanribex.models.ContestListKt;

import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.MatchKt.UserLeagueData;
import com.lanribex.models.notification.Data;

import java.util.List;

public final class MatchContestDto {

    private Match match;

    private UserLeagueData userLeagueData;

    /**
     * ContestData entries here are equal when their leagueType matches, so equals-based lookups in
     * this list match on leagueType alone.
     */
    private List<ContestData> leagueData;

    private List<Data> announcementDataList;

    public final List<Data> getAnnouncementDataList() {
        return this.announcementDataList;
    }

    public final List<ContestData> getLeagueData() {
        return this.leagueData;
    }

    public final Match getMatch() {
        return this.match;
    }

    public final UserLeagueData getUserLeagueData() {
        return this.userLeagueData;
    }

    public final void setAnnouncementDataList(List<Data> announcementDataList) {
        this.announcementDataList = announcementDataList;
    }

    public final void setLeagueData(List<ContestData> leagueData) {
        this.leagueData = leagueData;
    }

    public final void setMatch(Match match) {
        this.match = match;
    }

    public final void setUserLeagueData(UserLeagueData userLeagueData) {
        this.userLeagueData = userLeagueData;
    }
}
