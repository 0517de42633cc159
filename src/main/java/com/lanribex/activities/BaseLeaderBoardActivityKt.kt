/*
 * Drives a contest leaderboard screen and is extended by concrete activities, which must implement
 * refreshContestData and bind every lateinit view before any method here runs. It shows the match
 * header (team names and logos, innings scores, live badge, countdown to cutoff), the celebrity
 * head-to-head panel, share-result dialogs, team join and create flows, and the dialogs or
 * snackbars shown when a match completes or is abandoned. Almost every branch reads contestStatus,
 * so updateAddonStatus has to run before updateMatchViews and the panel binders. Leaderboard
 * fragments register through registerLeaderBoardFragment or registerCumulativeFragment and call
 * back through the listener interfaces. When the countdown finishes it calls lockMatch, which
 * marks the match LOCKED, redraws the header and notifies the registered fragment.
 */
package com.lanribex.activities

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanribex.R
import com.lanribex.adapters.ContestInfoType
import com.lanribex.callbacks.CreateTeamListener
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.listeners.ContestInfoListener
import com.lanribex.listeners.CumulativeFragmentInterface
import com.lanribex.listeners.LeaderBoardFragmentInterface
import com.lanribex.listeners.LeaderBoardListener
import com.lanribex.listeners.ShareResultListener
import com.lanribex.listeners.TeamPreviewListener
import com.lanribex.models.ContestListKt.ContestData
import com.lanribex.models.MatchKt.Inning
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.MatchKt.Team1
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto
import com.lanribex.models.contestKt.ContestDetails
import com.lanribex.models.contestKt.ContestItem
import com.lanribex.models.contestKt.PrizeDistribution
import com.lanribex.models.shareResult.ShareResultCelebrityDtoKt
import com.lanribex.models.shareResult.ShareResultDtoKt
import com.lanribex.models.shareResult.TeamRank
import com.lanribex.models.shareResult.UserOrCelebrityDto
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams
import com.lanribex.analytics.Analytics
import com.lanribex.utils.ContestStatus2 as AddonStatus
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppState
import com.lanribex.utils.CreateTeamTask
import com.lanribex.utils.AppLogger as DebugLog
import com.lanribex.utils.PrivateContestShareHelper
import com.lanribex.utils.FileDownloadTask
import com.lanribex.utils.ShareResultHelper
import com.lanribex.utils.SuperTeamJoinTask
import com.lanribex.utils.TeamJoinTask
import com.lanribex.utils.TeamAction as TeamJoinType
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.AppUtils2.ContestOutcome as ContestResultType
import com.lanribex.utils.ContestStatus2 as ContestStatus
import com.lanribex.utils.StaticPageUrls
import com.fyber.fairbid.ads.Interstitial
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds the shared state for one contest: contestItem, contestStatus, refundType and teamIndex.
 * The listener methods overridden below let fragments and helper tasks read that state and start
 * navigation without holding their own copies.
 */
