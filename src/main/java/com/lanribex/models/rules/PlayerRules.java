/*
 * Holds one set of app configuration values: team size limits, credits, a nested points table,
 * content and ad URLs, coin and bonus amounts, ad cooldown windows and home-screen cards. The
 * class has no logic of its own. Its fields are filled either by setters or by Gson, which the
 * feedbackTags annotation shows is used to map JSON onto these fields. The getters then hand those
 * values to the rest of the app. Each value is independent, and no method reads or checks another
 * field, so nothing here requires the calls to happen in any order.
 */
package com.lanribex.models.rules;

import com.lanribex.models.WebViewHome;
import com.lanribex.models.fantasyhome.RealTimesDBConfigHome;
import com.lanribex.models.fantasyhomeKt.MerchandiseCardInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so the field initializers below always run first.
 * Gson, when it uses that constructor, leaves any field whose JSON key is absent at its initial
 * value.
 */
public class PlayerRules {

    /**
     * Boxed Integer rather than int, so an absent value stays null instead of 0; unboxing it with
     * int arithmetic or comparison throws a NullPointerException.
     */
    private Integer minPlayerPerTeam;

    private Integer maxPlayerPerTeam;

    private Integer totalCredits;

    /**
     * Two-level map from an outer String key to an inner map of String to Integer. A lookup
     * returns null when either key is missing, so both levels need a null check.
     */
    private HashMap<String, HashMap<String, Integer>> pointSystem;
    private String predictionHomeURL;

    private String predictionURL;
    private String articleURL;

    private String timespointsURL;

    private String merchandiseURL;
    private List<MatchPlayerRule> matchPlayerRulesNew;
    /**
     * With Gson, this list is read from the JSON key feedbackTags rather than from the field name.
     */
    @SerializedName("feedbackTags")
    private List<UserFeedback> userFeedbackList;

    private String predictionName;

    /**
     * The explicit null is the same as Java's default. An absent list stays null rather than
     * empty, so it cannot be iterated without a check.
     */
    private List<String> coverImages = null;

    private List<String> forceUpdate = null;
    private String splashImage;

    //Referral Share data
    private String referralShareMessageOthers;
    private String referralShareImage;

    private String fileDownloadUrl;
    private String superTeamName;

    private String interstitialPlacementId_1;

    /**
     * No setter in this class writes this field. It can still be filled by Gson, which assigns
     * fields directly instead of going through setters; the same holds for predictionHomeURL and
     * predictionURL.
     */
    private MerchandiseCardInfo merchandiseCard;

    private int referralCoinVal;

    private int referralCoinOffer;

    private int rvaCoin;

    private List<Integer> randomVal;

    /**
     * Primitive int with an explicit 0, so when no value is supplied it reads as zero, never null.
     */
    private int socialAccountLinkBonus  = 0;

    private int welcomeBonusCoins;

    private int referralCoin;

    private int referralInviteeCoin;

    private boolean showOfferWall;

    private String offerShareURL;

    private String teamShareDefaultMessage;

    private String homeBannerAdId;

    private int mobileLinkBonus  = 0;

    private int streakBonusCoins  = 0;

    private boolean dataFromNetwork;
    /**
     * This string is the value returned when neither setHomeRewaredVideo nor an incoming JSON key
     * replaces it.
     */
    private String homeRewaredVideo = "/0000000000/REWARDED_VIDEO_AD_UNIT_PLACEHOLDER";

    private int winningTeamBonusT20;

    private int winningTeamBonusOdi;

    private int winningTeamBonusTest;

    private int maxUploadSize;

    private int minDimension;

    private String privateContestShareImage;

    private String disclaimerText;

    /**
     * Declared as ArrayList rather than List, so the getter and setter both expose the concrete
     * type.
     */
    private ArrayList<AdCoolDownInfo> adCooldownWindows;

    private String adPlacementId;
    private int autoPickMinPlayer;

