/*
 * Carries a celebrity share result: the contest and match ids, title, description, status, two
 * result texts, two TeamFromAPI teams and two UserOrCelebrityDto entries. Every field is private
 * and reached only through plain accessors that store and return references as given. No value is
 * validated, copied or derived, so callers must fill in whatever the screen later reads.
 */
package com.lanribex.models.shareResult;

public final class ShareResultCelebrityDto {

    /**
     * Shares its type with userDto, so which slot holds which person is decided only by the setter
     * a caller uses.
     */
    private UserOrCelebrityDto celebrityDto;
    private String contestId;
    private String desc;
    /**
     * Primitive, so an unset match id reads as 0, and callers cannot tell it apart from an
     * explicit 0.
     */
    private long matchId;
    /**
     * Kept apart from shareResultOnUI, so setting one text never changes the other.
     */
    private String shareResultOnSocial;
    private String shareResultOnUI;
    private String status;
    private TeamFromAPI teamA;
    private TeamFromAPI teamB;
    private String title;
    private UserOrCelebrityDto userDto;

    public final UserOrCelebrityDto getCelebrityDto() {
        return this.celebrityDto;
    }

    public final String getContestId() {
        return this.contestId;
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

    public final TeamFromAPI getTeamA() {
        return this.teamA;
    }

    public final TeamFromAPI getTeamB() {
        return this.teamB;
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

    public final void setTeamA(TeamFromAPI teamA) {
        this.teamA = teamA;
    }

    public final void setTeamB(TeamFromAPI teamB) {
        this.teamB = teamB;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUserDto(UserOrCelebrityDto userDto) {
        this.userDto = userDto;
    }
}
