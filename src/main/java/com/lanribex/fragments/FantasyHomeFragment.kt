/*
 * Builds and keeps the fantasy home feed: it fetches the home payload, splits matches into live
 * and upcoming groups, adds cards for promotions, referrals, feedback, ads and app updates, and
 * shows everything through one FantasyHomeAdapter2. Rows are collected in four lists, bottomList,
 * liveMatchList, topList and mainList. mergeHomeLists joins them in that order into
 * homeModel.matchList, so any change to a list must be followed by refreshAdapter before the
 * adapter shows it. Loading runs from onCreateView through checkForceUpdate, loadFantasyHome and
 * loadHomeData, which adds cards in a fixed sequence and then attaches a realtime database
 * listener that patches match scores in place. The fragment also hosts the referral-code, rating,
 * feedback, welcome-back and super league dialogs. Between onAttach and onDetach it takes
 * rewarded-ad events from EventBus.
 */
package com.lanribex.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.lankton.flowlayout.FlowLayout
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.HomeScreen
import com.lanribex.activities.LinkMobileActivity
import com.lanribex.adapter.FantasyHomeAdapter2
import com.lanribex.ads.AdEligibility
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.EdittextAvenirNextMedium
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.listeners.CoinCallback
import com.lanribex.listeners.DismissCallback
import com.lanribex.listeners.PredictionView
import com.lanribex.listeners.ReloadView
import com.lanribex.listeners.RulesCallback
import com.lanribex.listeners.ScrollCallback
import com.lanribex.listeners.SlotView
import com.lanribex.models.MatchKt.Inning
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.MatchKt.Team1
import com.lanribex.models.ReferralResponse
import com.lanribex.models.eventbus.WatchVideoAdEvent
import com.lanribex.models.fantasyhome.RealTimesDBConfigHome
import com.lanribex.models.fantasyhomeKt.AvailableLeagues
import com.lanribex.models.fantasyhomeKt.FantasyHomeModel
import com.lanribex.models.fantasyhomeKt.HomeModel
import com.lanribex.models.fantasyhomeKt.PredictionCard
import com.lanribex.models.miscellaneous.AppUpdate
import com.lanribex.models.rules.UserFeedback
import com.lanribex.models.verifyotp.UserDetails
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.retrofit.payload.FeedbackRequest
import com.lanribex.retrofit.entity.ProfileInfo
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.FeedItemType
import com.lanribex.utils.JoinFlags
import com.lanribex.utils.PrivateContestJoinDialog
import com.lanribex.utils.ToastUtils
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import okhttp3.Headers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment implements several callback interfaces so that the adapter and shared helpers can
 * call back into it. The adapter receives `this` in four parameter slots, and
 * AppUtils.fetchPlayerRules reports back through playerRulesAPICallSuccess and
 * playerRulesAPICallFailure.
 */
class FantasyHomeFragment : DisposableFragment(), ScrollCallback, RulesCallback, SlotView, DismissCallback, ReloadView, CoinCallback
{

    // Set from the application in onCreateView, then replaced in loadHomeData by the activity's
    // predictionConfig. Card positions and feature flags are read from it, and several methods
    // apply `!!` to it, so those methods need it to be set when they run.
    private var remoteConfig: FirebaseRemoteConfig? = null
    // Read from preferences once per onCreateView. It gates the prediction, banner and watch-ad
    // cards and decides which showcase startShowcase runs.
    private var isFirstTeamCreated = false

    // The host activity, cast in onCreateView. It supplies appUpdate and predictionConfig, takes
    // prediction selections, and is passed into the adapter.
    private var homeScreen: PredictionView? = null
    private var forceUpgradeDialog: Dialog? = null
    private var superLeagueDialog: Dialog? = null
    private var superLeagueTimer: CountDownTimer? = null
    private var appUpdate: AppUpdate? = null

    // Holds upcoming matches, celebrity league register rows and any card inserted at a configured
    // index. It is the last part of the merged list, so indices given by config count only within
    // this list.
    private var mainList: MutableList<HomeModel>? = null
    // Holds locked and non-open matches, each with a priority. Depending on the carousel rule,
    // they become either the carousel's items or plain rows in the merged list.
    private var liveMatchList: MutableList<HomeModel>? = null

    // topList holds cards configured for position 0 and the carousel row. bottomList holds the
    // user card, the referral cards and cards configured for -1. mergeHomeLists puts bottomList
    // first.
    private var topList: MutableList<HomeModel>? = null
    private var bottomList: MutableList<HomeModel>? = null
    // While loading, this is the shimmer model. Once the response arrives it becomes the response
    // body, whose matchList is replaced by every mergeHomeLists call and is what the adapter
    // renders.
    private var homeModel: FantasyHomeModel? = null

    // Counted in processMatchList and reset by clearHomeLists. Together with upcomingMatchCount it
    // decides whether live matches go into a carousel.
    private var liveMatchCount = 0

    // A value above zero makes setUpcomingStartIndex record where mainList begins in the merged
    // list.
    private var upcomingMatchCount = 0

    // The first open match that offers SUPERLEAGUE, found while the unlock flag is unset. It is
    // consumed with superLeagueContestCode by maybeShowSuperLeagueDialog.
    private var superLeagueMatch: Match? = null
    private var superLeagueContestCode: String? = null

    // Milliseconds taken from the "serverTime" response header. Realtime updates for a match whose
    // timestamp is earlier than this value are skipped.
    private var serverTime: Long = 0

    /* Fantasy header views */
    lateinit var fantasyList: RecyclerView
    lateinit var matchTypeText: TextView
    lateinit var linearLayoutManager: LinearLayoutManager
    private var adapter: FantasyHomeAdapter2? = null


    // Assigned only when a network is available at load time. It is never read while unset,
    // because only the enqueue that follows the assignment uses it.
    lateinit var fantasyLeagueCall: Call<FantasyHomeModel>
    lateinit var submitFeedbackCall: Call<Void>


    lateinit var retrofitApiInterface: RetrofitApiInterface
    lateinit var userId: String


    lateinit var coinCountHeader: LinearLayout
    lateinit var gemsHeader: LinearLayout
    lateinit var coinCount: TextViewAvenirNextBold
    lateinit var gemsCount: TextViewAvenirNextBold

    lateinit var fantasyListLayout: RelativeLayout
    // Nullable, unlike the other views. showFantasyList and showErrorLayout do nothing until
    // onCreateView has found this view.
    private var internetErrorLayout: LinearLayout? = null
    lateinit var retryButton: ButtonAvenirNextBold

    lateinit var networkErrorIcon: ImageView
    lateinit var cashGemsIcon: ImageView
    lateinit var networkErrorHeading: TextViewAvenirNextBold
    lateinit var networkErrorMessage: TextViewAvenirNextMedium

    //Referral Dialog
    private var referralCall: Call<ReferralResponse>? = null
    private var enterReferralDialog: Dialog? = null

    // Together with liveMatchesNode, this forms the path live_matches/matchboard under the
    // configured database name that loadHomeData listens to.
    private var matchBoardNode = "matchboard"
    private var liveMatchesNode = "live_matches"
    // The last referral text the TextWatcher acted on. Comparing against it, ignoring case, stops
    // the same code from being checked twice.
    private var referralInput = ""
    // The position in the merged list where mainList starts, or -1. The scroll listener uses it to
    // show matchTypeText once upcoming rows reach the top.
    private var upcomingStartIndex = -1

    // Built in loadHomeData. The listener is created in fetchMatchData, and onStart and onStop
    // attach and detach it, so updates arrive only while the fragment is started.
    private var databaseRef: DatabaseReference? = null
    private var matchDataListener: ValueEventListener? = null

    // Appends feedback cards to the end of mainList, only for users who have created a first team
    // and have not given feedback yet. With remote config present, each flag adds its own card, so
    // both, one or neither may appear. Without config, the yes/no card is added on its own.
    private fun addFeedbackCards()
    {
        val userFeedbackProvided = AppPreferences.getInstance().getBooleanValue(context, "userFeedbackGiven")
        if (!userFeedbackProvided && AppPreferences.getInstance().getBooleanValue(context, "firstTeamCreated"))
        {
            if (remoteConfig != null)
            {
                if (remoteConfig!!.getBoolean("showRatingFeedbackCard"))
                {
                    val rateOrLike = HomeModel()
                    rateOrLike.fantasyHomeEnums = FeedItemType.USER_FEEDBACK_RATING
                    mainList?.add(rateOrLike)
                }
                if (remoteConfig!!.getBoolean("showYesNoFeedbackCard"))
                {
                    val rateOrLike = HomeModel()
                    rateOrLike.fantasyHomeEnums = FeedItemType.USER_FEEDBACK
                    mainList?.add(rateOrLike)
                }
            }
            else
            {
                // With no remote config, only the yes/no feedback card is shown.
                val rateOrLike = HomeModel()
                rateOrLike.fantasyHomeEnums = FeedItemType.USER_FEEDBACK
                mainList?.add(rateOrLike)
            }
        }
    }