    private int autoPickMaxPlayer;

    private RealTimesDBConfigHome realTimesDBConfigHome;

    private List<WebViewHome> homeWebCards;

    private int saveStreakCoin;

    private String fileDownloadExtn;

    /**
     * Like every getter here, it returns the stored reference itself, so changing the returned
     * list changes this object's state.
     */
    public ArrayList<AdCoolDownInfo> getAdCooldownWindows() {
        return adCooldownWindows;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }

    public String getArticleURL() {
        return articleURL;
    }

    /**
     * Read alongside getAutoPickMinPlayer; nothing in this class keeps the minimum at or below the
     * maximum.
     */
    public int getAutoPickMaxPlayer() {
        return autoPickMaxPlayer;
    }

    public int getAutoPickMinPlayer() {
        return autoPickMinPlayer;
    }

    public List<String> getCoverImages() {
        return coverImages;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public String getFileDownloadExtn() {
        return fileDownloadExtn;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public List<String> getForceUpdate() {
        return forceUpdate;
    }

    public String getHomeBannerAdId() {
        return homeBannerAdId;
    }

    public String getHomeRewaredVideo() {
        return homeRewaredVideo;
    }

    public String getInterstitialPlacementId_1() {
        return interstitialPlacementId_1;
    }

    public List<MatchPlayerRule> getMatchPlayerRulesNew() {
        return matchPlayerRulesNew;
    }


    /**
     * May return null (see the boxed fields above); callers unboxing to int must handle that case.
     */
    public Integer getMaxPlayerPerTeam() {
        return maxPlayerPerTeam;
    }

    public int getMaxUploadSize() {
        return maxUploadSize;
    }

    public MerchandiseCardInfo getMerchandiseCard() {
        return merchandiseCard;
    }

    public String getMerchandiseURL() {
        return merchandiseURL;
    }

    public int getMinDimension() {
        return minDimension;
    }

    public Integer getMinPlayerPerTeam() {
        return minPlayerPerTeam;
    }

    public int getMobileLinkBonus() {
        return mobileLinkBonus;
    }

    public String getOfferShareURL() {
        return offerShareURL;
    }

    /**
     * Example: getPointSystem().get(a).get(b) yields the Integer for inner key b under outer key
     * a, but it throws if a is absent, because the first get returns null.
     */
    public HashMap<String, HashMap<String, Integer>> getPointSystem() {
        return pointSystem;
    }

    public String getPredictionHomeURL() {
        return predictionHomeURL;
    }

    public String getPredictionName() {
        return predictionName;
    }

    public String getPredictionURL() {
        return predictionURL;
    }

    public String getPrivateContestShareImage() {
        return privateContestShareImage;
    }

    /**
     * A list of Integers returned as stored; it can be null, and any element can be null as well.
     */
    public List<Integer> getRandomVal() {
        return randomVal;
    }

    public RealTimesDBConfigHome getRealTimesDBConfigHome() {
        return realTimesDBConfigHome;
    }

    public int getReferralCoin() {
        return referralCoin;
    }

    public int getReferralCoinOffer() {
        return referralCoinOffer;
    }

    public int getReferralCoinVal() {
        return referralCoinVal;
    }

    public int getReferralInviteeCoin() {
        return referralInviteeCoin;
    }

    public String getReferralShareImage() {
        return referralShareImage;
    }

    public String getReferralShareMessageOthers() {
        return referralShareMessageOthers;
    }

    public int getRvaCoin() {
        return rvaCoin;
    }

    public int getSaveStreakCoin() {
        return saveStreakCoin;
    }

    public int getSocialAccountLinkBonus() {
        return socialAccountLinkBonus;
    }

    public String getSplashImage() {
        return splashImage;
    }

    public int getStreakBonusCoins() {
        return streakBonusCoins;
    }

    public String getSuperTeamName() {
        return superTeamName;
    }

    public String getTeamShareDefaultMessage() {
        return teamShareDefaultMessage;
    }

    /**
     * The accessor name differs from the field it reads, timespointsURL. Gson maps JSON by field
     * name, so the incoming key is timespointsURL, not the accessor's spelling.
     */
    public String getTimesPointUrl() {
        return timespointsURL;
    }

    public Integer getTotalCredits() {
        return totalCredits;
    }

    public List<UserFeedback> getUserFeedbackList() {
        return userFeedbackList;
    }

    /**
     * Returns the homeWebCards field. With Gson, the JSON key is homeWebCards, not webViewHome.
     */
    public List<WebViewHome> getWebViewHome() {
        return homeWebCards;
    }

    public int getWelcomeBonusCoins() {
        return welcomeBonusCoins;
    }

    public int getWinningTeamBonusOdi() {
        return winningTeamBonusOdi;
    }

    public int getWinningTeamBonusT20() {
        return winningTeamBonusT20;
    }

    public int getWinningTeamBonusTest() {
        return winningTeamBonusTest;
    }

    /**
     * False until setDataFromNetwork(true) is called or a matching JSON key is read.
     */
    public boolean isDataFromNetwork() {
        return dataFromNetwork;
    }

    public boolean isShowOfferWall() {
        return showOfferWall;
    }

    /**
     * Like every setter here, it stores the argument as given, with no copy, null check or range
     * check.
     */
    public void setAdCooldownWindows(ArrayList<AdCoolDownInfo> adCooldownWindows) {
        this.adCooldownWindows = adCooldownWindows;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    public void setArticleURL(String articleURL) {
        this.articleURL = articleURL;
    }

    /**
     * Accepts any int, including negatives or a value below autoPickMinPlayer; nothing in this
     * class rejects it.
     */
    public void setAutoPickMaxPlayer(int autoPickMaxPlayer) {
        this.autoPickMaxPlayer = autoPickMaxPlayer;
    }

    public void setAutoPickMinPlayer(int autoPickMinPlayer) {
        this.autoPickMinPlayer = autoPickMinPlayer;
    }

    public void setCoverImages(List<String> coverImages) {
        this.coverImages = coverImages;
    }

    public void setDataFromNetwork(boolean dataFromNetwork) {
        this.dataFromNetwork = dataFromNetwork;
    }

    public void setDisclaimerText(String disclaimerText) {
        this.disclaimerText = disclaimerText;
    }

    public void setFileDownloadExtn(String fileDownloadExtn) {
        this.fileDownloadExtn = fileDownloadExtn;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public void setForceUpdate(List<String> forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setHomeBannerAdId(String homeBannerAdId) {
        this.homeBannerAdId = homeBannerAdId;
    }

    public void setHomeRewaredVideo(String homeRewaredVideo) {
        this.homeRewaredVideo = homeRewaredVideo;
    }

    public void setInterstitialPlacementId_1(String interstitialPlacementId_1) {
        this.interstitialPlacementId_1 = interstitialPlacementId_1;
    }

    public void setMatchPlayerRulesNew(List<MatchPlayerRule> matchPlayerRulesNew) {
        this.matchPlayerRulesNew = matchPlayerRulesNew;
    }
    /**
     * Passing null is allowed and makes getMaxPlayerPerTeam return null.
     */
    public void setMaxPlayerPerTeam(Integer maxPlayerPerTeam) {
        this.maxPlayerPerTeam = maxPlayerPerTeam;
    }

    public void setMaxUploadSize(int maxUploadSize) {
        this.maxUploadSize = maxUploadSize;
    }

    public void setMerchandiseURL(String merchandiseURL) {
        this.merchandiseURL = merchandiseURL;
    }

    public void setMinDimension(int minDimension) {
        this.minDimension = minDimension;
    }

    /**
     * No check against maxPlayerPerTeam, so a minimum larger than the maximum is stored as given.
     */
    public void setMinPlayerPerTeam(Integer minPlayerPerTeam) {
        this.minPlayerPerTeam = minPlayerPerTeam;
    }

    public void setOfferShareURL(String offerShareURL) {
        this.offerShareURL = offerShareURL;
    }

    /**
     * Keeps the caller's map by reference, so later edits to that map, or to any inner map, show
     * up through getPointSystem.
     */
    public void setPointSystem(HashMap<String, HashMap<String, Integer>> pointSystem) {
        this.pointSystem = pointSystem;
    }

    public void setPredictionName(String predictionName) {
        this.predictionName = predictionName;
    }

    public void setPrivateContestShareImage(String privateContestShareImage) {
        this.privateContestShareImage = privateContestShareImage;
    }

    /**
     * The list is kept, not copied, so the caller and this object share it.
     */
    public void setRandomVal(List<Integer> randomVal) {
        this.randomVal = randomVal;
    }

    public void setRealTimesDBConfigHome(RealTimesDBConfigHome realTimesDBConfigHome) {
        this.realTimesDBConfigHome = realTimesDBConfigHome;
    }

    public void setReferralCoin(int referralCoin) {
        this.referralCoin = referralCoin;
    }

    public void setReferralCoinOffer(int referralCoinOffer) {
        this.referralCoinOffer = referralCoinOffer;
    }

    public void setReferralCoinVal(int referralCoinVal) {
        this.referralCoinVal = referralCoinVal;
    }

    public void setReferralInviteeCoin(int referralInviteeCoin) {
        this.referralInviteeCoin = referralInviteeCoin;
    }

    public void setReferralShareImage(String referralShareImage) {
        this.referralShareImage = referralShareImage;
    }

    public void setReferralShareMessageOthers(String referralShareMessageOthers) {
        this.referralShareMessageOthers = referralShareMessageOthers;
    }

    public void setRvaCoin(int rvaCoin) {
        this.rvaCoin = rvaCoin;
    }

    public void setSaveStreakCoin(int saveStreakCoin) {
        this.saveStreakCoin = saveStreakCoin;
    }

    public void setShowOfferWall(boolean showOfferWall) {
        this.showOfferWall = showOfferWall;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public void setStreakBonusCoins(int streakBonusCoins) {
        this.streakBonusCoins = streakBonusCoins;
    }

    public void setSuperTeamName(String superTeamName) {
        this.superTeamName = superTeamName;
    }

    public void setTeamShareDefaultMessage(String teamShareDefaultMessage) {
        this.teamShareDefaultMessage = teamShareDefaultMessage;
    }

    /**
     * Writes timespointsURL, the same field that getTimesPointUrl reads.
     */
    public void setTimesPointUrl(String timespointsURL) {
        this.timespointsURL = timespointsURL;
    }

    public void setTotalCredits(Integer totalCredits) {
        this.totalCredits = totalCredits;
    }

    public void setUserFeedbackList(List<UserFeedback> userFeedbackList) {
        this.userFeedbackList = userFeedbackList;
    }

    /**
     * Writes homeWebCards, the field that getWebViewHome returns.
     */
    public void setWebViewHome(List<WebViewHome> homeWebCards) {
        this.homeWebCards = homeWebCards;
    }

    public void setWelcomeBonusCoins(int welcomeBonusCoins) {
        this.welcomeBonusCoins = welcomeBonusCoins;
    }

    public void setWinningTeamBonusOdi(int winningTeamBonusOdi) {
        this.winningTeamBonusOdi = winningTeamBonusOdi;
    }

    /**
     * Each winning-team bonus has its own int field, with no shared table; an unset one reads as
     * 0.
     */
    public void setWinningTeamBonusT20(int winningTeamBonusT20) {
        this.winningTeamBonusT20 = winningTeamBonusT20;
    }

    public void setWinningTeamBonusTest(int winningTeamBonusTest) {
        this.winningTeamBonusTest = winningTeamBonusTest;
    }
}
