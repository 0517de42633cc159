/*
 * Shows the power-ups for one contest team, with a bottom action bar, a cutoff countdown and an
 * alarm reminder. onCreate reads the launching intent, binds views and calls initViews, whose
 * first refreshPowerUpList call puts five shimmer rows in a fresh PowerupResponse and calls
 * fetchPowerUps. The network callback stores the real response with its server time and the local
 * sync time, then calls refreshPowerUpList again, which sets up the bottom bar from teamId,
 * matchNotOpen and contestType, rebuilds the adapter and starts the countdown. Setting
 * powerupResponse to null and refreshing restarts the whole load, which retry and empty activity
 * results do. The bottom bar's action is carried in its tag, and results from the selection screen
 * mark one power-up as enabled.
 */
package com.lanribex.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.AlarmClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.PowerUpsAdapter
import com.lanribex.ads.AdEligibility
import com.lanribex.ads.AdLoader
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ContestDataCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.listeners.PowerUpsView
import com.lanribex.models.ContestListKt.ContestData
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto
import com.lanribex.models.contestKt.ContestItem
import com.lanribex.models.powerups.PowerUpsListBean
import com.lanribex.models.powerups.PowerupResponse
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.CreateTeamOptionDialog
import com.lanribex.utils.TeamAction
import com.lanribex.utils.ToastUtils

import java.util.ArrayList
import java.util.Calendar

import ads.AdShowListener
import ads.AdType

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registered in onCreate as the click listener for the bottom bar, retry button and remind button;
 * the PowerUpsView overrides below are the callbacks that interface declares.
 */
