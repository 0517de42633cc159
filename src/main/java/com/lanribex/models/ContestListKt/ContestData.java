/*
 * Holds one contest entry of a match's contest list, either mapped from a Firebase database record
 * or built in code as a list row. Firebase fills it through the no-argument constructor and the
 * setters, skipping record keys that have no matching property. Equality and hashing rest only on
 * leagueType, while natural ordering rests only on priority, so sorting and set or map membership
 * use different keys. The constructors that take a HomeItemType build items that carry only a
 * type, plus a team count or header text in two of them.
 */
package com.lanribex.models.ContestListKt;

import com.lanribex.models.MatchKt.ContestSponsor;
import com.lanribex.models.MatchKt.MatchCelebrityLeague;
import com.lanribex.models.contestKt.TeamCurrencies;
import com.lanribex.utils.HomeItemType;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;
import java.util.Objects;

/**
 * Tells the Firebase mapper to skip keys in the stored data that have no matching property on this
 * class instead of warning about them.
 */
@IgnoreExtraProperties
public final class ContestData implements Comparable<ContestData> {

    /**
     * The only identity key: equals and hashCode compare nothing else, so two items with the same
     * leagueType are equal whatever their other fields hold.
     */
    private String leagueType;

    private String contestCode;

    private String branchLink;

    private long refundCoin;

    private boolean missed;

    /**
     * Sort key read by compareTo; in an ascending sort, lower values come first.
     */
    private int priority;

    /**
     * Because of the is prefix, the getter isUpdateRequired and the setter setUpdateRequired
     * expose this field as the bean property updateRequired.
     */
    private boolean isUpdateRequired;

    /**
     * Leaderboard rows; LeaderBoardResponse equality uses only userId, so contains or remove on
     * this list matches rows by user.
     */
    private List<LeaderBoardResponse> leaderBoardResponseList;

    private String title;

    private String icon;

    private String subtitle;

    private int totalWinners;

    /**
     * Creator profile; its parcel form, read by CreatorBean.Creator, decodes to null when the
     * leading flag is 0.
     */
    private CreatorBean creator;

    private MatchCelebrityLeague celebrityLeague;

    private boolean hidePowerup;

    private List<MerchandisePrizeDistributionsBean> distributionCriteriaList;

    private int minTeams;

    private int maxTeams;

    private int maxTeamsPerUser;

    private boolean showNewUser;

    private String subCategoryKey;

    private long powerupStartTime;

    /**
     * Boxed, so an absent value stays null and remains distinct from 0 spots left.
     */
    private Integer spotLeft;

    /**
     * Starts at 0; it changes only through the (HomeItemType, int) constructor or the setter.
     */
    private int userTeamSize = 0;

    /**
     * Set either by the (HomeItemType, String) constructor, which rejects null, or by the setter,
     * which accepts null.
     */
    private String headerText;

    private boolean contestFull;

    private String templateKey;

    private UserBoard userboard;

    /**
     * Cumulative standing whose cash reward is a nullable Double while its other numbers are
     * primitives defaulting to 0.
     */
    private CumulativeLeaderBoard cumulativeLeaderBoardResponse;

    private List<TeamCurrencies> teamCurrencies;

    private boolean cumulativeAddedIntoList;

    /**
     * Prize summary; its cash and gem totals are ints and its coin total is a long.
     */
    private ContestDetailsDto contestDetailsDto;

    private boolean cumulativeLeaderboard;

    private int savedTeamCount;
    private boolean cancelled;
    private int totalTeams;
    private long matchTemplateId;
    private String templateType;
    /**
     * Item type for list rows; each HomeItemType constructor requires it to be non-null, while the
     * setter and the no-argument constructor can leave it null.
     */
    private HomeItemType contestDataType;
    private boolean templateContest;
    /**
     * Ad configuration whose parcel form is a type string followed by a list of AdRule entries.
     */
    private AdTypeResponse adTypeResponse;
    private ContestSponsor contestSponsor;
    private String appVersion;
    private int userPlaying;

    /**
     * No-argument constructor the Firebase mapper uses to create an instance before it calls the
     * setters; every field keeps its default of null, 0 or false.
     */
    public ContestData() {
    }

    @Override
    public boolean equals(Object obj) {
        // Returns early for the same instance before the class and field checks.
        if (this == obj) return true;
        // Requires the exact same runtime class, so an object of any other class is never equal,
        // even if it holds the same leagueType.
        if (obj == null || ((Object) this).getClass() != obj.getClass())
            return false;
        ContestData that = (ContestData) obj;
        // Null-safe comparison: two items whose leagueType is null are equal, and a null value
        // never equals a non-null one.
        return kotlin.jvm.internal.Intrinsics.areEqual(leagueType, that.leagueType);
    }

