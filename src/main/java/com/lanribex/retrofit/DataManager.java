/*
 * Forwards the app's network requests to the Retrofit API interface from RetrofitClient, with one
 * public method per endpoint, reached through a single shared DataManager. Each method takes a
 * translateDict map first. It passes that map first, then its other arguments in the same order,
 * and returns the interface's Observable without adding operators. Apart from the singleton
 * reference there are no fields, so calls share no request state and this class imposes no call
 * order. Results are wrapped in retrofit2.Response, so callers read the HTTP status and body
 * themselves.
 */
package com.lanribex.retrofit;

import com.lanribex.models.ContestListKt.MatchContestDto;
import com.lanribex.models.TrueCallerDetails.TrueCallerDetails;
import com.lanribex.models.autopick.AutoPickPlayer;
import com.lanribex.models.autopick.AutoPickTeamRequest;
import com.lanribex.models.buycoins.BuyCoinWallet;
import com.lanribex.models.buycoins.BuyCoinbalanceResponse;
import com.lanribex.models.buycoins.BuyCoinsSkuResponse;
import com.lanribex.models.buycoins.BuyInitRequest;
import com.lanribex.models.buycoins.BuyInitResponse;
import com.lanribex.models.buycoins.ConsumeRequest;
import com.lanribex.models.buycoins.OrderCancelRequest;
import com.lanribex.models.buycoins.PurchaseResponse;
import com.lanribex.models.buycoins.VerifyPurchaseRequest;
import com.lanribex.models.buycoins.VerifyPurchaseResponse;
import com.lanribex.models.coinsKt.Coins;
import com.lanribex.models.commentary.CommentaryResponse;
import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.models.contestKt.ContestStatus;
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;
import com.lanribex.models.gems.Gems;
import com.lanribex.models.merchandise.MerchandiseItemInfo;
import com.lanribex.models.merchandise.UserMerchandiseStatus;
import com.lanribex.models.notification.Announcement;
import com.lanribex.models.offers.ClaimCurrentOfferRequest;
import com.lanribex.models.offers.ClaimOfferResponse;
import com.lanribex.models.offers.OfferDetailsResponse;
import com.lanribex.models.offers.OffersResponse;
import com.lanribex.models.playerstats.MatchStatsKt;
import com.lanribex.models.playerstats.PlayerStatsNewKt;
import com.lanribex.models.request.AnnouncementRequest;
import com.lanribex.models.reward.RewardRequest;
import com.lanribex.models.reward.RewardResponse;
import com.lanribex.models.reward.TransactionKeyResponse;
import com.lanribex.models.scorecard.FullScorecard;
import com.lanribex.models.squadKt.SquadData;
import com.lanribex.models.teamStatusKt.TeamMap;
import com.lanribex.models.teamshare.CopiedTeamMessageResponse;
import com.lanribex.models.teamshare.NotifyNotificationRequest;
import com.lanribex.models.teamshare.SharedTeamDetails;
import com.lanribex.models.teamshare.ThankYouCardListResponse;
import com.lanribex.models.teamshare.ThankYouSendMessage;
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket;
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardData;
import com.lanribex.models.userTeamsKt.UserTeam;
import com.lanribex.models.userTeamsKt.UserTeamDto;
import com.lanribex.models.userTeamsKt.UserAccounts;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.SaveTeamInput;
import com.lanribex.retrofit.payload.OtpResponse;
import com.lanribex.retrofit.entity.OtpVerification;
import com.lanribex.retrofit.wallet.WalletWrapper;
import com.lanribex.utils.AppUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Path;
import com.lanribex.utils.ContestStatus2;

/**
 * Its only field is the static instance, so each endpoint method below is a pass-through that
 * neither caches results nor changes arguments.
 */
public class DataManager {

    /**
     * Set lazily by getInstance; it stays null until the first call, and nothing in this class
     * resets it.
     */
    private static DataManager instance;

