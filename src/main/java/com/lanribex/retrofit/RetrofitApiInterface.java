/*
 * Declares the server's HTTP endpoints as a Retrofit service interface, so Retrofit generates the
 * implementation and turns each annotated method into one request. The verb annotation gives the
 * method and relative path, and the parameters fill headers, path segments, query strings, form
 * fields, JSON bodies or multipart parts. The paths cover sign-in and profile, inbox, streaks,
 * teams and contests, leaderboards, scorecards, statements, rewards, offers and purchases. Almost
 * every method takes a caller-built header map, so each call must supply whatever headers it
 * needs. Many endpoints come in two forms: a Call the caller executes or enqueues once, and an
 * Observable of Response that sends the request on each subscription.
 */
package com.lanribex.retrofit;

import com.lanribex.models.AliasAvailableResponse;
import com.lanribex.models.ContestListKt.MatchContestDto;
import com.lanribex.models.FacebookSignUpDetails.FacebookSignUpModel;
import com.lanribex.models.GoogleSignUpDetails.GoogleSignUpModel;
import com.lanribex.models.IPInput;
import com.lanribex.models.IPResponse;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.ReferralResponse;
import com.lanribex.models.TrueCallerDetails.TrueCallerDetails;
import com.lanribex.models.analytics.AnalyticsItem;
import com.lanribex.models.appslist.AppListRequest;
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
import com.lanribex.models.celebrity.CelebrityDetails;
import com.lanribex.models.celebrity.CelebrityRegisterRequest;
import com.lanribex.models.celebrity.CelebrityRegisterResponse;
import com.lanribex.models.claimBonus.ClaimBonusDto;
import com.lanribex.models.coachmarks.CoachMarks;
import com.lanribex.models.coinsKt.Coins;
import com.lanribex.models.commentary.CommentaryResponse;
import com.lanribex.models.contest.ContestInfo;
import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.models.contestKt.ContestStatus;
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard;
import com.lanribex.models.fantasyhomeKt.BaseHomeModel;
import com.lanribex.models.fantasyhomeKt.FantasyHomeModel;
import com.lanribex.models.fantasyhomeKt.PredictionCard;
import com.lanribex.models.gems.Gems;
import com.lanribex.models.merchandise.MerchandiseItemInfo;
import com.lanribex.models.merchandise.UserMerchandiseStatus;
import com.lanribex.models.messageInbox.BookmarkReadInput;
import com.lanribex.models.messageInbox.MessageInbox;
import com.lanribex.models.messageInbox.MessageInput;
import com.lanribex.models.messageInbox.ResetCounterInput;
import com.lanribex.models.notification.Announcement;
import com.lanribex.models.offers.ClaimCurrentOfferRequest;
import com.lanribex.models.offers.ClaimOfferResponse;
import com.lanribex.models.offers.OfferDetailsResponse;
import com.lanribex.models.offers.OffersResponse;
import com.lanribex.models.playerstats.MatchStats;
import com.lanribex.models.playerstats.MatchStatsKt;
import com.lanribex.models.playerstats.PlayerStatsNew;
import com.lanribex.models.playerstats.PlayerStatsNewKt;
import com.lanribex.models.powerups.PowerupResponse;
import com.lanribex.models.privatecode.AvailablePrivateCode;
import com.lanribex.models.referral.ReferralDto;
import com.lanribex.models.request.AnnouncementRequest;
import com.lanribex.models.reward.RewardCountInWindowResponse;
import com.lanribex.models.reward.RewardRequest;
import com.lanribex.models.reward.RewardResponse;
import com.lanribex.models.reward.TransactionKeyResponse;
import com.lanribex.models.rules.PlayerRules;
import com.lanribex.models.scorecard.FullScorecard;
import com.lanribex.models.selectPowerPlayer.ChoosePlayerInput;
import com.lanribex.models.selectPowerPlayer.PowerUpPurchaseInput;
import com.lanribex.models.selectPowerPlayer.SelectChooseDto;
import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer;
import com.lanribex.models.squadKt.SquadData;
import com.lanribex.models.streaks.SaveStreaks;
import com.lanribex.models.streaks.StreakLeaderboardModel;
import com.lanribex.models.streaks.StreakMessageBean;
import com.lanribex.models.streaks.Streaks;
import com.lanribex.models.streaks.WalletCoin;
import com.lanribex.models.teamshare.CopiedTeamMessageResponse;
import com.lanribex.models.teamshare.NotifyNotificationRequest;
import com.lanribex.models.teamshare.SharedTeamDetails;
import com.lanribex.models.teamshare.TeamShareRequest;
import com.lanribex.models.teamshare.TeamShareResponse;
import com.lanribex.models.teamshare.ThankYouCardListResponse;
import com.lanribex.models.teamshare.ThankYouSendMessage;
import com.lanribex.models.teamstatus.TeamMap;
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket;
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardData;
import com.lanribex.models.userTeamsKt.UserTeam;
import com.lanribex.models.userTeamsKt.UserTeamDto;
import com.lanribex.models.userTeamsKt.UserAccounts;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.models.winnings.Winnings;
import com.lanribex.models.withdrawdetails.WithdrawDetails;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry;
import com.lanribex.retrofit.models.CreateOrJoinedTeam.SaveTeamInput;
import com.lanribex.retrofit.payload.FeedbackRequest;
import com.lanribex.retrofit.payload.OtpResponse;
import com.lanribex.retrofit.payload.PaymentOrder;
import com.lanribex.retrofit.payload.StreakInfo;
import com.lanribex.retrofit.entity.OtpVerification;
import com.lanribex.retrofit.entity.PanVerificationRequest;
import com.lanribex.retrofit.entity.PayoutRequest;
import com.lanribex.retrofit.entity.ProfileInfo;
import com.lanribex.retrofit.entity.QuizAnswer;
import com.lanribex.retrofit.wallet.WalletWrapper;
import com.lanribex.utils.AppUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import com.lanribex.utils.ContestStatus2;