class PowerUpsActivity : BaseContestListActivity(), ContestDataCallback, View.OnClickListener,
    PowerUpsView {

    lateinit var powerUpList: RecyclerView
    lateinit var layoutManager: LinearLayoutManager
    lateinit var powerUpAdapter: PowerUpsAdapter
    /**
     * Null means nothing is loaded yet, and refreshPowerUpList treats null as a request to start a
     * new load; once loaded, serverTime holds the value of the response's serverTime header.
     */
    var powerupResponse: PowerupResponse? = null
    private var contestType: String? = null
    private var contestId: String? = null
    private var leagueType: String? = null
    private var coinRequired: Long = 0
    private var initialCurrency: Long = 0
    private var discountValue: Long = 0
    /**
     * -1 means no team has been chosen yet, which selects the join or go-back layout in
     * refreshPowerUpList.
     */
    private var teamId: Long = 0
    private var contestItem: ContestItem? = null
    /**
     * Defaults to true when the launching intent does not carry the extra.
     */
    private var matchNotOpen: Boolean = false
    private var useText: String? = null
    private var match: Match? = null
    /**
     * Device clock reading taken when the response arrived, so currentTimeMillis minus this gives
     * the time elapsed since serverTime was read; e.g. serverTime 1,000,000 and 5,000 ms elapsed
     * gives an estimated server time of 1,005,000.
     */
    var syncTimeMillis: Long = 0
    lateinit var shadow_view: View
    lateinit var bottomLayoutMain: LinearLayout
    lateinit var bottomLayout: RelativeLayout
    lateinit var buttonText: TextViewAvenirNextBold
    lateinit var rightNav: ImageView
    lateinit var coinRequiredLayout: LinearLayout
    lateinit var strikeThroughText: TextViewAvenirNextMedium
    lateinit var joinTeamCount: TextViewAvenirNextBold
    lateinit var remindButtonLayout: LinearLayout
    lateinit var divider_view: View
    lateinit var timer: TextViewAvenirNextBold
    lateinit var internetErrorNewLayout: LinearLayout
    lateinit var networkErrorIcon: ImageView
    lateinit var ohSnapText: TextViewAvenirNextBold
    lateinit var errorText: TextViewAvenirNextMedium
    lateinit var retryButton4: ButtonAvenirNextBold
    private var countDownTimer: CountDownTimer? = null
    lateinit var discountViewLayout: LinearLayout
    lateinit var discountOfferText: TextViewAvenirNextMedium
    lateinit var powerUpsTitleText: TextViewAvenirNextBold
    /**
     * Once true, later refreshes keep the bottom bar and remind button hidden instead of offering
     * the reminder again.
     */
    private var remindClicked: Boolean = false
    var rankDialog: Dialog? = null
    /**
     * Cleared after the interstitial is requested, so one activity instance loads at most one
     * interstitial.
     */
    private var showInterstitial = false

    /**
     * onActivityResult branches on these codes to choose between a header-only update and a full
     * reload of the launch context.
     */
    private val powerUpRequestCode = 1231
    private val refreshRequestCode = 1232

    override fun getLayoutResource(): Int = R.layout.power_up_activity_layout

    override fun getScreen(): Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plays the slide-up enter animation with no exit animation for the previous screen.
        overridePendingTransition(R.anim.slide_up, 0)
        internetErrorNewLayout = findViewById(R.id.internet_error_new_layout)
        networkErrorIcon = findViewById(R.id.network_error_icon)
        ohSnapText = findViewById(R.id.oh_snap_text)
        errorText = findViewById(R.id.error_text)
        retryButton4 = findViewById(R.id.retry_button)
        // Tints the shared error views white to suit this screen's background.
        networkErrorIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_ffffff))
        ohSnapText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        errorText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        timer = findViewById(R.id.timer)
        powerUpList = findViewById(R.id.power_up_list)
        shadow_view = findViewById(R.id.shadow_view)
        bottomLayoutMain = findViewById(R.id.bottom_layout_main)
        bottomLayout = findViewById(R.id.bottom_layout)
        buttonText = findViewById(R.id.button_text)
        rightNav = findViewById(R.id.right_nav)
        coinRequiredLayout = findViewById(R.id.coin_required_layout)
        joinTeamCount = findViewById(R.id.join_team_count)
        strikeThroughText = findViewById(R.id.strike_through_text)
        remindButtonLayout = findViewById(R.id.remind_button_layout)
        divider_view = findViewById(R.id.divider_view)
        discountViewLayout = findViewById(R.id.discount_view_layout)
        discountOfferText = findViewById(R.id.discount_offer_text)
        powerUpsTitleText = findViewById(R.id.power_ups_title_text)

        // Must run before initViews and showInterstitialAd, which read contestType, discountValue,
        // teamId and coinRequired.
        readIntentExtras()

        bottomLayout.setOnClickListener(this)
        retryButton4.setOnClickListener(this)
        remindButtonLayout.setOnClickListener(this)
        initViews()
        // Called after the extras are read because ad eligibility depends on coinRequired.
        showInterstitialAd()
        handleTopHeader()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the rewarded video only after a response or the shimmer placeholder exists, so a
        // resume that happens before onCreate has built the list does not trigger it.
        if (powerupResponse != null && isVideoAdLoadRequired()) {
            loadRewardedVideoAdMoreCoin()
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        contestType = intent.getStringExtra("type")
        coinRequired = intent.getLongExtra("coinRequiredForSuperTeams", 0)
        initialCurrency = intent.getLongExtra("initialCurrency", 0)
        discountValue = intent.getLongExtra("discountValue", 0)
        teamId = intent.getLongExtra("teamId", -1)
        contestId = intent.getStringExtra("contestId")
        // With no extra the match is treated as not open, which in the no-team case shows the
        // go-back button.
        matchNotOpen = intent.getBooleanExtra("isMatchNotOpen", true)
        if (intent.hasExtra("contestItem"))
            contestItem = intent.getParcelableExtra("contestItem")
        match = intent.getParcelableExtra("match")
        // Fixed league type that is passed to the earn-more-coins dialog.
        leagueType = "SUPERLEAGUE"
        showInterstitial = intent.getBooleanExtra("showInterstitial", false)
        // The !! throws if the intent has no "match" extra or the match has a null id, so callers
        // must always supply it.
        matchId = match?.id!!
        // Formats the two team aliases around the vs text into use_powerups_text; the result
        // becomes the alarm message in setMatchAlarm.
        useText = getString(
            R.string.use_powerups_text, match?.team1?.alias
                    + " " + getString(R.string.vs_text) + " " + match?.team2?.alias
        )
    }

    private fun fetchPowerUps() {
        // Hides the bottom bar and the error view while the request is in flight, so only the
        // shimmer rows show.
        shadow_view.visibility = View.GONE
        bottomLayout.visibility = View.GONE
        hideInternetError()
        val userUniqueId = AppPreferences.getInstance().getStringValue(this,
            "userUniqueId")
        // retrofitApiInterface is assigned in initViews; if it is null no call is enqueued and the
        // shimmer rows stay on screen.
        val powerUpsListCall =
            retrofitApiInterface?.powerUpsApi(AppUtils2.buildAuthParams(this), userUniqueId,
                contestId, teamId)
        powerUpsListCall?.enqueue(object : Callback<PowerupResponse> {
            // Any transport failure clears the list and shows the error view with its retry
            // button.
            override fun onFailure(call: Call<PowerupResponse>, t: Throwable) {
                showInternetError()
            }

            override fun onResponse(
                call: Call<PowerupResponse>,
                response: Response<PowerupResponse>?
            ) {
                // Only HTTP 200 counts as success; any other code shows the error view. A missing
                // serverTime header makes the !! throw.
                if (response != null && response.code() == 200) {
                    val time = response.headers()["serverTime"]!!.toLong()
                    powerupResponse = response.body()
                    powerupResponse!!.serverTime = time
                    // Records the device time together with the server time so later code can
                    // estimate how much server time has passed.
                    syncTimeMillis = System.currentTimeMillis()
                    // Second pass: powerupResponse is now non-null, so refreshPowerUpList takes
                    // its layout branch instead of fetching again.
                    refreshPowerUpList()
                }
                else
                    showInternetError()
            }

        })
    }

    private fun trackScreenView() {
        val properties = HashMap<String, Any?>()
        properties["screen"] = "Powerup selection"
        properties["matchId"] = matchId
        Analytics.sendAnalyticsData(applicationContext, "Screen View", properties)
    }

    /**
     * Opens SelectPowerActivityRevamp for the tapped power-up; its result returns under
     * powerUpRequestCode and goes through handleHeaderResult. coinsRequired is narrowed to Int for
     * the extra.
     */
    override fun showPowerUps(powerUpsListBean: PowerUpsListBean) {
        val intent = Intent(this, SelectPowerActivityRevamp::class.java)
        intent.putExtra("powerupId", powerUpsListBean.powerupId)
        intent.putExtra("contestId", contestId)
        intent.putExtra("teamId", teamId)
        intent.putExtra("matchId", matchId)
        intent.putExtra("coinRequired", powerUpsListBean.coinsRequired.toInt())
        // Passes cutoffTime - serverTime - (currentTimeMillis - syncTimeMillis) to the next screen as
        // "time".
        val time =
            powerupResponse!!.cutoffTime - powerupResponse!!.serverTime -
                    (System.currentTimeMillis() - syncTimeMillis)
        // e.g. cutoffTime 10,000,000, serverTime 9,400,000 and 20,000 ms elapsed since the sync
        // gives 580,000 ms.
        intent.putExtra("time", time)
        startActivityForResult(intent, powerUpRequestCode)
    }

    private fun initViews() {
        // The error view, remind button and divider start hidden; refreshPowerUpList and
        // updateBottomLayout show them when they apply.
        internetErrorNewLayout.visibility = View.GONE
        remindButtonLayout.visibility = View.GONE
        divider_view.visibility = View.GONE
        // Must be created before refreshPowerUpList, because that call reaches fetchPowerUps,
        // which uses this interface.
        retrofitApiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl())
            .create(RetrofitApiInterface::class.java)
        gems_header?.setBackgroundResource(R.drawable.wallet_coins_super_league_bg)
        coin_count_header?.setBackgroundResource(R.drawable.wallet_coins_super_league_bg)
        // updateHeaderLayout is called again after each activity result, since the header values
        // can change on the screens opened from here.
        updateHeaderLayout()
        toggleBackLayout(contestType)
        // Reuses the discount callback so the initial discount banner matches the value passed in
        // the intent.
        onPowerUpRemoved(discountValue)
        layoutManager = LinearLayoutManager(this)
        powerUpList.layoutManager = layoutManager
        // powerupResponse is still null here, so this call shows the shimmer rows and starts the
        // fetch.
        refreshPowerUpList()
    }


    /**
     * Works in two modes: with no response it builds placeholders and fetches, and with a response
     * it lays out the bottom bar, rebuilds the adapter and restarts the countdown.
     */
    private fun refreshPowerUpList() {
        trackScreenView()
        if (teamId != -1L) {
            powerUpsTitleText.text = getString(R.string.choose_power_ups_text)
        }
        if (powerupResponse == null) {
            powerupResponse = PowerupResponse()
            // placeholder rows shown while the list is loading
            val shimmerList = ArrayList<PowerUpsListBean>()
            // 0..4 is inclusive, giving five placeholder rows.
            for (i: Int in 0..4) {
                val powerUpsListBean = PowerUpsListBean().apply {
                    isShimmerEnable = true
                }
                shimmerList.add(powerUpsListBean)
            }
            powerupResponse!!.powerupList = shimmerList
            powerUpAdapter =
                PowerUpsAdapter(this,
                    this,
                    powerupResponse?.powerupList,
                    powerupResponse?.serverTime!!,
                    teamId,
                    contestItem,
                    matchNotOpen)
            powerUpList.adapter = powerUpAdapter
            fetchPowerUps()
        } else {
            // No team yet: the bottom bar either lets the user join the super league or sends them
            // back when the match is not open.
            if (teamId == -1L) {
                remindButtonLayout.visibility = View.GONE
                divider_view.visibility = View.GONE
                shadow_view.visibility = View.VISIBLE
                bottomLayoutMain.visibility = View.VISIBLE
                bottomLayout.visibility = View.VISIBLE
                rightNav.visibility = View.GONE
                coinRequiredLayout.visibility = View.VISIBLE
                bottomLayout.setBackgroundResource(R.drawable.power_ups_bottom_button_bg)
                if (matchNotOpen) {
                    coinRequiredLayout.visibility = View.GONE
                    buttonText.text = getString(R.string.go_back_to_contest_text)
                    // Tag 3 makes the bottom bar just close this screen in onClick.
                    bottomLayout.tag = 3
                } else {
                    coinRequiredLayout.visibility = View.VISIBLE
                    joinTeamCount.text = coinRequired.toString()
                    buttonText.text = getString(R.string.join_super_league_text)
                    // Tag 1 makes onClick call joinContest.
                    bottomLayout.tag = 1
                    // Shows the undiscounted price struck through next to the required coins, e.g.
                    // initialCurrency 100 shown crossed out beside a coinRequired of 80.
                    if (discountValue > 0) {
                        strikeThroughText.visibility = View.VISIBLE
                        strikeThroughText.text = initialCurrency.toString()
                        strikeThroughText.paintFlags =
                            strikeThroughText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }
            } else if (contestType.equals("SUPER LEAGUE", ignoreCase = true)) {
                shadow_view.visibility = View.GONE
                bottomLayout.visibility = View.GONE
                divider_view.visibility = View.GONE
                if (!remindClicked) {
                    // index of the first power-up that already has a status
                    var i = 0
                    // e.g. statuses [null, null, "Enabled"] stop at i = 2, which is not the size
                    // 3, so the bar is hidden; all null gives i == size and the bar is shown, and
                    // an empty list gives 0 == 0 and updateBottomLayout then hides it.
                    while (i < powerupResponse!!.powerupList.size &&
                        powerupResponse!!.powerupList[i].status == null) {
                        i++
                    }
                    if (i == powerupResponse!!.powerupList.size) {
                        bottomLayoutMain.visibility = View.VISIBLE
                        shadow_view.visibility = View.VISIBLE
                        updateBottomLayout()
                    } else bottomLayoutMain.visibility = View.GONE
                } else {
                    bottomLayoutMain.visibility = View.GONE
                    shadow_view.visibility = View.GONE
                    remindButtonLayout.visibility = View.GONE
                }
            } else {
                bottomLayoutMain.visibility = View.VISIBLE
                shadow_view.visibility = View.VISIBLE
                bottomLayout.visibility = View.VISIBLE
                coinRequiredLayout.visibility = View.GONE
                rightNav.visibility = View.GONE
                bottomLayout.setBackgroundResource(R.drawable.power_ups_bottom_button_bg)
                buttonText.text = getString(R.string.skip_for_now_text)
                bottomLayout.tag = 2
                if (remindClicked) {
                    remindButtonLayout.visibility = View.GONE
                    divider_view.visibility = View.GONE
                } else {
                    // May show the remind button when the earliest power-up start is still in the
                    // future.
                    updateBottomLayout()
                    divider_view.visibility = View.VISIBLE
                }
            }
            // Rebuilt on each refresh so the adapter gets the current list, serverTime, teamId and
            // contest state.
            powerUpAdapter =
                PowerUpsAdapter(this,
                    this,
                    powerupResponse?.powerupList,
                    powerupResponse?.serverTime!!,
                    teamId,
                    contestItem,
                    matchNotOpen)
            powerUpList.adapter = powerUpAdapter
            // Started only once real data exists, because it needs cutoffTime and serverTime.
            setupCutoffTimer()
        }

    }

    /**
     * Decides eligibility from coinRequired, the stored firstTeamCreated flag and remote config;
     * the !! needs mFirebaseRemoteConfig to be set before onCreate reaches this call.
     */
    private fun showInterstitialAd() {
        if (showInterstitial) {
            val adEligibility = AdEligibility
                    .isInterstitialEligible(coinRequired, AppPreferences.getInstance()
                    .getBooleanValue(LanriBexApplication.getInstance(),
                        "firstTeamCreated"),
                        mFirebaseRemoteConfig!!)

            if (adEligibility) {
                AdLoader
                        .loadAd(LanriBexApplication.getInstance(),
                            this,
                            AdType.INTERSTITIAL,
                            mFirebaseRemoteConfig!!,
                            0,
                            coinRequired)
                        .setAdShowListener(AdStateListener())
                showInterstitial = false
            }
        }
    }

    /**
     * Toggles the application-wide ad-in-progress flag while the interstitial is on screen; as a
     * nested class it keeps no reference to the activity.
     */
    class AdStateListener : AdShowListener {
        override fun onAdClosed() {
            LanriBexApplication.getInstance()!!.setAdInProgress(false)
        }

        override fun onAdStarted() {
            LanriBexApplication.getInstance()!!.setAdInProgress(true)
        }

        override fun onAdSuccess(placementId: String) {
        }
    }

    override fun isVideoAdLoadRequired() = true

    /**
     * With no team on a closed match it only shows the missed-contest text; otherwise it counts
     * down from the gap between cutoff and server time, e.g. a cutoff 600,000 ms after serverTime
     * gives a ten-minute countdown, and a gap of zero or less shows a toast and closes the screen.
     */
    private fun setupCutoffTimer() {
        if (teamId == -1L && matchNotOpen) {
            timer.text = getString(R.string.missed_contest_title_text)
            return
        }
        val cutoffTime =
            AppUtils.convertIstToLocalTime(powerupResponse?.cutoffTime!!) -
                    AppUtils.convertIstToLocalTime(powerupResponse?.serverTime!!)
        if (cutoffTime > 0) {
            startCountdown(cutoffTime)
        } else {
            ToastUtils.showLongToast(this, getString(R.string.time_up_only_text))
            finish()
        }
    }

    private fun startCountdown(timeMillis: Long) {
        // Cancels any earlier timer so repeated refreshes do not leave several timers updating the
        // same view.
        cancelCountdown()
        countDownTimer = object : CountDownTimer(timeMillis, 1000) {
            override fun onFinish() {
                // Guards against showing a toast or finishing after the activity has already been
                // destroyed.
                if (isDestroyed) return
                ToastUtils.showLongToast(this@PowerUpsActivity,
                    getString(R.string.time_up_only_text))
                finish()
            }

            // Runs every 1000 ms and rewrites the label with the formatted time that remains.
            override fun onTick(millisUntilFinished: Long) {
                timer.text =
                    getString(R.string.match_begins_in_text,
                        AppUtils.formatClockTime(millisUntilFinished))
            }
        }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    override fun onBackPressed() {
        // Stops the timer so it cannot fire finish or a toast after the user has left.
        cancelCountdown()
        super.onBackPressed()
    }

    /**
     * Forwards the selected power-up's coin cost to the inherited earn-more-coins dialog with the
     * fixed leagueType.
     */
    override fun onPowerUpSelected(powerUpCoin: Long, imageUrl: String?) {
        setReasonAndShowEarnMoreCoinDialog(powerUpCoin, leagueType, null, imageUrl)
    }

    /**
     * A positive discount shows the banner as "N% off", e.g. 20 becomes "20%"; zero or less hides
     * it.
     */
    override fun onPowerUpRemoved(discount: Long) {
        if (discount > 0) {
            discountViewLayout.visibility = View.VISIBLE
            discountOfferText.text = getString(R.string.percetage_off_text, "$discount%")
        } else
            discountViewLayout.visibility = View.GONE
    }

    override fun isPowerUpActive(): Boolean {
        return isDestroyed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After either branch, checkAndloadRewardedVideo runs for every result, including unknown
        // request codes.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == powerUpRequestCode) {
            // A power-up selection returned, so the header is updated and the chosen row is marked
            // as enabled.
            handleHeaderResult(data)
        } else if (requestCode == refreshRequestCode) {
            updateHeaderLayout()
            // A result with data updates the launch context in place; without data, or before any
            // response exists, the list is reloaded from scratch.
            if (data != null && powerupResponse != null)
                applyPowerUpResult(data)
            else {
                powerupResponse = null
                refreshPowerUpList()
            }
        }
        checkAndloadRewardedVideo()
    }

    override fun onCreateTeamOption(createTeamOptionDto: CreateTeamOptionDto?, teamId: Long?) {
        // Starts team creation for the contest's match, passing the team id chosen in the option
        // dialog.
        startCreateTeam(createTeamOptionDto, false, teamId, contestItem?.match, false)
    }

    /**
     * If the bottom bar is visible when the result arrives, it is turned into the continue bar;
     * otherwise only the shadow is hidden.
     */
    private fun handleHeaderResult(data: Intent?) {
        updateHeaderLayout()
        if (data != null && powerupResponse != null) {
            if (bottomLayout.visibility == View.VISIBLE)
                handlePowerUpReturn(data, true)
            else
                handlePowerUpReturn(data, false)
        } else {
            powerupResponse = null
            refreshPowerUpList()
        }
    }

    private fun toggleBackLayout(contestType: String?) {
        // The back layout is shown only for the "SUPER LEAGUE" contest type, ignoring case.
        if (contestType.equals("SUPER LEAGUE", ignoreCase = true)) {
            back_layout.visibility = View.VISIBLE
        } else {
            back_layout.visibility = View.GONE
        }
    }

    override fun onContestData(contestData: ContestData?) {
        //do nothing
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.retry_button -> {
                // Dropping the response makes refreshPowerUpList show the shimmer rows and fetch
                // again.
                powerupResponse = null
                refreshPowerUpList()
            }
            R.id.remind_button_layout -> {
                // Set before the alarm so later refreshes keep the reminder controls hidden.
                remindClicked = true
                setMatchAlarm(useText)
            }
            R.id.bottom_layout -> {
                // The tag is set by refreshPowerUpList or handlePowerUpReturn; 2 and 3 both close
                // the screen.
                when (bottomLayout.tag as Int) {
                    1 -> {
                        joinContest(contestItem, null)
                    }
                    2 -> {
                        finish()
                    }
                    3 -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The option DTO needs leagueType, contestCode and maxTeams, and the !! throws if any is null.
     * With currency data, a shortfall opens the earn-more-coins dialog, e.g. 120 required with a
     * balance of 50 asks for 70. A user with no team in the match goes straight to team creation;
     * otherwise an option dialog opens with JOIN_SUPER_TEAM for SUPERLEAGUE or JOIN_TEAM for other
     * leagues.
     */
    fun joinContest(contestItem: ContestItem?, cumulativeLeaderBoardDto: String?) {
        val createTeamOptionDto = CreateTeamOptionDto(contestItem?.leagueType!!,
            contestItem.contestCode!!,
            contestItem.savedTeamCount,
            contestItem.userTeamCountInMatch,
            contestItem.userTeamCount,
            contestItem.contestDetails?.maxTeams!!,
            contestItem.cumulativeLeaderBoard,
            contestItem.teamCurrencies,
            -1,
            mFirebaseRemoteConfig,
            contestItem?.adTypeResponse)
        val teamCurrencies = this.contestItem?.teamCurrencies
        if (teamCurrencies != null) {
            // Only the first currency entry is compared, so the list must not be empty.
            val requiredCoin = teamCurrencies[0].currencyRequired
            // The coin balance is read from preferences, with a default of 0 when nothing is
            // stored.
            val coinBalance =
                AppPreferences.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0)
            if (requiredCoin > coinBalance) {
                setReasonAndShowEarnMoreCoinDialog(requiredCoin - coinBalance,
                    leagueType, null, null)
            } else {
                if (contestItem.userTeamCountInMatch == 0)
                    startCreateTeam(createTeamOptionDto, false, null, contestItem.match, false)
                else {
                    if ("SUPERLEAGUE".equals(contestItem.leagueType, ignoreCase = true)) {
                        CreateTeamOptionDialog(this,
                            this,
                            contestItem.match,
                            TeamAction.JOIN_SUPER_TEAM,
                            createTeamOptionDto,
                            ContestLeaderboardActivity.toContestData(contestItem)).show()
                    } else
                        CreateTeamOptionDialog(this,
                            this,
                            contestItem.match,
                            TeamAction.JOIN_TEAM,
                            createTeamOptionDto,
                            ContestLeaderboardActivity.toContestData(contestItem)).show()
                }
            }
        } else {
            CreateTeamOptionDialog(this,
                this,
                contestItem.match,
                TeamAction.JOIN_TEAM,
                createTeamOptionDto,
                ContestLeaderboardActivity.toContestData(contestItem)).show()
        }
    }

    /**
     * Finds the first power-up in sort order and, only while its start is still ahead of the
     * estimated server time, hides the bottom bar and opens the system alarm screen set to that
     * start's local weekday, hour and minute.
     */
    private fun setMatchAlarm(useText: String?) {
        if (powerupResponse?.powerupList != null && !powerupResponse?.powerupList!!.isEmpty()) {
            // Sorts a copy, so the adapter's list keeps its order; the ordering comes from
            // PowerUpsListBean's own comparison.
            val powerUpsListBeans = ArrayList(powerupResponse?.powerupList)
            powerUpsListBeans.sort()
            if (powerUpsListBeans[0].powerupStart != null) {
                val millis = AppUtils.convertIstToLocalTime(powerUpsListBeans[0].powerupStart!!)
                val serverTimeMillis = AppUtils.convertIstToLocalTime(powerupResponse!!.serverTime)
                val timeRemaining =
                    millis - serverTimeMillis - (System.currentTimeMillis() - syncTimeMillis)
                if (timeRemaining > 0) {
                    bottomLayoutMain.visibility = View.GONE
                    shadow_view.visibility = View.GONE
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = millis
                    val intent = Intent(AlarmClock.ACTION_SET_ALARM).apply {
                        putExtra(AlarmClock.EXTRA_MESSAGE, useText)
                        putExtra(AlarmClock.ACTION_SET_TIMER, useText)
                        val dayList = ArrayList<Int>()
                        // A single weekday, which is the day the first power-up starts.
                        dayList.add(calendar[Calendar.DAY_OF_WEEK])
                        putExtra(AlarmClock.EXTRA_DAYS, dayList)
                        putExtra(AlarmClock.EXTRA_HOUR, calendar[Calendar.HOUR_OF_DAY])
                        putExtra(AlarmClock.EXTRA_MINUTES, calendar[Calendar.MINUTE])
                    }
                    startActivity(intent)
                    val properties = HashMap<String, Any?>()
                    properties["action"] = "Set Alarm"
                    properties["matchId"] = matchId
                    // Logs the alarm action with the match id only after the alarm screen has been
                    // launched.
                    Analytics.sendAnalyticsData(this, "UCTA", properties)
                }
            }
        }
    }

    /**
     * Shows the bottom bar and remind button only when the earliest power-up start is still in the
     * future; e.g. a start of 2,000,000, a serverTime of 1,900,000 and 30,000 ms elapsed leave
     * 70,000 > 0, so they are shown. A null start or an empty list hides the bar.
     */
    private fun updateBottomLayout() {
        if (powerupResponse?.powerupList != null && !powerupResponse?.powerupList!!.isEmpty()) {
            val powerUpsListBeans = ArrayList(powerupResponse?.powerupList)
            powerUpsListBeans.sort()
            if (powerUpsListBeans[0].powerupStart != null) {
                val millis = AppUtils.convertIstToLocalTime(powerUpsListBeans[0].powerupStart!!)
                val serverTimeMillis = AppUtils.convertIstToLocalTime(powerupResponse!!.serverTime)
                val timeRemaining =
                    millis - serverTimeMillis - (System.currentTimeMillis() - syncTimeMillis)
                if (timeRemaining > 0) {
                    bottomLayoutMain.visibility = View.VISIBLE
                    remindButtonLayout.visibility = View.VISIBLE
                    shadow_view.visibility = View.VISIBLE
                } else {
                    shadow_view.visibility = View.GONE
                    bottomLayoutMain.visibility = View.GONE
                }
            } else {
                shadow_view.visibility = View.GONE
                bottomLayoutMain.visibility = View.GONE
            }
        } else {
            shadow_view.visibility = View.GONE
            bottomLayoutMain.visibility = View.GONE
        }
    }

    fun hideInternetError() {
        internetErrorNewLayout.visibility = View.GONE
    }

    /**
     * Clears whatever rows are present, including the shimmer rows, so the error view is not shown
     * over stale items.
     */
    fun showInternetError() {
        if (powerupResponse != null) {
            powerupResponse!!.powerupList.clear()
            powerUpAdapter.notifyDataSetChanged()
        }
        internetErrorNewLayout.visibility = View.VISIBLE
    }

    /**
     * Replaces the team, contest and match context with the values from the result; useText uses
     * teamVsTeam when that is present and a generic text otherwise. The refresh then lays out the
     * screen for the new context without fetching again.
     */
    private fun applyPowerUpResult(data: Intent) {
        contestType = data.getStringExtra("type")
        teamId = data.getLongExtra("teamId", -1)
        contestId = data.getStringExtra("contestId")
        matchId = data.getLongExtra("matchId", -1)
        useText = if (data.hasExtra("teamVsTeam"))
            getString(R.string.use_powerups_text, data.getStringExtra("teamVsTeam"))
        else
            getString(R.string.power_up_use_text)
        refreshPowerUpList()
    }


    /**
     * Finds the row through indexOf with a bean built from the returned id, so a match depends on
     * PowerUpsListBean equality; an id that is not found changes nothing. With hasToEnable the bar
     * becomes a yellow continue button with tag 2, which closes the screen.
     */
    private fun handlePowerUpReturn(data: Intent, hasToEnable: Boolean) {
        val powerUpId = data.getStringExtra("powerupId")
        val powerUpsListBean = PowerUpsListBean(powerUpId)
        val index = powerupResponse!!.powerupList.indexOf(powerUpsListBean)
        if (index != -1) {
            enablePowerUp(index)
            if (hasToEnable) {
                shadow_view.visibility = View.VISIBLE
                bottomLayout.visibility = View.VISIBLE
                coinRequiredLayout.visibility = View.GONE
                rightNav.visibility = View.VISIBLE
                bottomLayout.setBackgroundResource(R.drawable.power_ups_bottom_button_yellow_bg)
                buttonText.text = getString(R.string.continue_text)
                bottomLayout.tag = 2
                remindButtonLayout.visibility = View.GONE
                divider_view.visibility = View.GONE
            } else shadow_view.visibility = View.GONE
        }

    }

    /**
     * The "Enabled" status is what the super-league loop in refreshPowerUpList checks to hide the
     * reminder bar. The rank dialog appears unless the user opted out.
     */
    private fun enablePowerUp(index: Int) {
        powerupResponse!!.powerupList[index].status = "Enabled"
        powerUpAdapter.notifyDataSetChanged()
        if (!AppPreferences.getInstance()
                        .getBooleanValue(this, "rankPointsUpdate"))
            showRankPointsDialog(this)
    }

    /**
     * Dismisses any earlier dialog before building a new full-width one. The don't-show row
     * toggles its tag between 0 and 1 and stores rankPointsUpdate to match; once it is true,
     * enablePowerUp stops showing this dialog.
     */
    private fun showRankPointsDialog(context: Context) {
        rankDialog?.apply {
            if (this.isShowing) {
                this.dismiss()
            }
        }
        rankDialog = Dialog(context, R.style.ProgressDialog)
        rankDialog!!.setContentView(R.layout.rank_and_points_update_layout)
        val window = rankDialog!!.window
        window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rankDialog!!.show()
        val gotItBtn: ButtonAvenirNextBold = rankDialog!!.findViewById(R.id.got_it_button)
        val dontShow: LinearLayout = rankDialog!!.findViewById(R.id.dont_show)
        val checkBox: ImageView = dontShow.findViewById(R.id.checkbox)
        dontShow.tag = 0
        checkBox.setImageResource(R.drawable.ic_done24dp)
        dontShow.setOnClickListener {
            if (dontShow.tag as Int == 1) {
                dontShow.tag = 0
                checkBox.setBackgroundResource(R.drawable.radio_unselected_old)
                AppPreferences.getInstance().putBoolean(this, "rankPointsUpdate", false)
            } else {
                dontShow.tag = 1
                checkBox.setBackgroundResource(R.drawable.blue_circle_bg)
                AppPreferences.getInstance().putBoolean(this, "rankPointsUpdate", true)
            }
        }
        gotItBtn.setOnClickListener {
            rankDialog!!.dismiss()
        }

    }
}