    /**
     * Returns the shared DataManager, creating it on a call that finds the field null.
     */
    public static DataManager getInstance() {

        // The null test runs outside the lock; only the assignment sits inside the synchronized
        // block.
        if (instance == null) {
            synchronized (DataManager.class) {
                // Uses the implicit default constructor, so creation does no setup; RetrofitClient
                // is looked up again inside each endpoint method rather than stored here.
                instance = new DataManager();
            }
        }
        // Once the field is set, calls skip the block and return the stored object.
        return instance;
    }

    /*
     * sends Otp to mobile no.
     * */
    public Observable<retrofit2.Response<OtpResponse>> getLinkMobileNumberRx(Map<String, String> translateDict, String mobNo, String userId) {
        // mobNo and userId are both Strings and are forwarded in that order, so swapping them
        // still compiles but puts each value in the other's slot.
        return RetrofitClient.getRetrofitApiInterface().getLinkMobileNumberRx(translateDict, mobNo, userId);
    }

    /*
     * verify otp
     * */
    public Observable<retrofit2.Response<UserDetails>> verifyOtpLinkMobileNumberRx(Map<String, String> translateDict, OtpVerification otpVerification) {
        // The OTP travels inside the OtpVerification body, and the result is the same UserDetails
        // type returned by getTrueCallerDetailsRx and userDetailsCallRx.
        return RetrofitClient.getRetrofitApiInterface().verifyOtpLinkMobileNumberRx(translateDict, otpVerification);
    }

    /*
     * get true caller details
     * */
    public Observable<retrofit2.Response<UserDetails>> getTrueCallerDetailsRx(Map<String, String> translateDict, TrueCallerDetails data) {
        // The TrueCallerDetails object is passed whole, so any field mapping is done by that model
        // or the interface, not here.
        return RetrofitClient.getRetrofitApiInterface().getTrueCallerDetailsRx(translateDict, data);
    }

    /*
     * get the current user's details
     * */
    public Observable<retrofit2.Response<UserDetails>> userDetailsCallRx(Map<String, String> translateDict) {
        // Takes only the map, so no argument here chooses which user is fetched.
        return RetrofitClient.getRetrofitApiInterface().userDetailsCallRx(translateDict);
    }

    /*
     * get user's wallet
     * */
    public Observable<retrofit2.Response<WalletWrapper>> getUpdatedWallet(Map<String, String> translateDict, String userId) {
        // Nothing is cached, so each call returns a new Observable from the interface and a fresh
        // wallet must be requested again after a balance change.
        return RetrofitClient.getRetrofitApiInterface().getUpdatedWallet(translateDict, userId);
    }


    /*
     * get transaction key for Reward screen
     * */
    public Observable<retrofit2.Response<TransactionKeyResponse>> getTransactionApiRx(Map<String, String> translateDict, String transactionKey) {
        // Delegates to getTransactionKeyRx, a differently named interface method, which matters
        // when searching the interface for this endpoint.
        return RetrofitClient.getRetrofitApiInterface().getTransactionKeyRx(translateDict, transactionKey);
    }

    /*
     * get user user List to show in Reward screen
     * */
    public Observable<retrofit2.Response<RewardResponse>> getRewardApiRx(Map<String, String> translateDict, RewardRequest dto) {
        // The whole query for the reward screen's user list goes as the one RewardRequest body.
        return RetrofitClient.getRetrofitApiInterface().getRewardApiRx(translateDict, dto);
    }


    /*
     * get lineup data for preview screen and select player
     * */
    public Observable<retrofit2.Response<SquadData>> getSquadApiNewRx(Map<String, String> translateDict, String matchCode, long matchId, long tournamentId) {
        // matchCode is a String while matchId and tournamentId are longs. All three are forwarded,
        // so the caller supplies the code and both ids together.
        return RetrofitClient.getRetrofitApiInterface().getSquadApiNewRx(translateDict, matchCode, matchId, tournamentId);
    }

