/*
 * Holds the same share-result data as ShareResultCelebrityDto but uses Team1 for both teams and
 * adds a contestName. All fields are private, with getters and setters that hold values exactly as
 * passed. Nothing is checked or converted between the two classes, so code that fills one from the
 * other must copy each field itself.
 */
package com.lanribex.models.shareResult;

import com.lanribex.models.MatchKt.Team1;

public final class ShareResultCelebrityDtoKt {

    /**
     * Shares its type with userDto, so the two are told apart only by which accessor is used.
     */
    private UserOrCelebrityDto celebrityDto;
    private String contestId;
    /**
     * Absent from ShareResultCelebrityDto, so copying from that class leaves this null unless it
     * is set separately.
     */
    private String contestName;
    private String desc;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long matchId;
    private String shareResultOnSocial;
    private String shareResultOnUI;
    private String status;
    /**
     * Stored by reference: a Team1 changed after setTeam1 is seen through getTeam1.
     */
    private Team1 team1;
    private Team1 team2;
    private String title;
    private UserOrCelebrityDto userDto;

    public final UserOrCelebrityDto getCelebrityDto() {
        return this.celebrityDto;
    }

    public final String getContestId() {
        return this.contestId;
    }

    public final String getContestName() {
        return this.contestName;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final long getMatchId() {
        return this.matchId;
    }

    public final String getShareResultOnSocial() {
        return this.shareResultOnSocial;
    }

    public final String getShareResultOnUI() {
        return this.shareResultOnUI;
    }

    public final String getStatus() {
        return this.status;
    }

    public final Team1 getTeam1() {
        return this.team1;
    }

    public final Team1 getTeam2() {
        return this.team2;
    }

    public final String getTitle() {
        return this.title;
    }

    public final UserOrCelebrityDto getUserDto() {
        return this.userDto;
    }

    public final void setCelebrityDto(UserOrCelebrityDto celebrityDto) {
        this.celebrityDto = celebrityDto;
    }

    public final void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public final void setContestName(String contestName) {
        this.contestName = contestName;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public final void setShareResultOnSocial(String shareResultOnSocial) {
        this.shareResultOnSocial = shareResultOnSocial;
    }

    public final void setShareResultOnUI(String shareResultOnUI) {
        this.shareResultOnUI = shareResultOnUI;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTeam1(Team1 team1) {
        this.team1 = team1;
    }

    public final void setTeam2(Team1 team2) {
        this.team2 = team2;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUserDto(UserOrCelebrityDto userDto) {
        this.userDto = userDto;
    }
}
