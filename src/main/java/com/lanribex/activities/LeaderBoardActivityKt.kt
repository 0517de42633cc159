/*
 * Shows one contest's leaderboard screen. onCreate reads the intent extras, binds every view and
 * calls setupContestHeader, which hides all contest sections and calls refreshContestData.
 * refreshContestData is the single reload path: it resets the header and child lists, then fetches
 * contest details with RxJava on the io scheduler. handleContestDetailsResponse stores the server
 * time and the ContestItem on the main thread, and bindContestData then configures the
 * league-specific sections, the prize pager and the leaderboard tab pager. Pull-to-refresh is
 * allowed only for LIVE or PROGRESS contests, only while the app bar is fully expanded and no
 * pager is being dragged.
 */
package com.lanribex.activities

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ReloadCallback
import com.lanribex.callbacks.UtilCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.ExpandableTextView
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.enums.PrizeType
import com.lanribex.listeners.RefreshCallback
import com.lanribex.listeners.TeamCreationListener
import com.lanribex.models.ContestListKt.PrizeValueInfo
import com.lanribex.models.LeaderBoardH2HDto
import com.lanribex.models.LeaderBoardViewPagerDto
import com.lanribex.models.MatchKt.Team1
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto
import com.lanribex.models.contestKt.ContestItem
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.models.userTeamsKt.UserTeam
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.ContestStatus2 as AddonStatus
import com.lanribex.utils.AppFlags
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.CreateTeamOptionDialog
import com.lanribex.utils.DebouncedClickListener2
import com.lanribex.utils.FixAppBarLayoutBehavior
import com.lanribex.utils.AppPreferences as SharedPrefs
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.StaticPageUrls
import com.lanribex.utils.TeamAction
import com.lanribex.viewpager.LeaderBoardH2HAdapter
import com.lanribex.viewpager.LeaderBoardViewPagerAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response
import java.util.HashMap

/**
 * Many members used without a declaration here, such as contestItem, contestStatus, leagueType,
 * teamIndex and the header views, are inherited from ContestBoardActivity. The team-created,
 * contest-joined, team-switched and pull-to-refresh callbacks all lead to refreshContestData.
 */
class LeaderBoardActivityKt : ContestBoardActivity(), TeamCreationListener,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>, RefreshCallback {
    // region findViewById lateinits
    lateinit var contestBackground: ImageView
    lateinit var internetErrorLayout: LinearLayout
    lateinit var networkErrorIcon: ImageView
    lateinit var ohSnapText: TextViewAvenirNextBold
    lateinit var errorText: TextViewAvenirNextMedium
    lateinit var retryButton3: ButtonAvenirNextBold
    lateinit var shimmerLayout: LinearLayout
    lateinit var privateUiLayout: LinearLayout
    lateinit var privateContestInviteLayout: RelativeLayout
    lateinit var inviteCode: TextViewAvenirNextMedium
    lateinit var inviteCodeLayout: RelativeLayout
    lateinit var inviteFriends: TextViewAvenirNextBold
    lateinit var privateContestAdminNotesLayout: RelativeLayout
    lateinit var adminNotesEditButton: TextViewAvenirNextBold
    lateinit var adminNotesCharCount: TextViewAvenirNextMedium
    lateinit var adminNotes2: ExpandableTextView
    lateinit var adminNotesEditText: EditText
    lateinit var commonRulesDownloadLayout: LinearLayout
    lateinit var rulesWinnersLayout: LinearLayout
    lateinit var winnersCountLayout: LinearLayout
    lateinit var winnersCount: TextViewAvenirNextBold
    lateinit var winnersNavIcon: ImageView
    lateinit var rulesButtonLayout: LinearLayout
    lateinit var rulesIcon: ImageView
    lateinit var downloadLayout: LinearLayout
    lateinit var downloadTeamLayout: LinearLayout
    lateinit var downloadIcon: ImageView
    lateinit var bannerAdsLayout: LinearLayout
    lateinit var clebContestStub: ViewStub
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Nullable, unlike most views here, so every access goes through ?. and a missing view is
     * skipped.
     */
    private var commonPowerUpsLayout: RelativeLayout? = null
    lateinit var powerUpsLayout: RelativeLayout
    lateinit var powerUpsIconsLayout: LinearLayout
    lateinit var powerUpsTextLayout: LinearLayout
    lateinit var powerUpYourText: TextViewAvenirNextMedium
    lateinit var powerUpsText: TextViewAvenirNextBold
    private var cumulativeParentLayout: LinearLayout? = null
    /**
     * Readable from outside, but only this class assigns it, in bindViews.
     */
    var leaderboardTabs: TabLayout? = null
        private set
    private var leaderboardViewPager: ViewPager? = null
    /**
     * Makes trackScreenView send its analytics event at most once per activity instance, even
     * though bindContestData runs on every refresh.
     */
    private var hasTrackedScreen: Boolean = false
    /**
     * Set by the leaderboard pager's onPageSelected when page 1 is shown. setupLeaderBoardTabs
     * reads it after each refresh, so a user who was on the cumulative tab stays there when the
     * adapter is rebuilt.
     */
    private var cumulativeTabSelected: Boolean = false
    lateinit var teamLockedText: TextViewAvenirNextMedium
    // endregion
    var cumulativeFragment2: UtilCallback? = null
        private set
    private var templateType: String? = ""
    /**
     * Stays null until setupCelebContest inflates the celebrity stub. A non-null value blocks a
     * second inflation on later refreshes.
     */
    private var celebStub: ViewStub? = null
    private var superLeagueCreateTeamLayout: LinearLayout? = null
    private var joinTeamCountText: TextViewAvenirNextBold? = null
    private var strikeThroughTextSuper: TextViewAvenirNextMedium? = null
    private var createTeamPrivateContestButton: ButtonAvenirNextBold? = null
    private var updateRequiredLayout: LinearLayout? = null
    private var updateNowButton: ButtonAvenirNextBold? = null
    /**
     * Comes from the "isCumulativeContest" intent extra and is only passed on inside
     * LeaderBoardH2HDto.
     */
    private var isCumulativeContest: Boolean = false
    /**
     * A one-shot request from the intent to open the cumulative tab. setupLeaderBoardTabs clears
     * it the first time two tabs are built, so later refreshes do not force the tab again.
     */
    private var isCumulativeTabAllowed: Boolean = false
    private var isComingFromBranch: Boolean = false
    private var isComingFromHomeContestList: Boolean = false
    /**
     * Starts at the "teamId" extra, or -1 when that extra is absent. A 2005 activity result
     * replaces it, with 0 when the result carries no id.
     */
    private var selectedTeamId: Long = -1L
    /**
     * Set to the wall-clock time each time bindContestData runs.
     */
    private var lastRefreshTime: Long = 0
    private var merchandiseStatus: String? = null
    /**
     * Told to refresh at the start of every refreshContestData, before the network check, so the
     * scorecard resets even when the device is offline.
     */
    var miniScorecardCallback: com.lanribex.callbacks.RefreshCallback? = null
    /**
     * Told to reload at the start of every refreshContestData, in the same way as
     * miniScorecardCallback.
     */
    var teamListCallback: ReloadCallback? = null
    /**
     * Filled only for CELEBRITYLEAGUE contests, from the match's celebrityLeague, and passed to
     * the leaderboard pager DTO.
     */
    private var celebUserId: String? = ""

    /**
     * Shows the notes block only when the inherited adminNotes has text. Otherwise the whole
     * private-contest notes layout is hidden, not just the text.
     */
    private fun showAdminNotes() {
        if (AppUtils.hasText(adminNotes)) {
            privateContestAdminNotesLayout.visibility = View.VISIBLE
            adminNotes2.text = adminNotes
        } else
            privateContestAdminNotesLayout.visibility = View.GONE
    }

    /**
     * Hides the banner gradient, then loads the celebrity league image when one exists, using a
     * solid color as both placeholder and error image. If there is no image, the default cricket
     * header background is used.
     */
    private fun loadContestBanner() {
        findViewById<View>(R.id.contest_banner_gradient).visibility =
            View.GONE
        if (contestItem?.match != null && contestItem?.match?.celebrityLeague != null && contestItem?.match?.celebrityLeague?.image != null) {
            val imageUrl = contestItem?.match?.celebrityLeague?.image
            Picasso.get().load(imageUrl).placeholder(R.color.color_140626).error(R.color.color_140626)
                .into(contestBackground)
        } else
            contestBackground.setImageResource(R.drawable.cricket_header_bg)
    }

    /**
     * Runs once from onCreate. It swaps in FixAppBarLayoutBehavior, expands the app bar, and
     * disables and hides every contest section before the first fetch, so nothing stale or
     * clickable shows while loading. SUPERLEAGUE contests get the gold-themed background and rules
     * icon, and the other types get the blue ones.
     */
    private fun setupContestHeader() {
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = FixAppBarLayoutBehavior()
        appBarLayout.setExpanded(true, true)
        disableContestActions()
        hideContestSections()
        if ("SUPERLEAGUE".equals(leagueType, true)) {
            contestBackground.setImageResource(R.drawable.bg_super_league)
            rulesIcon.setImageResource(R.drawable.icon_rules_yellow)
        } else {
            contestBackground.setImageResource(R.drawable.cricket_header_bg)
            rulesIcon.setImageResource(R.drawable.icon_rules_blue)
        }
        refreshContestData()
    }