    // Puts the prediction card into mainList at the index from "predictionCardNumber", or at 3
    // when config is missing; -2 switches the card off. A card already in the home model is used
    // at once, otherwise one is fetched asynchronously. Any exception is caught and printed, so a
    // bad card does not stop the rest of loadHomeData.
    private fun addPredictionCard()
    {
        val predictionCardIndex: Int = if (remoteConfig != null)
        {
            remoteConfig!!.getLong("predictionCardNumber")
                    .toInt()
        }
        else
        {
            3
        }

        if (predictionCardIndex == -2)
        {
            return
        }
        try
        {
            // mainList must already hold rows, which for a first-team user means processMatchList
            // found upcoming matches or celebrity leagues.
            if (mainList!!.isNotEmpty() && isFirstTeamCreated)
            {
                if (homeModel != null && homeModel!!.predictionCard != null)
                {
                    val card = homeModel!!.predictionCard

                    if (card!!.exists)
                    {
                        // A positive difference means the lock-in time is still ahead of server
                        // time. For example, a lock-in of 10:30 and a server time of 10:00 give a
                        // positive value and the card is added. An expired card is left out.
                        val isCardExpired = AppUtils2.getInstance().adjustToIst(card.lockInTime) - AppUtils2.getInstance().adjustToIst(homeModel!!.serverTime)
                        if (isCardExpired > 0)
                        {
                            val predictionCard = HomeModel()
                            predictionCard.fantasyHomeEnums = FeedItemType.PREDICTION_CARD
                            // Only an index strictly between 0 and the size inserts. For size 5,
                            // index 3 becomes the fourth mainList row, while 0, 5 or 7 append to
                            // the end.
                            if (predictionCardIndex < mainList!!.size && predictionCardIndex > 0)
                            {
                                mainList!!.add(predictionCardIndex, predictionCard)
                            }
                            else
                            {
                                mainList!!.add(predictionCard)
                            }
                        }
                    }
                }
                else
                {
                    // The card is not in the payload, so it is requested. The callback inserts it
                    // later and refreshes the adapter itself.
                    loadPredictionCard(predictionCardIndex)
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Appends FOOTER and then HEADER, so in the merged list the footer row comes right before the
    // header row. Cards added later with an index below mainList's size land before both, and
    // cards that fall back to appending land after the header.
    private fun addFooterAndHeader()
    {

        val footerView = HomeModel()
        footerView.fantasyHomeEnums = FeedItemType.FOOTER
        mainList?.add(footerView)
        val headerView = HomeModel()
        headerView.fantasyHomeEnums = FeedItemType.HEADER
        mainList?.add(headerView)
    }

    // Adds at most one referral card to bottomList. The earned-coins card needs both a stored
    // referral code and non-zero referredCoin. The earn prompt is only for users with no referrer
    // who have not reached the nth team.
    private fun addReferralCard()
    {
        val referralHeaderModel = HomeModel()
        val myReferralCode: String? = AppPreferences.getInstance().getStringOrNull(activity, "referralCode")
        val coins: Int = AppPreferences.getInstance().getIntValue(activity, "referredCoin")!!
        val referredBy: String? = AppPreferences.getInstance().getStringOrNull(activity, "referredBy")
        //Show the referral card only when a referral code and earned coins exist
        if (myReferralCode != null && coins != 0)
        {
            referralHeaderModel.fantasyHomeEnums = FeedItemType.REFERRAL_HEADER
            referralHeaderModel.coins = coins
            referralHeaderModel.referredBy = referredBy
            bottomList?.add(referralHeaderModel)
            //Once the card is added remove the referralCode from prefs
            AppPreferences.getInstance().removeValue(activity, "referralCode")
        }
        else if (referredBy == null
                && !AppPreferences.getInstance().getBooleanValue(context, "nthTeamCreated"))
        {
            // "referralCodeHome" is set by onSlotSelected when the user closes a referral card, so
            // a dismissed prompt stays hidden on later loads.
            if (remoteConfig!!.getBoolean("showEnterReferralNewUser") && !AppPreferences.getInstance().getBooleanValue(context, "referralCodeHome"))
            {
                referralHeaderModel.fantasyHomeEnums = FeedItemType.EARN_REFERRAL_HEADER
                bottomList?.add(referralHeaderModel)
            }
        }
    }

    // Runs after a profile update that carried a referral code. It always removes the earn prompt.
    // It inserts the earned-coins card only when the stored code and a non-zero referredCoin are
    // both present, and it always refreshes the adapter.
    private fun arrangeReferralCards()
    {
        val myReferralCode: String? = AppPreferences.getInstance().getStringOrNull(activity, "referralCode")
        val coins: Int = AppPreferences.getInstance().getIntValue(activity, "referredCoin")!!

        removeCardOfType(FeedItemType.EARN_REFERRAL_HEADER)
        //Show the referral card only when a referral code and earned coins exist
        if (myReferralCode != null && coins != 0)
        {
            val referralHeaderModel = HomeModel()
            referralHeaderModel.fantasyHomeEnums = FeedItemType.REFERRAL_HEADER
            val referredBy: String? = AppPreferences.getInstance().getStringOrNull(activity, "referredBy")
            referralHeaderModel.coins = coins
            referralHeaderModel.referredBy = referredBy
            // Index 1 places the card right after the first bottomList row. In loadHomeData that
            // row is the user card, because addUserCard is the first step to add to bottomList.
            bottomList!!.add(1, referralHeaderModel)
            //Once the card is added remove the referralCode from prefs
            AppPreferences.getInstance().removeValue(activity, "referralCode")
        }

        refreshAdapter()
    }

    /* User Card */
    private fun addUserCard()
    {
        // The user card is the anchor addWatchAdCard requires, and the only row fetchMatchData
        // rebinds after each realtime update.
        val userCard = HomeModel()
        userCard.fantasyHomeEnums = FeedItemType.USER_CARD
        bottomList?.add(userCard)
    }

    // Safe to call before any timer exists. It is used before each new timer starts and when the
    // super league dialog is dismissed.
    private fun cancelSuperLeagueTimer()
    {
        if (superLeagueTimer != null)
        {
            superLeagueTimer!!.cancel()
        }
    }

    // Turns live matches into a carousel only when the flag is on and there are at least 3 live
    // and 2 upcoming matches. For example, 3 live and 2 upcoming build a carousel, while 2 live
    // leave them as plain rows. mergeHomeLists repeats this condition and must stay in step with
    // it.
    private fun addLiveMatchCarousel()
    {
        if (remoteConfig!!.getBoolean("showLiveMatchesCarousel") && liveMatchCount >= 3 && upcomingMatchCount >= 2)
        {
            // Sorts by ascending priority. Priorities come from AppUtils2.getMatchStatusCode in
            // processMatchList, so the carousel order follows those codes.
            liveMatchList?.sortWith(Comparator { first, second -> compareValues(first.priority, second.priority) })
            homeModel?.carouselMatchList = liveMatchList
            val matchCarousel = HomeModel()
            matchCarousel.fantasyHomeEnums = FeedItemType.CAROUSEL
            // The carousel row goes first in topList, so it sits right after the bottom and live
            // rows, ahead of other top cards.
            topList?.add(0, matchCarousel)
        }
    }

    /* Banner ads */
    private fun addBannerAdCard()
    {
        // "homeBannerPosition" uses the same scheme as the other cards: -2 off, -1 bottomList, 0
        // topList, and any other value an index in mainList. A null remote config makes the `!!`
        // throw here.
        val displayBannerCardPosition: Int = remoteConfig?.getLong("homeBannerPosition")!!.toInt()
        if (displayBannerCardPosition == -2)
        {
            return
        }
        if (isFirstTeamCreated)
        {
            //Banner card is added only when the remote config has a banner ad id
            val bannerAdId: String? = remoteConfig?.getString("ad_BannerHomeScreen")
            // With no banner ad id configured the card is not added, because the adapter would
            // have no unit to load.
            if (TextUtils.isEmpty(bannerAdId))
            {
                return
            }
            val bannerModel = HomeModel()
            bannerModel.fantasyHomeEnums = FeedItemType.BANNER_ADS
            when
            {
                displayBannerCardPosition == -1 -> //Add to bottomList to display at the bottom
                    bottomList?.add(bannerModel)
                displayBannerCardPosition == 0 -> //Add to topList to display at the top
                    topList?.add(bannerModel)
                else ->
                {
                    when
                    {
                        // For mainList size 6 and position 2, the banner becomes the third
                        // mainList row and every row after it shifts down by one, including a
                        // prediction card placed earlier.
                        displayBannerCardPosition < mainList!!.size -> mainList?.add(displayBannerCardPosition, bannerModel)
                        // else add the card to the end of list
                        else -> mainList?.add(bannerModel)
                    }
                }
            }
        }
    }

    // Uses the application's server clock, the time the last ad was seen and the reward count in
    // the current window, both from preferences, to get the remaining cooldown. addWatchAdCard
    // then shows a countdown card when the value is positive, and shows a ready card when it is
    // not positive, provided a rewarded ad is already loaded.
    private fun checkWatchAdCooldown()
    {
        val now = LanriBexApplication.getInstance()!!.getCurrentServerTime()
        val lastAdSeenTime: Long = AppPreferences.getInstance().getLongValue(LanriBexApplication.getAppContext(), "lastAdSeenTime", 0L)
        val rewardCountInWindow: Long = AppPreferences.getInstance().getLongValue(LanriBexApplication.getAppContext(), "rewardCountInWindow", 0L)
        val cooldownWindows = AppUtils.getAdCooldownWindows2()
        addWatchAdCard(
                AdEligibility.getRemainingCoolDown(
                        now,
                        lastAdSeenTime,
                        rewardCountInWindow,
                        cooldownWindows,
                        LanriBexApplication.getInstance()!!
                                .getServerTimeSyncedAt()
                )
        )
    }

    // Consumes a pending contest invite stored in preferences. Only a PRIVATE invite is handled:
    // both keys are removed before the join dialog opens, so the next home load does not open it
    // again. Invites of any other type stay stored.
    private fun joinPrivateContestFromCode()
    {
        val context: Context? = activity
        val inviteCode: String? = AppPreferences.getInstance().getStringOrNull(context, "contestCode")
        val contestType: String? = AppPreferences.getInstance().getStringOrNull(context, "contestType")
        if (inviteCode != null && contestType != null)
        {
            if (contestType.equals("PRIVATE", ignoreCase = true))
            {
                AppPreferences.getInstance()
                        .removeValue(context, "contestCode")
                AppPreferences.getInstance()
                        .removeValue(context, "contestType")

                val dialog = PrivateContestJoinDialog(context as AppCompatActivity?, inviteCode, 2002)
                dialog.show()
            }
        }
    }

    // showWelcomeBackDialog removes the flag itself, so the dialog appears once per flag being
    // set.
    private fun showWelcomeBackIfNeeded()
    {
        if (AppPreferences.getInstance()
                        .getBooleanValue(context, "showWelcomeBackDialog")
        )
        {
            showWelcomeBackDialog()
        }
    }

    // Clears the lists in place instead of replacing them, so references held by mergeHomeLists
    // and the card helpers stay valid. The counters are zeroed so that processMatchList counts
    // afresh.
    private fun clearHomeLists()
    {
        liveMatchCount = 0
        upcomingMatchCount = 0
        liveMatchList?.clear()
        topList?.clear()
        mainList?.clear()
        bottomList?.clear()
    }

    // Called by loadHomeData after mergeHomeLists. It swaps the shimmer adapter for one bound to
    // the real model, recomputes the user-card summary text, and adds a scroll listener that
    // toggles the upcoming-matches label.
    private fun setupRecyclerView()
    {

        if (linearLayoutManager != null)
        {
            // A new manager replaces the one that showShimmerPlaceholder set, so the list starts
            // from the top with the real rows.
            linearLayoutManager = LinearLayoutManager(activity)
            fantasyList.layoutManager = linearLayoutManager
        }

        homeModel?.let {
            it.matchTextuserCard = AppUtils.getMatchStatusSummary(it, getString(R.string.select_match_proceed))
        }
        // The same banner ad id that addBannerAdCard checked is handed to the adapter. Without it,
        // that method has already declined to add a banner row.
        adapter = FantasyHomeAdapter2(activity, homeScreen, homeModel, this, this, this, this, remoteConfig?.getString("ad_BannerHomeScreen"))
        fantasyList.adapter = adapter
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        fantasyList.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
            {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
            {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with upcomingStartIndex 4, a first visible position of 5 shows the
                // label and 3 hides it. The label starts as GONE in onCreateView and changes only
                // after a scroll.
                val firstVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition()
                if (upcomingStartIndex != -1)
                {
                    if (firstVisiblePosition >= upcomingStartIndex)
                        matchTypeText.visibility = View.VISIBLE
                    else
                        matchTypeText.visibility = View.INVISIBLE
                }
                else
                {
                    matchTypeText.visibility = View.INVISIBLE
                }
            }
        })
    }

    // Returns the index in the merged list of the first plain match row (one with no type) or
    // celebrity league match, or -1 when there is none. showFantasyHomeShowcase uses it to point
    // the coach mark at that row.
    private fun findFirstOpenMatchIndex(): Int
    {
        if (homeModel != null && homeModel!!.matchList != null)
        {
            for (i1 in homeModel!!.matchList!!.indices)
            {

                if (homeModel!!.matchList!![i1].fantasyHomeEnums == null || FeedItemType.CELEBRITY_LEAGUE_MATCH == homeModel!!.matchList!![i1].fantasyHomeEnums)
                {
                    return i1
                }
            }
        }
        return -1
    }

    // Reads the pending update from the activity and places its card by "appUpdateCardPosition",
    // using the scheme described for the banner. -2 disables it. When a card already exists, only
    // the model's appUpdate changes and the rows are redrawn without merging again, because the
    // lists themselves are unchanged.
    private fun addAppUpdateCard()
    {
        val appUpdateCardPosition: Int = remoteConfig?.getLong("appUpdateCardPosition")!!.toInt()
        if (appUpdateCardPosition == -2) return
        appUpdate = homeScreen?.appUpdate
        if (appUpdate != null)
        {
            if (hasCardOfType(FeedItemType.APP_UPDATE))
            {
                homeModel?.appUpdate = appUpdate
                adapter?.notifyDataSetChanged()
            }
            else
            {
                val appUpdateCard = HomeModel()
                appUpdateCard.fantasyHomeEnums = FeedItemType.APP_UPDATE
                when
                {
                    appUpdateCardPosition == -1 -> bottomList?.add(appUpdateCard)
                    appUpdateCardPosition == 0 -> topList?.add(appUpdateCard)
                    else ->
                    {
                        when
                        {
                            appUpdateCardPosition < mainList!!.size -> mainList?.add(appUpdateCardPosition, appUpdateCard)
                            else -> mainList?.add(appUpdateCard)
                        }
                    }
                }
                homeModel?.appUpdate = appUpdate
                refreshAdapter()
            }
        }
    }

    // "currencyHeader" 1 hides the gems header, 2 shows the wallet icon and 3 the gem icon. Any
    // other value, or a missing config, leaves the layout's default.
    private fun applyCurrencyHeaderIcon()
    {
        val currencyHeader: Int? = remoteConfig?.getLong("currencyHeader")?.toInt()

        when (currencyHeader)
        {
            1 -> gemsHeader.visibility = View.GONE
            2 -> cashGemsIcon.setImageResource(R.drawable.icon_wallet_small)
            3 -> // customize to gems
                cashGemsIcon.setImageResource(R.drawable.assets_icon_gem_small)
        }
    }

    // region: WebView card
    private fun addWebViewCards()
    {
        // Adds one card for each configured web view entry whose position is not -2 and which is
        // flagged for new users, using the same position scheme. When player rules are not loaded,
        // they are fetched and playerRulesAPICallSuccess calls this method again and then
        // refreshes.
        if (AppUtils2.getPlayerRules() != null)
        {
            if (AppUtils2.getPlayerRules().webViewHome != null)
            {
                for (webViewCard in AppUtils2.getPlayerRules().webViewHome)
                {
                    if (webViewCard.webViewCardPosition != -2
                            && webViewCard.isShowNewUser)
                    {
                        val displayCardPosition = webViewCard.webViewCardPosition
                        val cardModel = HomeModel()
                        cardModel.fantasyHomeEnums = FeedItemType.WEB_VIEW
                        cardModel.webViewHome = webViewCard
                        when
                        {
                            displayCardPosition == -1 -> bottomList?.add(cardModel)
                            displayCardPosition == 0 -> topList?.add(cardModel)
                            else ->
                            {
                                when
                                {
                                    // Cards are inserted in list order, so a later entry with a
                                    // lower index pushes an earlier one down by a row.
                                    displayCardPosition < mainList!!.size -> mainList?.add(displayCardPosition, cardModel)
                                    else -> mainList?.add(cardModel)
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            AppUtils.fetchPlayerRules(context, this)
        }
    }

    // Called at the end of onCreateView. The lists are nullable and every writer uses `?.` on
    // them, so writes made before this runs are ignored rather than failing.
    private fun initHomeLists()
    {
        mainList = ArrayList()
        liveMatchList = ArrayList()
        topList = ArrayList()
        bottomList = ArrayList()
    }

    // Builds a new list each time, in the order bottomList, live rows, topList, mainList. For
    // example, 2 bottom cards, a carousel, a topList holding only the carousel row and 6 mainList
    // rows give a 9-row list with upcomingStartIndex 3. The upcoming start is recorded before
    // mainList is added.
    private fun mergeHomeLists()
    {
        val homeMatches = ArrayList<HomeModel>()
        bottomList?.let { homeMatches.addAll(it) }

        if (remoteConfig!!.getBoolean("showLiveMatchesCarousel") && liveMatchCount >= 3 && upcomingMatchCount >= 2)
        {
            // With a carousel, the live matches show inside its row instead of as separate rows,
            // so they are left out of the merged list.
            homeModel?.carouselMatchList = liveMatchList
        }
        else
        {
            liveMatchList?.let { homeMatches.addAll(it) }
        }

        topList?.let { homeMatches.addAll(it) }
        setUpcomingStartIndex(homeMatches)
        mainList?.let { homeMatches.addAll(it) }
        homeModel?.matchList = homeMatches
    }

    // The only path that makes list changes visible to the adapter. Removing or adding a card
    // without it leaves homeModel.matchList as it was.
    private fun refreshAdapter()
    {
        mergeHomeLists()
        if (adapter != null) adapter!!.notifyDataSetChanged()
    }

    // Opens the referral dialog for a code saved in preferences, only for users below the nth team
    // with no referrer, and then deletes the code. loadHomeData runs addReferralCard first, and
    // that method deletes the same key when it shows the earned-coins card, in which case no
    // dialog opens here.
    private fun processReferralCodeFromPrefs()
    {
        val referralCode: String = AppPreferences.getInstance()
                .getStringValue(
                        activity!!,
                        "referralCode"
                )
        if (AppUtils.hasText(referralCode) && !AppPreferences.getInstance()
                        .getBooleanValue(context, "nthTeamCreated")
        )
        {
            if (TextUtils.isEmpty(
                            AppPreferences.getInstance()
                                    .getStringOrNull(activity, "referredBy")
                    )
            )
            {
                showReferralDialog(referralCode)
                AppPreferences.getInstance().removeValue(activity!!, "referralCode")
            }
        }
    }

    // Takes off one watch-ad card and refreshes only if one was found. A position of -2 means the
    // card is never added, so the method returns early.
    private fun removeWatchAdCard()
    {
        val watchAdCardPosition: Int = remoteConfig?.getLong("watchAdCardPosition")!!.toInt()
        if (watchAdCardPosition == -2) return

        if (removeCardOfType(FeedItemType.AD_HEADER))
        {
            refreshAdapter()
            AppLogger.logDebug("mRewardedVideoAd", "removed ")
        }
    }

    // Shows six SHIMMER rows (0 through 5) while the home request runs. It does so by replacing
    // homeModel with a placeholder model and installing a fresh manager and adapter. initialTime 0
    // marks the placeholder. loadHomeData later sets the real load time.
    private fun showShimmerPlaceholder()
    {
        val skeleton = ArrayList<HomeModel>()
        for (i in 0..5)
        {
            val sh = HomeModel()
            sh.fantasyHomeEnums = FeedItemType.SHIMMER
            skeleton.add(sh)
        }
        homeModel = FantasyHomeModel(skeleton)
        homeModel!!.initialTime = 0L
        linearLayoutManager = LinearLayoutManager(activity)
        fantasyList.layoutManager = linearLayoutManager
        adapter = FantasyHomeAdapter2(activity, homeScreen, homeModel, this, this, this, this, remoteConfig?.getString("ad_BannerHomeScreen"))
        // Change animations are turned off on the item animator, so notifyItemChanged calls from
        // realtime updates redraw rows in place without a cross-fade.
        fantasyList.adapter = adapter
        (fantasyList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    // Shows the first-run coach mark on the first open match, only when that row is laid out. Its
    // view comes from findViewByPosition, which returns null for rows off screen. The preference
    // is set so the coach mark is not shown again.
    private fun showFantasyHomeShowcase()
    {
        val titleText = getString(R.string.showcase_fantasy_home_title_text)
        val descText = getString(R.string.showcase_fantasy_home_desc_text)
        val buttonText = getString(R.string.okay_text)
        val firstIndex = findFirstOpenMatchIndex()
        if (linearLayoutManager.findViewByPosition(firstIndex) != null && firstIndex > -1)
        {
            AppPreferences.getInstance().setBooleanValue(activity, "showcaseFantasyHome", true)
            AppUtils.updateCoachMark(activity, "showcaseFantasyHome")
            (activity as HomeScreen).showShowcaseWithBounds(activity, linearLayoutManager.findViewByPosition(firstIndex), buttonText, titleText, descText)
        }
    }

    // A rating of 0 is refused with a toast. A rating below 5 leads to the feedback dialog, and 5
    // leads to the rate-or-like dialog in review mode. For example, 4 stars opens the feedback
    // chips with the feedback header.
    private fun showRateAppDialog()
    {
        val ratingDialog = AppUtils2.getInstance().showDialogWithLayout(activity, R.layout.rate_app_feedback)
        ratingDialog.setCancelable(true)
        val submitButton = ratingDialog.findViewById<ButtonAvenirNextBold>(R.id.submit)
        val overallRating = ratingDialog.findViewById<RatingBar>(R.id.ratingBarSmalloverall)
        overallRating.setOnRatingBarChangeListener { _, rating, _ ->
            // the submit button looks active once a rating is chosen
            submitButton.setBackgroundResource(if (rating > 0) R.drawable.ripple_blue_rect_bg else R.drawable.grey_rect_bg)
        }
        submitButton.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                if (overallRating.rating == 0f)
                {
                    ToastUtils.showToast(context, context!!.getString(R.string.rate_error_msg))
                }
                else
                {
                    if (overallRating.rating < 5)
                    {
                        ratingDialog.dismiss()
                        val feedbackHeader = getString(R.string.feedback_header_message)
                        showUserFeedbackDialog(feedbackHeader, true)
                        val usersFeedbackMap = HashMap<String, Any?>()
                        usersFeedbackMap["response"] = "Rating"
                        usersFeedbackMap["rated"] = overallRating.rating
                        Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", usersFeedbackMap)
                    }
                    else
                    {
                        ratingDialog.dismiss()
                        showRatingOrLikeDialog(true)
                    }
                }
            }
        })
    }

    // Blocks the home screen when the running app version is in the force-update list. The dialog
    // cannot be cancelled, and its cancel button closes the activity. The early return skips
    // loadFantasyHome, so the feed is never requested. When rules are not loaded or the version is
    // not listed, loading goes ahead.
    private fun checkForceUpdate()
    {
        if (AppUtils2.getPlayerRules() != null)
        {
            if (AppUtils2.getPlayerRules().forceUpdate != null)
            {
                if (AppUtils2.getPlayerRules().forceUpdate.contains(AppUtils2.getAppVersion(activity!!)))
                {
                    forceUpgradeDialog = AppUtils2.getInstance().showDialogWithLayout(activity, R.layout.force_upgrade_layout)
                    forceUpgradeDialog!!.setCancelable(false)
                    val upgradeCTA = forceUpgradeDialog!!.findViewById<ButtonAvenirNextBold>(R.id.button_1)
                    val cancelButton = forceUpgradeDialog!!.findViewById<ButtonAvenirNextBold>(R.id.button_2)
                    upgradeCTA.setOnClickListener(object : View.OnClickListener
                    {
                        override fun onClick(v: View)
                        {
                            AppUtils2.openPlayStore(activity!!)
                        }
                    })
                    cancelButton.setOnClickListener(object : View.OnClickListener
                    {
                        override fun onClick(v: View)
                        {
                            if (getForceUpgradeDialog() != null)
                            {
                                getForceUpgradeDialog()!!.dismiss()
                            }
                            if (activity != null)
                            {
                                activity!!.finish()
                            }
                        }
                    })
                    return
                }
            }
        }

        loadFantasyHome()
    }

    // The flag is removed before the dialog is built, so it shows once. Only the "contact us" span
    // in the message is clickable; it dismisses the dialog and opens support in an in-app web view
    // with the stored authorization token.
    private fun showWelcomeBackDialog()
    {
        AppPreferences.getInstance().removeValue(context, "showWelcomeBackDialog")
        val welcomeBackDialog = AppUtils2.getInstance().showDialogWithLayout(activity, R.layout.welcome_back_dialog)
        welcomeBackDialog.setCancelable(true)
        val neverUninstallTextview = welcomeBackDialog.findViewById<TextViewAvenirNextMedium>(R.id.never_uninstalled)
        val contactUs = getString(R.string.contact_us)
        val message = getString(R.string.never_uninstalled_message, contactUs)
        neverUninstallTextview.text = message
        // the "contact us" part of the message opens the support chat
        val start = message.indexOf(contactUs)
        val spannableMessage = SpannableString(message)
        spannableMessage.setSpan(object : ClickableSpan()
        {
            override fun onClick(textView: View)
            {
                welcomeBackDialog.dismiss()
                val token = AppPreferences.getInstance().getStringValue(activity, "authorization")
                val supportUrl = AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + token
                AppUtils2.openInAppWebView(activity, supportUrl)
            }
        }, start, contactUs.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The colour and bold spans cover the same range as the click span, so the clickable words
        // also stand out.
        spannableMessage.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_3b99fc)), start,
                contactUs.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableMessage.setSpan(StyleSpan(Typeface.BOLD), start, contactUs.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        neverUninstallTextview.movementMethod = LinkMovementMethod.getInstance()
        neverUninstallTextview.text = spannableMessage
        welcomeBackDialog.findViewById<ButtonAvenirNextBold>(R.id.get_back_into_action_button)
                .setOnClickListener { welcomeBackDialog.dismiss() }
    }

    fun getRemoteConfig(): FirebaseRemoteConfig?
    {
        return remoteConfig
    }

    fun getMainList(): List<HomeModel>?
    {
        return mainList
    }

    fun getServerTime(): Long
    {
        return serverTime
    }

    fun getUpcomingStartIndex(): Int
    {
        return upcomingStartIndex
    }

    // Reverses showErrorLayout. Before onCreateView finds the error layout, it does nothing.
    fun showFantasyList()
    {
        if (internetErrorLayout != null)
        {
            fantasyListLayout.visibility = View.VISIBLE
            internetErrorLayout!!.visibility = View.GONE
        }
    }

    // Entry point for the first load and for retry. It shows shimmer rows, then requests the home
    // payload. On HTTP 200 it stores the header's server time in the fragment, the model and the
    // application, and rebuilds the feed through loadHomeData. Any other result shows the server
    // error layout, and no network shows the connection error after 500 ms.
    fun loadFantasyHome()
    {
        if (!isAdded) return
        val context: Context? = activity
        showShimmerPlaceholder()
        showFantasyList()
        if (AppUtils2.isNetworkConnected(LanriBexApplication.getAppContext()))
        {
            fantasyLeagueCall = retrofitApiInterface.getFantasyLeagueApi(AppUtils2.buildAuthParams(context), userId)
            fantasyLeagueCall.enqueue(object : Callback<FantasyHomeModel>
            {
                override fun onResponse(
                    call: Call<FantasyHomeModel>,
                    response: Response<FantasyHomeModel>?,
                )
                {
                    if (!isAdded) return
                    // A 200 response must carry a "serverTime" header; the `!!` and Long.valueOf
                    // throw if it is missing or not a number.
                    if (response != null && (response.code() == 200))
                    {
                        val headers: Headers = response.headers()
                        setServerTime(
                                java.lang.Long.valueOf(headers["serverTime"]!!)
                        )
                        setFantasyHomeModel(response.body())
                        getFantasyHomeModel()!!.serverTime = getServerTime()
                        val application = LanriBexApplication.getInstance()
                        if (application != null)
                            application.setServerTime(getServerTime())
                        // The sync timestamp pairs the server time with the device clock, so the
                        // application can derive server time later. checkWatchAdCooldown passes
                        // both to AdEligibility.
                        LanriBexApplication.getInstance()!!.setServerTimeSyncedAt(System.currentTimeMillis())
                        // The lists are emptied just before they are rebuilt, so a retry does not
                        // duplicate cards from an earlier load.
                        clearHomeLists()
                        if (getFantasyHomeModel() != null && getFantasyHomeModel()!!.matchList != null)
                            loadHomeData(getFantasyHomeModel()!!)
                        else
                            showErrorLayout(true)
                    }
                    else
                    {
                        showErrorLayout(true)
                    }
                }

                override fun onFailure(call: Call<FantasyHomeModel>, t: Throwable)
                {
                    if (!isAdded) return
                    // Merging the empty lists replaces the shimmer model's rows with an empty list
                    // before the error layout is shown.
                    clearHomeLists()
                    mergeHomeLists()

                    showErrorLayout(true)
                }
            })
        }
        else
        {
            // The delay lets the shimmer rows appear before the error layout replaces them.
            Handler().postDelayed({
                showErrorLayout(false)
            }, 500)
        }
    }

    // Clears the stored update and takes one APP_UPDATE card out of whichever list holds it.
    fun clearAppUpdateCard()
    {
        appUpdate = null
        if (removeCardOfType(FeedItemType.APP_UPDATE))
        {
            refreshAdapter()
        }
    }

    // The wallet views belong to this fragment, but HomeScreen fills them, so the host must be
    // that activity.
    fun updateWinningsAndCoins()
    {
        AppLogger.logInfo("mRewardedVideoAd", "FantacyHomeFragment updateWinningsAndCoins")
        val activity = activity
        (activity as HomeScreen).updateWalletViews(coinCount, gemsCount, cashGemsIcon)
    }

    // Receives rewarded-ad events while registered between onAttach and onDetach. A mode of 0
    // removes the card. A mode of 1 removes it and adds it back with the new remaining time. Any
    // other mode only adds, which does nothing if a card is already there. A null event removes
    // the card.
    @Subscribe
    fun addWatchVideoAdHeader(event: WatchVideoAdEvent?)
    {
        if (event != null)
        {
            when (event.addAdCard())
            {
                0 ->
                {
                    removeWatchAdCard()
                    AppLogger.logDebug("mRewardedVideoAd", "0 " + event.remainingTime)
                }
                1 ->
                {
                    removeWatchAdCard()
                    addWatchAdCard(event.remainingTime)
                    AppLogger.logDebug("mRewardedVideoAd", "1 " + event.remainingTime)
                }
                else ->
                {
                    AppLogger.logDebug("mRewardedVideoAd", "else " + event.remainingTime)
                    addWatchAdCard(event.remainingTime)
                }
            }
        }
        else
        {
            removeWatchAdCard()
        }
    }

    // Scrolls to the top after a dismiss, skipping it when the list is empty or while RecyclerView
    // is computing a layout.
    override fun onDismiss2()
    {
        if (mainList != null && mainList!!.size > 0)
        {
            if (!fantasyList.isComputingLayout())
            {
                fantasyList.smoothScrollToPosition(0)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
    }

    // Request code 4500 is the one showReferralDialog uses when sending a user without a mobile
    // number to LinkMobileActivity. On success, the referral dialog reopens with the returned code
    // under the same referrer and team checks.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 4500))
        {
            if (data != null)
            {
                val referralCode = data.getStringExtra("referralCode")
                if (!TextUtils.isEmpty(referralCode) && !AppPreferences.getInstance().getBooleanValue
                                (context, "nthTeamCreated")
                )
                {
                    if (TextUtils.isEmpty(AppPreferences.getInstance()
                                    .getStringOrNull(activity, "referredBy"))
                    )
                    {
                        showReferralDialog(referralCode!!)
                    }
                }
            }
        }
    }

    // Registration here is paired with unregistration in onDetach, so events reach only an
    // attached fragment.
    override fun onAttach(context: Context)
    {
        AppLogger.logDebug("mRewardedVideoAd", "FantasyHomeFragment onAttach")
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?
    {
        // Read once when the view is created. A first team made later takes effect only on the
        // next onCreateView.
        isFirstTeamCreated = AppPreferences
                .getInstance()
                .getBooleanValue(LanriBexApplication.getAppContext(), "firstTeamCreated")
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fantasy_home_fragment, container, false)

        homeScreen = activity as HomeScreen?
        val analyticsMap = HashMap<String, Any?>()
        analyticsMap["screen"] = "Home"
        analyticsMap["tab"] = "Fantasy League"
        Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Screen View", analyticsMap)
        // Each view creation gets its own API interface built on the current base URL.
        retrofitApiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface::class.java)
        userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        /* fantasy home widgets initialization */
        fantasyListLayout = rootView.findViewById(R.id.fantasy_list_layout)

        internetErrorLayout = rootView.findViewById(R.id.internet_connection_error_layout)
        retryButton = rootView.findViewById(R.id.retry_button)
        networkErrorIcon = rootView.findViewById(R.id.network_error_icon)
        networkErrorHeading = rootView.findViewById(R.id.network_error_heading)
        networkErrorMessage = rootView.findViewById(R.id.network_error_msg)
        fantasyList = rootView.findViewById(R.id.fantasy_list)
        matchTypeText = rootView.findViewById(R.id.match_type_text)
        // Stays GONE until the first scroll, when the listener in setupRecyclerView switches it
        // between VISIBLE and INVISIBLE.
        matchTypeText.visibility = View.GONE
        coinCountHeader = rootView.findViewById(R.id.coin_count_header)
        coinCount = rootView.findViewById(R.id.coin_count)
        coinCountHeader.visibility = View.VISIBLE
        gemsHeader = rootView.findViewById(R.id.gems_header)
        cashGemsIcon = rootView.findViewById(R.id.cash_gems)
        gemsCount = rootView.findViewById(R.id.gems_count)
        gemsHeader.visibility = View.VISIBLE

        retryButton.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                loadFantasyHome()
            }
        })
        // Coin header
        coinCountHeader.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                val uctaMap = HashMap<String, Any?>()
                uctaMap["action"] = "Coin Header"
                uctaMap["target"] = "Fantasy Home"
                Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "UCTA", uctaMap)
                (activity as HomeScreen).openBuyCoins()
            }
        })
        //Gems header
        gemsHeader.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                val currencyHeader: Int? = getRemoteConfig()?.getLong("currencyHeader")?.toInt()

                val uctaMap = HashMap<String, Any?>()
                if (currencyHeader != null && currencyHeader == 2)
                {
                    uctaMap["action"] = "Cash Header"
                }
                else
                {
                    uctaMap["action"] = "Gems Header"
                }
                uctaMap["target"] = "Fantasy Home"
                Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "UCTA", uctaMap)
                (activity as HomeScreen).openWinningsOrGems()
            }
        })

        // This starts the home request before remoteConfig and the lists below are set. Retrofit
        // delivers callbacks on the Android main thread after onCreateView returns, so both are in
        // place by the time a response is handled.
        checkForceUpdate()


        // Welcome back dialog
        showWelcomeBackIfNeeded()

        remoteConfig = LanriBexApplication.getInstance()
                ?.getRemoteConfig()
        initHomeLists()

        // apply cashGem header
        applyCurrencyHeaderIcon()

        return rootView
    }

    override fun onDetach()
    {
        AppLogger.logDebug("mRewardedVideoAd", "FantasyHomeFragment onDetach")
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume()
    {
        super.onResume()

        updateWinningsAndCoins()

        // After 300 ms, and only if the fragment is still added, the host loads a rewarded ad.
        // Once loaded, a later ad event or load can show a ready watch-ad card.
        Handler().postDelayed(
                {
                    if (isAdded)
                    {
                        (activity as HomeScreen).loadRewardedAdForHome()
                    }
                },
                300
        )

        // A pending key is opened once and then cleared, so returning to the screen does not
        // reopen the page.
        if (JoinFlags.pendingKey != null)
        {
            AppUtils2.getInstance()
                    .openWebPage(activity, JoinFlags.pendingKey)
            JoinFlags.pendingKey = null
        }
    }

    override fun onStart()
    {
        super.onStart()
        AppLogger.logDebug("mRewardedVideoAd", "FantasyHomeFragment onStart")

        // On the first start databaseRef is still null, and fetchMatchData attaches the listener
        // itself. After that, each start adds it back after onStop removed it.
        if (databaseRef != null && matchDataListener != null)
        {

            databaseRef!!.addValueEventListener(matchDataListener!!)
        }
    }

    override fun onStop()
    {
        super.onStop()
        AppLogger.logDebug("mRewardedVideoAd", "FantasyHomeFragment onStop")

        if (databaseRef != null && matchDataListener != null)
        {
            databaseRef!!.removeEventListener(matchDataListener!!)
        }
    }

    // Reached from the adapter's scroll callback; it opens the feedback dialog without the rating
    // analytics.
    override fun onScrollBottom()
    {
        val feedbackHeader = getString(R.string.user_feedback_title)
        showUserFeedbackDialog(feedbackHeader, false)
    }

    // Player rules have now arrived, so the web view cards skipped earlier are added and the rows
    // are merged again.
    override fun playerRulesAPICallSuccess()
    {
        addWebViewCards()
        refreshAdapter()
    }

    // An empty code opens the referral dialog with a blank input box.
    override fun onSlotCleared()
    {
        showReferralDialog("")
    }

    override fun onScrollTop()
    {
        showRatingOrLikeDialog(false)
    }

    override fun playerRulesAPICallFailure()
    {
    }

    // region:  Real time database fetch
    fun fetchMatchData()
    {
        // Replaces any earlier listener, so reloads do not stack listeners. The new listener walks
        // every match in the snapshot, copies status, flags, winners and innings onto the row
        // already in the model, and redraws only the changed row or carousel item. The listener is
        // attached here only when databaseRef exists.
        AppLogger.logInfo("MATCHBOARD", "fetchMatchData")

        //Remove Earlier Listener if it was initialized previously

        if (null != databaseRef && null != matchDataListener)
        {
            databaseRef!!.removeEventListener(matchDataListener!!)
        }
        matchDataListener = object : ValueEventListener
        {
            override fun onDataChange(dataSnapshot: DataSnapshot)
            {
                AppLogger.logInfo("MATCHBOARD", "fetchMatchData onDataChange")
                // Updates that arrive after the fragment is detached, or before a real match list
                // exists, are ignored.
                if (!isAdded
                        || context == null
                        || getFantasyHomeModel()?.matchList == null
                )
                {
                    return
                }

                for (singleMatchSnapShot in dataSnapshot.children)
                {
                    val match = singleMatchSnapShot.getValue(Match::class.java)
                    // Matches with a timestamp earlier than the last server time from the home
                    // response, or with no status, are not applied.
                    if (match == null
                            || getServerTime() > match.timestamp
                            || match.matchStatus == null
                    )
                    {
                        AppLogger.logInfo("MATCHBOARD", "fetchMatchData continue")
                        continue
                    }

                    val singleMatch = Match()
                    singleMatch.id = match.id
                    var index: Int
                    var showWholeList = false
                    if (match.matchStatus!!.equals("OPEN", ignoreCase = true))
                    { // open match
                        // The probe wraps a Match that carries only the id, so indexOf finds a row
                        // only when HomeModel equality matches on that probe. The index found in
                        // matchList is also the adapter position.
                        index = getFantasyHomeModel()!!.matchList!!.indexOf(HomeModel(singleMatch))
                    }
                    else
                    {
                        val hasLiveMatches = getFantasyHomeModel()?.carouselMatchList != null
                        if (hasLiveMatches)
                        { // live and futures
                            // A non-open match is looked for in the carousel first. If it is not
                            // there, it is a plain row, and showWholeList records that the index
                            // belongs to matchList.
                            index = getFantasyHomeModel()?.carouselMatchList!!.indexOf(HomeModel(singleMatch))
                            if (index == -1)
                            {
                                index = getFantasyHomeModel()!!.matchList!!.indexOf(HomeModel(singleMatch))
                                showWholeList = true
                            }
                        }
                        else
                        {
                            index = getFantasyHomeModel()!!.matchList!!.indexOf(HomeModel(singleMatch))
                        }
                    }

                    // Only matches already on the screen are updated; new matches in the snapshot
                    // are ignored until the next full load.
                    if (index != -1)
                    {
                        AppLogger.logInfo("MATCHBOARD", "Index !=1")
                        val oldMatch: Match?
                        if (match.matchStatus!!.equals("OPEN", ignoreCase = true))
                        { // open match
                            oldMatch = getFantasyHomeModel()!!
                                    .matchList!![index]
                                    .match
                        }
                        else
                        {
                            val hasLiveMatches = getFantasyHomeModel()?.carouselMatchList != null
                            if (hasLiveMatches && !showWholeList)
                            { // live and futures
                                if (getFantasyHomeModel()?.carouselMatchList!!.size > index)
                                {
                                    oldMatch = getFantasyHomeModel()?.carouselMatchList!![index]
                                            .match
                                }
                                else
                                {
                                    oldMatch = getFantasyHomeModel()!!
                                            .matchList!![index]
                                            .match
                                }
                            }
                            else
                            {
                                oldMatch = getFantasyHomeModel()!!
                                        .matchList!![index]
                                        .match
                            }
                        }

                        // Raw child snapshots are kept because setTeamInnings parses innings from
                        // them directly.
                        val team1SnapShot = singleMatchSnapShot.child("team1")
                        val team2SnapShot = singleMatchSnapShot.child("team2")

                        // A matched row without a Match object ends the whole onDataChange, so the
                        // remaining matches and the summary refresh are skipped for this update.
                        if (oldMatch == null)
                        {
                            return
                        }
                        //Update homescreen data model
                        if (AppUtils.hasText(match.usersPlaying))
                        {
                            // usersPlaying and addonStatus change only when the update carries
                            // text; the status and availability flags are always overwritten.
                            oldMatch.usersPlaying = match.usersPlaying
                        }
                        oldMatch.matchStatus = match.matchStatus
                        oldMatch.miniscorecardAvailable = match.miniscorecardAvailable
                        oldMatch.fullscorecardAvailable = match.fullscorecardAvailable
                        oldMatch.commentaryAvailable = match.commentaryAvailable
                        oldMatch.addedPlaying11 = match.addedPlaying11
                        if (AppUtils.hasText(match.addonStatus))
                        {
                            oldMatch.addonStatus = match.addonStatus
                        }
                        val oldTeam1 = oldMatch.team1
                        val oldTeam2 = oldMatch.team2
                        if (oldTeam1 != null && oldTeam2 != null)
                        {
                            // The stored teams may have been swapped by the batted-first
                            // reordering. When the stored team1 is the update's team2, winners and
                            // innings are crossed over, so each side gets its own data.
                            if (oldTeam1.id == match.team2!!.id)
                            {
                                oldTeam1.winner = match.team2!!.winner
                                AppLogger.logInfo("MATCHBOARD", "fetchMatchData teamId")
                                setTeamInnings(team2SnapShot, oldTeam1)
                                oldTeam2.winner = match.team1!!.winner
                                setTeamInnings(team1SnapShot, oldTeam2)
                            }
                            else
                            {
                                oldTeam1.winner = match.team1!!.winner
                                setTeamInnings(team1SnapShot, oldTeam1)
                                oldTeam2.winner = match.team2!!.winner
                                setTeamInnings(team2SnapShot, oldTeam2)
                            }
                            // The stored pair is put back into batted-first order. If battedFirst
                            // matches neither team, the order is left as it is.
                            if (match.battedFirst == oldTeam1.id)
                            {
                                AppLogger.logInfo("MATCHBOARD", "fetchMatchData teamId battedFirst")
                                oldMatch.team1 = oldTeam1
                                oldMatch.team2 = oldTeam2
                            }
                            else if (match.battedFirst == oldTeam2.id)
                            { // swap
                                oldMatch.team1 = oldTeam2
                                oldMatch.team2 = oldTeam1
                            }

                            // Open matches are plain rows, so the matchList index is the row to
                            // redraw. Carousel matches are redrawn through the adapter's carousel
                            // helper instead.
                            if (match.matchStatus!!.equals("OPEN", ignoreCase = true))
                            { // open match
                                if (getFantasyAdapter() != null)
                                    getFantasyAdapter()!!.notifyItemChanged(index)
                            }
                            else
                            {
                                val hasLiveMatches = getFantasyHomeModel()?.carouselMatchList != null
                                if (hasLiveMatches && !showWholeList)
                                { // live and futures
                                    if (getFantasyHomeModel()?.carouselMatchList!!.size > index)
                                    {
                                        if (getFantasyAdapter() != null)
                                            getFantasyAdapter()!!.refreshCarouselItem(index)
                                    }
                                    else
                                    {
                                        if (getFantasyAdapter() != null)
                                            getFantasyAdapter()!!.notifyItemChanged(index)
                                    }
                                }
                                else
                                {
                                    if (getFantasyAdapter() != null)
                                        getFantasyAdapter()!!.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }

                // The user-card summary is rebuilt from the patched model, so the counts it shows
                // follow the live statuses.
                if (getFantasyHomeModel() != null)
                {
                    getFantasyHomeModel()!!.matchTextuserCard =
                            AppUtils.getMatchStatusSummary(
                                    getFantasyHomeModel(),
                                    LanriBexApplication.getAppContext()?.getString(R.string.select_match_proceed) ?: ""
                            )
                }

                // Only the first USER_CARD row is rebound after a database update, and the method
                // returns right after it. The index is taken from bottomList, which comes first in
                // the merged list (bottom, live, top, then main) the adapter shows, so this index
                // matches the adapter position.
                for (i in 0 until bottomList!!.size)
                {
                    if (bottomList!![i].fantasyHomeEnums != null)
                    {
                        //refresh only user view
                        if (bottomList!![i]
                                        .fantasyHomeEnums == FeedItemType.USER_CARD
                        )
                        {
                            getFantasyAdapter()!!.notifyItemChanged(i)
                            return
                        }
                    }
                }
            }

            // A read failure is only logged; rows keep their last values.
            override fun onCancelled(databaseError: DatabaseError)
            {
                AppLogger.logError("MATCHBOARD", "Failed to read matchdata.", databaseError.toException())
            }
        }
        if (databaseRef != null && matchDataListener != null)
        {
            databaseRef!!.addValueEventListener(matchDataListener!!)
        }
    }

    fun getFantasyAdapter(): FantasyHomeAdapter2?
    {
        return adapter
    }

    fun getEnterReferralDialog(): Dialog?
    {
        return enterReferralDialog
    }

    fun getForceUpgradeDialog(): Dialog?
    {
        return forceUpgradeDialog
    }

    fun getFantasyHomeModel(): FantasyHomeModel?
    {
        return homeModel
    }

    fun getReferralInput(): String
    {
        return referralInput
    }

// endregion

    private fun processMatchList(fantasyHomeModel: FantasyHomeModel)
    {
        // Celebrity leagues with images are added to mainList first, so they come before upcoming
        // matches. A null league entry returns from the whole method, which also skips the match
        // loop.
        val celebrityLeaguesList = fantasyHomeModel.celebrityLeagues
        if (fantasyHomeModel.celebrityLeagues != null && !fantasyHomeModel.celebrityLeagues!!.isEmpty())
        {
            for (i1 in celebrityLeaguesList!!.indices)
            {
                val celebrityLeaguesBean = celebrityLeaguesList[i1] ?: return
                val imageDetails = celebrityLeaguesBean.celebrityLeagueImageDetails
                if (imageDetails != null && !imageDetails.isEmpty())
                {
                    mainList?.add(HomeModel(FeedItemType.CELEBRITY_LEAGUE_REGISTER, celebrityLeaguesBean))
                }
            }
        }
        val matchList: List<HomeModel>? = fantasyHomeModel.matchList
        // While this flag is unset, the first open match offering SUPERLEAGUE is stored for the
        // unlock dialog. Once it is set, no match is stored.
        val superLeagueOpened = AppPreferences.getInstance()
                .getBooleanValue(activity, "superLeagueUnlocked9")
        if (matchList != null)
        {
            for (i1 in matchList.indices)
            {
                val singleMatch: Match? = matchList[i1].match
                if (singleMatch!!.matchStatus!!.equals("OPEN", ignoreCase = true))
                {
                    if (superLeagueMatch == null && !superLeagueOpened)
                    {
                        val availableLeagues: List<AvailableLeagues>? = matchList[i1].availableLeagues
                        val superLeague = AvailableLeagues("SUPERLEAGUE")
                        // The lookup uses indexOf with a new AvailableLeagues("SUPERLEAGUE"), so
                        // it relies on AvailableLeagues equality matching that key. The contest
                        // code comes from the matched entry.
                        if (availableLeagues != null && availableLeagues.indexOf(superLeague) != -1)
                        {
                            superLeagueMatch = singleMatch
                            superLeagueContestCode = availableLeagues[availableLeagues.indexOf(superLeague)]
                                    .contestCode
                        }
                    }
                    // A negative value means the cutoff has passed. For example, a cutoff of 10:00
                    // with a server time of 10:05 gives -5 minutes, so the match is relabelled
                    // LOCKED and counted as live even though the API sent it as OPEN.
                    val isCardExpired = AppUtils2.getInstance()
                            .adjustToIst(singleMatch.cutoffTime) - AppUtils2.getInstance()
                            .adjustToIst(homeModel!!.serverTime)
                    if (isCardExpired < 0)
                    { //Treat as a live match
                        singleMatch.matchStatus = "LOCKED"
                        // The priority is computed after the status changes to LOCKED, so the
                        // carousel sorts it as a locked match. userLeagueData must be present,
                        // because of the `!!`.
                        matchList[i1].priority =
                                AppUtils2.getMatchStatusCode(matchList[i1].userLeagueData!!.anyContestJoined,
                                        matchList[i1].match!!.matchStatus,
                                        matchList[i1].match!!.addonStatus,
                                        singleMatch.predictionAvailable,
                                        false)
                        liveMatchList?.add(matchList[i1])
                        liveMatchCount++
                    }
                    else
                    { //Upcoming or open match
                        // Upcoming matches go to mainList in payload order and raise
                        // upcomingMatchCount, which decides the carousel rule and
                        // upcomingStartIndex.
                        upcomingMatchCount++
                        mainList?.add(matchList[i1])
                    }
                }
                else
                { // live match
                    // Every non-open match is treated as live and counted. Only the carousel
                    // condition decides whether it appears as a row.
                    matchList[i1].priority =
                            AppUtils2.getMatchStatusCode(matchList[i1].userLeagueData!!.anyContestJoined,
                                    matchList[i1].match!!.matchStatus,
                                    matchList[i1].match!!.addonStatus,
                                    singleMatch.predictionAvailable,
                                    false)
                    liveMatchList?.add(matchList[i1])
                    liveMatchCount++
                }
                if (singleMatch != null && singleMatch.celebrityLeague != null)
                {
                    // Tagging lets findFirstOpenMatchIndex and the adapter tell celebrity league
                    // matches apart from plain rows.
                    matchList[i1].fantasyHomeEnums = FeedItemType.CELEBRITY_LEAGUE_MATCH
                }
                //Put the team that batted first in team1
                if (singleMatch != null)
                {
                    val team1 = singleMatch.team1
                    val team2 = singleMatch.team2
                    // If battedFirst names neither team, the API order is kept. fetchMatchData
                    // relies on this reordering when it matches teams by id.
                    if (singleMatch.battedFirst == singleMatch.team1!!.id)
                    {
                        singleMatch.team1 = team1
                        singleMatch.team2 = team2
                    }
                    else if (singleMatch.battedFirst == singleMatch.team2!!.id)
                    {
                        singleMatch.team1 = team2
                        singleMatch.team2 = team1
                    }
                }
            }
        }
    }

    // Adds the watch-ad card only when the position is not -2, a first team exists and the user
    // card is present. A card that is already there is never duplicated. A positive cooldown shows
    // a countdown, and a zero or negative one shows the card only when HomeScreen reports a
    // rewarded ad as loaded.
    private fun addWatchAdCard(remainingTime: Long)
    {
        val watchAdCardPosition: Int = remoteConfig?.getLong("watchAdCardPosition")!!.toInt()
        if (watchAdCardPosition != -2 && isFirstTeamCreated && hasCardOfType(FeedItemType.USER_CARD))
        {
            AppLogger.logDebug("mRewardedVideoAd", "added before")
            if (!hasCardOfType(FeedItemType.AD_HEADER))
            {
                AppLogger.logDebug("mRewardedVideoAd", "added $remainingTime")
                if (remainingTime > 0)
                {
                    addRewardAdCard(watchAdCardPosition)
                    // The remaining time is stored on the model so the adapter can show the
                    // countdown. 0 marks an ad that is ready to watch.
                    homeModel?.adLoadTimeRemaing = remainingTime
                    refreshAdapter()
                }
                else
                {
                    if ((activity as HomeScreen).isRewardedAdLoaded())
                    {
                        addRewardAdCard(watchAdCardPosition)
                        homeModel?.adLoadTimeRemaing = 0L
                        refreshAdapter()
                    }
                }
            }
        }
    }

    fun setServerTime(serverTime: Long)
    {
        this.serverTime = serverTime
    }

    // The adapter's reload callback is used here to open the rating dialog and log that it was
    // shown.
    override fun onReload()
    {
        if (!isAdded) return
        showRateAppDialog()
        val usersFeedbackMap = HashMap<String, Any?>()
        usersFeedbackMap["response"] = "Rating"
        Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", usersFeedbackMap)
    }


    private fun loadHomeData(fantasyHomeModel: FantasyHomeModel)
    {
        // Uses the realtime database settings from player rules when they are loaded and provide
        // them, otherwise the default config. The reference then points at
        // databaseName/live_matches/matchboard in that database.
        val realTimesDBConfigHome: RealTimesDBConfigHome
        if (AppUtils2.getPlayerRules() != null)
        {
            if (AppUtils2.getPlayerRules().realTimesDBConfigHome != null)
            {
                realTimesDBConfigHome = AppUtils2.getPlayerRules()
                        .realTimesDBConfigHome
            }
            else
            {
                realTimesDBConfigHome = AppUtils.getDefaultRealtimeDbConfig()
            }
        }
        else
        {
            realTimesDBConfigHome = AppUtils.getDefaultRealtimeDbConfig()
        }
        //Initialize firebase real time database
        databaseRef = FirebaseDatabase.getInstance(realTimesDBConfigHome.databasePath)
                .reference
                .child(realTimesDBConfigHome.databaseName)
                .child(liveMatchesNode)
                .child(matchBoardNode)
        homeModel!!.initialTime = System.currentTimeMillis()
        // From here on, card flags and positions come from the activity's predictionConfig instead
        // of the application config read in onCreateView.
        remoteConfig = homeScreen!!.predictionConfig
        // The order matters. processMatchList fills the lists and counts that the carousel and the
        // index-based inserts depend on. mergeHomeLists must run before setupRecyclerView so the
        // new adapter sees every row. startShowcase needs the merged list and upcomingStartIndex.
        // fetchMatchData goes last because it patches rows that must already exist.
        processMatchList(fantasyHomeModel)
        addUserCard()
        addReferralCard()
        addPredictionCard()
        addFeedbackCards()
        addFooterAndHeader()
        addLiveMatchCarousel()
        addWebViewCards()
        addBannerAdCard()
        checkWatchAdCooldown()
        mergeHomeLists()
        setupRecyclerView()
        joinPrivateContestFromCode()
        startShowcase(fantasyHomeModel)
        maybeShowSuperLeagueDialog(superLeagueMatch, superLeagueContestCode)
        // The update card and the referral prompt come after the adapter exists; their own refresh
        // calls show their changes.
        addAppUpdateCard()
        processReferralCodeFromPrefs()
        fetchMatchData()
    }

    // Shows a spinner by starting the rotate animation; hideLoader must clear the animation as
    // well as hide the view.
    private fun showLoader(progress: ImageView)
    {
        progress.visibility = View.VISIBLE
        progress.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation))
    }

    // Hides the feed and fills the shared error layout. A server error and a connection error
    // differ in icon, texts and button label, and both retry through loadFantasyHome.
    fun showErrorLayout(isServerError: Boolean)
    {
        if (internetErrorLayout != null)
        {
            fantasyListLayout.visibility = View.GONE
            internetErrorLayout!!.visibility = View.VISIBLE

            if (isServerError)
            {
                networkErrorIcon.setImageResource(R.drawable.assets_img_api_error)
                networkErrorHeading.setText(R.string.dead_ball)
                networkErrorMessage.setText(R.string.api_error_msg)
                retryButton.setText(R.string.reload)
            }
            else
            {
                networkErrorIcon.setImageResource(R.drawable.network_error_new)
                networkErrorHeading.setText(R.string.oh_snap_text)
                networkErrorMessage.setText(R.string.internet_error_text_new)
                retryButton.setText(R.string.retry_text)
            }
        }
    }

    // Replacing the model detaches the shimmer model. The current adapter keeps the old one until
    // setupRecyclerView builds a new adapter.
    fun setFantasyHomeModel(fantasyHomeModel: FantasyHomeModel?)
    {
        this.homeModel = fantasyHomeModel
    }

    private fun hideLoader(progress: ImageView)
    {
        progress.clearAnimation()
        progress.visibility = View.GONE
    }

    // Updated by the TextWatcher when it decides to act on a code.
    fun setReferralInput(referralInput: String)
    {
        this.referralInput = referralInput
    }

    // Checks a typed referral code with the server and updates the dialog views. A 200 reply is
    // applied only when the returned code still equals the box text, ignoring case, so a reply for
    // text the user has since changed is dropped. Applying a valid code turns on the apply button,
    // and an unknown code shows the invalid state.
    fun applyReferralCode(
        enterReferralCode: EdittextAvenirNextMedium,
        applyCodeButton: ButtonAvenirNextBold,
        divider: View,
        invalidCodeText: TextViewAvenirNextMedium,
        edittextLoader: ImageView,
        useCodeLayout: LinearLayout,
        referralCode: String,
    )
    {
        showLoader(edittextLoader)

        referralCall = retrofitApiInterface.referralAvailableCall(AppUtils2.buildAuthParams(context),
                referralCode)
        referralCall!!.enqueue(object : Callback<ReferralResponse>
        {
            override fun onResponse(
                call: Call<ReferralResponse>,
                response: Response<ReferralResponse>?,
            )
            {
                hideLoader(edittextLoader)
                if (!isAdded) return
                if (response != null && (response.code() == 200))
                {
                    val referralResponse = response.body()
                    // For example, a reply for "ABCD" that arrives after the user typed "ABCDE" is
                    // ignored.
                    if (referralResponse!!.referralCode.equals(enterReferralCode.text!!.toString(), ignoreCase = true))
                    {
                        if (referralResponse.exists)
                        {
                            useCodeLayout.visibility = View.GONE
                            invalidCodeText.visibility = View.INVISIBLE
                            divider.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_332d2542))
                            enterReferralCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.symbol_correct, 0)
                            applyCodeButton.setBackgroundResource(R.drawable.ripple_blue_rect_bg)
                            applyCodeButton.isClickable = true
                        }
                        else
                        {
                            useCodeLayout.visibility = View.VISIBLE
                            invalidCodeText.visibility = View.VISIBLE
                            divider.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_f73017))
                            enterReferralCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.symbol_wrong, 0)
                            applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg)
                            applyCodeButton.isClickable = false
                        }
                    }
                }
                else if (response != null && (response.code() == 400))
                {
                    // A 400 reply shows the server's "message" field. It is shown only while the
                    // box still holds the code that was sent. A body that cannot be read or parsed
                    // is printed and gives no toast.
                    if (enterReferralCode.text!!.toString().equals(referralCode, ignoreCase = true))
                    {
                        hideLoader(edittextLoader)
                        try
                        {
                            val errorBody = response.errorBody()!!.string()
                            val errorObj = JSONObject(errorBody)
                            ToastUtils.showLongCustomToast(
                                    LanriBexApplication.getAppContext(),
                                    R.layout.custom_fail_toast,
                                    errorObj.getString("message")
                            )
                        }
                        catch (e1: JSONException)
                        {
                            e1.printStackTrace()
                        }
                        catch (e1: IOException)
                        {
                            e1.printStackTrace()
                        }
                    }
                }
                else
                {
                    hideLoader(edittextLoader)
                    ToastUtils.showToast(
                            context, getString(R.string.something_went_wrong_text)
                    )
                }
            }

            override fun onFailure(call: Call<ReferralResponse>, t: Throwable)
            {
                if (!isAdded) return
                // The internet error toast is shown only if the text has not changed since the
                // request was made.
                if (enterReferralCode.text!!.toString().equals(referralCode, ignoreCase = true))
                {
                    hideLoader(edittextLoader)
                    ToastUtils.showToast(context, getString(R.string.internet_error_text))
                }
            }
        })
    }

    // Sends the alias, an empty second field and the referral code as a profile update. On 200, it
    // closes the dialog, saves the returned user details, refreshes the wallet, and stores the
    // code so arrangeReferralCards can add the earned-coins card. 204, 400 and 409 each map to
    // their own toast, and any other reply maps to a generic toast.
    fun submitProfileUpdate(
        alias: String,
        referralCode: String?,
        centerLoader: ImageView,
        enterReferralCodeDialog: Dialog,
    )
    {
        showLoader(centerLoader)

        val profileInfo = ProfileInfo(alias, "", referralCode)
        val profileUpdateCall = retrofitApiInterface.profileUpdateCall(AppUtils2.buildAuthParams(context), profileInfo)
        profileUpdateCall.enqueue(object : Callback<UserDetails>
        {
            override fun onResponse(call: Call<UserDetails>, response: Response<UserDetails>?)
            {
                hideLoader(centerLoader)
                if (!isAdded) return
                if (response != null)
                {
                    if (response.code() == 200)
                    {
                        dismissDialog(enterReferralCodeDialog)
                        val userDetails = response.body()
                        if (userDetails != null)
                        {
                            AppUtils2.getInstance()
                                    .saveUserDetails(context, userDetails)
                            updateWinningsAndCoins()
                        }
                        // A null or empty code skips the referral card rearrangement, so a profile
                        // update without a code leaves the cards as they were.
                        if (referralCode != null && referralCode.length > 0)
                        {
                            AppPreferences.getInstance()
                                    .setStringValue(context, "referralCode", referralCode)
                            arrangeReferralCards()
                        }
                    }
                    else if (response.code() == 204)
                    {
                        ToastUtils.showToast(
                                context, getString(R.string.valid_referral_code)
                        )
                    }
                    else if (response.code() == 400)
                    {
                        try
                        {
                            val errorBody = response.errorBody()!!.string()
                            val errorObj = JSONObject(errorBody)
                            ToastUtils.showToast(
                                    context,
                                    errorObj.getString("message")
                            )
                        }
                        catch (e1: JSONException)
                        {
                            e1.printStackTrace()
                        }
                        catch (e1: IOException)
                        {
                            e1.printStackTrace()
                        }
                    }
                    else if (response.code() == 409)
                    {
                        ToastUtils.showToast(
                                context,
                                getString(R.string.username_not_available_code)
                        )
                    }
                    else
                    {
                        ToastUtils.showToast(
                                context, getString(R.string.something_went_wrong_text)
                        )
                    }
                }
                else
                {
                    ToastUtils.showToast(
                            context, getString(R.string.something_went_wrong_text)
                    )
                }
            }

            override fun onFailure(call: Call<UserDetails>, t: Throwable)
            {
                hideLoader(centerLoader)
                if (!isAdded) return
                ToastUtils.showToast(context, getString(R.string.internet_error_text))
            }
        })
    }

    // Points the coach mark at the carousel row when it is laid out and marks the showcase as
    // seen, so it is shown only once.
    private fun showCarouselShowcase(firstOpenMatchPos: Int)
    {
        val titleText = getString(R.string.home_carousel_showcase_introduction)
        val descText = getString(R.string.home_carousel_showcase_msg)
        val buttonText = getString(R.string.got_it_text)
        if (linearLayoutManager.findViewByPosition(firstOpenMatchPos) != null)
        {
            AppPreferences.getInstance().setBooleanValue(activity, "homeCarouselShowcase", true)
            AppUtils.updateCoachMark(activity, "homeCarouselShowcase")
            (activity as HomeScreen).showShowcaseWithCallback(activity, linearLayoutManager.findViewByPosition(firstOpenMatchPos), buttonText, titleText, descText, adapter)
        }
        // The carousel is scrolled to its end after 1.2 s, even when the target view
        // was not found.
        Handler().postDelayed(
                {
                    if (isAdded)
                    {
                        val adapter = getFantasyAdapter()
                        adapter?.scrollCarouselToEnd(true)
                    }
                },
                1200
        )
    }

    // A referral code can be applied only with a linked mobile number. Without one, the user is
    // sent to LinkMobileActivity with request code 4500, and onActivityResult reopens this dialog.
    // Otherwise any open referral dialog is closed, the last input is reset, and a fresh dialog
    // starts with a disabled apply button.
    private fun showReferralDialog(referralCode: String)
    {
        val phoneNumber = AppPreferences.getInstance().getStringOrNull(activity, "mobile")

        // A linked mobile number is needed before a referral code can be applied
        if (!AppUtils.hasText(phoneNumber))
        {
            val intent = Intent(activity, LinkMobileActivity::class.java)
            intent.putExtra("referralCode", referralCode)
            intent.putExtra("screenName", "fantasyHomeFragment")
            startActivityForResult(intent, 4500)
            return
        }

        referralInput = ""
        dismissDialog(enterReferralDialog)
        enterReferralDialog = AppUtils.showReferralCodeDialog(context)
        val enterReferralCode = enterReferralDialog!!.findViewById<EdittextAvenirNextMedium>(R.id.enter_referral_code)
        val centerLoader = enterReferralDialog!!.findViewById<ImageView>(R.id.center_loader)
        val edittextLoader = enterReferralDialog!!.findViewById<ImageView>(R.id.edittext_loader)
        val divider = enterReferralDialog!!.findViewById<View>(R.id.divider)
        val invalidCodeText = enterReferralDialog!!.findViewById<TextViewAvenirNextMedium>(R.id.invalid_code_text)
        val applyCodeButton = enterReferralDialog!!.findViewById<ButtonAvenirNextBold>(R.id.apply_code_button)
        val useCodeLayout = enterReferralDialog!!.findViewById<LinearLayout>(R.id.use_code_layout)
        val useCodeButton = enterReferralDialog!!.findViewById<TextViewAvenirNextBold>(R.id.use_code_button)

        centerLoader.visibility = View.GONE
        edittextLoader.visibility = View.GONE
        invalidCodeText.visibility = View.INVISIBLE
        useCodeLayout.visibility = View.GONE
        applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg)
        applyCodeButton.isClickable = false
        enterReferralCode.requestFocus()

        // Every edit goes through afterTextChanged. That method strips a leading digit, ignores
        // text already handled, resets the validation views, and checks codes of 4 or more
        // characters with the server.
        enterReferralCode.addTextChangedListener(object : TextWatcher
        {
            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int)
            {

            }

            override fun onTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int)
            {

            }

            override fun afterTextChanged(s: Editable)
            {
                // Keeps the cursor at the end, including after the leading-digit strip rewrites
                // the text.
                enterReferralCode.setSelection(enterReferralCode.text!!.length)
                val referralCode = s.toString()
                if (TextUtils.isEmpty(referralCode))
                {
                    hideLoader(edittextLoader)
                }
                if (referralCode.length > 0)
                {
                    // A referral code may not start with a digit
                    if (Character.isDigit(referralCode[0]))
                    {
                        // Setting the text calls afterTextChanged again with the shortened value.
                        // For example, "7ABC" becomes "ABC" and is then checked as usual.
                        enterReferralCode.setText(referralCode.substring(1))
                        ToastUtils.showLongCustomToast(
                                LanriBexApplication.getAppContext(),
                                R.layout.custom_fail_toast,
                                getString(R.string.first_digit_referral_text)
                        )
                    }
                    else
                    {
                        // The comparison ignores case, so changing only the case of a code does
                        // not send another check.
                        if (!getReferralInput().equals(enterReferralCode.text!!.toString(), ignoreCase = true))
                        {

                            setReferralInput(referralCode)

                            applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg)
                            applyCodeButton.isClickable = false
                            invalidCodeText.visibility = View.INVISIBLE
                            divider.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_332d2542))
                            enterReferralCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

                            // Codes shorter than 4 characters are not sent. For example, "ABC"
                            // only resets the views, while "ABCD" calls applyReferralCode.
                            if (referralCode.length < 4)
                            {
                                centerLoader.visibility = View.GONE
                            }
                            else
                            {
                                applyReferralCode(enterReferralCode, applyCodeButton, divider, invalidCodeText, edittextLoader, useCodeLayout, referralCode)
                            }
                        }
                    }
                }
                else
                {
                    // With empty text, the views reset once, the first time the box is cleared
                    // after holding a code. The length test is always below 4 here, so only the
                    // center loader is hidden.
                    if (!getReferralInput().equals(enterReferralCode.text!!.toString(), ignoreCase = true))
                    {
                        applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg)
                        applyCodeButton.isClickable = false
                        invalidCodeText.visibility = View.INVISIBLE
                        divider.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_332d2542))
                        enterReferralCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        if (referralCode.length < 4)
                        {
                            centerLoader.visibility = View.GONE
                        }
                        else
                        {
                            applyReferralCode(enterReferralCode, applyCodeButton, divider, invalidCodeText, edittextLoader, useCodeLayout, referralCode)
                        }
                    }
                }
            }
        })
        // Prefilling the box goes through the TextWatcher, so a passed code of 4 or more
        // characters is checked at once.
        if (AppUtils.hasText(referralCode))
        {
            enterReferralCode.setText(referralCode)
        }

        AppUtils2.getInstance()
                .showKeyboard(context, enterReferralCode)


        // A tap submits only when the box has text. The apply button is also made unclickable
        // while the code is unverified or invalid.
        applyCodeButton.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                if (AppUtils.hasText(enterReferralCode.text!!.toString()))
                {
                    val alias = AppPreferences.getInstance().getStringOrNull(context, "alias")
                    submitProfileUpdate(alias, enterReferralCode.text!!.toString(), centerLoader, getEnterReferralDialog()!!)
                }
            }
        })
        // Clearing the box takes the dialog back to its empty state through the TextWatcher.
        useCodeButton.setOnClickListener { enterReferralCode.setText("") }
    }

    // Does nothing for null or already hidden dialogs, so callers can pass a dialog that may never
    // have been shown.
    fun dismissDialog(dialog: Dialog?)
    {
        if (dialog != null && dialog.isShowing)
        {
            dialog.dismiss()
        }
    }

    // Builds the feedback dialog from the feedback options in player rules, with one toggle chip
    // per option. The selected sequence ids and the comment are sent through submitFeedback. When
    // the rules or the option list are missing, it shows a wait toast and fetches the rules. Their
    // callback does not reopen this dialog.
    private fun showUserFeedbackDialog(feedbackHeader: String, isFromRating: Boolean)
    {
        if (AppUtils2.getPlayerRules() != null)
        {
            if (AppUtils2.getPlayerRules().userFeedbackList != null)
            {
                if (AppUtils2.getPlayerRules().userFeedbackList.size > 0)
                {
                    val selectedUserFeedback = ArrayList<Int>()
                    val feedBackDialog = AppUtils2.getInstance().showDialogWithLayout(activity, R.layout.user_feedback_layout)
                    (feedBackDialog.findViewById<View>(R.id.title) as TextView).text = feedbackHeader
                    val loaderLayout = feedBackDialog.findViewById<LinearLayout>(R.id.loader_layout)
                    val loader = loaderLayout.findViewById<ImageView>(R.id.loader)

                    val button1 = feedBackDialog.findViewById<ButtonAvenirNextBold>(R.id.button_1)
                    val layout = feedBackDialog.findViewById<FlowLayout>(R.id.flowlayout)
                    val editTextFeedback = feedBackDialog.findViewById<EditText>(R.id.user_feedback_edit)

                    // add a selectable chip for every feedback option
                    for (i1 in 0 until AppUtils2.getPlayerRules().userFeedbackList.size)
                    {
                        // Each chip gets an 8 dp right margin and 16 by 8 dp padding, so
                        // FlowLayout wraps them into rows with gaps between them.
                        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        lp.setMargins(0, 0, AppUtils2.dpToPx(context!!, 8f), 0)
                        val chipTextView = TextViewAvenirNextMedium(context)
                        chipTextView.setPadding(AppUtils2.dpToPx(context!!, 16f),
                                AppUtils2.dpToPx(context!!, 8f),
                                AppUtils2.dpToPx(context!!, 16f),
                                AppUtils2.dpToPx(context!!, 8f))
                        chipTextView.setTextColor(Color.parseColor("#3b99fc"))
                        chipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

                        val userFeedbackObject: UserFeedback = AppUtils2.getPlayerRules().userFeedbackList[i1]
                        chipTextView.text = userFeedbackObject.message
                        chipTextView.setLines(1)
                        // tag to 0 ->View not selected
                        chipTextView.tag = 0
                        chipTextView.setBackgroundResource(R.drawable.blue_border_user_feedback)
                        // The tag holds the selection state: 0 is off, 1 is on. Each tap flips it
                        // and adds or removes that option's sequence in the list that is later
                        // sent.
                        chipTextView.setOnClickListener {
                            if (chipTextView.tag == 0)
                            {
                                chipTextView.tag = 1
                                chipTextView.isSelected = true
                                selectedUserFeedback.add(userFeedbackObject.sequence)
                            }
                            else
                            {
                                chipTextView.tag = 0
                                chipTextView.isSelected = false
                                selectedUserFeedback.remove(userFeedbackObject.sequence)
                            }
                        }
                        //add the textview
                        layout.addView(chipTextView, lp)
                    }
                    button1.setOnClickListener(object : View.OnClickListener
                    {
                        override fun onClick(v: View)
                        {
                            // At least one chip or some comment text is required before anything
                            // is sent.
                            if (editTextFeedback.text.toString().equals("", ignoreCase = true)
                                    && selectedUserFeedback.size <= 0)
                            {
                                ToastUtils.showToast(
                                        context, context!!.getString(R.string.give_valuable_feedback)
                                )
                            }
                            else
                            {
                                submitFeedback(selectedUserFeedback, editTextFeedback.text.toString(), feedBackDialog, loaderLayout, loader)
                                if (isFromRating)
                                {
                                    val ratingFeedbackMap = HashMap<String, Any?>()
                                    ratingFeedbackMap["response"] = "Rating Feedback"
                                    ratingFeedbackMap["action"] = "Submit"
                                    Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", ratingFeedbackMap)
                                }
                            }
                        }
                    })

                    // The dismiss event is logged only for dialogs opened from the rating path,
                    // matching the submit event above.
                    feedBackDialog.setOnDismissListener {
                        if (isFromRating)
                        {
                            val dismissMap = HashMap<String, Any?>()
                            dismissMap["response"] = "Rating Feedback"
                            dismissMap["action"] = "Dismiss"
                            Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", dismissMap)
                        }
                    }
                    return
                }
            }
        }
        // Player rules are not loaded yet, so fetch them
        ToastUtils.showToast(context, context!!.getString(R.string.please_wait_text))
        AppUtils.fetchPlayerRules(context, this)
    }

    // Asks the user to rate the app. Review mode, used after a 5-star rating, shows the user
    // details, changes the title and button text, and hides the rating block. Rating marks
    // feedback as given and removes both feedback cards, so they stop appearing on later loads.
    private fun showRatingOrLikeDialog(isReview: Boolean)
    {
        val rateOrLikeDialog = AppUtils2.getInstance().showDialogWithLayout(activity, R.layout.like_card_layout)
        rateOrLikeDialog.setCancelable(true)
        rateOrLikeDialog.setOnCancelListener { dialog -> dialog.dismiss() }
        val button1 = rateOrLikeDialog.findViewById<ButtonAvenirNextBold>(R.id.button_1)
        val button2 = rateOrLikeDialog.findViewById<ButtonAvenirNextBold>(R.id.button_2)
        if (isReview)
        {
            val userDetails = rateOrLikeDialog.findViewById<View>(R.id.details)
            userDetails.visibility = View.VISIBLE
            (rateOrLikeDialog.findViewById<View>(R.id.title) as TextView).text = getString(R.string.that_awsome)
            button1.text = getString(R.string.yes_sure)
            // hide rating root
            val ratingLayout = rateOrLikeDialog.findViewById<View>(R.id.rateingRoot)
            ratingLayout.visibility = View.GONE
        }
        button1.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                if (isReview)
                {
                    val usersFeedbackMap = HashMap<String, Any?>()
                    usersFeedbackMap["response"] = "Rating"
                    usersFeedbackMap["rated"] = 5
                    usersFeedbackMap["action"] = "Rate"
                    Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", usersFeedbackMap)
                }
                else
                {
                    val likeAppMap = HashMap<String, Any?>()
                    likeAppMap["response"] = "Like"
                    likeAppMap["action"] = "Rate"
                    Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", likeAppMap)
                }
                AppUtils2.openPlayStore(context!!)
                AppPreferences.getInstance().setBooleanValue(context, "userFeedbackGiven", true)
                removeFeedbackCards(isReview)
                rateOrLikeDialog.dismiss()
            }
        })
        button2.setOnClickListener { rateOrLikeDialog.dismiss() }
    }

    // Fetches the prediction card for the user. On success it stores the card, inserts it into
    // mainList under the same index rule as addPredictionCard if it has not expired, tells the
    // activity, and refreshes. The reply is handled after loadHomeData has finished, so the index
    // also counts the footer, header and other cards added since. Failures are ignored.
    private fun loadPredictionCard(predictionCardIndex: Int)
    {
        val call = retrofitApiInterface.hitStreakHomeCardInfo(AppUtils2.buildAuthParams(context),
                userId)
        call.enqueue(object : Callback<PredictionCard>
        {
            override fun onResponse(call: Call<PredictionCard>, response: Response<PredictionCard>?)
            {
                if (!isAdded) return
                if (response != null && (response.code() == 200))
                {
                    getFantasyHomeModel()!!.predictionCard = response.body()
                    if (getFantasyHomeModel()!!.predictionCard!!.exists)
                    {
                        val isCardExpired = AppUtils2.getInstance()
                                .adjustToIst(getFantasyHomeModel()!!.predictionCard!!.lockInTime) - AppUtils2.getInstance()
                                .adjustToIst(getFantasyHomeModel()!!.serverTime)
                        if (isCardExpired > 0)
                        {
                            val predictionCardModel = HomeModel()
                            predictionCardModel.fantasyHomeEnums = FeedItemType.PREDICTION_CARD
                            if (predictionCardIndex < getMainList()!!.size && predictionCardIndex > 0)
                            {
                                mainList?.add(predictionCardIndex, predictionCardModel)
                            }
                            else
                            {
                                mainList?.add(predictionCardModel)
                            }
                            homeScreen!!.onPredictionSelected(getFantasyHomeModel()!!.predictionCard, getFantasyHomeModel()!!.serverTime)
                            refreshAdapter()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PredictionCard>, t: Throwable)
            {
            }
        })
    }

    // Removes one card of each feedback type and merges, so both the rating and the yes/no cards
    // disappear together.
    private fun removeFeedbackCards(isFromRating: Boolean)
    {
        removeCardOfType(FeedItemType.USER_FEEDBACK_RATING)
        removeCardOfType(FeedItemType.USER_FEEDBACK)
        refreshAdapter()
    }

    // Places the watch-ad card under the usual position scheme, with -1 for bottomList, 0 for
    // topList and other values as a mainList index. The caller checks for -2 and refreshes
    // afterwards.
    private fun addRewardAdCard(watchAdCardPosition: Int)
    {
        AppLogger.logDebug("mRewardedVideoAd", "addVideoAdView ")

        val addAdView = HomeModel()
        addAdView.fantasyHomeEnums = FeedItemType.AD_HEADER
        if (watchAdCardPosition == -1)
        {
            //Add to bottomList to display at the bottom
            bottomList?.add(addAdView)
        }
        else if (watchAdCardPosition == 0)
        {
            //Add to topList to display at the top
            topList?.add(addAdView)
        }
        else if (watchAdCardPosition < mainList!!.size)
        {
            mainList?.add(watchAdCardPosition, addAdView)
        }
        else
        {
            // else add the card to the end of list
            mainList?.add(addAdView)
        }
    }

    // Sends the selected option ids and the comment for the current user while the dialog's loader
    // spins. On success it closes the dialog, logs the submission, marks feedback as given and
    // removes the feedback cards. Any failure only shows a toast, so the dialog stays open for
    // another try.
    private fun submitFeedback(
        feedBackMessageSequenceIds: List<Int>,
        userFeedbackComment: String,
        dialog: Dialog,
        loaderLayout: LinearLayout,
        loader: ImageView,
    )
    {
        loaderLayout.visibility = View.VISIBLE
        loader.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation))
        val userFeedBackRequest = FeedbackRequest()
        userFeedBackRequest.setUserId(userId)
        userFeedBackRequest.setMessageId(feedBackMessageSequenceIds)
        userFeedBackRequest.setUserComment(userFeedbackComment)
        submitFeedbackCall = retrofitApiInterface.submitUserFeedback(AppUtils2.buildAuthParams(context), userFeedBackRequest)
        submitFeedbackCall.enqueue(object : Callback<Void>
        {
            override fun onResponse(call: Call<Void>, response: Response<Void>)
            {
                // hide the loader
                loader.clearAnimation()
                loaderLayout.visibility = View.GONE

                if (response.isSuccessful)
                {
                    dialog.dismiss()

                    val dislikeAppMap = HashMap<String, Any?>()
                    dislikeAppMap["response"] = "Dislike"
                    dislikeAppMap["action"] = "Submit"
                    Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Feedback", dislikeAppMap)
                    ToastUtils.showLongCustomToast(
                            LanriBexApplication.getAppContext(),
                            R.layout.custom_ok_toast,
                            context!!.getString(R.string.feedback_submitted)
                    )
                    AppPreferences.getInstance()
                            .setBooleanValue(context, "userFeedbackGiven", true)
                    removeFeedbackCards(false)
                }
                else
                {
                    ToastUtils.showLongCustomToast(
                            LanriBexApplication.getAppContext(),
                            R.layout.custom_fail_toast,
                            context!!.getString(R.string.no_internet_connection_text)
                    )
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable)
            {
                loader.clearAnimation()
                loaderLayout.visibility = View.GONE
                // notify user of failed feedback submission
                ToastUtils.showLongCustomToast(
                        LanriBexApplication.getAppContext(),
                        R.layout.custom_fail_toast,
                        context!!.getString(R.string.no_internet_connection_text)
                )
            }
        })
    }

    // For users without a first team, it shows the home coach mark after 500 ms if it has not been
    // seen and upcoming rows exist. If it has been seen, the prediction card goes straight to the
    // activity. First-team users get the carousel coach mark once when a carousel exists.
    // Otherwise the prediction card is passed on.
    private fun startShowcase(fantasyHomeModel: FantasyHomeModel)
    {
        if (!isFirstTeamCreated)
        {
            if (AppPreferences.getInstance()
                            .getBooleanValue(activity, "showcaseFantasyHome")
            )
            {
                homeScreen!!.onPredictionSelected(fantasyHomeModel.predictionCard, fantasyHomeModel.serverTime)
            }
            else
            {
                if (upcomingStartIndex != -1)
                {
                    // The delay gives the new adapter time to lay out rows, since the showcase
                    // needs findViewByPosition to return a view.
                    Handler().postDelayed({
                        if (isAdded)
                        {
                            showFantasyHomeShowcase()
                        }
                    },
                            500
                    )
                }
            }
        }
        else
        { // live match carousel step
            if (fantasyHomeModel.carouselMatchList != null
                    && !AppPreferences.getInstance()
                            .getBooleanValue(activity, "homeCarouselShowcase")
            )
            {
                // The index of the CAROUSEL row in the merged list, or 1 if none is found.
                var carouselPos = 1
                for (i1 in homeModel!!.matchList!!.indices)
                {
                    if (homeModel!!.matchList!![i1].fantasyHomeEnums != null)
                    {
                        if (homeModel!!.matchList!![i1].fantasyHomeEnums ==
                                FeedItemType.CAROUSEL)
                        {
                            carouselPos = i1
                            break
                        }
                    }
                }
                Handler().postDelayed({
                    if (isAdded)
                    {
                        showCarouselShowcase(carouselPos)
                    }
                },
                        500
                )
            }
            else
            {
                homeScreen!!.onPredictionSelected(fantasyHomeModel.predictionCard, fantasyHomeModel.serverTime)
            }
        }
    }

    // Called when coins change: removes one banner card, if any, and scrolls to the top.
    override fun onCoinsUpdated()
    {
        if (removeCardOfType(FeedItemType.BANNER_ADS))
        {
            refreshAdapter()
        }

        // scroll back to top
        fantasyList.scrollToPosition(0)
    }

    // The super league dialog is shown once: the match must exist, the mega contest must have been
    // played and the super league contest not yet played. Setting the unlock flag afterwards also
    // stops processMatchList from looking for a super league match again.
    private fun maybeShowSuperLeagueDialog(
        match: Match?,
        superLeagueCode: String?,
    )
    {
        if (!AppPreferences.getInstance().getBooleanValue(activity, "superLeagueUnlocked9")
                && null != match
        )
        {
            if (AppPreferences.getInstance()
                            .getBooleanValue(activity, "megaContestPlayed")
            )
            {
                if (!AppPreferences.getInstance()
                                .getBooleanValue(activity, "superleagueContestPlayed")
                )
                {
                    showSuperLeagueDialog(activity, match, superLeagueCode)
                    AppPreferences.getInstance()
                            .setBooleanValue(activity, "superLeagueUnlocked9", true)
                }
            }
        }
    }

    // Replaces a team's innings only when the snapshot has an innings child and at least one entry
    // parses. An entry that cannot be read is printed and skipped, and a team with no parsed
    // entries keeps its old innings.
    private fun setTeamInnings(
        teamSnapShots: DataSnapshot,
        oldMatchTeam: Team1?,
    )
    {
        if (teamSnapShots.child("innings").exists())
        {
            val inningsSnapShot = teamSnapShots.child("innings")
            val inningsList = ArrayList<Inning>()
            for (singleInningShot in inningsSnapShot.children)
            {
                try
                {
                    val inning = singleInningShot.getValue(Inning::class.java)
                    inningsList.add(inning!!)
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            if (inningsList.size > 0 && oldMatchTeam != null)
            {
                oldMatchTeam.innings = (inningsList)
            }
        }
    }

    override fun onSlotSelected(pPosition: Int)
    {
        // The flag stops the earn-referral prompt from being added on later loads. Both referral
        // cards' close buttons land here, so whichever card shows is taken off.
        AppPreferences.getInstance().setBooleanValue(context, "referralCodeHome", true)
        // `or` evaluates both calls, so one card of each referral type is removed, and the adapter
        // refreshes if either was present.
        if (removeCardOfType(FeedItemType.REFERRAL_HEADER) or removeCardOfType(FeedItemType.EARN_REFERRAL_HEADER))
        {
            refreshAdapter()
        }
        AppLogger.logDebug("perform", "removeEarnCoinView")
    }

    // Stores the new state, then calls addAppUpdateCard, which reads appUpdate again from the
    // activity before deciding whether to add or redraw the card.
    fun onAppUpdateChanged(pAppUpdateState: AppUpdate)
    {
        appUpdate = pAppUpdateState
        homeModel?.appUpdate = pAppUpdateState
        addAppUpdateCard()
    }

    // Searches mainList, then topList, then bottomList, and removes only the first card of the
    // given type. It returns whether one was removed. Callers must call refreshAdapter themselves
    // for the change to show.
    private fun removeCardOfType(feedItemType: FeedItemType): Boolean
    {
        val mainListRef = listOfNotNull(
                mainList,
                topList,
                bottomList
        )
        for (i in 0 until mainListRef.size)
        {
            for (i1 in 0 until mainListRef[i].size)
            {
                if (mainListRef[i][i1].fantasyHomeEnums != null)
                {
                    if (mainListRef[i][i1].fantasyHomeEnums == feedItemType)
                    {
                        mainListRef[i].removeAt(i1)
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun showSuperLeagueDialog(
        context: Context?,
        match: Match,
        superLeagueCode: String?,
    )
    {
        // The dialog is shown before its views are bound, so the team names, logos and timer fill
        // in on an open dialog.
        superLeagueDialog = Dialog(context!!, R.style.ProgressDialog)
        val unlockedDialog = superLeagueDialog!!
        unlockedDialog.setContentView(R.layout.super_league_unlocked_dialog)
        val window = unlockedDialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        // bind view
        val time = unlockedDialog.findViewById<TextViewAvenirNextMedium>(R.id.timer)
        val team1Name = unlockedDialog.findViewById<TextView>(R.id.team_1_name)
        val team2Name = unlockedDialog.findViewById<TextView>(R.id.team_2_name)
        val team1Icon = unlockedDialog.findViewById<RoundedImageView>(R.id.team_1_icon)
        val team2Icon = unlockedDialog.findViewById<RoundedImageView>(R.id.team_2_icon)
        val mayBeLater = unlockedDialog.findViewById<TextView>(R.id.may_be_later)
        val playNow = unlockedDialog.findViewById<TextView>(R.id.play_now)
        unlockedDialog.show()

        // Bind values
        team1Name.text = match.team1!!.alias
        team2Name.text = match.team2!!.alias
        val team1ImgPath = match.team1!!.image
        val team2ImgPath = match.team2!!.image
        // Blank or null image paths fall back to the default logo. Otherwise Picasso loads the
        // image with the same logo as a placeholder.
        if (null != team1ImgPath && !team1ImgPath.equals("", ignoreCase = true))
        {
            Picasso.get()
                    .load(match.team1!!.image)
                    .placeholder(R.drawable.default_team_logo)
                    .into(team1Icon)
        }
        else
        {
            team1Icon.setImageResource(R.drawable.default_team_logo)
        }
        if (null != team2ImgPath && !team2ImgPath.equals("", ignoreCase = true))
        {
            Picasso.get()
                    .load(match.team2!!.image)
                    .placeholder(R.drawable.default_team_logo)
                    .into(team2Icon)
        }
        else
        {
            team2Icon.setImageResource(R.drawable.default_team_logo)
        }

        // set timer
        val matchTime = AppUtils2.getInstance()
                .adjustToIst(match.startTime)
        val serverTime = AppUtils2.getInstance()
                .adjustToIst(homeModel!!.serverTime)
        // The countdown runs from the server time of the home response, not from the device clock.
        // For example, a start time 2 hours after the server time gives 7,200,000 ms.
        val timeRemaining = matchTime - serverTime
        startSuperLeagueTimer(time, timeRemaining)

        // bind click
        mayBeLater.setOnClickListener { unlockedDialog.dismiss() }
        playNow.setOnClickListener {
            unlockedDialog.dismiss()
            // Play now closes this dialog and opens the contest join dialog with the super league
            // contest code found in processMatchList.
            PrivateContestJoinDialog(context as AppCompatActivity, superLeagueCode, 2002).show()
        }

        // Dismissing the dialog by any route stops the timer, so it does not keep updating a
        // hidden view.
        unlockedDialog.setOnDismissListener { cancelSuperLeagueTimer() }
    }

    private fun startSuperLeagueTimer(
        time: TextViewAvenirNextMedium,
        timeRemaining: Long,
    )
    {
        cancelSuperLeagueTimer()
        // Any earlier timer is cancelled first. The new one ticks every second with the remaining
        // milliseconds and shows the time-up text when it reaches zero.
        superLeagueTimer = object : CountDownTimer(timeRemaining, 1000)
        {
            override fun onTick(timeRemaining: Long)
            {
                time.text = AppUtils2.formatCountdown(timeRemaining)
            }

            override fun onFinish()
            {
                time.text = getString(R.string.time_up_only_text)
            }
        }.start()
    }

    // Records mainList's start in the merged list only when upcoming matches exist. When there are
    // none, only the model's index is set to -1.
    private fun setUpcomingStartIndex(homeMatches: List<HomeModel>)
    {
        if (upcomingMatchCount > 0)
        {
            upcomingStartIndex = homeMatches.size
            homeModel?.upcomingMatchesStartIndex = upcomingStartIndex
        }
        else
        {

            homeModel?.upcomingMatchesStartIndex = -1
        }
    }

    // Searches the same three lists as removeCardOfType. It is used to avoid duplicate cards and
    // to check that the user card is present before adding the watch-ad card.
    private fun hasCardOfType(feedItemType: FeedItemType): Boolean
    {
        val mainListRef = listOfNotNull(
                mainList,
                topList,
                bottomList
        )
        for (i in 0 until mainListRef.size)
        {
            for (i1 in 0 until mainListRef[i].size)
            {
                if (mainListRef[i][i1].fantasyHomeEnums != null)
                {
                    if (mainListRef[i][i1].fantasyHomeEnums == feedItemType)
                    {
                        return true
                    }
                }
            }
        }
        return false
    }
}