    /*
     * get GemApi to show in the gems screen
     * */
    public Observable<retrofit2.Response<Gems>> getGemsApiRx(Map<String, String> translateDict, String userId, int currentPage, int pageSize) {
        // currentPage and pageSize are passed as given, with no range or zero check here, so a
        // value such as page 0 reaches the interface unchanged.
        return RetrofitClient.getRetrofitApiInterface().getGemsApiRx(translateDict, userId, currentPage, pageSize);
    }
    /*
     * get CoinApi to show in the coins screen
     * */
    public Observable<retrofit2.Response<Coins>> getCoinsApiRx(Map<String, String> translateDict, String userId, int currentPage, int pageSize) {
        // Same paging arguments as getGemsApiRx, in the same order, but the result is Coins.
        return RetrofitClient.getRetrofitApiInterface().getCoinsApiRx(translateDict, userId, currentPage, pageSize);
    }

    /*
     * get MiniScorecardApi in the match center screen
     * */
    public Observable<retrofit2.Response<MiniScorecard>> getMiniScorecardApi(Map<String, String> translateDict, long matchId) {
        // Forwards to miniScoreCardApi; only matchId selects the data.
        return RetrofitClient.getRetrofitApiInterface().miniScoreCardApi(translateDict, matchId);
    }

    /*
     * get FullScoreCardApi in the full scorecard screen
     * */
    public Observable<retrofit2.Response<FullScorecard>> fullScoreboardApiRx(Map<String, String> translateDict, long matchId) {
        // Takes the same matchId as getMiniScorecardApi but returns the FullScorecard type.
        return RetrofitClient.getRetrofitApiInterface().fullScoreboardApiRx(translateDict, matchId);
    }

    /*
     * get teamMap data
     * */
    public Observable<retrofit2.Response<TeamMap>> getTeamMapApiRx(Map<String, String> translateDict, long matchId, String userId) {
        // matchId is a long and userId a String, forwarded in that order.
        return RetrofitClient.getRetrofitApiInterface().getTeamMapApiRx(translateDict, matchId, userId);
    }

    /*
     * get user user data to show in the user dashboard
     * */
    public Observable<retrofit2.Response<UserAccounts>> getUserAccountsApiNewRx(Map<String, String> translateDict, ContestEntry dto) {
        // Reuses the ContestEntry model from the team-saving package as the request body for this
        // dashboard call.
        return RetrofitClient.getRetrofitApiInterface().getUserAccountsApiNewRx(translateDict, dto);
    }

    /*
     * get User Leaderboard data  for showing i leader board according match/contest wise
     * */
    public Observable<retrofit2.Response<List<UserBoardData>>> celebrityUserLeaderBoardDataRx(Map<String, String> translateDict, String matchCode, String userId, String contestId) {
        // Unlike getUserBoardDataApiRx, this one also takes userId and returns a List of
        // UserBoardData rather than a single object.
        return RetrofitClient.getRetrofitApiInterface().celebrityUserLeaderBoardDataRx(translateDict, matchCode, userId, contestId);
    }

    public Observable<retrofit2.Response<UserBoardData>> getUserBoardDataApiRx(Map<String, String> translateDict, String matchCode, String contestId) {// get user leaderboard data
        // Keyed by matchCode and contestId, both Strings.
        return RetrofitClient.getRetrofitApiInterface().getUserBoardDataApiRx(translateDict, matchCode, contestId);
    }


    public Observable<retrofit2.Response<UserBoardData>> getCumulativeUserBoardDataRx(Map<String, String> translateDict, String userId, String tournamentId) {// get cumulative user leaderboard data
        // The cumulative variant keys on userId and tournamentId instead of matchCode and
        // contestId.
        return RetrofitClient.getRetrofitApiInterface().getCumulativeUserBoardDataRx(translateDict, userId, tournamentId);
    }


    public Observable<retrofit2.Response<List<PositionBucket>>> getLeaderBoardDataApiRx(Map<String, String> translateDict, String matchCode, int pageSize, ContestStatus2 status) {// get leader board data
        // status is a ContestStatus2 from the utils package, a different type from the
        // ContestStatus model returned by getContestCodeStatusRx. pageSize is forwarded as given.
        return RetrofitClient.getRetrofitApiInterface().getLeaderBoardDataApiRx(translateDict, matchCode, pageSize, status);
    }