    public final String getLeagueType() {
        return this.leagueType;
    }

    public final String getContestCode() {
        return this.contestCode;
    }

    public final String getBranchLink() {
        return this.branchLink;
    }

    public final long getRefundCoin() {
        return this.refundCoin;
    }

    public final boolean getMissed() {
        return this.missed;
    }

    public final boolean isUpdateRequired() {
        return this.isUpdateRequired;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this item.
     */
    public final List<LeaderBoardResponse> getLeaderBoardResponseList() {
        return this.leaderBoardResponseList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final int getTotalWinners() {
        return this.totalWinners;
    }

    public final CreatorBean getCreator() {
        return this.creator;
    }

    public final MatchCelebrityLeague getCelebrityLeague() {
        return this.celebrityLeague;
    }

    public final boolean getHidePowerup() {
        return this.hidePowerup;
    }

    public final List<MerchandisePrizeDistributionsBean> getDistributionCriteriaList() {
        return this.distributionCriteriaList;
    }

    public final int getMinTeams() {
        return this.minTeams;
    }

    public final int getMaxTeams() {
        return this.maxTeams;
    }

    public final int getMaxTeamsPerUser() {
        return this.maxTeamsPerUser;
    }

    public final boolean getShowNewUser() {
        return this.showNewUser;
    }

    public final String getSubCategoryKey() {
        return this.subCategoryKey;
    }

    public final long getPowerupStartTime() {
        return this.powerupStartTime;
    }

    public final Integer getSpotLeft() {
        return this.spotLeft;
    }

    public final int getUserTeamSize() {
        return this.userTeamSize;
    }

    public final String getHeaderText() {
        return this.headerText;
    }

    public final boolean getContestFull() {
        return this.contestFull;
    }

    public final String getTemplateKey() {
        return this.templateKey;
    }

    public final UserBoard getUserboard() {
        return this.userboard;
    }

    public final CumulativeLeaderBoard getCumulativeLeaderBoardResponse() {
        return this.cumulativeLeaderBoardResponse;
    }

    public final List<TeamCurrencies> getTeamCurrencies() {
        return this.teamCurrencies;
    }

    public final boolean getCumulativeAddedIntoList() {
        return this.cumulativeAddedIntoList;
    }

    public final ContestDetailsDto getContestDetailsDto() {
        return this.contestDetailsDto;
    }

    public final boolean getCumulativeLeaderboard() {
        return this.cumulativeLeaderboard;
    }

    public final int getSavedTeamCount() {
        return this.savedTeamCount;
    }

    public final boolean getCancelled() {
        return this.cancelled;
    }

    public final int getTotalTeams() {
        return this.totalTeams;
    }

    public final long getMatchTemplateId() {
        return this.matchTemplateId;
    }

    public final String getTemplateType() {
        return this.templateType;
    }

    public final HomeItemType getContestDataType() {
        return this.contestDataType;
    }

    public final boolean getTemplateContest() {
        return this.templateContest;
    }

    public final AdTypeResponse getAdTypeResponse() {
        return this.adTypeResponse;
    }

    public final ContestSponsor getContestSponsor() {
        return this.contestSponsor;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final int getUserPlaying() {
        return this.userPlaying;
    }

    public final int getPriority() {
        return this.priority;
    }

    @Override
    public int hashCode() {
        // Hashes the single leagueType value, matching equals; a null leagueType gives
        // Objects.hash's result for one null element, 31.
        return Objects.hash(this.leagueType);
    }

    public final void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public final void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public final void setBranchLink(String branchLink) {
        this.branchLink = branchLink;
    }

    public final void setRefundCoin(long refundCoin) {
        this.refundCoin = refundCoin;
    }

    public final void setMissed(boolean missed) {
        this.missed = missed;
    }

    /**
     * Named without the is prefix so that it pairs with isUpdateRequired under bean-style property
     * naming.
     */
    public final void setUpdateRequired(boolean isUpdateRequired) {
        this.isUpdateRequired = isUpdateRequired;
    }

    public final void setLeaderBoardResponseList(List<LeaderBoardResponse> leaderBoardResponseList) {
        this.leaderBoardResponseList = leaderBoardResponseList;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTotalWinners(int totalWinners) {
        this.totalWinners = totalWinners;
    }

    public final void setCreator(CreatorBean creatorBean) {
        this.creator = creatorBean;
    }

    public final void setCelebrityLeague(MatchCelebrityLeague matchCelebrityLeague) {
        this.celebrityLeague = matchCelebrityLeague;
    }

    public final void setHidePowerup(boolean hidePowerup) {
        this.hidePowerup = hidePowerup;
    }

    public final void setDistributionCriteriaList(List<MerchandisePrizeDistributionsBean> distributionCriteriaList) {
        this.distributionCriteriaList = distributionCriteriaList;
    }

    public final void setMinTeams(int minTeams) {
        this.minTeams = minTeams;
    }

    public final void setMaxTeams(int maxTeams) {
        this.maxTeams = maxTeams;
    }

    public final void setMaxTeamsPerUser(int maxTeamsPerUser) {
        this.maxTeamsPerUser = maxTeamsPerUser;
    }

    public final void setShowNewUser(boolean showNewUser) {
        this.showNewUser = showNewUser;
    }

    public final void setSubCategoryKey(String subCategoryKey) {
        this.subCategoryKey = subCategoryKey;
    }

    public final void setPowerupStartTime(long powerupStartTime) {
        this.powerupStartTime = powerupStartTime;
    }

    public final void setSpotLeft(Integer spotLeft) {
        this.spotLeft = spotLeft;
    }

    public final void setUserTeamSize(int userTeamSize) {
        this.userTeamSize = userTeamSize;
    }

    public final void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public final void setContestFull(boolean contestFull) {
        this.contestFull = contestFull;
    }

    public final void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public final void setUserboard(UserBoard userBoard) {
        this.userboard = userBoard;
    }

    public final void setCumulativeLeaderBoardResponse(CumulativeLeaderBoard cumulativeLeaderBoard) {
        this.cumulativeLeaderBoardResponse = cumulativeLeaderBoard;
    }

    public final void setTeamCurrencies(List<TeamCurrencies> teamCurrencies) {
        this.teamCurrencies = teamCurrencies;
    }

    public final void setCumulativeAddedIntoList(boolean cumulativeAddedIntoList) {
        this.cumulativeAddedIntoList = cumulativeAddedIntoList;
    }

    public final void setContestDetailsDto(ContestDetailsDto contestDetailsDto) {
        this.contestDetailsDto = contestDetailsDto;
    }

    public final void setCumulativeLeaderboard(boolean cumulativeLeaderboard) {
        this.cumulativeLeaderboard = cumulativeLeaderboard;
    }

    public final void setSavedTeamCount(int savedTeamCount) {
        this.savedTeamCount = savedTeamCount;
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public final void setTotalTeams(int totalTeams) {
        this.totalTeams = totalTeams;
    }

    public final void setMatchTemplateId(long matchTemplateId) {
        this.matchTemplateId = matchTemplateId;
    }

    public final void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public final void setContestDataType(HomeItemType homeItemType) {
        this.contestDataType = homeItemType;
    }

    public final void setTemplateContest(boolean templateContest) {
        this.templateContest = templateContest;
    }

    public final void setAdTypeResponse(AdTypeResponse adTypeResponse) {
        this.adTypeResponse = adTypeResponse;
    }

    public final void setContestSponsor(ContestSponsor contestSponsor) {
        this.contestSponsor = contestSponsor;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final void setUserPlaying(int userPlaying) {
        this.userPlaying = userPlaying;
    }

    /**
     * Since equals looks at nothing but leagueType, an item built here matches any ContestData
     * with the same leagueType in equals-based lookups such as List.indexOf or contains.
     */
    public ContestData(String leagueType) {
        // Throws if leagueType is null, so items built here always carry a non-null key.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(leagueType, "leagueType");
        this.leagueType = leagueType;
    }

    /**
     * Orders by priority alone through Intrinsics.compare, which returns -1, 0 or 1; for
     * priorities 1 and 3 the result is -1, so the item with priority 1 sorts first.
     */
    @Override
    public int compareTo(ContestData contestData) {
        // Rejects a null argument before its priority is read.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(contestData, "other");
        // Items with equal priority compare as 0 even when their leagueType differs and equals is
        // false; a stable sort such as List.sort keeps such items in their earlier order.
        return kotlin.jvm.internal.Intrinsics.compare(this.priority, contestData.priority);
    }

    /**
     * Builds an item that holds only its HomeItemType; leagueType stays null, so all such items
     * are equal to one another under equals and all hash to 31.
     */
    public ContestData(HomeItemType homeItemType) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(homeItemType, "contestListType");
        this.contestDataType = homeItemType;
    }

    /**
     * Works like the single-argument form but also records userTeamSize, the only other field it
     * sets.
     */
    public ContestData(HomeItemType homeItemType, int userTeamSize) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(homeItemType, "contestListType");
        this.contestDataType = homeItemType;
        this.userTeamSize = userTeamSize;
    }

    /**
     * Sets the type and the header text; both are checked for null before either field is
     * assigned.
     */
    public ContestData(HomeItemType homeItemType, String headerText) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(homeItemType, "contestListType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(headerText, "headerText");
        this.contestDataType = homeItemType;
        this.headerText = headerText;
    }
}
