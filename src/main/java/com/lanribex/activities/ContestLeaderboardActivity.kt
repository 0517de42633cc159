/*
 * Drives a contest leaderboard screen: it shows the match header (team names and logos, innings
 * scores, winner marks, a live-status badge and a countdown to team lock or match start), the
 * add-team button with its coin cost, the head-to-head cards of a celebrity contest, and the
 * dialogs and snackbars for share, abandoned match, winning bonus and rules. Nearly every decision
 * reads four pieces of shared state: contestItem, contestStatus, payoutStatus and teamIndex.
 * setContestStatus must run before bindMatch, because bindMatch, the card binders and the share
 * button all branch on contestStatus. Fragments register through registerLeaderBoardFragment and
 * registerCumulativeFragment and are told when the match locks or no team has joined. The concrete
 * subclass supplies refreshContestData, which is called after a result returns, on a refresh
 * request and after a contest is joined.
 */
package com.lanribex.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.callbacks.ContestDetailsView
import com.lanribex.models.ContestListKt.ContestData
import com.lanribex.models.MatchKt.Inning
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto
import com.lanribex.models.contestKt.ContestItem
import com.lanribex.models.contestKt.MerchandisePrizeDistribution
import com.lanribex.models.shareResult.ShareResultCelebrityDtoKt
import com.lanribex.models.shareResult.ShareResultDtoKt
import com.lanribex.models.shareResult.TeamRank
import com.lanribex.models.shareResult.UserOrCelebrityDto
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.ContestStatus2 as MatchStatusType
import com.lanribex.utils.StaticPageUrls
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.ShareDialog
import com.lanribex.utils.ShareDialogHelper
import com.lanribex.utils.FileDownloadTask
import com.lanribex.utils.ContestJoinManager
import com.lanribex.utils.CreateTeamOptionDialog
import com.lanribex.utils.SwitchTeamPresenter
import com.lanribex.utils.JoinFlags
import com.lanribex.utils.AppLogger
import com.lanribex.utils.TeamAction
import com.lanribex.analytics.Analytics
import com.lanribex.ads.AdEligibility
import com.lanribex.ads.AdLoader
import com.lanribex.adapter.MerchandisePrizeAdapter
import com.lanribex.viewpager.LeaderBoardViewPagerAdapter
import com.lanribex.listeners.NavigationCallback
import com.lanribex.listeners.RefreshCallback
import com.lanribex.callbacks.ContestDataCallback
import com.lanribex.callbacks.CreateTeamCallback
import com.lanribex.callbacks.ResultCallback
import com.lanribex.callbacks.LifecycleCallback
import com.lanribex.callbacks.ClickCallback
import ads.AdType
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
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ContestStatus2

/**
 * Abstract base of the leaderboard screens. It implements the contest-detail, create-team,
 * contest-data, navigation and result callbacks, so fragments, dialogs and join helpers can call
 * back into it. A subclass must implement refreshContestData and set up the views declared
 * lateinit before any binding method runs.
 */