    public Observable<retrofit2.Response<List<PositionBucket>>> getCumulativeLeaderBoardDataRx(Map<String, String> translateDict, String userId, int pageSize, ContestStatus2 status) {// get cumulative leader board data
        // Cumulative counterpart of getLeaderBoardDataApiRx: same pageSize and status arguments,
        // with userId in place of matchCode.
        return RetrofitClient.getRetrofitApiInterface().getCumulativeLeaderBoardDataRx(translateDict, userId, pageSize, status);
    }

    /*
     * get the status of a contest code
     * */
    public Observable<retrofit2.Response<ContestStatus>> getContestCodeStatusRx(Map<String, String> translateDict, long playerId, String contestCode, String matchCode) {// return contest join status for a player
        // playerId is a long while contestCode and matchCode are Strings, passed in that order.
        return RetrofitClient.getRetrofitApiInterface().getContestCodeStatusRx(translateDict, playerId, contestCode, matchCode);
    }

    // returns list of contests in contest list fragment
    public Observable<retrofit2.Response<MatchContestDto>> getMatchContestListApi(Map<String, String> translateDict, String matchCode, long contestId) {
        // contestId is a long here, whereas the leaderboard methods above take contestId as a
        // String.
        return RetrofitClient.getRetrofitApiInterface().getMatchContestListApi(translateDict, matchCode, contestId);
    }

    // returns list of contests after the match is locked
    public Observable<retrofit2.Response<MatchContestDto>> getMatchContestListApiAfterLocked(Map<String, String> translateDict, String matchCode, long contestId, boolean supportRefund) {
        // Same arguments as getMatchContestListApi plus the supportRefund flag, passed last.
        return RetrofitClient.getRetrofitApiInterface().getMatchContestListApiAfterLocked(translateDict, matchCode, contestId, supportRefund);
    }

    /*
     * in contest details screen, this api returns merchandise listing
     * */
    public Observable<retrofit2.Response<List<MerchandiseItemInfo>>> getMerchnadise(Map<String, String> translateDict, String contestCode, Integer pageNumber) {
        // Forwards to getMerchnadiseItemList. pageNumber is a boxed Integer, so a null page
        // reaches the interface unchanged.
        return RetrofitClient.getRetrofitApiInterface().getMerchnadiseItemList(translateDict, contestCode, pageNumber);
    }

    /*
     * in my account screen, this api returns merchandise status for all contests such as paid, not paid etc
     * */
    public Observable<retrofit2.Response<UserMerchandiseStatus>> getUserContestMerchnadiseStatus(Map<String, String> translateDict, Long matchId, String tournamentId, String userId) {
        // matchId is a boxed Long, so null passes through without an unboxing error here;
        // tournamentId and userId are Strings.
        return RetrofitClient.getRetrofitApiInterface().getUserContestMerchnadiseStatus(translateDict, matchId, tournamentId, userId);
    }

    /*
     * get team created by user
     * */
    public Observable<retrofit2.Response<UserTeamDto>> getUserTeamsApiNewRx(Map<String, String> translateDict, String matchCode, long matchId, String contestCode) {
        // contestCode is a String here, while getUserTeamRx takes a long under the same parameter
        // name.
        return RetrofitClient.getRetrofitApiInterface().getUserTeamsApiNewRx(translateDict, matchCode, matchId, contestCode);
    }

    /*
     * get user team to edit
     * */
    public Observable<retrofit2.Response<UserTeam>> getUserTeamRx(Map<String, String> translateDict, String matchCode, long matchId, long contestCode) {
        // Returns one UserTeam for editing, rather than the UserTeamDto that getUserTeamsApiNewRx
        // returns.
        return RetrofitClient.getRetrofitApiInterface().getUserTeamRx(translateDict, matchCode, matchId, contestCode);
    }

