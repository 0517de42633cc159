/*
 * Drives the screen where a user builds a cricket team for one match under a credit budget and
 * per-type player limits. Control runs from onCreate to loadSquadData, which may first fetch the
 * player rules, then loadSquadFromApi and handleSquadResponse, then processSquadData,
 * showSquadContent and setupViewPager; showErrorState ends any failed step, and the retry button
 * starts again. Toggling a player updates the shared counts, credits, bottom bar and next button.
 * Auto pick sends the user's own picks to the server and rebuilds the selection from the reply. A
 * finished team opens captain selection with a ResultReceiver, whose result decides what this
 * screen returns or opens before it finishes.
 */
package com.lanribex.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.ads.AdEligibility
import com.lanribex.ads.AdLoader
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.dialogs.AutoPickDialog
import com.lanribex.interfaces.CreatePlayerRevampView
import com.lanribex.listeners.BaseStatsInterface
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.autopick.AutoPickPlayer
import com.lanribex.models.autopick.AutoPickTeamRequest
import com.lanribex.models.playerstats.CustomPlayerStatDto
import com.lanribex.models.rules.PlayerRules
import com.lanribex.models.squadKt.MatchTeamPlayer
import com.lanribex.models.squadKt.SquadData
import com.lanribex.models.userTeamsKt.UserTeam
import com.lanribex.models.userTeamsKt.UserTeamPlayer
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.TeamSelectionDialog
import com.lanribex.utils.ToastUtils
import com.lanribex.viewpager.tabs.SquadsPagerAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import retrofit2.Response
import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape

