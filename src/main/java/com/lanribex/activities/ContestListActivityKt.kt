/*
 * Runs the screen for a single match. It has a collapsing header showing team names, scores,
 * status and a countdown, and a tab pager below it with contests, prediction or commentary, and
 * articles; it also handles joining contests, copying shared teams and placing watch-ad cards.
 * onCreate reads the match from the intent, builds a Realtime Database reference to the match
 * board, sets up the app bar and tabs, and draws the header through onListPaused, which reloads
 * matchState and redraws every header view. Once a listener is attached, accepted snapshots are
 * written into the match object and the header is redrawn; status transitions also expand the app
 * bar and notify the contest list callback. Card callbacks check the stored coin balance, open
 * team dialogs or send Rx requests whose results are handled on the main thread.
 */
package com.lanribex.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.ContestListAdapter
import com.lanribex.adapter.MatchTabsAdapter
import com.lanribex.ads.AdEligibility
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ContestJoinCallback
import com.lanribex.callbacks.ReloadCallback
import com.lanribex.callbacks.SharedTeamCallback
import com.lanribex.callbacks.TimeCallback
import com.lanribex.callbacks.TimerCallback
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.dialogs.JoinMegaContestDialog
import com.lanribex.dialogs.SharedTeamDialog
import com.lanribex.listeners.ConfigProvider
import com.lanribex.listeners.ContestCardCallback
import com.lanribex.listeners.ContestListView
import com.lanribex.listeners.HomeConfigCallback
import com.lanribex.listeners.PanelCallback
import com.lanribex.listeners.ResultListCallback
import com.lanribex.models.ContestListKt.ContestData
import com.lanribex.models.MatchKt.Inning
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.MatchKt.Team1
import com.lanribex.models.MatchKt.UserLeagueData
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto
import com.lanribex.models.fantasyhome.RealTimesDBConfigHome
import com.lanribex.models.teamshare.SharedTeamDetails
import com.lanribex.models.userTeamsKt.UserTeam
import com.lanribex.models.userTeamsKt.UserTeamPlayer
import com.lanribex.models.userTeamsKt.UserAccounts
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry
import com.lanribex.retrofit.models.CreateOrJoinedTeam.SaveTeamInput
import com.lanribex.retrofit.entity.PlayerSelection
import com.lanribex.utils.ContestStatus2 as AddonStatus
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppState
import com.lanribex.utils.ContestJoinManager
import com.lanribex.utils.CreateTeamOptionDialog
import com.lanribex.utils.FixAppBarLayoutBehavior
import com.lanribex.utils.HomeItemType
import com.lanribex.utils.AppPreferences as SharedPrefs
import com.lanribex.utils.TeamAction
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.ContestStatus2 as MatchStatus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.json.JSONObject

import retrofit2.Response

import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

/**
 * Besides its own screen logic, it is the callback target for contest cards, the home
 * configuration, the contest list, shared-team dialogs, contest joining and coin timers, so most
 * overrides are entry points reached from adapters, dialogs or tab pages. Many of them dereference
 * match or userLeagueData with !!, so they expect onCreate, onMatchSelected or onLeagueSelected to
 * have supplied those values first.
 */