    /*
     * save a team created by the user
     * */
    public Observable<retrofit2.Response<UserTeam>> getUserSaveTeamApiNewRx(Map<String, String> translateDict, SaveTeamInput saveTeamInput) {// save player created team on server
        // The whole team travels in SaveTeamInput, the same body type that
        // getUserUpdateTeamApiNewRx sends.
        return RetrofitClient.getRetrofitApiInterface().getUserSaveTeamApiNewRx(translateDict, saveTeamInput);
    }

    /*
     * update an existing team
     * */
    public Observable<retrofit2.Response<UserTeam>> getUserUpdateTeamApiNewRx(Map<String, String> translateDict, SaveTeamInput saveTeamInput, long matchCode) {// update the team by posting the data on server
        // matchCode here is a long passed after the body, unlike the String matchCode taken by the
        // read methods.
        return RetrofitClient.getRetrofitApiInterface().getUserUpdateTeamApiNewRx(translateDict, saveTeamInput, matchCode);
    }

    /*
     * switch the team used in a contest
     * */
    public Observable<retrofit2.Response<Void>> switchTeamWithContestRx(Map<String, String> translateDict, @Path("contestCode") String contestId, long teamId, long userId) {
        // Forwards contestId, teamId and userId in that order. teamId and userId are both longs,
        // so swapping them compiles unnoticed. The Void result has no body, so success can only be
        // judged from the Response status.
        return RetrofitClient.getRetrofitApiInterface().switchTeamWithContestRx(translateDict, contestId, teamId, userId);
    }

    /*
     * send a thank you message
     * */
    public Observable<retrofit2.Response<Void>> sendThankyou(Map<String, String> translateDict, @Body ThankYouSendMessage thankYouDto) {
        // Returns Response<Void>, so only the status shows whether the message was accepted.
        return RetrofitClient.getRetrofitApiInterface().sendThankyou(translateDict, thankYouDto);
    }

    /*
     * edit a private contest
     * */
    public Observable<retrofit2.Response<ContestItem>> editPrivateContestRx(Map<String, String> translateDict, String matchCode, MultipartBody.Part imageBytes, long matchId, RequestBody userId, RequestBody name, int minTeams, int maxTeams, RequestBody description) {
        // The image is a prebuilt MultipartBody.Part and userId, name and description are
        // RequestBody parts, so callers must wrap those values before calling. matchId, minTeams
        // and maxTeams stay primitives.
        return RetrofitClient.getRetrofitApiInterface().editPrivateContestRx(translateDict, matchCode, imageBytes, matchId, userId, name, minTeams, maxTeams, description);
    }

    /*
     * get the contest details with the user's teams
     * */
    public Observable<retrofit2.Response<ContestItem>> getContestDetailsApiRx(Map<String, String> translateDict, String contestCode, String userId) {
        // Returns the same ContestItem type as editPrivateContestRx, keyed by contestCode and
        // userId.
        return RetrofitClient.getRetrofitApiInterface().getContestDetailsApiRx(translateDict, contestCode, userId);
    }

    /*
     * get messages about copied teams
     * */
    public Observable<Response<CopiedTeamMessageResponse>> getUserCopiedMessageList(Map<String, String> translateDict, String userId, Long matchId, Integer page) {
        // matchId and page are boxed, so null values pass straight to the interface.
        return RetrofitClient.getRetrofitApiInterface().getUserCopiedMessageList(translateDict, userId, matchId, page);

    }

    /*
     * get thanks messages after others user copy team
     * */
    public Observable<Response<ThankYouCardListResponse>> getUserThankyouCardList(Map<String, String> translateDict, String userId, Long matchId) {
        // Takes the same userId and matchId as getUserCopiedMessageList, but has no page argument.
        return RetrofitClient.getRetrofitApiInterface().getUserThankyouCardList(translateDict, userId, matchId);

    }

    /*
     * get details of a shared team
     * */
    public Observable<Response<SharedTeamDetails>> getUserTeamShare(Map<String, String> translateDict, String userId, Long matchId, String teamCode) {
        // teamCode, a String, is forwarded last after userId and matchId.
        return RetrofitClient.getRetrofitApiInterface().getUserTeamShare(translateDict, userId, matchId, teamCode);

    }