class CreateTeamRevampActivity : BaseTeamCreationActivity(), CreatePlayerRevampView, View.OnClickListener,
    BaseStatsInterface {

    /**
     * Its tag holds 0 when the team may proceed and 1 otherwise, and onClick reads the tag rather
     * than checking the rules again.
     */
    private var nextButton: TextViewAvenirNextBold? = null
    /**
     * Read from the launch intent with -1 when absent; it is sent with both the squad request and
     * the auto pick request.
     */
    private var matchId: Long = 0
    private var autoPickText: TextViewAvenirNextBold? = null
    private var team1NameText: TextViewAvenirNextBold? = null
    private var team2NameText: TextViewAvenirNextBold? = null
    private var team1Icon2: RoundedImageView? = null
    private var previewButton: LinearLayout? = null
    private var playerCountText: TextViewAvenirNextBold? = null
    private var autoPickIcon: ImageView? = null
    private var bottomInnerLayout: RelativeLayout? = null
    /**
     * Kept after the request is sent so handleAutoPickResponse can tell which returned players the
     * user had picked by hand.
     */
    private var autoPickRequest: AutoPickTeamRequest? = null
    private var autoPickPlayers: List<AutoPickPlayer>? = null
    private var showcaseAutoPickInfoShown = false
    /**
     * Nullable because both switches come from remote config through a safe call; every check
     * compares with true, so null behaves as off.
     */
    private var autoPickInfoEnabled: Boolean? = false
    private var autoPickEnabled: Boolean? = false
    /**
     * Set when a teamId is passed in; enableCreateTeam clears it on its first call, so only later
     * calls show the team-ready message.
     */
    private var isEditingTeam = false
    private var bottomLayout2: RelativeLayout? = null
    private var team2CountText: TextViewAvenirNextBold? = null
    private var showInterstitial = false
    private var pager: ViewPager? = null
    private var shimmerContainer: ShimmerFrameLayout? = null
    private var creditsLayout: LinearLayout? = null
    private var team2Icon2: RoundedImageView? = null
    /**
     * Assigned in setupViewPager from the filtered squad; validateAndAddPlayer searches it, and
     * while it is still null that search is skipped.
     */
    private var matchTeamPlayers: List<MatchTeamPlayer>? = null
    private var match: Match? = null
    /**
     * Players of an earlier team passed in as selectedPlayerList; markUserTeamPlayers uses them to
     * flag matching squad players as already in the team.
     */
    private var selectedUserTeamPlayers: ArrayList<UserTeamPlayer>? = null
    private var squadData: SquadData? = null
    private var team1CountText: TextViewAvenirNextBold? = null
    private var isCumulativeContest = false
    private var contestId: String? = null
    private var newUserProgressIndicator: View? = null
    private var statusBarView: View? = null
    private var initialCurrency: Long = 0
    private var tournamentId: Long = 0
    /**
     * Holds -1 only until readIntentExtras runs, which defaults it to 0; a value of 0 is what lets
     * a MEGACONTEST launch forward coinRequiredForSuperTeams.
     */
    private var currentUserTeamCount = -1
    private var creditsCountText: TextViewAvenirNextBold? = null
    /**
     * Becomes true the first time auto pick is offered and is not cleared in this class, so a
     * later out-of-range count greys the control out instead of hiding it.
     */
    private var autoPickActive = false
    private var coinRequiredForSuperTeams: Long = 0
    /**
     * True when no leagueType extra was given; it is forwarded to captain selection as
     * fromCreateTeamOnly.
     */
    private var isLeagueTypeMissing = false
    private var isComeBackToConfirm = false
    private var isFromTeamEdit = false
    private var isComingFromContestList = false
    private var templateMaxTeams = 0
    private var teamId: Long = 0
    private var contestBgImage: ImageView? = null
    private var progressDialog: Dialog? = null
    private var playersSuggestionText: TextViewAvenirNextBold? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    /**
     * Local clock reading taken when the squad response arrives; it is paired with the server's
     * serverTime header for the cutoff countdown and passed on to captain selection.
     */
    private var initialTime: Long = 0
    private var leagueType: String? = null
    private var fromActivity: String? = null

    private var materialShowcaseView: MaterialShowcaseView? = null
    private var showcaseAutoPickShown = false
    /**
     * Set and cleared by the showcase listener; onBackPressed reads it to decide whether a coach
     * mark must be hidden first.
     */
    private var showcaseShowing = false

    private var internetErrorLayout: LinearLayout? = null
    private var networkErrorHeading: TextViewAvenirNextBold? = null
    private var networkErrorMessage: TextViewAvenirNextMedium? = null
    private var networkErrorIcon: ImageView? = null
    private var retryButton2: ButtonAvenirNextBold? = null
    private var zoomInAnimation: Animation? = null
    private var zoomOutAnimation: Animation? = null
    private var warningIcon2: ImageView? = null
    /**
     * Sum of playerCost over the restored players; processSquadData subtracts it from creditsLeft
     * once, after its restore loop.
     */
    private var usedCredits = 0
    private var minPlayersPerTeam = 0

    override fun getLayoutResource(): Int {
        return R.layout.create_team_revamp_layout
    }

    /** Adds the player's cost and type to the running totals and marks the player in the squad list. */
    private fun validateAndAddPlayer(matchTeamPlayer: MatchTeamPlayer) {
        usedCredits = usedCredits + matchTeamPlayer.playerCost
        val playerType = matchTeamPlayer.playerType
        // Any type other than the three matched here is counted as a wicket keeper, so this count
        // does not depend on how the wicket keeper type is spelled.
        if ("BATSMAN".equals(playerType, ignoreCase = true)) {
            batsmanCount = batsmanCount + 1
        } else if ("BOWLER".equals(playerType, ignoreCase = true)) {
            bowlerCount = bowlerCount + 1
        } else if ("ALL ROUNDER".equals(playerType, ignoreCase = true)) {
            allRounderCount = allRounderCount + 1
        } else {
            wicketKeeperCount = wicketKeeperCount + 1
        }
        // A probe holding only the id; contains and indexOf find the squad entry through
        // MatchTeamPlayer equality, so that equality must match on playerId for the marking to
        // take effect.
        val matchTeamPlayer2 = MatchTeamPlayer(matchTeamPlayer.playerId)
        if (matchTeamPlayers?.contains(matchTeamPlayer2) == true) {
            val indexOf = matchTeamPlayers!!.indexOf(matchTeamPlayer2)
            matchTeamPlayers?.get(indexOf)?.inSquad = "yes"
            // Only C and VC roles are copied onto the squad entry; every other role is reset to
            // NA.
            if ("C".equals(matchTeamPlayer.playerRole, ignoreCase = true) ||
                "VC".equals(matchTeamPlayer.playerRole, ignoreCase = true)) {
                matchTeamPlayers?.get(indexOf)?.playerRole = matchTeamPlayer.playerRole
            } else {
                matchTeamPlayers?.get(indexOf)?.playerRole = "NA"
            }
        }
    }

    override fun enableCreateTeam() {
        playersSuggestionText?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
        // In edit mode the first call clears the message instead of praising a team the user has
        // not changed yet.
        if (isEditingTeam) {
            playersSuggestionText?.text = ""
            isEditingTeam = false
        } else {
            playersSuggestionText?.text = getString(R.string.great_your_own_dream_team_is_ready)
        }
    }

    /**
     * The suggestion line doubles as the error banner: red for the credit limit, yellow for the
     * team and role limits, each followed by a shake and a vibration.
     */
    override fun showCreditError() {
        playersSuggestionText?.setTextColor(ContextCompat.getColor(this, R.color.color_ff3a3a))
        playersSuggestionText?.text = getString(R.string.credit_limit_reached_text)
        shakeSuggestionText()
    }

    override fun showMaxFromTeamError(count: Int) {
        playersSuggestionText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffd400))
        playersSuggestionText?.text = getString(R.string.maximum_team_count_text, count)
        shakeSuggestionText()
    }

    override fun showRoleLimitError(count: Int, typeText: String) {
        playersSuggestionText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffd400))
        // Built by concatenation, so with count 4 and typeText for wicket keepers it reads the
        // prefix string, a space, 4, a space, then the type text.
        playersSuggestionText?.text = getString(R.string.you_can_maximum_of_text) + " " + count + " " + typeText
        shakeSuggestionText()
    }

    override fun showMinimumRoleError(count: Int, typeText: String) {
        playersSuggestionText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffd400))
        playersSuggestionText?.text = getString(R.string.please_select_at_least_text) + " " + count + " " + typeText
        shakeSuggestionText()
    }

    override fun refreshSelectionUi() {
        team1CountText?.text = team1Count.toString()
        team2CountText?.text = team2Count.toString()
    }

    override fun showTeamFullMessage() {
        // Turns the count on each of the four type tabs green; the all tab at position 4 is left
        // as it is.
        val bat = tabLayout?.getTabAt(0)?.customView?.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        bat?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))

        val bowl = tabLayout?.getTabAt(1)?.customView?.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        bowl?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))

        val wk = tabLayout?.getTabAt(2)?.customView?.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        wk?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))

        val ar = tabLayout?.getTabAt(3)?.customView?.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        ar?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
    }

    /** Refreshes the per-type counts on the four type tabs and the total on the "all" tab. */
    override fun updateTabCounts() {
        // Positions follow the order setupTabs adds the tabs: 0 batsmen, 1 bowlers, 2 wicket
        // keepers, 3 all rounders.
        val tabLayout = this.tabLayout
        updateTabText(null, batsmanCount, maxBatsmen, tabLayout?.getTabAt(0))
        updateTabText(null, bowlerCount, maxBowlers, tabLayout?.getTabAt(1))
        updateTabText(null, wicketKeeperCount, maxWicketKeepers, tabLayout?.getTabAt(2))
        updateTabText(null, allRounderCount, maxAllRounders, tabLayout?.getTabAt(3))
        val tabLayout4 = tabLayout
        // The total goes into countView, the view setupTabs took from the all tab, and only when
        // that fifth tab exists.
        if (tabLayout4 != null && tabLayout4.tabCount == 5) {
            countView?.text = selectedCount.toString()
        }
    }

    /**
     * Callbacks of AppUtils.fetchPlayerRules, which loadSquadData starts: success continues to the
     * squad request, and failure shows the API error layout.
     */
    override fun playerRulesAPICallFailure() { showErrorState(true) }
    override fun playerRulesAPICallSuccess() { loadSquadFromApi() }

    private fun openTeamListScreen() {
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the leaderboard, so
        // its result reaches whoever started this screen; the interstitial and coin extras are
        // added only for a new team, not an edit.
        val intent = AppUtils.buildLeaderBoardIntent(this, contestId, leagueType, isCumulativeContest)
        if (!isFromTeamEdit) {
            intent.putExtra("showInterstitial", true)
            intent.putExtra("coinRequiredForSuperTeams", coinRequiredForSuperTeams)
        }
        intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
        startActivity(intent)
    }

    /**
     * Only records a declined auto pick in analytics; no progress view is touched.
     */
    override fun stopLoading() {
        val analyticsData = HashMap<String, Any?>()
        analyticsData["action"] = "Auto Pick Decline"
        Analytics.sendAnalyticsData(this, "UCTA", analyticsData)
    }

    /**
     * Records the confirmation and then sends the auto pick request, which shows its own progress
     * dialog.
     */
    override fun startLoading() {
        val analyticsData = HashMap<String, Any?>()
        analyticsData["action"] = "Auto Pick Confirm"
        Analytics.sendAnalyticsData(this, "UCTA", analyticsData)
        requestAutoPick()
    }

    /**
     * Accessors that expose shared views, animations and launch flags to other classes.
     */
    fun getCreditsLayout(): LinearLayout? = creditsLayout

    fun getShowInterstitial(): Boolean = showInterstitial

    fun getZoomInAnimation(): Animation? = zoomInAnimation

    fun getZoomOutAnimation(): Animation? = zoomOutAnimation

    fun isFromTeamEdit(): Boolean = isFromTeamEdit

    fun setNew_user_progress_indicator(view: View?) {
        newUserProgressIndicator = view
    }

    fun setStatus_bar_view(view: View?) {
        statusBarView = view
    }

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: extras are read first because bindViews calls updateAutoPickState, which
        // needs autoPickEnabled, and setupTabs needs both the bound tabLayout and leagueType.
        readIntentExtras()
        bindViews()
        setupTabs()
        showNewUserState()
        applyLeagueTheme()
        // Loads the zoom animations, hides content and shimmer, and installs an empty
        // selected-player list before any data arrives; loadSquadData then turns the shimmer back
        // on.
        initViewsVisibility()

        loadSquadData()
        // Runs alongside the squad request and only shows an ad when the launch asked for one and
        // the eligibility check passes.
        showInterstitialAd()
    }

    override fun onStart() {
        super.onStart()
        // The application keeps a reference to the visible activity, set here and cleared again in
        // onStop.
        LanriBexApplication.getInstance()?.setCurrentActivity(this)
    }

    override fun onStop() {
        super.onStop()
        LanriBexApplication.getInstance()?.clearCurrentActivity()
    }

    override fun onBackPressed() {
        // A visible coach mark is hidden and dropped before the normal back handling closes the
        // screen.
        if (materialShowcaseView != null && showcaseShowing) {
            materialShowcaseView?.hide()
            materialShowcaseView = null
        }
        super.onBackPressed()
    }

    // -----------------------------------------------------------------------
    // Intent / init helpers
    // -----------------------------------------------------------------------

    /** Reads all Intent extras into fields. */
    private fun readIntentExtras() {
        val intent = getIntent()
        // -1 marks a missing matchId or teamId; a teamId other than -1 switches the screen into
        // editing mode further down.
        matchId = intent.getLongExtra("matchId", -1)
        isComingFromContestList = intent.getBooleanExtra("isComingFromContestList", false)
        teamId = intent.getLongExtra("teamId", -1)
        isFromTeamEdit = intent.getBooleanExtra("isFromTeamEdit", false)
        isCumulativeContest = intent.getBooleanExtra("isCumulativeContest", false)
        showInterstitial = intent.getBooleanExtra("showInterstitial", false)

        // A missing leagueType becomes an empty string so later comparisons never see null, and
        // its absence is remembered separately.
        if (intent.hasExtra("leagueType")) {
            leagueType = intent.getStringExtra("leagueType")
        } else {
            leagueType = ""
            isLeagueTypeMissing = true
        }

        if (intent.hasExtra("contestId")) {
            contestId = intent.getStringExtra("contestId")
        }
        if (intent.hasExtra("coinRequiredForSuperTeams")) {
            coinRequiredForSuperTeams = intent.getLongExtra("coinRequiredForSuperTeams", 0)
        }
        if (intent.hasExtra("fromActivity")) {
            fromActivity = intent.getStringExtra("fromActivity")
        }
        if (intent.hasExtra("templateMaxTeams")) {
            templateMaxTeams = intent.getIntExtra("templateMaxTeams", 0)
        }
        if (intent.hasExtra("selectedPlayerList")) {
            selectedUserTeamPlayers = intent.getParcelableArrayListExtra("selectedPlayerList")
        }
        if (intent.hasExtra("contestId")) {
            contestId = intent.getStringExtra("contestId")
        }

        initialCurrency = intent.getLongExtra("initialCurrency", 0)
        // tournamentId arrives as an Int extra and is widened to Long for the field.
        tournamentId = intent.getIntExtra("tournamentId", 0).toLong()
        currentUserTeamCount = intent.getIntExtra("currentUserTeamCount", 0)
        isComeBackToConfirm = intent.getBooleanExtra("isComeBackToConfirm", false)

        // These once-only flags come from preferences; the coach mark code writes them back as
        // true after showing.
        isFirstTeamCreated = AppPreferences.getInstance().getBooleanValue(
            LanriBexApplication.getAppContext(), "firstTeamCreated")
        showcaseAutoPickShown = AppPreferences.getInstance()
            .getBooleanValue(this, "showcaseAutoPick")
        showcaseAutoPickInfoShown = AppPreferences.getInstance()
            .getBooleanValue(this, "showcaseAutoPickInfo")

        if (teamId != -1L) isEditingTeam = true

        // If mFirebaseRemoteConfig is null both switches stay null, and every later check treats
        // them as off.
        autoPickEnabled = mFirebaseRemoteConfig?.getBoolean("autoPickOption")
        autoPickInfoEnabled = mFirebaseRemoteConfig?.getBoolean("autoPickInfo")
    }

    /** Finds and caches all view references and registers the click listeners. */
    private fun bindViews() {
        newUserProgressIndicator  = findViewById(R.id.new_user_progress_indicator)
        statusBarView             = findViewById(R.id.status_bar_view)
        contestBgImage            = findViewById(R.id.contest_bg)
        coordinatorLayout         = findViewById(R.id.coordinatorLayout)
        tabLayout = findViewById(R.id.tab_layout)
        team1NameText             = findViewById(R.id.team_1_name)
        team2NameText             = findViewById(R.id.team_2_name)
        team1CountText            = findViewById(R.id.team_1_count)
        team2CountText            = findViewById(R.id.team_2_count)
        team1Icon2                = findViewById(R.id.team_1_icon)
        team2Icon2                = findViewById(R.id.team_2_icon)
        playersSuggestionText     = findViewById(R.id.players_suggestion_text)
        autoPickIcon              = findViewById(R.id.autoPick)
        autoPickText              = findViewById(R.id.autoPickText)
        bottomLayout2             = findViewById(R.id.bottom_layout)
        pager                     = findViewById(R.id.pager)
        shimmerContainer          = findViewById(R.id.shimmer_view_container)
        bottomInnerLayout         = findViewById(R.id.bottom_inner_layout)
        playerCountText           = findViewById(R.id.player_count)
        creditsLayout             = findViewById(R.id.credits_layout)
        warningIcon2              = findViewById(R.id.warning_icon)
        creditsCountText          = findViewById(R.id.credits_count)
        previewButton             = findViewById(R.id.preview_button)
        nextButton                = findViewById(R.id.next_button)
        internetErrorLayout       = findViewById(R.id.internet_connection_error_layout)
        networkErrorIcon          = findViewById(R.id.network_error_icon)
        networkErrorHeading       = findViewById(R.id.network_error_heading)
        networkErrorMessage       = findViewById(R.id.network_error_msg)
        retryButton2              = findViewById(R.id.retry_button)

        // This activity is the single click listener for all four views; onClick tells them apart
        // by view id.
        previewButton?.setOnClickListener(this)
        retryButton2?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        autoPickIcon?.setOnClickListener(this)

        // Sets the starting visibility of the auto pick control from the current userPickedCount,
        // before any squad data exists.
        updateAutoPickState()
    }

    /** Hides the new-user progress indicator and shows the status bar view. */
    private fun showNewUserState() {
        // The indicator ends up hidden because step 0 is passed below.
        newUserProgressIndicator?.visibility = View.GONE
        statusBarView?.visibility = View.VISIBLE
        updateProgressIndicator(0)
    }

    /** The new-user progress indicator shows only once a step has been reached. */
    private fun updateProgressIndicator(step: Int) {
        newUserProgressIndicator?.visibility = if (step > 0) View.VISIBLE else View.GONE
    }

    /** Applies Super League-specific theming if the league type requires it. */
    private fun applyLeagueTheme() {
        // Only a SUPERLEAGUE launch changes the background image and the bottom bar colour; other
        // leagues keep the layout defaults.
        if ("SUPERLEAGUE".equals(leagueType, ignoreCase = true)) {
            contestBgImage?.setImageResource(R.drawable.bg_super_league)
            bottomInnerLayout?.setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_030303))
        }
    }

    /** Loads and shows an interstitial ad if eligible and requested. */
    private fun showInterstitialAd() {
        // Both the launch flag and AdEligibility must agree; the remote config is dereferenced
        // with !!, so it must be set before onCreate reaches here.
        if (showInterstitial &&
            AdEligibility.isInterstitialEligible(
                coinRequiredForSuperTeams,
                isFirstTeamCreated,
                mFirebaseRemoteConfig!!
            )
        ) {
            AdLoader.loadAd(
                LanriBexApplication.getAppContext(),
                this,
                ads.AdType.INTERSTITIAL,
                mFirebaseRemoteConfig!!,
                0,
                coinRequiredForSuperTeams
            ).show(LanriBexApplication.getAppContext(), CreateTeamAdListener())
        }
    }

    private fun loadSquadData() {
        // Shows the shimmer and hides any earlier error, so the retry button can call this again
        // from an error state.
        shimmerContainer?.visibility = View.VISIBLE
        shimmerContainer?.startShimmer()
        hideInternetError()
        // Offline goes straight to the no-internet layout; online, cached rules let the squad
        // request start now, otherwise the rules are fetched first and playerRulesAPICallSuccess
        // continues.
        if (AppUtils2.isNetworkConnected(this)) {
            if (AppUtils2.getPlayerRules() == null) {
                AppUtils.fetchPlayerRules(this, this)
            } else {
                loadSquadFromApi()
            }
        } else {
            showErrorState(false)
        }
    }

    private fun hideInternetError() {
        internetErrorLayout?.visibility = View.GONE
    }

    /** Coloured states of the next button: tag 0 means the team can proceed to captain selection. */
    private fun updateNextButton(selectedCount: Int) {
        // Only an exact full team can proceed: with maxPlayers 11, 11 players and 3 credits left
        // give tag 0; 11 players at -2 credits give tag 1 plus the once-only over-budget popup; 10
        // players give tag 1 whatever the credits.
        if (selectedCount == maxPlayers) {
            if (creditsLeft < 0) {
                nextButton?.tag = 1
                nextButton?.setBackgroundResource(R.drawable.dark_rect_bg)
                nextButton?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                showOverBudgetPopup()
            } else {
                nextButton?.tag = 0
                nextButton?.setBackgroundResource(R.drawable.ripple_green_rect_bg)
                nextButton?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            }
        } else {
            nextButton?.tag = 1
            nextButton?.setBackgroundResource(R.drawable.dark_rect_bg)
            nextButton?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        }
    }

    /** Shows auto pick only while the number of user-picked players is within the allowed range. */
    override fun updateAutoPickState() {
        // Three states: within the AppUtils minimum and maximum, and enabled, it is shown and
        // selected; outside the range after having been offered it stays visible but unselected
        // with faded text; otherwise it is hidden. With a range of 2 to 7, 5 picks select it and 9
        // grey it out.
        if (AppUtils.getAutoPickMinPlayers() <= userPickedCount &&
            userPickedCount <= AppUtils.getAutoPickMaxPlayers() &&
            autoPickEnabled == true) {
            autoPickIcon?.visibility = View.VISIBLE
            autoPickText?.visibility = View.VISIBLE
            // The in-memory flag is set right away so repeated calls within the 500 ms delay
            // schedule only one coach mark; the preference itself is written in
            // showAutoPickShowcase.
            if (!showcaseAutoPickShown) {
                Handler().postDelayed({ showAutoPickShowcase() }, 500)
                showcaseAutoPickShown = true
            }
            autoPickIcon?.isSelected = true
            autoPickActive = true
            autoPickText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        } else if (autoPickActive) {
            autoPickIcon?.isSelected = false
            autoPickText?.setTextColor(ContextCompat.getColor(this, R.color.color_60ffffff))
        } else {
            autoPickIcon?.visibility = View.GONE
            autoPickText?.visibility = View.GONE
        }
    }

    private fun showAutoPickShowcase() {
        // Any exception while building or showing the coach mark is only printed, and the
        // preference below is still written, so the coach mark is not offered again.
        try {
            val builder = MaterialShowcaseView.Builder(this)
            builder.setTarget(autoPickIcon)
            builder.setTitleText(getString(R.string.introducing_autopick))
            builder.setTitleTextSize(18.0f)
            builder.setContentTextSize(14.0f)
            builder.setDismissTextSize(14.0f)
            builder.withRectangleShape()
            builder.setMaskColour(ContextCompat.getColor(this, R.color.color_902d2542))
            // The highlight uses the icon's current width and height; a view not yet laid out
            // reports 0 for both.
            builder.setShape(RectangleShape(autoPickIcon!!.width, autoPickIcon!!.height))
            builder.setDismissText(getString(R.string.got_it_text))
            builder.setContentText(getString(R.string.autopick_cochmark_message))
            builder.setDismissOnTouch(true)
            builder.setDelay(100)
            builder.setListener(object : IShowcaseListener {
                override fun onShowcaseDisplayed(materialShowcaseView: MaterialShowcaseView) {
                    showcaseShowing = true
                }

                override fun onShowcaseDismissed(materialShowcaseView: MaterialShowcaseView) {
                    showcaseShowing = false
                }
            })
            materialShowcaseView = MaterialShowcaseView(this)
            materialShowcaseView = builder.build()
            materialShowcaseView?.show(this)
            val analyticsData = HashMap<String, Any?>()
            analyticsData["type"] = "Auto Pick"
            Analytics.sendAnalyticsData(this, "Coachmark View", analyticsData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppPreferences.getInstance().putBoolean(this, "showcaseAutoPick", true)
        AppUtils.updateCoachMark(this, "showcaseAutoPick")
    }

    // -----------------------------------------------------------------------
    // Click handler
    // -----------------------------------------------------------------------

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.preview_button -> {
                val dialog = TeamSelectionDialog(
                    this, this,
                    getSelectedPlayers(), getTeam1(), getTeam2(),
                    team1Count, team2Count,
                    creditsLeft
                )
                dialog.showDialog()
            }
            R.id.retry_button -> loadSquadData()
            R.id.autoPick -> {
                // Selected means updateAutoPickState found the pick count in range. The first such
                // tap with the info switch on shows AutoPickDialog instead of requesting; after
                // that, each tap requests directly.
                if (autoPickIcon!!.isSelected) {
                    if (!showcaseAutoPickInfoShown && autoPickInfoEnabled == true) {
                        showcaseAutoPickInfoShown = true
                        AutoPickDialog(this, this).show()
                        AppPreferences.getInstance()
                            .putBoolean(this, "showcaseAutoPickInfo", true)
                        AppUtils.updateCoachMark(this, "showcaseAutoPickInfo")
                    } else {
                        requestAutoPick()
                    }
                    val analyticsData = HashMap<String, Any?>()
                    // After a successful auto pick the label reads try_autopick, so the event
                    // tells a repeat pick from a first one.
                    if (getString(R.string.try_autopick) == autoPickText?.text.toString()) {
                        analyticsData["action"] = "Try Another Pick"
                    } else {
                        analyticsData["action"] = "Auto Pick"
                    }
                    Analytics.sendAnalyticsData(this, "UCTA", analyticsData)
                } else if (userPickedCount < AppUtils.getAutoPickMinPlayers()) {
                    ToastUtils.showLongCustomToast(
                        LanriBexApplication.getAppContext(),
                        R.layout.custom_fail_toast,
                        getString(R.string.auto_pick_min_error, AppUtils.getAutoPickMinPlayers())
                    )
                } else if (userPickedCount > AppUtils.getAutoPickMaxPlayers()) {
                    ToastUtils.showLongCustomToast(
                        LanriBexApplication.getAppContext(),
                        R.layout.custom_fail_toast,
                        getString(R.string.auto_pick_max, AppUtils.getAutoPickMaxPlayers())
                    )
                }
            }
            R.id.next_button -> {
                // Tag 0 is set only by updateNextButton, for a full team within budget.
                if (nextButton?.tag == 0) {
                    setSelectedPlayersList(getSelectedPlayers())
                } else if (creditsLeft < 0) {
                    AppUtils2.getInstance().showCoachMark(
                        this,
                        creditsLayout,
                        false,
                        getString(R.string.over_budget_popup_text)
                    )
                } else {
                    ToastUtils.showLongCustomToast(
                        LanriBexApplication.getAppContext(),
                        R.layout.custom_fail_toast,
                        getString(
                            R.string.select_11_players_toast_text,
                            11 - selectedCount
                        )
                    )
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // Data loading
    // -----------------------------------------------------------------------

    /** Applies the cached player rules and requests the squad for this match. */
    private fun loadSquadFromApi() {
        // Rules are applied first so credits and type limits are set before restored players are
        // counted against them; this call expects getPlayerRules to return rules, as it runs only
        // after a non-null check or a successful rules fetch.
        setupPlayerRules(AppUtils2.getPlayerRules())
        val userUniqueId = AppPreferences.getInstance()
            .getStringValue(this, "userUniqueId")
        val squadApiNewRx = DataManager.getInstance()
            .getSquadApiNewRx(
                AppUtils2.buildAuthParams(LanriBexApplication.getAppContext()),
                userUniqueId,
                matchId,
                teamId
            )
        // The subscription is added to compositeDisposable, and results are observed on the main
        // thread because both handlers update views.
        compositeDisposable?.add(
            squadApiNewRx
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleSquadResponse, this::handleSquadError)
        )
    }

    private fun handleSquadResponse(response: Response<SquadData>) {
        // The shimmer stops whatever the outcome, since either the squad or an error layout
        // replaces it.
        shimmerContainer?.stopShimmer()
        shimmerContainer?.visibility = View.GONE
        if (response.code() == 200) {
            // initialTime and serverTime are captured together so the countdown can place the
            // server time against the local clock.
            initialTime = System.currentTimeMillis()
            val serverTime = response.headers().get("serverTime")!!.toLong()
            val body = response.body()
            squadData = body
            body?.serverTime = serverTime
            val data = squadData
            if (data != null) {
                val players = data.matchTeamPlayers
                // Only a non-empty squad proceeds; a 200 reply with no players is reported as an
                // APIError event and shown as the API error layout, the same as a non-200 reply.
                if (players != null && players.isNotEmpty()) {
                    processSquadData(squadData, false)
                    return
                }
            }
            val analyticsData = HashMap<String, Any?>()
            analyticsData["type"] = "Create Teams"
            analyticsData["channel"] = "cric/squad-userteam"
            analyticsData["responseCode"] = response.code()
            Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "APIError", analyticsData)
            showErrorState(true)
        } else {
            showErrorState(true)
        }
    }

    private fun handleSquadError(throwable: Throwable) {
        // Any stream error ends in the API error layout; the retry button then calls loadSquadData
        // again.
        showErrorState(true)
    }

    /** Marks the players of an existing user team inside the match squad. */
    private fun markUserTeamPlayers(players: List<MatchTeamPlayer>?, userTeamPlayers: ArrayList<UserTeamPlayer>?) {
        // For each user-team player, the first squad entry with the same id is flagged inUserTeam
        // and takes that player's role; null ids and ids missing from the squad are skipped.
        if (userTeamPlayers == null) {
            return
        }
        if (players != null) {
            for (userTeamPlayer in userTeamPlayers) {
                for (matchTeamPlayer in players) {
                    val playerId = userTeamPlayer.playerId
                    if (playerId == null || playerId != matchTeamPlayer.playerId) {
                        continue
                    }
                    matchTeamPlayer.inUserTeam = true
                    matchTeamPlayer.playerRole = userTeamPlayer.playerRole
                    break
                }
            }
        }
    }

    /**
     * Restores a previously selected team (if any), keeps only squad or user-team
     * players, and builds the squad screen.
     */
    private fun processSquadData(data: SquadData?, isReload: Boolean) {
        match = data?.match
        setTeam1(match?.team1)
        setTeam2(match?.team2)
        // Team counts restart at 0 because the restore loop below increments them again.
        team1Count = 0
        team2Count = 0
        val squadPlayers = data?.matchTeamPlayers
        markUserTeamPlayers(data?.matchTeamPlayers, selectedUserTeamPlayers)
        // A fresh team, with no teamId and no passed list, only sets the hint text for the current
        // tab; otherwise every flagged squad player is restored into the selection.
        if (teamId == -1L && selectedUserTeamPlayers == null) {
            selectTab(tabLayout!!.selectedTabPosition)
        } else {
            for (i in 0 until squadPlayers!!.size) {
                val player = squadPlayers[i]
                // Each restored player is marked user picked, added to the selection, and counted
                // by type and by team; updateAutoPickState runs per player so the control follows
                // the growing count.
                if (player.inUserTeam) {
                    player.isUserPicked = true
                    userPickedCount = userPickedCount + 1
                    getSelectedPlayers()?.add(player)
                    validateAndAddPlayer(player)
                    incrementTeamPlayerCount(player)
                    updateAutoPickState()
                }
            }
            // Costs are subtracted once after the loop: with 100 credits from setupPlayerRules and
            // restored players costing 92 in all, 8 is shown.
            creditsLeft = creditsLeft - usedCredits
            creditsCountText?.text = creditsLeft.toString()
            enableCreateTeam()
        }
        refreshSelectionUi()
        // The squad keeps players whose inSquad is yes in any case, plus restored team members, so
        // a team member no longer in the squad still appears.
        if (data != null) {
            data.matchTeamPlayers = squadPlayers
                ?.filter { it.inSquad.equals("Yes", ignoreCase = true) || it.inUserTeam }
                ?.toMutableList()
        }
        showSquadContent(data!!)
        // Runs after the restore so selectedCount can be rebuilt from the type counts.
        refreshSelectionIfNotEmpty()
        setupTabListener()
        // The help dialog is offered only when nothing was restored, and it returns early on its
        // own once it has been seen.
        if (getSelectedPlayers().isNullOrEmpty()) {
            showCreateTeamHelp(this)
        }
    }

    private fun showSquadContent(data: SquadData) {
        setPlayingXiOutVisibility(match?.addedPlaying11)
        bottomInnerLayout?.visibility = View.VISIBLE
        pager?.visibility = View.VISIBLE
        // Reads the same cached rules that loadSquadFromApi applied, here only for the per-team
        // pick limit shown in the header.
        val maxPlayerPerTeam = AppUtils2.getPlayerRules().maxPlayerPerTeam
        showPickLimit(maxPlayerPerTeam)
        startCutoffCountdown(match, data.serverTime, initialTime)
        setTeamNames()
        loadTeamLogos()
        setupSquadScreen(data)
    }

    private fun setupSquadScreen(squadData: SquadData) {
        // The page listener added below lets swipes move the selected tab, while setupTabListener
        // moves the pager when a tab is tapped.
        setupViewPager(squadData)
        trackScreenView()
        pager?.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(tabLayout)
        )
    }

    // -----------------------------------------------------------------------
    // Tab / header UI
    // -----------------------------------------------------------------------

    /**
     * Inflates the five tab layouts (Batsman, Bowler, WK, AR, All) and wires
     * them into the TabLayout. Called before [setupViewPager].
     */
    private fun setupTabs() {
        val tab1 = LayoutInflater.from(this).inflate(R.layout.create_team_new_tab_layout, null)
        val tab1Text = tab1.findViewById<TextViewAvenirNextBold>(R.id.tab_text)
        val tab1Count = tab1.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        val tab1Icon = tab1.findViewById<ImageView>(R.id.player_type_icon)
        tab1Text.text = getString(R.string.bat_text_team)
        tab1Count.text = "(0)"
        tab1Icon.setImageResource(R.drawable.assets_create_team_glyph_batsman)

        val tab2 = LayoutInflater.from(this).inflate(R.layout.create_team_new_tab_layout, null)
        val tab2Text = tab2.findViewById<TextViewAvenirNextBold>(R.id.tab_text)
        val tab2Count = tab2.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        val tab2Icon = tab2.findViewById<ImageView>(R.id.player_type_icon)
        tab2Text.text = getString(R.string.bowl_text_team)
        tab2Count.text = "(0)"
        tab2Icon.setImageResource(R.drawable.assets_create_team_glyph_bowler)

        val tab3 = LayoutInflater.from(this).inflate(R.layout.create_team_new_tab_layout, null)
        val tab3Text = tab3.findViewById<TextViewAvenirNextBold>(R.id.tab_text)
        val tab3Count = tab3.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        val tab3Icon = tab3.findViewById<ImageView>(R.id.player_type_icon)
        tab3Text.text = getString(R.string.all_rounder_text_team)
        tab3Count.text = "(0)"
        tab3Icon.setImageResource(R.drawable.assets_create_team_glyph_ar)

        val tab4 = LayoutInflater.from(this).inflate(R.layout.create_team_new_tab_layout, null)
        val tab4Text = tab4.findViewById<TextViewAvenirNextBold>(R.id.tab_text)
        val tab4Count = tab4.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        val tab4Icon = tab4.findViewById<ImageView>(R.id.player_type_icon)
        tab4Text.text = getString(R.string.wicket_keeper_text_team)
        tab4Count.text = "(0)"
        tab4Icon.setImageResource(R.drawable.assets_create_team_glyph_keeper)

        val tabLayout = this.tabLayout
        // tab4, the wicket keeper tab, goes to position 2 and tab3, the all rounder tab, to
        // position 3, matching the page order in setupViewPager and the positions used by
        // selectTab and updateTabCounts.
        tabLayout?.addTab(tabLayout.newTab().setCustomView(tab1), 0, true)
        tabLayout?.addTab(tabLayout.newTab().setCustomView(tab2), 1, false)
        tabLayout?.addTab(tabLayout.newTab().setCustomView(tab4), 2, false)
        tabLayout?.addTab(tabLayout.newTab().setCustomView(tab3), 3, false)

        // The all tab uses a different layout; its count view is kept in countView for
        // updateTabCounts.
        val tab5 = LayoutInflater.from(this).inflate(R.layout.create_team_all_tab_layout, null)
        countView = tab5.findViewById<TextViewAvenirNextBold>(R.id.player_count)
        countView?.text = "0"
        tabLayout?.addTab(tabLayout.newTab().setCustomView(tab5), 4, false)

        // Only the first tab starts selected, so its icon is opaque and the others are dimmed;
        // setupTabListener keeps the alphas in step afterwards.
        tab1Icon.alpha = 1f
        tab2Icon.alpha = 0.7f
        tab3Icon.alpha = 0.7f
        tab4Icon.alpha = 0.7f

        if ("SUPERLEAGUE".equals(leagueType, ignoreCase = true)) {
            tabLayout?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(this, R.color.color_ffffff))
        } else {
            tabLayout?.setSelectedTabIndicatorColor(
                ContextCompat.getColor(this, R.color.color_3b99fc))
        }
    }

    /** Loads team logos when an image URL is available. */
    private fun loadTeamLogos() {
        // Without a URL the image view is left unchanged; with one, the placeholder shows until
        // Picasso finishes loading.
        if (AppUtils.hasText(getTeam1()?.image)) {
            Picasso.get()
                .load(getTeam1()?.image)
                .placeholder(R.drawable.default_team_logo)
                .into(team1Icon2)
        }
        if (AppUtils.hasText(getTeam2()?.image)) {
            Picasso.get()
                .load(getTeam2()?.image)
                .placeholder(R.drawable.default_team_logo)
                .into(team2Icon2)
        }
    }

    /** Sets the two team-name text views from [getTeam1] / [getTeam2]. */
    private fun setTeamNames() {
        team1NameText?.text = getTeam1()?.alias
        team2NameText?.text = getTeam2()?.alias
    }

    /**
     * When players are already selected, recounts them and refreshes the
     * bottom bar and the tab counts.
     */
    private fun refreshSelectionIfNotEmpty() {
        val selectedPlayers = getSelectedPlayers()
        if (selectedPlayers != null && selectedPlayers.isNotEmpty()) {
            // selectedCount is rebuilt from the four type counts that validateAndAddPlayer raised
            // during the restore.
            selectedCount = (
                batsmanCount + bowlerCount + allRounderCount + wicketKeeperCount
            )
            // A null player changes no counts; this call only redraws the bottom bar and the next
            // button from the restored totals.
            onPlayerToggled(null, false)
            updateTabCounts()
            showTeamFullMessage()
        }
    }

    /**
     * Only players the user chose by hand are listed, so auto-picked players are not sent back and
     * a repeat request may replace them.
     */
    private fun collectPickedPlayerIds(): ArrayList<Int> {
        val ids = ArrayList<Int>()
        val selectedPlayers = getSelectedPlayers()
        if (selectedPlayers != null) {
            for (player in selectedPlayers) {
                if (player.isUserPicked) ids.add(player.playerId)
            }
        }
        return ids
    }

    private fun requestAutoPick() {
        showAutoPickProgress()
        // The request object is stored in a field so the response handler can read the same picked
        // ids later.
        autoPickRequest = AutoPickTeamRequest()
        autoPickRequest?.matchId = matchId
        autoPickRequest?.pickedPlayerIds = collectPickedPlayerIds()
        val observable = DataManager.getInstance()
            .getAutoPickPlayerList(
                AppUtils2.buildAuthParams(LanriBexApplication.getAppContext()),
                autoPickRequest
            )
        compositeDisposable?.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAutoPickResponse, this::handleAutoPickError)
        )
    }

    /** Shakes the suggestion text and vibrates to draw attention to a selection error. */
    private fun shakeSuggestionText() {
        // Each selection error shakes the suggestion line and vibrates once.
        val anim = AnimationUtils.loadAnimation(this, R.anim.shake)
        playersSuggestionText?.startAnimation(anim)
        vibrate()
    }

    /** Shows the over-budget coach mark once per install. */
    private fun showOverBudgetPopup() {
        // Runs 300 ms later and checks the preference at that moment, so the popup appears once
        // per install however often the team goes over budget.
        Handler().postDelayed({
            if (!AppPreferences.getInstance()
                    .getBooleanValue(this, "overBudgetPopUpWindow")) {
                AppPreferences.getInstance()
                    .putBoolean(this, "overBudgetPopUpWindow", true)
                AppUtils.updateCoachMark(this, "overBudgetPopUpWindow")
                AppUtils2.getInstance().showCoachMark(
                    this, creditsLayout, false,
                    getString(R.string.over_budget_popup_text))
            }
        }, 300)
    }

    private fun showAutoPickProgress() {
        // Any earlier dialog is closed first so only one shows; the user cannot cancel it, and
        // either auto pick handler closes it.
        dismissProgressDialog()
        progressDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        progressDialog?.setCancelable(false)
        progressDialog?.setContentView(R.layout.auto_pick_progress)
        val icon = progressDialog?.findViewById<ImageView>(R.id.loader_img)
        icon?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation))
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        // Only a dialog that is still showing is cancelled and its reference dropped.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.cancel()
            progressDialog = null
        }
    }

    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and later use a VibrationEffect one-shot; older versions use the plain 100 ms
        // call.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(100)
        }
    }

    /** Clears the current selection and restores the initial credits and counts. */
    private fun resetSelection() {
        getSelectedPlayers()?.clear()

        team1Count = 0
        team2Count = 0

        // creditsLeft is zeroed here and then set back to the full total by setupPlayerRules,
        // which also reapplies the type limits.
        creditsLeft = 0
        batsmanCount = 0
        bowlerCount = 0
        allRounderCount = 0
        wicketKeeperCount = 0
        selectedCount = 0

        setupPlayerRules(AppUtils2.getPlayerRules())

        updateTabCounts()
    }

    private fun trackScreenView() {
        val analyticsData = HashMap<String, Any?>()
        analyticsData["screen"] = "Create Team"

        // Needs the pager to have an adapter already, so this runs only from setupSquadScreen
        // after setupViewPager.
        analyticsData["tab"] = AppUtils.getPlayerRoleName(pager!!.currentItem)
        analyticsData["matchId"] = matchId
        if (contestId?.isNotEmpty() == true) {
            analyticsData["contestId"] = contestId.toString()
        }
        Analytics.sendAnalyticsData(applicationContext, "Screen View", analyticsData)
    }

    private fun initViewsVisibility() {
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out)
        bottomInnerLayout?.visibility = View.GONE
        pager?.visibility = View.GONE
        internetErrorLayout?.visibility = View.GONE
        shimmerContainer?.visibility = View.GONE
        warningIcon2?.visibility = View.GONE
        creditsCountText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        playerCountText?.text = "0"
        setSelectedPlayers(ArrayList())
    }

    private fun setupTabListener() {
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onTabChanged(tab)
                tab?.customView?.findViewById<ImageView>(R.id.player_type_icon)?.alpha = 1.0f
                // While the team is full, switching tabs keeps the current message instead of
                // showing the tab's selection hint.
                if (selectedCount != maxPlayers) {
                    selectTab(tab!!.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<ImageView>(R.id.player_type_icon)?.alpha = 0.7f
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun showCreateTeamHelp(context: Context) {
        if (AppPreferences.getInstance()
                .getBooleanValue(context, "showcaseCreateTeamHelp")
        ) return
        val showcaseDialog = AppUtils2.getInstance()
            .showDialogWithLayout(context, R.layout.create_team_showcase_layout)
        showcaseDialog.setCancelable(true)

        val letsGoButton = showcaseDialog.findViewById<ButtonAvenirNextBold>(
            R.id.lets_getting_started)
        val descriptionText = showcaseDialog.findViewById<TextViewAvenirNextMedium>(R.id.desc)
        val batsmenText = showcaseDialog.findViewById<TextViewAvenirNextMedium>(R.id.bat)
        val bowlersText = showcaseDialog.findViewById<TextViewAvenirNextMedium>(R.id.bowl)
        val wicketKeepersText = showcaseDialog.findViewById<TextViewAvenirNextMedium>(R.id.wk)
        val allRoundersText = showcaseDialog.findViewById<TextViewAvenirNextMedium>(R.id.ar)
        val minPlayersText = showcaseDialog.findViewById<TextViewAvenirNextMedium>(R.id.min_players_text)

        // The first value is the per-team maximum plus the per-team minimum from the rules.
        val descriptionHtml =
            getString(
                R.string.create_team_first_showcase_desc_text,
                (maxPlayersPerTeam + minPlayersPerTeam),
                1000)
        val minPlayersHtml = getString(R.string.create_team_min_players_text, minPlayersPerTeam)

        // FROM_HTML_MODE_LEGACY is used on Android N and later; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descriptionText.text = Html.fromHtml(descriptionHtml, Html.FROM_HTML_MODE_LEGACY)
            minPlayersText.text = Html.fromHtml(minPlayersHtml, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            descriptionText.text = Html.fromHtml(descriptionHtml)
            @Suppress("DEPRECATION")
            minPlayersText.text = Html.fromHtml(minPlayersHtml)
        }

        batsmenText.text = getString(
            R.string.bat_and_limit_text,
            minBatsmen,
            maxBatsmen)
        bowlersText.text =
            getString(R.string.bowl_and_limit_text, minBowlers, maxBowlers)
        // The wicket keeper line receives only the minimum, unlike the other three lines.
        wicketKeepersText.text =
            getString(R.string.wk_and_limit_text, minWicketKeepers)
        allRoundersText.text =
            getString(R.string.ar_and_limit_text, minAllRounders, maxAllRounders)

        letsGoButton.setOnClickListener(DismissDialogClickListener(showcaseDialog))
        // The preference is written as soon as the dialog is built, so closing it in any way
        // counts as seen.
        AppPreferences.getInstance()
            .putBoolean(this, "showcaseCreateTeamHelp", true)
        AppUtils.updateCoachMark(this, "showcaseCreateTeamHelp")
    }

    // -----------------------------------------------------------------------
    // Player-rules parser
    // -----------------------------------------------------------------------

    /**
     * Reads [PlayerRules] and populates all min/max player-count fields used
     * to drive selection validation.
     */
    private fun setupPlayerRules(playerRules: PlayerRules) {
        // Credits restart at the full total every time the rules are applied, which resetSelection
        // and loadSquadFromApi rely on.
        creditsLeft = AppUtils.getTotalCredits2()
        creditsCountText?.text = creditsLeft.toString()

        maxPlayersPerTeam = playerRules.maxPlayerPerTeam
        minPlayersPerTeam = playerRules.minPlayerPerTeam

        // Each rule is matched by type name ignoring case; a type matching none of the four leaves
        // the existing limits unchanged.
        for (typeRule in playerRules.matchPlayerRulesNew) {

            val type = typeRule.playerType
            val min = typeRule.minPlayer
            val max = typeRule.maxPlayer

            if (type.type.equals("BATSMAN", ignoreCase = true)) {
                minBatsmen = min
                maxBatsmen = max
            } else if (type.type.equals("BOWLER", ignoreCase = true)) {
                minBowlers = min
                maxBowlers = max
            } else if (type.type.equals("ALL ROUNDER", ignoreCase = true)) {
                minAllRounders = min
                maxAllRounders = max
            } else if (type.type.equals("WICKET KEEPER", ignoreCase = true)) {
                minWicketKeepers = min
                maxWicketKeepers = max
            }
        }
    }

    private fun addResultExtras(next: Intent, teamBundle: Bundle, returnToConfirm: Boolean):
            Intent {
        // teamId comes from the bundle the captain screen reported back; teamVsTeam is added only
        // once a squad has loaded.
        next.putExtra("type", "CREATE TEAM")
        next.putExtra("teamId", teamBundle.getLong("teamId"))
        next.putExtra("contestId", contestId)
        next.putExtra("match", match)
        next.putExtra("leagueType", leagueType)
        next.putExtra("isComingFromContestList", returnToConfirm)
        if (squadData != null) {
            next.putExtra(
                "teamVsTeam",
                "${getTeam1()?.alias} ${getString(R.string.vs_text)} ${getTeam2()?.alias}")
        }
        return next
    }

    /** Opens captain / vice-captain selection and handles the result it reports back. */
    private fun setSelectedPlayersList(list: List<MatchTeamPlayer>?) {
        val intent = Intent(this, SelectCAndVcRevampActivity::class.java)
        intent.putExtra("match", match)
        intent.putExtra("fromCreateTeamOnly", isLeagueTypeMissing)
        intent.putExtra("serverTime", squadData?.serverTime)
        intent.putExtra("initialTime", initialTime)
        intent.putExtra("matchType", getIntent().getStringExtra("matchType"))
        intent.putExtra("isComingFromContestList", isComingFromContestList)
        // The cast needs the selection to be an ArrayList, which holds because initViewsVisibility
        // passes one to setSelectedPlayers.
        intent.putExtra("selectedPlayerList", list as ArrayList<MatchTeamPlayer>)
        intent.putExtra("matchType", getIntent().getStringExtra("matchType"))
        intent.putExtra("createTeamShareCode", getIntent().getStringExtra("createTeamShareCode"))
        // teamId is forwarded only in edit mode.
        if (isFromTeamEdit) {
            intent.putExtra("teamId", teamId)
        }
        intent.putExtra("leagueType", leagueType)
        intent.putExtra("isComeBackToConfirm", isComeBackToConfirm)
        intent.putExtra("initialCurrency", initialCurrency)
        intent.putExtra("tournamentId", tournamentId)
        intent.putExtra("currentUserTeamCount", currentUserTeamCount)
        if (AppUtils.hasText(contestId)) {
            intent.putExtra("contestId", contestId)
        }
        val currentLeagueType = leagueType
        // League extras: super and celebrity leagues always get the coin amount, super leagues
        // also get fromActivity, P2P also gets templateMaxTeams, and a MEGACONTEST gets the coin
        // amount only for the user's first team and only when it is above 0.
        if (currentLeagueType != null) {
            if (currentLeagueType.equals("SUPERLEAGUE", ignoreCase = true)) {
                intent.putExtra("coinRequiredForSuperTeams", coinRequiredForSuperTeams)
                intent.putExtra("fromActivity", fromActivity)
            } else if (leagueType.equals("P2PLEAGUE", ignoreCase = true)) {
                intent.putExtra("coinRequiredForSuperTeams", coinRequiredForSuperTeams)
                intent.putExtra("templateMaxTeams", templateMaxTeams)
            } else if (leagueType.equals("CELEBRITYLEAGUE", ignoreCase = true)) {
                intent.putExtra("coinRequiredForSuperTeams", coinRequiredForSuperTeams)
            } else if (leagueType.equals("MEGACONTEST", ignoreCase = true) && currentUserTeamCount == 0) {
                if (coinRequiredForSuperTeams > 0L) {
                    intent.putExtra("coinRequiredForSuperTeams", coinRequiredForSuperTeams)
                }
            }
        }
        // The captain screen reports back through this receiver rather than through
        // onActivityResult, and every path through it ends with finish().
        intent.putExtra("finisher", object : ResultReceiver(null) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
                val resultLeagueType = resultData.getString("leagueType")
                val comeBackToConfirm = resultData.getBoolean("isComeBackToConfirm")
                val comingFromContestList = resultData.getBoolean("isComingFromContestList")
                // Returning to confirmation takes priority over all league handling: the built
                // team goes back to the caller as RESULT_OK.
                if (comeBackToConfirm) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("isComeBackToConfirm", true)
                    resultIntent.putExtra("team", resultData.getParcelable<UserTeam>("team"))
                    setResult(RESULT_OK, resultIntent)
                } else if (AppUtils.hasText(resultLeagueType)) {
                    // A super league reached from power ups returns its result to the caller;
                    // otherwise, unless an existing team is being updated, the power-ups screen
                    // opens and inherits this screen's result target.
                    if (resultLeagueType!!.equals("SUPERLEAGUE", ignoreCase = true)) {
                        val resultFromActivity = resultData.getString("fromActivity")
                        if (resultFromActivity != null && resultFromActivity.equals("POWER UP", ignoreCase = true)) {
                            val resultIntent = Intent()
                            addResultExtras(resultIntent, resultData, comingFromContestList)
                            setResult(RESULT_OK, resultIntent)
                        } else if (!resultData.getBoolean("isTeamUpdating")) {
                            val powerUpIntent = Intent(this@CreateTeamRevampActivity, PowerUpsActivity::class.java)
                            addResultExtras(powerUpIntent, resultData, comingFromContestList)
                            if (!isFromTeamEdit) {
                                powerUpIntent.putExtra("showInterstitial", showInterstitial)
                            }
                            powerUpIntent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                            startActivity(powerUpIntent)
                        }
                    } else if (comingFromContestList) {
                        openTeamListScreen()
                    }
                }
                finish()
            }
        })
        startActivity(intent)
    }

    // -----------------------------------------------------------------------
    // Auto-pick response handlers
    // -----------------------------------------------------------------------

    private fun handleAutoPickResponse(response: Response<List<AutoPickPlayer>>) {
        dismissProgressDialog()
        if (response.code() == 200) {
            // The old selection is wiped before the new one is applied, and credits return to the
            // full total.
            resetSelection()
            autoPickText?.text = getString(R.string.try_autopick)
            autoPickPlayers = response.body()
            if (autoPickPlayers != null) {
                // All squad flags are cleared so only the returned players end up selected;
                // squadData must hold the loaded squad at this point.
                val matchPlayers = squadData?.matchTeamPlayers
                for (index in 0 until matchPlayers!!.size) {
                    matchPlayers[index].isUserPicked = false
                    matchPlayers[index].inUserTeam = false
                }

                val pickedPlayers = autoPickPlayers
                if (pickedPlayers != null) {
                    for (autoPickPlayer in pickedPlayers) {
                        AppLogger.logDebug("autoPickResponse", autoPickPlayer.playerName)
                        var i = 0
                        while (i < matchPlayers.size) {
                            // Players are matched by id, and each match is pushed through
                            // updateDataOnUI as a selection; a returned id absent from the squad
                            // is skipped.
                            if (autoPickPlayer.playerId == matchPlayers[i].playerId) {
                                // Players the user picked before auto pick stay marked as user picked.
                                if (autoPickRequest!!.pickedPlayerIds!!.contains(autoPickPlayer.playerId)) {
                                    matchPlayers[i].isUserPicked = true
                                    AppLogger.logDebug("CricLog", autoPickPlayer.playerName)
                                }
                                updateDataOnUI(matchPlayers[i], true)
                                break
                            }
                            ++i
                        }
                    }
                }
                autoPickIcon?.visibility = View.VISIBLE
                autoPickText?.visibility = View.VISIBLE
                autoPickText?.text = getString(R.string.try_autopick)
                // The pager moves to page 4, the all list, so the whole picked team is visible.
                pager?.currentItem = 4
            }
        } else {
            try {
                // A non-200 reply shows the server's message field; a body that is not JSON or
                // lacks that field is only printed.
                val errorObject = JSONObject(response.errorBody()?.string())
                ToastUtils.showLongCustomToast(
                    LanriBexApplication.getAppContext(),
                    R.layout.custom_fail_toast,
                    errorObject.getString("message")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleAutoPickError(throwable: Throwable) {
        // A failed request shows a generic network toast and closes the progress dialog.
        ToastUtils.showLongCustomToast(
            LanriBexApplication.getAppContext(),
            R.layout.custom_fail_toast,
            getString(R.string.network_error_text)
        )
        dismissProgressDialog()
    }

    override fun selectTab(position: Int) {
        var requiredCount = 0
        var maxCount = 0
        var suggestionType = ""

        // Position 4, the all tab, matches no branch and keeps the 0 and empty defaults, which the
        // text below does not use.
        when (position) {
            0 -> {
                requiredCount = minBatsmen
                maxCount = maxBatsmen
                suggestionType = getString(R.string.batsmen_only_text)
            }

            1 -> {
                requiredCount = minBowlers
                maxCount = maxBowlers
                suggestionType = getString(R.string.bowlers_only_text)
            }

            2 -> {
                requiredCount = minWicketKeepers
                maxCount = maxWicketKeepers
                suggestionType = getString(R.string.wicket_keeper_text)
            }

            3 -> {
                requiredCount = minAllRounders
                maxCount = maxAllRounders
                suggestionType = getString(R.string.all_rounder_text)
            }
        }

        playersSuggestionText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        if (position == 4) {
            playersSuggestionText?.text = getString(R.string.select_11_players_text)
        } else {

            // Wicket keepers use a singular or plural string: min 1 and max 4 give the plural form
            // with both numbers, while max 1 gives the singular form with only the minimum.
            if (suggestionType == getString(R.string.wicket_keeper_text)) {
                if (maxCount > 1) {
                    playersSuggestionText?.text = getString(R.string.select_wicket_keepers, requiredCount, maxCount
                    )
                } else {
                    playersSuggestionText?.text = getString(R.string.select_wicket_keeper, requiredCount
                    )
                }
            } else {
                playersSuggestionText?.text = getString(R.string.select_player_revamp_text, requiredCount, maxCount, suggestionType
                )
            }

        }
    }

    override fun onPlayerDetails(player: MatchTeamPlayer) {
        // The player view gets a snapshot of the current count, credits and team counts to check a
        // selection from there.
        val dto = CustomPlayerStatDto(matchId, selectedCount, creditsLeft, team1Count, team2Count)
        showPlayer(player, getTeam1(), getTeam2(), dto)
    }

    /** Updates the selected count and credits for a (de)selected player and redraws the bottom bar. */
    override fun onPlayerToggled(player: MatchTeamPlayer?, isAutoPick: Boolean) {
        // inUserTeam is read as the state before the toggle, so true means removal. With 10
        // selected and 9 credits, adding a player costing 10 gives 11 and -1, so the next button
        // stays dark and the over-budget popup is queued.
        val previousCredits = creditsLeft
        if (player != null) {
            if (player.inUserTeam) {
                selectedCount = selectedCount - 1
                creditsLeft = creditsLeft + player.playerCost
            } else {
                selectedCount = selectedCount + 1
                creditsLeft = creditsLeft - player.playerCost
            }
        }
        updateBottomBar(selectedCount, previousCredits, playerCountText, creditsCountText, warningIcon2)
        updateNextButton(selectedCount)
    }

    /** Draws the player count and credits in the bottom bar; -1 as previous credits skips the animation. */
    private fun updateBottomBar(
        selectedCount: Int,
        previousCredits: Int,
        playerCountView: TextViewAvenirNextBold?,
        creditsView: TextViewAvenirNextBold?,
        warningView: ImageView?
    ) {
        playerCountView?.text = selectedCount.toString()
        // previousCredits is the balance before the toggle, so the credit text counts from the old
        // value to the new one.
        if (previousCredits != -1) {
            AppUtils.animateTextCount(creditsView, previousCredits, creditsLeft)
        } else {
            creditsView?.text = creditsLeft.toString()
        }
        updateCreditsWarning(creditsView, warningView)
    }

    /** Pulses the warning icon while credits are negative. */
    private fun updateCreditsWarning(creditsView: TextViewAvenirNextBold?, warningView: ImageView?) {
        // While credits are negative, each call logs an error event and links the two zoom
        // animations so each starts the other when it ends; the pulse lasts until a later
        // non-negative call removes both listeners and clears the animation.
        if (creditsLeft < 0) {
            Analytics.sendCategoryEvent(
                this, "Create Team Error", Analytics.Category.ERROR, "Credit",
                "Error state in team creation due to credits")
            warningView?.visibility = View.VISIBLE
            creditsView?.setTextColor(ContextCompat.getColor(this, R.color.color_f73017))
            warningView?.startAnimation(zoomInAnimation)
            zoomInAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    warningView?.startAnimation(zoomOutAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}
            })
            zoomOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    warningView?.startAnimation(zoomInAnimation)
                }

                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationStart(animation: Animation) {}
            })
        } else {
            zoomInAnimation?.setAnimationListener(null)
            zoomOutAnimation?.setAnimationListener(null)
            warningView?.clearAnimation()
            warningView?.visibility = View.GONE
            creditsView?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        }
    }

    /** Tracks the tab view and moves the pager to the selected tab. */
    private fun onTabChanged(tab: TabLayout.Tab?) {
        val analyticsData = HashMap<String, Any?>()
        analyticsData["screen"] = "Create Team"
        // Records a screen view for the tab's role and moves the pager to the matching page,
        // relying on tab and page order being the same.
        analyticsData["tab"] = AppUtils.getPlayerRoleName(tab!!.position)
        analyticsData["matchId"] = matchId
        Analytics.sendAnalyticsData(applicationContext, "Screen View", analyticsData)
        pager?.currentItem = tab.position
    }

    /** Splits the squad by player type and sets up the pager with one page per tab. */
    private fun setupViewPager(tabData: SquadData) {
        // Players whose type matches none of the four are left off the type pages and appear only
        // on the all page.
        matchTeamPlayers = tabData.matchTeamPlayers
        val batsmen = ArrayList<MatchTeamPlayer?>()
        val bowlers = ArrayList<MatchTeamPlayer?>()
        val wicketKeepers = ArrayList<MatchTeamPlayer?>()
        val allRounders = ArrayList<MatchTeamPlayer?>()
        val allPlayers = matchTeamPlayers
        for (index in matchTeamPlayers!!.indices) {
            val player = matchTeamPlayers?.get(index)
            val playerType = player?.playerType!!
            if (playerType.equals("BATSMAN", ignoreCase = true)) {
                batsmen.add(player)
            } else if (playerType.equals("BOWLER", ignoreCase = true)) {
                bowlers.add(player)
            } else if (playerType.equals("WICKET KEEPER", ignoreCase = true)) {
                wicketKeepers.add(player)
            } else if (playerType.equals("ALL ROUNDER", ignoreCase = true)) {
                allRounders.add(player)
            }
        }
        // Page order must match tab order, since tab position and pager index are used
        // interchangeably.
        val pages = ArrayList<List<MatchTeamPlayer?>?>()
        pages.add(batsmen)
        pages.add(bowlers)
        pages.add(wicketKeepers)
        pages.add(allRounders)
        val tabLayout = this.tabLayout
        if (tabLayout != null && tabLayout.tabCount == 5) {
            pages.add(allPlayers)
        }
        val isSuperLeague = leagueType?.equals("SUPERLEAGUE", ignoreCase = true) == true
        adapter = SquadsPagerAdapter(supportFragmentManager, pages, match, isSuperLeague)
        pager?.adapter = adapter
        // The pager opens on whichever tab is already selected.
        pager?.currentItem = tabLayout!!.selectedTabPosition
    }

    /** Shows the error layout for an API error or for a missing internet connection. */
    private fun showErrorState(isApiError: Boolean) {
        // Both variants share one layout and differ only in icon, texts and retry label; the retry
        // button calls loadSquadData in either case.
        shimmerContainer?.stopShimmer()
        shimmerContainer?.visibility = View.GONE
        if (internetErrorLayout != null) {
            internetErrorLayout?.visibility = View.VISIBLE
            if (isApiError) {
                networkErrorIcon?.setImageDrawable(resources.getDrawable(R.drawable.assets_img_api_error, null))
                networkErrorHeading?.setText(R.string.dead_ball)
                networkErrorMessage?.setText(R.string.api_error_msg)
                retryButton2?.setText(R.string.reload)
            } else {
                networkErrorIcon?.setImageResource(R.drawable.network_error_new)
                networkErrorHeading?.setText(R.string.oh_snap_text)
                networkErrorMessage?.setText(R.string.internet_error_text_new)
                retryButton2?.setText(R.string.retry_text)
            }
        }
    }
}
