/*
 * Holds a user's profile as Gson reads it from JSON: coin and gem counts, alias, referral data,
 * linked login flags, winnings and several progress flags. Fields with @SerializedName bind to
 * those JSON keys. The flags declared without annotations are bound by their field names under a
 * default Gson, and are skipped by a Gson built to require @Expose. Callers read and update the
 * object through plain getters and setters, and none of them checks its value.
 */
package com.lanribex.models.verifyotp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {
    @SerializedName("coins")
    @Expose
    private long coins;
    @SerializedName("gems")
    @Expose
    private int gems;
    @SerializedName("alias")
    @Expose
    private String alias;
    @SerializedName("referralLink")
    @Expose
    private String referralLink;
    @SerializedName("messageCounter")
    @Expose
    private int messageCounter;

    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("hasFacebookHandle")
    @Expose
    private boolean hasFacebookHandle;
    @SerializedName("hasGoogleHandle")
    @Expose
    private boolean hasGoogleHandle;
    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("userUniqueId")
    @Expose
    private String userUniqueId;

    /**
     * This is a boxed Float, so it stays null when the JSON has no "winnings" key, and unboxing
     * that null into a float throws NullPointerException.
     */
    @SerializedName("winnings")
    @Expose
    private Float winnings;
    /**
     * This is a primitive int, so a missing "referredCoin" key reads as 0 rather than null, unlike
     * winnings.
     */
    @SerializedName("referredCoin")
    @Expose
    private int referredCoin;
    @SerializedName("referredBy")
    @Expose
    private String referredBy;

    @SerializedName("paytmNumber")
    @Expose
    private String paytmNumber;

    /**
     * The JSON key "nthTeamCreated" fills this field even though the field has a different name,
     * because the annotation, not the field name, decides which key is read.
     */
    @SerializedName("nthTeamCreated")
    @Expose
    private boolean isNthTeamCreated;
    @SerializedName("suggestedAlias")
    @Expose
    private String suggestedAlias;
    /**
     * Like welcomeBonusClaimed, firstTeamCreated, megaContestPlayed and superleagueContestPlayed,
     * this boolean has no annotation and defaults to false whenever the JSON leaves it out.
     */
    private boolean isSuggestedAliasExit;
    private boolean welcomeBonusClaimed;
    private boolean firstTeamCreated;
    private boolean megaContestPlayed;

    public boolean isSuperleagueContestPlayed() {
        return superleagueContestPlayed;
    }

    public void setSuperleagueContestPlayed(boolean superleagueContestPlayed) {
        this.superleagueContestPlayed = superleagueContestPlayed;
    }

    private boolean superleagueContestPlayed;


    public long getCoins() {
        return coins;
    }

    public int getGems() {
        return gems;
    }

    public boolean isWelcomeBonusClaimed() {
        return welcomeBonusClaimed;
    }

    public void setWelcomeBonusClaimed(boolean welcomeBonusClaimed) {
        this.welcomeBonusClaimed = welcomeBonusClaimed;
    }

    public void setCoins(long coins) {
        this.coins = coins;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public String getSuggestedAlias() {
        return suggestedAlias;
    }

    public void setSuggestedAlias(String suggestedAlias) {
        this.suggestedAlias = suggestedAlias;
    }

    public boolean isSuggestedAliasExit() {
        return isSuggestedAliasExit;
    }

    public void setSuggestedAliasExit(boolean suggestedAliasExit) {
        isSuggestedAliasExit = suggestedAliasExit;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }


    /**
     * Returns messageCounter, so callers reach that field through getMessage and setMessage and
     * not through a messageCounter pair.
     */
    public int getMessage() {
        return messageCounter;
    }

    public void setMessage(int message) {
        this.messageCounter = message;
    }

    public boolean isFirstTeamCreated() {
        return firstTeamCreated;
    }

    public void setFirstTeamCreated(boolean firstTeamCreated) {
        this.firstTeamCreated = firstTeamCreated;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getHasFacebookHandle() {
        return hasFacebookHandle;
    }

    public void setHasFacebookHandle(boolean hasFacebookHandle) {
        this.hasFacebookHandle = hasFacebookHandle;
    }

    public boolean getHasGoogleHandle() {
        return hasGoogleHandle;
    }

    /**
     * Writes the same hasGoogleHandle field as setHasGoogleHandle, so either call changes what
     * getHasGoogleHandle and isHasGoogleHandle return.
     */
    public void setHasGoogleHandleHandle(boolean hasGoogleHandle) {
        this.hasGoogleHandle = hasGoogleHandle;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setWinnings(Float winnings) {
        this.winnings = winnings;
    }

    public Float getWinnings() {
        return winnings;
    }

    public int getReferredCoin() {
        return referredCoin;
    }

    public void setReferredCoin(int referredCoin) {
        this.referredCoin = referredCoin;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public void setReferredBy(String referredBy) {
        this.referredBy = referredBy;
    }

    public String getPaytmNumber() {
        return paytmNumber;
    }

    public void setPaytmNumber(String paytmNumber) {
        this.paytmNumber = paytmNumber;
    }

    public boolean isNthTeamCreated() {
        return isNthTeamCreated;
    }

    /**
     * Sets the field that the "nthTeamCreated" JSON key fills.
     */
    public void setNthTeamCreated(boolean nthTeamCreated) {
        isNthTeamCreated = nthTeamCreated;
    }

    /**
     * Returns the same value as getHasGoogleHandle, because both read hasGoogleHandle.
     */
    public boolean isHasGoogleHandle() {
        return hasGoogleHandle;
    }

    public void setHasGoogleHandle(boolean hasGoogleHandle) {
        this.hasGoogleHandle = hasGoogleHandle;
    }


    public boolean isMegaContestPlayed() {
        return megaContestPlayed;
    }

    public void setMegaContestPlayed(boolean megaContestPlayed) {
        this.megaContestPlayed = megaContestPlayed;
    }
}