    /*
     * get notification data
     * */
    public Observable<Response<Announcement>> getAnnouncementListRx(Map<String, String> translateDict, AnnouncementRequest data) {
        // All filters travel in the AnnouncementRequest body.
        return RetrofitClient.getRetrofitApiInterface().getAnnouncementListRx(translateDict, data);

    }

    /**
     * Posts a NotifyNotificationRequest and returns Response<Void>, so the outcome is read from
     * the status alone.
     */
    public Observable<Response<Void>> notifyForNotification(Map<String, String> translateDict, @Body NotifyNotificationRequest data) {
        return RetrofitClient.getRetrofitApiInterface().notifyForNotification(translateDict, data);

    }

    /*
     * send autopick request, it returns the players required to form a team
     * */
    public Observable<Response<List<AutoPickPlayer>>> getAutoPickPlayerList(Map<String, String> translateDict, AutoPickTeamRequest autoPickTeamRequest) {
        // Forwards to getAutoPickTeam and yields a list of players rather than a UserTeam, so the
        // caller turns that list into a team.
        return RetrofitClient.getRetrofitApiInterface().getAutoPickTeam(translateDict, autoPickTeamRequest);

    }

    /*
     * get offer list to show in the rewards screen
     * */
    public Observable<Response<OffersResponse>> getOffersList(Map<String, String> translateDict, int sizeOfList, String offerType) {
        // sizeOfList is an int and offerType a String. getMYOffersList returns the same
        // OffersResponse type but takes userId in place of offerType.
        return RetrofitClient.getRetrofitApiInterface().getOffersList(translateDict, sizeOfList, offerType);

    }

    /*
     * api to get offer details
     * */
    public Observable<Response<OfferDetailsResponse>> getOfferDetails(Map<String, String> translateDict, String offerCode, String offerType) {
        // offerCode and offerType are both Strings, forwarded in that order.
        return RetrofitClient.getRetrofitApiInterface().getOfferDetails(translateDict, offerCode, offerType);


    }

    /*
     * send claim offer requst to claim a offer
     * */
    public Observable<Response<ClaimOfferResponse>> sendClaimOffer(Map<String, String> translateDict, ClaimCurrentOfferRequest claimCurrentOfferRequest) {
        // Sends the ClaimCurrentOfferRequest body and returns a ClaimOfferResponse.
        return RetrofitClient.getRetrofitApiInterface().sendClaimOffer(translateDict, claimCurrentOfferRequest);

    }

    /*
     * api to get contest merchandise listing
     * */
    public Observable<Response<List<MerchandiseItemInfo>>> getContestMerchnadise(Map<String, String> translateDict, String offerCode, Long offerCodeId, String userId, String offerType) {
        // Forwards to getMerchnadiseContestItemList. offerCodeId is a boxed Long, so a null value
        // passes through unchanged.
        return RetrofitClient.getRetrofitApiInterface().getMerchnadiseContestItemList(translateDict, offerCode, offerCodeId, userId, offerType);
    }

    /*
     * api to get the user's offers
     * */
    public Observable<Response<OffersResponse>> getMYOffersList(Map<String, String> translateDict, int sizeOfList, String userId) {
        // Keeps sizeOfList in second place as getOffersList does, with userId last.
        return RetrofitClient.getRetrofitApiInterface().getMYOffersList(translateDict, sizeOfList, userId);

    }

    /*
     * get buy coins sku details
     * */
    public Observable<Response<BuyCoinsSkuResponse>> getProductList(Map<String, String> translateDict, int categoryType, String userId) {
        // categoryType is an int. getSKUPopUp returns the same BuyCoinsSkuResponse but takes
        // userId first and a long contestType.
        return RetrofitClient.getRetrofitApiInterface().getProductList(translateDict, categoryType, userId);

    }

    /*
     * this api returns purchase history of buy coins
     * */
    public Observable<Response<PurchaseResponse>> getPurchaseHistoryList(Map<String, String> translateDict, int pageNumber, String userId) {
        // pageNumber is passed before userId, the reverse of getSKUPopUp's order of a user id then
        // a number.
        return RetrofitClient.getRetrofitApiInterface().getPurchaseHistoryList(translateDict, pageNumber, userId);

    }