abstract class ContestLeaderboardActivity : BaseContestListActivity(),
    ContestDetailsView,
    CreateTeamCallback,
    ContestDataCallback,
    NavigationCallback,
    ResultCallback {
    var emptyStateStub: ViewStub? = null
    lateinit var appBarLayout: AppBarLayout
    var savedTeamsLayout: LinearLayout? = null
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    var entryCoinText: TextViewAvenirNextMedium? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var originalCoinText: TextViewAvenirNextMedium? = null
    private var winnerTeamName: String? = null
    var inviteButton: ButtonAvenirNextBold? = null
    var bottomInfoLayout: LinearLayout? = null
    var inviteTextViewFab: TextViewAvenirNextBold? = null
    /**
     * Parsed match status that selects the header, button and card layouts. It is written only
     * through setContestStatus. When it is null, every comparison against a specific status fails,
     * so the code takes the branches that apply to neither OPEN nor LOCKED.
     */
    var contestStatus: ContestStatus2? = null
        private set
    /**
     * Payout outcome. REFUND hides the share button, opens the abandoned-match dialog in
     * bindMatch, and changes "yet to bat" labels to "did not bat".
     */
    var payoutStatus: AppUtils2.ContestOutcome? = null
    /**
     * Holds at most one running countdown: startCountDown cancels the previous timer through
     * clearCountDown before it creates a new one.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Subtracted from the contest's server time when startLockTimer is called with useServerOffset
     * set to true.
     */
    var serverTimeOffset: Long = 0
    /**
     * Contest ids for which the winnings snackbar was acknowledged, each followed by a dot and
     * stored under "isDisperseWinningAmountShown". For example, acknowledging contest a1 and then
     * b2 stores "a1.b2.".
     */
    var dispersedAmountKey: String? = null
    var contestItem: ContestItem? = null
    /**
     * Set by showInvite from the stored acknowledged ids. While it is true, the winnings snackbar
     * is not shown again.
     */
    private var winningAmountShown: Boolean = false
    var mContestId: String? = null
    var leagueType: String? = null
    var abandonedDialog: Dialog? = null
        private set
    var winningBonusDialog: Dialog? = null
        private set
    private var snackbar: Snackbar? = null
    /**
     * Index into contestItem.teamCurrencies that picks the price of the user's next team. It also
     * controls the add-team button: the button shows only while 0 < teamIndex < maxTeamsPerUser.
     */
    var teamIndex: Int = 0
    var isContestSelected: Boolean = false
    lateinit var fabIconLayout: RelativeLayout
    lateinit var coinCountLayout: LinearLayout
    var optionsMenu: Menu? = null
        private set
    lateinit var coinRequiredText: TextViewAvenirNextBold
    /**
     * Elapsed-realtime stamp of the last accepted menu tap. onOptionsItemSelected uses it to
     * ignore taps that come within 1000 ms.
     */
    private var lastClickTime: Long = 0
    lateinit var strikeThroughText: TextViewAvenirNextMedium
    var adminNotes: String? = null
    lateinit var team1WinnerIcon: ImageView
    var pagerAdapter: LeaderBoardViewPagerAdapter? = null
    lateinit var team2WinnerIcon: ImageView
    lateinit var contestInfoViewpagerLayout: LinearLayout
    lateinit var team1Name: TextViewAvenirNextBold
    lateinit var viewPager: ViewPager
    lateinit var team2Name: TextViewAvenirNextBold
    lateinit var tabLayout: TabLayout
    lateinit var team1Icon: RoundedImageView
    lateinit var afterCollapsingLayout: LinearLayout
    lateinit var team2Icon: RoundedImageView
    lateinit var rankTitle: TextViewAvenirNextMedium
    lateinit var inning1Score: TextViewAvenirNextBold
    lateinit var teamTitle: TextViewAvenirNextMedium
    lateinit var inning2Score: TextViewAvenirNextBold
    lateinit var pointsTitle: TextViewAvenirNextMedium
    lateinit var inning3Score: TextViewAvenirNextBold
    lateinit var inning4Score: TextViewAvenirNextBold
    /**
     * Returned by isJoined.
     */
    var mTeamLocked: Boolean = false
    lateinit var liveNowLayout: RelativeLayout
    /**
     * Registered by the leaderboard fragment. The activity tells it when the match locks
     * (lockMatch) and when the user has no team (showNoTeamsState).
     */
    var leaderBoardFragmentInterface: LifecycleCallback? = null
        private set
    lateinit var liveStatusColor: ImageView
    var cumulativeFragmentInterface: ClickCallback? = null
        private set
    lateinit var liveText: TextViewAvenirNextBold
    /**
     * Coins needed for super teams, read from the launching intent in onContestData. It is passed
     * to the interstitial eligibility check and to the ad loader.
     */
    var leagueCoin: Long = 0
    lateinit var lockTime: TextViewAvenirNextMedium
    /**
     * One-shot flag. showInterstitialAd clears it only after it has actually requested an ad.
     */
    var showInterstitial: Boolean = false
    lateinit var shareFab: FloatingActionButton
    /**
     * Container of the celebrity head-to-head cards. It is set through setCelbParent and shown or
     * hidden by onCelebrityLeaderboardLoaded.
     */
    private var celbParent: View? = null

    // Celebrity contest card views
    var peopleAheadCount: TextView? = null
    /**
     * The celebrity card views are nullable, so a screen without the card leaves them null and
     * every safe call on them does nothing.
     */
    var userRewardText: TextView? = null
    var userTeamNameText: TextView? = null
    var userPointsText: TextView? = null
    var userViewTeamText: TextView? = null
    var refundText: TextView? = null
    var userStatusText: TextView? = null
    var peopleAheadText: TextView? = null
    var celebNameText: TextView? = null
    var celebViewTeamText: TextView? = null
    var celebPointsText: TextView? = null
    var celebWinnerText: TextView? = null
    var userAvatar: ImageView? = null
    var celebAvatar: ImageView? = null
    var rankArrowIcon: ImageView? = null

    /**
     * Chooses SCROLL (true) or SNAP (false or null) as the collapsing toolbar's flag when
     * restrictAppBarScroll runs.
     */
    var collapseEnabled: Boolean? = false
    /**
     * Read with !! in onLeaderboardLoaded, so it must not be null when a closed, winning result
     * reaches the auto-share check.
     */
    var canAutoShare: Boolean? = false
    /**
     * Records whether the share button was last set up for a closed contest.
     */
    private var isMatchClosed: Boolean? = false
    /**
     * Value returned by getMaxTeams. It defaults to 50 until something changes it.
     */
    var maxTeamsLimit: Int = 50
    var templateId: String? = null
    private var refreshRequired: Boolean = false

    /**
     * Set by the owner of the refresh. shouldSkipLiveUpdates reports the value back.
     */
    fun setRefreshRequired(required: Boolean) {
        refreshRequired = required
    }

    // A pending refresh subscribes again, so the live listeners are not re-attached before it.
    fun shouldSkipLiveUpdates(): Boolean {
        return refreshRequired
    }

    fun resetHeader() {
        team1WinnerIcon.visibility = View.GONE
        team2WinnerIcon.visibility = View.GONE
    }

    fun clearSummary() {
        inning1Score.text = ""
        inning2Score.text = ""
        inning3Score.text = ""
        inning4Score.text = ""
    }

    fun clearFooter() {
        coinCountLayout.visibility = View.GONE
    }

    fun clearTimers() {
        clearCountDown()
    }

    /**
     * INVISIBLE keeps the badge's space in the header, and clearing the animation stops the blink
     * that updateLiveNowStatus starts for LIVE matches.
     */
    fun clearLiveStatus() {
        liveNowLayout.visibility = View.INVISIBLE
        Utilities.clearViewAnimation(liveStatusColor)
    }

    /**
     * Only the contest creator may edit. The creator's id is compared without case against the
     * userUniqueId stored in preferences, and anyone else gets a failure toast.
     */
    private fun openEditContest() {
        if (contestItem?.creator?.userUniqueId.equals(
                AppPreferences.getInstance().getStringValue(this, "userUniqueId"), true
            )
        ) {
            // Both contestDetails and match must be present; the !! throws otherwise.
            val contestDetails = contestItem?.contestDetails!!
            val match = contestItem?.match!!

            val intent = Intent(this, CreatePrivateContestActivity::class.java)
            intent.putExtra("maxTeamsPerPlayer", contestDetails.maxTeamsPerUser)
            intent.putExtra("participantCount", contestDetails.maxTeams)
            intent.putExtra("contestId", mContestId)
            intent.putExtra("leagueType", leagueType)
            intent.putExtra("adminNotes", adminNotes)
            intent.putExtra("selectedCoverImage", contestDetails.coverImage)
            intent.putExtra("team_1", match.team1?.alias)
            intent.putExtra("team_2", match.team2?.alias)
            intent.putExtra("matchId", match.id)
            intent.putExtra("matchTime", match.cutoffTime)

            // The activity finishes after the launch, so the edit screen replaces it on the back
            // stack.
            startActivity(intent)
            finish()
        } else {
            ToastUtils.showLongCustomToast(
                LanriBexApplication.getAppContext(),
                R.layout.custom_fail_toast,
                getString(R.string.you_are_not_authorised)
            )
        }
    }

    /**
     * Runs when the lock countdown finishes while the contest is OPEN. It marks the local match
     * and addon status as "LOCKED", re-parses contestStatus and rebinds the header. bindMatch then
     * takes its OPEN/LOCKED branch, hides the scores and calls startLockTimer again. Because the
     * cutoff has now passed, that call counts down to the start time instead.
     */
    private fun lockMatch() {
        val match = contestItem?.match
        match?.matchStatus = "LOCKED"
        match?.addonStatus = "LOCKED"
        setContestStatus(match?.matchStatus)
        // bindMatch needs a non-null match; the !! throws when contestItem or its match is
        // missing.
        bindMatch(match!!)
        leaderBoardFragmentInterface?.onMatchLocked()
    }

    /**
     * Freezes the collapsing header and lets the leaderboard fragment show its no-teams view.
     */
    private fun showNoTeamsState() {
        restrictAppBarScroll()
        leaderBoardFragmentInterface?.onNoTeamsJoined()
    }

    fun setCoverImage(serverTimestamp: Long) {
    }

    fun showInviteFriends(matchStatus: String?) {
    }

    fun showJoinedState(matchStatus: String?) {
    }

    /**
     * Waits 800 ms on a Handler bound to the calling thread's looper before it shows the coach
     * mark on the add-team button. The preference flag is written before the mark is shown, so the
     * mark appears once for as long as the preference is kept. Private contests get their own
     * wording.
     */
    private fun showAddTeamPopupDelayed() {
        Handler().postDelayed({
            if (!AppPreferences.getInstance().getBooleanValue(this, "addNewTeamPopUpWindow")) {
                AppPreferences.getInstance().putBoolean(this, "addNewTeamPopUpWindow", true)
                val text = if ("PRIVATE".equals(contestItem?.leagueType, true)) getString(
                    R.string.create_another_team_private_text
                ) else getString(R.string.create_another_team_text)
                Utils.getInstance().showCoachMark(this, fabIconLayout, false, text)
            }
        }, 800L)
    }

    /**
     * The add-team button can appear only while the contest is OPEN; every other status hides it.
     */
    fun updateFab() {
        if (contestStatus == ContestStatus2.OPEN) {
            updateFabVisibility()
        } else {
            fabIconLayout.visibility = View.GONE
        }
    }

    /**
     * Worked case: a private contest with maxTeams 10 and teamCount 10 hides the button at once. A
     * contest with maxTeams -1 skips that check. Next, with teamIndex 2 and maxTeamsPerUser 6 the
     * button shows, and the cost row is filled from teamCurrencies[2]. The cost row is hidden for
     * private contests and for entries with no required currency and no discount.
     */
    private fun updateFabVisibility() {
        if ("PRIVATE".equals(contestItem?.leagueType, true)) {
            // Private contests with a team limit hide the fab once the contest is full
            if (contestItem?.contestDetails?.maxTeams != -1) {
                // teamCount and maxTeams are read with !!, so a private contest with a limit must
                // carry both.
                val teamCount = contestItem?.teamCount!!
                if (teamCount >= contestItem?.contestDetails?.maxTeams!!) {
                    fabIconLayout.visibility = View.GONE
                    return
                }
            }
        }
        val contestDetails = contestItem?.contestDetails
        // teamIndex 0 keeps the button hidden. So does a teamIndex that has reached the per-user
        // team limit.
        if (teamIndex > 0 && teamIndex < contestDetails?.maxTeamsPerUser!!) {
            fabIconLayout.visibility = View.VISIBLE
            showAddTeamPopupDelayed()
            if ("PRIVATE".equals(contestItem?.leagueType, true)) {
                coinCountLayout.visibility = View.GONE
                return
            }
            // teamCurrencies must have an entry at teamIndex. A null entry makes the !! on the
            // next line throw.
            val currencies = contestItem?.teamCurrencies?.get(teamIndex)
            if (currencies?.currencyRequired!! <= 0L && currencies.discount <= 0L) {
                coinCountLayout.visibility = View.GONE
                return
            }
            coinCountLayout.visibility = View.VISIBLE
            coinRequiredText.text = currencies.currencyRequired.toString()
            // getDiscount and getEntryFee read the same teamIndex entry, so the struck-through
            // value is the undiscounted fee for this team.
            if (getDiscount() > 0L) {
                strikeThroughText.visibility = View.VISIBLE
                strikeThroughText.text = getEntryFee().toString()
                // The OR keeps the view's existing paint flags and adds strike-through.
                strikeThroughText.paintFlags = strikeThroughText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                return
            }
            strikeThroughText.visibility = View.GONE
            return
        }
        fabIconLayout.visibility = View.GONE
    }

    /**
     * Reads addonStatus, not matchStatus. The badge shows for every parsed status except OPEN and
     * LOCKED; the status text is shown as it is and the dot's colour is picked per status. Only
     * LIVE blinks. For example, a status parsed as DELAYED shows the badge with the orange-named
     * colour and stops any blink.
     */
    private fun updateLiveNowStatus() {
        if (contestItem == null || contestItem?.match == null) {
            liveNowLayout.visibility = View.INVISIBLE
        } else {
            val parsedContestStatus = Utilities.parseStatusType(contestItem?.match?.addonStatus)
            // An addonStatus that parses to null leaves the badge hidden, just like OPEN and
            // LOCKED do.
            if (parsedContestStatus != null && parsedContestStatus != MatchStatusType.OPEN && parsedContestStatus != MatchStatusType.LOCKED) {
                liveNowLayout.visibility = View.VISIBLE
                liveText.text = contestItem?.match?.addonStatus
                if (parsedContestStatus == MatchStatusType.LIVE) {
                    liveStatusColor.background.setColorFilter(
                        ContextCompat.getColor(this, R.color.color_f73017),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    Utilities.startBlinkAnimation(liveStatusColor)
                } else {
                    when (parsedContestStatus) {
                        MatchStatusType.RESULT -> liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(this, R.color.color_22b73c),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        MatchStatusType.NO_RESULT -> liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(this, R.color.color_979797),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        MatchStatusType.DELAYED -> liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(this, R.color.color_ffa12e),
                            PorterDuff.Mode.SRC_ATOP
                        )
                        else -> liveStatusColor.background.setColorFilter(
                            ContextCompat.getColor(this, R.color.color_2eb5ff),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    }
                    Utilities.clearViewAnimation(liveStatusColor)
                }
            } else {
                liveNowLayout.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * All three must hold: the user has not ticked "don't show", the rules give a non-zero bonus
     * for this match type, and bindMatch recorded a winner. When there is no winner, bindMatch
     * stores an empty name, and this returns false.
     */
    private fun shouldShowWinningUpdate(matchType: String?): Boolean {
        val dontShow = AppPreferences.getInstance().getBooleanValue(this, "winningUpdateDontShow")
        val bonus = getWinningTeamBonus(matchType)
        return !dontShow && bonus != 0 && Utilities.hasText(winnerTeamName)
    }

    /**
     * Builds the download address as base + fileName + "." + extension from the player rules. For
     * example, base ".../lb/", name "x9" and extension "csv" give ".../lb/x9.csv". The file title
     * is the leaderboard prefix plus the two team aliases joined by the "vs" text, and the current
     * time goes to the download task with it.
     */
    private fun downloadLeaderboardFile(fileName: String?) {
        if (Utils.getPlayerRules() != null) {
            val fileDownloadUrl = Utils.getPlayerRules().fileDownloadUrl
            val url = fileDownloadUrl + fileName + "." + Utils.getPlayerRules().fileDownloadExtn
            if (url.isNotEmpty()) {
                val title = getString(R.string.leaderboard_underscore_text) + contestItem?.match?.team1?.alias +
                        getString(R.string.vs_text) + contestItem?.match?.team2?.alias
                FileDownloadTask(this, title, System.currentTimeMillis()).execute(url)
            } else {
                ToastUtils.showCenteredShortCustomToast(
                    LanriBexApplication.getAppContext(),
                    R.layout.custom_fail_toast,
                    getString(R.string.something_went_wrong)
                )
            }
        } else {
            // When the player rules are not loaded yet, the user is told that the download is not
            // available.
            ToastUtils.showCenteredShortCustomToast(
                LanriBexApplication.getAppContext(),
                R.layout.custom_fail_toast,
                getString(R.string.leaderboard_download_not_available_now)
            )
        }
    }

    /**
     * TEST and ODI are matched without case, and every other match type takes the T20 bonus. The
     * result is 0 while the player rules are not loaded, so shouldShowWinningUpdate then returns
     * false.
     */
    private fun getWinningTeamBonus(matchType: String?): Int {
        var win = 0
        if (Utils.getPlayerRules() != null) {
            when {
                "TEST".equals(matchType, ignoreCase = true) -> win = Utils.getPlayerRules().winningTeamBonusTest
                "ODI".equals(matchType, ignoreCase = true) -> win = Utils.getPlayerRules().winningTeamBonusOdi
                else -> win = Utils.getPlayerRules().winningTeamBonusT20
            }
        }
        return win
    }

    override fun isJoined(): Boolean {
        return mTeamLocked
    }

    /**
     * Undiscounted price of the team at teamIndex. It throws when teamCurrencies or that entry is
     * missing.
     */
    override fun getEntryFee(): Long {
        val teamCurrencies = contestItem?.teamCurrencies
        return teamCurrencies?.get(teamIndex)?.initialCurrency!!
    }

    /**
     * Callers need coordinatorLayout to be set; the !! throws while it is null.
     */
    override fun requireCoordinator(): CoordinatorLayout {
        return coordinatorLayout!!
    }

    /**
     * The edit item starts hidden. Keeping the menu in optionsMenu lets other code show it later.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_setting, menu)
        optionsMenu = menu
        val item = optionsMenu?.findItem(R.id.action_edit)
        item?.isVisible = false
        return true
    }

    /**
     * Shows the required currency for the team at teamIndex. When there is a discount, it also
     * shows the full fee struck through; here the paint flags are replaced by strike-through alone
     * rather than OR'd.
     */
    override fun updateCoinsView() {
        savedTeamsLayout?.visibility = View.VISIBLE
        val requiredCurrency = getTeamRequiredCurrency()
        entryCoinText?.text = "" + requiredCurrency
        if (getDiscount() > 0L) {
            originalCoinText?.visibility = View.VISIBLE
            originalCoinText?.text = "" + getEntryFee()
            originalCoinText?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            originalCoinText?.visibility = View.GONE
        }
    }

    /**
     * Indefinite snackbar saying that storage access is needed for sharing. Its Settings action
     * opens this app's system details page, where permissions can be granted.
     */
    override fun onNavigate() {
        val snackbar = Snackbar.make(
            requireCoordinator(),
            getString(
                R.string.permission_msg_storage_share,
                getString(R.string.app_name)
            ), Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(resources.getString(R.string.settings), object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", "com.lanribex", null)
                startActivity(intent)
            }
        })

        val snackbarView = snackbar.view
        val action = snackbarView.findViewById<View>(R.id.snackbar_action) as TextView
        action.setTypeface(null, Typeface.BOLD)
        action.setTextColor(resources.getColor(R.color.color_3b99fc))
        snackbar.show()
    }

    /**
     * Falls back to an empty string while no database name has been set.
     */
    override fun getFirebaseDbName(): String {
        if (mFirebaseDBName != null) {
            return mFirebaseDBName!!
        }
        return ""
    }

    override fun onRefreshContent() {
        refreshContestData()
    }

    override fun isFabVisible(): Boolean {
        return fabIconLayout.visibility == View.VISIBLE
    }

    /**
     * Falls back to an empty string while no database path has been set.
     */
    override fun getFirebaseDbPath(): String {
        if (mFirebaseDBPath != null) {
            return mFirebaseDBPath!!
        }
        return ""
    }

    override fun getMaxTeams(): Int {
        return maxTeamsLimit
    }

    /**
     * An ad is requested only when the flag is set and AdEligibility accepts the league coins, the
     * stored firstTeamCreated flag and the remote config. The remote config must be set, because
     * it is read with !!. When the check fails, the flag stays set, so a later call can try again.
     */
    fun showInterstitialAd() {
        if (showInterstitial) {
            val firstTeamCreated = AppPreferences.getInstance()
                .getBooleanValue(LanriBexApplication.getAppContext(), "firstTeamCreated")
            if (AdEligibility.isInterstitialEligible(leagueCoin, firstTeamCreated, mFirebaseRemoteConfig!!)) {
                AdLoader.loadAd(
                    LanriBexApplication.getAppContext(),
                    this,
                    AdType.INTERSTITIAL,
                    mFirebaseRemoteConfig!!,
                    0,
                    leagueCoin
                ).setAdShowListener(PowerUpsActivity.AdStateListener())
                val eventMap = HashMap<String, Any?>()
                eventMap["type"] = "Interstitial"
                // The "Ad View" event is sent when the ad is requested, not when it is shown.
                Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Ad View", eventMap)
                showInterstitial = false
            }
        }
    }

    /**
     * Allows the header to collapse and to be dragged, but only while the bottom info bar is
     * absent or not visible. restrictAppBarScroll undoes this by setting a drag callback that
     * refuses drags.
     */
    override fun enableAppBarScroll() {
        if (bottomInfoLayout == null || bottomInfoLayout?.visibility != View.VISIBLE) {
            val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            val appBarLayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val appBarLayoutBehaviour = appBarLayoutParams.behavior as AppBarLayout.Behavior?
            appBarLayoutBehaviour?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }
    }

    fun clearCountDown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops further ticks from writing to lockTime after the
        // screen is gone. onFinish also checks isDestroyed.
        clearCountDown()
        super.onDestroy()
    }

    /**
     * Skips the call while a previous abandoned dialog is still showing, and when the activity is
     * finishing. PRIVATE contests hide the second description. P2P and celebrity leagues get their
     * own text, and every other league keeps the layout's default text.
     */
    fun showAbandonedDialog(leagueType: String?) {
        if (abandonedDialog == null || !abandonedDialog!!.isShowing) {
            if (!isFinishing) {
                abandonedDialog = Dialog(this@ContestLeaderboardActivity, R.style.ProgressDialog)
                abandonedDialog?.setContentView(R.layout.match_abandoned_dialog)
                val window = abandonedDialog?.window
                window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                abandonedDialog?.show()
                val okButton = abandonedDialog?.findViewById<ButtonAvenirNextBold>(R.id.got_it_button)
                val description = abandonedDialog?.findViewById<TextViewAvenirNextMedium>(R.id.desc2)

                if ("PRIVATE".equals(leagueType, ignoreCase = true)) {
                    description?.visibility = View.GONE
                } else {
                    description?.visibility = View.VISIBLE
                    if ("P2PLEAGUE".equals(leagueType, ignoreCase = true) || "CELEBRITYLEAGUE".equals(
                            leagueType,
                            ignoreCase = true
                        )
                    ) {
                        description?.text = getString(R.string.match_abandoned_description_p2p)
                    }
                }
                okButton?.setOnClickListener { abandonedDialog?.cancel() }
            }
        }
    }

    /**
     * Starts the join flow with the current contest, and does nothing while no contest is loaded.
     */
    fun joinSelectedContest() {
        val item = contestItem
        if (item != null) {
            onContestSelected(item)
        }
    }

    /**
     * Must be called before bindMatch, and before the card and share bindings, since they all read
     * contestStatus.
     */
    fun setContestStatus(contestStatus: String?) {
        this.contestStatus = Utilities.parseMatchStatusSafe(contestStatus)
    }

    /**
     * For example, taps at 5000 ms and 5600 ms of elapsed realtime: the second tap is swallowed,
     * and returning true marks it as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return true
        }
        lastClickTime = SystemClock.elapsedRealtime()
        if (item.itemId == R.id.action_edit) {
            openEditContest()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setCelbParent(view: View?) {
        celbParent = view
    }

    /**
     * The fragment registered last replaces any earlier one. lockMatch and showNoTeamsState notify
     * it.
     */
    fun registerLeaderBoardFragment(leaderBoardFragmentInterface: LifecycleCallback) {
        this.leaderBoardFragmentInterface = leaderBoardFragmentInterface
    }

    fun registerCumulativeFragment(cumulativeFragmentInterface: ClickCallback) {
        this.cumulativeFragmentInterface = cumulativeFragmentInterface
    }

    /**
     * Dragging is always refused. With collapseEnabled true the toolbar keeps plain SCROLL;
     * otherwise it gets only SNAP.
     */
    override fun restrictAppBarScroll() {
        if (collapseEnabled == true) {
            val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        } else {
            val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
        val appBarLayoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val appBarLayoutBehaviour = appBarLayoutParams.behavior as AppBarLayout.Behavior?
        appBarLayoutBehaviour?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }

    /**
     * Share text: contest code, join invitation, both full team names and an app tag. When the
     * contest has a link, an "or use link" phrase is added and the link goes to the dialog
     * separately; otherwise the link is empty. The player rules' share image is used when it
     * exists; otherwise the dialog gets null.
     */
    fun shareContestCode(contestCode: String?) {
        val match = contestItem?.match
        var shareText = getString(R.string.use_contest_code_text) + " " + contestCode + " " +
                getString(R.string.to_join_my_private_contest_text) + " " + match?.team1?.name + " " +
                getString(R.string.vs_text) + " " + match?.team2?.name + " " + getString(R.string.on_lanribex_text)
        val link: String
        if (contestItem?.branchLink != null) {
            shareText = shareText + " " + getString(R.string.or_use_link_text)
            link = contestItem?.branchLink.toString()
        } else {
            link = ""
        }
        if (Utils.getPlayerRules() != null && Utils.getPlayerRules().privateContestShareImage != null) {
            val privateContestShareImage = Utils.getPlayerRules().privateContestShareImage
            val shareDialog = ShareDialog(this, privateContestShareImage, shareText, link, contestCode)
            shareDialog.show()
            return
        }
        val shareDialog = ShareDialog(this, null, shareText, link, contestCode)
        shareDialog.show()
    }

    override fun requireSavedTeamsLayout(): LinearLayout {
        return savedTeamsLayout!!
    }

    /**
     * Team 1 fills the first and third score rows and team 2 the second and fourth, so each team
     * owns two rows in batting order. matchType "test" is matched without case.
     */
    private fun setInningsScores(match: Match?) {
        val team1Scores = ArrayList<TextViewAvenirNextBold>()
        team1Scores.add(inning1Score)
        team1Scores.add(inning3Score)
        val team2Scores = ArrayList<TextViewAvenirNextBold>()
        team2Scores.add(inning2Score)
        team2Scores.add(inning4Score)
        val isTest = match?.matchType != null && match.matchType.equals("test", true)
        setTeamInnings(match?.team1?.innings, team1Scores, team1Name, isTest)
        setTeamInnings(match?.team2?.innings, team2Scores, team2Name, isTest)
    }

    override fun onResult() {
        refreshContestData()
    }

    /**
     * bindMatch first reorders the teams so the team that batted first is shown as team 1. Then it
     * sets the names and logos; a logo loads only when an image URL is present and keeps the
     * default drawable as placeholder. After the OPEN/LOCKED split, the live badge is always
     * refreshed last.
     */
    fun bindMatch(match: Match) {
        orderTeamsByBattingFirst(match)
        val team1 = match.team1
        val team2 = match.team2
        team1Name.text = team1?.name
        team2Name.text = team2?.name
        if (Utilities.hasText(team1?.image)) {
            Picasso.get().load(team1?.image).placeholder(R.drawable.default_team_logo).into(team1Icon)
        }
        if (Utilities.hasText(team2?.image)) {
            Picasso.get().load(team2?.image).placeholder(R.drawable.default_team_logo).into(team2Icon)
        }
        // Once the match is past lock, the scores show, the countdown stops, the add-team button
        // hides and the lock line shows the match update text instead of a timer.
        if (contestStatus != ContestStatus2.OPEN && contestStatus != ContestStatus2.LOCKED) {
            setScoreVisibility(View.VISIBLE, match)
            clearCountDown()
            fabIconLayout.visibility = View.GONE
            lockTime.text = match.matchUpdate
            // Winners are marked only for COMPLETED and CLOSED. LIVE and PROGRESS clear both
            // marks, and any other past-lock status leaves them as they were.
            if (contestStatus != ContestStatus2.LIVE && contestStatus != ContestStatus2.PROGRESS) {
                if (contestStatus == ContestStatus2.COMPLETED || contestStatus == ContestStatus2.CLOSED) {
                    if (team1 != null && team1.winner) {
                        winnerTeamName = team1.name
                        team1WinnerIcon.visibility = View.VISIBLE
                        team2WinnerIcon.visibility = View.GONE
                    } else if (team2 != null && team2.winner) {
                        winnerTeamName = team2.name
                        team2WinnerIcon.visibility = View.VISIBLE
                        team1WinnerIcon.visibility = View.GONE
                    } else {
                        team1WinnerIcon.visibility = View.GONE
                        team2WinnerIcon.visibility = View.GONE
                        winnerTeamName = ""
                    }
                }
            } else {
                team2WinnerIcon.visibility = View.GONE
                team1WinnerIcon.visibility = View.GONE
            }
            // A refund opens the abandoned-match dialog. showAbandonedDialog itself prevents a
            // second copy when bindMatch runs again.
            if (payoutStatus == AppUtils2.ContestOutcome.REFUND) {
                showAbandonedDialog(leagueType)
            }
            // Only a CLOSED contest also calls hitUerDetailAPI.
            if (contestStatus == ContestStatus2.CLOSED) {
                hitUerDetailAPI()
            }
            // totalWinners must be present in the contest details; the !! throws otherwise.
            val totalWinners = contestItem?.contestDetails?.totalWinners!!
            showWinningInfo(contestStatus, payoutStatus, mContestId, match.matchType, leagueType, totalWinners)
        } else {
            setScoreVisibility(View.GONE, match)
            // An OPEN or LOCKED contest hides the scores and counts down to the cutoff, or to the
            // start once the cutoff has passed, using the raw server time without the offset.
            startLockTimer(match.cutoffTime, match.startTime, false)
            team2WinnerIcon.visibility = View.GONE
            team1WinnerIcon.visibility = View.GONE
        }
        updateLiveNowStatus()
    }

    /**
     * Picks the rules page by league type and logs a screen event for it. Any type other than
     * PRIVATE, P2PLEAGUE or SUPERLEAGUE gets the mega contest page.
     */
    override fun openRules(leagueType: String?) {
        val url: String
        if ("PRIVATE".equals(leagueType, ignoreCase = true)) {
            Analytics.sendCategoryEvent(
                this,
                "Screen View",
                Analytics.Category.SCREEN,
                "Private Contest Rules",
                "Opens rules in private contest"
            )
            url = StaticPageUrls.privateContestPage
        } else if ("P2PLEAGUE".equals(leagueType, ignoreCase = true)) {
            Analytics.sendCategoryEvent(
                this,
                "Screen View",
                Analytics.Category.SCREEN,
                "Challenger Rules",
                "Opens rules of challenger league"
            )
            url = StaticPageUrls.challengerLeaguePage
        } else if ("SUPERLEAGUE".equals(leagueType, ignoreCase = true)) {
            Analytics.sendCategoryEvent(
                this,
                "Screen View",
                Analytics.Category.SCREEN,
                "Super League Contest Rules",
                "Opens rules in super league contest"
            )
            url = StaticPageUrls.superLeaguePage
        } else {
            Analytics.sendCategoryEvent(
                this,
                "Screen View",
                Analytics.Category.SCREEN,
                "Cash Contest Rules",
                "Opens rules in public contest"
            )
            url = StaticPageUrls.megaContestPage
        }
        // The "<lang>" token in the page path is replaced with the language preference, and the
        // theme is appended as a query. For example, the path "/<lang>/rules" with language "en"
        // and theme "dark" becomes base + "/en/rules?theme=dark".
        val urlVal = Utils.getWebBaseUrl() + url.replace(
            "<lang>",
            Utilities.getLanguagePreference(this)
        ) + "?theme=" + Utilities.getThemePreference(this)
        Utils.getInstance().openUrlInBrowser(this, urlVal)
    }

    /**
     * Returns the invite button and throws while it is unset.
     */
    override fun getEmptyStateStubValue(): ButtonAvenirNextBold {
        return inviteButton!!
    }

    /**
     * Discount of the team at teamIndex. It throws when teamCurrencies or that entry is missing.
     */
    override fun getDiscount(): Long {
        val teamCurrencies = contestItem?.teamCurrencies
        return teamCurrencies?.get(teamIndex)?.discount!!
    }

    /**
     * Shows nothing while a previous bonus dialog is still showing or the activity is finishing.
     * desc1 shows the bonus for this match type. desc2 explains when winnings are credited: a
     * celebrity text for celebrity leagues, a text with the winner count for other leagues, and no
     * text for private contests.
     */
    private fun showWinningBonusDialog(matchType: String?, leagueType: String?, totalWinners: Int) {
        if (winningBonusDialog != null && winningBonusDialog!!.isShowing) {
            return
        }
        val bonus = getWinningTeamBonus(matchType)
        if (!isFinishing) {
            winningBonusDialog = Dialog(this, R.style.ProgressDialog)
            winningBonusDialog?.setContentView(R.layout.winning_team_bonus_dialog)
            winningBonusDialog?.window?.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            winningBonusDialog?.show()
            val title = winningBonusDialog?.findViewById<TextViewAvenirNextBold>(R.id.title)
            title?.text = getString(R.string.winning_update_title)
            val desc1 = winningBonusDialog?.findViewById<TextViewAvenirNextMedium>(R.id.desc1)
            desc1?.text = getString(R.string.winning_update_desc1, bonus)
            val desc2 = winningBonusDialog?.findViewById<TextViewAvenirNextMedium>(R.id.desc2)
            val dontShowLayout = winningBonusDialog?.findViewById<LinearLayout>(R.id.dont_show)
            val checkbox = winningBonusDialog?.findViewById<ImageView>(R.id.checkbox)
            val gotItButton = winningBonusDialog?.findViewById<ButtonAvenirNextBold>(R.id.got_it_button)
            if ("PRIVATE".equals(leagueType, true)) {
                desc2?.visibility = View.GONE
            } else {
                desc2?.visibility = View.VISIBLE
                val creditText = if ("CELEBRITYLEAGUE".equals(leagueType, true)) {
                    getString(R.string.winning_amount_credit_celeb)
                } else {
                    getString(R.string.winning_amount_credit, totalWinners)
                }
                desc2?.text = creditText
            }
            // The tag starts at 0, unticked, on every new dialog, whatever the preference holds.
            // Each tap flips it between 0 and 1, swaps the checkbox drawable and writes
            // "winningUpdateDontShow" to match.
            dontShowLayout?.tag = 0
            if (dontShowLayout != null) {
                // The tag holds the "don't show again" checkbox state
                dontShowLayout.setOnClickListener {
                    if (dontShowLayout.tag as Int == 1) {
                        dontShowLayout.tag = 0
                        checkbox?.setBackgroundResource(R.drawable.radio_unselected_old)
                        AppPreferences.getInstance().putBoolean(this, "winningUpdateDontShow", false)
                    } else {
                        dontShowLayout.tag = 1
                        checkbox?.setBackgroundResource(R.drawable.blue_circle_bg)
                        AppPreferences.getInstance().putBoolean(this, "winningUpdateDontShow", true)
                    }
                }
            }
            gotItButton?.setOnClickListener { winningBonusDialog?.cancel() }
        }
    }

    /**
     * Called after a contest is joined. It sets the global joined flag, asks the subclass to
     * refresh, and reloads the league type and super-team coins from the launching intent. When
     * the ad rules call for it at this teamIndex, it marks the intent and the activity for an
     * interstitial and requests one immediately.
     */
    override fun onContestData(contestData: ContestData?) {
        JoinFlags.contestJoined = true
        refreshContestData()
        leagueType = intent.getStringExtra("leagueType")

        if (intent.hasExtra("coinRequiredForSuperTeams")) {
            leagueCoin = intent.getLongExtra("coinRequiredForSuperTeams", 0L)
        }
        intent.getLongExtra("teamId", -1L)
        if (Utilities.isShowAdrequired(teamIndex, contestItem?.adTypeResponse)) {
            intent.putExtra("showInterstitial", true)
            showInterstitial = true
            showInterstitialAd()
        }
    }

    /**
     * Returns 0 when the contest has no currency list. With a list, teamIndex must be inside it.
     */
    override fun getTeamRequiredCurrency(): Long {
        val teamCurrencies = contestItem?.teamCurrencies
        if (teamCurrencies != null) {
            return teamCurrencies[teamIndex].currencyRequired
        }
        return 0L
    }

    /**
     * Nothing is shown for private contests. The stored acknowledged ids are read, and the
     * snackbar is skipped while one is already showing or after this contest's id has been
     * recorded. Tapping "got it" appends the id and a dot, and saves the string, so the snackbar
     * does not return for that contest.
     */
    private fun showInvite(leagueType1: String?, contestId: String?, totalWinners: Int) {
        AppLogger.logDebug("randomtag", "showSnackbarToRefreshData")
        if ("PRIVATE".equals(leagueType1, ignoreCase = true)) {
            return
        }

        val shownKeys = AppPreferences.getInstance().getStringOrNull(this, "isDisperseWinningAmountShown")
        dispersedAmountKey = shownKeys
        if (shownKeys != null) {
            // contestId must be non-null once any ids are stored; the !! throws otherwise.
            winningAmountShown = shownKeys.contains(contestId!!)
        }
        if ((snackbar != null && snackbar!!.isShown) || winningAmountShown) {
            return
        }
        val message = if ("CELEBRITYLEAGUE".equals(leagueType1, true)) {
            getString(R.string.winning_amount_credit_celeb)
        } else {
            getString(R.string.winning_amount_credit, totalWinners)
        }
        val newSnackbar = Snackbar.make(coordinatorLayout!!, message, Snackbar.LENGTH_INDEFINITE)
        newSnackbar.setAction(resources.getString(R.string.got_it_text)) {
            dispersedAmountKey = dispersedAmountKey + contestId + "."
            AppPreferences.getInstance().putString(this, "isDisperseWinningAmountShown", dispersedAmountKey)
        }
        snackbar = newSnackbar
        val action = snackbar?.view?.findViewById<View>(R.id.snackbar_action) as TextView
        action.setTypeface(null, Typeface.BOLD)
        action.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc))
        snackbar?.show()
    }

    // Keeps the team that batted first as team 1
    fun orderTeamsByBattingFirst(match: Match) {
        val team1 = match.team1
        val team2 = match.team2
        if (match.battedFirst != 0L) {
            if (match.battedFirst == match.team1?.id) {
                match.team1 = team1
                match.team2 = team2
            } else if (match.battedFirst == match.team2?.id) {
                match.team2 = team1
                match.team1 = team2
            }
        }
    }

    /**
     * True only for a count of exactly 1 while the contest is past OPEN. A null count gives false.
     */
    override fun isLeaderboardUnlocked(count: Int?): Boolean {
        return count != null && count == 1 && contestStatus != ContestStatus2.OPEN
    }

    /**
     * Opens the team preview with both team ids, the user's own avatar from preferences, and the
     * rank and rank rise. Super leagues send a flag instead of the team name. The match id is sent
     * only while the contest is OPEN. The same request code is used in onPositionBucketClicked.
     */
    override fun onUserTeamClicked(userTeam: UserTeams) {
        val userTeamId = userTeam.userTeamId
        val intent = Intent(this, TeamPreviewActivity::class.java)
        intent.putExtra("teamId", userTeamId)
        intent.putExtra("playerTeamId_1", contestItem?.match?.team1?.id)
        intent.putExtra("playerTeamId_2", contestItem?.match?.team2?.id)
        intent.putExtra("alias", userTeam.alias)
        intent.putExtra("avatar", AppPreferences.getInstance().getStringValue(this, "avatar"))
        intent.putExtra("rank", userTeam.rank)
        intent.putExtra("rankRise", userTeam.rise)
        if ("SUPERLEAGUE".equals(leagueType, true)) {
            intent.putExtra("isSuperContest", true)
        } else {
            intent.putExtra("teamName", userTeam.userTeamName)
        }
        intent.putExtra("matchStatus", contestItem?.match?.matchStatus)
        if (contestStatus == ContestStatus2.OPEN) {
            intent.putExtra("matchId", contestItem?.match?.id)
        }
        intent.putExtra("match", contestItem?.match)
        startActivityForResult(intent, 2005)
    }

    /**
     * With a bucket: points show once the contest is past lock. A CLOSED, non-refunded contest
     * shows the winner label, which is reworded and coloured only when the celebrity leads. The
     * celebrity's profile image is copied onto the bucket so that the team preview can later show
     * it. The view-team tag carries the bucket, or null.
     */
    private fun bindCelebrityCard(bucket: PositionBucket?, isLeading: Boolean) {
        val celebrityLeague = contestItem?.match?.celebrityLeague
        if (bucket != null) {
            if (contestStatus != ContestStatus2.OPEN && contestStatus != ContestStatus2.LOCKED) {
                celebPointsText?.visibility = View.VISIBLE
                celebPointsText?.text = bucket.points.toString()
            }
            if (contestStatus == ContestStatus2.CLOSED && payoutStatus != AppUtils2.ContestOutcome.REFUND) {
                if (isLeading) {
                    celebWinnerText?.text = getString(R.string.winner_small_only_text)
                    celebWinnerText?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
                }
                celebWinnerText?.visibility = View.VISIBLE
            }
            bucket.profileImage = celebrityLeague?.celebrityProfileImage
        }
        celebNameText?.text = celebrityLeague?.shortName
        celebViewTeamText?.tag = bucket
        // An empty or missing profile image shows the generic avatar instead of asking Picasso to
        // load it.
        if (TextUtils.isEmpty(celebrityLeague?.celebrityProfileImage)) {
            celebAvatar?.setImageResource(R.drawable.generic_user)
        } else {
            Picasso.get().load(celebrityLeague?.celebrityProfileImage)
                .placeholder(R.drawable.generic_user).into(celebAvatar)
        }
        if (isLeading) {
            rankArrowIcon?.visibility = View.VISIBLE
            rankArrowIcon?.setImageResource(R.drawable.ic_assets_icon_rank_down)
        }
        celebViewTeamText?.visibility = View.VISIBLE
        // While OPEN, the view-team link uses the faded variant of the link colour; later it uses
        // the full colour.
        if (contestStatus == ContestStatus2.OPEN) {
            celebViewTeamText?.setTextColor(ContextCompat.getColor(this, R.color.color_503b99fc))
        } else {
            celebViewTeamText?.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc))
        }
    }

    /**
     * The viewer's own teams show the avatar stored in preferences; other teams show the bucket's
     * profile image, which bindCelebrityCard fills for the celebrity. The match id is passed only
     * for the viewer's own team while the contest is OPEN. The league-type check ignores case, so
     * "CELEBRITYLEAGUE" also adds the celebrity-team flag.
     */
    override fun onPositionBucketClicked(positionBucket: PositionBucket, isCelebrityLeague: Boolean, isCelebTeam: Boolean) {
        val userTeamId = positionBucket.userTeamId
        val intent = Intent(this, TeamPreviewActivity::class.java)
        intent.putExtra("teamId", userTeamId)
        intent.putExtra("playerTeamId_1", contestItem?.match?.team1?.id)
        intent.putExtra("playerTeamId_2", contestItem?.match?.team2?.id)
        intent.putExtra("alias", positionBucket.alias)
        val userUniqueId = AppPreferences.getInstance().getStringValue(this, "userUniqueId")
        val avatar = AppPreferences.getInstance().getStringValue(this, "avatar")
        if (userUniqueId.equals(positionBucket.userId, true)) {
            intent.putExtra("avatar", avatar)
        } else {
            intent.putExtra("avatar", positionBucket.profileImage)
        }
        intent.putExtra("rank", positionBucket.rank)
        intent.putExtra("rankRise", positionBucket.rise)
        if ("SUPERLEAGUE".equals(leagueType, true)) {
            intent.putExtra("isSuperContest", true)
        } else {
            intent.putExtra("teamName", positionBucket.userTeamName)
        }
        intent.putExtra("matchStatus", contestItem?.match?.matchStatus)
        if (contestStatus == ContestStatus2.OPEN && userUniqueId.equals(positionBucket.userId, true)) {
            intent.putExtra("matchId", contestItem?.match?.id)
        }
        intent.putExtra("match", contestItem?.match)
        intent.putExtra("celebrityLeague", isCelebrityLeague)
        if ("celebrityLeague".equals(leagueType, true)) {
            intent.putExtra("isCelebTeam", isCelebTeam)
        }
        startActivityForResult(intent, 2005)
    }

    // Builds the user's team list from the first bucket when the server did not send it
    private fun addUserTeamIfMissing(list: List<PositionBucket>?) {
        // The list must hold at least one bucket, and that bucket's coin and gem rewards must be
        // non-null, or this throws. A list whose first bucket already has myUserTeams is left
        // unchanged.
        if (list?.get(0)?.myUserTeams == null) {
            val userTeam = UserTeams()
            val bucket = list?.get(0)
            userTeam.rewardCash = bucket?.rewardCash
            userTeam.rewardCoin = bucket?.rewardCoin!!
            userTeam.rewardGems = bucket?.rewardGems!!
            userTeam.rank = bucket!!.rank
            userTeam.rewardMerchandise = bucket.rewardMerchandise
            userTeam.userTeamName = bucket.userTeamName
            val userTeams = ArrayList<UserTeams>()
            userTeams.add(userTeam)
            list!![0].myUserTeams = userTeams
        }
    }

    /**
     * A refund always hides the share button. CLOSED sets it up as closed. LIVE, PROGRESS and
     * COMPLETED set it up as in progress, and every other status hides it.
     */
    private fun updateShareFab(list: List<PositionBucket>?, leagueType: String?, merchandiseSignature: String?) {
        if (payoutStatus == AppUtils2.ContestOutcome.REFUND) {
            shareFab.hide()
            return
        }
        if (contestStatus == ContestStatus2.CLOSED) {
            isMatchClosed = true
            setupShareFab(list, leagueType, isMatchClosed == true, merchandiseSignature)
        } else if (contestStatus != ContestStatus2.LIVE && contestStatus != ContestStatus2.PROGRESS &&
            contestStatus != ContestStatus2.COMPLETED
        ) {
            shareFab.hide()
        } else {
            isMatchClosed = false
            setupShareFab(list, leagueType, isMatchClosed, merchandiseSignature)
        }
    }

    /**
     * Adds up the cash, coins and gems over all buckets and joins their merchandise names with
     * spaces. Any non-zero reward switches the title and description to the "win" wording. For
     * example, buckets with cash 50.0 and 0.0 and coins 0 and 20 give totalWinnings 50.0 and
     * totalCoins 20, and "won" is "yes". Gems and merchandise do not count toward "won". The rank
     * text comes from the first bucket. The match id is saved so the automatic share in
     * onLeaderboardLoaded does not repeat for this match.
     */
    private fun shareSuperLeagueResult(list: List<PositionBucket>, isAuto: Boolean, merchandiseSignature: String?) {
        val shareDialogHelper = ShareDialogHelper(this, this)
        val shareResultDto = ShareResultDtoKt()
        shareResultDto.isSuperLeague = true
        val referralLink = AppPreferences.getInstance().getStringValue(this, "referralLink")
        val team1 = contestItem?.match?.team1
        val team2 = contestItem?.match?.team2
        val teamVsText = team1?.alias + " " + getString(R.string.vs_text) + " " + team2?.alias
        val matchType = getString(R.string.super_league_text)
        val matchTypeEnglish = getString(R.string.super_league_english)
        val teamRankList = ArrayList<TeamRank>()
        var totalWinnings = 0.0
        var merchandise = ""
        var title: String? = null
        var desc: String? = null
        var totalCoins = 0L
        var totalGems = 0
        for (bucket in list) {
            val bucketRewardCash = bucket.rewardCash ?: 0.0
            if (bucketRewardCash != 0.0) {
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
                totalWinnings += bucketRewardCash
            }
            if (bucket.rewardCoin != 0L) {
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
                totalCoins += bucket.rewardCoin
            }
            if (bucket.rewardGems != 0) {
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
                totalGems += bucket.rewardGems
            }
            if (!TextUtils.isEmpty(bucket.rewardMerchandise)) {
                merchandise = merchandise + " " + bucket.rewardMerchandise!!
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
            }
            teamRankList.add(TeamRank(bucket.rank, bucket.userTeamName))
        }
        // When no bucket had a reward, the title and description fall back to the "not won"
        // wording.
        val finalTitle = title ?: getString(R.string.share_result_title_not_win_text)
        val finalDesc = desc ?: getString(R.string.share_result_desc_not_win_text)
        val rankText = Utilities.getOrdinalNumber(list[0].rank)
        val shareResultOnUi =
            getString(R.string.share_result_on_ui_super_not_win_text, rankText, teamVsText, matchTypeEnglish)
        val socialText =
            getString(R.string.share_result_on_social_not_win_text, rankText, teamVsText, matchTypeEnglish)
        val shareResultOnSocial = socialText + " " + referralLink
        shareResultDto.title = finalTitle
        shareResultDto.desc = finalDesc
        val avatar = AppPreferences.getInstance().getStringValue(this, "avatar")
        val alias = AppPreferences.getInstance().getStringValue(this, "alias")
        shareResultDto.avatar = avatar
        shareResultDto.alias = alias
        shareResultDto.teamRankList = teamRankList
        // teamCount must be present; the !! throws otherwise.
        shareResultDto.totalTeams = contestItem?.teamCount!!
        shareResultDto.totalWinnings = totalWinnings
        shareResultDto.totalCoins = totalCoins
        shareResultDto.totalGems = totalGems
        shareResultDto.team1 = team1
        shareResultDto.team2 = team2
        shareResultDto.shareResultOnUI = shareResultOnUi
        shareResultDto.shareResultOnSocial = shareResultOnSocial
        shareResultDto.setMerchWon(!TextUtils.isEmpty(merchandise))
        shareResultDto.merchSigned = merchandise + " " + merchandiseSignature
        val eventMap = HashMap<String, Any?>()
        eventMap["screen"] = "Share Results"
        eventMap["contestId"] = contestItem?.contestCode.toString()
        eventMap["matchId"] = contestItem?.match?.id.toString()
        eventMap["tournamentId"] = contestItem?.match?.tournamentId.toString()
        eventMap["type"] = "superleague"
        eventMap["invoked"] = if (isAuto) "auto" else "manual"
        eventMap["won"] = if (totalWinnings + totalCoins > 0) "yes" else "no"
        Analytics.sendAnalyticsData(applicationContext, "Screen View", eventMap)
        shareDialogHelper.showContestShareDialog(shareResultDto, isAuto)
        AppPreferences.getInstance().putString(this, "shareResultDialog", "" + contestItem?.match?.id)
    }

    /**
     * The last server time seen and the elapsed-realtime moment it was first seen;
     * elapsedSinceServerTime uses the pair.
     */
    private var serverTimeSeen: Long? = null
    private var serverTimeSeenAt: Long = 0L

    // Milliseconds passed on this device since the given server time was first seen
    private fun elapsedSinceServerTime(serverTime: Long): Long {
        // Elapsed realtime is not affected by changes to the wall clock. The reference resets only
        // when a different server time arrives. For example, a server time first seen at 50,000 ms
        // and asked about again at 53,000 ms gives 3000.
        if (serverTimeSeen != serverTime) {
            serverTimeSeen = serverTime
            serverTimeSeenAt = SystemClock.elapsedRealtime()
        }
        return SystemClock.elapsedRealtime() - serverTimeSeenAt
    }

    /**
     * The current time is estimated as the contest's server time (passed through adjustToIst,
     * minus the offset when asked) plus the time passed on the device since it was seen. If the
     * cutoff is still ahead, the timer counts down to team lock. Otherwise, if the start is ahead,
     * it counts down to match start; if both have passed, no timer starts. For example, cutoff
     * minus now = 90,000 gives a 90-second lock countdown. The "showDaysInTimer" remote config
     * flag picks the display format.
     */
    fun startLockTimer(cutoffTime: Long, startTime: Long, useServerOffset: Boolean) {
        val showDays = mFirebaseRemoteConfig != null && mFirebaseRemoteConfig?.getBoolean("showDaysInTimer") == true
        val serverTime: Long
        if (useServerOffset) {
            serverTime = elapsedSinceServerTime(contestItem?.serverTime!!) + Utils.getInstance().adjustToIst(contestItem?.serverTime!! - serverTimeOffset)
        } else {
            serverTime = elapsedSinceServerTime(contestItem?.serverTime!!) + Utils.getInstance().adjustToIst(contestItem?.serverTime!!)
        }
        val cutoff = Utils.getInstance().adjustToIst(cutoffTime)
        val start = Utils.getInstance().adjustToIst(startTime)
        val timeToLock = cutoff - serverTime
        if (timeToLock > 0L) {
            startCountDown(timeToLock, showDays, false)
        } else {
            val timeToStart = start - serverTime
            if (timeToStart > 0L) {
                startCountDown(timeToStart, showDays, true)
            }
        }
    }

    /**
     * Ticks every second. When the timer finishes, it does nothing if the activity is destroyed;
     * otherwise it clears the text and locks the match only if the contest is still OPEN. The
     * start countdown begins after the contest is locked, so when it ends it only clears the text.
     */
    private fun startCountDown(millis: Long, showDays: Boolean, isMatchStart: Boolean) {
        clearCountDown()
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onFinish() {
                AppLogger.logDebug("RevampLog", "setCountDownTimer onFinish")
                if (isDestroyed) {
                    AppLogger.logDebug("RevampLog", "setCountDownTimer onFinish returning")
                    return
                }
                lockTime.text = ""
                if (contestStatus == ContestStatus2.OPEN) {
                    lockMatch()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                val text: String
                // Four formats. With showDays on, the text shows days when at least one full day
                // remains and hours:minutes:seconds otherwise. With showDays off, it always uses
                // the clock format. The lock and start countdowns each use their own lead text.
                if (isMatchStart && showDays) {
                    text = if (Utilities.millisToDaysCount(millisUntilFinished) > 0L) {
                        getString(R.string.match_start_in_text, Utilities.formatCountdownDays(millisUntilFinished))
                    } else {
                        getString(R.string.match_start_in_text, Utilities.formatCountdownHms(millisUntilFinished))
                    }
                } else if (isMatchStart && !showDays) {
                    text = getString(R.string.match_start_in_text, Utilities.formatClockTime(millisUntilFinished))
                } else if (!isMatchStart && showDays) {
                    text = if (Utilities.millisToDaysCount(millisUntilFinished) > 0L) {
                        getString(R.string.team_lock_in_text, Utilities.formatCountdownDays(millisUntilFinished))
                    } else {
                        getString(R.string.team_lock_in_text, Utilities.formatCountdownHms(millisUntilFinished))
                    }
                } else {
                    text = getString(R.string.team_lock_in_text, Utilities.formatClockTime(millisUntilFinished))
                }
                // The two-argument fromHtml exists from API 24; older systems use the one-argument
                // form.
                if (Build.VERSION.SDK_INT >= 24) {
                    lockTime.text = Html.fromHtml(text, 0)
                } else {
                    lockTime.text = Html.fromHtml(text)
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Every row and name is reset to full opacity first, so setTeamInnings starts from a clean
     * state before it dims finished or pending innings.
     */
    private fun setScoreVisibility(visibility: Int, match: Match) {
        inning1Score.visibility = visibility
        inning2Score.visibility = visibility
        inning3Score.visibility = visibility
        inning4Score.visibility = visibility
        team1Name.alpha = 1.0f
        inning1Score.alpha = 1.0f
        inning3Score.alpha = 1.0f
        team2Name.alpha = 1.0f
        inning2Score.alpha = 1.0f
        inning4Score.alpha = 1.0f
        if (visibility == View.VISIBLE) {
            setInningsScores(match)
        }
    }

    /**
     * Fills at most two score rows for one team, because scoreViews holds two views and each
     * inning writes to scoreViews[i]. An inning that is batting shows the score and overs at full
     * opacity. A finished inning is dimmed until the contest is COMPLETED or CLOSED. An inning not
     * yet batted is dimmed and shows "did not bat" after a refund and "yet to bat" otherwise. A
     * team name dimmed by any inning stays dimmed unless a later inning sets it back to full.
     */
    private fun setTeamInnings(
        innings: List<Inning>?,
        scoreViews: List<TextViewAvenirNextBold>,
        teamName: TextViewAvenirNextBold,
        isTest: Boolean
    ) {
        if (innings != null && innings.size != 0) {
            for (i in 0 until innings.size) {
                val inning = innings[i]
                val state = inning.state
                val scoreText: String
                val oversText: String
                if (state.equals("BATTING", true)) {
                    scoreText = inning.score.toString()
                    oversText = " (" + String.format("%.1f", inning.overs) + ")"
                    scoreViews[i].alpha = 1.0f
                    teamName.alpha = 1.0f
                } else if (state.equals("BATTED", true)) {
                    // The first of two innings ends in " &" with no overs. For example, a team
                    // with innings [BATTED 250, BATTING 120 after 35.2 overs] shows "250 &" and
                    // "120 (35.2)".
                    if (innings.size == 2 && i == 0) {
                        scoreText = inning.score + " &"
                        oversText = ""
                    } else {
                        scoreText = inning.score.toString()
                        // A finished innings in a Test shows only its score; in other formats it
                        // also shows the overs to one decimal place.
                        oversText = if (!isTest) {
                            " (" + String.format("%.1f", inning.overs) + ")"
                        } else {
                            ""
                        }
                    }
                    if (contestStatus != ContestStatus2.COMPLETED && contestStatus != ContestStatus2.CLOSED) {
                        scoreViews[i].alpha = 0.6f
                        teamName.alpha = 0.6f
                    } else {
                        scoreViews[i].alpha = 1.0f
                        teamName.alpha = 1.0f
                    }
                } else {
                    // A pending second innings of two stays blank instead of saying "yet to bat".
                    scoreText = if (innings.size == 2 && i == 1) {
                        ""
                    } else if (payoutStatus == AppUtils2.ContestOutcome.REFUND) {
                        getString(R.string.did_not_bat_only_text)
                    } else {
                        getString(R.string.yet_to_bat_only_text_2)
                    }
                    scoreViews[i].alpha = 0.6f
                    teamName.alpha = 0.6f
                    oversText = ""
                }
                val text = getString(R.string.innings_score_overs_text, scoreText, oversText)
                if (Build.VERSION.SDK_INT >= 24) {
                    scoreViews[i].text = Html.fromHtml(text, 0)
                } else {
                    scoreViews[i].text = Html.fromHtml(text)
                }
                scoreViews[i].invalidate()
            }
            return
        }
        // A team without innings gets the status text in the first row and a cleared second row.
        val statusText = if (payoutStatus == AppUtils2.ContestOutcome.REFUND) {
            getString(R.string.did_not_bat_only_text)
        } else {
            getString(R.string.yet_to_bat_only_text_2)
        }
        val text = getString(R.string.innings_score_overs_text, statusText, "")
        if (Build.VERSION.SDK_INT >= 24) {
            scoreViews[0].text = Html.fromHtml(text, 0)
        } else {
            scoreViews[0].text = Html.fromHtml(text)
        }
        scoreViews[1].text = ""
        scoreViews[0].alpha = 0.6f
        teamName.alpha = 0.6f
    }

    /**
     * Asks for the storage-write permission through Dexter. When it is granted, the file
     * downloads. A permanent denial shows a snackbar that leads to the app settings, and an
     * ordinary denial shows nothing. When a rationale is due, the request simply continues without
     * one.
     */
    override fun downloadLeaderboard(tag: String?, fileName: String?) {
        Dexter.withActivity(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
            .withListener(object : PermissionListener {
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        val message = getString(
                            R.string.permission_msg_storage_leader,
                            getString(R.string.app_name)
                        )
                        showSettingsSnackbar(coordinatorLayout, message)
                    }
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    downloadLeaderboardFile(fileName)
                }

                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    token.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Every field copied here is read with !!, so the contest must carry all of them. While OPEN,
     * super leagues always go to team creation. Other leagues open the switch-team dialog when the
     * user has saved teams and go to creation otherwise. LOCKED shows a toast, and any other
     * status does nothing.
     */
    override fun onCreateTeamClicked(teamId: Long) {
        val contestLeagueType = contestItem?.leagueType!!
        val contestCode = contestItem?.contestCode!!
        val savedTeamCount = contestItem?.savedTeamCount!!
        val userTeamCountInMatch = contestItem?.userTeamCountInMatch!!
        val userTeamCount = contestItem?.userTeamCount!!
        val maxTeams = contestItem?.contestDetails?.maxTeams!!
        val cumulativeLeaderBoard = contestItem?.cumulativeLeaderBoard!!
        val teamCurrencies = contestItem?.teamCurrencies
        val createTeamOption = CreateTeamOptionDto(
            contestLeagueType, contestCode, savedTeamCount, userTeamCountInMatch, userTeamCount,
            maxTeams, cumulativeLeaderBoard, teamCurrencies, teamId, mFirebaseRemoteConfig,
            contestItem?.adTypeResponse
        )
        if (contestStatus == ContestStatus2.OPEN) {
            if ("SUPERLEAGUE".equals(leagueType, true)) {
                startCreateTeam(createTeamOption, true, teamId, contestItem?.match, false)
            } else {
                if (contestItem?.savedTeamCount!! > 0) {
                    switchTeam(createTeamOption, teamId, contestItem?.contestCode)
                } else {
                    startCreateTeam(createTeamOption, true, teamId, contestItem?.match, false)
                }
            }
        } else if (contestStatus == ContestStatus2.LOCKED) {
            ToastUtils.showToast(this, getString(R.string.after_team_locked_text))
        }
    }

    /**
     * Acts only on a COMPLETED contest that was not refunded. The bonus dialog takes priority when
     * shouldShowWinningUpdate allows it; otherwise showInvite may show the winnings-credit
     * snackbar.
     */
    private fun showWinningInfo(
        status: ContestStatus2?,
        payout: AppUtils2.ContestOutcome?,
        contestId: String?,
        matchType: String?,
        leagueType: String?,
        totalWinners: Int
    ) {
        if (status == ContestStatus2.COMPLETED && payout != AppUtils2.ContestOutcome.REFUND) {
            if (shouldShowWinningUpdate(matchType)) {
                showWinningBonusDialog(matchType, leagueType, totalWinners)
            } else {
                showInvite(leagueType, contestId, totalWinners)
            }
        }
    }

    /**
     * One bucket: if it is the viewer's, the user card is bound and the celebrity card gets no
     * data. If it is someone else's while the contest is OPEN, the cards hide and the no-teams
     * state shows; after OPEN, the user card shows "missed" against the celebrity. Two buckets:
     * the viewer's bucket may be at either index. Leading means strictly more points, so a tie
     * leads for neither. For example, 120 against 95 marks the user as leading. Lists longer than
     * two are ignored.
     */
    override fun onCelebrityLeaderboardLoaded(list: List<PositionBucket>?) {
        if (list != null && !list.isEmpty()) {
            if (list.size == 1) {
                if (getUserUniqueId().equals(list[0].userId, true)) {
                    if (celbParent == null || celbParent?.visibility != View.VISIBLE) {
                        celbParent?.visibility = View.VISIBLE
                    }
                    bindUserCard(list[0], false)
                    bindCelebrityCard(null, false)
                } else if (contestStatus == ContestStatus2.OPEN) {
                    celbParent?.visibility = View.GONE
                    showNoTeamsState()
                } else {
                    if (celbParent == null || celbParent?.visibility != View.VISIBLE) {
                        celbParent?.visibility = View.VISIBLE
                    }
                    bindUserCard(null, false)
                    bindCelebrityCard(list[0], false)
                    celebWinnerText?.visibility = View.GONE
                }
            } else if (list.size == 2) {
                if (getUserUniqueId().equals(list[0].userId, true)) {
                    bindUserCard(list[0], list[0].points > list[1].points)
                    bindCelebrityCard(list[1], list[1].points > list[0].points)
                    bindRankInfo(list[1], list[0].rank)
                } else {
                    bindUserCard(list[1], list[1].points > list[0].points)
                    bindCelebrityCard(list[0], list[0].points > list[1].points)
                    bindRankInfo(list[0], list[1].rank)
                }
                // Passing the celebrity league type lets onLeaderboardLoaded set up the share
                // button and the one-time automatic share for this head-to-head.
                onLeaderboardLoaded(list, "CELEBRITYLEAGUE", null)
                if (celbParent == null || celbParent?.visibility != View.VISIBLE) {
                    celbParent?.visibility = View.VISIBLE
                }
            }
        } else {
            // A null or empty list hides the cards. While OPEN, it also shows the no-teams state.
            celbParent?.visibility = View.GONE
            if (contestStatus == ContestStatus2.OPEN) {
                showNoTeamsState()
            }
        }
    }

    /**
     * The text starts with the merchandise name, then adds cash, coins and gems, each joined with
     * " + ". Coins and gems are written as placeholder words that bindUserCard later turns into
     * icons. For example, no merchandise, cash 100.0, 50 coins and no gems give the cash text + "
     * + 50 coinIconSpan". The bucket and its cash, coin and gem fields must not be null, because
     * they are read with !!.
     */
    fun getRewardText(bucket: PositionBucket?): String? {
        val rewardCash = bucket?.rewardCash
        val rewardCoin = bucket?.rewardCoin
        val rewardGems = bucket?.rewardGems
        var rewardText = bucket?.rewardMerchandise
        if (!TextUtils.isEmpty(rewardText)) {
            if (!TextUtils.isEmpty("")) {
                rewardText = " + " + rewardText
            }
        } else {
            rewardText = ""
        }
        if (rewardCash!! > 0) {
            if (TextUtils.isEmpty(rewardText)) {
                rewardText = getString(R.string.rupee_amount_variable, "" + rewardCash)
            } else {
                rewardText = rewardText + " + " + getString(R.string.rupee_amount_variable, "" + rewardCash)
            }
        }
        if (rewardCoin!! > 0L) {
            if (TextUtils.isEmpty(rewardText)) {
                rewardText = "$rewardCoin coinIconSpan"
            } else {
                rewardText = "$rewardText + $rewardCoin coinIconSpan"
            }
        }
        if (rewardGems!! > 0) {
            if (TextUtils.isEmpty(rewardText)) {
                rewardText = "$rewardGems gemsIconSpan"
            } else {
                rewardText = "$rewardText + $rewardGems gemsIconSpan"
            }
        }
        return rewardText
    }

    /**
     * The avatar comes from preferences, with the generic image when the value is empty. A null
     * bucket shows the "missed contest" text and hides the view-team link. With a bucket, the card
     * shows "You" plus the shortened team name, points and the share button once past lock, the
     * reward line, any refund, and on CLOSED either the crown (leading) or "better luck next
     * time".
     */
    private fun bindUserCard(bucket: PositionBucket?, isLeading: Boolean) {
        val avatar = AppPreferences.getInstance().getStringValue(this, "avatar")
        if (Utilities.hasText(avatar)) {
            Picasso.get().load(avatar).placeholder(R.drawable.generic_user).into(userAvatar)
        } else {
            userAvatar?.setImageResource(R.drawable.generic_user)
        }
        if (bucket == null) {
            userStatusText?.text = getString(R.string.missed_contest_title_text_2_line)
            userStatusText?.visibility = View.VISIBLE
            userViewTeamText?.visibility = View.GONE
        } else {
            val teamNameBuilder = StringBuilder(getString(R.string.you_text_team))
            val userTeamName = bucket.userTeamName
            if (Utilities.hasText(userTeamName)) {
                teamNameBuilder.append(" (")
                teamNameBuilder.append(Utils.shortenTeamName(userTeamName))
                teamNameBuilder.append(")")
            }
            userTeamNameText?.text = teamNameBuilder.toString()
            userViewTeamText?.tag = bucket
            if (contestStatus != ContestStatus2.OPEN && contestStatus != ContestStatus2.LOCKED) {
                userPointsText?.visibility = View.VISIBLE
                userPointsText?.text = bucket.points.toString()
                shareFab.show()
            }
            val rewardText = getRewardText(bucket)
            if (TextUtils.isEmpty(rewardText)) {
                userRewardText?.text = ""
                findViewById<View>(R.id.winner_left_celeb).visibility = View.GONE
            } else {
                // Replace the coin and gems placeholders with their icons
                val spannable = SpannableStringBuilder(rewardText)
                // Each placeholder word is 12 characters long, so the image span covers exactly
                // that word. Only the first occurrence of each word is replaced.
                val coinIndex = rewardText!!.indexOf("coinIconSpan")
                if (coinIndex != -1) {
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.coin_space)
                    spannable.setSpan(ImageSpan(this, bitmap, 0), coinIndex, coinIndex + 12, 18)
                }
                val gemsIndex = spannable.toString().indexOf("gemsIconSpan")
                if (gemsIndex != -1) {
                    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.gems_space)
                    spannable.setSpan(ImageSpan(this, bitmap, 0), gemsIndex, gemsIndex + 12, 18)
                }
                userRewardText?.setText(spannable, TextView.BufferType.SPANNABLE)
                findViewById<View>(R.id.winner_left_celeb).visibility = View.VISIBLE
            }
            // A non-zero refund is shown in refundText, which must be set when that happens.
            if (bucket.refundCoin != 0L) {
                setRefundText(refundText!!, bucket.refundCoin)
            }
            userViewTeamText?.visibility = View.VISIBLE
            userTeamNameText?.visibility = View.VISIBLE
            userAvatar?.visibility = View.VISIBLE
            if (contestStatus == ContestStatus2.CLOSED) {
                if (isLeading) {
                    findViewById<View>(R.id.yellow_outline_1).visibility = View.VISIBLE
                    findViewById<View>(R.id.crown_image).visibility = View.VISIBLE
                    rankArrowIcon?.visibility = View.GONE
                } else {
                    userStatusText?.text = getString(R.string.better_luck_next_time_text)
                    userStatusText?.visibility = View.VISIBLE
                }
            }
            // While OPEN, the link offers view and edit; later it offers only view.
            if (contestStatus == ContestStatus2.OPEN) {
                userViewTeamText?.text = getString(R.string.view_edit_team)
            } else {
                userViewTeamText?.text = getString(R.string.view_team)
            }
            if (isLeading) {
                rankArrowIcon?.visibility = View.VISIBLE
                rankArrowIcon?.setImageResource(R.drawable.ic_assets_icon_rank_up)
            }
        }
    }

    /**
     * bucket is the other side's entry. When it ranks below first and the contest is past lock,
     * the count ahead is its rank minus 1; for example, rank 4 shows 3. A refund then hides the
     * ahead texts, the arrow, the crown, the outline and the status labels, whatever was set
     * above.
     */
    private fun bindRankInfo(bucket: PositionBucket, userRank: Int) {
        if (contestStatus != ContestStatus2.OPEN && contestStatus != ContestStatus2.LOCKED && bucket.rank > 1) {
            peopleAheadCount?.text = (bucket.rank - 1).toString()
            peopleAheadText?.text = getString(R.string.people_are_ahead, contestItem?.match?.celebrityLeague?.shortName)
            peopleAheadText?.visibility = View.VISIBLE
            peopleAheadCount?.visibility = View.VISIBLE
            if (contestStatus == ContestStatus2.CLOSED) {
                findViewById<View>(R.id.vs_divider_celeb).visibility = View.VISIBLE
                peopleAheadText?.text = getString(R.string.winner_s)
                rankArrowIcon?.visibility = View.GONE
                if (bucket.rank == userRank) {
                    celebWinnerText?.visibility = View.GONE
                }
            }
            findViewById<View>(R.id.vs_divider_celeb).visibility = View.INVISIBLE
        } else {
            peopleAheadText?.visibility = View.INVISIBLE
            peopleAheadCount?.visibility = View.INVISIBLE
        }
        if (payoutStatus == AppUtils2.ContestOutcome.REFUND) {
            rankArrowIcon?.visibility = View.GONE
            findViewById<View>(R.id.vs_divider_celeb).visibility = View.VISIBLE
            peopleAheadText?.visibility = View.INVISIBLE
            peopleAheadCount?.visibility = View.INVISIBLE
            findViewById<View>(R.id.yellow_outline_1).visibility = View.GONE
            findViewById<View>(R.id.crown_image).visibility = View.GONE
            userStatusText?.visibility = View.GONE
            celebWinnerText?.visibility = View.GONE
        }
    }

    /**
     * The formatted refund string must contain the 12-character coin placeholder. Its first
     * occurrence is replaced by the coin image.
     */
    override fun setRefundText(textView: TextView, refundCoin: Long) {
        textView.visibility = View.VISIBLE
        val refundStatus = getString(R.string.refund_status_text_tied, refundCoin)
        val coinIndex = refundStatus.indexOf("coinIconSpan")
        val spannable = SpannableStringBuilder(refundStatus)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.coin)
        spannable.setSpan(ImageSpan(this, bitmap, 0), coinIndex, coinIndex + 12, 18)
        textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Continues only for celebrity leagues, super leagues and mega contests whose
     * cumulativeLeaderBoard is false; for example, a mega contest with a cumulative board returns
     * at once. The share button is updated first. An automatic share then happens once per match,
     * and only when the contest is CLOSED, the payout is WINNING, canAutoShare is true and the
     * remote config flag "autoShareResultDialog" is on.
     */
    override fun onLeaderboardLoaded(list: List<PositionBucket>?, leagueType: String?, merchandiseSignature: String?) {
        if (!"CELEBRITYLEAGUE".equals(leagueType, true) &&
            (!"MEGACONTEST".equals(leagueType, true) || contestItem?.cumulativeLeaderBoard != false) &&
            !"SUPERLEAGUE".equals(leagueType, true)
        ) {
            return
        }
        updateShareFab(list, leagueType, merchandiseSignature)
        val matchKey = "" + contestItem?.match?.id
        // The result is shared automatically only once per match
        if (!AppPreferences.getInstance().getStringValue(this, "shareResultDialog").equals(matchKey, true) &&
            contestStatus == ContestStatus2.CLOSED && payoutStatus == AppUtils2.ContestOutcome.WINNING
        ) {
            if (canAutoShare!!) {
                if (mFirebaseRemoteConfig?.getBoolean("autoShareResultDialog") == true) {
                    if ("MEGACONTEST".equals(leagueType, true)) {
                        addUserTeamIfMissing(list)
                        // Mega contests share the user's teams from the first bucket, after
                        // building that list from the bucket itself when it is missing.
                        shareMegaContestResult(list?.get(0)?.myUserTeams, true, merchandiseSignature)
                    } else if ("SUPERLEAGUE".equals(leagueType, true)) {
                        if (list != null) {
                            shareSuperLeagueResult(list, true, merchandiseSignature)
                        }
                    } else {
                        shareCelebrityResult(list, true, true)
                    }
                }
            }
        }
    }

    /**
     * A mega or super league share button shows only for a closed contest. Celebrity shares also
     * work while the match is in progress. The remote config flag "shareResultDialog" must be on,
     * or the button hides. Taps share with isAuto false, so the dialog opens however often the
     * user asks.
     */
    private fun setupShareFab(
        list: List<PositionBucket>?,
        leagueType: String?,
        isClosed: Boolean?,
        merchandiseSignature: String?
    ) {
        val isTeamContest = "MEGACONTEST".equals(leagueType, true) || "SUPERLEAGUE".equals(leagueType, true)
        if (isTeamContest && isClosed == false) {
            shareFab.hide()
        } else {
            if (mFirebaseRemoteConfig?.getBoolean("shareResultDialog") == true) {
                shareFab.show()
                shareFab.setOnClickListener {
                    if (isTeamContest) {
                        if ("MEGACONTEST".equals(leagueType, true)) {
                            addUserTeamIfMissing(list)
                            shareMegaContestResult(list!![0].myUserTeams, false, merchandiseSignature)
                        } else {
                            shareSuperLeagueResult(list!!, false, merchandiseSignature)
                        }
                    } else {
                        shareCelebrityResult(list, false, isClosed)
                    }
                }
            } else {
                shareFab.hide()
            }
        }
    }

    /**
     * Scans the buckets: the viewer's bucket becomes userBucket and every other bucket becomes
     * celebrityBucket, with later buckets overwriting earlier ones. When the viewer is the
     * celebrity, one bucket fills both. Both must be found, because both are read with !!. The
     * texts come in four variants: closed or in progress, each with the user ahead or not. Equal
     * points count as not ahead, and "won" in the event follows the same rule.
     */
    private fun shareCelebrityResult(list: List<PositionBucket>?, isAuto: Boolean, isClosed: Boolean?) {
        val celebrityLeague = contestItem?.match?.celebrityLeague
        var userBucket: PositionBucket? = null
        var celebrityBucket: PositionBucket? = null
        for (i in list!!.indices) {
            val bucket = list[i]
            if (getUserUniqueId().equals(bucket.userId, true)) {
                if (celebrityLeague?.userId.equals(bucket.userId, true)) {
                    userBucket = bucket
                    celebrityBucket = userBucket
                } else {
                    userBucket = bucket
                }
            } else {
                celebrityBucket = bucket
            }
        }
        val shareDialogHelper = ShareDialogHelper(this, this)
        val shareResultDto = ShareResultCelebrityDtoKt()
        val alias = AppPreferences.getInstance().getStringValue(this, "alias")
        val avatar = AppPreferences.getInstance().getStringValue(this, "avatar")
        shareResultDto.userDto = UserOrCelebrityDto(alias, avatar, userBucket!!.points)
        shareResultDto.celebrityDto = UserOrCelebrityDto(
            celebrityBucket?.alias,
            celebrityLeague?.celebrityProfileImage,
            celebrityBucket?.points!!
        )
        val team1 = contestItem?.match?.team1
        val team2 = contestItem?.match?.team2
        // An empty title falls back to the generic celebrity contest name.
        if (TextUtils.isEmpty(contestItem?.title)) {
            shareResultDto.contestName = getString(R.string.celebrity_contest)
        } else {
            shareResultDto.contestName = contestItem?.title
        }
        val title: String
        val desc: String
        val uiText: String
        val publicText: String
        if (isClosed == true) {
            if (userBucket.points > celebrityBucket!!.points) {
                title = getString(R.string.share_result_celebrity_title_win_text, celebrityBucket.alias)
                desc = getString(R.string.share_result_celebrity_title_win_desc_text)
                uiText = getString(
                    R.string.share_result_celebrity_ui_text, celebrityBucket.alias,
                    shareResultDto.contestName
                )
                publicText = getString(
                    R.string.share_result_celebrity_public_text, celebrityBucket.alias,
                    shareResultDto.contestName
                )
            } else {
                title = getString(R.string.share_result_celebrity_title_lose_text, celebrityBucket.alias)
                desc = getString(
                    R.string.share_result_celebrity_title_lose_desc_text,
                    celebrityLeague?.celebrityName
                )
                uiText = getString(
                    R.string.share_result_celebrity_lose_ui_text, celebrityBucket.alias,
                    shareResultDto.contestName
                )
                publicText = getString(
                    R.string.share_result_celebrity_lose_public_text, celebrityBucket.alias,
                    shareResultDto.contestName
                )
            }
        } else {
            if (userBucket.points > celebrityBucket!!.points) {
                title = getString(R.string.share_result_celebrity_progress_title_text, celebrityBucket.alias)
                desc = getString(R.string.share_result_celebrity_progress_desc_text)
                uiText = getString(
                    R.string.share_result_celebrity_progress_ui_text, celebrityBucket.alias,
                    shareResultDto.contestName
                )
                publicText = getString(
                    R.string.share_result_celebrity_progress_public_text, celebrityBucket.alias,
                    shareResultDto.contestName
                )
            } else {
                title = getString(
                    R.string.share_result_celebrity_progress_title_losing_text,
                    celebrityBucket.alias
                )
                desc = getString(R.string.share_result_celebrity_progress_desc_losing_text)
                uiText = getString(
                    R.string.share_result_celebrity_progress_ui_losing_text,
                    celebrityBucket.alias, shareResultDto.contestName
                )
                publicText = getString(
                    R.string.share_result_celebrity_progress_public_losing_text,
                    celebrityBucket.alias, shareResultDto.contestName
                )
            }
        }
        val socialText = publicText + " " + AppPreferences.getInstance().getStringValue(this, "referralLink")
        shareResultDto.title = title
        shareResultDto.desc = desc
        shareResultDto.team1 = team1
        shareResultDto.team2 = team2
        shareResultDto.shareResultOnUI = uiText
        shareResultDto.shareResultOnSocial = socialText
        val eventMap = HashMap<String, Any?>()
        eventMap["screen"] = "Share Results"
        eventMap["contestId"] = contestItem?.contestCode.toString()
        eventMap["matchId"] = contestItem?.match?.id.toString()
        eventMap["tournamentId"] = contestItem?.match?.tournamentId.toString()
        eventMap["type"] = "celeb"
        eventMap["invoked"] = if (isAuto) "auto" else "manual"
        eventMap["won"] = if (userBucket.points > celebrityBucket.points) "yes" else "no"
        Analytics.sendAnalyticsData(applicationContext, "Screen View", eventMap)
        // The last argument is true only when isClosed is true; null and false both mean in
        // progress. Saving the match id afterwards stops the automatic share from repeating.
        shareDialogHelper.showCelebrityShareDialog(shareResultDto, celebrityLeague?.shareImage, isClosed == true)
        AppPreferences.getInstance().putString(this, "shareResultDialog", "" + contestItem?.match?.id)
    }

    /**
     * Does nothing without user teams; a non-null list must hold at least one team. rewardCash
     * must not be null, because it is read with !!. For example, teams [A with no reward at rank
     * 300, B with cash 25.0 at rank 12] share only B, and the rank text shows 12. If no team won
     * anything, the first team is shared with the "not won" wording.
     */
    private fun shareMegaContestResult(userTeams: List<UserTeams>?, isAuto: Boolean, merchandiseSignature: String?) {
        if (userTeams == null) {
            return
        }
        // Only teams that won something are shared; otherwise the first team is used
        val winningTeams = ArrayList<UserTeams>()
        for (team in userTeams) {
            if (team.rewardCash!! == 0.0 && team.rewardCoin == 0L && team.rewardGems == 0 &&
                TextUtils.isEmpty(team.rewardMerchandise)
            ) {
                continue
            }
            winningTeams.add(team)
        }
        if (winningTeams.size == 0) {
            winningTeams.add(userTeams[0])
        }
        val shareDialogHelper = ShareDialogHelper(this, this)
        val item = contestItem!!
        val shareResultDto = ShareResultDtoKt()
        shareResultDto.isSuperLeague = false
        val referralLink = AppPreferences.getInstance().getStringValue(this, "referralLink")
        Utilities.getMerchandisePrizeTitle(item.contestDetails?.prizeValues)
        val team1 = item.match?.team1
        val team2 = item.match?.team2
        val teamVsText = team1?.alias + " " + getString(R.string.vs_text) + " " + team2?.alias
        val matchType = getString(R.string.mega_contest_text)
        val matchTypeEnglish = getString(R.string.mega_contest_english)
        val teamRankList = ArrayList<TeamRank>()
        var merchandise = ""
        var totalWinnings = 0.0
        var totalGems = 0
        var title: String? = null
        var totalCoins = 0L
        var desc: String? = null
        for (team in winningTeams) {
            if (team.rewardCash!! != 0.0) {
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
                totalWinnings += team.rewardCash!!
            }
            if (team.rewardCoin != 0L) {
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
                totalCoins += team.rewardCoin
            }
            if (team.rewardGems != 0) {
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
                totalGems += team.rewardGems
            }
            if (!TextUtils.isEmpty(team.rewardMerchandise)) {
                merchandise = merchandise + " " + team.rewardMerchandise!!
                title = getString(R.string.share_result_title_win_text, matchType)
                desc = getString(R.string.share_result_desc_win_text)
            }
            teamRankList.add(TeamRank(team.rank, team.userTeamName))
        }
        val finalTitle = title ?: getString(R.string.share_result_title_not_win_text)
        val finalDesc = desc ?: getString(R.string.share_result_desc_not_win_text)
        val rankText = Utilities.getOrdinalNumber(winningTeams[0].rank)
        val shareResultOnUi =
            getString(R.string.share_result_on_ui_mega_not_win_text, rankText, teamVsText, matchTypeEnglish)
        val socialText =
            getString(R.string.share_result_on_social_not_win_text, rankText, teamVsText, matchTypeEnglish)
        val shareResultOnSocial = socialText + " " + referralLink
        shareResultDto.title = finalTitle
        shareResultDto.desc = finalDesc
        val avatar = AppPreferences.getInstance().getStringValue(this, "avatar")
        val alias = AppPreferences.getInstance().getStringValue(this, "alias")
        shareResultDto.avatar = avatar
        shareResultDto.alias = alias
        shareResultDto.teamRankList = teamRankList
        shareResultDto.totalTeams = item.teamCount
        shareResultDto.totalWinnings = totalWinnings
        shareResultDto.totalCoins = totalCoins
        shareResultDto.totalGems = totalGems
        shareResultDto.team1 = team1
        shareResultDto.team2 = team2
        shareResultDto.shareResultOnUI = shareResultOnUi
        shareResultDto.shareResultOnSocial = shareResultOnSocial
        shareResultDto.setMerchWon(!TextUtils.isEmpty(merchandise))
        shareResultDto.merchSigned =
            merchandise + " " + Utilities.getMerchandisePrizeTitle(item.contestDetails?.prizeValues)
        val eventMap = HashMap<String, Any?>()
        eventMap["screen"] = "Share Results"
        eventMap["contestId"] = item.contestCode.toString()
        eventMap["matchId"] = item.match?.id.toString()
        eventMap["tournamentId"] = item.match?.tournamentId.toString()
        eventMap["type"] = "megacontest"
        eventMap["invoked"] = if (isAuto) "auto" else "manual"
        // As in the super league share, only cash and coins decide "won"; gems and merchandise do
        // not.
        eventMap["won"] = if (totalWinnings + totalCoins > 0) "yes" else "no"
        Analytics.sendAnalyticsData(applicationContext, "Screen View", eventMap)
        shareDialogHelper.showContestShareDialog(shareResultDto, isAuto)
        AppPreferences.getInstance().putString(this, "shareResultDialog", "" + item.match?.id)
    }

    override fun setAfterCollapsingVisible(visible: Boolean) {
        if (visible) {
            afterCollapsingLayout.visibility = View.VISIBLE
        } else {
            afterCollapsingLayout.visibility = View.GONE
        }
    }

    /**
     * Expands the prize sheet at once, and sets the list's layout manager and adapter 200 ms later
     * on a Handler bound to the calling thread's looper. The close row collapses the sheet. Each
     * call sets a new close listener and a new sheet callback in place of the old ones.
     */
    override fun showMerchandisePrizes(
        prizes: List<MerchandisePrizeDistribution>?,
        title: String?,
        listener: RefreshCallback?
    ) {
        val closeButtonLayout = findViewById<LinearLayout>(R.id.close_button_layout)
        val prizeList = findViewById<RecyclerView>(R.id.prize_distribution_list)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        closeButtonLayout.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        Handler().postDelayed({
            val layoutManager = LinearLayoutManager(this)
            prizeList?.layoutManager = layoutManager
            val adapter = MerchandisePrizeAdapter(this, prizes, title, listener)
            prizeList?.adapter = adapter
        }, 200L)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Does nothing without a view to anchor the snackbar. Otherwise the snackbar is indefinite,
     * and its bold Settings action opens this app's system details page.
     */
    private fun showSettingsSnackbar(view: View?, message: String) {
        if (view == null) {
            return
        }
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(resources.getString(R.string.settings)) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", "com.lanribex", null)
            startActivity(intent)
        }
        val snackbarView = snackbar.view
        val action = snackbarView.findViewById<View>(R.id.snackbar_action) as TextView
        action.setTypeface(null, Typeface.BOLD)
        action.setTextColor(ContextCompat.getColor(this, R.color.color_3b99fc))
        snackbar.show()
    }

    /**
     * Hands the switch-team dialog to SwitchTeamPresenter, which shares the activity's
     * compositeDisposable with the other network helpers here.
     */
    private fun switchTeam(createTeamOption: CreateTeamOptionDto?, teamId: Long?, contestCode: String?) {
        val presenter = SwitchTeamPresenter(
            this, this, compositeDisposable,
            contestItem?.match, createTeamOption, teamId, contestCode
        )
        presenter.showEditTeamDialog()
    }

    /**
     * The team is always created against the activity's current contest match, not the match
     * passed in.
     */
    override fun onCreateTeamSubmit(
        createTeamOption: CreateTeamOptionDto?,
        teamAction: Long?,
        match: Match?
    ) {
        startCreateTeam(createTeamOption, true, teamAction, contestItem?.match, false)
    }

    /**
     * Join flow. The options carry teamId -1, and most values come from the contest passed in, but
     * the coin check uses this activity's currency list at teamIndex. For example, a required 100
     * against 60 stored coins opens the earn-more dialog for 40. With enough coins: no team in the
     * match yet leads to team creation. A super league with a saved super team (superTeamId not
     * -1) joins directly. Any other super league opens the join-super-team dialog, and every other
     * league opens the join-team dialog. Without a currency list, the coin check is skipped.
     */
    override fun onContestSelected(contestItem: ContestItem?) {
        val config = CreateTeamOptionDto(
            contestItem?.leagueType!!,
            contestItem.contestCode!!,
            contestItem.savedTeamCount,
            contestItem.userTeamCountInMatch,
            contestItem.userTeamCount,
            contestItem.contestDetails?.maxTeams!!,
            contestItem.cumulativeLeaderBoard,
            contestItem.teamCurrencies,
            -1L, mFirebaseRemoteConfig, this.contestItem?.adTypeResponse
        )
        val teamCurrencies = this.contestItem?.teamCurrencies
        if (teamCurrencies != null) {
            val currencyRequired = teamCurrencies[teamIndex].currencyRequired
            val coins = AppPreferences.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0L)
            if (currencyRequired > coins) {
                setReasonAndShowEarnMoreCoinDialog(currencyRequired - coins, leagueType, contestItem.title, null)
            } else if (contestItem.userTeamCountInMatch == 0) {
                startCreateTeam(config, false, null, contestItem.match, false)
            } else if ("SUPERLEAGUE".equals(contestItem.leagueType, ignoreCase = true)) {
                if (contestItem.superTeamId != -1L) {
                    // The join helper gets the price at teamIndex; the !! throws if the currency
                    // list or that entry is missing.
                    val requiredCurrency = config.teamCurrencies?.get(teamIndex)?.currencyRequired!!
                    val contestJoinManager = ContestJoinManager(
                        this@ContestLeaderboardActivity,
                        this@ContestLeaderboardActivity,
                        compositeDisposable,
                        contestItem.superTeamId,
                        contestItem.match?.id!!,
                        toContestData(contestItem),
                        requiredCurrency
                    )
                    contestJoinManager.execute()
                } else {
                    CreateTeamOptionDialog(this, this, contestItem.match, TeamAction.JOIN_SUPER_TEAM, config, toContestData(contestItem)).show()
                }
            } else {
                CreateTeamOptionDialog(this, this, contestItem.match, TeamAction.JOIN_TEAM, config, toContestData(contestItem)).show()
            }
        } else if (contestItem.userTeamCountInMatch == 0) {
            startCreateTeam(config, false, null, contestItem.match, false)
        } else {
            CreateTeamOptionDialog(this, this, contestItem.match, TeamAction.JOIN_TEAM, config, toContestData(contestItem)).show()
        }
    }

    companion object {
        // The join flow reads the contest as the match screen's ContestData: its code and its prices.
        fun toContestData(item: ContestItem): ContestData {
            val contestData = ContestData()
            contestData.contestCode = item.contestCode
            contestData.teamCurrencies = item.teamCurrencies
            return contestData
        }
    }

    /**
     * Expands the header with animation, for example to bring the score area back into view.
     */
    override fun expandAppBar() {
        appBarLayout.setExpanded(true, true)
    }

    /**
     * Opens team creation for the chosen option, with the activity's current contest match.
     */
    override fun onCreateTeamOption(createTeamOption: CreateTeamOptionDto?, teamAction: Long?) {
        startCreateTeam(createTeamOption, false, teamAction, contestItem?.match, false)
    }

    /**
     * Called from onResult, onRefreshContent and onContestData. The subclass reloads the contest
     * data and rebinds the screen with it.
     */
    abstract fun refreshContestData()
}