class ContestListActivityKt : BaseContestListActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener,
    TabLayout.OnTabSelectedListener,
    ViewPager.OnPageChangeListener, ContestCardCallback, HomeConfigCallback, ContestListView,
    SharedTeamCallback, ContestJoinCallback, TimeCallback {

    lateinit var appBarLayout: AppBarLayout
    lateinit var collapsingToolbar: CollapsingToolbarLayout
    lateinit var collapsingMainLayout: RelativeLayout
    lateinit var collapsingShimmerMainLayout: RelativeLayout
    lateinit var userPlaying: TextViewAvenirNextMedium
    lateinit var matchStatusLayout: LinearLayout
    lateinit var matchStatusIcon: ImageView
    lateinit var matchStatusText: TextViewAvenirNextMedium
    lateinit var timerInnerLayout: LinearLayout
    lateinit var timer: TextViewAvenirNextBold
    lateinit var playingXiInnerOut: TextViewAvenirNextBold
    lateinit var liveNowLayout: LinearLayout
    lateinit var liveStatusColor: ImageView
    lateinit var live: TextViewAvenirNextBold
    lateinit var tournamentName: TextViewAvenirNextMedium
    lateinit var contestBg: ImageView
    lateinit var team1ScoreOversLayout: LinearLayout
    lateinit var team2ScoreOversLayout: LinearLayout
    lateinit var team1Icon: RoundedImageView
    lateinit var team2Icon: RoundedImageView
    lateinit var team1Name: TextViewAvenirNextBold
    lateinit var inning1Score: TextViewAvenirNextBold
    lateinit var inning3Score: TextViewAvenirNextBold
    lateinit var team2Name: TextViewAvenirNextBold
    lateinit var inning2Score: TextViewAvenirNextBold
    lateinit var inning4Score: TextViewAvenirNextBold
    lateinit var contestListTabs: TabLayout
    /**
     * Blocking loader shown while the save-team and contest-entry requests run; showProgressDialog
     * replaces any earlier one.
     */
    private var progressDialog: Dialog? = null
    lateinit var contestListViewpager: ViewPager
    lateinit var contestListViewPagerAdapter: MatchTabsAdapter
    /**
     * Tab callbacks registered through the set…Interface methods; each stays null until
     * registered, and every use checks for null first.
     */
    private var contestInterface: ResultListCallback? = null
    private var commentaryInterface: PanelCallback? = null
    private var newsInterface: ReloadCallback? = null
    private var predictionInterface: TimerCallback? = null
    private var isComingFromContestList: Boolean = false
    private var match: Match? = null
    /**
     * Read from the intent; when true, updateMatchStatusView hides the joined/open/missed strip
     * completely.
     */
    private var fromHystrix: Boolean = false
    /**
     * Created from intent extras in onCreate and replaced by onLeagueSelected; supplies the joined
     * flag, the super team id and the team count used by the join flows.
     */
    private var userLeagueData: UserLeagueData? = null
    private var tournamentId: Long = 0
    /**
     * Server clock in milliseconds. It is set from the intent or by onLeagueSelected, and raised
     * by each accepted database snapshot so that older snapshots are dropped.
     */
    private var serverTime: Long = 0
    /**
     * Device time paired with serverTime; the countdowns subtract System.currentTimeMillis() minus
     * this value to account for time passed since the server time was read.
     */
    private var initialTime: Long = 0
    /**
     * elapsedRealtime of the last subscription or accepted OPEN snapshot; OPEN snapshots arriving
     * less than 2000 ms after it are ignored.
     */
    private var matchAnnouncesTimer: Long = 0
    /**
     * Parsed status of match, refreshed only by loadMatchStatus; null until the header is first
     * drawn, which also keeps onResume from scheduling a refresh.
     */
    private var matchState: MatchStatus? = null
    /**
     * The single header countdown; startCutoffCountdown cancels the previous one before starting a
     * new one, and onDestroy cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Node for this match plus its listener, kept so the listener can be removed before
     * resubscribing and in onDestroy.
     */
    private var matchDatabase: DatabaseReference? = null
    private var matchListener: ValueEventListener? = null
    /**
     * Collapse fraction (0 fully expanded, 1 fully collapsed) at or above which the toolbar fades
     * in.
     */
    private val EXPAND_THRESHOLD = 0.5f
    /**
     * Collapse fraction at or above which the expanded header fades out; it equals
     * EXPAND_THRESHOLD, so both swap at the midpoint.
     */
    private val COLLAPSE_THRESHOLD = 0.5f
    private val ANIM_DURATION = 200
    /**
     * Last fade applied to the toolbar, so each threshold crossing starts one animation instead of
     * one per offset callback; false matches the toolbar made transparent in setupAppBarBehavior.
     */
    private var isToolbarVisible: Boolean = false
    /**
     * Same guard for the expanded header, which starts shown.
     */
    private var mainLayoutVisible = true
    /**
     * Path segments below the database name, giving <database
     * name>/live_matches/matchboard/<matchId>.
     */
    private var MATCHBOARD = "matchboard"
    private var LIVE_MATCHES = "live_matches"
    /**
     * Intent flags that onListClear uses to choose which tab to jump to after the contest list
     * loads.
     */
    private var isLiveMatch: Boolean = false
    private var openMatchContent: Boolean = false
    private var openMatchPrediction: Boolean = false
    /**
     * Makes the automatic switch to the prediction page happen at most once per activity.
     */
    private var predictionTabOpened: Boolean = false
    /**
     * True when the match lists an article in the app language; this adds an article tab.
     */
    private var isNewsArticleAvailable: Boolean = false
    /**
     * Share code from the intent; fetched once onMatchSelected delivers the match, and cleared by
     * fetchDetails.
     */
    private var sharedTeamCode: String? = null
    /**
     * Holds the whole UserTeam that was just saved or returned from team creation; its id goes to
     * the mega contest join dialog.
     */
    private var selectedTeamId: UserTeam? = null
    /**
     * Contest code of the pending contest-entry request, read for tracking once the request
     * succeeds.
     */
    private var joinedContestCode: String? = null
    /**
     * Target coin balance set by onTimeStart (stored balance plus the requested amount);
     * updatePredictionCoins compares it with the current balance.
     */
    private var lastClickTime: Long = 0
    /**
     * The showcase on screen and whether its listener reports it as displayed; onBackPressed
     * dismisses it before anything else.
     */
    private var showcaseView: MaterialShowcaseView? = null
    private var showcaseShowing: Boolean = false

    /**
     * With no match data only the shimmer placeholder shows; with data the real header is drawn
     * through onListPaused. Used during app bar setup and by the retry button.
     */
    private fun refreshMatchDetails() {
        if (match == null) {
            showLoader()
        } else {
            onListPaused()
        }
    }

    /**
     * Removes any earlier listener first, so repeated calls never stack listeners. It then
     * captures the current match as b and writes every accepted snapshot into that object.
     * Resetting matchAnnouncesTimer here also mutes OPEN snapshots for the first 2000 ms.
     */
    private fun subscribeMatchUpdates() {
        if (matchDatabase != null && matchListener != null)
            matchDatabase!!.removeEventListener(matchListener!!)
        val b = match!!
        matchAnnouncesTimer = SystemClock.elapsedRealtime()
        matchListener = object : ValueEventListener {
            override fun onDataChange(dataSnapShot: DataSnapshot) {
                val firebaseMatch = dataSnapShot.getValue(Match::class.java)
                // Snapshots missing either team are dropped, as are snapshots that arrive before
                // local match data or its teams exist.
                if (firebaseMatch == null || firebaseMatch.team1 == null || firebaseMatch.team2 == null || getMatchData() == null || b.team1 == null || b.team2 == null)
                    return
                // The timestamp works as a version: anything older than serverTime is dropped and
                // an accepted snapshot advances it. Example: with serverTime 1000, a snapshot
                // stamped 900 is ignored and one stamped 1200 sets serverTime to 1200.
                if (getServerTime() > firebaseMatch.timestamp)
                    return
                setServerTime(firebaseMatch.timestamp)
                val contestStatus = Utilities.parseMatchStatus(firebaseMatch.matchStatus)

                // While OPEN, updates are throttled: one arriving less than 2000 ms after the last
                // accepted one returns here, after serverTime has already moved forward.
                if (contestStatus == MatchStatus.OPEN) {
                    if (SystemClock.elapsedRealtime() - getLastServerPingTime() < 2000)
                        return
                    setMatchTimestamp(SystemClock.elapsedRealtime())
                }

                // Blank usersPlaying or addonStatus values keep the previous text, but matchStatus
                // is always overwritten.
                if (Utilities.hasText(firebaseMatch.usersPlaying))
                    b.usersPlaying = firebaseMatch.usersPlaying
                b.matchStatus = firebaseMatch.matchStatus

                if (Utilities.hasText(firebaseMatch.addonStatus))
                    b.addonStatus = firebaseMatch.addonStatus

                // Past OPEN, team ids decide which remote side feeds which local team, since the
                // remote order can be the opposite of the local one. Example: local team1 id 7
                // equal to remote team2 id 7 takes remote team2's winner flag and innings.
                if (contestStatus != MatchStatus.OPEN) {
                    val team1Json = dataSnapShot.child("team1")
                    val team2Json = dataSnapShot.child("team2")

                    val team1 = b.team1!!
                    val team2 = b.team2!!

                    if (team1.id == firebaseMatch.team2!!.id) {
                        team1.winner = firebaseMatch.team2!!.winner
                        parseInnings(team2Json, team1)

                        team2.winner = firebaseMatch.team1!!.winner
                        parseInnings(team1Json, team2)
                    } else {
                        team1.winner = firebaseMatch.team1!!.winner
                        parseInnings(team1Json, team1)

                        team2.winner = firebaseMatch.team2!!.winner
                        parseInnings(team2Json, team2)
                    }

                    // Puts the team that batted first into team1, so the first score row shows the
                    // first innings; a battedFirst matching neither id keeps the current order.
                    if (firebaseMatch.battedFirst == team1.id) {
                        b.team1 = team1
                        b.team2 = team2
                    } else if (firebaseMatch.battedFirst == team2.id) {
                        b.team1 = team2
                        b.team2 = team1
                    }
                } else {
                    // While OPEN only cutoff and start times are copied; the countdown picks them
                    // up on the next redraw.
                    b.cutoffTime = firebaseMatch.cutoffTime
                    b.startTime = firebaseMatch.startTime
                }

                // getMatchStatusState still returns the previous status here, because onListPaused
                // hasn't reloaded it yet. On OPEN→LOCKED, LOCKED→PROGRESS or OPEN→PROGRESS the
                // header is redrawn, the app bar expanded, the global refresh flag raised and the
                // contest list given the new status; any other change only redraws.
                if ((getMatchStatusState() == MatchStatus.OPEN && contestStatus == MatchStatus.LOCKED) ||
                    (getMatchStatusState() == MatchStatus.LOCKED && contestStatus == MatchStatus.PROGRESS) ||
                    (getMatchStatusState() == MatchStatus.OPEN && contestStatus == MatchStatus.PROGRESS)
                ) {
                    onListPaused()
                    refreshList()
                    AppState.refreshRequired = true
                    getContestListView()?.onResultSelected(contestStatus)
                } else {
                    onListPaused()
                }
            }

            // Cancellation is ignored; the listener stays in matchListener until it is removed.
            override fun onCancelled(databaseError: DatabaseError) {
            }
        }

        matchDatabase?.addValueEventListener(matchListener!!)
    }

    /**
     * Must run before any lateinit view is read, which is why onCreate calls it first.
     */
    private fun bindViews() {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingShimmerMainLayout = findViewById(R.id.collapsing_shimmer_main_layout)
        collapsingMainLayout = findViewById(R.id.collapsing_main_layout)
        userPlaying = findViewById(R.id.user_playing)
        matchStatusLayout = findViewById(R.id.match_status_layout)
        matchStatusIcon = findViewById(R.id.match_status_icon)
        matchStatusText = findViewById(R.id.match_status_text)
        timerInnerLayout = findViewById(R.id.timer_inner_layout)
        timer = findViewById(R.id.timer)
        playingXiInnerOut = findViewById(R.id.playing_xi_inner_out)
        liveNowLayout = findViewById(R.id.live_now_layout)
        liveStatusColor = findViewById(R.id.live_status_color)
        live = findViewById(R.id.live)
        tournamentName = findViewById(R.id.tournament_name)
        contestBg = findViewById(R.id.contest_bg)
        team1ScoreOversLayout = findViewById(R.id.team_1_score_overs_layout)
        team2ScoreOversLayout = findViewById(R.id.team_2_score_overs_layout)
        team1Icon = findViewById(R.id.team_1_icon)
        team1Name = findViewById(R.id.team_1_name)
        inning1Score = findViewById(R.id.inning_1_score)
        inning3Score = findViewById(R.id.inning_3_score)
        team2Icon = findViewById(R.id.team_2_icon)
        team2Name = findViewById(R.id.team_2_name)
        inning2Score = findViewById(R.id.inning_2_score)
        inning4Score = findViewById(R.id.inning_4_score)
        contestListTabs = findViewById(R.id.contest_list_tabs)
        contestListViewpager = findViewById(R.id.contest_list_viewpager)
    }

    /**
     * Shows the status strip and the header counters and hides the newUserTeam view, then defers
     * to handleTopHeader; runs at the end of onCreate and after every activity result.
     */
    private fun showHeaderLayout() {
        matchStatusLayout.visibility = View.VISIBLE
        val userTeam: View = findViewById<View>(R.id.newUserTeam)

        userTeam.visibility = View.GONE

        back_layout.visibility = View.VISIBLE
        gems_header?.visibility = View.VISIBLE
        coin_count_header?.visibility = View.VISIBLE

        handleTopHeader()
    }

    /**
     * The behavior must be installed before disableAppBarDrag, which casts whatever behavior is
     * present. The 1 ms fade with fillAfter leaves the toolbar transparent from the start,
     * matching isToolbarVisible = false, until updateTitleFade fades it in.
     */
    private fun setupAppBarBehavior() {
        val appBar = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        appBar.behavior = FixAppBarLayoutBehavior()
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.fillAfter = true
        anim.duration = 1
        toolbar.startAnimation(anim)
        disableAppBarDrag()
        refreshMatchDetails()
    }

    /**
     * Only builds the reference; nothing is read until subscribeMatchUpdates attaches a listener.
     * realTimesDBConfig is dereferenced with !!, so it must already be set by this point in
     * onCreate.
     */
    private fun initFirebase() {
        val db = FirebaseDatabase.getInstance(realTimesDBConfig!!.getDatabasePath()).reference
        matchDatabase = db.child(realTimesDBConfig!!.getDatabaseName())
            .child(LIVE_MATCHES)
            .child(MATCHBOARD)
            .child("" + matchId)
    }

    /**
     * CLOSED uses the played wording and every other status the playing wording, each after the
     * usersPlaying count.
     */
    private fun updateMatchInfo() {
        val currentMatch = match!!
        val usersPlayingText = if (matchState == MatchStatus.CLOSED)
            "${currentMatch.usersPlaying} " + getString(R.string.played_only_text)
        else "${currentMatch.usersPlaying} " + getString(R.string.playing_only_text)
        userPlaying.text = usersPlayingText
        tournamentName.text = currentMatch.tournamentName

        updatePlayingXiVisibility()
    }

    /**
     * Besides the playing XI badge, which shows only while OPEN with addedPlaying11 equal to 1,
     * this redraws the status strip, the live strip, team names and logos, scores and the
     * countdown. The OPEN countdown's onFinish calls it again to redraw in the LOCKED state.
     */
    private fun updatePlayingXiVisibility() {
        val addedPlaying = match?.addedPlaying11
        if (matchState == MatchStatus.OPEN && addedPlaying != null && addedPlaying == 1) {
            playingXiInnerOut.visibility = View.VISIBLE
        } else {
            playingXiInnerOut.visibility = View.GONE
        }
        setPlayingXiOutVisibility(addedPlaying)
        updateMatchStatusView(matchState)
        updateLiveStatus(match)
        updateMatchStatusView(matchState, match)
    }

    /**
     * Dismisses any loader still showing first, so only one is tracked. The dialog can't be
     * cancelled, so it stays until a response or error handler calls dismissProgressDialog.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()

        progressDialog = Dialog(this, R.style.ProgressDialog)
        progressDialog?.setCancelable(false)
        progressDialog?.setContentView(R.layout.custom_progress_dialog_layout)
        val loaderImage = progressDialog?.findViewById<ImageView>(R.id.loader_img)
        loaderImage?.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.rotate_animation
            )
        )
        progressDialog?.show()
    }

    /**
     * Placeholder state used while match data is missing; onListPaused switches back to the real
     * header.
     */
    private fun showLoader() {
        collapsingShimmerMainLayout.visibility = View.VISIBLE
        collapsingMainLayout.visibility = View.GONE
    }

    /**
     * Needs match to be non-null; every later status check reads the parsed value stored here.
     */
    private fun loadMatchStatus() {
        matchState = Utilities.parseMatchStatus(match!!.matchStatus)
    }

    /**
     * Each side gets two slots: team1 uses the first and third innings views and team2 the second
     * and fourth, the order of a test match. The test type is matched without regard to case and
     * hides overs on completed innings.
     */
    private fun updateInningScores(match: Match) {
        val team1Innings1 = arrayListOf(inning1Score)
        team1Innings1.add(inning3Score)
        val team2Innings1 = arrayListOf(inning2Score)
        team2Innings1.add(inning4Score)
        val winningStatus = match.winningStatus

        val team1InningsList = match.team1!!.innings
        val team2InningsList = match.team2!!.innings
        val isTestMatch = (match.matchType != null && match.matchType.equals("test", ignoreCase = true))
        bindInningScores(winningStatus, team1InningsList, team1Innings1, team1Name, isTestMatch)
        bindInningScores(winningStatus, team2InningsList, team2Innings1, team2Name, isTestMatch)
    }

    /**
     * A winner gets a white name and green scores; a non-winner gets dimmed text, so both sides
     * are dimmed when neither flag is set. It runs after bindInningScores, so these colours
     * override the ones set there.
     */
    private fun updateTeamNameColors(match: Match) {
        val team1Win = match.team1!!.winner
        val team2Win = match.team2!!.winner

        if (team1Win) {
            team1Name.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            inning1Score.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
            inning3Score.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
        } else {
            team1Name.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
            inning1Score.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
            inning3Score.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
        }

        if (team2Win) {
            team2Name.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            inning2Score.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
            inning4Score.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
        } else {
            team2Name.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
            inning2Score.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
            inning4Score.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
        }
    }

    /**
     * Dropping SCROLL_FLAG_SCROLL leaves only SNAP, so the header no longer collapses with
     * scrolling, and the drag callback blocks dragging the bar itself. The cast has no null check,
     * so a behavior must already be installed.
     */
    private fun disableAppBarDrag() {
        val collTol = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        collTol.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        val appBar = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior =
            appBar.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {

            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }

    /**
     * Restores collapsing with scroll, with exit-until-collapsed keeping the collapsed bar pinned;
     * onListRefresh uses this only while the match is OPEN.
     */
    private fun enableAppBarDrag() {
        val collTol = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        collTol.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        val appBar = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = appBar.behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    /**
     * Tab positions depend on two flags: 0 is contests; 1 is prediction, or commentary if there is
     * no prediction; 2 is commentary when prediction exists, otherwise article; 3 is article only
     * when both exist. getTabAt(...)!! requires the adapter to supply a page for each labelled
     * position. onPageSelected, openArticleTab and onBackPressed use the same mapping.
     */
    private fun setContestListViewPager() {
        contestListViewPagerAdapter = MatchTabsAdapter(
            supportFragmentManager, match, matchId, match?.matchStatus, isFirstTeamCreated,
            serverTime,
            initialTime
        )
        // Keeps neighbouring pages alive; raised to 3 below when there are four or more pages.
        contestListViewpager.offscreenPageLimit = 2
        contestListViewpager.adapter = contestListViewPagerAdapter
        contestListTabs.setupWithViewPager(contestListViewpager)
        var view: View
        var tabText: TextView
        var tabIcon: ImageView

        // Contest Tab (always first)
        view = LayoutInflater.from(this)
            .inflate(R.layout.custom_tab, null) as LinearLayout
        tabText = view.findViewById(R.id.tab_text)
        tabText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        tabText.text = getString(R.string.contests_text)
        tabText.setTypeface(null, Typeface.BOLD)
        tabIcon = view.findViewById(R.id.tab_icon)
        tabIcon.visibility = View.GONE
        contestListTabs.getTabAt(0)!!.customView = view

        // Prediction tab if prediction is available, else Commentary tab
        view = LayoutInflater.from(this)
            .inflate(R.layout.custom_tab, null) as LinearLayout
        tabText = view.findViewById(R.id.tab_text)
        tabText.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
        if (match != null && match!!.predictionAvailable) {
            tabText.text = Utilities.getPredictionName2()
        } else {
            tabText.text = getString(R.string.commentary)
        }
        tabIcon = view.findViewById(R.id.tab_icon)
        tabIcon.visibility = View.GONE
        contestListTabs.getTabAt(1)!!.customView = view

        if (match != null && match!!.predictionAvailable) {
            view = LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null) as LinearLayout
            tabText = view.findViewById(R.id.tab_text)
            tabText.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            tabText.text = getString(R.string.commentary)
            tabIcon = view.findViewById(R.id.tab_icon)
            tabIcon.visibility = View.GONE
            contestListTabs.getTabAt(2)!!.customView = view

            // Article Tab (if available)
            if (isNewsArticleAvailable) {
                view = LayoutInflater.from(this)
                    .inflate(R.layout.custom_tab, null) as LinearLayout
                tabText = view.findViewById(R.id.tab_text)
                tabText.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
                tabText.text = getString(R.string.article)
                tabIcon = view.findViewById(R.id.tab_icon)
                tabIcon.visibility = View.GONE
                contestListTabs.getTabAt(3)!!.customView = view
            }
        }
        // Article Tab (if available and no prediction)
        else if (isNewsArticleAvailable) {
            view = LayoutInflater.from(this)
                .inflate(R.layout.custom_tab, null) as LinearLayout
            tabText = view.findViewById(R.id.tab_text)
            tabText.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            tabText.text = getString(R.string.article)
            tabIcon = view.findViewById(R.id.tab_icon)
            tabIcon.visibility = View.GONE
            contestListTabs.getTabAt(2)!!.customView = view
        }
        // The width is read after layout via post. Tabs narrower than the screen are fixed;
        // otherwise they scroll. Example: 1000 px of tabs on a 1080 px screen stays fixed.
        if (contestListViewPagerAdapter.count >= 4) {
            contestListTabs.post {
                val tabLayoutWidth: Int = getTabs().width
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                if (tabLayoutWidth < displayMetrics.widthPixels) {
                    getTabs().tabMode = TabLayout.MODE_FIXED
                } else {
                    getTabs().tabMode = TabLayout.MODE_SCROLLABLE
                }
            }

            contestListViewpager.offscreenPageLimit = 3
        }
        contestListTabs.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                R.color.color_3b99fc
            )
        )
        // Listeners are added only after every tab has its custom view, because onTabSelected
        // reads all of them; the prediction auto-open check comes last.
        contestListTabs.addOnTabSelectedListener(this)
        contestListViewpager.addOnPageChangeListener(this)
        checkPredictionTabAutoOpen()
    }

    /**
     * Only a dialog that is showing gets cancelled and cleared.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.cancel()
            progressDialog = null
        }
    }

    override fun onHomeLoaded() {
        showFullScorecard(matchId)
    }

    /**
     * Forwards to the contest tab's onResultsEmpty when that tab is registered.
     */
    override fun onListStart() {
        contestInterface?.onResultsEmpty()
    }

    /**
     * Main header render. It needs match, copies its tournament id, swaps the shimmer for the real
     * header, reloads matchState and redraws everything. The database listener calls it on every
     * accepted snapshot.
     */
    override fun onListPaused() {
        tournamentId = match!!.tournamentId
        collapsingShimmerMainLayout.visibility = View.GONE
        collapsingMainLayout.visibility = View.VISIBLE
        loadMatchStatus()
        updateMatchInfo()
    }

    /**
     * Clears the chosen watch-ad slot so getContestPosition can pick again, and resets the
     * watch-ad flag; it must run before refreshContestSlots.
     */
    override fun resetSelection() {
        p2pContestIndex = -1
        isWatchAdAdded!!.set(false)
    }

    override fun onHeaderUpdate() {
        updateHeaderLayout()
    }

    /**
     * Page 1 is prediction or commentary, depending on whether the match has prediction.
     */
    override fun onListEnd() {
        contestListViewpager.setCurrentItem(1, true)
    }

    override fun getHomeConfig(): RealTimesDBConfigHome {
        return realTimesDBConfig!!
    }

    /**
     * The header collapses with scrolling only while OPEN; every other state keeps it fixed.
     */
    override fun onListRefresh() {
        if (matchState == MatchStatus.OPEN) {
            enableAppBarDrag()
        } else {
            disableAppBarDrag()
        }
    }

    /**
     * Moves the reference point for the 2000 ms OPEN throttle in the database listener.
     */
    fun setMatchTimestamp(timestamp: Long) {
        matchAnnouncesTimer = timestamp
    }

    fun setServerTime(serverTime: Long) {
        this.serverTime = serverTime
    }

    /**
     * Applies one jump target after the list loads, in this order: a live match opens page 1; a
     * content request with an article opens the article tab; a prediction request opens prediction
     * when it exists. openMatchContent is cleared so the article jump happens once.
     */
    override fun onListClear() {
        if (isLiveMatch) {
            Handler().postDelayed({ onListEnd() }, 500L)
        } else if (openMatchContent && isNewsArticleAvailable) {
            Handler().postDelayed({ openArticleTab() }, 500L)
            openMatchContent = false
        } else if (openMatchPrediction) {
            if (match != null && match!!.predictionAvailable) {
                Handler().postDelayed({ openPredictionTab() }, 300L)
            }
        }
    }

    /**
     * Runs only when prediction exists and hasn't been auto-opened yet. While OPEN, remote key
     * predictionTab equal to 1 opens it; LIVE, LOCKED and PROGRESS always open it. OPEN without
     * that key, or any other status, stays on contests.
     */
    fun checkPredictionTabAutoOpen() {
        if (match != null && match!!.predictionAvailable && !predictionTabOpened) {
            if (matchState == MatchStatus.OPEN) {
                val remoteConfig = mFirebaseRemoteConfig
                if (remoteConfig != null && remoteConfig.getLong("predictionTab").toInt() == 1) {
                    openMatchPrediction = true
                    Handler().postDelayed({ openPredictionTab() }, 300L)
                    return
                }
            }
            val status = matchState
            if (status == MatchStatus.LIVE || status == MatchStatus.LOCKED || status == MatchStatus.PROGRESS) {
                openMatchPrediction = true
                Handler().postDelayed({ openPredictionTab() }, 300L)
            }
        }
    }

    fun getContestListView(): ResultListCallback? {
        return contestInterface
    }

    /**
     * Opens private contest creation for request 2001; onActivityResult forwards that code to the
     * fragments.
     */
    override fun onCreatePrivateContest() {
        val currentMatch = match!!
        val intent = Intent(this, CreatePrivateContestActivity::class.java)
        intent.putExtra("team_1", currentMatch.team1!!.alias)
        intent.putExtra("team_2", currentMatch.team2!!.alias)
        intent.putExtra("matchId", currentMatch.id)
        intent.putExtra("matchTime", currentMatch.cutoffTime)
        startActivityForResult(intent, 2001)
    }

    // A contest that needs a newer app version sends the user to the store.
    override fun onCardCollapsed() {
        Utils.openPlayStore(this)
    }

    // The live strip shows the add-on status once the match is past OPEN and LOCKED.
    private fun updateLiveStatus(match: Match?) {
        val status = Utilities.parseStatusType(match?.addonStatus)
        if (status == null || status == AddonStatus.OPEN || status == AddonStatus.LOCKED) {
            liveNowLayout.visibility = View.GONE
            return
        }
        liveNowLayout.visibility = View.VISIBLE
        live.text = match?.addonStatus
        val color = when (status) {
            AddonStatus.LIVE -> R.color.color_f73017
            AddonStatus.RESULT -> R.color.color_22b73c
            else -> R.color.color_979797
        }
        // The status dot's background is tinted red for LIVE, green for RESULT and grey otherwise;
        // only LIVE blinks.
        liveStatusColor.background?.setColorFilter(ContextCompat.getColor(this, color), PorterDuff.Mode.SRC_ATOP)
        if (status == AddonStatus.LIVE) {
            Utilities.startBlinkAnimation(liveStatusColor)
        }
    }

    fun getTabs(): TabLayout {
        return contestListTabs
    }

    /**
     * Codes 2003 and 2017 refresh the header and the rewarded ad. 2017 also returns from editing a
     * shared team, and when a team comes back and a free mega contest exists, it offers to join
     * it. Every other code, including 2001, goes to all fragments. In all cases the first-team
     * flag is read again and the header shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2003) {
            updateHeaderLayout()
            loadRewardedVideoAdMoreCoin()
        } else if (requestCode == 2017) {
            updateHeaderLayout()
            loadRewardedVideoAdMoreCoin()
            val contestDataMega = findMegaContest()
            contestInterface?.onResultsEmpty()
            selectedTeamId = data?.getParcelableExtra<UserTeam>("team")
            if (contestDataMega != null && selectedTeamId != null) {
                JoinMegaContestDialog(
                    this,
                    this,
                    contestDataMega,
                    selectedTeamId!!.id!!
                ).show()
            }
        } else {
            val fragment = supportFragmentManager.fragments
            for (f in fragment) {
                f.onActivityResult(requestCode, resultCode, data)
            }
            loadRewardedVideoAdMoreCoin()
        }
        isFirstTeamCreated =
            SharedPrefs.getInstance().getBooleanValue(
                LanriBexApplication.appContext,
                "firstTeamCreated"
            )
        showHeaderLayout()
    }

    /**
     * Back first closes an open showcase. On page 1 of a prediction match it goes to the
     * prediction callback and the activity stays open; otherwise the activity leaves normally.
     */
    override fun onBackPressed() {
        if (showcaseView != null && showcaseShowing) {
            showcaseView!!.hide()
            showcaseView = null
        } else if (match != null && match!!.predictionAvailable) {
            if (contestListViewpager.currentItem == 1) {
                if (predictionInterface != null) predictionInterface!!.onTimerStart()
                return
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only the retry button is handled; it redraws the header or keeps showing the shimmer.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.retry_button) {
            refreshMatchDetails()
        }
    }

    /**
     * The intent carries either a full match in matchData or only matchId; with only the id, match
     * stays null and the header shows the shimmer. The article flag checks whether
     * articleLanguageList contains the uppercased app language. Order matters: views before
     * listeners, initFirebase before any subscription, app bar setup (which draws the header when
     * match exists) before the pager.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        bindViews()
        initBottomSheet()
        appBarLayout.addOnOffsetChangedListener(this)
        val intent = intent
        if (intent.hasExtra("matchData")) {
            val receivedMatch = intent.getParcelableExtra<Match>("matchData")
            match = receivedMatch!!
            if (match?.articleLanguageList != null) {
                val currentMatch = match
                if (currentMatch != null) {
                    currentMatch.newsArticleAvailable =
                        currentMatch.articleLanguageList != null && currentMatch.articleLanguageList!!.contains(
                            Utils.getLanguage(LanriBexApplication.appContext).uppercase(
                                Locale.getDefault()
                            )
                        )
                }
                isNewsArticleAvailable = match!!.newsArticleAvailable
            }
            isComingFromContestList =
                intent.getBooleanExtra("isComingFromHomeContestList", false)
            fromHystrix = intent.getBooleanExtra("fromHystrix", false)
            userLeagueData = UserLeagueData()
            userLeagueData!!.anyContestJoined =
                intent.getBooleanExtra("anyContestPlayed", false)
            serverTime = intent.getLongExtra("serverTime", 0)
            initialTime = intent.getLongExtra("initialTime", 0)
            matchId = match!!.id
            tournamentId = match!!.tournamentId
            sharedTeamCode = intent.getStringExtra("code")
        } else if (intent.hasExtra("matchId")) {
            matchId = intent.getLongExtra("matchId", -1)
            sharedTeamCode = intent.getStringExtra("code")
        }
        isReturnToHome =
            intent.getBooleanExtra("comingFromDeeplink", false)
        isLiveMatch =
            intent.getBooleanExtra("live_match", false)
        openMatchContent =
            intent.getBooleanExtra("matchContent", false)
        openMatchPrediction =
            intent.getBooleanExtra("matchPred", false)

        initFirebase()
        setupAppBarBehavior()
        setContestListViewPager()
        showHeaderLayout()
    }

    /**
     * Notifies the page that just became visible, using the same positions as the tab setup: 1 is
     * prediction or commentary, 2 is commentary or article, 3 is article.
     */
    override fun onPageSelected(position: Int) {
        if (position == 1) {
            if (match != null && match!!.predictionAvailable) {
                if (predictionInterface != null)
                    predictionInterface!!.onTimerStop()
            } else {
                if (commentaryInterface != null) commentaryInterface!!.onPanelShow()
            }
        } else if (position == 2) {
            if (match != null && match!!.predictionAvailable) {
                if (commentaryInterface != null) commentaryInterface!!.onPanelShow()
            } else {
                if (newsInterface != null) newsInterface!!.onReload()
            }
        } else if (position == 3) {
            if (newsInterface != null) newsInterface!!.onReload()
        }
    }

    /**
     * Only OPEN matches recheck the contest list, one second after resuming.
     */
    override fun onResume() {
        super.onResume()
        if (matchState != null && matchState == MatchStatus.OPEN) {
            Handler().postDelayed({ refreshOnResume() }, 1000L)
        }
    }

    /**
     * Detaches the database listener and stops the countdown, so neither calls back after
     * destruction.
     */
    override fun onDestroy() {
        if (matchDatabase != null && matchListener != null)
            matchDatabase!!.removeEventListener(matchListener!!)
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Reselecting any tab asks the commentary panel to hide.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        if (commentaryInterface != null) commentaryInterface!!.onPanelHide()
    }

    /**
     * Restyles every tab: the selected one white and bold, the rest dimmed and normal. Each tab
     * must have the custom view from setContestListViewPager. Afterwards the prediction coach mark
     * may appear for tab 1.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val contestscount: Int = contestListTabs.tabCount
        var i = 0
        while (i < contestscount) {
            val contestTab: TabLayout.Tab = contestListTabs.getTabAt(i)!!
            val view: View? = contestTab.customView
            if (tab.position == i) {
                val contestTxt: TextView = view!!.findViewById(R.id.tab_text)
                contestTxt.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                val contestTabText: TextView = view.findViewById(R.id.tab_text)
                contestTabText.setTypeface(null, Typeface.BOLD)
            } else {
                val contestTabText: TextView = view!!.findViewById(R.id.tab_text)
                contestTabText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_90ffffff
                    )
                )
                val contestTabText2: TextView = view.findViewById(R.id.tab_text)
                contestTabText2.setTypeface(null, Typeface.NORMAL)
            }
            ++i
        }
        showPredictionShowcase(tab.position)
    }

    /**
     * Returns the first MEGACONTEST whose first currency entry costs 0 and in which the user has
     * no team yet; null when there is none or contestList is null. Used to offer that contest
     * right after a team is created.
     */
    fun findMegaContest(): ContestData? {
        val contests = contestList
        if (contests != null) {
            for (contest in contests) {
                if ("MEGACONTEST".equals(contest.leagueType, ignoreCase = true) && contest.teamCurrencies != null) {
                    val teamCurrencies = contest.teamCurrencies
                    if (teamCurrencies != null && !teamCurrencies.isEmpty()) {
                        if (contest.teamCurrencies!![0].currencyRequired == 0L && contest.userTeamSize == 0) {
                            return contest
                        }
                    }
                }
            }
            return null
        }
        return null
    }

    fun getLastServerPingTime(): Long {
        return matchAnnouncesTimer
    }

    fun getMatchData(): Match? {
        return match
    }

    /**
     * The status from the last render; the database listener compares it with incoming statuses to
     * detect transitions.
     */
    fun getMatchStatusState(): MatchStatus? {
        return matchState
    }

    /**
     * Header background: the celebrity league image when the match has one, otherwise the bundled
     * mega contest art.
     */
    override fun showPredictionFooter() {
        if (match != null && match!!.celebrityLeague != null) {
            Picasso.get().load(match!!.celebrityLeague!!.image)
                .into(contestBg)
            return
        }
        contestBg.setImageResource(R.drawable.assets_mega_contest_bg_mobile)
    }

    /**
     * Passes every contest to getContestPosition, which keeps the first slot it finds, so
     * p2pContestIndex ends as the first qualifying position or -1. Example: with qualifying P2P
     * contests at 2 and 5, the slot is 2. Only OPEN matches go on to place watch-ad cards.
     */
    fun refreshContestSlots() {
        if (contestList != null) {
            val contests = contestList
            if (contests != null && !contests.isEmpty()) {
                var i = 0
                val size = contestList!!.size
                while (i < size) {
                    p2pContestIndex = getContestPosition(contestList!![i], i)
                    ++i
                }
                if (matchState == MatchStatus.OPEN)
                    onContestsLoaded(contestList, p2pContestIndex)
            }
        }
    }

    /**
     * Watch-ad action: with a loaded rewarded ad it calls hitTransactionKeyAPI; otherwise it shows
     * a wait toast and loads an ad. The contestData kept by onCardShare is dropped either way.
     */
    override fun onCardExpand() {
        val rewardedVideoAd = mRewardedVideoAd
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            hitTransactionKeyAPI()
        } else {
            ToastUtils.showToast(
                this,
                getString(R.string.ad_loading_please_wait)
            )
            loadRewardedVideoAdMoreCoin()
        }
        contestData = null
    }

    fun getServerTime(): Long {
        return serverTime
    }

    override fun getRemoteConfig(): FirebaseRemoteConfig {
        return mFirebaseRemoteConfig!!
    }

    fun getTimerView(): TextViewAvenirNextBold {
        return timer
    }

    /**
     * Starts or restarts live updates unless the match is CLOSED; subscribeMatchUpdates needs
     * match to be non-null.
     */
    override fun onTimerStop() {
        if (matchState != MatchStatus.CLOSED) {
            subscribeMatchUpdates()
        }
    }

    /**
     * Runs only with a non-empty list while activityVisible. It removes the first watch-ad card,
     * loads a new rewarded ad, then rebuilds the slot through resetSelection and
     * refreshContestSlots. The removal is followed by break, so indices never shift during the
     * loop.
     */
    fun refreshOnResume() {
        if (contestList != null) {
            val contests = contestList
            if (contests != null && !contests.isEmpty() && activityVisible) {
                var i = 0
                val size = contestList!!.size
                while (i < size) {
                    if (contestList!![i].contestDataType == HomeItemType.WATCH_AD) {
                        contestList!!.removeAt(i)
                        loadRewardedVideoAdMoreCoin()
                        break
                    }
                    ++i
                }
                adapter?.notifyDataSetChanged()
                resetSelection()
                refreshContestSlots()
            }
        }
    }

    /**
     * The article is at page 3 when a prediction tab exists, otherwise at page 2.
     */
    fun openArticleTab() {
        if (match != null && match!!.predictionAvailable) {
            contestListViewpager.setCurrentItem(3, true)
        } else {
            contestListViewpager.setCurrentItem(2, true)
        }
    }

    /**
     * Closes the screen.
     */
    override fun onListResumed() {
        finish()
    }

    /**
     * The page switch happens at most once. openMatchPrediction is set even for a match without
     * prediction, and then nothing moves.
     */
    fun openPredictionTab() {
        openMatchPrediction = true
        if (!predictionTabOpened) {
            predictionTabOpened = true
            if (match != null && match!!.predictionAvailable) {
                contestListViewpager.setCurrentItem(1, true)
            }
        }
    }

    /**
     * Shown once per install: the matchPredictionTab preference is written right after showing, so
     * later selections of tab 1 skip it. It points at tab 1's custom view.
     */
    fun showPredictionShowcase(position: Int) {
        if (position == 1) {
            if (match != null && match!!.predictionAvailable &&
                !SharedPrefs.getInstance().getBooleanValue(this, "matchPredictionTab")
            ) {
                val titleText = getString(R.string.prediction_show_case_titel)
                val description = getString(R.string.prediction_show_case)
                val buttonText = getString(R.string.okay_text)
                val tabContainer = contestListTabs.getTabAt(1)!!.customView
                this.showContestShowcase(
                    this,
                    tabContainer,
                    buttonText,
                    titleText,
                    description
                )
                SharedPrefs.getInstance()
                    .putBoolean(this, "matchPredictionTab", true)
                Utilities.updateCoachMark(this, "matchPredictionTab")
                openMatchPrediction = false
            }
        }
    }

    /**
     * Opens the merchandise view; the sub-category and league type are added only when a card is
     * given.
     */
    override fun onCardDetails(data: ContestData?) {
        val matchData = match!!
        val intent =
            Intent(
                this,
                MerchandiseViewActivityKt::class.java
            )
        intent.putExtra("matchId", matchData.id)
        if (data != null) {
            intent.putExtra("subTemplateKey", data.subCategoryKey)
            intent.putExtra("leagueType", data.leagueType)
        }
        startActivity(intent)
    }

    /**
     * Only sets mReasonForEvents to the card reason.
     */
    override fun onCardRefresh() {
        mReasonForEvents = "Match List Card"
    }

    /**
     * Throws if called before updateAdapter has supplied a list.
     */
    override fun getContests(): List<ContestData> {
        return contestList!!
    }

    /**
     * Each setter replaces whatever callback was registered before.
     */
    fun setContestListInterface(contestListActivityInterface: ResultListCallback) {
        contestInterface = contestListActivityInterface
    }

    fun setCommentaryInterface(commentryActivityInterface: PanelCallback) {
        commentaryInterface = commentryActivityInterface
    }

    fun setNewsInterface(newsActivityInterface: ReloadCallback) {
        newsInterface = newsActivityInterface
    }

    fun setPredictionInterface(predictionWebInterface: TimerCallback) {
        predictionInterface = predictionWebInterface
    }

    /**
     * When the target from onTimeStart is still above the stored balance and the reason is
     * prediction, the earn-coin dialog opens again for the difference. Example: balance 40 and
     * onTimeStart(60) give a target of 100; with the balance later at 70 the dialog asks for 30.
     * The coins always reach the prediction callback.
     */
    fun updatePredictionCoins(coins: Long) {
        val savedCoins = SharedPrefs.getInstance().getLongValue(this, "coinsUpdateNew")
        if (lastClickTime > savedCoins && !TextUtils.isEmpty(mReasonForEvents) &&
            "prediction" == mReasonForEvents
        ) {
            val currentCoins = SharedPrefs.getInstance().getLongValue(this, "coinsUpdateNew")
            setReasonAndShowEarnMoreCoinDialog(lastClickTime - currentCoins, "matchPred", "prediction", null)
        }
        predictionInterface?.onTick(coins)
    }

    /**
     * Status strip order: hidden when fromHystrix is set; otherwise Joined whenever any contest
     * was joined; otherwise Open while OPEN and Missed for every other status.
     */
    private fun updateMatchStatusView(matchStatus: MatchStatus?) {
        if (fromHystrix) {
            matchStatusLayout.visibility = View.GONE
        } else {
            matchStatusLayout.visibility = View.VISIBLE

            val leagueData = userLeagueData
            if (leagueData != null && leagueData.anyContestJoined) {
                matchStatusText.text = getString(R.string.joined_text)
                matchStatusIcon.setImageResource(R.drawable.icon_joined)
                return
            }
            if (matchStatus == MatchStatus.OPEN) {
                matchStatusText.text = getString(R.string.open_text)
                matchStatusIcon.setImageResource(R.drawable.iocn_open)
            } else {
                matchStatusText.text = getString(R.string.missed_text)
                matchStatusIcon.setImageResource(R.drawable.icon_missed)
            }
        }
    }

    /**
     * After a join, the contest gets one more user team and the joined type, the first watch-ad
     * card is removed and slots are rebuilt, but only when the list is non-empty. The contest's
     * leaderboard then opens through onCardLeave.
     */
    override fun onContestData(contestData: ContestData?) {
        updateHeaderLayout()
        AppState.refreshRequired = true

        if (contestList != null) {
            val contests = contestList
            if (contests != null && !contests.isEmpty()) {
                contestData!!.userTeamSize = contestData.userTeamSize + 1
                contestData.contestDataType = HomeItemType.CONTEST_JOINED_OR_LOCKED
                var i = 0
                val size = contestList!!.size
                while (i < size) {
                    if (contestList!![i].contestDataType == HomeItemType.WATCH_AD) {
                        contestList!!.removeAt(i)
                        break
                    }
                    ++i
                }
                adapter?.notifyDataSetChanged()
                resetSelection()
                refreshContestSlots()
            }
        }
        onCardLeave(contestData)
    }

    /**
     * Opens the leaderboard on its cumulative tab; cumulativeLeaderboard must be non-null.
     */
    override fun onCardJoin(data: ContestData?) {
        val intent = Utilities.buildLeaderBoardIntent(
            this,
            data?.contestCode, data?.leagueType, data?.cumulativeLeaderboard!!
        )
        intent.putExtra("isComingFromHomeContestList", isComingFromContestList)
        intent.putExtra("isCumulativeTab", true)
        this.startActivityForResult(intent, 2001)
    }

    /**
     * Names and logos are always set; the rest depends on status. OPEN hides scores and counts
     * down to cutoffTime, LOCKED to startTime, each computed as adjusted target minus adjusted
     * serverTime minus the time since initialTime. Example: an adjusted cutoff 600,000 ms after
     * the adjusted server time, with 30,000 ms since initialTime, starts at 570,000. LIVE and
     * PROGRESS show scores; other statuses also colour the winner.
     */
    private fun updateMatchStatusView(matchStatus: MatchStatus?, match: Match?) {
        val team1 = match?.team1!!
        val team2 = match!!.team2!!
        team1Name.text = team1.alias
        team2Name.text = team2.alias
        Picasso.get().load(team1.image).placeholder(R.drawable.default_team_logo)
            .into(team1Icon)
        Picasso.get().load(team2.image).placeholder(R.drawable.default_team_logo)
            .into(team2Icon)
        when {
            matchStatus == MatchStatus.OPEN -> {
                collapsedTeamName1.text = team1.alias
                collapsedTeamName2.text = team2.alias
                team1ScoreOversLayout.visibility = View.GONE
                team2ScoreOversLayout.visibility = View.GONE
                team1Name.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                team2Name.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                val countdownTime = Utils.getInstance().adjustToIst(match.cutoffTime) -
                        Utils.getInstance().adjustToIst(serverTime) -
                        (System.currentTimeMillis() - initialTime)
                collapsedTimer.text = ""
                timer.text = ""
                startCutoffCountdown(match, matchStatus, countdownTime)
            }

            matchStatus == MatchStatus.LOCKED -> {
                team1ScoreOversLayout.visibility = View.GONE
                team2ScoreOversLayout.visibility = View.GONE
                team1Name.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                team2Name.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                val countdownTime = Utils.getInstance().adjustToIst(match.startTime) -
                        Utils.getInstance().adjustToIst(serverTime) -
                        (System.currentTimeMillis() - initialTime)
                timer.text = ""
                startCutoffCountdown(match, matchStatus, countdownTime)
            }

            matchStatus != MatchStatus.LIVE &&
                    matchStatus != MatchStatus.PROGRESS -> {
                team1ScoreOversLayout.visibility = View.VISIBLE
                team2ScoreOversLayout.visibility = View.VISIBLE
                updateInningScores(match)
                updateTeamNameColors(match)
            }

            else -> {
                team1ScoreOversLayout.visibility = View.VISIBLE
                team2ScoreOversLayout.visibility = View.VISIBLE
                updateInningScores(match)
            }
        }
    }

    /**
     * Removes only the first banner item and refreshes; adapter must be set whenever the list is
     * non-empty.
     */
    override fun removeBannerAd() {
        if (contestList != null) {
            if (!contestList!!.isEmpty()) {
                var i = 0
                val size = contestList!!.size
                while (i < size) {
                    if (contestList!![i].contestDataType == HomeItemType.BANNER_ADS) {
                        contestList!!.removeAt(i)
                        break
                    }
                    ++i
                }
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Opens the contest leaderboard with request 2001, which onActivityResult forwards to the
     * fragments.
     */
    override fun onCardLeave(data: ContestData?) {
        val intent = Utilities.buildLeaderBoardIntent(
            this,
            data?.contestCode, data?.leagueType, data?.cumulativeLeaderboard!!
        )

        intent.putExtra("isComingFromHomeContestList", isComingFromContestList)
        this.startActivityForResult(intent, 2001)
    }

    /**
     * Fades the toolbar in when the collapse reaches EXPAND_THRESHOLD and out below it. Example:
     * 0.6 shows it and 0.4 hides it; the flag stops repeat animations.
     */
    private fun updateTitleFade(offsetPercent: Float) {
        if (offsetPercent >= EXPAND_THRESHOLD) {
            if (!isToolbarVisible) {
                animateView(toolbar, ANIM_DURATION.toLong(), View.VISIBLE)
                isToolbarVisible = true
            }
        } else {
            if (isToolbarVisible) {
                animateView(toolbar, ANIM_DURATION.toLong(), View.INVISIBLE)
                isToolbarVisible = false
            }
        }
    }

    /**
     * Copies a shared team as the user's own: each shared player becomes a PlayerSelection, and
     * the share code goes with the save request. The loader stays until handleUserTeamResponse or
     * handleUserTeamError runs. Because of the safe call, the request is subscribed only when
     * compositeDisposable exists.
     */
    private fun saveSharedTeam(sharedTeamDetails: SharedTeamDetails?) {
        showProgressDialog()
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val players = ArrayList<PlayerSelection>()
        val userTeamPlayers = sharedTeamDetails?.userTeamPlayers!!
        for (player in userTeamPlayers) {
            players.add(PlayerSelection(player.playerId, player.teamId, player.playerRole))
        }
        val saveTeamInput = SaveTeamInput(userId, matchId, players, null, sharedTeamDetails.code)
        val userSaveTeamApiNewRx = DataManager.getInstance()
            .getUserSaveTeamApiNewRx(Utils.buildAuthParams(LanriBexApplication.appContext), saveTeamInput)
        compositeDisposable?.add(
            userSaveTeamApiNewRx.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.handleUserTeamResponse(it) },
                    { this.handleUserTeamError(it) }
                )
        )
    }

    /**
     * Opens the user's teams for this match with the team count and the share-notification flag.
     */
    override fun onCardIndex(userTeamSize: Int) {
        val myTeamIntent = Intent(this, MyTeamActivity::class.java)
        myTeamIntent.putExtra("matchData", match)
        myTeamIntent.putExtra("userTeamCount", userTeamSize)
        myTeamIntent.putExtra("notify", userLeagueData?.teamShareNotification)
        startActivity(myTeamIntent)
    }

    fun showSharedTeamDialog(sharedTeamDetails: SharedTeamDetails) {
        val sharedDialog = SharedTeamDialog(this, this, sharedTeamDetails)
        sharedDialog.show()
    }

    /**
     * 200 records the team, tracks it, offers the free mega contest if one exists, and stores that
     * a first team was created. 400 shows the message field of the error body, and a parse failure
     * is only printed. Any other code shows a generic failure.
     */
    private fun handleUserTeamResponse(userTeam: Response<UserTeam>) {
        dismissProgressDialog()

        if (userTeam.code() == 200) {
            selectedTeamId = userTeam.body()
            trackTeamCreated(selectedTeamId)
            val selectedTeamModel = findMegaContest()
            contestInterface?.onResultsEmpty()
            if (selectedTeamModel != null) {
                JoinMegaContestDialog(this, this, selectedTeamModel, selectedTeamId!!.id!!).show()
            }
            SharedPrefs.getInstance().putBoolean(this, "firstTeamCreated", true)
        } else if (userTeam.code() == 400) {
            try {
                val jObjError = JSONObject(userTeam.errorBody()?.string())
                ToastUtils.showLongCustomToast(
                    LanriBexApplication.appContext,
                    R.layout.custom_fail_toast,
                    jObjError.getString("message")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtils.showLongCustomToast(
                LanriBexApplication.appContext,
                R.layout.custom_fail_toast,
                getString(R.string.something_went_wrong_text)
            )
        }
    }

    override fun getRemoteConfig2(): FirebaseRemoteConfig {
        return mFirebaseRemoteConfig!!
    }

    /**
     * If the first currency entry costs more than the stored balance, the earn-coin dialog opens
     * for the difference, with a reason chosen by league type, and the contest is kept in
     * contestData; a rewarded ad is loaded if none is ready. Example: cost 100, balance 40 asks
     * for 60. Otherwise it joins with the cost, or with 0 when there are no currency entries.
     */
    override fun onCardShare(contestData: ContestData?) {
        if (contestData?.teamCurrencies != null) {
            val teamCurrencyList = contestData.teamCurrencies
            if (teamCurrencyList != null && !teamCurrencyList.isEmpty()) {
                val currencies = contestData.teamCurrencies!![0]
                val coins = SharedPrefs.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0L)
                if (currencies.currencyRequired > coins) {
                    if (mRewardedVideoAd != null) {
                        val rewardedVideoAd = mRewardedVideoAd
                        if (rewardedVideoAd != null && !rewardedVideoAd.isAdLoaded()) {
                            loadRewardedVideoAdMoreCoin()
                        }
                    }
                    val reason: String
                    val reasonEvent: String
                    if (contestData.leagueType.equals("MEGACONTEST", ignoreCase = true)) {
                        reason = getString(R.string.create_another_team)
                        reasonEvent = "Extra Team"
                    } else if (contestData.leagueType.equals("SUPERLEAGUE", ignoreCase = true)) {
                        reason = getString(R.string.join_the_super_league_text)
                        reasonEvent = "Join Super League"
                    } else if (contestData.leagueType.equals("CELEBRITYLEAGUE", ignoreCase = true)) {
                        reason = getString(R.string.join_the_celebrity_league_text)
                        reasonEvent = "Join Celebrity"
                    } else {
                        reason = getString(R.string.join_challenger_league_text, contestData.title)
                        reasonEvent = "Join Challenger"
                    }

                    this.contestData = contestData
                    setReasonAndShowEarnMoreCoinDialog(
                        currencies.currencyRequired - coins,
                        reason,
                        reasonEvent,
                        null
                    )
                    return
                }
                joinContestFlow(contestData, currencies.currencyRequired)
                return
            }
        }
        joinContestFlow(contestData, 0L)
    }

    /**
     * Any failure of the save-team request closes the loader and shows the internet error.
     */
    private fun handleUserTeamError(throwable: Throwable) {
        dismissProgressDialog()
        ToastUtils.showLongCustomToast(
            LanriBexApplication.appContext,
            R.layout.custom_fail_toast,
            getString(R.string.internet_error_text)
        )
    }

    /**
     * Sends matchId, contestCode, currentCurrency and userId as a ContestEntry to the accounts API
     * behind a loader; the code is kept so the success handler can track it.
     */
    override fun onContestLeft(currentCurrency: Long, contestCode: String) {
        showProgressDialog()
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        joinedContestCode = contestCode
        val userAccountsApiNewRx =
            DataManager.getInstance().getUserAccountsApiNewRx(
                Utils.buildAuthParams(LanriBexApplication.appContext),
                ContestEntry(matchId, contestCode, currentCurrency, userId)
            )

        compositeDisposable?.add(
            userAccountsApiNewRx.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.handleUserAccountsResponse(it) },
                    { this.handleUserAccountsError(it) }
                )
        )
    }

    /**
     * Loads a shared team by code. sharedTeamCode is cleared as soon as the request is set up, so
     * another onMatchSelected won't fetch it again.
     */
    fun fetchDetails(code: String, matchId: Long) {
        val userId =
            SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val matchSharedTeamAPI = DataManager.getInstance()
            .getUserTeamShare(Utils.buildAuthParams(LanriBexApplication.appContext), userId, matchId, code)
        compositeDisposable?.add(
            matchSharedTeamAPI
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.handleShareonResponse(it) },
                    { this.handleShareError(it) }
                )
        )
        sharedTeamCode = null
    }

    /**
     * Stores the received value as the coin balance under coinsUpdateNew, then calls
     * checkCoinUpdateAndAnimate on coin_count.
     */
    override fun onTimeEnd(timeLeft: Long) {
        SharedPrefs.getInstance()
            .putLong(this, "coinsUpdateNew", timeLeft)
        checkCoinUpdateAndAnimate(coin_count)
    }

    fun setShowcaseShowing(showcaseShowing: Boolean) {
        this.showcaseShowing = showcaseShowing
    }

    /**
     * Editing a shared team: logs the action, then after 200 ms opens team creation filled with
     * the shared players and code, with teamId -1; the result comes back as 2017.
     */
    override fun onShareCancelled(sharedTeamDetails: SharedTeamDetails?) {
        val trackShareTeam = HashMap<String, Any?>()
        trackShareTeam["action"] = "Edit Shared Team"
        Analytics.sendAnalyticsData(this, "UCTA", trackShareTeam)
        val handler = Handler()
        handler.postDelayed({
            val intent =
                Intent(
                    this@ContestListActivityKt,
                    CreateTeamRevampActivity::class.java
                )
            intent.putExtra("matchId", getMatchData()?.id)
            intent.putExtra("matchType", getMatchData()?.matchType)
            intent.putExtra("isFromTeamEdit", true)
            intent.putExtra("teamId", -1)
            intent.putExtra("isComingFromContestList", true)
            intent.putExtra("isComeBackToConfirm", true)
            intent.putParcelableArrayListExtra(
                "selectedPlayerList",
                sharedTeamDetails?.userTeamPlayers
            )
            intent.putExtra("tournamentId", getMatchData()?.tournamentId)
            intent.putExtra("createTeamShareCode", sharedTeamDetails?.code)
            startActivityForResult(intent, 2017)
        }, 200L)
    }

    /**
     * On 200 it tracks the stored contest code, writes the returned balance when present and
     * notifies the contest tab. 400 shows the error body's message, and anything else shows a
     * generic failure.
     */
    private fun handleUserAccountsResponse(userAccounts: Response<UserAccounts>) {
        AppLogger.logDebug("new team", "isDestroyed")
        dismissProgressDialog()
        if (userAccounts.code() == 200) {
            joinedContestCode?.let { contestCode ->
                trackCashContestPlayed(contestCode)
            }
            AppLogger.logDebug("new team", "UserAccounts")

            val userAccountsData = userAccounts.body()
            if (userAccountsData?.balance != null) {
                SharedPrefs.getInstance().putLong(
                    this,
                    "coinsUpdateNew",
                    userAccountsData.balance!!.toLong()
                )
            }

            contestInterface?.onResultsEmpty()
        } else if (userAccounts.code() == 400) {
            try {
                val jObjError = JSONObject(userAccounts.errorBody()?.string())
                ToastUtils.showLongCustomToast(
                    LanriBexApplication.appContext,
                    R.layout.custom_fail_toast,
                    jObjError.getString("message")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtils.showLongCustomToast(
                LanriBexApplication.appContext,
                R.layout.custom_fail_toast,
                getString(R.string.something_went_wrong_text)
            )
        }
    }

    /**
     * Replaces any running countdown and ticks every second; a zero or negative time finishes at
     * once. When an OPEN countdown ends, it sets the match to LOCKED and redraws, which starts a
     * LOCKED countdown to startTime. The end of a LOCKED countdown changes nothing.
     */
    private fun startCutoffCountdown(match: Match, matchStatus: MatchStatus?, time: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(time, 1000L) {

            override fun onFinish() {
                if (matchStatus == MatchStatus.OPEN) {
                    match.matchStatus = "LOCKED"
                    loadMatchStatus()
                    updatePlayingXiVisibility()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (matchStatus == MatchStatus.OPEN) {
                    val display: String
                    // With showDaysInTimer on, at least one whole day uses the day format and less
                    // uses formatCountdownHms; otherwise, or without remote config, the clock
                    // format is used.
                    if (mFirebaseRemoteConfig != null) {
                        if (mFirebaseRemoteConfig!!.getBoolean("showDaysInTimer")) {
                            display = if (Utilities.millisToDaysCount(millisUntilFinished) > 0L) {
                                Utilities.formatCountdownDays(millisUntilFinished)
                            } else {
                                Utilities.formatCountdownHms(millisUntilFinished)
                            }
                        } else {
                            display = Utilities.formatClockTime(millisUntilFinished)
                        }
                    } else {
                        display = Utilities.formatClockTime(millisUntilFinished)
                    }
                    collapsedTimer.text = display
                    getTimerView().text = display
                } else if (matchStatus == MatchStatus.LOCKED) {
                    // LOCKED updates only the expanded timer, inside the match-begins text;
                    // collapsedTimer keeps whatever it showed before.
                    getTimerView().text = getString(
                        R.string.match_begins_in_text,
                        Utilities.formatClockTime(millisUntilFinished)
                    )
                }
            }
        }.start()
    }

    private fun handleUserAccountsError(throwable: Throwable) {
        dismissProgressDialog()
        ToastUtils.showLongCustomToast(
            LanriBexApplication.appContext,
            R.layout.custom_fail_toast,
            getString(R.string.no_internet_connection_text)
        )
    }

    /**
     * Fills a team's two slots from its innings. BATTING shows the score and overs in white, for
     * example " (12.3)". BATTED shows dimmed text; the first of exactly two innings ends in " &"
     * with no overs, and overs are hidden for test matches. Any other state shows nothing for the
     * second of two innings, otherwise did-not-bat for a REFUND result or yet-to-bat.
     */
    private fun bindInningScores(
        strResultScenario: String?,
        inningsList: List<Inning>?,
        itemTxtList: List<TextViewAvenirNextBold>,
        txtViewAvenir: TextViewAvenirNextBold,
        isTestMatch: Boolean
    ) {
        if (inningsList != null && inningsList.size != 0) {
            for (n in inningsList.indices) {
                val inning = inningsList[n]
                val state = inning.state
                val oversString: String
                val scoreString: String
                if (state.equals("BATTING", ignoreCase = true)) {
                    scoreString = inning.score!!
                    oversString = " (" + String.format("%.1f", inning.overs) + ")"
                    itemTxtList[n].setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                    txtViewAvenir.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                } else if (state.equals("BATTED", ignoreCase = true)) {
                    if (inningsList.size == 2 && n == 0) {
                        scoreString = inning.score + " &"
                        oversString = ""
                    } else {
                        scoreString = inning.score!!
                        oversString = if (!isTestMatch)
                            " (" + String.format("%.1f", inning.overs) + ")"
                        else
                            ""
                    }
                    itemTxtList[n].setTextColor(
                        ContextCompat.getColor(this, R.color.color_80ffffff)
                    )
                    txtViewAvenir.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
                } else {
                    scoreString = if (inningsList.size == 2 && n == 1) ""
                    else if (strResultScenario != null && strResultScenario.equals("REFUND", ignoreCase = true))
                        getString(R.string.did_not_bat_only_text)
                    else
                        getString(R.string.yet_to_bat_only_text)
                    itemTxtList[n].setTextColor(
                        ContextCompat.getColor(this, R.color.color_80ffffff)
                    )
                    txtViewAvenir.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
                    oversString = ""
                }
                val scoresOvers = getString(R.string.innings_score_overs_text, scoreString, oversString)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    itemTxtList[n].text = Html.fromHtml(scoresOvers, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    itemTxtList[n].text = Html.fromHtml(scoresOvers)
                }
            }
            // With one inning the range 1..1 clears the second slot; with two innings the range is
            // empty.
            for (n in inningsList.size..1) {
                itemTxtList[n].text = ""
            }
            return
        }
        // No innings at all: the first slot reads did-not-bat for REFUND and yet-to-bat otherwise,
        // and the second is cleared.
        val yetToBatString = if (strResultScenario != null && strResultScenario.equals("REFUND", ignoreCase = true))
            getString(R.string.did_not_bat_only_text)
        else
            getString(R.string.yet_to_bat_only_text)
        val scoresOvers = getString(R.string.innings_score_overs_text, yetToBatString, "")
        itemTxtList[0].setTextColor(
            ContextCompat.getColor(this, R.color.color_80ffffff)
        )
        txtViewAvenir.setTextColor(ContextCompat.getColor(this, R.color.color_80ffffff))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemTxtList[0].text = Html.fromHtml(scoresOvers, Html.FROM_HTML_MODE_LEGACY)
        } else {
            itemTxtList[0].text = Html.fromHtml(scoresOvers)
        }
        itemTxtList[1].text = ""
    }

    /**
     * Entries that fail to parse are skipped. Existing innings are replaced only when at least one
     * entry parsed, so an empty or unreadable node keeps the old scores.
     */
    private fun parseInnings(teamJson: DataSnapshot, team: Team1) {
        if (teamJson.child("innings").exists()) {
            val inningsIterable = teamJson.child("innings").children
            val listInnings = ArrayList<Inning>()
            for (snapshot in inningsIterable) {
                try {
                    listInnings.add(snapshot.getValue(Inning::class.java)!!)
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
            if (listInnings.size > 0) {
                team.innings = listInnings
            }
        }
    }

    /**
     * Hides the expanded header once the collapse reaches COLLAPSE_THRESHOLD and shows it again
     * below; the flag keeps each crossing to one animation.
     */
    private fun updateCollapsedMainLayout(offsetPercent: Float) {
        if (offsetPercent >= COLLAPSE_THRESHOLD) {
            if (mainLayoutVisible) {
                animateView(collapsingMainLayout, ANIM_DURATION.toLong(), View.INVISIBLE)
                mainLayoutVisible = false
            }
        } else {
            if (!mainLayoutVisible) {
                animateView(collapsingMainLayout, ANIM_DURATION.toLong(), View.VISIBLE)
                mainLayoutVisible = true
            }
        }
    }

    /**
     * Only the drawn alpha changes, held by fillAfter; the view's visibility property is left
     * unchanged, and the argument only chooses fade in or fade out.
     */
    fun animateView(view: View, duration: Long, visibility: Int) {
        val fadeAnim = if (visibility == View.VISIBLE) AlphaAnimation(0f, 1f) else AlphaAnimation(1f, 0f)
        fadeAnim.setDuration(duration)
        fadeAnim.fillAfter = true
        view.startAnimation(fadeAnim)
    }

    /**
     * SUPERLEAGUE without a super team (id -1) first goes to the team option flow; with one,
     * ContestJoinManager joins directly using that team, the match id and the currency. Every
     * other league goes to the normal team option flow.
     */
    private fun joinContestFlow(contestData: ContestData?, currency: Long) {
        if ("SUPERLEAGUE".equals(contestData?.leagueType, ignoreCase = true)) {
            val leagueData = userLeagueData
            if (leagueData != null && leagueData.superTeamId == -1L) {
                openJoinOption(TeamAction.JOIN_SUPER_TEAM, contestData)
            } else {
                val joinHelper = ContestJoinManager(
                    this,
                    this,
                    compositeDisposable,
                    userLeagueData?.superTeamId!!,
                    match?.id!!,
                    contestData,
                    currency
                )
                joinHelper.execute()
            }
        } else {
            openJoinOption(TeamAction.JOIN_TEAM, contestData)
        }
    }

    /**
     * Packs the contest into a CreateTeamOptionDto with team id -1. Users who already have teams
     * in this match choose from a dialog; users with none go straight to team creation.
     */
    private fun openJoinOption(action: TeamAction, model: ContestData?) {
        val contestModel = CreateTeamOptionDto(
            model?.leagueType!!, model.contestCode!!,
            model.savedTeamCount, model.totalTeams, model.userTeamSize,
            model.maxTeams, model.cumulativeLeaderboard,
            model.teamCurrencies, -1L, mFirebaseRemoteConfig, model.adTypeResponse
        )

        if (userLeagueData!!.userTeamCountInMatch > 0) {
            val dialog =
                CreateTeamOptionDialog(
                    this,
                    this,
                    match,
                    action,
                    contestModel,
                    model
                )
            dialog.show()
        } else {
            onCreateTeamOption(contestModel, -1L)
        }
    }

    /**
     * Replaces the league data and both clock values; countdowns started afterwards measure from
     * the new initialTime.
     */
    override fun onLeagueSelected(userLeagueData: UserLeagueData?, serverTime: Long, initialTime: Long) {
        this.userLeagueData = userLeagueData
        this.serverTime = serverTime
        this.initialTime = initialTime
    }

    /**
     * Takes over the contest list's adapter, list and slot, so later removals and notifications by
     * this activity act on them.
     */
    override fun updateAdapter(
        adapter: ContestListAdapter?, contestData: MutableList<ContestData>?, indexP2p: Int
    ) {
        setAdapter(adapter)
        contestList = contestData
        p2pContestIndex = indexP2p
    }

    /**
     * Expands the app bar with animation.
     */
    override fun refreshList() {
        appBarLayout.setExpanded(true, true)
    }

    /**
     * Also fetches a pending shared team code now that the match is known.
     */
    override fun onMatchSelected(selected: Match) {
        this.match = selected
        sharedTeamCode?.let { code ->
            fetchDetails(code, matchId)
        }
    }

    /**
     * Chooses a slot only while none is chosen: a P2PLEAGUE contest that is not full, where the
     * user has no team and the stored balance is below its first currency cost. Example: balance
     * 30 with P2P contests costing 50 at 1 and 20 at 2 gives slot 1.
     */
    override fun getContestPosition(contestData: ContestData?, indexPosition: Int): Int {
        if (p2pContestIndex == -1) {
            if (contestData!!.userTeamSize == 0 && contestData.leagueType != null &&
                contestData.leagueType.equals("P2PLEAGUE", ignoreCase = true) && !contestData.contestFull
            ) {
                val coinsValue = SharedPrefs.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0L)
                if (contestData.teamCurrencies != null) {
                    if (contestData.teamCurrencies!!.size > 0) {
                        val currencies = contestData.teamCurrencies!![0]
                        if (coinsValue < currencies.currencyRequired) {
                            p2pContestIndex = indexPosition
                        }
                    }
                }
            }
        }
        return p2pContestIndex
    }

    /**
     * Places at most one watch-ad card, and only when a MEGACONTEST with a user team exists and
     * the ad cooldown has run out. The contests are found with indexOf on a ContestData built from
     * the league type, so matching depends on ContestData.equals. With a super league the user
     * hasn't joined and can't afford, the card goes at that super league; otherwise it goes at
     * p2pIndex when set.
     */
    override fun onContestsLoaded(contests: List<ContestData>?, p2pIndex: Int) {
        val coins: Long = SharedPrefs.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0L)!!
        val megaIndex = contests!!.indexOf(ContestData("MEGACONTEST"))
        val application = LanriBexApplication.instance!!
        val currentTime = application.getServerTime()
        val lastAdSeenTime: Long = SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L)
        val rewardCountInWindow: Long = SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L)
        val adCoolDownInfoList = Utilities.getAdCooldownWindows2()
        val application1 = LanriBexApplication.instance!!
        val remainingCoolDown = AdEligibility.getRemainingCoolDown(
            currentTime,
            lastAdSeenTime,
            rewardCountInWindow,
            adCoolDownInfoList,
            application1.getServerTimeSyncedAt()
        )

        if (megaIndex != -1 && remainingCoolDown <= 0L && contests[megaIndex].userTeamSize > 0) {
            val superLeagueIndex = contests.indexOf(ContestData("SUPERLEAGUE"))

            if (superLeagueIndex != -1) {
                if (contests[superLeagueIndex].userTeamSize > 0) {
                    if (p2pIndex != -1) showWatchAdCard(p2pIndex)
                } else {
                    val teamCurrencies = contests[superLeagueIndex].teamCurrencies!!
                    if (coins < teamCurrencies[0].currencyRequired) {
                        showWatchAdCard(superLeagueIndex)
                    } else if (p2pIndex != -1) {
                        showWatchAdCard(p2pIndex)
                    }
                }
            } else if (p2pIndex != -1) {
                showWatchAdCard(p2pIndex)
            }
        }
    }

    /**
     * Converts the offset to a collapse fraction. Example: scroll range 400 and offset -250 give
     * 0.625, which hides the expanded header and shows the toolbar.
     */
    override fun onOffsetChanged(appBar: AppBarLayout?, verticalOffset: Int) {
        val totalHeight = appBar!!.totalScrollRange
        val offsetPercent = Math.abs(verticalOffset).toFloat() / totalHeight
        updateCollapsedMainLayout(offsetPercent)
        updateTitleFade(offsetPercent)
    }

    /**
     * Like openJoinOption but without contest details: a dialog when the user has teams in this
     * match, otherwise team creation directly.
     */
    override fun onCardAction(action: TeamAction) {
        if (userLeagueData!!.userTeamCountInMatch > 0) {
            val dialog = CreateTeamOptionDialog(
                this,
                this,
                match,
                action
            )
            dialog.show()
        } else {
            onCreateTeamOption(null, -1L)
        }
    }

    /**
     * Starts team creation for the current match with the given options and team id.
     */
    override fun onCreateTeamOption(createTeamOptionDto: CreateTeamOptionDto?, userTeamId: Long?) {
        startCreateTeam(createTeamOptionDto, false, userTeamId, match, true)
    }

    /**
     * Opens the celebrity league registration, passing pairTeam as CelebId and message as the
     * contest code.
     */
    override fun onCardMessage(message: String, pairTeam: Long) {
        val intent = Intent(this, CelebrityLeagueRegisterActivity::class.java)
        intent.putExtra("CelebId", pairTeam)
        intent.putExtra("fromcontestInfo", true)
        intent.putExtra("matchID", match!!.id)
        intent.putExtra("contestCode", message)
        startActivity(intent)
    }

    /**
     * Sends user, contest code, match id and raw match status as one analytics map; needs data and
     * match to be non-null.
     */
    override fun onCardSelected(data: ContestData?) {
        val contestlist = HashMap<String, Any>()
        val userUniqueId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        contestlist["userId"] = userUniqueId
        contestlist["contestCode"] = data!!.contestCode.toString()
        contestlist["matchId"] = matchId
        contestlist["match_status"] = match!!.matchStatus.toString()
        Analytics.sendSingleMap(this, contestlist)
    }

    /**
     * A shared team on an OPEN match opens the copy/edit dialog. For any other status it opens a
     * read-only team preview and logs a screen view with the sharer's alias. A non-200 response
     * shows the shared-team error.
     */
    fun handleShareonResponse(sharedTeamDetails: Response<SharedTeamDetails>) {
        if (sharedTeamDetails.code() == 200) {
            val sharedTeams = sharedTeamDetails.body()
            if (sharedTeams != null) {
                if (matchState != MatchStatus.OPEN) {
                    val intent =
                        Intent(this, TeamPreviewActivity::class.java)
                    intent.putExtra("teamId", sharedTeams.userTeamId)
                    intent.putExtra("playerTeamId_1", sharedTeams.match?.team1?.id)
                    intent.putExtra("playerTeamId_2", sharedTeams.match?.team2?.id)
                    intent.putExtra("alias", sharedTeams.alias)
                    intent.putExtra("avatar", sharedTeams.profileImage)
                    intent.putExtra("matchStatus", sharedTeams.match?.matchStatus)
                    intent.putExtra("match", sharedTeams.match)
                    intent.putExtra("teamShareFlow", true)
                    startActivity(intent)
                    val trackShareSharer = HashMap<String, Any?>()
                    trackShareSharer["screen"] = "Shared Team"
                    trackShareSharer["matchId"] = sharedTeams.match?.id!!
                    trackShareSharer["status"] = sharedTeams.match?.matchStatus.toString()
                    trackShareSharer["sharer"] = sharedTeams.alias!!
                    Analytics.sendAnalyticsData(this, "Screen View", trackShareSharer)
                } else {
                    showSharedTeamDialog(sharedTeams)
                }
            }
        } else {
            ToastUtils.showLongCustomToast(
                LanriBexApplication.appContext,
                R.layout.custom_fail_toast,
                getString(R.string.shared_team_error)
            )
        }
    }

    /**
     * Any failure to load the shared team shows the internet error.
     */
    fun handleShareError(throwable: Throwable) {
        ToastUtils.showLongCustomToast(
            LanriBexApplication.appContext,
            R.layout.custom_fail_toast,
            getString(R.string.internet_error_text)
        )
    }

    /**
     * Copying a shared team: logs the action and saves it as the user's team.
     */
    override fun onShareTeam(sharedTeamDetails: SharedTeamDetails?) {
        val trackShareTeam = HashMap<String, Any?>()
        trackShareTeam["action"] = "Copy Shared Team"
        Analytics.sendAnalyticsData(this, "UCTA", trackShareTeam)
        saveSharedTeam(sharedTeamDetails)
    }

    /**
     * Finds captain and vice captain with indexOf on a probe player carrying only the role, so
     * matching relies on UserTeamPlayer.equals. It then sends their aliases with the team, match
     * and tournament ids.
     */
    private fun trackTeamCreated(userTeam: UserTeam?) {
        val userTeamPlayer =
            UserTeamPlayer()
        userTeamPlayer.playerRole = "C"
        val captainIndex = userTeam?.userTeamPlayers?.indexOf(userTeamPlayer)!!
        val captainAlias = userTeam?.userTeamPlayers?.get(captainIndex)?.alias
        userTeamPlayer.playerRole = "VC"
        val vcIndex = userTeam?.userTeamPlayers?.indexOf(userTeamPlayer)!!
        val vcAlias = userTeam?.userTeamPlayers?.get(vcIndex)?.alias
        val trackTeamCreated = HashMap<String, Any?>()
        trackTeamCreated["matchId"] = matchId
        trackTeamCreated["captain"] = captainAlias!!
        trackTeamCreated["viceCaptain"] = vcAlias!!
        trackTeamCreated["userTeamId"] = userTeam?.id.toString()
        trackTeamCreated["tournamentId"] = tournamentId
        Analytics.sendAnalyticsData(this, "Created Team", trackTeamCreated)
    }

    /**
     * Sets the target balance for updatePredictionCoins and asks for the missing amount. Example:
     * stored 40 and time 60 give a target of 100, and the dialog requests 60.
     */
    override fun onTimeStart(time: Long) {
        lastClickTime = SharedPrefs.getInstance().getLongValue(this, "coinsUpdateNew") + time
        setReasonAndShowEarnMoreCoinDialog(time, "matchPred", "prediction", null)
    }

    /**
     * Builds a showcase over the given view whose listener keeps showcaseShowing current for
     * onBackPressed. Any failure, including a context that is not an AppCompatActivity, is caught
     * and printed.
     */
    fun showContestShowcase(
        context: Context?,
        view: View?,
        dismissButton: String?,
        titleText: String?,
        showcaseContent: String?
    ) {
        try {
            val activity = context as AppCompatActivity
            val builder = MaterialShowcaseView.Builder(activity)
            builder.setTarget(view)
            builder.setTitleText(titleText)
            val maskColor = ContextCompat.getColor(activity, R.color.color_902d2542)
            builder.setMaskColour(maskColor)
            builder.setDismissText(dismissButton)
            builder.setContentText(showcaseContent)
            builder.setDismissOnTouch(true)
            builder.setTitleTextSize(18f)
            builder.setContentTextSize(14f)
            builder.setDismissTextSize(14f)
            builder.setDelay(100)
            builder.setListener(object : IShowcaseListener {
                override fun onShowcaseDisplayed(materialShowcaseView: MaterialShowcaseView) {
                    setShowcaseShowing(true)
                }

                override fun onShowcaseDismissed(materialShowcaseView: MaterialShowcaseView) {
                    setShowcaseShowing(false)
                }
            })
            showcaseView = MaterialShowcaseView(activity)
            showcaseView = builder.build()
            showcaseView?.show(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onContestJoined(contestId: Long, contestCode: String) {
    }

    /**
     * Logs a free public cash contest entry for this match with the contest code as its id.
     */
    private fun trackCashContestPlayed(contestId: String) {
        val cashContestPlayed = HashMap<String, Any?>()
        cashContestPlayed["matchId"] = match!!.id
        cashContestPlayed["contestId"] = "" + contestId
        cashContestPlayed["contestType"] = "PUBLIC"
        Analytics.sendAnalyticsData(this, "Played Cash Contest Free", cashContestPlayed)
    }

    override fun getLayoutResource(): Int {
        return R.layout.contest_list_activity_layout
    }

    override fun getScreen(): Int {
        return 1
    }

    override fun isVideoAdLoadRequired(): Boolean {
        return true
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