    /*
     * get buy coins pop up data
     * */
    public Observable<Response<BuyCoinsSkuResponse>> getSKUPopUp(Map<String, String> translateDict, String userId, long contestType) {
        // contestType is a long here, while getProductList uses an int categoryType.
        return RetrofitClient.getRetrofitApiInterface().getSKUPopUp(translateDict, userId, contestType);

    }

    /*
     * buy coins using the wallet balance
     * */
    public Observable<Response<BuyCoinbalanceResponse>> purchaseCoinFromWallet(Map<String, String> translateDict, BuyCoinWallet buyCoinWallet) {
        // The request body is a BuyCoinWallet, and the result is a BuyCoinbalanceResponse rather
        // than one of the other purchase response types.
        return RetrofitClient.getRetrofitApiInterface().purchaseCoinFromWallet(translateDict, buyCoinWallet);

    }

    /*
     * verify a coin purchase
     * */
    public Observable<Response<VerifyPurchaseResponse>> purchaseVerify(Map<String, String> translateDict, VerifyPurchaseRequest verifyPurchaseRequest) {
        // Initialize, verify, consume and cancel are separate calls; nothing in this class links
        // them or enforces their order.
        return RetrofitClient.getRetrofitApiInterface().purchaseVerify(translateDict, verifyPurchaseRequest);

    }

    /*
     * this api is used for cancelling a purchase order
     * */
    public Observable<Response<Void>> cancelPurchaseRequest(Map<String, String> translateDict, OrderCancelRequest purchaseCancelRequest) {
        // Returns Response<Void>, so callers see only the status of the cancellation.
        return RetrofitClient.getRetrofitApiInterface().cancelPurchaseRequest(translateDict, purchaseCancelRequest);

    }

    /*
     * api to consume a purchase
     * */
    public Observable<Response<Void>> consumePurchaseRequest(Map<String, String> translateDict, ConsumeRequest consumeRequest) {
        // Also Response<Void>; the ConsumeRequest body is the only input besides the map.
        return RetrofitClient.getRetrofitApiInterface().consumePurchaseRequest(translateDict, consumeRequest);

    }

    /*
     * initialize the purchae request
     * */
    public Observable<Response<BuyInitResponse>> sendPurchaseInitialize(Map<String, String> translateDict, BuyInitRequest buyInitRequest) {
        // Sends a BuyInitRequest and returns a BuyInitResponse.
        return RetrofitClient.getRetrofitApiInterface().sendPurchaseInitialize(translateDict, buyInitRequest);

    }

    /*
     * get commentry
     * */
    public Observable<Response<CommentaryResponse>> getCommentryApi(Map<String, String> translateDict, long matchId, long inningNumber, int pageIndex) {
        // Forwards to commentryApi. inningNumber is a long and pageIndex an int, passed after
        // matchId.
        return RetrofitClient.getRetrofitApiInterface().commentryApi(translateDict, matchId, inningNumber, pageIndex);
    }

    /*
     * get players stats data
     * */
    public Observable<Response<PlayerStatsNewKt>> getPlayerStatsRx(Map<String, String> translateDict, long playerId, long matchId) {
        // Takes one player and one match. getPlayerTournamentStatRx uses seriesId in place of
        // matchId and returns a list.
        return RetrofitClient.getRetrofitApiInterface().getPlayerStatsRx(translateDict, playerId, matchId);
    }

    /*
     * get players stats series wise
     * */
    public Observable<Response<List<MatchStatsKt>>> getPlayerTournamentStatRx(Map<String, String> translateDict, long playerId, long seriesId) {
        // seriesId is forwarded in the slot where getPlayerStatsRx passes matchId, and the body is
        // a List of MatchStatsKt.
        return RetrofitClient.getRetrofitApiInterface().getPlayerTournamentStatRx(translateDict, playerId, seriesId);
    }
}