    /**
     * Turns off the create-team and power-ups controls that onClick routes to onContestSelected
     * and openPowerUps. In this class, only checkAppVersionUpdate turns them back on, and it does
     * so only for SUPERLEAGUE contests.
     */
    private fun disableContestActions() {
        fabIconLayout.isEnabled = false
        superLeagueCreateTeamLayout?.isEnabled = false
        createTeamPrivateContestButton?.isEnabled = false
        commonPowerUpsLayout?.isEnabled = false
    }

    private fun enableContestActions() {
        fabIconLayout.isEnabled = true
        superLeagueCreateTeamLayout?.isEnabled = true
        createTeamPrivateContestButton?.isEnabled = true
        commonPowerUpsLayout?.isEnabled = true
    }

    /**
     * Called before every fetch, so each bind starts from a blank layout.
     * configureLeaderBoardSections and the other bind steps then show only the sections that apply
     * to the current league type and status.
     */
    private fun hideContestSections() {
        afterCollapsingLayout.visibility = View.GONE
        privateUiLayout.visibility = View.GONE
        commonRulesDownloadLayout.visibility = View.GONE
        bannerAdsLayout.visibility = View.GONE
        clebContestStub.visibility = View.GONE
        commonPowerUpsLayout?.visibility = View.GONE
        shareFab.hide()
        fabIconLayout.visibility = View.GONE
        cumulativeParentLayout?.visibility = View.GONE
        superLeagueCreateTeamLayout?.visibility = View.GONE
        createTeamPrivateContestButton?.visibility = View.GONE
        updateRequiredLayout?.visibility = View.GONE
    }

    /**
     * The pull-to-refresh gesture is only useful while scores change, so it is enabled only for
     * LIVE or PROGRESS. Every other status, including a null one, disables it.
     */
    private fun updateSwipeRefreshState() {
        swipeRefreshLayout.isEnabled =
            contestStatus === ContestStatus2.LIVE || contestStatus === ContestStatus2.PROGRESS
    }