abstract class BaseLeaderBoardActivityKt : BaseContestListActivityKt(), LeaderBoardListener,
    ContestInfoListener, TeamPreviewListener, CreateTeamListener, ShareResultListener {

    /**
     * At most one countdown runs at a time, because startCountDown cancels the previous timer
     * through cancelTimer before it creates a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the saved string of contest ids whose winning snackbar was acknowledged.
     * showWinningSnackbar reloads it on every call and checks it with a substring search.
     */
    var disperseWinningText: String? = null
    /**
     * Subtracted from the server time in startTimer, but only when that call passes useOffset as
     * true.
     */
    var timeOffset: Long = 0
    /**
     * Result of the last lookup in showWinningSnackbar. When no saved string exists, the lookup is
     * skipped and the value from an earlier call is kept.
     */
    private var winningAmountShown: Boolean = false

    /**
     * Changed only through updateAddonStatus and null until the first call. A null status falls
     * into the else branches of the checks below, so updateMatchViews then shows scores rather
     * than a countdown.
     */
    var contestStatus: ContestStatus? = null
        private set

    lateinit var rankTitle: TextViewAvenirNextMedium
    lateinit var teamTitle: TextViewAvenirNextMedium
    lateinit var pointsTitle: TextViewAvenirNextMedium
    /**
     * Set when a fragment registers itself. All calls on it are null-safe, so events that happen
     * before registration, such as lockMatch, do not reach any fragment.
     */
    var leaderBoardFragment: LeaderBoardFragmentInterface? = null
        private set

    var cumulativeFragment: CumulativeFragmentInterface? = null
        private set
    /**
     * When this is REFUND, the share button is hidden, the abandoned dialog is shown, winning
     * dialogs are skipped and "yet to bat" changes to "did not bat".
     */
    var refundType: ContestResultType? = null
    /**
     * Written only by updateMatchViews for COMPLETED or CLOSED matches, and set to an empty string
     * when neither team is flagged as winner. shouldShowWinningBonus requires it to have text.
     */
    private var winnerName: String? = null
    var abandonedDialog: Dialog? = null
        private set
    var winningBonusDialog: Dialog? = null
        private set

    private var snackbar: Snackbar? = null
    var contestId: String? = null
    var leagueType: String? = null
    /**
     * Returned unchanged by getBucketSize.
     */
    var leaderBoardBucketSize = 50
    lateinit var team1Winner: ImageView
    lateinit var team2Winner: ImageView
    lateinit var team1Icon: RoundedImageView
    lateinit var team2Icon: RoundedImageView
    lateinit var team1Name: TextViewAvenirNextBold
    lateinit var team2Name: TextViewAvenirNextBold
    var contestItem: ContestItem? = null
    lateinit var inning1Score: TextViewAvenirNextBold
    lateinit var inning2Score: TextViewAvenirNextBold
    lateinit var inning3Score: TextViewAvenirNextBold
    lateinit var inning4Score: TextViewAvenirNextBold

    /**
     * Shows the countdown text while the match is OPEN or LOCKED, and the server's matchUpdate
     * text after that.
     */
    lateinit var lockTime: TextViewAvenirNextMedium

    /**
     * Shown or hidden by updateShareFabState, setupShareFab and bindWinnerPanel. Its click
     * listener is replaced on every setupShareFab call.
     */
    lateinit var shareFabIcon: FloatingActionButton

    lateinit var afterCollapsingLayout: LinearLayout
    lateinit var contestInfoViewpagerLayout: LinearLayout
    lateinit var contestInfoViewpager: ViewPager
    lateinit var onboardTabs: TabLayout

    /**
     * When true, updateAppBarBehavior gives the collapsing toolbar SCROLL behaviour; otherwise it
     * gets SNAP.
     */
    var cumulativeLeaderBoardFlag: Boolean? = false
    /**
     * Read with !! in onLeaderBoardLoaded, so it must not be null once the auto-share conditions
     * there are met.
     */
    var autoShareFlag: Boolean? = false
    private var isContestClosed: Boolean? = false
    /**
     * Read from the intent in onContestDataLoaded. A value of 0 selects the free-contest
     * interstitial placement in showInterstitialAd.
     */
    var coinsRequiredForSuper = 0
    /**
     * One-shot flag: onContestDataLoaded sets it, and showInterstitialAd clears it after a single
     * attempt whatever the outcome.
     */
    var isWcAd = false
    /**
     * Stays at -1 when the intent carries no teamId extra.
     */
    var teamId: Long = 0

    var contestInfoType: ContestInfoType? = null

    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var appBarLayout: AppBarLayout
    var coordinatorLayout: CoordinatorLayout? = null
    var game: String? = null

    /**
     * Index into contestItem.teamCurrencies, used to price the next team. updateFabAndCoinLayout
     * also compares it with maxTeamsPerUser.
     */
    var teamIndex: Int = 0
    /**
     * Reported to fragments through isRefreshPending.
     */
    var isPendingRefresh = false
    var isLoaded = false

    /**
     * Layout of the create-team button. It is visible only while the contest is OPEN and
     * updateFabAndCoinLayout lets it through; updateMatchViews hides it once the match is past
     * lock.
     */
    lateinit var fabIconLayout: RelativeLayout
    lateinit var coinCountLayout: LinearLayout
    lateinit var coinRequired: TextViewAvenirNextBold
    lateinit var strikeThroughText: TextViewAvenirNextMedium

    var optionsMenu: Menu? = null
        private set
    /**
     * Time of the last accepted menu tap, on the elapsedRealtime clock, used to drop repeated
     * taps.
     */
    private var lastClickTime: Long = 0
    /**
     * Passed unchanged to the private-contest edit screen.
     */
    var adminNotes: String? = null

    /**
     * Root of the celebrity head-to-head panel. It and the nullable views below may be absent from
     * a layout, so every access is null-safe.
     */
    var celbParent: View? = null
    var peopleAheadCount: TextView? = null
    var userRewardText: TextView? = null
    var userTeamNameText: TextView? = null
    var userPointsText: TextView? = null
    var userViewTeamText: TextView? = null
    var refundText: TextView? = null
    var missedContestText: TextView? = null
    var peopleAheadText: TextView? = null
    var celebShortName: TextView? = null
    var celebViewTeamText: TextView? = null
    var celebPointsText: TextView? = null
    var celebWinnerText: TextView? = null
    var userProfileImage: ImageView? = null
    var celebProfileImage: ImageView? = null
    var coinIcon: ImageView? = null
    var rankArrow: ImageView? = null

    var contestInfoStub: ViewStub? = null
    var teamLayout: LinearLayout? = null
    var currencyRequiredText: TextViewAvenirNextMedium? = null
    var discountText: TextViewAvenirNextMedium? = null
    var actionButton: ButtonAvenirNextBold? = null
    var footerLayout: LinearLayout? = null
    var titleText: TextViewAvenirNextBold? = null

    /**
     * Only the contest creator may edit. The stored userUniqueId is compared with the creator's
     * id, ignoring case; anyone else gets a toast.
     */
    private fun openEditPrivateContest() {
        val userUniqueId = contestItem?.creator?.userUniqueId
        val thisUserUniqueId =
            AppPreferences.getInstance().getString(this@BaseLeaderBoardActivityKt, "userUniqueId")
        if (userUniqueId.equals(thisUserUniqueId, true)) {
            // Both !! assume contestItem has loaded its contest details and match by the time the
            // edit menu item is tapped.
            val contestDetails: ContestDetails = contestItem?.contestDetails!!
            val matchDetails: Match = contestItem?.match!!
            val createPrivateContestActivityIntent =
                Intent(this@BaseLeaderBoardActivityKt, CreatePrivateContestActivity::class.java)
            // Copies the contest's current settings and match identity into extras, so the edit
            // screen opens pre-filled.
            createPrivateContestActivityIntent.putExtra(
                "maxTeamsPerPlayer",
                contestDetails.maxTeamsPerUser
            )
            createPrivateContestActivityIntent.putExtra("participantCount", contestDetails.maxTeams)
            createPrivateContestActivityIntent.putExtra("contestId", contestId)
            createPrivateContestActivityIntent.putExtra("leagueType", leagueType)
            createPrivateContestActivityIntent.putExtra("adminNotes", adminNotes)
            createPrivateContestActivityIntent.putExtra(
                "selectedCoverImage",
                contestDetails.coverImage
            )
            createPrivateContestActivityIntent.putExtra("team_1", matchDetails.team1?.alias)
            createPrivateContestActivityIntent.putExtra("team_2", matchDetails.team2?.alias)
            createPrivateContestActivityIntent.putExtra("matchId", matchDetails.id)
            createPrivateContestActivityIntent.putExtra("matchTime", matchDetails.cutoffTime)
            startActivity(createPrivateContestActivityIntent)
            // Closes this screen after starting the edit screen, so going back from the edit
            // screen does not return to this leaderboard.
            this@BaseLeaderBoardActivityKt.finish()
        } else {
            ToastUtils.showToast(this@BaseLeaderBoardActivityKt, getString(R.string.you_are_not_authorised))
        }
    }

    private fun setInterstitialListener() {
        // Registers a fresh InterstitialAdListener on the global Interstitial API each time an ad
        // is about to be shown.
        Interstitial.setInterstitialListener(InterstitialAdListener())
    }

    // Called when the countdown to the cutoff time ends
    private fun lockMatch() {
        // The status strings are changed locally rather than fetched. updateAddonStatus must run
        // before updateMatchViews because updateMatchViews branches on contestStatus. With status
        // LOCKED, updateMatchViews calls startTimer again, which can begin a countdown to the
        // start time if that is still ahead.
        val matchDetails = contestItem?.match
        matchDetails?.matchStatus = "LOCKED"
        matchDetails?.addonStatus = "LOCKED"

        updateAddonStatus(matchDetails?.matchStatus)
        updateMatchViews(matchDetails!!)
        leaderBoardFragment?.onMatchLocked()
    }

    /**
     * Reapplies the toolbar scroll flags before asking the fragment to refresh, so the fragment
     * lays out against the updated app bar.
     */
    private fun refreshLayoutAfterUpdate() {
        updateAppBarBehavior()
        leaderBoardFragment?.onLeaderBoardRefresh()
    }

    /**
     * Remote config chooses the ad path. currentMediation 1 uses AdHelper; any other value uses
     * Interstitial with placement names taken from remote config. ad_interstitialEligibility 0
     * shows nothing, 1 shows only for free entries (coinsRequiredForSuper 0), and 2 shows for free
     * and paid entries.
     */
    private fun showInterstitialAd() {
        if (isWcAd) {
            val currentMediation = mFirebaseRemoteConfig!!.getLong("currentMediation").toInt()
            val interstitialEligibility = mFirebaseRemoteConfig!!.getLong("ad_interstitialEligibility").toInt()

            if (currentMediation == 1) {
                when (interstitialEligibility) {
                    0 -> {
                    }
                    1 -> {
                        if (coinsRequiredForSuper == 0) {
                            AdHelper.showAd()
                        }
                    }
                    2 -> {
                        if (coinsRequiredForSuper == 0) {
                            AdHelper.showAd()
                        } else {
                            AdHelper.showAd()
                        }
                    }
                }
            } else {
                when (interstitialEligibility) {
                    0 -> {
                    }
                    1 -> {
                        // An ad is shown only when the SDK reports one ready for that placement;
                        // otherwise nothing is shown and nothing is retried.
                        if (coinsRequiredForSuper == 0 && Interstitial.isAvailable(
                                mFirebaseRemoteConfig!!.getString("ad_InterstitialPostMega_Fyber")
                            )
                        ) {
                            Interstitial.show(
                                mFirebaseRemoteConfig!!.getString("ad_InterstitialPostMega_Fyber"),
                                this
                            )
                            setInterstitialListener()
                        }
                    }
                    2 -> {
                        if (coinsRequiredForSuper == 0) {
                            if (Interstitial.isAvailable(
                                    mFirebaseRemoteConfig!!.getString("ad_InterstitialPostMega_Fyber")
                                )
                            ) {
                                setInterstitialListener()
                                Interstitial.show(
                                    mFirebaseRemoteConfig!!.getString("ad_InterstitialPostMega_Fyber"),
                                    this
                                )
                            }
                        } else {
                            // Paid entries, where coinsRequiredForSuper is non-zero, use their own
                            // placement name from remote config.
                            if (Interstitial.isAvailable(
                                    mFirebaseRemoteConfig!!.getString("ad_interstitialPaidContest_Fyber")
                                )
                            ) {
                                setInterstitialListener()
                                Interstitial.show(
                                    mFirebaseRemoteConfig!!.getString("ad_interstitialPaidContest_Fyber"),
                                    this
                                )
                            }
                        }
                    }
                }
            }
            // Cleared outside every branch, so the eligibility check is done at most once for each
            // time onContestDataLoaded sets the flag.
            isWcAd = false
        }
    }

    private fun scheduleDelayedRefresh() {
        // Posts DelayedRefreshRunnable 800 ms later through a Handler bound to the calling
        // thread's looper. The runnable gets a reference to this activity.
        Handler().postDelayed(DelayedRefreshRunnable(this), 800L)
    }

    private fun updateFabAndCoinLayout() {
        // A private contest that is full hides the button. Example: maxTeams 10 and teamCount 10
        // hides it. A maxTeams of -1 skips this check, and the !! require teamCount and maxTeams
        // to be loaded.
        if ("PRIVATE".equals(contestItem?.leagueType, true) &&
            (contestItem?.contestDetails == null || contestItem?.contestDetails?.maxTeams != -1) &&
            contestItem?.teamCount!! >= contestItem?.contestDetails?.maxTeams!!
        ) {
            fabIconLayout.visibility = View.GONE
            return
        }

        val contestDetails: ContestDetails? = contestItem?.contestDetails
        // The button shows only while 0 < teamIndex < maxTeamsPerUser. With maxTeamsPerUser 3,
        // only teamIndex 1 or 2 shows it; 0 or 3 hides it.
        if (teamIndex > 0 && teamIndex < contestDetails?.maxTeamsPerUser!!) {
            fabIconLayout.visibility = View.VISIBLE
            scheduleDelayedRefresh()
            // Private contests show no coin price, so the price row is hidden and the method stops
            // here.
            if ("PRIVATE".equals(contestItem?.leagueType, true)) {
                coinCountLayout.visibility = View.GONE
                return
            }
            val teamCurrency = contestItem?.teamCurrencies?.get(teamIndex)
            // The price row is hidden only when both the required currency and the discount are
            // zero or negative. Otherwise it shows the required amount.
            if (teamCurrency?.currencyRequired!! <= 0 &&
                teamCurrency!!.discount <= 0
            ) {
                coinCountLayout.visibility = View.GONE
            } else {
                coinCountLayout.visibility = View.VISIBLE
                coinRequired.text = teamCurrency!!.currencyRequired.toString()

                // getDiscount and getInitialCurrency read the same teamCurrencies entry at
                // teamIndex. With a discount, the original price is shown struck through next to
                // the current one.
                if (getDiscount() > 0) {
                    strikeThroughText.visibility = View.VISIBLE
                    strikeThroughText.text = getInitialCurrency().toString()
                    // ORs the strike-through flag into the existing paint flags, so other text
                    // flags are kept.
                    strikeThroughText.paintFlags =
                        strikeThroughText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    strikeThroughText.visibility = View.GONE
                }
            }
        } else {
            fabIconLayout.visibility = View.GONE
        }
    }

    lateinit var liveNowLayout: RelativeLayout
    lateinit var liveStatusColor: ImageView
    lateinit var live: TextViewAvenirNextBold

    //TO update live status
    private fun updateLiveStatus() {
        // Uses the raw addonStatus from the match, parsed by Utilities.parseStatusType. Unknown or
        // unparsed values come back null and hide the badge, as OPEN and LOCKED do.
        if (contestItem != null && contestItem?.match != null) {
            val txtAddOnStatus = contestItem?.match?.addonStatus
            val status = Utilities.parseStatusType(txtAddOnStatus)

            if (status == null || status == AddonStatus.OPEN || status == AddonStatus.LOCKED) {
                // INVISIBLE rather than GONE, so the header keeps the badge's space and does not
                // shift when the badge appears.
                liveNowLayout.visibility = View.INVISIBLE
            } else {
                liveNowLayout.visibility = View.VISIBLE
                // The badge shows the server's status string as it is, not the parsed enum name.
                live.text = contestItem?.match?.addonStatus
                if (status == AddonStatus.LIVE) {
                    liveStatusColor.background.setColorFilter(
                        ContextCompat.getColor(
                            this@BaseLeaderBoardActivityKt,
                            R.color.color_f73017
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                    // Only LIVE blinks. Every other visible status gets a fixed tint, and its
                    // animation is cleared below.
                    Utilities.startBlinkAnimation(liveStatusColor)
                } else {
                    if (status == AddonStatus.RESULT)
                        liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(
                                this@BaseLeaderBoardActivityKt,
                                R.color.color_22b73c
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    else if (status == AddonStatus.NO_RESULT)
                        liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(
                                this@BaseLeaderBoardActivityKt,
                                R.color.color_979797
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    else if (status == AddonStatus.DELAYED)
                        liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(
                                this@BaseLeaderBoardActivityKt,
                                R.color.color_ffa12e
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    else
                        liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(
                                this@BaseLeaderBoardActivityKt,
                                R.color.color_2eb5ff
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    // Clears any blink left from an earlier LIVE state, so a LIVE to RESULT change
                    // stops blinking.
                    Utilities.clearViewAnimation(liveStatusColor)
                }
            }
        } else {
            liveNowLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * All three must hold: the user has not ticked "don't show again", the bonus for this match
     * type is non-zero, and updateMatchViews has recorded a winning team name.
     */
    private fun shouldShowWinningBonus(matchType: String?): Boolean {
        val dontShowAgain =
            AppPreferences.getInstance().getBoolean(this@BaseLeaderBoardActivityKt, "winningUpdateDontShow")
        val winningTeamBonus = getWinningTeamBonus(matchType)

        return !dontShowAgain && winningTeamBonus != 0 && Utilities.hasText(
            winnerName
        )
    }

    /**
     * Builds the download address as fileDownloadUrl + team_1 + "." + fileDownloadExtn. For
     * example, a base of A, a team of B and an extension of pdf give AB.pdf. Without player rules
     * it only shows a toast.
     */
    private fun downloadRules(team_1: String?) {
        if (Utils.getPlayerRules() != null) {
            val playerRules = Utils.getPlayerRules()
            val textTobeDownloaded: String =
                playerRules!!.fileDownloadUrl + team_1 + "." + playerRules.fileDownloadExtn
            if (textTobeDownloaded.isNotEmpty()) {
                // The saved file name is built from string resources and both team aliases of
                // contestItem, not from the team_1 argument.
                val appRulesFileName =
                    getString(R.string.leaderboard_underscore_text) + contestItem?.match?.team1?.alias + getString(
                        R.string.vs_text
                    ) + contestItem?.match?.team2?.alias

                // The current time in milliseconds is passed along with the name to
                // FileDownloadTask, which runs with the built address as its argument.
                FileDownloadTask(
                    this@BaseLeaderBoardActivityKt, appRulesFileName,
                    System.currentTimeMillis()
                ).execute(textTobeDownloaded)
            } else {
                ToastUtils.showToast(this@BaseLeaderBoardActivityKt, getString(R.string.something_went_wrong))
            }
        } else {
            ToastUtils.showToast(
                this@BaseLeaderBoardActivityKt,
                getString(R.string.leaderboard_download_not_available_now)
            )
        }
    }

    /**
     * Picks the bonus by match type, ignoring case: "TEST", then "ODI", and every other type, null
     * included, uses the T20 value. Returns 0 when no player rules are loaded, which also turns
     * off the bonus dialog.
     */
    private fun getWinningTeamBonus(matchType: String?): Int {
        return if (Utils.getPlayerRules() != null) {
            val playerRules = Utils.getPlayerRules()
            if (matchType.equals("TEST", true)) {
                playerRules?.winningTeamBonusTest!!
            } else if (matchType.equals("ODI", true)) {
                playerRules?.winningTeamBonusOdi!!
            } else {
                playerRules?.winningTeamBonusT20!!
            }
        } else 0

    }

    fun updateAddonStatus(matchStatus: String?) {
        // Every status-dependent view in this class reads the field set here, so call this
        // whenever the match status string changes.
        contestStatus = Utilities.getContestStatus(matchStatus)
    }

    fun registerLeaderBoardFragment(leaderBoardFragmentInterface: LeaderBoardFragmentInterface) {
        leaderBoardFragment = leaderBoardFragmentInterface
    }

    fun registerCumulativeFragment(cumulativeFragmentInterface: CumulativeFragmentInterface) {
        cumulativeFragment = cumulativeFragmentInterface
    }

    /**
     * The global loaded flag is set first, then the subclass refresh runs. leagueType,
     * coinsRequiredForSuper and teamId are read from the intent only after that, so anything the
     * refresh does synchronously still sees their earlier values.
     */
    override fun onContestDataLoaded(data: ContestData?) {
        AppState.leaderBoardDataLoaded = true
        refreshContestData()
        leagueType = intent.getStringExtra("leagueType")
        if (intent.hasExtra("coinRequiredForSuperTeams")) {
            coinsRequiredForSuper = intent.getIntExtra(
                "coinRequiredForSuperTeams", 0
            )
        }

        teamId = intent.getLongExtra("teamId", -1L)

        // When Utilities.isShowAdrequired accepts this teamIndex and the contest's ad response,
        // the intent is marked and isWcAd is armed just before showInterstitialAd reads it.
        if (Utilities.isShowAdrequired(teamIndex, contestItem?.adTypeResponse)) {
            intent.putExtra("showInterstitial", true)
            isWcAd = true
            showInterstitialAd()
        }
    }

    /**
     * Expands the prize bottom sheet first. The list is filled 200 ms later through
     * PrizeListRunnable, which gets the RecyclerView, the prize list and the match time.
     */
    override fun showPrizeDistribution(list: List<PrizeDistribution>?, matchTime: String?) {

        val closeLayout = findViewById<LinearLayout>(
            R.id.close_button_layout
        )

        val prizeDistributionList = findViewById<RecyclerView>(
            R.id.prize_distribution_list
        )

        prizeBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
        closeLayout.setOnClickListener(CloseClickListener(this))

        Handler().postDelayed(PrizeListRunnable(this, prizeDistributionList, list, matchTime), 200L)
        prizeBottomSheetBehavior()?.setBottomSheetCallback(PrizeSheetCallback())
    }

    /**
     * Asks for storage write permission through Dexter before downloading. Denial shows a settings
     * snackbar, which does nothing when coordinatorLayout is null, and a rationale request just
     * continues the prompt.
     */
    override fun requestRulesDownload(filePath: String?, teams: String?) {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    downloadRules(teams)
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    showSettingsSnackbar(
                        coordinatorLayout,
                        getString(R.string.permission_msg_storage_share, getString(R.string.app_name))
                    )
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            })
            .check()
    }

    /**
     * True only for a value of exactly 1 once the contest is no longer OPEN. A null contestStatus
     * also counts as not OPEN.
     */
    override fun shouldShowTeamDetails(value: Int?): Boolean {
        return value != null && value == 1 && contestStatus != ContestStatus.OPEN
    }

    /**
     * Opens the team preview for one of the user's own teams. Super leagues send the
     * isSuperContest flag instead of a team name, and matchId is sent only while the contest is
     * OPEN.
     */
    override fun onUserTeamClicked(userTeam: UserTeams) {
        val userTeamId = userTeam.userTeamId
        val intent = Intent(this@BaseLeaderBoardActivityKt, TeamPreviewActivity::class.java)
        intent.putExtra("teamId", userTeamId)
        intent.putExtra("playerTeamId_1", contestItem?.match?.team1?.id)
        intent.putExtra("playerTeamId_2", contestItem?.match?.team2?.id)
        intent.putExtra("alias", userTeam.alias)
        intent.putExtra(
            "avatar",
            AppPreferences.getInstance().getString(this@BaseLeaderBoardActivityKt, "avatar")
        )
        intent.putExtra("rank", userTeam.rank)
        intent.putExtra("rankRise", userTeam.rise)

        if ("SUPERLEAGUE".equals(leagueType, true))
            intent.putExtra("isSuperContest", true)
        else
            intent.putExtra("teamName", userTeam.userTeamName)

        intent.putExtra("matchStatus", contestItem?.match?.matchStatus)
        if (contestStatus == ContestStatus.OPEN)
            intent.putExtra("matchId", contestItem?.match?.id)

        intent.putExtra("match", contestItem?.match)

        // Both preview launches use request code 2005, so a result for this code may come from
        // either entry point.
        startActivityForResult(intent, 2005)
    }

    /**
     * Same preview launch for any leaderboard row. The logged-in user's own row shows the saved
     * avatar, and other rows show the bucket's profileImage. Comparisons ignore case.
     */
    override fun onPositionBucketClicked(positionBucket: PositionBucket, isCelebLeague: Boolean, isCelebTeam: Boolean) {
        val userTeamId = positionBucket.userTeamId
        val intent = Intent(this@BaseLeaderBoardActivityKt, TeamPreviewActivity::class.java)
        intent.putExtra("teamId", userTeamId)
        intent.putExtra("playerTeamId_1", contestItem?.match?.team1?.id)
        intent.putExtra("playerTeamId_2", contestItem?.match?.team2?.id)
        intent.putExtra("alias", positionBucket.alias)

        val loggedUserId =
            AppPreferences.getInstance().getString(this@BaseLeaderBoardActivityKt, "userUniqueId")
        val loggedUserAvatar = AppPreferences.getInstance().getString(this@BaseLeaderBoardActivityKt, "avatar")

        if (loggedUserId.equals(positionBucket.userId, true))
            intent.putExtra("avatar", loggedUserAvatar)
        else
            intent.putExtra("avatar", positionBucket.profileImage)

        intent.putExtra("rank", positionBucket.rank)
        intent.putExtra("rankRise", positionBucket.rise)

        if ("SUPERLEAGUE".equals(leagueType, true))
            intent.putExtra("isSuperContest", true)
        else
            intent.putExtra("teamName", positionBucket.userTeamName)

        intent.putExtra("matchStatus", contestItem?.match?.matchStatus)

        // matchId goes along only when the contest is OPEN and the row belongs to the logged-in
        // user.
        if (contestStatus == ContestStatus.OPEN &&
            loggedUserId.equals(positionBucket.userId, true)
        )
            intent.putExtra("matchId", contestItem?.match?.id)

        intent.putExtra("match", contestItem?.match)

        intent.putExtra("celebrityLeague", isCelebLeague)

        // isCelebTeam is forwarded only for the celebrityLeague type. celebrityLeague is always
        // forwarded.
        if ("celebrityLeague".equals(leagueType, true))
            intent.putExtra("isCelebTeam", isCelebTeam)


        startActivityForResult(intent, 2005)
    }

    override fun isRefreshPending(): Boolean {
        return isPendingRefresh
    }

    /**
     * Returns an empty string instead of null when the inherited database name is unset. The path
     * getter below does the same.
     */
    override fun getFirebaseDbName(): String {
        return if (mFirebaseDBName != null) mFirebaseDBName!! else ""
    }

    override fun getFirebaseDbPath(): String {
        return if (mFirebaseDBPath != null) mFirebaseDBPath!! else ""
    }

    /**
     * Share handling applies only to celebrity leagues, non-cumulative mega contests and super
     * leagues. For any other contest type this method does nothing.
     */
    override fun onLeaderBoardLoaded(list: List<PositionBucket>?, contestType: String?) {

        val isCelebrityLeague: Boolean = "CELEBRITYLEAGUE".equals(contestType, true)
        val isMegaContest: Boolean = "MEGACONTEST".equals(contestType, true) && contestItem != null &&
                !contestItem!!.cumulativeLeaderBoard
        val isSuperLeague: Boolean = "SUPERLEAGUE".equals(contestType, true)

        if (isCelebrityLeague || isMegaContest || isSuperLeague) {
            updateShareFabState(list, contestType)
            // The auto dialog opens only when all of these hold: the saved "shareResultDialog"
            // value differs from this match id, the contest is CLOSED, the result is WINNING,
            // autoShareFlag is set and remote config enables it. Every share dialog saves the
            // match id, so it auto-opens at most once per match.
            if (!AppPreferences.getInstance().getString(this@BaseLeaderBoardActivityKt, "shareResultDialog")
                    .equals("${contestItem?.match?.id}", true)
                && contestStatus == ContestStatus.CLOSED && refundType == ContestResultType.WINNING
            ) {
                if (autoShareFlag!!) {
                    if (mFirebaseRemoteConfig?.getBoolean("autoShareResultDialog") == true) {
                        if ("MEGACONTEST".equals(contestType, true)) {
                            // Mega contests share the logged-in user's teams taken from the first
                            // bucket, not the whole leaderboard.
                            showMegaContestShareDialog(list?.get(0)?.myUserTeams, true)
                        } else if ("SUPERLEAGUE".equals(contestType, true)) {
                            if (list != null) {
                                showSuperLeagueShareDialog(list, true)
                            }
                        } else
                            showCelebrityShareDialog(list, true, true)
                    }
                }
            }
        }
    }

    /**
     * Handles lists of one or two buckets. Any other non-empty size leaves the panel unchanged; an
     * empty or null list hides it.
     */
    override fun updateCelebrityPanel(list: List<PositionBucket>?) {
        if (list != null && list.isNotEmpty()) {
            when (list.size) {
                1 -> {
                    // A single bucket belonging to the user fills the user side and leaves the
                    // celebrity side without a bucket.
                    if (currentUserId().equals(list[0].userId, true)) {
                        if (celbParent == null || celbParent?.visibility != View.VISIBLE)
                            celbParent?.visibility = View.VISIBLE

                        bindWinnerPanel(list[0], false)
                        bindRankPanel(null, false)
                    } else {
                        // A single bucket that is not the user's means the user has no entry.
                        // While OPEN the panel is hidden; after that the user side shows "missed"
                        // and the bucket fills the celebrity side.
                        if (contestStatus == ContestStatus.OPEN) {
                            celbParent?.visibility = View.GONE
                            refreshLayoutAfterUpdate()
                        } else {
                            if (celbParent == null || celbParent?.visibility != View.VISIBLE)
                                celbParent?.visibility = View.VISIBLE

                            bindWinnerPanel(null, false)
                            bindRankPanel(list[0], false)
                            celebWinnerText?.visibility = View.GONE
                        }
                    }
                }
                2 -> {
                    // The side whose user id matches the logged-in user fills the user panel. The
                    // winner flags use strictly greater points, so a tie marks neither side.
                    // Example: user 120 and celebrity 95 mark only the user as winner.
                    if (currentUserId().equals(list[0].userId, true)) {
                        bindWinnerPanel(list[0], list[0].points > list[1].points)
                        bindRankPanel(list[1], list[1].points > list[0].points)
                        // The other bucket's people-ahead line is bound with the user's rank,
                        // which bindAheadRank compares to decide whether to hide the celebrity
                        // winner label.
                        bindAheadRank(list[1], list[0].rank)
                    } else {
                        bindWinnerPanel(list[1], list[1].points > list[0].points)
                        bindRankPanel(list[0], list[0].points > list[1].points)
                        bindAheadRank(list[0], list[1].rank)
                    }
                    // Runs the shared share-button and auto-share logic as a celebrity league with
                    // this two-entry list.
                    onLeaderBoardLoaded(list, "CELEBRITYLEAGUE")
                    if (celbParent == null || celbParent?.visibility != View.VISIBLE)
                        celbParent?.visibility = View.VISIBLE
                }
            }
        } else {
            celbParent?.visibility = View.GONE
            if (contestStatus == ContestStatus.OPEN) {
                refreshLayoutAfterUpdate()
            }
        }
    }

    // Displays the refund status with an inline coin icon
    override fun showRefundStatus(textView: TextView, refundVal: Int) {
        textView.visibility = View.VISIBLE
        val refundText = getString(R.string.refund_status_text_tied, refundVal)
        val coinIconSpan = "coinIconSpan"

        val ms: Int = refundText.indexOf(coinIconSpan, 0, false)
        val messageSpanned = SpannableStringBuilder(refundText)
        val bm = BitmapFactory.decodeResource(resources, R.drawable.coin)

        messageSpanned.setSpan(
            ImageSpan(this, bm, DynamicDrawableSpan.ALIGN_BOTTOM),
            ms,
            ms + coinIconSpan.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.setText(messageSpanned, TextView.BufferType.SPANNABLE)
    }

    private fun updateShareFabState(
        leaderBoardList: List<PositionBucket>?,
        contestType: String?
    ) {
        // Refunded contests never offer sharing, whatever the status.
        if (refundType == ContestResultType.REFUND) {
            shareFabIcon.hide()
            return
        }
        val status = contestStatus
        // CLOSED sets up the button in closed mode. LIVE, PROGRESS and COMPLETED set it up in
        // in-progress mode, and every other status, null included, hides it.
        if (status == ContestStatus.CLOSED) {
            isContestClosed = true
            setupShareFab(leaderBoardList, contestType, isContestClosed == true)
        } else if (status != ContestStatus.LIVE && status != ContestStatus.PROGRESS && status != ContestStatus.COMPLETED) {
            shareFabIcon.hide()
        } else {
            isContestClosed = false
            setupShareFab(leaderBoardList, contestType, isContestClosed)
        }
    }

    fun updateFabVisibility() {
        // Only an OPEN contest can show the create-team button; every later status hides it.
        if (contestStatus == ContestStatus.OPEN) {
            updateFabAndCoinLayout()
        } else {
            fabIconLayout.visibility = View.GONE
        }
    }

    private fun setupShareFab(
        leaderBoardList: List<PositionBucket>?,
        contestType: String?,
        isClosed: Boolean?
    ) {

        val isMegaOrSuperLeague: Boolean =
            "MEGACONTEST".equals(contestType, true) || "SUPERLEAGUE".equals(contestType, true)

        // Mega contests and super leagues can be shared only after close, while celebrity leagues
        // can also be shared in progress. Remote config "shareResultDialog" must also be on.
        if (isMegaOrSuperLeague && isClosed == false) {
            shareFabIcon.hide()
        } else {
            if (mFirebaseRemoteConfig?.getBoolean("shareResultDialog") == true) {
                shareFabIcon.show()
                // The listener captures leaderBoardList as it is now, so each new setupShareFab
                // call replaces it with the latest list.
                shareFabIcon.setOnClickListener {
                    if (isMegaOrSuperLeague) {
                        if ("MEGACONTEST".equals(contestType, true)) {
                            // Makes sure the first bucket has myUserTeams before the mega dialog
                            // reads it.
                            ensureMyUserTeams(leaderBoardList)
                            showMegaContestShareDialog(leaderBoardList?.get(0)?.myUserTeams, false)
                        } else if (leaderBoardList != null) {
                            showSuperLeagueShareDialog(leaderBoardList, false)
                        }
                    } else {
                        // isClosed chooses between closed-result and in-progress wording in the
                        // celebrity dialog.
                        showCelebrityShareDialog(leaderBoardList, false, isClosed)
                    }
                }
            } else {
                shareFabIcon.hide()
            }

        }
    }

    // Builds a single team entry from the first bucket when the server sent none
    private fun ensureMyUserTeams(list: List<PositionBucket>?) {
        // Changes list[0] in place: when myUserTeams is null, it gets one entry built from that
        // bucket's cash, coin, rank and team name. A null or empty list cannot reach the
        // assignment, because the !! on the first bucket's rewardCoin stops first.
        val myUserTeamList = list?.get(0)?.myUserTeams
        if (myUserTeamList == null) {
            val userTeams = UserTeams()
            val firstBucket = list?.get(0)
            userTeams.rewardCash = firstBucket?.rewardCash
            userTeams.rewardCoin = firstBucket?.rewardCoin!!
            userTeams.rank = firstBucket!!.rank
            userTeams.userTeamName = firstBucket.userTeamName
            val teamList = ArrayList<UserTeams>()
            teamList.add(userTeams)
            list!![0].myUserTeams = teamList
        }
    }

    fun updateMatchViews(match: Match) {
        // Reorders the teams before anything reads them, so names, logos and the inning score rows
        // all follow batting order.
        arrangeTeamsByBattingOrder(match)
        val firstTeam: Team1? = match.team1
        val secondTeam: Team1? = match.team2

        team1Name.text = firstTeam?.name
        team2Name.text = secondTeam?.name

        // Logos load only when an image address has text. Otherwise the view keeps whatever it
        // showed before.
        if (Utilities.hasText(firstTeam?.image))
            Picasso.with(this@BaseLeaderBoardActivityKt).load(firstTeam?.image)
                .placeholder(R.drawable.default_team_logo).into(team1Icon)

        if (Utilities.hasText(secondTeam?.image))
            Picasso.with(this@BaseLeaderBoardActivityKt).load(secondTeam?.image)
                .placeholder(R.drawable.default_team_logo).into(team2Icon)


        // Before the match goes live, the header shows a countdown and hides scores and winner
        // marks. Every other status, null included, shows scores and stops the timer.
        if (contestStatus == ContestStatus.OPEN || contestStatus == ContestStatus.LOCKED) {
            setInningViewsVisibility(View.GONE, match)
            startTimer(match.cutoffTime, match.startTime, false)
            team2Winner.visibility = View.GONE
            team1Winner.visibility = View.GONE
        } else {
            setInningViewsVisibility(View.VISIBLE, match)
            cancelTimer()
            fabIconLayout.visibility = View.GONE
            // After lock, the countdown text view shows the server's matchUpdate text instead.
            lockTime.text = match.matchUpdate

            if (contestStatus == ContestStatus.LIVE || contestStatus == ContestStatus.PROGRESS) {
                team2Winner.visibility = View.GONE
                team1Winner.visibility = View.GONE
            } else if (contestStatus == ContestStatus.COMPLETED ||
                contestStatus == ContestStatus.CLOSED
            ) {
                // winnerName is set here before showWinningPanelOnCompletion runs, because
                // shouldShowWinningBonus reads it. It becomes empty when neither team is flagged
                // as winner.
                if (firstTeam != null && firstTeam.winner) {
                    winnerName = firstTeam.name
                    team1Winner.visibility = View.VISIBLE
                    team2Winner.visibility = View.GONE
                } else if (secondTeam != null && secondTeam.winner) {
                    winnerName = secondTeam.name
                    team2Winner.visibility = View.VISIBLE
                    team1Winner.visibility = View.GONE
                } else {
                    team1Winner.visibility = View.GONE
                    team2Winner.visibility = View.GONE
                    winnerName = ""
                }
            }

            // Refunded matches show the abandoned dialog. A COMPLETED refunded match gets no
            // winning panel, because showWinningPanelOnCompletion excludes REFUND.
            if (refundType == ContestResultType.REFUND) {
                showAbandonedDialog(leagueType)
            }

            if (contestStatus == ContestStatus.CLOSED) {
                hitUerDetailAPI()
            }

            // The !! requires contest details with totalWinners to be loaded for any status past
            // LOCKED.
            val getTotalWinnersfromapi = contestItem?.contestDetails?.totalWinners!!
            showWinningPanelOnCompletion(
                contestStatus,
                refundType,
                contestId, match.matchType, leagueType, getTotalWinnersfromapi
            )
        }

        // The live badge is refreshed at the end in both branches, from the same match status.
        updateLiveStatus()
    }

    /**
     * Join flow for the contest passed in. The entry cost is read from this activity's contestItem
     * at teamIndex, not from data. A CreateTeamOptionDto with contest id -1 is built for the team
     * tasks.
     */
    override fun onJoinContest(data: ContestItem?) {
        val contestLeagueType = data?.leagueType!!
        val contestCode = data!!.contestCode!!
        val savedTeamCount = data.savedTeamCount
        val userTeamCountInMatch = data.userTeamCountInMatch
        val userTeamCount = data.userTeamCount
        val maxTeamsOverall = data.contestDetails?.maxTeams!!
        val isCumulative = data.cumulativeLeaderBoard
        val currencies = data.teamCurrencies
        val remoteConfig = mFirebaseRemoteConfig

        val createTeamOptionDto = CreateTeamOptionDto(
            contestLeagueType, contestCode,
            savedTeamCount, userTeamCountInMatch, userTeamCount,
            maxTeamsOverall, isCumulative, currencies, -1L, remoteConfig, contestItem?.adTypeResponse
        )

        val teamCurrency = contestItem?.teamCurrencies
        if (teamCurrency != null) {
            val currencyRequired = teamCurrency[teamIndex].currencyRequired

            val coins: Long =
                AppPreferences.getInstance().getLongWithDefault(this@BaseLeaderBoardActivityKt, "coinsUpdateNew", 0L)
            // Compares the cost with the locally saved coin balance (default 0). Example: a cost
            // of 50 with 30 saved coins opens the earn-coins dialog asking for 20.
            if (currencyRequired > coins) {
                setReasonAndShowEarnMoreCoinDialog(
                    currencyRequired - coins,
                    leagueType, data.title, null
                )
            } else {
                // A user with no team in this match goes straight to team creation. Otherwise a
                // join task lets an existing team be picked.
                if (data.userTeamCountInMatch == 0) {
                    openCreateTeam(createTeamOptionDto, false, null, data.match, false)
                } else { // Join Team Flow
                    if ("SUPERLEAGUE".equals(data.leagueType, true)) {
                        // A super league with a known superTeamId joins that team directly,
                        // charged at the DTO's cost for teamIndex. With an id of -1, the generic
                        // join task runs in JOIN_SUPER_TEAM mode.
                        if (data.superTeamId != -1L) {
                            val superTeamCurrency =
                                createTeamOptionDto.teamCurrencies?.get(teamIndex)?.currencyRequired!!
                            SuperTeamJoinTask(
                                this@BaseLeaderBoardActivityKt,
                                this@BaseLeaderBoardActivityKt,
                                compositeDisposable,
                                data.superTeamId,
                                currentMatchId(),
                                superTeamCurrency
                            ).join()
                        } else {
                            TeamJoinTask(
                                this@BaseLeaderBoardActivityKt,
                                this@BaseLeaderBoardActivityKt,
                                data.match,
                                TeamJoinType.JOIN_SUPER_TEAM,
                                createTeamOptionDto,
                                null
                            ).start()
                        }
                    } else {
                        TeamJoinTask(
                            this@BaseLeaderBoardActivityKt,
                            this,
                            data.match,
                            TeamJoinType.JOIN_TEAM,
                            createTeamOptionDto,
                            null
                        ).start()
                    }
                }
            }
        } else { //Free Contest Flow
            // Free contests skip the coin check and follow the same create-or-join choice, always
            // in JOIN_TEAM mode.
            if (data.userTeamCountInMatch == 0) {
                openCreateTeam(createTeamOptionDto, false, null, data.match, false)
            } else { // Join Team Flow
                TeamJoinTask(
                    this@BaseLeaderBoardActivityKt,
                    this@BaseLeaderBoardActivityKt,
                    data.match,
                    TeamJoinType.JOIN_TEAM,
                    createTeamOptionDto,
                    null
                ).start()
            }
        }
    }

    private fun openTeamSelection(
        createTeamOptionDto: CreateTeamOptionDto,
        contestId: Long?,
        contestCode: String?
    ) {
        // Starts CreateTeamTask with this activity as context and listener, the shared
        // compositeDisposable, and the match from contestItem.
        val createTeamTask = CreateTeamTask(
            this, this, compositeDisposable,
            contestItem?.match, createTeamOptionDto, contestId, contestCode
        )
        createTeamTask.start()
    }

    override fun onJoinWithNewTeam(createTeamOptionDto: CreateTeamOptionDto?, contestId: Long?, match: Match?) {
        // Both callbacks create a team for contestItem's match, not for the match argument. The id
        // argument is passed on unchanged as the third openCreateTeam parameter.
        openCreateTeam(createTeamOptionDto, true, contestId, contestItem?.match, false)
    }

    override fun onCreateNewTeam(createTeamOptionDto: CreateTeamOptionDto?, contestCode: Long?) {
        openCreateTeam(createTeamOptionDto, false, contestCode, contestItem?.match, false)
    }

    /**
     * Unlike onJoinContest, this reads every field from contestItem through !!, so the contest
     * must be fully loaded. The contest id passed in is stored in the DTO.
     */
    override fun onCreateTeamClicked(contestId: Long) {
        val contestLeagueType = contestItem?.leagueType!!
        val contestCode = contestItem?.contestCode!!
        val savedTeamCount = contestItem?.savedTeamCount!!
        val userTeamCountInMatch = contestItem?.userTeamCountInMatch!!
        val userTeamCount = contestItem?.userTeamCount!!
        val maxTeamsOverall = contestItem?.contestDetails?.maxTeams!!
        val isCumulative = contestItem?.cumulativeLeaderBoard!!
        val currencies = contestItem?.teamCurrencies
        val remoteConfig = mFirebaseRemoteConfig

        val createTeamOptionDto = CreateTeamOptionDto(
            contestLeagueType, contestCode,
            savedTeamCount, userTeamCountInMatch, userTeamCount,
            maxTeamsOverall, isCumulative, currencies, contestId, remoteConfig, contestItem?.adTypeResponse
        )


        // While OPEN, super leagues always create a new team. Other leagues pick from saved teams
        // when at least one exists, and create one otherwise.
        if (contestStatus == ContestStatus.OPEN) {
            if ("SUPERLEAGUE".equals(leagueType, true)) {
                openCreateTeam(createTeamOptionDto, true, contestId, contestItem?.match, false)
            } else {
                if (contestItem?.savedTeamCount!! > 0)
                    openTeamSelection(createTeamOptionDto, contestId, contestItem?.contestCode)
                else
                    openCreateTeam(createTeamOptionDto, true, contestId, contestItem?.match, false)
            }
        } else if (contestStatus == ContestStatus.LOCKED) {
            ToastUtils.showToast(this@BaseLeaderBoardActivityKt, getString(R.string.after_team_locked_text))
        }
    }

    abstract fun refreshContestData()

    /**
     * Both fragment-facing refresh hooks delegate to the subclass's refreshContestData.
     */
    override fun refreshLeaderBoard() {
        refreshContestData()
    }

    override fun reloadContest() {
        refreshContestData()
    }

    override fun showStoragePermissionSnackbar() {
        // The snackbar stays until dismissed, and its Settings action is handled by
        // StorageSettingsClickListener. coordinatorLayout must be set, because of the !!.
        val snackbar = Snackbar.make(
            coordinatorLayout!!,
            getString(R.string.permission_msg_storage_share, getString(R.string.app_name)),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(resources.getString(R.string.settings), StorageSettingsClickListener(this))
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView
        textView.setTypeface(null, Typeface.BOLD)
        textView.setTextColor(resources.getColor(R.color.color_3b99fc))
        snackbar.show()
    }

    /**
     * Sums rewards over every bucket in the list. Example: buckets with (cash 100, coin 0) and
     * (cash 0, coin 5) give winnings 100.0, coins 5 and the winning heading.
     */
    private fun showSuperLeagueShareDialog(
        list: List<PositionBucket>,
        autoShareDialogInvoked: Boolean
    ) {
        val shareResultDialog = ShareResultHelper(
            this@BaseLeaderBoardActivityKt,
            this@BaseLeaderBoardActivityKt
        )
        val shareResultDto = ShareResultDtoKt()
        shareResultDto.isSuperLeague = true

        val downloadLinkWithReferralCode =
            AppPreferences.getInstance().getString(this, "referralLink")

        val team_1 = contestItem?.match?.team1
        val team_2 = contestItem?.match?.team2
        val matchVsText = StringBuilder().append(team_1?.alias).append(" ")
            .append(getString(R.string.vs_text)).append(" ").append(team_2?.alias).toString()
        val superLeague: String = getString(R.string.super_league_text)
        val matchTypeEnglish: String = getString(R.string.super_league_english)
        val rankList: ArrayList<TeamRank> = ArrayList()
        var winnings = 0.0
        var heading: String? = null
        var subHeading: String? = null
        var coins = 0

        for (bucket in list) {
            val bucketRewardCash = bucket.rewardCash ?: 0.0
            // A null rewardCash counts as 0. Any bucket with a non-zero cash or coin reward
            // switches the heading and subheading to the winning texts.
            if (bucketRewardCash != 0.0) {
                heading = getString(R.string.share_result_title_win_text, superLeague)
                subHeading = getString(R.string.share_result_desc_win_text)
                winnings += bucketRewardCash
            }
            if (bucket.rewardCoin != 0) {
                heading = getString(R.string.share_result_title_win_text, superLeague)
                subHeading = getString(R.string.share_result_desc_win_text)
                coins += bucket.rewardCoin
            }

            rankList.add(TeamRank(bucket.rank, bucket.userTeamName))
        }

        // When no bucket had a reward, the not-won heading and subheading are used.
        if (heading == null) {
            heading = getString(R.string.share_result_title_not_win_text)
        }
        if (subHeading == null) {
            subHeading = getString(R.string.share_result_desc_not_win_text)
        }

        // The rank shown in both share messages is the first bucket's rank, written as an ordinal.
        val rank = Utilities.getOrdinalNumber(list[0].rank)

        val shareMessageWeb = getString(
            R.string.share_result_on_ui_super_not_win_text, rank,
            matchVsText, matchTypeEnglish
        )
        val shareMessage = getString(
            R.string.share_result_on_social_not_win_text, rank, matchVsText, matchTypeEnglish
        )
        // The saved referral link is appended after a space. Only the social message gets it, not
        // the on-screen one.
        val fullShareMessage = "$shareMessage $downloadLinkWithReferralCode"

        shareResultDto.title = heading
        shareResultDto.desc = subHeading


        val avatarSelected = AppPreferences.getInstance().getString(this, "avatar")
        val alias = AppPreferences.getInstance().getString(this, "alias")

        shareResultDto.avatar = avatarSelected
        shareResultDto.alias = alias

        shareResultDto.teamRankList = rankList
        // The !! on teamCount requires contestItem to be loaded.
        shareResultDto.totalTeams = contestItem?.teamCount!!
        shareResultDto.totalWinnings = winnings
        shareResultDto.totalCoins = coins
        shareResultDto.team1 = team_1
        shareResultDto.team2 = team_2
        shareResultDto.shareResultOnUI = shareMessageWeb
        shareResultDto.shareResultOnSocial = fullShareMessage

        val eventMap = HashMap<String, Any?>()
        eventMap["screen"] = "Share Results"
        eventMap["contestId"] = contestItem?.contestCode.toString()
        eventMap["matchId"] = contestItem?.match?.id.toString()
        eventMap["tournamentId"] = contestItem?.match?.tournamentId.toString()
        eventMap["type"] = "superleague"
        // "invoked" records whether the dialog opened automatically or from the button. "won" is
        // "yes" when cash plus coins is above 0.
        eventMap["invoked"] = if (autoShareDialogInvoked) "auto" else "manual"
        eventMap["won"] = if (winnings + coins > 0) "yes" else "no"
        Analytics.sendAnalyticsData(applicationContext, "Screen View", eventMap)

        shareResultDialog.showShareResultDialog(shareResultDto, autoShareDialogInvoked)
        // Saving the match id stops onLeaderBoardLoaded from auto-opening another share dialog for
        // this match.
        AppPreferences.getInstance().putString(
            this,
            "shareResultDialog",
            "" + contestItem?.match?.id
        )

    }

    private fun showCelebrityShareDialog(
        list: List<PositionBucket>?,
        autoShareDialogInvoked: Boolean,
        isClosed: Boolean?
    ) {
        val celebrityLeague = contestItem?.match?.celebrityLeague
        var userBoard: PositionBucket? = null
        var celebrityBoard: PositionBucket? = null
        // Sorts buckets into sides. The user's bucket fills userBoard, and also celebrityBoard
        // when the celebrity is the user. Every other bucket fills celebrityBoard, and later
        // buckets replace earlier ones. Both sides must end up filled, or the !! below fail.
        for (index in list!!.indices) {
            val bucket = list[index]
            if (currentUserId().equals(bucket.userId, true)) {
                if (celebrityLeague?.userId.equals(bucket.userId, true)) {
                    userBoard = bucket
                    celebrityBoard = userBoard
                } else {
                    userBoard = bucket
                }
            } else {
                celebrityBoard = bucket
            }
        }

        val shareResultDialog = ShareResultHelper(
            this@BaseLeaderBoardActivityKt,
            this@BaseLeaderBoardActivityKt
        )
        val shareResultDto = ShareResultCelebrityDtoKt()
        val alias = AppPreferences.getInstance().getString(this, "alias")
        val avatarSelected = AppPreferences.getInstance().getString(this, "avatar")
        val userUserBoard = userBoard!!
        // The user side uses the saved alias and avatar. The celebrity side uses the bucket's
        // alias with the league's profile image.
        shareResultDto.userDto = UserOrCelebrityDto(alias, avatarSelected, userUserBoard.points)

        val celebrityAlias = celebrityBoard?.alias
        val celebrityImage = celebrityLeague?.celebrityProfileImage
        val celebrityPoints = celebrityBoard?.points!!
        shareResultDto.celebrityDto = UserOrCelebrityDto(celebrityAlias, celebrityImage, celebrityPoints)

        val team_1 = contestItem?.match?.team1
        val team_2 = contestItem?.match?.team2

        val title: String
        val desc: String
        val shareMessageWeb: String
        val shareMessage: String
        val celebrityUserBoard = celebrityBoard!!
        // Four text sets: closed or in progress, crossed with winning or not. Winning needs
        // strictly more points, so a tie (80 to 80) uses the losing texts.
        if (isClosed == true) {
            if (userUserBoard.points > celebrityUserBoard.points) {
                title = getString(R.string.share_result_celebrity_title_win_text, celebrityUserBoard.alias)
                desc = getString(R.string.share_result_celebrity_title_win_desc_text)
                shareMessageWeb = getString(R.string.share_result_celebrity_ui_text, celebrityUserBoard.alias)
                shareMessage = getString(R.string.share_result_celebrity_public_text, celebrityUserBoard.alias)
            } else {
                title = getString(R.string.share_result_celebrity_title_lose_text, celebrityUserBoard.alias)
                desc = getString(
                    R.string.share_result_celebrity_title_lose_desc_text,
                    celebrityLeague?.celebrityName
                )
                shareMessageWeb = getString(R.string.share_result_celebrity_lose_ui_text, celebrityUserBoard.alias)
                shareMessage = getString(R.string.share_result_celebrity_lose_public_text, celebrityUserBoard.alias)
            }
        } else {
            if (userUserBoard.points > celebrityUserBoard.points) {
                title = getString(R.string.share_result_celebrity_progress_title_text, celebrityUserBoard.alias)
                desc = getString(R.string.share_result_celebrity_progress_desc_text)
                shareMessageWeb = getString(R.string.share_result_celebrity_progress_ui_text, celebrityUserBoard.alias)
                shareMessage = getString(
                    R.string.share_result_celebrity_progress_public_text,
                    celebrityUserBoard.alias
                )
            } else {
                title = getString(
                    R.string.share_result_celebrity_progress_title_losing_text,
                    celebrityUserBoard.alias
                )
                desc = getString(R.string.share_result_celebrity_progress_desc_losing_text)
                shareMessageWeb = getString(
                    R.string.share_result_celebrity_progress_ui_losing_text,
                    celebrityUserBoard.alias
                )
                shareMessage = getString(
                    R.string.share_result_celebrity_progress_public_losing_text,
                    celebrityUserBoard.alias
                )
            }
        }
        val fullShareMessage =
            shareMessage + " " + AppPreferences.getInstance().getString(this, "referralLink")

        shareResultDto.title = title
        shareResultDto.desc = desc
        shareResultDto.team1 = team_1
        shareResultDto.team2 = team_2
        shareResultDto.shareResultOnUI = shareMessageWeb
        shareResultDto.shareResultOnSocial = fullShareMessage

        val eventMap = HashMap<String, Any?>()
        eventMap["screen"] = "Share Results"
        eventMap["contestId"] = contestItem?.contestCode.toString()
        eventMap["matchId"] = contestItem?.match?.id.toString()
        eventMap["tournamentId"] = contestItem?.match?.tournamentId.toString()
        eventMap["type"] = "celeb"
        eventMap["invoked"] = if (autoShareDialogInvoked) "auto" else "manual"
        eventMap["won"] = if (userUserBoard.points > celebrityUserBoard.points) "yes" else "no"
        Analytics.sendAnalyticsData(applicationContext, "Screen View", eventMap)

        // The image comes from the match's celebrity league, and the closed flag is passed as a
        // non-null boolean, so a null isClosed counts as in progress.
        shareResultDialog.showShareResultDialog(shareResultDto, celebrityLeague?.shareImage, isClosed == true)
        AppPreferences.getInstance().putString(
            this,
            "shareResultDialog",
            "" + contestItem?.match?.id
        )
    }

    private fun showMegaContestShareDialog(
        list: List<UserTeams>?,
        autoShareDialogInvoked: Boolean
    ) {
        // Keeps only teams that won cash or coins. When none did, the first team is kept so rank
        // and message texts still have an entry; an empty list would fail there.
        if (list == null) return


        val newList: ArrayList<UserTeams> = ArrayList()

        for (userTeam in list) {
            // rewardCash is read with !!, so every team in the list must carry a cash value, even
            // 0.0.
            val rewardCash = userTeam.rewardCash!!
            if (rewardCash == 0.0 && userTeam.rewardCoin == 0) {
                continue
            }
            newList.add(userTeam)
        }
        if (newList.size == 0) newList.add(list[0])

        val shareResultDialog = ShareResultHelper(
            this@BaseLeaderBoardActivityKt,
            this@BaseLeaderBoardActivityKt
        )

        // Requires contestItem to be loaded. Its match supplies the teams and ids, and its
        // teamCount supplies the total.
        val contestDetails = contestItem!!

        val shareResultDto = ShareResultDtoKt()
        shareResultDto.isSuperLeague = false

        val downloadLinkWithReferralCode =
            AppPreferences.getInstance().getString(this, "referralLink")

        val team_1 = contestDetails.match?.team1
        val team_2 = contestDetails.match?.team2

        val matchVsText = StringBuilder().append(team_1?.alias).append(" ")
            .append(getString(R.string.vs_text)).append(" ").append(team_2?.alias).toString()
        val megaContest: String = getString(R.string.mega_contest_text)
        val matchTypeEnglish: String = getString(R.string.mega_contest_english)

        val rankList: ArrayList<TeamRank> = ArrayList()
        var winnings = 0.0
        var heading: String? = null
        var subHeading: String? = null
        var coins = 0
        // Same summing as the super league dialog, over the filtered teams. Example: teams winning
        // 50.0 cash and 10 coins give winnings 50.0, coins 10 and the winning heading.
        for (userTeam in newList) {
            val rewardCash = userTeam.rewardCash!!
            if (rewardCash != 0.0) {
                heading = getString(R.string.share_result_title_win_text, megaContest)
                subHeading = getString(R.string.share_result_desc_win_text)
                winnings += userTeam.rewardCash!!
            }
            if (userTeam.rewardCoin != 0) {
                heading = getString(R.string.share_result_title_win_text, megaContest)
                subHeading = getString(R.string.share_result_desc_win_text)
                coins += userTeam.rewardCoin
            }
            rankList.add(TeamRank(userTeam.rank, userTeam.userTeamName))
        }
        if (heading == null) {
            heading = getString(R.string.share_result_title_not_win_text)
        }
        if (subHeading == null) {
            subHeading = getString(R.string.share_result_desc_not_win_text)
        }

        // Uses the first kept team's rank. When no team won, that is the first team's rank.
        val rank =
            Utilities.getOrdinalNumber(newList[0].rank)

        val shareMessageWeb = getString(
            R.string.share_result_on_ui_mega_not_win_text, rank,
            matchVsText,
            matchTypeEnglish
        )

        val shareMessage =
            getString(R.string.share_result_on_social_not_win_text, rank, matchVsText, matchTypeEnglish)

        val fullShareMessage = "$shareMessage $downloadLinkWithReferralCode"

        shareResultDto.title = heading
        shareResultDto.desc = subHeading


        val avatarSelected = AppPreferences.getInstance().getString(this, "avatar")
        val alias = AppPreferences.getInstance().getString(this, "alias")

        shareResultDto.avatar = avatarSelected
        shareResultDto.alias = alias

        shareResultDto.teamRankList = rankList
        shareResultDto.totalTeams = contestDetails.teamCount
        shareResultDto.totalWinnings = winnings
        shareResultDto.totalCoins = coins
        shareResultDto.team1 = team_1
        shareResultDto.team2 = team_2
        shareResultDto.shareResultOnUI = shareMessageWeb
        shareResultDto.shareResultOnSocial = fullShareMessage

        val eventMap = HashMap<String, Any?>()
        eventMap["screen"] = "Share Results"
        eventMap["contestId"] = contestDetails.contestCode.toString()
        eventMap["matchId"] = contestDetails.match?.id.toString()
        eventMap["tournamentId"] = contestDetails.match?.tournamentId.toString()
        eventMap["type"] = "megacontest"
        eventMap["invoked"] = if (autoShareDialogInvoked) "auto" else "manual"
        eventMap["won"] = if (winnings + coins > 0) "yes" else "no"
        Analytics.sendAnalyticsData(applicationContext, "Screen View", eventMap)

        shareResultDialog.showShareResultDialog(shareResultDto, autoShareDialogInvoked)
        // Saves the match id like the other share dialogs, which turns off auto-opening for this
        // match.
        AppPreferences.getInstance().putString(
            this,
            "shareResultDialog",
            "" + contestDetails.match?.id
        )
    }

    /**
     * Cancels and forgets the timer, so a later startCountDown starts clean and a cancelled timer
     * never fires onFinish.
     */
    fun cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    /**
     * Cache for elapsedSinceServerTime: the last server time seen and the elapsedRealtime at which
     * it was first seen.
     */
    private var serverTimeSeen: Long? = null
    private var serverTimeSeenAt: Long = 0L

    // Milliseconds passed on this device since the given server time was first seen
    private fun elapsedSinceServerTime(serverTime: Long): Long {
        if (serverTimeSeen != serverTime) {
            serverTimeSeen = serverTime
            serverTimeSeenAt = SystemClock.elapsedRealtime()
        }
        return SystemClock.elapsedRealtime() - serverTimeSeenAt
    }

    fun startTimer(cutoffTime: Long, startTime: Long, useOffset: Boolean) {
        val showDays = mFirebaseRemoteConfig?.getBoolean("showDaysInTimer") == true
        // Estimates the current time as the server time plus the device time elapsed since that
        // server time was received. With useOffset the server time is first reduced by timeOffset
        // and passed through adjustToIst; otherwise it goes through toMillis. The !! require a
        // loaded serverTime.
        val currentTime: Long = elapsedSinceServerTime(contestItem?.serverTime!!) + if (useOffset) {
            val serverTime = contestItem?.serverTime!!
            Utils.getInstance().adjustToIst(serverTime + -timeOffset)
        } else {
            val utils = Utils.getInstance()
            utils.toMillis(contestItem?.serverTime!!)
        }
        val cutoffMillis = Utils.getInstance().adjustToIst(cutoffTime)
        val startMillis = Utils.getInstance().adjustToIst(startTime)
        // Counts down to the cutoff while it is ahead. Once it has passed, counts down to the
        // start while that is ahead. Example: cutoff passed and start 30,000 ms ahead gives a 30
        // second countdown. When both have passed, no timer is started and any running one is left
        // as is.
        val timeToCutoff = cutoffMillis - currentTime
        if (timeToCutoff > 0L) {
            startCountDown(timeToCutoff, showDays, false)
        } else {
            val timeToStart = startMillis - currentTime
            if (timeToStart > 0L) {
                startCountDown(timeToStart, showDays, true)
            }
        }
    }

    private fun startCountDown(millis: Long, showDays: Boolean, isMatchStarted: Boolean) {
        // Stops any earlier countdown so only one timer updates lockTime. Ticks arrive about once
        // per second.
        cancelTimer()
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // formatElapsedTime takes whole seconds. Example: 3,725,000 ms shows as 1:02:05.
                lockTime.text = DateUtils.formatElapsedTime(millisUntilFinished / 1000)
            }

            override fun onFinish() {
                // Every countdown, to cutoff or to start, ends by locking the match.
                lockMatch()
            }
        }
        countDownTimer?.start()
    }

    private var currentDisplayedVisibility = 0

    override fun getBucketSize(): Int {
        return leaderBoardBucketSize
    }

    /**
     * Free contests, where teamCurrencies is null, cost 0. The paid lookup uses teamIndex and
     * needs it inside the list's range.
     */
    override fun getCurrencyRequired(): Int {
        val teamCurrencies = contestItem?.teamCurrencies
        if (teamCurrencies != null) {
            return teamCurrencies[teamIndex].currencyRequired
        }
        return 0
    }

    /**
     * Unlike getCurrencyRequired, these two getters have no free-contest fallback: the !! require
     * a teamCurrencies entry at teamIndex.
     */
    override fun getDiscount(): Int {
        return contestItem?.teamCurrencies?.get(teamIndex)?.discount!!
    }

    override fun getInitialCurrency(): Int {
        return contestItem?.teamCurrencies?.get(teamIndex)?.initialCurrency!!
    }

    /**
     * Shows the price row for the next team. The strike-through original price appears only with a
     * discount. Setting paintFlags here replaces all other paint flags with strike-through.
     */
    override fun showTeamCoinLayout() {
        teamLayout?.visibility = View.VISIBLE
        val currencyRequired = getCurrencyRequired()
        currencyRequiredText?.text = "" + currencyRequired
        if (getDiscount() > 0) {
            discountText?.visibility = View.VISIBLE
            discountText?.text = "" + getInitialCurrency()
            discountText?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            discountText?.visibility = View.GONE
        }
    }

    override fun isFabVisible(): Boolean {
        return fabIconLayout.visibility == View.VISIBLE
    }

    /**
     * These getters require the views to have been bound, or the !! fail.
     */
    override fun getRootLayout(): CoordinatorLayout {
        return coordinatorLayout!!
    }

    override fun requireTeamLayout(): LinearLayout {
        return teamLayout!!
    }

    override fun requireActionButton(): ButtonAvenirNextBold {
        return actionButton!!
    }

    override fun expandAppBar() {
        appBarLayout.setExpanded(true, true)
    }

    override fun setAfterCollapsingVisible(visible: Boolean) {
        if (visible) {
            afterCollapsingLayout.visibility = View.VISIBLE
        } else {
            afterCollapsingLayout.visibility = View.GONE
        }
    }

    override fun updateAppBarBehavior() {
        // Cumulative boards use plain SCROLL and others use SNAP. Both then get
        // LeaderBoardDragCallback, provided the app bar already has an AppBarLayout.Behavior.
        if (cumulativeLeaderBoardFlag == true) {
            val params: AppBarLayout.LayoutParams =
                collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        } else {
            val params: AppBarLayout.LayoutParams =
                collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }

        val appBarLayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = appBarLayoutParams.behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(LeaderBoardDragCallback())
    }

    override fun enableAppBarCollapse() {
        // Collapsing is turned on only when no footer is visible. The toolbar then scrolls away
        // and re-enters only in its collapsed form, with ScrollableDragCallback controlling drags.
        if (footerLayout == null || footerLayout?.visibility != View.VISIBLE) {
            val params: AppBarLayout.LayoutParams =
                collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED

            val appBarLayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = appBarLayoutParams.behavior as AppBarLayout.Behavior?
            behavior?.setDragCallback(ScrollableDragCallback())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Taps within 1000 ms of the last accepted tap are consumed without any action. Example:
        // accepted at 5,000 ms, a tap at 5,600 is dropped and one at 6,100 is handled. Accepted
        // taps on every item reset the clock.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()

        return when (item.itemId) {
            R.id.action_edit -> {
                openEditPrivateContest()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_setting, menu)
        // The edit item starts hidden, and the menu is kept in optionsMenu for later lookups.
        this.optionsMenu = menu
        if (optionsMenu != null) {
            val editMenu = optionsMenu!!.findItem(R.id.action_edit)
            editMenu?.isVisible = false
        }
        return true
    }

    // Keeps the team that batted first as team 1
    fun arrangeTeamsByBattingOrder(match: Match) {
        val firstTeam = match.team1
        val secondTeam = match.team2
        if (match.battedFirst != 0L) {
            val currentTeam1 = match.team1
            if (currentTeam1 != null && match.battedFirst == currentTeam1.id) {
                match.team1 = firstTeam
                match.team2 = secondTeam
            } else {
                val currentTeam2 = match.team2
                if (currentTeam2 != null && match.battedFirst == currentTeam2.id) {
                    match.team2 = firstTeam
                    match.team1 = secondTeam
                }
            }
        }
    }

    private fun updateInningScores(match: Match?) {
        // Team1's innings go to rows 1 and 3 and team2's to rows 2 and 4, so the rows read in
        // batting order.
        val firstTeamScores = ArrayList<TextViewAvenirNextBold>()
        firstTeamScores.add(inning1Score)
        firstTeamScores.add(inning3Score)
        val secondTeamScores = ArrayList<TextViewAvenirNextBold>()
        secondTeamScores.add(inning2Score)
        secondTeamScores.add(inning4Score)
        // Only a match type of "test", ignoring case, counts as a test match. That hides the overs
        // of a finished innings.
        val isTestMatch = match?.matchType != null && match.matchType.equals("test", true)
        showInnings(match?.team1?.innings, firstTeamScores, team1Name, isTestMatch)
        showInnings(match?.team2?.innings, secondTeamScores, team2Name, isTestMatch)
    }

    private fun setInningViewsVisibility(visibility: Int, match: Match?) {
        inning1Score.visibility = visibility
        inning2Score.visibility = visibility
        inning3Score.visibility = visibility
        inning4Score.visibility = visibility

        // Resets every alpha to full before showInnings dims rows, so dimming from an earlier
        // state does not carry over.
        team1Name.alpha = 1f
        inning1Score.alpha = 1f
        inning3Score.alpha = 1f
        team2Name.alpha = 1f
        inning2Score.alpha = 1f
        inning4Score.alpha = 1f
        if (visibility == View.VISIBLE)
            updateInningScores(match)
    }

    private fun showInnings(
        innings: List<Inning>?,
        scoreViews: List<TextViewAvenirNextBold>,
        teamNameText: TextViewAvenirNextBold,
        isTestMatch: Boolean
    ) {
        // At most two innings per team fit, because each team has two score views. A batting
        // innings shows score plus overs to one decimal. Example: 120 after 30.2 overs shows "120
        // (30.2)".
        if (innings != null && innings.isNotEmpty()) {
            for (i in innings.indices) {
                val inning = innings[i]

                val scoreText: String
                val oversText: String
                if ("BATTING".equals(inning.state, true)) {
                    scoreText = inning.score.toString()
                    oversText = " (" + String.format("%.1f", inning.overs) + ")"
                    scoreViews[i].alpha = 1f
                    teamNameText.alpha = 1f

                } else if ("BATTED".equals(inning.state, true)) {
                    // When a team has two innings, the finished first one shows "score &" with no
                    // overs. Example: a test with innings 250 and 120 shows "250 &" then the
                    // second line.
                    if (innings.size == 2 && i == 0) {
                        scoreText = inning.score.toString() + " &"
                        oversText = ""
                    } else {
                        scoreText = inning.score.toString()
                        oversText = if (!isTestMatch) {
                            " (" + String.format("%.1f", inning.overs) + ")"
                        } else ""
                    }
                    // A finished innings is dimmed to 0.6 while the match is still going, and
                    // shown at full opacity once COMPLETED or CLOSED.
                    if (contestStatus == ContestStatus.COMPLETED || contestStatus == ContestStatus.CLOSED) {
                        scoreViews[i].alpha = 1f
                        teamNameText.alpha = 1f
                    } else {
                        scoreViews[i].alpha = 0.6f
                        teamNameText.alpha = 0.6f
                    }

                } else {
                    // An innings not yet batted: a pending second innings is left blank. Otherwise
                    // it shows "did not bat" for refunds and "yet to bat" in all other cases,
                    // dimmed.
                    if (innings.size == 2 && i == 1)
                        scoreText = ""
                    else
                        scoreText = if (refundType == ContestResultType.REFUND)
                            getString(R.string.did_not_bat_only_text)
                        else
                            getString(R.string.yet_to_bat_only_text_2)
                    scoreViews[i].alpha = 0.6f
                    teamNameText.alpha = 0.6f
                    oversText = ""
                }

                // The score and overs go into an HTML string resource. The flag-taking fromHtml is
                // used from Android N on, and the older single-argument form before that.
                val inningsText: String = getString(R.string.innings_score_overs_text, scoreText, oversText)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    scoreViews[i].text = Html.fromHtml(inningsText, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    scoreViews[i].text = Html.fromHtml(inningsText)
                }
                scoreViews[i].invalidate()
            }
        } else {
            // A team with no innings shows the placeholder in its first row, clears the second and
            // dims both.
            val score = if (refundType == ContestResultType.REFUND)
                getString(R.string.did_not_bat_only_text)
            else
                getString(R.string.yet_to_bat_only_text_2)

            val inningsText = getString(R.string.innings_score_overs_text, score, "")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                scoreViews[0].text = Html.fromHtml(inningsText, Html.FROM_HTML_MODE_LEGACY)
            } else {
                scoreViews[0].text = Html.fromHtml(inningsText)
            }
            scoreViews[1].text = ""
            scoreViews[0].alpha = 0.6f
            teamNameText.alpha = 0.6f
        }
    }

    private fun showWinningPanelOnCompletion(
        contestStatus: ContestStatus?,
        refundType: ContestResultType?,
        contestId: String?,
        matchType: String?,
        leagueType: String?,
        getTotalWinnersfromapi: Int
    ) {
        // Only a COMPLETED, non-refunded contest gets a completion message. The bonus dialog takes
        // priority, and the snackbar shows only when the dialog is not due.
        if (contestStatus == ContestStatus.COMPLETED &&
            refundType != ContestResultType.REFUND
        ) {
            if (shouldShowWinningBonus(matchType)) {
                showWinningBonusDialog(matchType, leagueType, getTotalWinnersfromapi)
            } else {
                showWinningSnackbar(leagueType, contestId, getTotalWinnersfromapi)
            }
        }
    }

    private fun showWinningSnackbar(leagueType: String?, contestId: String?, totWinnersfromapi: Int) {
        DebugLog.log("randomtag", "showSnackbarToRefreshData")
        // Private contests never show the winnings snackbar.
        if ("PRIVATE".equals(leagueType, true)) {
            return
        }

        disperseWinningText = AppPreferences.getInstance().getSavedString(
            this@BaseLeaderBoardActivityKt,
            "isDisperseWinningAmountShown"
        )
        val shownContests = disperseWinningText
        if (shownContests != null) {
            // A contest counts as acknowledged when its id occurs anywhere in the saved string,
            // using a case-sensitive substring search. contestId must not be null here.
            winningAmountShown = shownContests.contains(contestId!!, ignoreCase = false)
        }

        // Skips when a snackbar from this class is already showing, or the user has already
        // acknowledged this contest.
        if ((snackbar != null && snackbar!!.isShown) || winningAmountShown) {
            return
        }
        // Celebrity leagues get fixed wording. Other leagues insert the total number of winners
        // reported by the server.
        val message = if ("CELEBRITYLEAGUE".equals(leagueType, ignoreCase = true)) {
            getString(R.string.winning_amount_credit_celeb)
        } else {
            getString(R.string.winning_amount_credit, totWinnersfromapi)
        }
        val newSnackbar = Snackbar.make(
            coordinatorLayout!!,
            message, Snackbar.LENGTH_INDEFINITE
        )
        // Tapping "Got it" hands the contest id to GotItListener. The snackbar is otherwise
        // indefinite and stays until dismissed.
        newSnackbar.setAction(
            resources.getString(R.string.got_it_text),
            GotItListener(this@BaseLeaderBoardActivityKt, contestId)
        )
        snackbar = newSnackbar
        val sbView: View? = snackbar?.view

        // Changing action button text color
        val textView = sbView?.findViewById<View>(R.id.snackbar_action) as TextView
        textView.setTypeface(null, Typeface.BOLD)
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc))
        snackbar?.show()
    }

    fun showAbandonedDialog(leagueType: String?) {
        // Never stacks a second dialog, and never creates one once the activity is finishing.
        if (abandonedDialog != null && abandonedDialog!!.isShowing) {
            return
        }
        if (!isFinishing) {
            abandonedDialog = Dialog(this@BaseLeaderBoardActivityKt, R.style.ProgressDialog)
            abandonedDialog?.setContentView(R.layout.match_abandoned_dialog)
            abandonedDialog?.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            abandonedDialog?.show()

            val gotItButton = abandonedDialog?.findViewById<ButtonAvenirNextBold>(R.id.got_it_button)
            val desc2Text = abandonedDialog?.findViewById<TextViewAvenirNextMedium>(R.id.desc2)

            // Private contests hide the second description. Challenger and celebrity leagues
            // replace it, and other leagues keep the layout's text.
            if ("PRIVATE".equals(leagueType, true)) {
                desc2Text?.visibility = View.GONE
            } else {
                desc2Text?.visibility = View.VISIBLE
                if ("P2PLEAGUE".equals(leagueType, true) || "CELEBRITYLEAGUE".equals(leagueType, true)) {
                    desc2Text?.text = getString(R.string.match_abandoned_description_p2p)
                }
            }

            gotItButton?.setOnClickListener(AbandonedClickListener(this))
        }
    }

    private fun showWinningBonusDialog(matchType: String?, leagueType: String?, winners: Int) {
        // Same guards as the abandoned dialog. The bonus amount comes from getWinningTeamBonus for
        // the match type.
        if (winningBonusDialog != null && winningBonusDialog!!.isShowing) {
            return
        }
        val winningTeamBonus = getWinningTeamBonus(matchType)
        if (!isFinishing) {
            winningBonusDialog = Dialog(this@BaseLeaderBoardActivityKt, R.style.ProgressDialog)
            winningBonusDialog?.setContentView(R.layout.winning_team_bonus_dialog)
            winningBonusDialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            winningBonusDialog?.show()

            val titleView = winningBonusDialog?.findViewById<TextViewAvenirNextBold>(R.id.title)
            titleView?.text = getString(R.string.winning_update_title)
            val desc1Text = winningBonusDialog?.findViewById<TextViewAvenirNextMedium>(R.id.desc1)
            desc1Text?.text = getString(R.string.winning_update_desc1, winningTeamBonus)
            val desc2Text = winningBonusDialog?.findViewById<TextViewAvenirNextMedium>(R.id.desc2)
            val dontShowLayout = winningBonusDialog?.findViewById<LinearLayout>(R.id.dont_show)
            val checkbox = winningBonusDialog?.findViewById<ImageView>(R.id.checkbox)
            val gotItButton = winningBonusDialog?.findViewById<ButtonAvenirNextBold>(R.id.got_it_button)

            if ("PRIVATE".equals(leagueType, true)) {
                desc2Text?.visibility = View.GONE
            } else {
                desc2Text?.visibility = View.VISIBLE
                val creditText: String = if ("CELEBRITYLEAGUE".equals(leagueType, true)) {
                    getString(R.string.winning_amount_credit_celeb)
                } else {
                    getString(R.string.winning_amount_credit, winners)
                }
                desc2Text?.text = creditText
            }
            // The tag starts at 0 and is the state DontShowAgainClickListener gets along with the
            // layout and checkbox.
            dontShowLayout?.tag = 0
            dontShowLayout?.setOnClickListener(DontShowAgainClickListener(this, dontShowLayout, checkbox))
            gotItButton?.setOnClickListener(WinningBonusGotItListener(this))
        }
    }

    fun sharePrivateContest(contestCode: String?) {
        val match = contestItem?.match
        // Share text includes the contest code and both team names. When a branchLink exists, an
        // "or use link" phrase is added and the link is passed separately.
        var shareText = StringBuilder().append(getString(R.string.use_contest_code_text))
            .append(" ").append(contestCode).append(" ")
            .append(getString(R.string.to_join_my_private_contest_text)).append(" ")
            .append(match?.team1?.name).append(" ").append(getString(R.string.vs_text))
            .append(" ").append(match?.team2?.name).append(" ")
            .append(getString(R.string.on_lanribex_text)).toString()
        val shareLink: String
        if (contestItem?.branchLink != null) {
            shareText = shareText + " " + getString(R.string.or_use_link_text)
            shareLink = contestItem?.branchLink.toString()
        } else {
            shareLink = ""
        }
        val playerRules = Utils.getPlayerRules()
        // Uses the share image from player rules when one is configured, and shares text only
        // otherwise.
        if (playerRules != null && playerRules.privateContestShareImage != null) {
            val privateContestShareImage = playerRules.privateContestShareImage
            PrivateContestShareHelper(this, privateContestShareImage, shareText, shareLink, contestCode).share()
            return
        }
        PrivateContestShareHelper(this, null, shareText, shareLink, contestCode).share()
    }

    /**
     * Fills the celebrity side of the panel. Points appear only after lock, and the winner label
     * only for closed, non-refunded contests.
     */
    private fun bindRankPanel(bucket: PositionBucket?, isWinner: Boolean) {
        val celebrityLeague = contestItem?.match?.celebrityLeague
        if (bucket != null) {
            if (contestStatus != ContestStatus.OPEN && contestStatus != ContestStatus.LOCKED) {
                celebPointsText?.visibility = View.VISIBLE
                celebPointsText?.text = bucket.points.toString()
            }
            if (contestStatus == ContestStatus.CLOSED && refundType != ContestResultType.REFUND) {
                if (isWinner) {
                    celebWinnerText?.text = getString(R.string.winner_small_only_text)
                    celebWinnerText?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
                }
                // In a closed contest the label stays visible even when not the winner, keeping
                // whatever text it already has.
                celebWinnerText?.visibility = View.VISIBLE
            }
            // Replaces the bucket's profileImage with the celebrity image. The bucket is then
            // stored as the view-team tag, so whatever later reads that tag sees the celebrity
            // image.
            bucket.profileImage = celebrityLeague?.celebrityProfileImage
        }
        celebShortName?.text = celebrityLeague?.shortName
        celebViewTeamText?.tag = bucket
        if (TextUtils.isEmpty(celebrityLeague?.celebrityProfileImage)) {
            celebProfileImage?.setImageResource(R.drawable.generic_user)
        } else {
            Picasso.with(this).load(celebrityLeague?.celebrityProfileImage)
                .placeholder(R.drawable.generic_user).into(celebProfileImage)
        }
        // A celebrity win shows the down arrow on the shared rank arrow. A user win shows the up
        // arrow in bindWinnerPanel.
        if (isWinner) {
            rankArrow?.visibility = View.VISIBLE
            rankArrow?.setImageResource(R.drawable.ic_assets_icon_rank_down)
        }
        celebViewTeamText?.visibility = View.VISIBLE
        if (contestStatus == ContestStatus.OPEN) {
            // The view-team link is drawn in a lighter colour while OPEN and in full colour after
            // that.
            celebViewTeamText?.setTextColor(ContextCompat.getColor(this, R.color.color_503b99fc))
        } else {
            celebViewTeamText?.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc))
        }
    }

    /**
     * Fills the user side. The saved avatar is loaded when present, and a null bucket marks the
     * user as having missed the contest.
     */
    private fun bindWinnerPanel(bucket: PositionBucket?, isWinner: Boolean) {
        val avatar = AppPreferences.getInstance().getString(this, "avatar")
        if (Utilities.hasText(avatar)) {
            Picasso.with(this).load(avatar).placeholder(R.drawable.generic_user).into(userProfileImage)
        } else {
            userProfileImage?.setImageResource(R.drawable.generic_user)
        }
        if (bucket == null) {
            missedContestText?.text = getString(R.string.missed_contest_title_text_2_line)
            missedContestText?.visibility = View.VISIBLE
            userViewTeamText?.visibility = View.GONE
        } else {
            // Builds the label as the "you" resource, then the shortened team name in brackets
            // when the name has text.
            val teamNameBuilder = StringBuilder(getString(R.string.you_text_team))
            val userTeamName = bucket.userTeamName
            if (Utilities.hasText(userTeamName)) {
                teamNameBuilder.append(" (")
                teamNameBuilder.append(Utils.shortenTeamName(userTeamName))
                teamNameBuilder.append(")")
            }
            userTeamNameText?.text = teamNameBuilder.toString()
            userViewTeamText?.tag = bucket
            // After lock, shows points and also shows the share button.
            if (contestStatus != ContestStatus.OPEN && contestStatus != ContestStatus.LOCKED) {
                userPointsText?.visibility = View.VISIBLE
                userPointsText?.text = bucket.points.toString()
                shareFabIcon.show()
            }
            // Rewards: coins only show "+5". Cash and coins show the rupee-formatted cash plus " +
            // 5" with the coin icon. Cash only shows the rupee amount without the icon. The cash
            // amount is its default Double text, for example "100.0".
            if (bucket.rewardCoin > 0) {
                findViewById<View>(R.id.winner_left_celeb).visibility = View.VISIBLE
                userRewardText?.text = "+" + bucket.rewardCoin.toString()
            }
            if (bucket.rewardCash != null) {
                val rewardCash = bucket.rewardCash!!
                if (rewardCash > 0) {
                    findViewById<View>(R.id.winner_left_celeb).visibility = View.VISIBLE
                    if (bucket.rewardCoin > 0) {
                        coinIcon?.visibility = View.VISIBLE
                        userRewardText?.text = getString(
                            R.string.rupee_amount_variable,
                            bucket.rewardCash.toString()
                        ) + " + " + bucket.rewardCoin.toString()
                    } else {
                        userRewardText?.text = getString(
                            R.string.rupee_amount_variable,
                            bucket.rewardCash.toString()
                        )
                        coinIcon?.visibility = View.GONE
                    }
                }
            }
            // Any non-zero refund shows the refund line with the inline coin icon. refundText must
            // be bound.
            if (bucket.refundCoin != 0) {
                showRefundStatus(refundText!!, bucket.refundCoin)
            }
            userViewTeamText?.visibility = View.VISIBLE
            userTeamNameText?.visibility = View.VISIBLE
            userProfileImage?.visibility = View.VISIBLE
            // In a closed contest a winner gets the outline and crown with the arrow hidden, and a
            // non-winner gets the "better luck next time" line.
            if (contestStatus == ContestStatus.CLOSED) {
                if (isWinner) {
                    findViewById<View>(R.id.yellow_outline_1).visibility = View.VISIBLE
                    findViewById<View>(R.id.crown_image).visibility = View.VISIBLE
                    rankArrow?.visibility = View.GONE
                } else {
                    missedContestText?.text = getString(R.string.better_luck_next_time_text)
                    missedContestText?.visibility = View.VISIBLE
                }
            }
            if (contestStatus == ContestStatus.OPEN) {
                userViewTeamText?.text = getString(R.string.view_edit_team)
            } else {
                userViewTeamText?.text = getString(R.string.view_team)
            }
            if (isWinner) {
                rankArrow?.visibility = View.VISIBLE
                rankArrow?.setImageResource(R.drawable.ic_assets_icon_rank_up)
            }
        }
    }

    /**
     * The people-ahead count is rank minus one, shown only after lock and for ranks above 1.
     * Example: celebrity rank 4 shows 3.
     */
    private fun bindAheadRank(bucket: PositionBucket, userRank: Int) {
        val status = contestStatus
        if (status != ContestStatus.OPEN && status != ContestStatus.LOCKED && bucket.rank > 1) {
            peopleAheadCount?.text = (bucket.rank - 1).toString()
            peopleAheadText?.text = getString(
                R.string.people_are_ahead,
                contestItem?.match?.celebrityLeague?.shortName
            )
            peopleAheadText?.visibility = View.VISIBLE
            peopleAheadCount?.visibility = View.VISIBLE
            // In a closed contest the line changes to the winners label. The celebrity winner
            // label is hidden when the celebrity and the user share a rank.
            if (contestStatus == ContestStatus.CLOSED) {
                findViewById<View>(R.id.vs_divider_celeb).visibility = View.VISIBLE
                peopleAheadText?.text = getString(R.string.winner_s)
                rankArrow?.visibility = View.GONE
                if (bucket.rank == userRank) {
                    celebWinnerText?.visibility = View.GONE
                }
            }
            findViewById<View>(R.id.vs_divider_celeb).visibility = View.INVISIBLE
        } else {
            peopleAheadText?.visibility = View.INVISIBLE
            peopleAheadCount?.visibility = View.INVISIBLE
        }
        // Refunds override everything above by hiding the ranks, arrows, crown, outline and winner
        // texts.
        if (refundType == ContestResultType.REFUND) {
            rankArrow?.visibility = View.GONE
            findViewById<View>(R.id.vs_divider_celeb).visibility = View.VISIBLE
            peopleAheadText?.visibility = View.INVISIBLE
            peopleAheadCount?.visibility = View.INVISIBLE
            findViewById<View>(R.id.yellow_outline_1).visibility = View.GONE
            findViewById<View>(R.id.crown_image).visibility = View.GONE
            missedContestText?.visibility = View.GONE
            celebWinnerText?.visibility = View.GONE
        }
    }

    private fun showSettingsSnackbar(linearLayout: View?, message: String?) {
        // A missing anchor view means no snackbar is shown at all.
        if (linearLayout == null) {
            return
        }
        val snackbar = Snackbar.make(linearLayout, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(resources.getString(R.string.settings), SettingsClickListener(this))
        val textView = snackbar.view.findViewById<View>(R.id.snackbar_action) as TextView
        textView.setTypeface(null, Typeface.BOLD)
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc))
        snackbar.show()
    }

    /**
     * Picks the rules page and analytics event by league type, ignoring case. Types other than
     * private, challenger and super league fall through to the mega contest page.
     */
    override fun openRules(leagueType: String?) {
        val url: String
        if ("PRIVATE".equals(leagueType, true)) {
            Analytics.sendCategoryEvent(
                this, "Screen View", Analytics.Category.SCREEN, "Private Contest Rules",
                "Opens rules in private contest"
            )
            url = StaticPageUrls.privateContestPage
        } else if ("P2PLEAGUE".equals(leagueType, true)) {
            Analytics.sendCategoryEvent(
                this, "Screen View", Analytics.Category.SCREEN, "Challenger Rules",
                "Opens rules of challenger league"
            )
            url = StaticPageUrls.challengerLeaguePage
        } else if ("SUPERLEAGUE".equals(leagueType, true)) {
            Analytics.sendCategoryEvent(
                this, "Screen View", Analytics.Category.SCREEN, "Super League Contest Rules",
                "Opens rules in super league contest"
            )
            url = StaticPageUrls.superLeaguePage
        } else {
            Analytics.sendCategoryEvent(
                this, "Screen View", Analytics.Category.SCREEN, "Cash Contest Rules",
                "Opens rules in public contest"
            )
            url = StaticPageUrls.megaContestPage
        }
        val baseUrl = Utils.getBaseUrl()
        val language: String = Utilities.getLanguagePreference(this)
        // The page path's "<lang>" placeholder is replaced with the user's language preference,
        // and the result is appended to the base URL from Utils.getBaseUrl.
        val rulesUrl = baseUrl + url.replace("<lang>", language, false)
        Utils.getInstance().openWebPage(this, rulesUrl)
    }
}
