/*
 * Keeps a set of independent boolean flags for showcase and pop-up states, each read through an
 * is-getter, with no logic linking one flag to another. All fields are primitive booleans, so a
 * freshly built instance reports false for every flag, and a mapper that skips an absent key also
 * leaves that flag false.
 */
package com.lanribex.models.coachmarks;

public class CoachMarks {

    /**
     * The accessors work on each field in isolation, so adding a flag means adding its own field
     * and accessors.
     */
    private boolean showcaseFirstTime;

    private boolean showcaseQuestionList;

    private boolean showcaseQuestionAttempted;

    private boolean showcaseFantasyHome;

    private boolean showcaseCreateTeam;

    /**
     * The PopUpWindow flags sit beside the showcase flags and follow the same pattern. None of
     * them is checked or cleared by another member of this class.
     */
    private boolean createTeamPopUpWindow;

    private boolean showcaseCreateTeamHelp;

    private boolean showcaseAutoPick;

    /**
     * Unlike the other flags, this field carries an is prefix, while its accessors are
     * isAutoPickInfo and setAutoPickInfo. Bean-style tools therefore see a property named
     * autoPickInfo, whereas field-based serializers such as Gson would use the key isAutoPickInfo.
     */
    private boolean isAutoPickInfo;

    private boolean showcaseTeamCount;

    private boolean overBudgetPopUpWindow;

    private boolean addNewTeamPopUpWindow;

    private boolean showcaseCoins;

    private boolean challengerLeaguePlayed;

    private boolean showcaseStreak;

    private boolean showcaseSaveStreak;

    private boolean homeStreakNotifyUI;

    private boolean homeCarouselShowcase;

    /**
     * Each getter returns the stored flag directly, with no default or fallback beyond Java's
     * false for an unset boolean.
     */
    public boolean isShowcaseFirstTime() {
        return showcaseFirstTime;
    }

    /**
     * Setters overwrite unconditionally. Setting the same value twice has no extra effect, and
     * nothing records whether a flag was ever set.
     */
    public void setShowcaseFirstTime(boolean showcaseFirstTime) {
        this.showcaseFirstTime = showcaseFirstTime;
    }

    public boolean isShowcaseQuestionList() {
        return showcaseQuestionList;
    }

    public void setShowcaseQuestionList(boolean showcaseQuestionList) {
        this.showcaseQuestionList = showcaseQuestionList;
    }

    public boolean isShowcaseQuestionAttempted() {
        return showcaseQuestionAttempted;
    }

    public void setShowcaseQuestionAttempted(boolean showcaseQuestionAttempted) {
        this.showcaseQuestionAttempted = showcaseQuestionAttempted;
    }

    public boolean isShowcaseFantasyHome() {
        return showcaseFantasyHome;
    }

    public void setShowcaseFantasyHome(boolean showcaseFantasyHome) {
        this.showcaseFantasyHome = showcaseFantasyHome;
    }

    public boolean isShowcaseCreateTeam() {
        return showcaseCreateTeam;
    }

    public void setShowcaseCreateTeam(boolean showcaseCreateTeam) {
        this.showcaseCreateTeam = showcaseCreateTeam;
    }

    public boolean isCreateTeamPopUpWindow() {
        return createTeamPopUpWindow;
    }

    public void setCreateTeamPopUpWindow(boolean createTeamPopUpWindow) {
        this.createTeamPopUpWindow = createTeamPopUpWindow;
    }

    public boolean isShowcaseCreateTeamHelp() {
        return showcaseCreateTeamHelp;
    }

    public void setShowcaseCreateTeamHelp(boolean showcaseCreateTeamHelp) {
        this.showcaseCreateTeamHelp = showcaseCreateTeamHelp;
    }

    public boolean isShowcaseAutoPick() {
        return showcaseAutoPick;
    }

    /**
     * The getter and the field share the name isAutoPickInfo. The setter assigns the field without
     * this. because the parameter autoPickInfo does not shadow it.
     */
    public boolean isAutoPickInfo() {
        return isAutoPickInfo;
    }

    public void setAutoPickInfo(boolean autoPickInfo) {
        isAutoPickInfo = autoPickInfo;
    }

    public boolean isShowcaseTeamCount() {
        return showcaseTeamCount;
    }

    public void setShowcaseTeamCount(boolean showcaseTeamCount) {
        this.showcaseTeamCount = showcaseTeamCount;
    }

    public boolean isOverBudgetPopUpWindow() {
        return overBudgetPopUpWindow;
    }

    public void setOverBudgetPopUpWindow(boolean overBudgetPopUpWindow) {
        this.overBudgetPopUpWindow = overBudgetPopUpWindow;
    }

    public boolean isAddNewTeamPopUpWindow() {
        return addNewTeamPopUpWindow;
    }

    public void setAddNewTeamPopUpWindow(boolean addNewTeamPopUpWindow) {
        this.addNewTeamPopUpWindow = addNewTeamPopUpWindow;
    }

    public boolean isShowcaseCoins() {
        return showcaseCoins;
    }

    public void setShowcaseCoins(boolean showcaseCoins) {
        this.showcaseCoins = showcaseCoins;
    }

    public boolean isChallengerLeaguePlayed() {
        return challengerLeaguePlayed;
    }

    public void setChallengerLeaguePlayed(boolean challengerLeaguePlayed) {
        this.challengerLeaguePlayed = challengerLeaguePlayed;
    }

    public boolean isShowcaseStreak() {
        return showcaseStreak;
    }

    public void setShowcaseStreak(boolean showcaseStreak) {
        this.showcaseStreak = showcaseStreak;
    }

    public boolean isShowcaseSaveStreak() {
        return showcaseSaveStreak;
    }

    public void setShowcaseSaveStreak(boolean showcaseSaveStreak) {
        this.showcaseSaveStreak = showcaseSaveStreak;
    }

    public boolean isHomeStreakNotifyUI() {
        return homeStreakNotifyUI;
    }

    public void setHomeStreakNotifyUI(boolean homeStreakNotifyUI) {
        this.homeStreakNotifyUI = homeStreakNotifyUI;
    }

    public boolean isHomeCarouselShowcase() {
        return homeCarouselShowcase;
    }

    public void setHomeCarouselShowcase(boolean homeCarouselShowcase) {
        this.homeCarouselShowcase = homeCarouselShowcase;
    }
}