/**
 * Retrofit's create() only accepts interfaces, and each method needs exactly one HTTP verb
 * annotation. The interface holds no state; converters, call adapters and the base URL all come
 * from the Retrofit instance that builds it. No path starts with a slash, so each one resolves
 * under the base URL's path rather than at the host root; a base path of "/api/" plus
 * "cric/match/v2" becomes "/api/cric/match/v2".
 */
public interface RetrofitApiInterface {


    @GET("cric-auth/otp/v2")
    Call<OtpResponse> getOTPCall(@HeaderMap Map<String, String> headers, @Query("mobile") String phone, @Query("type") String type);

    @POST("cric-auth/otp/verify")
    Call<UserDetails> verifyOtpCall(@HeaderMap Map<String, String> headers, @Body OtpVerification otpVerification);

    /**
     * Sends the same GET as userDetailsCallRx. A Call can be executed or enqueued only once, so a
     * retry needs clone().
     */
    @GET("cric-auth/userdetails")
    Call<UserDetails> userDetailsCall(@HeaderMap Map<String, String> headers);

    /**
     * Rx form of userDetailsCall. The Observable is cold, so each subscription sends a new
     * request. A non-2xx status arrives as a Response whose isSuccessful() is false, not as an
     * error; only I/O and conversion failures reach onError. This needs an RxJava 2 call adapter
     * on the Retrofit instance.
     */
    @GET("cric-auth/userdetails")
    Observable<Response<UserDetails>> userDetailsCallRx(@HeaderMap Map<String, String> headers);

    @Multipart
    @POST("cric-auth/userprofile/upload-pic")
    Call<UserDetails> uploadProfileImage(@HeaderMap Map<String, String> headers,
                                         @Part MultipartBody.Part file);

    /**
     * Posts the whole ProfileInfo as JSON, and the updated UserDetails can be read from the
     * response body.
     */
    @POST("cric-auth/userprofile")
    Call<UserDetails> profileUpdateCall(@HeaderMap Map<String, String> headers, @Body ProfileInfo profileInfo);

    /**
     * The inbox is listed by a POST with a MessageInput body rather than by GET query parameters,
     * so any paging or filter values travel inside that body.
     */
    @POST("cricapi/user-inbox/v2")
    Call<MessageInbox> callMessageInboxApi(@HeaderMap Map<String, String> headers, @Body MessageInput messageInputBody);

    /**
     * Call<Void> throws away any response body. Success can only be judged from the HTTP status
     * through Response.isSuccessful().
     */
    @POST("cricapi/user-inbox/update")
    Call<Void> callBookmarkAndReadMessageApi(@HeaderMap Map<String, String> headers, @Body BookmarkReadInput bookmarkReadInputBody);

    /**
     * Also returns Void: it posts the ResetCounterInput and reads nothing back but the status.
     */
    @POST("cricapi/user-inbox/reset-counter")
    Call<Void> callHasMessageApi(@HeaderMap Map<String, String> headers, @Body ResetCounterInput resetCounterInput);

    /**
     * Sends the same GET to userprofile/avatar/remove, with the same kind of headers, as
     * removeFacebookPic, so the two requests match.
     */
    @GET("cric-auth/userprofile/avatar/remove")
    Call<UserDetails> removeProfileImage(@HeaderMap Map<String, String> headers);

    /**
     * Makes the same request as removeProfileImage; only the supplied headers can tell the two
     * calls apart on the wire.
     */
    @GET("cric-auth/userprofile/avatar/remove")
    Call<UserDetails> removeFacebookPic(@HeaderMap Map<String, String> headers);