    /**
     * Registered once, from bindViews. While a LIVE or PROGRESS contest's leaderboard page is
     * being dragged or settling, pull-to-refresh is turned off. It comes back on when the scroll
     * state returns to idle.
     */
    private fun setupPageChangeListener() {
        leaderboardViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                if (contestStatus === ContestStatus2.LIVE || contestStatus === ContestStatus2.PROGRESS)
                    setSwipeRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // With two tabs, position 1 is the cumulative (super score) tab. Selecting it forwards
            // the current status to the cumulative fragment, and the call is skipped when the
            // status is still null.
            override fun onPageSelected(position: Int) {
                setCumulativeSelected(position == 1)
                if (isCumulativeTabSelected() && contestStatus != null)
                    cumulativeFragment2?.onUtilResult(contestStatus!!)
            }
        })
    }

    /**
     * Does nothing when the match has no adPlacementId. Otherwise an AdView is added and loaded.
     * When that view reports a load, the layout is shown and the view is replaced by a second
     * AdView built on the application context. That second view logs failures and shows the layout
     * again on its own load.
     */
    private fun loadAdBanner() {
        val adPlacementId = contestItem?.match?.adPlacementId
        if (!TextUtils.isEmpty(adPlacementId)) {
            val adView = AdView(this@LeaderBoardActivityKt)
            adView.adSize = AdSize.BANNER
            adView.adUnitId = contestItem?.match?.adPlacementId
            AppLogger.logDebug("Banner AdHome", "The banner is showing" + adView.adUnitId)
            bannerAdsLayout.removeAllViews()
            bannerAdsLayout.addView(adView)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    bannerAdsLayout.visibility = View.VISIBLE
                    val adView1 = AdView(applicationContext)
                    adView1.adSize = AdSize.BANNER
                    adView1.adUnitId = contestItem?.match?.adPlacementId
                    AppLogger.logDebug("Banner AdHome", "The banner is showing" + adView1.adUnitId)
                    bannerAdsLayout.removeAllViews()
                    bannerAdsLayout.addView(adView1)
                    val adRequest1 = AdRequest.Builder().build()
                    adView1.loadAd(adRequest1)
                    adView1.adListener = object : AdListener() {
                        override fun onAdFailedToLoad(error: Int) {
                            AppLogger.logError("BannerAdleaderBoard", "LeaderBoard BannerAdFailedToLoad : $error")
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdClosed() {
                        }

                        override fun onAdLeftApplication() {
                        }

                        override fun onAdOpened() {
                        }

                        override fun onAdLoaded() {
                            bannerAdsLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the admin notes for a private contest. The notes, the user id and the cover image are
     * sent as text/plain bodies, together with the current match id and team limits, so only the
     * notes change. The !! reads throw when contestItem, its match or the limits are missing. The
     * response is handled on the main thread, and the subscription is added to
     * compositeDisposable.
     */
    private fun editPrivateContest() {
        val userUniqueId = SharedPrefs.getInstance()
            .getStringValue(this, "userUniqueId")
        val matchId = contestItem?.match?.id!!
        val adminNotesText = adminNotes.toString()
        val maxTeamsPerUser = contestItem?.contestDetails?.maxTeamsPerUser!!
        val maxTeams = contestItem?.contestDetails?.maxTeams!!
        val coverImage = contestItem?.contestDetails?.coverImage.toString()
        val userIdBody = RequestBody.create(MediaType.parse("text/plain"), userUniqueId)
        val adminNotesBody = RequestBody.create(MediaType.parse("text/plain"), adminNotesText)
        val coverImageBody = RequestBody.create(MediaType.parse("text/plain"), coverImage)

        val editContestObservable = DataManager.getInstance().editPrivateContestRx(AppUtils2.buildAuthParams(this), mContestId, null, matchId, userIdBody, adminNotesBody, maxTeamsPerUser, maxTeams, coverImageBody)
        compositeDisposable?.add(editContestObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ t -> handleEditPrivateContestApi(t) },
                { e -> handleEditPrivateContestError(e) })
        )
    }

    /**
     * Runs in onCreate before any data arrives, so it uses only the intent's leagueType.
     * SUPERLEAGUE hides the live-now strip, shows the saved teams layout and switches two icons to
     * gold. Other types hide both layouts.
     */
    private fun updateSuperLeagueLayout() {
        when {
            "SUPERLEAGUE".equals(leagueType, true) -> {
                liveNowLayout.visibility = View.GONE
                savedTeamsLayout?.visibility = View.VISIBLE
                winnersNavIcon.setImageResource(R.drawable.ic_expand_more_yellow_24dp)
                downloadIcon.setImageResource(R.drawable.icon_download_gold)
            }
            "SUPERLEAGUE".equals(leagueType, true) -> {
                liveNowLayout.visibility = View.VISIBLE
                savedTeamsLayout?.visibility = View.GONE
            }
            else -> {
                liveNowLayout.visibility = View.GONE
                savedTeamsLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the server's admin note into the inherited adminNotes, which toggleAdminNotesEdit
     * later edits, and shows the contest code as the invite code.
     */
    private fun setupPrivateContestInfo() {
        val getAdminNotes = contestItem?.contestDetails?.adminNote
        adminNotes = getAdminNotes
        inviteCode.text = contestItem?.contestCode
        inviteFriends.isClickable = true
        showAdminNotes()
    }

    /**
     * Stores the callback that the leaderboard pager's onPageSelected notifies when the cumulative
     * tab is chosen.
     */
    fun setCumulativeFragment(cumulativeFragment: UtilCallback) {
        this.cumulativeFragment2 = cumulativeFragment
    }

    /**
     * Builds one clickable ImageView per power-up, each opening openPowerUps. Existing icons are
     * removed first, so repeated refreshes do not stack duplicates. An id other than the four
     * known ones still adds an ImageView, but with no image set. An empty or null list leaves the
     * current icons unchanged.
     */
    private fun showPowerUpIcons(contestItem: ContestItem) {
        val powerupList = contestItem.powerupList
        if (powerupList != null && !powerupList.isEmpty()) {
            if (powerUpsIconsLayout.childCount > 0)
                powerUpsIconsLayout.removeAllViews()
            val leftMarginDp = 8
            // The dp value is passed through AppUtils2.scaleByDensity, and the result is used as
            // both the left and right margin of every icon. All icons share the same LayoutParams
            // object.
            val leftMarginPixels = AppUtils2.scaleByDensity(this@LeaderBoardActivityKt, leftMarginDp)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(leftMarginPixels, 0, leftMarginPixels, 0)
            for (i in 0 until powerupList.size) {
                val powerUpImageView = ImageView(this@LeaderBoardActivityKt)
                powerUpImageView.layoutParams = params
                val powerupsListBean = powerupList[i]
                if (powerupsListBean.powerupId.equals("SUPER_SUB", true))
                    powerUpImageView.setImageResource(R.drawable.icon_super_sub_small)
                else if (powerupsListBean.powerupId.equals("MY_SKIPPER", true))
                    powerUpImageView.setImageResource(R.drawable.icon_my_skipper_small)
                else if (powerupsListBean.powerupId.equals("MY_DEPUTY", true))
                    powerUpImageView.setImageResource(R.drawable.icon_my_deputy_small)
                else if (powerupsListBean.powerupId.equals("AUTO_CAPTAIN", true))
                    powerUpImageView.setImageResource(R.drawable.icon_auto_captain_small)
                powerUpsIconsLayout.addView(powerUpImageView)
                powerUpImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        openPowerUps()
                    }
                })
            }
        }
    }

    /**
     * Chooses which info sections show, testing in this order: PRIVATE, CELEBRITYLEAGUE, P2P
     * head-to-head, cumulative, then everything else. Power-ups are set up only in the last
     * branch. For example, a SUPERLEAGUE contest with cumulativeLeaderBoard true takes the
     * cumulative branch, so power-ups stay hidden from the first line of this method.
     */
    private fun configureLeaderBoardSections(contestItem: ContestItem) {
        val addonStatus = AppUtils.parseStatusType(contestItem?.match?.addonStatus)
        commonPowerUpsLayout?.visibility = View.GONE

        winnersCount.text = (contestItem.contestDetails?.totalWinners.toString() + " " +
                getString(R.string.winners_text))
        if ("PRIVATE".equals(leagueType, true)) {
            privateUiLayout.visibility = View.VISIBLE
            setupPrivateContestInfo()
            // For private contests, the download link appears only once isLeaderboardUnlocked
            // accepts fileAvailable. The rules and winners row is hidden either way.
            if (isLeaderboardUnlocked(contestItem.fileAvailable)) {
                commonRulesDownloadLayout.visibility = View.VISIBLE
                rulesWinnersLayout.visibility = View.GONE
                downloadLayout.visibility = View.VISIBLE
            } else {
                commonRulesDownloadLayout.visibility = View.GONE
            }
            setTeamLockedMessage(addonStatus)
        } else if ("CELEBRITYLEAGUE".equals(leagueType, true)) {
            clebContestStub.visibility = View.VISIBLE
            if (isLeaderboardUnlocked(contestItem.fileAvailable)) {
                commonRulesDownloadLayout.visibility = View.VISIBLE
                rulesWinnersLayout.visibility = View.GONE
                downloadLayout.visibility = View.VISIBLE
            } else
                commonRulesDownloadLayout.visibility = View.GONE
            setTeamLockedMessage(addonStatus)
        } else if ("P2PLEAGUE".equals(leagueType, true) && "HEAD_2_HEAD".equals(templateType, true)) {
            commonRulesDownloadLayout.visibility = View.VISIBLE
            rulesWinnersLayout.visibility = View.VISIBLE
            winnersCountLayout.visibility = View.GONE
            downloadLayout.visibility =
                if (isLeaderboardUnlocked(contestItem.fileAvailable))
                    View.VISIBLE
                else View.GONE
            setTeamLockedMessage(addonStatus)
        } else if (contestItem.cumulativeLeaderBoard) {
            commonRulesDownloadLayout.visibility = View.GONE
        } else {
            if ("SUPERLEAGUE".equals(leagueType, true))
                setupPowerUpsLayout(contestItem)
            commonRulesDownloadLayout.visibility = View.VISIBLE
            rulesWinnersLayout.visibility = View.VISIBLE
            downloadLayout.visibility =
                if (isLeaderboardUnlocked(contestItem.fileAvailable))
                    View.VISIBLE
                else View.GONE
            // Mirrors setTeamLockedMessage for the default branch, except that the fallback clears
            // the text instead of showing the locked message.
            if (contestStatus === ContestStatus2.LOCKED || contestStatus === ContestStatus2.LIVE ||
                contestStatus === ContestStatus2.PROGRESS
            )
                teamLockedText.text = getString(R.string.team_locked_text)
            else if (contestStatus === ContestStatus2.CLOSED && addonStatus == null || addonStatus === AddonStatus.RESULT)
                teamLockedText.text = (getString(R.string.winner_declared_text))
            else if (contestStatus !== ContestStatus2.LOCKED || contestStatus !== ContestStatus2.LIVE ||
                contestStatus !== ContestStatus2.PROGRESS || contestStatus === ContestStatus2.CLOSED
            )
                teamLockedText.text = ""
        }
    }

    /**
     * LOCKED, LIVE and PROGRESS show the team-locked text. Because && binds tighter than ||, the
     * second branch also matches an addon status of RESULT under any other contest status, and
     * then shows winner-declared. For example, CLOSED with addon RESULT gives winner-declared, and
     * LIVE with addon RESULT gives team-locked, because the first branch wins.
     */
    private fun setTeamLockedMessage(addonStatus: AddonStatus?) {
        when {
            contestStatus === ContestStatus2.LOCKED || contestStatus === ContestStatus2.LIVE ||
                    contestStatus === ContestStatus2.PROGRESS ->
                teamLockedText.text = (getString(R.string.team_locked_text))
            contestStatus === ContestStatus2.CLOSED && addonStatus == null || addonStatus === AddonStatus.RESULT ->
                teamLockedText.text = (getString(R.string.winner_declared_text))
            contestStatus !== ContestStatus2.LOCKED || contestStatus !== ContestStatus2.LIVE ||
                    contestStatus !== ContestStatus2.PROGRESS ->
                teamLockedText.text = (getString(R.string.team_locked_text))
        }
    }

    /**
     * Reports an app error with the user id, contest code, match id and this class name, then
     * closes the screen. It is used when a celebrity contest arrives without its celebrityLeague
     * data.
     */
    private fun logErrorAndFinish(contestItem: ContestItem) {
        val map = HashMap<String, Any?>()
        map["userId"] =
            SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        map["contestCode"] = contestItem.contestCode.toString()
        map["matchId"] = contestItem.match?.id.toString()
        map["errorScreen"] = LeaderBoardActivityKt::class.java.name
        Analytics.sendAppError(this, map)
        finish()
    }

    /**
     * The order matters here. templateType, leagueType, contest status, payout status and
     * teamIndex are set first, because every later step reads them. The !! calls throw if the body
     * or its match is null. A celebrity contest without celebrityLeague data returns early, after
     * logErrorAndFinish, so none of the later sections are bound.
     */
    private fun bindContestData(contestItemData: ContestItem?) {
        val contestItemNotNull = contestItemData!!
        this.lastRefreshTime = System.currentTimeMillis()
        templateType = contestItemNotNull.templateType
        this.leagueType = contestItemNotNull.leagueType
        val match = contestItemNotNull.match
        // The contest status is taken from the match status, so every status check in this class
        // follows the match's state.
        setContestStatus(match?.matchStatus)
        payoutStatus = AppUtils.parseContestResult(match?.winningStatus)
        // teamIndex is the user's team count in this contest. It is later used as the index into
        // teamCurrencies and to decide whether a super team exists.
        this.teamIndex = contestItemNotNull.userTeamCount
        updateHeaderLayout()
        bindMatch(match!!)
        val creator = contestItemNotNull.creator
        // Shows the edit controls only when the contest creator is the current user.
        shouldShowWinningUpdate(creator?.userUniqueId)
        if (!TextUtils.isEmpty(contestItemNotNull.title) && "P2PLEAGUE".equals(leagueType, true)) {
            // P2P contests replace the header text with the contest title, when one exists.
            setHeaderText(contestItemNotNull.title!!)
        }
        if ("CELEBRITYLEAGUE".equals(leagueType, true)) {
            setupCelebContest()
            if (contestItemNotNull.match?.celebrityLeague == null) {
                logErrorAndFinish(contestItemNotNull)
                return
            }
            this.celebUserId = contestItemNotNull.match?.celebrityLeague?.userId
        }
        // MemoryPolicy.NO_CACHE makes Picasso skip its memory cache, so a cover image changed on
        // the server is fetched again instead of reusing the previous bitmap.
        if (AppUtils.hasText(contestItemNotNull.contestDetails?.coverImage))
            Picasso.get().load(contestItemNotNull.contestDetails?.coverImage)
                .memoryPolicy(MemoryPolicy.NO_CACHE).into(contestBackground)
        trackScreenView()
        configureLeaderBoardSections(contestItemNotNull)
        bindPrizeInfo(contestItemNotNull)
        updateFab()
        setupLeaderBoardTabs(contestItemNotNull)
        setupTeamSelection(contestItemNotNull)
        updateSwipeRefreshState()
    }

    /**
     * Only OPEN contests load team selection data. Template contests fetch by match, and P2P
     * templates cap maxTeamsLimit at 50; for example, maxTeams 100 gives 50 and maxTeams 20 gives
     * 20. PROGRESS and COMPLETED contests subscribe to the mini scorecard. Match board data is
     * fetched in every state.
     */
    private fun setupTeamSelection(contestItemNotNull: ContestItem) {
        if (contestStatus === ContestStatus2.OPEN) {
            if (contestItemNotNull.templateContest) {
                fetchTemplateContest(contestItemNotNull.match?.id)
                if ("P2PLEAGUE".equals(leagueType, true))
                    this.maxTeamsLimit = Math.min(
                        50,
                        contestItemNotNull.contestDetails?.maxTeams!!
                    )
            } else
                updateFabVisibility()
        } else if (contestStatus === ContestStatus2.PROGRESS || contestStatus === ContestStatus2.COMPLETED)
            subscribeMiniScorecard(contestItemNotNull.match?.id)
        fetchMatchBoardData(contestItemNotNull.match?.id)
    }

    /**
     * A cumulative contest gets two tabs: teams, and a cumulative super score. Other contests get
     * one page with the tab strip hidden. Only non-head-to-head single-page contests ask for the
     * team header, and they set the rank and team-count headers here. The adapter is rebuilt on
     * every refresh.
     */
    private fun setupLeaderBoardTabs(contestItemNotNull: ContestItem) {
        cumulativeParentLayout?.visibility = View.VISIBLE
        var showTeamHeader = false
        val tabCount = if (contestItemNotNull.cumulativeLeaderBoard) {
            leaderboardTabs?.visibility = View.VISIBLE
            2
        } else {
            leaderboardTabs?.visibility = View.GONE
            if ("P2PLEAGUE".equals(leagueType, true) && "HEAD_2_HEAD".equals(
                    templateType,
                    true
                )
            ) {
                1
            } else {
                updateTeamCountVisibility(contestItemNotNull.teamCount)
                showTeamHeader = true
                1
            }
        }

        // mContestId is non-null here, because onCreate finishes the screen when it is empty.
        val dto = LeaderBoardH2HDto(
            contestItemNotNull,
            mContestId!!,
            tabCount,
            templateType,
            contestStatus.toString(),
            payoutStatus.toString(),
            teamIndex,
            celebUserId,
            showTeamHeader,
            isCumulativeContest
        )
        leaderboardViewPager?.adapter = LeaderBoardH2HAdapter(supportFragmentManager, dto)
        // The two tabs use custom views. Tab 0 shows the team count in bold with the active teams
        // icon, and tab 1 shows the super score label with the inactive icon. Both are set up
        // after setupWithViewPager, which creates the tabs.
        if (tabCount == 2) {
            leaderboardTabs?.setupWithViewPager(leaderboardViewPager)
            val teamTabWrapper =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as LinearLayout
            val teamText = teamTabWrapper.findViewById<TextView>(R.id.tab_text)
            teamText.text = getString(R.string.teams_count_text, contestItemNotNull.teamCount)
            teamText.setTypeface(null, Typeface.BOLD)
            val teamImage = teamTabWrapper.findViewById<ImageView>(R.id.tab_icon)
            teamImage.setImageDrawable(resources.getDrawable(R.drawable.icon_teams_active, null))
            leaderboardTabs?.getTabAt(0)?.customView = teamTabWrapper

            val scoreTabWrapper =
                LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as LinearLayout
            val scoreText = scoreTabWrapper.findViewById<TextView>(R.id.tab_text)
            scoreText.text = getString(R.string.super_score_only_text)
            val scoreImage = scoreTabWrapper.findViewById<ImageView>(R.id.tab_icon)
            scoreImage.setImageDrawable(resources.getDrawable(R.drawable.icon_super_inactive, null))
            leaderboardTabs?.getTabAt(1)?.customView = scoreTabWrapper
            leaderboardTabs?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    this,
                    R.color.cp_color_3b99fc
                )
            )
            leaderboardTabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Swaps the active and inactive icons and the bold and normal typefaces between
                // the two tabs. The indicator is blue for the teams tab and yellow for the
                // cumulative tab. The !! on getTabAt assumes both tabs exist, which holds only in
                // this two-tab branch.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    AppLogger.logInfo(
                        "simplelog",
                        "onTabSelected isCumulativeTabSelected = " + isCumulativeTabSelected() + " LayoutTab.getPosition() = " + tab.position
                    )
                    if (tab.position == 0) {
                        leaderboardTabs?.getTabAt(0)!!.customView?.let {
                            val teamTabImage = it.findViewById<ImageView>(R.id.tab_icon)
                            teamTabImage.setImageDrawable(
                                resources.getDrawable(R.drawable.icon_teams_active, null)
                            )
                            val teamTabText = it.findViewById<TextView>(R.id.tab_text)
                            teamTabText.setTypeface(null, Typeface.BOLD)
                        }
                        leaderboardTabs?.getTabAt(1)!!.customView?.let {
                            val scoreTabImage =
                                it.findViewById<ImageView>(R.id.tab_icon)
                            scoreTabImage.setImageDrawable(
                                resources.getDrawable(R.drawable.icon_super_inactive, null)
                            )
                            leaderboardTabs?.setSelectedTabIndicatorColor(
                                ContextCompat.getColor(
                                    this@LeaderBoardActivityKt,
                                    R.color.cp_color_3b99fc
                                )
                            )
                            val scoreTabText =
                                it.findViewById<TextView>(R.id.tab_text)
                            scoreTabText.setTypeface(null, Typeface.NORMAL)
                        }
                    } else {
                        leaderboardTabs?.getTabAt(0)!!.customView?.let {
                            val teamTabImage = it.findViewById<ImageView>(R.id.tab_icon)
                            teamTabImage.setImageDrawable(
                                resources.getDrawable(R.drawable.icon_teams_inactive, null)
                            )
                            val teamTabText = it.findViewById<TextView>(R.id.tab_text)
                            teamTabText.setTypeface(null, Typeface.NORMAL)
                        }
                        leaderboardTabs?.getTabAt(1)!!.customView?.let {
                            val scoreTabImage =
                                it.findViewById<ImageView>(R.id.tab_icon)
                            scoreTabImage.setImageDrawable(
                                resources.getDrawable(R.drawable.icon_super_active, null)
                            )
                            val scoreTabText =
                                it.findViewById<TextView>(R.id.tab_text)
                            scoreTabText.setTypeface(null, Typeface.BOLD)
                        }
                        leaderboardTabs?.setSelectedTabIndicatorColor(
                            ContextCompat.getColor(
                                this@LeaderBoardActivityKt,
                                R.color.color_ffc100
                            )
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })

            // Jumps to the cumulative page if the user was on it before this refresh, or if the
            // intent asked for it. Clearing isCumulativeTabAllowed makes the intent request apply
            // once. cumulativeTabSelected keeps the user on page 1 across later refreshes, because
            // onPageSelected updates it.
            if (cumulativeTabSelected || isCumulativeTabAllowed) {
                isCumulativeTabAllowed = false
                leaderboardViewPager?.currentItem = 1
            }
        }
    }

    /**
     * Used only for non-cumulative SUPERLEAGUE contests. OPEN or LOCKED contests show the generic
     * power-ups label and icons. LIVE or PROGRESS contests switch to the super team label only
     * when teamIndex is above 0, meaning the user has a team. Any other status hides the inner
     * power-ups layout.
     */
    private fun setupPowerUpsLayout(contestItem: ContestItem) {
        if (contestItem.hidePowerup) {
            commonPowerUpsLayout?.visibility = View.GONE
        } else {
            commonPowerUpsLayout?.visibility = View.VISIBLE
            if (contestStatus === ContestStatus2.OPEN || contestStatus === ContestStatus2.LOCKED) {
                powerUpYourText.visibility = View.GONE
                powerUpsText.text = getString(R.string.power_ups_text)
                showPowerUpIcons(contestItem)
            } else if (contestStatus === ContestStatus2.LIVE || contestStatus === ContestStatus2.PROGRESS) {
                if (teamIndex > 0) {
                    powerUpYourText.visibility = View.VISIBLE
                    powerUpsText.text = (getString(R.string.super_team_text))
                } else {
                    powerUpYourText.visibility = View.GONE
                    powerUpsText.text = (getString(R.string.power_ups_text))
                }
                showPowerUpIcons(contestItem)
            } else
                powerUpsLayout.visibility = View.GONE
        }
    }

    /**
     * The rank and points column titles are hidden while the contest is OPEN or LOCKED and shown
     * for every other status, including null. The team count is then written to the header.
     */
    private fun updateTeamCountVisibility(teamCount: Long) {
        if (contestStatus === ContestStatus2.OPEN) {
            rankTitle.visibility = View.GONE
            pointsTitle.visibility = View.GONE
        } else if (contestStatus === ContestStatus2.LOCKED) {
            rankTitle.visibility = View.GONE
            pointsTitle.visibility = View.GONE
        } else {
            rankTitle.visibility = View.VISIBLE
            pointsTitle.visibility = View.VISIBLE
        }
        setTeamCount(teamCount)
    }

    /**
     * Compares the creator's id with the current user's id, ignoring case. The edit menu item
     * appears only when the options menu already exists and the contest is OPEN. The admin notes
     * edit button follows creator ownership alone.
     */
    private fun shouldShowWinningUpdate(creatorUserId: String?) {
        if (creatorUserId.equals(userUniqueId, true)) {
            if (optionsMenu != null && contestStatus === ContestStatus2.OPEN) {
                optionsMenu?.findItem(R.id.action_edit)?.isVisible = true
            }
            adminNotesEditButton.visibility = View.VISIBLE
        } else {
            if (optionsMenu != null) {
                optionsMenu?.findItem(R.id.action_edit)?.isVisible = false
            }
            adminNotesEditButton.visibility = View.GONE
        }
    }

    /**
     * Applies only to SUPERLEAGUE contests. Both version strings have their dots stripped and are
     * compared as integers. For example, a required "2.3.1" becomes 231 and an installed "2.2.9"
     * becomes 229. Since 231 > 229, the update prompt shows and the contest actions are disabled.
     * A missing or unparsable version leaves the actions enabled.
     */
    private fun checkAppVersionUpdate() {
        if (!"SUPERLEAGUE".equals(leagueType, true))
            return

        val contestDetails = contestItem?.contestDetails
        val currentVersion: String =
            AppUtils2.getAppVersion(this).replace("\\.".toRegex(), "")
        if (AppUtils.hasText(contestDetails?.appVersion)) {
            val apiLevelString = contestDetails?.appVersion?.replace("\\.".toRegex(), "")
            try {
                val apiLevel = apiLevelString?.let { Integer.parseInt(it) }
                if (apiLevel!! > Integer.parseInt(currentVersion)) {
                    updateRequiredLayout?.visibility = View.VISIBLE
                    disableContestActions()
                } else {
                    updateRequiredLayout?.visibility = View.GONE
                    enableContestActions()
                }
            } catch (e: Exception) {
                updateRequiredLayout?.visibility = View.GONE
                enableContestActions()
            }
        } else {
            updateRequiredLayout?.visibility = View.GONE
            enableContestActions()
        }

    }

    /**
     * Copies the launch extras into fields. Every boolean defaults to false, and the string extras
     * stay null when absent.
     */
    private fun readIntentExtras() {
        val intent = intent
        this.mContestId = intent.getStringExtra("contestId")
        this.leagueType = intent.getStringExtra("leagueType")
        this.isCumulativeContest = intent.getBooleanExtra("isCumulativeContest", false)
        this.templateId = intent.getStringExtra("templateId")
        this.isComingFromBranch = getIntent().getBooleanExtra("isComingFromBranch", false)
        this.isComingFromHomeContestList =
            getIntent().getBooleanExtra("isComingFromHomeContestList", false)
        this.isCumulativeTabAllowed = getIntent().getBooleanExtra("isCumulativeTab", false)
        this.showInterstitial = getIntent().getBooleanExtra("showInterstitial", false)
    }

    /**
     * Runs once per activity, guarded by celebStub. It loads the celebrity banner, inflates the
     * celebrity stub, binds the inherited celebrity view fields and wires the rules and team-row
     * clicks.
     */
    private fun setupCelebContest() {
        if (celebStub == null) {
            loadContestBanner()
            val celebRuleLayout: RelativeLayout?

            celebStub = findViewById(R.id.cleb_contest)
            celebRuleLayout = celebStub?.inflate()?.findViewById(R.id.celeb_rule_layout)
            setCelbParent(findViewById(R.id.celb_parent))
            celebRuleLayout?.setOnClickListener {
                Analytics.sendCategoryEvent(this@LeaderBoardActivityKt, "Screen View",
                    Analytics.Category.SCREEN, "Cash Contest Rules", "Opens rules in public contest")
                // The "<lang>" placeholder is replaced by the language preference followed by a
                // theme query. For example, "en" and "dark" insert "en?theme=dark" into the static
                // page path.
                val url =
                    AppUtils2.getWebBaseUrl() + StaticPageUrls.starContestPage.replace(
                        "<lang>",
                        AppUtils.getLanguagePreference(this@LeaderBoardActivityKt) + "?theme=" +
                                AppUtils.getThemePreference(this@LeaderBoardActivityKt)
                    )
                AppUtils2.getInstance().openUrlInBrowser(
                    this@LeaderBoardActivityKt,
                    url
                )
            }
            val firstUserLayout = findViewById<RelativeLayout>(R.id.my_celebteamFirstUser)
            val otherUserLayout = findViewById<RelativeLayout>(R.id.other_celeb_RL)
            peopleAheadCount = findViewById(R.id.celeb_count)
            peopleAheadText = findViewById(R.id.text_ahead)
            // First user's team views
            userRewardText = findViewById(R.id.winnerCoinsFirstCeleb)
            userTeamNameText = findViewById(R.id.celeb_first_user_name_TV)
            userPointsText = findViewById(R.id.celeb_first_user_points_TV)
            userViewTeamText = findViewById(R.id.celeb_first_user_view_TV)
            userStatusText = findViewById(R.id.looser_text_first_user)
            refundText = findViewById(R.id.celeb_refunding_status_first)
            celebWinnerText = findViewById(R.id.celeb_looser_text_celeb)
            // Other user's team views
            celebNameText = findViewById(R.id.celeb_user_name_other_TV)
            celebViewTeamText = findViewById(R.id.celeb_other_user_view_TV)
            celebPointsText = findViewById(R.id.celeb_other_user_points_TV)
            userAvatar = findViewById(R.id.celebfirst_user)
            celebAvatar = findViewById(R.id.celeb_other_user)
            rankArrowIcon = findViewById(R.id.celeb_first_image_rank)

            // The tag on userViewTeamText holds the user's PositionBucket, set elsewhere. When it
            // is present, the user's own team opens. When it is absent and the contest is no
            // longer OPEN, the user missed the contest, so a dialog explains that. The debounced
            // listener ignores rapid repeat taps.
            firstUserLayout.setOnClickListener(object : DebouncedClickListener2() {
                override fun onDebouncedClick(v: View) {
                    val bucket = userViewTeamText?.tag as PositionBucket?
                    if (bucket != null) {
                        Analytics.sendCategoryEvent(
                            this@LeaderBoardActivityKt, "Screen View", Analytics.Category.SCREEN,
                            "My Team Detail", "Opens his team detail view"
                        )
                        onPositionBucketClicked(bucket, true, false)
                    } else {
                        if (contestStatus !== ContestStatus2.OPEN)
                            AppUtils2.getInstance().showMissedContestDialog(
                                this@LeaderBoardActivityKt
                            )
                    }
                }
            })

            // Other users' teams stay hidden while the contest is OPEN, and a toast explains this.
            // After that, tapping opens the celebrity's team, but only when its bucket tag has
            // been set.
            otherUserLayout.setOnClickListener(object : DebouncedClickListener2() {
                override fun onDebouncedClick(v: View) {
                    val bucket = celebViewTeamText?.tag as PositionBucket?
                    if (contestStatus === ContestStatus2.OPEN)
                        ToastUtils.showLongToast(
                            this@LeaderBoardActivityKt,
                            getString(R.string.can_see_others_team_text)
                        )
                    else if (bucket != null) {
                        Analytics.sendCategoryEvent(this@LeaderBoardActivityKt, "Screen View", Analytics.Category.SCREEN,
                            "Other Team Detail", "View teams created by other users")
                        onPositionBucketClicked(bucket, true, true)
                    }
                }
            })
        }
    }

    /**
     * Attaches a BottomSheetBehavior to the prize distribution sheet and starts it hidden.
     */
    private fun setupPrizeBottomSheet() {
        val prizeBottomSheetLayout = findViewById<RelativeLayout>(R.id.prize_distribution_bottom_sheet)
        this.bottomSheetBehavior =
            BottomSheetBehavior.from<RelativeLayout>(prizeBottomSheetLayout)
        this.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Must run before any method that touches the lateinit views, which is why onCreate calls it
     * first. It assigns both inherited and local view fields. Pull-to-refresh starts disabled
     * until a LIVE or PROGRESS status enables it. setupPageChangeListener comes last, because it
     * needs leaderboardViewPager to be bound already.
     */
    private fun bindViews() {
        // region Activity Views
        this.coordinatorLayout = findViewById(R.id.leaderboard_parent_layout)
        this.appBarLayout = findViewById(R.id.app_bar_layout)
        this.collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        this.contestBackground = findViewById(R.id.contest_bg)
        this.internetErrorLayout = findViewById(R.id.internet_error_new_layout)
        this.networkErrorIcon = findViewById(R.id.network_error_icon)
        this.ohSnapText = findViewById(R.id.oh_snap_text)
        this.errorText = findViewById(R.id.error_text)
        this.retryButton3 = findViewById(R.id.retry_button)
        this.liveNowLayout = findViewById(R.id.live_now_layout)
        this.liveStatusColor = findViewById(R.id.live_status_color)
        this.liveText = findViewById(R.id.live)
        this.lockTime = findViewById(R.id.lock_time)
        this.team1WinnerIcon = findViewById(R.id.team_1_winner)
        this.team2WinnerIcon = findViewById(R.id.team_2_winner)
        this.team1Name = findViewById(R.id.team_1_name)
        this.team2Name = findViewById(R.id.team_2_name)
        this.team1Icon = findViewById(R.id.team_1_icon)
        this.team2Icon = findViewById(R.id.team_2_icon)
        this.inning1Score = findViewById(R.id.inning_1_score)
        this.inning2Score = findViewById(R.id.inning_2_score)
        this.inning3Score = findViewById(R.id.inning_3_score)
        this.inning4Score = findViewById(R.id.inning_4_score)
        this.shimmerLayout = findViewById(R.id.shimmer_layout)
        this.contentLayout = findViewById(R.id.content_layout)
        this.contestInfoViewpagerLayout = findViewById(R.id.contest_info_viewpager_layout)
        this.viewPager = findViewById(R.id.contest_info_viewpager)
        this.tabLayout = findViewById(R.id.onboard_tabs)

        privateUiLayout = findViewById(R.id.private_ui_layout)
        privateContestInviteLayout = findViewById(R.id.private_contest_invite_layout)
        inviteCode = findViewById(R.id.invite_code)
        inviteCodeLayout = findViewById(R.id.invite_code_layout)
        inviteFriends = findViewById(R.id.invite_friends)
        privateContestAdminNotesLayout = findViewById(R.id.private_contest_admin_notes_layout)
        adminNotesEditButton = findViewById(R.id.admin_notes_edit_button)
        adminNotesCharCount = findViewById(R.id.admin_notes_char_count)
        adminNotes2 = findViewById(R.id.admin_notes)
        adminNotesEditText = findViewById(R.id.admin_notes_edittext)
        commonRulesDownloadLayout = findViewById(R.id.common_leaderboard_rules_download_layout)
        rulesWinnersLayout = findViewById(R.id.rules_winners_layout)
        winnersCountLayout = findViewById(R.id.winners_count_layout)
        winnersCount = findViewById(R.id.winners_count)
        winnersNavIcon = findViewById(R.id.winners_nav_icon)
        rulesButtonLayout = findViewById(R.id.rules_button_layout)
        rulesIcon = findViewById(R.id.rules_icon)
        downloadLayout = findViewById(R.id.download_layout)
        downloadTeamLayout = findViewById(R.id.download_team_layout)
        downloadIcon = findViewById(R.id.download_icon)
        bannerAdsLayout = findViewById(R.id.banner_ads)
        clebContestStub = findViewById(R.id.cleb_contest)
        commonPowerUpsLayout = findViewById(R.id.common_leaderboard_power_ups_layout)
        powerUpsLayout = findViewById(R.id.power_ups_layout)
        powerUpsIconsLayout = findViewById(R.id.power_ups_icons_layout)
        powerUpsTextLayout = findViewById(R.id.power_ups_text_layout)
        powerUpYourText = findViewById(R.id.power_up_your_text)
        powerUpsText = findViewById(R.id.power_ups_text)
        cumulativeParentLayout = findViewById(R.id.cumulative_parent_layout)
        leaderboardTabs = findViewById(R.id.leaderboard_tabs)
        leaderboardViewPager = findViewById(R.id.leaderboard_viewpager)
        shareFab = findViewById(R.id.share_fab_icon)
        fabIconLayout = findViewById(R.id.fab_icon_layout)
        coinCountLayout = findViewById(R.id.coin_count_layout)
        coinRequiredText = findViewById(R.id.coin_required)
        strikeThroughText = findViewById(R.id.strike_through_text)
        afterCollapsingLayout = findViewById(R.id.after_collapsing_layout)
        rankTitle = findViewById(R.id.rank_title)
        teamTitle = findViewById(R.id.team_title)
        pointsTitle = findViewById(R.id.points_title)
        superLeagueCreateTeamLayout = findViewById(R.id.super_league_create_team_layout)
        joinTeamCountText = findViewById(R.id.join_team_count_super)
        strikeThroughTextSuper = findViewById(R.id.strike_through_text_super)
        createTeamPrivateContestButton = findViewById(R.id.create_team_private_contest_button)
        updateRequiredLayout = findViewById(R.id.update_required_layout)
        updateNowButton = findViewById(R.id.update_now_button)
        teamLockedText = findViewById(R.id.team_locked_text)
        setupPrizeBottomSheet()
        swipeRefreshLayout = findViewById(R.id.swipeRefresh_list)
        // Places the refresh spinner between 150 and 300 pixels from the top, without scaling, so
        // it appears below the header.
        swipeRefreshLayout.setProgressViewOffset(false, 150, 300)
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.setOnRefreshListener(this)
        setupPageChangeListener()
    }

    /**
     * A user without a team (teamIndex 0) gets the coin cost, plus the original fee and discount
     * when a discount applies, and a teamId of -1. Otherwise the contest's super user team id is
     * sent. The screen is started for result 2001, which onActivityResult handles.
     */
    private fun openPowerUps() {
        if (contestItem != null) {
            val powerUpsIntent =
                Intent(this@LeaderBoardActivityKt, PowerUpsActivity::class.java)
            powerUpsIntent.putExtra("type", "SUPER LEAGUE")
            if (teamIndex == 0) {
                powerUpsIntent.putExtra(
                    "coinRequiredForSuperTeams",
                    leagueCoin
                )
                if (getDiscount() > 0L) {
                    powerUpsIntent.putExtra("initialCurrency", getEntryFee())
                    powerUpsIntent.putExtra("discountValue", getDiscount())
                }
                powerUpsIntent.putExtra("teamId", -1)
            } else
                powerUpsIntent.putExtra("teamId", contestItem?.superUserTeamId)
            powerUpsIntent.putExtra("contestId", mContestId)
            powerUpsIntent.putExtra(
                "isMatchNotOpen", contestStatus != null && contestStatus !== ContestStatus2.OPEN
            )
            powerUpsIntent.putExtra("contestItem", contestItem)
            powerUpsIntent.putExtra("match", contestItem?.match)
            powerUpsIntent.putExtra("leagueType", leagueType)
            startActivityForResult(powerUpsIntent, 2001)
        }
    }

    /**
     * Picks the analytics screen name from the league type, falling back to "Cash Contest". Only
     * P2P contests also report capacity. Null ids are sent as their string form.
     */
    private fun trackScreenView() {
        if (!hasTrackedScreen) {
            hasTrackedScreen = true
            val map = HashMap<String, Any?>()
            if ("PRIVATE".equals(leagueType, true))
                map["screen"] = "Private Contest"
            else if ("CELEBRITYLEAGUE".equals(leagueType, true))
                map["screen"] = "Celeb Contest"
            else if ("P2PLEAGUE".equals(leagueType, true)) {
                map["screen"] = "Challenger League"
                map["capacity"] = contestItem?.contestDetails?.maxTeams.toString()
            } else if ("SUPERLEAGUE".equals(leagueType, true))
                map["screen"] = "Super League"
            else
                map["screen"] = "Cash Contest"
            val match = contestItem?.match
            map["contestId"] = contestItem?.contestCode.toString()
            map["matchId"] = match?.id.toString()
            map["tournamentId"] = match?.tournamentId.toString()
            map["status"] = (match?.matchStatus ?: null).toString()
            Analytics.sendAnalyticsData(applicationContext, "Screen View", map)
        }
    }

    /**
     * Creating, joining or switching a team, and pull-to-refresh, all reload the full contest
     * through the same path.
     */
    override fun onTeamCreated() {
        this.refreshContestData()
    }

    override fun onContestJoined() {
        this.refreshContestData()
    }

    override fun onRefresh() {
        this.refreshContestData()
    }

    override fun onTeamSwitched() {
        this.refreshContestData()
    }

    /**
     * Resets the header, timers, summary and child lists, and hides all sections before checking
     * the network. This way the screen never keeps stale data, even when offline. Online, the
     * shimmer replaces the content until handleContestDetailsResponse or handleContestDetailError
     * runs on the main thread. Offline, the spinner stops and the no-connection error shows.
     */
    override fun refreshContestData() {
        resetHeader()
        lockTime.text = ""
        clearSummary()
        clearFooter()
        clearTimers()
        clearLiveStatus()
        clearCountDown()
        hideContestSections()
        miniScorecardCallback?.onRefresh()
        teamListCallback?.onReload()

        if (AppUtils2.isNetworkConnected(this@LeaderBoardActivityKt)) {
            this@LeaderBoardActivityKt.shimmerLayout.visibility = View.VISIBLE
            internetErrorLayout.visibility = View.GONE
            contentLayout.visibility = View.GONE
            val contestDetailsObservable = DataManager.getInstance().getContestDetailsApiRx(AppUtils2.buildAuthParams(LanriBexApplication.getAppContext()), mContestId, userUniqueId)
            compositeDisposable?.add(contestDetailsObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ responseContest -> handleContestDetailsResponse(responseContest) },
                { throwable -> handleContestDetailError(throwable)})
            )
        } else {
            this@LeaderBoardActivityKt.swipeRefreshLayout.isRefreshing = false
            showNetworkError(isApiError = false)
        }
    }

    /**
     * The page listener and setupLeaderBoardTabs use these two methods to read and write the
     * cumulative tab flag.
     */
    fun isCumulativeTabSelected(): Boolean {
        return cumulativeTabSelected
    }

    fun setCumulativeSelected(cumulativeSelected: Boolean) {
        cumulativeTabSelected = cumulativeSelected
    }

    /**
     * Only OPEN contests qualify. teamCurrencies[teamIndex] is the price of the user's next team.
     * For example, with teamIndex 1, currencyRequired 50 and 30 stored coins, the result is true.
     * The result is false when the list is null or has no entry at that index.
     */
    override fun isVideoAdLoadRequired(): Boolean {
        if (contestItem != null && contestStatus != null && contestStatus === ContestStatus2.OPEN) {
            if (contestItem?.teamCurrencies != null && contestItem!!.teamCurrencies!!.size > this.teamIndex) {
                val teamCurrency = contestItem!!.teamCurrencies!![this.teamIndex]!!
                val currencyRequired = teamCurrency.currencyRequired
                val balance = SharedPrefs.getInstance().getLongWithDefault(
                    this,
                    "coinsUpdateNew", 0L
                )
                return currencyRequired > balance
            }
        }
        return false
    }

    override fun setTeamCount(teamCount: Long) {
        // The count is turned into a string before being used as the format argument.
        teamTitle.text = (getString(R.string.team_number_text, "" + teamCount))
    }

    /**
     * A resultCode of 0 equals Activity.RESULT_CANCELED and is reported to ScreenResultTracker.
     * Every result marks a refresh as required. A 2001 result from PowerUpsActivity that asks to
     * return to confirmation reopens the join dialog with the returned team preselected. Any other
     * 2001 result reloads the contest. A 2005 result only records the chosen team id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.logError("LeaderBoardActivityKt On Activity Result")
        if (resultCode == 0) {
            ScreenResultTracker.onResultCancelled()
        }
        setRefreshRequired(true)
        if (requestCode == 2001) {
            if (data != null) {
                val comeBackToConfirm = data.getBooleanExtra("isComeBackToConfirm", false)
                if (comeBackToConfirm && this.contestItem != null) {
                    // The cast throws if the "team" extra is missing. The !! reads below throw if
                    // any contest field they need is null.
                    val team = data.getParcelableExtra<Parcelable>("team") as UserTeam
                    val options = CreateTeamOptionDto(
                        this.contestItem?.leagueType!!,
                        this.contestItem?.contestCode!!,
                        this.contestItem?.savedTeamCount!!,
                        this.contestItem?.userTeamCountInMatch!!,
                        this.contestItem?.userTeamCount!!,
                        this.contestItem?.contestDetails?.maxTeams!!,
                        this.contestItem?.cumulativeLeaderBoard!!,
                        this.contestItem?.teamCurrencies,
                        -1L,
                        mFirebaseRemoteConfig,
                        this.contestItem?.adTypeResponse
                    )
                    val dialog = CreateTeamOptionDialog(
                        this,
                        this,
                        this.contestItem?.match,
                        TeamAction.JOIN_TEAM,
                        options,
                        toContestData(this.contestItem!!)
                    )
                    dialog.show()
                    dialog.onUserTeamSelected(team)
                } else
                    this.refreshContestData()
            } else
                this.refreshContestData()
        } else if (requestCode == 2005 && data != null)
            selectedTeamId = data.getLongExtra("teamId", 0L)
    }

    /**
     * Routes taps from all views registered in onCreate. The three create-team entry points share
     * the onContestSelected path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.invite_code_layout -> {
                Analytics.sendCategoryEvent(
                    this,
                    "UCTA",
                    Analytics.Category.ACTION, "Copy Contest Code", "User taps on copy contest code"
                )
                AppUtils2.getInstance()
                    .copyToClipboard(
                        this@LeaderBoardActivityKt,
                        mContestId,
                        getString(R.string.contest_code_copied_text)
                    )
            }
            R.id.invite_friends -> {
                Analytics.sendCategoryEvent(
                    this,
                    "UCTA",
                    Analytics.Category.ACTION, "Share Contest Code", "User taps on share pvt contest code"
                )
                shareContestCode(mContestId)
            }
            R.id.rules_button_layout -> openRules(contestItem?.leagueType)
            // The button's own label holds the mode. If it shows the edit label, editing starts.
            // Any other label, meaning the save label, ends editing and saves.
            R.id.admin_notes_edit_button ->
                if (adminNotesEditButton.text.toString().equals(getString(R.string.edit_only_text), true)) {
                    Analytics.sendCachedAnalytics(
                        this,
                        "Edit Admin note",
                        "Edits admin note in contest page"
                    )
                    toggleAdminNotesEdit(true)
                } else
                    toggleAdminNotesEdit(false)
            R.id.download_team_layout ->
                downloadLeaderboard(contestItem?.leagueType, contestItem?.contestCode)
            R.id.retry_button -> this@LeaderBoardActivityKt.refreshContestData()
            R.id.winners_count_layout ->
                showMerchandisePrizes(
                    contestItem?.distributionCriteriaList,
                    contestItem?.leagueType,
                    this
                )
            R.id.super_league_create_team_layout, R.id.create_team_private_contest_button, R.id.fab_icon_layout ->
                onContestSelected(contestItem)
            R.id.common_leaderboard_power_ups_layout -> openPowerUps()
            R.id.update_now_button -> AppUtils2.openPlayStore(this)
        }
    }

    /**
     * Intent extras are read and views bound before anything else, since setupContestHeader and
     * updateSuperLeagueLayout use both. The contest id is uppercased, so "ab12cd" becomes "AB12CD"
     * in every later request, copy and share. setupContestHeader starts the first fetch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        this.leagueType = intent.getStringExtra("leagueType")
        if (intent.hasExtra("coinRequiredForSuperTeams"))
            this.leagueCoin =
                intent.getLongExtra("coinRequiredForSuperTeams", 0L)

        selectedTeamId = intent.getLongExtra("teamId", -1L)
        setCumulativeSelected(false)
        bindViews()
        updateSuperLeagueLayout()
        if (!TextUtils.isEmpty(mContestId)) {
            this.mContestId = mContestId?.uppercase()
        } else {
            finish()
        }
        contestBackground.scaleType = ImageView.ScaleType.FIT_XY
        retryButton3.setOnClickListener(this)
        rulesButtonLayout.setOnClickListener(this)
        downloadTeamLayout.setOnClickListener(this)
        winnersCountLayout.setOnClickListener(this)
        adminNotesEditButton.setOnClickListener(this)
        fabIconLayout.setOnClickListener(this)
        inviteCodeLayout.setOnClickListener(this)
        inviteFriends.setOnClickListener(this)
        superLeagueCreateTeamLayout?.setOnClickListener(this)
        createTeamPrivateContestButton?.setOnClickListener(this)
        commonPowerUpsLayout?.setOnClickListener(this)
        powerUpsIconsLayout.setOnClickListener(this)
        updateNowButton?.setOnClickListener(this)
        setupContestHeader()
        handleTopHeader()
    }

    /**
     * The offset listener is registered only while the screen is resumed. Each onResume add is
     * matched by an onPause remove.
     */
    override fun onPause() {
        super.onPause()
        appBarLayout.removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        appBarLayout.addOnOffsetChangedListener(this)
    }

    /**
     * A celebrity contest reports totalWinners only once CLOSED, and -1 before that. Its rule
     * title resets when the cash prize pool is 0. The pager DTO carries maxTeams for celebrity,
     * P2P and private contests, and maxTeamsPerUser only for private ones. The other slots get -1.
     */
    private fun bindPrizeInfo(contestItem: ContestItem) {
        val formattedString = AppUtils2.formatCompactCount(contestItem.teamCount)
        val contestDetails = contestItem.contestDetails
        val prizeValues = contestDetails?.prizeValues
        val totalWinners: Int
        if ("CELEBRITYLEAGUE".equals(contestItem.leagueType, true)) {
            if (contestStatus === ContestStatus2.CLOSED)
                totalWinners = contestItem.contestDetails?.totalWinners!!
            else
                totalWinners = -1
            val info = PrizeValueInfo()
            info.prize = PrizeType.CASH.name
            // indexOf finds the cash entry through PrizeValueInfo's equality with a probe whose
            // prize is CASH.
            val cashIndex = prizeValues?.indexOf(info)
            if (cashIndex == null || cashIndex != -1) {
                val cashPrize = if (prizeValues != null) prizeValues[cashIndex!!]?.number else null
                // Reset the title to default if prize pool value is 0
                if (cashPrize != null && cashPrize == 0L)
                    (findViewById<TextView>(R.id.celebRule)).setText(R.string.tap_read_rules)
            }
        } else
            totalWinners = contestItem.contestDetails?.totalWinners!!
        val bindingList: LeaderBoardViewPagerDto
        val match = contestItem.match?.id
        // The scorecard page is included only when some innings has overs or the full scorecard
        // exists. Otherwise the slot is null.
        val scoreId = if (hasPlayedInnings(
                contestItem.match?.team1,
                contestItem.match?.team2
            ) || contestItem.match!!.fullscorecardAvailable) MiniScorecard() else null
        if ("CELEBRITYLEAGUE".equals(this.leagueType, true)) {
            bindingList = LeaderBoardViewPagerDto(
                prizeValues,
                totalWinners,
                formattedString,
                contestItem.contestDetails?.maxTeams!!,
                -1,
                scoreId, templateType, contestItem.leagueType,
                match
            )
        } else if ("P2PLEAGUE".equals(contestItem.leagueType, true)) {
            bindingList = LeaderBoardViewPagerDto(
                prizeValues,
                totalWinners,
                formattedString,
                contestItem.contestDetails?.maxTeams!!,
                -1,
                scoreId, templateType, contestItem.leagueType,
                match
            )
        } else if ("PRIVATE".equals(contestItem.leagueType, true)) {
            bindingList = LeaderBoardViewPagerDto(
                prizeValues,
                totalWinners,
                formattedString,
                contestItem.contestDetails?.maxTeams!!,
                contestItem.contestDetails?.maxTeamsPerUser!!,
                scoreId,
                templateType,
                contestItem.leagueType,
                match
            )
        } else {
            bindingList =
                LeaderBoardViewPagerDto(
                    prizeValues,
                    totalWinners,
                    formattedString,
                    -1,
                    -1,
                    scoreId,
                    templateType,
                    contestItem.leagueType,
                    match
                )
        }
        // The scorecard availability flags are copied onto the DTO after construction and are
        // skipped when the match is null.
        if (contestItem.match != null) {
            bindingList.fullscorecardAvailable = contestItem.match!!.fullscorecardAvailable
            bindingList.miniscorecardAvailable = contestItem.match!!.miniscorecardAvailable
        }
        setupLeaderBoardPager(bindingList)
    }

    /**
     * Opens MerchandiseViewActivityKt with the match id, sub-template key and league type, and
     * only when a contest has been loaded.
     */
    override fun onRefreshRequested() {
        if (this.contestItem != null) {
            val i = Intent(this, MerchandiseViewActivityKt::class.java)
            i.putExtra("matchId", this.contestItem?.match?.id)
            i.putExtra("subTemplateKey", this.contestItem?.subCategoryKey)
            i.putExtra("leagueType", this.contestItem?.leagueType)
            startActivity(i)
        }
    }

    /**
     * Only HTTP 200 counts as success, and it sets AppFlags.contestUpdated. Both toasts use the
     * application context.
     */
    private fun handleEditPrivateContestApi(response: Response<ContestItem>) {
        if (response.code() == 200) {
            AppFlags.contestUpdated = true
            ToastUtils.showLongCustomToast(
                LanriBexApplication.getAppContext(), R.layout.custom_ok_toast,
                getString(R.string.admin_notes_updated_successfully)
            )
        } else {
            ToastUtils.showLongCustomToast(
                LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
                getString(R.string.admin_notes_not_updated)
            )
        }
    }

    /**
     * Stops the spinner and clears the refresh-required flag for every outcome. On 200, the
     * "serverTime" header is required: the !! and toLong throw if it is missing or not numeric.
     * That time is stored with the local sync moment. contestItem is assigned before
     * bindContestData because the helpers it calls read this.contestItem. Ads, the version check
     * and the rewarded video follow binding.
     */
    private fun handleContestDetailsResponse(responseContest: Response<ContestItem>) {
        this.swipeRefreshLayout.isRefreshing = false
        setRefreshRequired(false)
        if (responseContest.code() == 200) {
            this.shimmerLayout.visibility = View.GONE
            contentLayout.visibility = View.VISIBLE
            val contestItem = responseContest.body()
            val serverTime =
                responseContest.headers().get("serverTime")!!.toLong()
            LanriBexApplication.getInstance()!!.serverTime = serverTime
            LanriBexApplication.getInstance()!!.serverTimeSyncedAt = System.currentTimeMillis()
            serverTimeOffset = serverTime
            setMatchTimestamp(serverTime)
            contestItem?.serverTime = serverTime
            this.contestItem = contestItem
            bindContestData(this.contestItem)
            merchandiseStatus = contestItem?.contestDetails?.merchandiseStatus
            loadAdBanner()
            checkAppVersionUpdate()
            checkAndloadRewardedVideo()
        } else {
            showNetworkError(isApiError = true)
        }
    }

    /**
     * Every failure of the edit call shows the same connection-error toast, whatever the throwable
     * is.
     */
    private fun handleEditPrivateContestError(e: Throwable) {
        ToastUtils.showLongCustomToast(
            LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
            getString(R.string.internet_error_text)
        )
    }

    private fun setSwipeRefreshEnabled(enabled: Boolean) {
        this.swipeRefreshLayout.isEnabled = enabled
    }

    /**
     * Any thrown error from the details request shows the API error view, not the no-connection
     * view.
     */
    private fun handleContestDetailError(obj: Throwable) {
        this.swipeRefreshLayout.isRefreshing = false
        showNetworkError(isApiError = true)
    }

    /**
     * A null note becomes "", so the length passed to setSelection below is never null. Entering
     * edit mode copies the note into the EditText, puts the cursor at the end and shows the
     * keyboard. Leaving it copies the edited text back, saves it through editPrivateContest and
     * hides the keyboard.
     */
    private fun toggleAdminNotesEdit(editStatus: Boolean) {
        if (!AppUtils.hasText(adminNotes))
            adminNotes = ""
        if (editStatus) {
            adminNotesEditButton.setText(R.string.save_text)
            adminNotesCharCount.visibility = View.VISIBLE
            adminNotesEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    AppLogger.logInfo("TextWatcher", "s = " + s.length)
                    // The counter turns red at 360 characters or more. For example, 359 shows
                    // "359/360" in the normal color, and 360 shows "360/360" in red. Input is not
                    // cut off here.
                    if (s.length < 360) {
                        adminNotesCharCount.setTextColor(
                            ContextCompat.getColor(
                                this@LeaderBoardActivityKt,
                                R.color.color_502d2542
                            )
                        )
                        adminNotesCharCount.text = s.length.toString() + "/360"
                    } else {
                        adminNotesCharCount.setTextColor(
                            ContextCompat.getColor(
                                this@LeaderBoardActivityKt,
                                R.color.color_f73017
                            )
                        )
                        adminNotesCharCount.text = s.length.toString() + "/360"
                    }
                }
            })
            adminNotes2.text = adminNotes
            adminNotesEditText.setText(adminNotes)
            adminNotesEditText.setSelection(adminNotes?.length!!)
            adminNotes2.visibility = View.GONE
            adminNotesEditText.visibility = View.VISIBLE
            adminNotesEditText.requestFocus()
            val keyManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyManager.showSoftInput(adminNotesEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            adminNotesEditButton.text = getString(R.string.edit_only_text)
            adminNotesCharCount.visibility = View.GONE
            adminNotes2.visibility = View.VISIBLE
            adminNotesEditText.visibility = View.GONE
            adminNotes = adminNotesEditText.text.toString()
            adminNotes2.text = adminNotes
            editPrivateContest()
            val keyManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            keyManager.hideSoftInputFromWindow(adminNotesEditText.windowToken, 0)
        }
    }

    /**
     * Replaces the shimmer with the error layout. API errors and lost connections differ only in
     * icon, title, message and button label. The retry button routes back to refreshContestData.
     */
    private fun showNetworkError(isApiError: Boolean) {
        this.shimmerLayout.visibility = View.GONE
        internetErrorLayout.visibility = View.VISIBLE
        contentLayout.visibility = View.VISIBLE
        if (isApiError) {
            networkErrorIcon.setImageResource(R.drawable.assets_img_api_error)
            ohSnapText.setText(R.string.dead_ball)
            errorText.setText(R.string.api_error_msg)
            retryButton3.setText(R.string.reload)
        } else {
            networkErrorIcon.setImageResource(R.drawable.network_error_new)
            ohSnapText.setText(R.string.oh_snap_text)
            errorText.setText(R.string.internet_error_text_new)
            retryButton3.setText(R.string.retry_text)
        }
    }

    /**
     * A new adapter is created on every refresh. The pager opens on page 1 when innings have been
     * played or a full scorecard exists, and on page 0 otherwise. Its scroll listener gates
     * pull-to-refresh the same way the leaderboard pager does.
     */
    private fun setupLeaderBoardPager(bindingLeaderBoardViewPagerDto: LeaderBoardViewPagerDto) {
        viewPager.visibility = View.VISIBLE
        pagerAdapter = LeaderBoardViewPagerAdapter(
            supportFragmentManager,
            bindingLeaderBoardViewPagerDto
        )
        viewPager.adapter = pagerAdapter
        if (hasPlayedInnings(
                contestItem?.match?.team1,
                if (contestItem != null) contestItem?.match?.team2 else null
            ) || bindingLeaderBoardViewPagerDto.fullscorecardAvailable
        ) {
            viewPager.currentItem = 1
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {
                if (contestStatus === ContestStatus2.LIVE || contestStatus === ContestStatus2.PROGRESS)
                    setSwipeRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE)
            }
        })
        tabLayout.setupWithViewPager(viewPager, true)
        tabLayout.visibility = View.VISIBLE
    }

    /**
     * Returns true as soon as any innings of either team has a non-zero over count. For example,
     * team1 at 0.0 overs and team2 at 3.2 gives true. Null teams and null innings lists are
     * skipped.
     */
    private fun hasPlayedInnings(team1: Team1?, team2: Team1?): Boolean {
        if (team1 != null && team1.innings != null) {
            for (temp in team1.innings!!)
                if (temp.overs != 0.0)
                    return true
        }
        if (team2 != null && team2.innings != null) {
            for (temp in team2.innings!!)
                if (temp.overs != 0.0)
                    return true
        }
        return false
    }

    /**
     * An offset of 0 means the app bar is fully expanded, so the status rule decides. Any collapse
     * disables pull-to-refresh, so the gesture works only from the top of the screen.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (verticalOffset == 0) {
            updateSwipeRefreshState()
        } else {
            swipeRefreshLayout.isEnabled = false
        }
    }

    /**
     * The base class uses this to get the layout that supplies every view bindViews looks up.
     */
    override fun getLayoutResource(): Int {
        return R.layout.common_leaderboard_activity_layout
    }

    override fun getScreen(): Int {
        return 1
    }
}