    /**
     * count is a primitive int, so it is always sent, even as count=0. userId is left out of the
     * query when null.
     */
    @GET("cric-streak/streak")
    Call<Streaks> getStreaksApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("count") int count);

    /**
     * The announcement list is fetched by a POST with an AnnouncementRequest JSON body and
     * returned as an Observable of Response.
     */
    @POST("cric-notification/event/eventlist")
    Observable<Response<Announcement>> getAnnouncementListRx(@HeaderMap Map<String, String> headers, @Body AnnouncementRequest announcementRequest);

    /**
     * One of only two methods with no header map, so the request carries only headers added
     * elsewhere on the HTTP client. The body is decoded into a map keyed by string, with one
     * AnalyticsItem per key.
     */
    @GET("static/appconfig/analytics.json")
    Call<Map<String, AnalyticsItem>> getAnalyticsData();

    /**
     * The long id fills the {id} segment, and userId goes in the query. getTeamMapApiRx hits the
     * same path but decodes into the teamStatusKt TeamMap, not the teamstatus TeamMap imported
     * here.
     */
    @GET("cricapi/team-status/{id}")
    Call<TeamMap> getTeamMapApi(@HeaderMap Map<String, String> headers, @Path("id") long id, @Query("userId") String userId);

    /**
     * Uses the fully qualified teamStatusKt TeamMap because an import already binds the simple
     * name TeamMap to the teamstatus package. Both methods send the same request.
     */
    @GET("cricapi/team-status/{id}")
    Observable<Response<com.lanribex.models.teamStatusKt.TeamMap>> getTeamMapApiRx(@HeaderMap Map<String, String> headers, @Path("id") long id, @Query("userId") String userId);

    /**
     * Posts the FeedbackRequest as a JSON body; with a Void return, only the status shows whether
     * it was accepted.
     */
    @POST("cricapi/user-feedback")
    Call<Void> submitUserFeedback(@HeaderMap Map<String, String> headers, @Body FeedbackRequest commentFeedback);

    @FormUrlEncoded
    @POST("cricapi/coachmark")
    Call<Void> setCoachMark(@HeaderMap Map<String, String> headers,
                            @Field("userId") String userId,
                            @Field("coachmark") String coachmark);

    /**
     * Reads back the coach marks for userId. setCoachMark is its writer, which sends form fields
     * to the unversioned coachmark path.
     */
    @GET("cricapi/coachmark/v2")
    Call<CoachMarks> fetchCoachMarks(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Fetches the home listing as a GET keyed only by userId in the query string.
     */
    @GET("cric/match/v2")
    Call<FantasyHomeModel> getFantasyLeagueApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * The parameter is named contestCode but fills the {contestId} segment. Retrofit URL-encodes
     * path values, so a "/" inside the code becomes %2F instead of starting a new segment.
     */
    @GET("cric/contest/{contestId}/details")
    Call<ContestInfo> contestInfoApi(@HeaderMap Map<String, String> headers, @Path("contestId") String contestCode);

    /**
     * userTeamId is a primitive long, so it is always sent; an unset 0 shows up as userTeamId=0.
     * code is left out when null.
     */
    @GET("cric/powerup")
    Call<PowerupResponse> powerUpsApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                      @Query("code") String code, @Query("userTeamId") long userTeamId);

    /**
     * Requests the squad with matchId and userTeamId, both primitive longs that always appear in
     * the query.
     */
    @GET("cric/squad-userteam")
    Observable<Response<SquadData>> getSquadApiNewRx(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                            @Query("matchId") long matchId, @Query("userTeamId") long userTeamId);

    //API to fetch the matches info.
    @GET("cric/match/{matchId}/details")
    Call<Match> getMatchDetailFromApi(@HeaderMap Map<String, String> headers, @Path("matchId") long matchId);

    //API to get the contest details with user teams info.
    @GET("cric/v2/contest/{contestId}/search/userteams")
    Observable<Response<ContestItem>> getContestDetailsApiRx(@HeaderMap Map<String, String> headers, @Path("contestId") String contestCode,
                                                    @Query("userId") String userId);


    //API to save a user team.
    @POST("cric/v3/userteam")
    Observable<Response<UserTeam>> getUserSaveTeamApiNewRx(@HeaderMap Map<String, String> headers, @Body SaveTeamInput saveTeamInput);

    /**
     * A PUT with both a JSON SaveTeamInput body and a {userTeamId} path segment.
     * getUserSaveTeamApiNewRx POSTs the same body type to the collection path with no id, so the
     * presence of the id picks update over create.
     */
    @PUT("cric/v3/userteam/{userTeamId}")
    Observable<Response<UserTeam>> getUserUpdateTeamApiNewRx(@HeaderMap Map<String, String> headers, @Body SaveTeamInput saveTeamInput,
                                                    @Path("userTeamId") long userTeamId);

    /* Players stats api */
    @GET("cric/player-stats/player-stat-info")
    Call<PlayerStatsNew> getPlayerStats(@HeaderMap Map<String, String> headers, @Query("playerId") long playerId, @Query("matchId") long matchId);

    /**
     * Sends the same GET as getPlayerStats but decodes into PlayerStatsNewKt, so one server
     * response can fill two different model classes.
     */
    @GET("cric/player-stats/player-stat-info")
    Observable<Response<PlayerStatsNewKt>> getPlayerStatsRx(@HeaderMap Map<String, String> headers, @Query("playerId") long playerId, @Query("matchId") long matchId);

    /**
     * GET on cric/contest/{contestCode}. joinWithPrivateContest sends a form POST to this same
     * path, so the HTTP verb alone tells a lookup from a join.
     */
    @GET("cric/contest/{contestCode}")
    Call<AvailablePrivateCode> getAvailablePrivateCodeApi(@HeaderMap Map<String, String> headers, @Path("contestCode") String contestCode, @Query("userId") String userId);

    /**
     * Overloads the GET above under the same name, and Java picks one by its parameter list. This
     * form sends a form-encoded POST to cricapi/validcode with privateCode as its only field.
     */
    @FormUrlEncoded
    @POST("cricapi/validcode")
    Call<Void> getAvailablePrivateCodeApi(@HeaderMap Map<String, String> headers, @Field("privateCode") String privateCode);

    /**
     * Publishes an AppListRequest body; the Void return leaves only the status code for the caller
     * to check.
     */
    @POST("cric-profiling/apps/publish")
    Call<Void> saveUsersAppData(@HeaderMap Map<String, String> headers, @Body AppListRequest appListRequest);

    //API to get the user teams info.
    @GET("cric/v3/userteam")
    Observable<Response<UserTeam>> getUserTeamRx(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                        @Query("matchId") long matchId, @Query("userTeamId") long userTeamId);


    //API to get the user teams info.
    @GET("cric/v3/userteam/available")
    Call<UserTeamDto> getUserTeamsApiNew(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                          @Query("matchId") long matchId, @Query("code") String code);

    //API to get the user teams info.
    @GET("cric/v3/userteam/available")
    Observable<Response<UserTeamDto>> getUserTeamsApiNewRx(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                          @Query("matchId") long matchId, @Query("code") String code);

    //API to join a contest with a user team.
    @POST("cric/v3/userteam/join-contest")
    Observable<Response<UserAccounts>> getUserAccountsApiNewRx(@HeaderMap Map<String, String> headers, @Body ContestEntry contestEntry);



    /**
     * A form-encoded PUT: contestCode and teamId fill path segments, and userTeamIdNew goes in the
     * form body. Both longs are primitives, so an unset 0 would still be sent.
     */
    @FormUrlEncoded
    @PUT("cric/contest/{contestCode}/team/{teamId}")
    Call<Void> switchTeamWithContest(@HeaderMap Map<String, String> headers,
                                     @Path("contestCode") String contestCode, @Path("teamId") long teamId, @Field("userTeamIdNew") long userTeamIdNew);


    /**
     * Rx form of switchTeamWithContest, sending the same request. Observable<Response<Void>> still
     * emits one Response whose body is null, so the caller checks its status.
     */
    @FormUrlEncoded
    @PUT("cric/contest/{contestCode}/team/{teamId}")
    Observable<Response<Void>> switchTeamWithContestRx(@HeaderMap Map<String, String> headers,
                                           @Path("contestCode") String contestCode, @Path("teamId") long teamId, @Field("userTeamIdNew") long userTeamIdNew);


    /**
     * The query keys contain hyphens (match-id, commentary-multiplier-id), and Retrofit sends them
     * exactly as written. All three values are primitives and are always sent.
     */
    @GET("cric/commentary/v2")
    Observable<Response<CommentaryResponse>> commentryApi(@HeaderMap Map<String, String> headers,
                                                 @Query("match-id") long match_id,
                                                 @Query("commentary-multiplier-id") long commentaryMultiplierId,
                                                 @Query("size") int size);

    /**
     * The path starts at userteam rather than a cric prefix, so it resolves to another subtree
     * under the base URL. matchId and page are boxed, so null leaves them out; with page null,
     * only userId and matchId are sent.
     */
    @GET("userteam/copiedteam/all")
    Observable<Response<CopiedTeamMessageResponse>> getUserCopiedMessageList(@HeaderMap Map<String, String> headers,
                                                                    @Query("userId") String userId, @Query("matchId") Long matchId, @Query("page") Integer page);

    /**
     * Posts a TeamShareRequest. getUserTeamShare reads shared teams back with a GET on the same
     * cric/userteamshare path.
     */
    @POST("cric/userteamshare")
    Call<TeamShareResponse> shareUsersTeam(@HeaderMap Map<String, String> headerMap,
                                           @Body TeamShareRequest teamShareRequest);

    /**
     * matchId is a boxed Long, so null drops it from the query; a null inviteCode is also left
     * out.
     */
    @GET("cric/userteamshare")
    Observable<Response<SharedTeamDetails>> getUserTeamShare(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                                    @Query("matchId") Long matchId, @Query("inviteCode") String inviteCode);

    /**
     * Retrofit does not format streakDate; it sends the caller's string as given. day is a
     * primitive int and always present.
     */
    @GET("cric-streak/streak/questions")
    Call<Streaks> streakDayDataApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("streakDate") String streakDate, @Query("day") int day);

    /**
     * A form POST whose Java parameter named result is sent under the field name option.
     */
    @FormUrlEncoded
    @POST("cric-streak/streak/googly")
    Call<StreakInfo> hitGooglyResultApi(@HeaderMap Map<String, String> headers, @Field("userId") String userId, @Field("option") String result);

    /**
     * A paged statement: userId fills the path, and page and records go in the query as primitive
     * ints that are always sent.
     */
    @GET("cricapi/statement/winning/{userId}")
    Call<Winnings> getWinningsApi(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Query("page") int page, @Query("records") int records);

    /**
     * Has the same paging shape as getWinningsApi, returned as an Observable for the gems
     * statement path.
     */
    @GET("cricapi/statement/gems/{userId}")
    Observable<Response<Gems>> getGemsApiRx(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Query("page") int page, @Query("records") int records);

    /**
     * Reads the coin statement; getCoinsApiRx sends the same request in Rx form.
     */
    @GET("cricapi/statement/coin/{userId}")
    Call<Coins> getCoinsApi(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Query("page") int page, @Query("records") int records);

    /**
     * Rx form of getCoinsApi; each subscription sends a new request for the given page and
     * records.
     */
    @GET("cricapi/statement/coin/{userId}")
    Observable<Response<Coins>> getCoinsApiRx(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Query("page") int page, @Query("records") int records);

    /*
      User Accounts api
     */
    @POST("cric/powerup/purchase")
    Call<UserAccounts> callPowerUpPurchase(@HeaderMap Map<String, String> headers, @Body PowerUpPurchaseInput input);

    /**
     * The next method is the Call form of this same key endpoint. That Call can run once, while
     * this Observable repeats the GET on every subscription.
     */
    @GET("cricapi/reward/key/v2")
    Observable<Response<TransactionKeyResponse>> getTransactionKeyRx(@HeaderMap Map<String, String> headers, @Query("userId") String userId);


    /**
     * Call form of getTransactionKeyRx, sending the same request.
     */
    @GET("cricapi/reward/key/v2")
    Call<TransactionKeyResponse> getTransactionKeyApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId);


    /**
     * Posts a RewardRequest; getRewardApiRx sends the same request as an Observable.
     */
    @POST("cricapi/reward/v2")
    Call<RewardResponse> getRewardApi(@HeaderMap Map<String, String> headers, @Body RewardRequest rewardRequest);

    /**
     * Rx form of getRewardApi; a rejected reward shows up as a non-successful Response, not as
     * onError.
     */
    @POST("cricapi/reward/v2")
    Observable<Response<RewardResponse>> getRewardApiRx(@HeaderMap Map<String, String> headers, @Body RewardRequest rewardRequest);

    /**
     * Rx only; keyed by userId in the query string.
     */
    @GET("cricapi/reward/getRewardCountInWindow")
    Observable<Response<RewardCountInWindowResponse>> getRewardCountInWindow(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * The path starts at dreamteam, outside the cric prefixes. The response is decoded straight
     * into a list of AutoPickPlayer, with no wrapper object.
     */
    @POST("dreamteam/autopick/getDPAutoPickTeam")
    Observable<Response<List<AutoPickPlayer>>> getAutoPickTeam(@HeaderMap Map<String, String> headers, @Body AutoPickTeamRequest autoPickTeamRequest);

    //API to get the user's joined contests for a match.
    @GET("cric/user-league")
    Observable<Response<MatchContestDto>> getMatchContestListApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("matchId") long matchId);

    //API to get the user's joined contests for a match after the match is locked.
    @GET("cric/user-league/live")
    Observable<Response<MatchContestDto>> getMatchContestListApiAfterLocked(@HeaderMap Map<String, String> headers,
                                                                   @Query("userId") String userId,
                                                                   @Query("matchId") long matchId,
                                                                   @Query("contestData") boolean contestData);


    /**
     * page and size are primitives that are always sent; page 0 with size 20 becomes
     * ?page=0&size=20 after the userId path segment.
     */
    @GET("cric/user/{userId}/contest/v1")
    Call<BaseHomeModel> getMyContests(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Query("page") int page, @Query("size") int size);


    /**
     * Not paged, unlike getClosedMyContests, which adds page and size on the sibling closed path.
     */
    @GET("cric/v2/user/contest/{userId}/current")
    Call<BaseHomeModel> getCurrentMyContests(@HeaderMap Map<String, String> headers, @Path("userId") String userId);

    /**
     * Paged sibling of getCurrentMyContests, under the same v2 user/contest/{userId} root.
     */
    @GET("cric/v2/user/contest/{userId}/closed")
    Call<BaseHomeModel> getClosedMyContests(@HeaderMap Map<String, String> headers, @Path("userId") String userId, @Query("page") int page, @Query("size") int size);

    /**
     * Sends the same POST and ContestEntry body as getUserAccountsApiNewRx, but returns a Call
     * instead of an Observable.
     */
    @POST("cric/v3/userteam/join-contest")
    Call<UserAccounts> joinTeamWithContest(@HeaderMap Map<String, String> headers, @Body ContestEntry contestEntry);

    /**
     * Social sign-up posts a model body and returns UserDetails, the same result type as OTP
     * verification.
     */
    @POST("cric-auth/oauth2/login/facebook")
    Call<UserDetails> getFacebookSignUp(@HeaderMap Map<String, String> headers, @Body FacebookSignUpModel signUpDetailsModel);

    /**
     * token travels in the query string, so it becomes part of the request URL, unlike the sign-up
     * calls, which send it in a body.
     */
    @GET("cric-auth/userprofile/facebook")
    Call<UserDetails> facebookTokenApi(@HeaderMap Map<String, String> headers, @Query("token") String token);

    /**
     * The link variants post to userprofile/link/... with the same body types as the matching
     * oauth2 login calls and also return UserDetails.
     */
    @POST("cric-auth/userprofile/link/facebook")
    Call<UserDetails> getLinkFacebookLogin(@HeaderMap Map<String, String> headers, @Body FacebookSignUpModel body);

    /**
     * Google counterpart of getLinkFacebookLogin, taking a GoogleSignUpModel body.
     */
    @POST("cric-auth/userprofile/link/google")
    Call<UserDetails> getLinkGoogleLogin(@HeaderMap Map<String, String> headers, @Body GoogleSignUpModel body);

    /**
     * Google sign-up on the oauth2/login path, which parallels getFacebookSignUp.
     */
    @POST("cric-auth/oauth2/login/google")
    Call<UserDetails> getGoogleSignUp(@HeaderMap Map<String, String> headers, @Body GoogleSignUpModel signUpDetailsModel);


    //API to join the contest with contest code.
    @FormUrlEncoded
    @POST("cric/contest/{contestCode}")
    Call<Void> joinWithPrivateContest(@HeaderMap Map<String, String> headers,
                                      @Path("contestCode") String contestCode, @Field("userId") String userId);

    //API to get the leaderboard info for given contest.
    @GET("cric/leaderboard/{contestId}/{pageNumber}/{match_status}")
    Observable<Response<List<PositionBucket>>> getLeaderBoardDataApiRx(@HeaderMap Map<String, String> headers,
                                                              @Path("contestId") String contestId,
                                                              @Path("pageNumber") int pageNumber,
                                                              @Path("match_status") ContestStatus2 matchStatus);

    @GET("cric/userdata/{contestId}/{userId}")
    Observable<Response<UserBoardData>> getUserBoardDataApiRx(@HeaderMap Map<String, String> headers,
                                                     @Path("contestId") String contestId,
                                                     @Path("userId") String userId);

    /**
     * Takes three path segments, and the response is decoded as a list of UserBoardData rather
     * than the single entry getUserBoardDataApiRx returns.
     */
    @GET("cric/userdata/contests/{contestCode}/celebrity/{celebrityUserId}/users/{userId}")
    Observable<Response<List<UserBoardData>>> celebrityUserLeaderBoardDataRx(@HeaderMap Map<String, String> headers,
                                                                    @Path("contestCode") String contestCode,
                                                                    @Path("celebrityUserId") String celebrityUserId,
                                                                    @Path("userId") String userId);



    //API to get the cumulative leaderboard info for given contest.
    @GET("cric/v2/cumulative-leaderboard/{contestId}/{pageNumber}/{match_status}")
    Observable<Response<List<PositionBucket>>> getCumulativeLeaderBoardDataRx(@HeaderMap Map<String, String> headers,
                                                                       @Path("contestId") String contestId,
                                                                       @Path("pageNumber") int pageNumber,
                                                                       @Path("match_status") ContestStatus2 matchStatus);

    //API to get the user's cumulative board info for given contest.
    @GET("cric/cumulative-userboard/{contestId}/{userId}")
    Observable<Response<UserBoardData>> getCumulativeUserBoardDataRx(@HeaderMap Map<String, String> headers,
                                                              @Path("contestId") String contestId,
                                                              @Path("userId") String userId);

    //API for fullscorecard.
    @GET("cric/scoreboard/full-scorecard")
    Observable<Response<FullScorecard>> fullScoreboardApiRx(@HeaderMap Map<String, String> headers, @Query("matchId") long matchId);


    //API for fullscorecard.
    @GET("cric/scoreboard/full-scorecard")
    Call<FullScorecard> fullScoreboardApi(@HeaderMap Map<String, String> headers, @Query("matchId") long matchId);


    //API for mini ScoreCard
    @GET("cric/scoreboard/mini-scorecard")
    Observable<Response<MiniScorecard>> miniScoreCardApi(@HeaderMap Map<String, String> headers, @Query("matchId") long matchId);


    /**
     * A GET returning Void, so any body is thrown away and the outcome can only be read from the
     * status code.
     */
    @GET("cricapi/bonus/{eventId}")
    Call<Void> checkClaimedBonusAPI(@HeaderMap Map<String, String> headers, @Path("eventId") String eventId, @Query("userId") String userId);

    /**
     * A form POST on the same cricapi/bonus/{eventId} path as checkClaimedBonusAPI. The verb
     * separates the two, and this one returns a ClaimBonusDto.
     */
    @FormUrlEncoded
    @POST("cricapi/bonus/{eventId}")
    Call<ClaimBonusDto> hitClaimBonusAPI(@HeaderMap Map<String, String> headers,
                                         @Path("eventId") String eventId,
                                         @Field("userId") String userId);

    /**
     * Reads the referral log for userId from the query string.
     */
    @GET("cricapi/referral-log")
    Call<ReferralDto> getReferralApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * A GET that returns a WalletCoin body, keyed only by userId.
     */
    @GET("cric-streak/get-bonus")
    Call<WalletCoin> hitCollectCoinApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Posts a QuizAnswer JSON body and decodes a StreakMessageBean.
     */
    @POST("cric-streak/save-prediction")
    Call<StreakMessageBean> hitSaveRemovePredictionApi(@HeaderMap Map<String, String> headers, @Body QuizAnswer quizAnswer);

    /**
     * A GET with only userId as input that returns SaveStreaks.
     */
    @GET("cric-streak/save-streak")
    Call<SaveStreaks> hitSaveStreakApi(@HeaderMap Map<String, String> headers, @Query("userId") String userId);


    /**
     * Reads a PredictionCard for userId from the streak card-info path.
     */
    @GET("cric-streak/streak/card-info")
    Call<PredictionCard> hitStreakHomeCardInfo(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * A form POST on cric-streak/streak/leaderboard. hitStreakTopLeaderboardApi sends a GET to the
     * same path with query parameters, so the verb picks which variant the server serves.
     */
    @FormUrlEncoded
    @POST("cric-streak/streak/leaderboard")
    Call<StreakLeaderboardModel> hitStreakLeaderboardApi(@HeaderMap Map<String, String> headers,
                                                         @Field("userId") String userId,
                                                         @Field("streakId") int streakId);


    /**
     * Decodes into a list of StreakLeaderboardModel's nested MaxStreakUserBean. streakId, page and
     * size are primitives and are always sent.
     */
    @GET("cric-streak/streak/leaderboard")
    Call<List<StreakLeaderboardModel.MaxStreakUserBean>> hitStreakTopLeaderboardApi(@HeaderMap Map<String, String> headers,
                                                                                    @Query("streakId") int streakId,
                                                                                    @Query("page") int page, @Query("size") int size);


    /**
     * matchId is always sent; userId and templateId are strings and are left out when null.
     */
    @GET("cric/challenger-league/template-contest-info")
    Observable<Response<ContestStatus>> getContestCodeStatusRx(@HeaderMap Map<String, String> headers, @Query("matchId") long matchId,
                                                      @Query("userId") String userId,@Query("templateId") String templateId);

    /**
     * Posts the same OtpVerification body type as verifyOtpCall, but to otp/link/mobile, in Rx
     * form.
     */
    @POST("cric-auth/otp/link/mobile")
    Observable<Response<UserDetails>> verifyOtpLinkMobileNumberRx(@HeaderMap Map<String, String> headers, @Body OtpVerification otpVerification);

    /**
     * A GET on the same otp/link/mobile path as the POST above, with mobile and type as query
     * parameters like getOTPCall.
     */
    @GET("cric-auth/otp/link/mobile")
    Observable<Response<OtpResponse>> getLinkMobileNumberRx(@HeaderMap Map<String, String> headers, @Query("mobile") String mobile, @Query("type") String type);

    /**
     * The unnamed file part must carry its own form-data header. Named parts go through the
     * instance's request body converter, so the primitive ints and longs are serialized by that
     * converter. RequestBody parts pass through as built, and a null file or RequestBody part is
     * skipped.
     */
    @Multipart
    @POST("cric/contest/private")
    Call<ContestItem> createPrivateContest(@HeaderMap Map<String, String> headers,
                                           @Part MultipartBody.Part file,
                                           @Part("matchId") long matchId,
                                           @Part("userId") RequestBody userId,
                                           @Part("adminNotes") RequestBody adminNotes,
                                           @Part("maxTeamPerParticipants") int maxTeamPerParticipants,
                                           @Part("maxTeams") int maxTeams,
                                           @Part("coverImage") RequestBody coverImage);


    /**
     * Sends the same parts as createPrivateContest plus a {contestCode} path segment;
     * editPrivateContestRx sends the same request.
     */
    @Multipart
    @POST("cric/contest/private/{contestCode}")
    Call<ContestItem> editPrivateContest(@HeaderMap Map<String, String> headers,
                                         @Path("contestCode") String contestCode,
                                         @Part MultipartBody.Part file,
                                         @Part("matchId") long matchId,
                                         @Part("userId") RequestBody userId,
                                         @Part("adminNotes") RequestBody adminNotes,
                                         @Part("maxTeamPerParticipants") int maxTeamPerParticipants,
                                         @Part("maxTeams") int maxTeams,
                                         @Part("coverImage") RequestBody coverImage);


    /**
     * Rx form of editPrivateContest with the same path and parts.
     */
    @Multipart
    @POST("cric/contest/private/{contestCode}")
    Observable<Response<ContestItem>> editPrivateContestRx(@HeaderMap Map<String, String> headers,
                                                    @Path("contestCode") String contestCode,
                                                    @Part MultipartBody.Part file,
                                                    @Part("matchId") long matchId,
                                                    @Part("userId") RequestBody userId,
                                                    @Part("adminNotes") RequestBody adminNotes,
                                                    @Part("maxTeamPerParticipants") int maxTeamPerParticipants,
                                                    @Part("maxTeams") int maxTeams,
                                                    @Part("coverImage") RequestBody coverImage);


    //API get specific payment order
    @GET("cricapi/order-status")
    Call<PaymentOrder> getOrderSummaryApi(@HeaderMap Map<String, String> headers, @Query("orderId") String orderId);

    /**
     * Posts a PayoutRequest and returns the same PaymentOrder type that getOrderSummaryApi reads
     * by orderId.
     */
    @POST("cricapi/transaction")
    Call<PaymentOrder> getPayoutApi(@HeaderMap Map<String, String> headers, @Body PayoutRequest payoutRequest);


    /**
     * The Java parameter is named matchId but is sent under the query key tournamentId.
     */
    @GET("cric/player-stats/player-tournament-stats")
    Call<List<MatchStats>> getPlayerTournamentStat(@HeaderMap Map<String, String> headerMap, @Query("playerId") long playerId, @Query("tournamentId") long matchId);

    /**
     * Rx form of getPlayerTournamentStat that decodes into MatchStatsKt instead of MatchStats.
     */
    @GET("cric/player-stats/player-tournament-stats")
    Observable<Response<List<MatchStatsKt>>> getPlayerTournamentStatRx(@HeaderMap Map<String, String> headerMap, @Query("playerId") long playerId, @Query("tournamentId") long tournamentId);

    /**
     * Posts a ChoosePlayerInput body to eligible-player and returns a SelectChooseDto.
     */
    @POST("cric/powerup/eligible-player")
    Call<SelectChooseDto> choosePlayerApi(@HeaderMap Map<String, String> headerMap, @Body ChoosePlayerInput choosePlayerInput);

    /**
     * actualUserTeamId is sent under the query key userTeamId.
     */
    @GET("cric/v3/userteam/playingx1")
    Call<List<SelectPowerPlayer>> selectPlayerApi(@HeaderMap Map<String, String> headerMap, @Query("userId") String userId, @Query("userTeamId") long actualUserTeamId, @Query("matchId") long matchId);

    /**
     * The Java parameter eventId is sent under the query key referralCode.
     */
    @GET("cric-auth/userprofile/search/referral")
    Call<ReferralResponse> referralAvailableCall(@HeaderMap Map<String, String> headers, @Query("referralCode") String eventId);

    /**
     * The Java parameter eventId is sent under the query key alias.
     */
    @GET("cric-auth/userprofile/search/alias/v2")
    Call<AliasAvailableResponse> aliasAvailableCall(@HeaderMap Map<String, String> headers, @Query("alias") String eventId);

    //API to check the user's IP.
    @POST("cricapi/ip-check")
    Call<IPResponse> callIPCheckApi(@HeaderMap Map<String, String> headers, @Body IPInput ipInput);

    /**
     * mobile is sent under the query key number, and the result is Void.
     */
    @GET("cric-streak/getOtp")
    Call<Void> getChangeNumberOtp(@HeaderMap Map<String, String> headers,
                                  @Query("userId") String userId, @Query("number") String mobile);

    /**
     * Posts the same OtpVerification body type used for sign-in, but to cricapi/verify-otp, and
     * returns Void.
     */
    @POST("cricapi/verify-otp")
    Call<Void> changeNumberVerifyOtpCall(@HeaderMap Map<String, String> headers, @Body OtpVerification otpVerification);

    /**
     * pageNumber is a boxed Integer, so null leaves it out of the query.
     */
    @GET("cric/stock/list")
    Observable<Response<List<MerchandiseItemInfo>>> getMerchnadiseItemList(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("pageNumber") Integer pageNumber);

    /**
     * matchId, subTemplateKey and leagueType are nullable types, so any null filter is dropped;
     * with leagueType null, only userId, matchId and subTemplateKey are sent.
     */
    @GET("cric/stock/contest/list")
    Observable<Response<List<MerchandiseItemInfo>>> getMerchnadiseContestItemList(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                                                         @Query("matchId") Long matchId,
                                                                         @Query("subTemplateKey") String subTemplateKey,
                                                                         @Query("leagueType") String leagueType);


    /**
     * matchId is boxed and is left out when null.
     */
    @GET("cric/merchandise-order/status")
    Observable<Response<UserMerchandiseStatus>> getUserContestMerchnadiseStatus(@HeaderMap Map<String, String> headers, @Query("matchId") Long matchId, @Query("contestCode") String contestCode,
                                                                       @Query("userId") String userId);

    /**
     * Uses the same userteam root as getUserCopiedMessageList, outside the cric prefixes.
     */
    @GET("userteam/greetings/all")
    Observable<Response<ThankYouCardListResponse>> getUserThankyouCardList(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                                                  @Query("matchId") Long matchId);

    /**
     * Posts a ThankYouSendMessage; the Observable emits a Response whose body is null.
     */
    @POST("userteam/greetings/say-thank-you")
    Observable<Response<Void>> sendThankyou(@HeaderMap Map<String, String> headers, @Body ThankYouSendMessage sendMessage);

    /**
     * Posts a NotifyNotificationRequest; only the status of the emitted Response carries the
     * result.
     */
    @POST("userteam/notification/reset")
    Observable<Response<Void>> notifyForNotification(@HeaderMap Map<String, String> headers, @Body NotifyNotificationRequest sendMessage);

    /**
     * The second method with no header map. The file name under static/appconfig comes entirely
     * from languageConfig, URL-encoded, so it must be a single path segment.
     */
    @GET("static/appconfig/{languageConfig}")
    Call<PlayerRules> playerRulesApi(@Path("languageConfig") String languageConfig);

    /**
     * Same endpoint and body type as purchaseCoinFromWallet; this is the Call form.
     */
    @POST("cric-offer/purchase/winning")
    Call<BuyCoinbalanceResponse> purchaseCoinFromWalletBalance(@HeaderMap Map<String, String> headers, @Body BuyCoinWallet sendMessage);

    /**
     * Posts the PanVerificationRequest as JSON; the image goes separately through getPanUploadApi.
     */
    @POST("cric-auth/pancard")
    Call<Void> getPanVerificationApi(@HeaderMap Map<String, String> headers, @Body PanVerificationRequest panVerificationRequest);

    /**
     * A multipart upload to pancard/image with one unnamed part that must carry its own
     * disposition; it returns Void.
     */
    @Multipart
    @POST("cric-auth/pancard/image")
    Call<Void> getPanUploadApi(@HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);

    /**
     * amount is a String, so the caller controls exactly how it is formatted in the query.
     */
    @GET("cricapi/withdrawl-breakup")
    Call<WithdrawDetails> getWithdrawalDetails(@HeaderMap Map<String, String> headers, @Query("amount") String amount);

    /**
     * Returns Void, so only the status and headers of the Response reach the caller.
     */
    @GET("cric-auth/user/session/temp-token")
    Call<Void> getTempSession(@HeaderMap Map<String, String> headers);

    /**
     * Call form of getTrueCallerDetailsRx, which sends the same POST and body.
     */
    @POST("cric-auth/oauth/login/true-caller")
    Call<UserDetails> getTrueCallerDetails(@HeaderMap Map<String, String> headers, @Body TrueCallerDetails signUpDetailsModel);

    /**
     * Rx form of getTrueCallerDetails.
     */
    @POST("cric-auth/oauth/login/true-caller")
    Observable<Response<UserDetails>> getTrueCallerDetailsRx(@HeaderMap Map<String, String> headers, @Body TrueCallerDetails signUpDetailsModel);

    /**
     * Fetches the wallet balance for userId as an Observable of WalletWrapper.
     */
    @GET("cricapi/fetch-wallet-balance")
    Observable<Response<WalletWrapper>> getUpdatedWallet(@HeaderMap Map<String, String> headerMap, @Query("userId") String userId);


    /*
     * Payment
     * */
    @GET("cric-offer/sku/pop-up")
    Observable<Response<BuyCoinsSkuResponse>> getSKUPopUp(@HeaderMap Map<String, String> headers, @Query("userId") String userId,
                                                 @Query("requiredCoins") long requiredCoins);

    /**
     * pageNumber is a primitive int and is always sent alongside userId.
     */
    @GET("cric-offer/user/offer")
    Observable<Response<OffersResponse>> getOffersList(@HeaderMap Map<String, String> headers, @Query("pageNumber") int pageNumber,
                                              @Query("userId") String userId);


    /**
     * Same shape as getOffersList on the history subpath.
     */
    @GET("cric-offer/user/offer/history")
    Observable<Response<OffersResponse>> getMYOffersList(@HeaderMap Map<String, String> headers, @Query("pageNumber") int pageNumber,
                                                @Query("userId") String userId);

    /**
     * offerId fills the path as a URL-encoded segment, and userId goes in the query.
     */
    @GET("cric-offer/user/offer/{offerId}")
    Observable<Response<OfferDetailsResponse>> getOfferDetails(@HeaderMap Map<String, String> headers,
                                                      @Path("offerId") String offerId, @Query("userId") String userId);


    /**
     * Posts a ClaimCurrentOfferRequest to the redeem path and returns a ClaimOfferResponse.
     */
    @POST("cric-offer/user/offer/redeem")
    Observable<Response<ClaimOfferResponse>> sendClaimOffer(@HeaderMap Map<String, String> headers,
                                                   @Body ClaimCurrentOfferRequest claimCurrentOfferRequest);


    /**
     * Paged SKU list; pageNumber is always sent.
     */
    @GET("cric-offer/sku")
    Observable<Response<BuyCoinsSkuResponse>> getProductList(@HeaderMap Map<String, String> headers, @Query("pageNumber") int pageNumber,
                                                    @Query("userId") String userId);

    /**
     * Posts a BuyInitRequest and returns a BuyInitResponse from purchase/initialize.
     */
    @POST("cric-offer/purchase/initialize")
    Observable<Response<BuyInitResponse>> sendPurchaseInitialize(@HeaderMap Map<String, String> headers, @Body BuyInitRequest buyInitRequest);

    /**
     * Paged purchase history keyed by userId.
     */
    @GET("cric-offer/purchase/history")
    Observable<Response<PurchaseResponse>> getPurchaseHistoryList(@HeaderMap Map<String, String> headers, @Query("pageNumber") int pageNumber,
                                                         @Query("userId") String userId);

    /**
     * Rx form of purchaseCoinFromWalletBalance, with the same path and body type.
     */
    @POST("cric-offer/purchase/winning")
    Observable<Response<BuyCoinbalanceResponse>> purchaseCoinFromWallet(@HeaderMap Map<String, String> headers, @Body BuyCoinWallet buyCoinWallet);

    /**
     * Posts a VerifyPurchaseRequest and decodes a VerifyPurchaseResponse.
     */
    @POST("cric-offer/purchase/verify")
    Observable<Response<VerifyPurchaseResponse>> purchaseVerify(@HeaderMap Map<String, String> headers, @Body VerifyPurchaseRequest verifyPurchaseRequest);

    /**
     * The parameter named cancelPurchaseRequest holds a ConsumeRequest, which is posted to
     * purchase/consume.
     */
    @POST("cric-offer/purchase/consume")
    Observable<Response<Void>> consumePurchaseRequest(@HeaderMap Map<String, String> headers, @Body ConsumeRequest cancelPurchaseRequest);

    /**
     * Posts an OrderCancelRequest to purchase/cancelled; the Void body leaves only the status.
     */
    @POST("cric-offer/purchase/cancelled")
    Observable<Response<Void>> cancelPurchaseRequest(@HeaderMap Map<String, String> headers, @Body OrderCancelRequest cancelPurchaseRequest);


    /**
     * Celebrity leaderboard API
     */
    @GET("cric/celebrity/league/{celebrityId}")
    Call<CelebrityDetails> getCelibrityDeatil(@HeaderMap Map<String, String> headers, @Path("celebrityId") long celebrityId,
                                              @Query("screen") String screen,
                                              @Query("userId") String userName);

    /**
     * Posts a CelebrityRegisterRequest body and returns a CelebrityRegisterResponse in Call form.
     */
    @POST("cric/celebrity/league/user")
    Call<CelebrityRegisterResponse> celebrityContestRegister(@HeaderMap Map<String, String> headers,
                                                             @Body CelebrityRegisterRequest celebrityRegisterRequest);

}
