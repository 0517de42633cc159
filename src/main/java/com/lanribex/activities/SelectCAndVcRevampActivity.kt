/*
 * Lets the user confirm a picked squad and then saves it, creating a new team or updating an
 * existing one, and can go on to enter that team into a contest. onCreate reads the intent extras,
 * binds the views and fills the player list. The save button then calls saveTeam, and
 * handleUserTeamResponse either returns a result through the "finisher" ResultReceiver or calls
 * startCountdown to enter the contest. handleUserAccountsResponse then returns the result, or
 * first shows a points-system dialog when firstTeamCreated is false. A single progressDialog is
 * shared by both requests: it is opened before each call and closed by every success and error
 * handler.
 */
package com.lanribex.activities

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.SelectCnVcAdapter
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.TeamEditCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.fragments.PlayerFantasyInfoSheet
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.playerstats.CustomPlayerStatDto
import com.lanribex.models.squadKt.CreateTeamErrorData
import com.lanribex.models.squadKt.MatchTeamPlayer
import com.lanribex.models.userTeamsKt.UserTeam
import com.lanribex.models.userTeamsKt.UserAccounts
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.entity.PlayerSelection
import com.lanribex.retrofit.models.CreateOrJoinedTeam.ContestEntry
import com.lanribex.retrofit.models.CreateOrJoinedTeam.SaveTeamInput
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.JoinFlags
import com.lanribex.utils.StaticPageUrls
import com.lanribex.utils.ToastUtils
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Its player-list callbacks come in through TeamEditCallback, and its save-button clicks through
 * View.OnClickListener. The superclass supplies getTeam1/getTeam2, showPlayer,
 * startCutoffCountdown and compositeDisposable.
 */
class SelectCAndVcRevampActivity : PlayerFantasyInfoSheet(), TeamEditCallback, View.OnClickListener {

    private var matchId: Long = 0
    private var shareCode: String? = null
    private var contestId: String? = null
    /**
     * Balance shown with a strike-through beside the required coins, read from "initialCurrency"
     * with a default of 0.
     */
    private var initialCurrency:Long=0
    /**
     * Only set when the "coinRequiredForSuperTeams" extra exists. Above zero, it shows the
     * required-coins row for new teams and picks the "Paid" cash-contest event.
     */
    private var coinsRequired: Long = 0
    private var leagueType: String? = null
    private var tournamentId: Long = 0

    private var comingFromContestList: Boolean = false
    private var serverTime:Long=0
    private var initialTime:Long=0
    private var fromCreateTeamOnly: Boolean = false
    private var selectedPlayers2: List<MatchTeamPlayer>? = null
    /**
     * Stays -1 when no "teamId" extra is passed. That value sends saveTeam to the create call; any
     * other value is sent to the update call as the team id.
     */
    private var teamId: Long = -1
    private var contestBgImage: ImageView? = null
    private var match:Match?=null
    private var progressDialog:Dialog?=null
    /**
     * Read from preferences only once, in onCreate. Although handleUserTeamResponse later stores
     * true, this field keeps its old value, so a first save still reaches showFirstTimeDialog.
     */
    private var firstTeamCreated: Boolean = true
    /**
     * Set by startCountdown and put into the SUPERLEAGUE result bundle as "teamId" once the entry
     * succeeds.
     */
    private var joinedTeamId: Long = 0
    private var comeBackToConfirm: Boolean = false
    /**
     * Only read from the intent for P2PLEAGUE, with a default of -1 there; otherwise it stays 0.
     * It is reported as "capacity" in the challenger event.
     */
    private var templateMaxTeams: Int = 0
    private var fromActivity: String? = null

    private var layoutManager2: LinearLayoutManager? = null
    private var playerAdapter: SelectCnVcAdapter? = null
    private var captainNameText: TextViewAvenirNextBold? = null
    private var viceCaptainNameText: TextViewAvenirNextBold? = null
    private var disclaimerText: TextView? = null
    private var teamDialog: Dialog? = null
    private var selectedTeamRecycler: RecyclerView? = null

    private var requiredCoinsLayout: LinearLayout? = null
    private var requiredCoinsText: TextViewAvenirNextBold? = null
    private var strikeThroughText: TextViewAvenirNextMedium? = null
    private var saveButtonLayout:RelativeLayout?=null


    override fun getLayoutResource(): Int = R.layout.select_c_n_vc_new_layout

    /**
     * Enters the contest with the given user team by posting a ContestEntry of matchId, contestId,
     * the team id and the stored "userUniqueId". The team id is kept in joinedTeamId first, so the
     * response handler can return it.
     */
    private fun startCountdown(userTeamId: Long) {
        joinedTeamId = userTeamId
        showProgressDialog()
        val userUniqueId = AppPreferences.getInstance().getStringValue(this, "userUniqueId")
        val userAccountsApiObservable = DataManager.getInstance().getUserAccountsApiNewRx(
                Utils.buildAuthParams(LanriBexApplication.appContext), ContestEntry(matchId, contestId, userTeamId, userUniqueId))
        // The request only starts when compositeDisposable exists. It runs on the io scheduler,
        // and its result is delivered on the main thread to handleUserAccountsResponse or
        // handleUserAccountsError.
        if (compositeDisposable != null) {
            compositeDisposable.add(userAccountsApiObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({response -> handleUserAccountsResponse(response)}, { error -> handleUserAccountsError(error) }))
        }
    }

    /**
     * Picks one analytics event per league type, ignoring case. A null leagueType matches none of
     * the names, because a null receiver compares as false, so it falls through to
     * trackCashContest.
     */
    private fun trackLeagueEvent(leagueType: String?) {
        if (leagueType.equals("P2PLEAGUE", ignoreCase = true))
            trackChallengerLeague()
        else if (leagueType.equals("CELEBRITYLEAGUE", ignoreCase = true))
            trackCelebrityContest()
        else if (leagueType != null && leagueType.equals("SUPERLEAGUE", ignoreCase = true))
            trackSuperLeague()
        else
            trackCashContest()
    }


    /**
     * Closes the team-exists dialog if it is showing. It is called before a new one is built and
     * from both of its buttons.
     */
    private fun onMatchClosed() {
        teamDialog?.let { if (it.isShowing) it.dismiss() }

    }

    /**
     * Cancels and drops the progress dialog if it is showing. Every response and error handler
     * calls it, and so does showProgressDialog, so at most one progress dialog is held.
     */
    private fun bindPlayerInfo() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
            progressDialog = null
        }

    }



    private fun readIntentExtras() {

        intent.apply {
            // The Match parcel is required: matchId below takes match!!.id!!, which throws if the
            // extra or its id is missing.
            match = getParcelableExtra("match")
            fromCreateTeamOnly = getBooleanExtra("fromCreateTeamOnly", false)
            serverTime = getLongExtra("serverTime",0)
            initialTime=getLongExtra("initialTime",0)
            selectedPlayers2 = getParcelableArrayListExtra("selectedPlayerList")
            comingFromContestList = getBooleanExtra("isComingFromContestList", false)
            teamId = getLongExtra("teamId",-1)
            shareCode = getStringExtra("createTeamShareCode")
            leagueType=getStringExtra("leagueType")
            // contestId and coinsRequired are only overwritten when their extras exist, so
            // otherwise they keep null and 0.
            if (hasExtra("contestId"))
                contestId = getStringExtra("contestId")
            if (hasExtra("coinRequiredForSuperTeams"))
                coinsRequired = getLongExtra("coinRequiredForSuperTeams", 0)
            // Only one of these two extras is read, depending on the league: fromActivity for
            // SUPERLEAGUE, and templateMaxTeams for P2PLEAGUE.
            if (leagueType!=null){
                if (leagueType.equals("SUPERLEAGUE",true))
                    fromActivity=getStringExtra("fromActivity")
                else if (leagueType.equals("P2PLEAGUE",true))
                    templateMaxTeams = getIntExtra("templateMaxTeams", -1)
            }
            initialCurrency=getLongExtra("initialCurrency",0)
            comeBackToConfirm = getBooleanExtra("isComeBackToConfirm", false)
            tournamentId=getLongExtra("tournamentId",0)
            getIntExtra("currentUserTeamCount",-1)

        }

            // Stores the two sides in the superclass. The adapter in setupPlayerList and
            // showPlayer in onPlayerRemoved read them back through getTeam1/getTeam2, so this must
            // run first.
            setTeam1(match?.team1)
            setTeam2(match?.team2)

        matchId=match!!.id!!

        (selectedPlayers2 as ArrayList<MatchTeamPlayer>).sort()
    }

    /**
     * Turns each selected player into a PlayerSelection of player id, team id and role. It then
     * sends the selections with the user id, matchId, leagueType (or null when it has no text) and
     * shareCode.
     */
    private fun saveTeam() {
        showProgressDialog()
        val userUniqueId = AppPreferences.getInstance().getStringValue(this, "userUniqueId")
        val playerSelectionList = ArrayList<PlayerSelection>()
        selectedPlayers2!!.forEach { playerSelectionList.add(PlayerSelection(it.playerId, it.teamId, it.playerRole)) }
        val createOrJoinedTeam = SaveTeamInput(userUniqueId, matchId, playerSelectionList, if (Utilities.hasText(leagueType)) leagueType else null, shareCode)
        val userSaveTeamObservable: Observable<Response<UserTeam>>
        // A teamId of -1 means the squad is new and must be created; any other id updates that
        // team.
        if (teamId == -1L)
            userSaveTeamObservable = DataManager.getInstance().getUserSaveTeamApiNewRx(Utils.buildAuthParams(LanriBexApplication.appContext), createOrJoinedTeam)
        else
            userSaveTeamObservable = DataManager.getInstance().getUserUpdateTeamApiNewRx(Utils.buildAuthParams(LanriBexApplication.appContext), createOrJoinedTeam,teamId)

        // As in startCountdown, the call is only subscribed when compositeDisposable is present.
        // Results go to handleUserTeamResponse on the main thread.
        if (compositeDisposable != null)
            compositeDisposable.add(userSaveTeamObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result -> handleUserTeamResponse(result) }, { throwable -> handleUserTeamError(throwable) }))
    }

    /**
     * Must run before setupPlayerList and updateRequiredCoinsView, which use these fields through
     * safe calls and would silently do nothing while they are null.
     */
    private fun bindViews() {
        contestBgImage=findViewById(R.id.contest_bg)
        disclaimerText=findViewById(R.id.disclaimer)
        captainNameText = findViewById(R.id.captain_name_text)
        viceCaptainNameText = findViewById(R.id.vice_captain_name_text)
        selectedTeamRecycler = findViewById(R.id.selected_team_list_recycler)
        strikeThroughText=findViewById(R.id.strike_through_text)
        requiredCoinsText=findViewById(R.id.coin_required)
        requiredCoinsLayout=findViewById(R.id.required_coins_layout)
        saveButtonLayout=findViewById(R.id.save_button_layout)

    }

    /**
     * The coin cost only shows for a new team with a cost. For example, teamId -1, coinsRequired
     * 50 and initialCurrency 200 show "-50" with a struck-through "200". With initialCurrency 0,
     * the strike-through text is hidden instead.
     */
    private fun updateRequiredCoinsView() {
        if (teamId == -1L && coinsRequired > 0) {
            requiredCoinsLayout?.visibility = View.VISIBLE
            requiredCoinsText?.text = "-" + coinsRequired
            if (initialCurrency > 0) {
                strikeThroughText?.visibility=View.VISIBLE
                strikeThroughText?.text = initialCurrency.toString()
                // Adds the strike-through flag to the existing paint flags with a bitwise or, so
                // the flags already set on the view are kept.
                strikeThroughText?.paintFlags = strikeThroughText?.paintFlags!!.or(Paint.STRIKE_THRU_TEXT_FLAG)
            } else
                strikeThroughText?.visibility=View.GONE
        } else
            requiredCoinsLayout?.visibility = View.GONE
    }

    private fun trackCelebrityContest() {

        val celebrityEventMap = HashMap<String, Any?>()
        celebrityEventMap.put("matchId", matchId)
        // String concatenation turns a null contestId into the text "null" rather than leaving the
        // value empty.
        celebrityEventMap.put("contestId", "" + contestId)
        Analytics.sendAnalyticsData(this, "Played Celebrity Contest", celebrityEventMap)

    }

    private fun trackCashContest() {
        val cashContestEventMap = HashMap<String, Any?>()
        cashContestEventMap.put("matchId", matchId)
        cashContestEventMap.put("contestId", "" + contestId)
        // Only "MEGACONTEST", ignoring case, is reported as PUBLIC. Every other type, and null, is
        // reported as PRIVATE.
        if (leagueType.equals("MEGACONTEST", ignoreCase = true))
            cashContestEventMap.put("contestType", "PUBLIC")
        else
            cashContestEventMap.put("contestType", "PRIVATE")

        // The event name depends only on whether coinsRequired is above zero.
        if (coinsRequired > 0)
            Analytics.sendAnalyticsData(this, "Played Cash Contest Paid", cashContestEventMap)
        else
            Analytics.sendAnalyticsData(this, "Played Cash Contest Free", cashContestEventMap)
    }

    private fun trackSuperLeague() {

        val superLeagueEventMap = HashMap<String, Any?>()
        superLeagueEventMap.put("matchId", matchId)
        superLeagueEventMap.put("contestId", "" + contestId)
        superLeagueEventMap.put("cost", coinsRequired)
        Analytics.sendAnalyticsData(this, "Played Super League", superLeagueEventMap)
    }

    private fun trackChallengerLeague() {

        val challengerEventMap = HashMap<String, Any?>()
        challengerEventMap.put("matchId", matchId)
        challengerEventMap.put("contestId", "" + contestId)
        challengerEventMap.put("cost", coinsRequired)
        challengerEventMap.put("capacity", templateMaxTeams)
        // Both branches send the same event name and the same map, whatever the cost.
        if (coinsRequired > 0)
            Analytics.sendAnalyticsData(this, "Played Challenger League", challengerEventMap)
        else
            Analytics.sendAnalyticsData(this, "Played Challenger League", challengerEventMap)
    }

    private fun trackScreenView() {
        val screenEventMap = HashMap<String, Any?>()
        screenEventMap.put("screen", "SetCVc")
        screenEventMap.put("matchId", matchId)
        Analytics.sendAnalyticsData(applicationContext, "Screen View", screenEventMap)

    }


    private fun setupPlayerList() {
        // Sets the disclaimer only when the player rules and their disclaimer text are both
        // present; otherwise the layout's own text stays.
        Utils.getPlayerRules()?.disclaimerText?.let { disclaimerText?.text=Utils.getPlayerRules().disclaimerText}

        layoutManager2 = LinearLayoutManager(this@SelectCAndVcRevampActivity)
        selectedTeamRecycler?.layoutManager = layoutManager2
        // This second assignment replaces the manager set just above, so the list uses a vertical,
        // non-reversed LinearLayoutManager.
        selectedTeamRecycler?.layoutManager = LinearLayoutManager(this@SelectCAndVcRevampActivity, LinearLayoutManager.VERTICAL, false)

        // The adapter gets this activity as its TeamEditCallback, so it reports captain and
        // vice-captain changes through onCodeChanged and onNameChanged, and player taps through
        // onPlayerRemoved.
        playerAdapter = SelectCnVcAdapter(this, this@SelectCAndVcRevampActivity, selectedPlayers2, getTeam1(), getTeam2())
        selectedTeamRecycler?.adapter = playerAdapter

    }




    /**
     * Closes any earlier dialog first, then shows a rotating loader that cannot be cancelled. Only
     * a response or error handler calling bindPlayerInfo takes it away.
     */
    private fun showProgressDialog() {
        bindPlayerInfo()
        progressDialog = Dialog(this, R.style.ProgressDialog)
        progressDialog?.setCancelable(false)
        progressDialog?.setContentView(R.layout.custom_progress_dialog_layout)
        val loaderImg=progressDialog?.findViewById<ImageView>(R.id.loader_img)
        loaderImg?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation))
        progressDialog?.show()
    }



    /**
     * Opens the player info sheet for the tapped player, with stats requested for the current
     * match.
     */
    override fun onPlayerRemoved(matchTeamPlayer: MatchTeamPlayer) {
        val playerDetailsParams = CustomPlayerStatDto(matchId)
        showPlayer(matchTeamPlayer, getTeam1(), getTeam2(), playerDetailsParams)
    }


    override fun onClick(v: View?) {
        // Handle click evens on UI components
        when (v?.id) {

            R.id.save_button_layout -> {
                // Saving only goes ahead when the adapter's role state is 0. States 1 and 2 show
                // the select_vc_text and select_c_text messages, and any other value, null
                // included, shows select_c_vc_text.
                if (playerAdapter?.getRoleState() == 0) {
                    saveTeam()
                } else if (playerAdapter?.getRoleState() == 1) {
                    ToastUtils.showLongToast(this, getString(R.string.select_vc_text))
                } else if (playerAdapter?.getRoleState() == 2) {
                    ToastUtils.showLongToast(this, getString(R.string.select_c_text))
                } else {
                    ToastUtils.showLongToast(this, getString(R.string.select_c_vc_text))
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the intent extras. The value decides later whether a completed entry returns
        // at once or first shows the points-system dialog.
        firstTeamCreated = AppPreferences.getInstance().getBooleanValue(LanriBexApplication.appContext, "firstTeamCreated")
        readIntentExtras()
        bindViews()
        // Super league screens get their own background image and a different colour on the save
        // button.
        if (leagueType!=null && leagueType.equals("SUPERLEAGUE",ignoreCase = true)){
            contestBgImage?.setImageResource(R.drawable.bg_super_league)
            saveButtonLayout?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_030303))
        }
        trackScreenView()
        // Given the match and both timestamps from the intent.
        startCutoffCountdown(match,serverTime,initialTime)
        setupPlayerList()
        updateRequiredCoinsView()
        setPlayingXiOutVisibility(match?.addedPlaying11)
        saveButtonLayout?.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Registers this screen as the application's current activity while it is visible; onStop
        // clears it again.
        if (LanriBexApplication.instance != null) LanriBexApplication.instance!!.setCurrentActivity(this)
    }

    override fun onStop() {
        super.onStop()
        if (LanriBexApplication.instance != null) LanriBexApplication.instance!!.clearCurrentActivity()
    }

    private fun handleUserTeamResponse(response: Response<UserTeam>) {
        bindPlayerInfo()
        if (response.code() == 200) {
            // From here on, a 200 response marks a contest as joined and records either a
            // created-team or an updated-team event.
            JoinFlags.contestJoined = true
            val userTeam = response.body()
            trackTeamResult(userTeam)
            val bundle = Bundle()
            bundle.putString("leagueType", leagueType)
            bundle.putBoolean("isComeBackToConfirm",comeBackToConfirm)
            bundle.putBoolean("isComingFromContestList", comingFromContestList)

            // A result is returned and the screen closed without entering the contest in three
            // cases. The first is when leagueType has no text. The other two need firstTeamCreated
            // to be true or contestId to be empty, plus either an existing team or
            // isComeBackToConfirm. Example: firstTeamCreated false, contestId "123" and teamId -1
            // go to the outer else, which enters the contest with the new team's id.
            if (firstTeamCreated || TextUtils.isEmpty(contestId))
                if (Utilities.hasText(leagueType))
                    if (teamId!=-1L) {
                        ToastUtils.showLongCustomToast(LanriBexApplication.appContext, R.layout.custom_ok_toast, getString(R.string.team_update_successfully_text))
                        if (leagueType.equals("SUPERLEAGUE",ignoreCase = true))
                            // Only an updated SUPERLEAGUE team adds "isTeamUpdating" to the bundle
                            // it returns.
                            bundle.putBoolean("isTeamUpdating",true)
                        (intent.getParcelableExtra<Parcelable>("finisher") as ResultReceiver).send(1, bundle)
                        finish()
                    }else if (comeBackToConfirm) {
                        bundle.putParcelable("team", userTeam)
                        (intent.getParcelableExtra<Parcelable>("finisher") as ResultReceiver).send(1, bundle)
                        finish()
                    }else if (leagueType.equals("SUPERLEAGUE",ignoreCase = true)) {
                        // Both league branches do the same thing: enter the contest with the id of
                        // the saved team, which must be present in the body.
                        startCountdown(userTeam!!.id!!)
                    } else
                        startCountdown(userTeam!!.id!!)
                else {
                    bundle.putParcelable("team", userTeam)
                    (intent.getParcelableExtra<Parcelable>("finisher") as ResultReceiver).send(1, bundle)
                    finish()
                }
            else if (leagueType.equals("SUPERLEAGUE",ignoreCase = true)) {
                startCountdown(userTeam!!.id!!)
            } else
                startCountdown(userTeam!!.id!!)

            // Stored after the branches run, so this save still used the old flag. Only the next
            // screen opening reads true.
            AppPreferences.getInstance().putBoolean(this, "firstTeamCreated", true)

        } else if (response.code() == 400) {
            try {
                val errorBody = response.errorBody()
                // A 400 body is expected to be JSON with a "data" object and a "message". Any
                // parse failure is printed and swallowed, leaving no message for the user.
                val jsonObject = JSONObject(errorBody?.string())
                val myGson = Gson()
                val data = myGson.fromJson(jsonObject.getString("data"), CreateTeamErrorData::class.java)
                // When the server reports a team name and the screen was not opened with
                // fromCreateTeamOnly, the user may join with that existing team. Otherwise the
                // server's message is shown.
                if (data != null && Utilities.hasText(data.teamName)&&!fromCreateTeamOnly) {
                    showTeamExistsDialog(data)
                } else
                    ToastUtils.showLongToast(this, jsonObject.getString("message"))

            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else
            ToastUtils.showLongToast(this, getString(R.string.something_went_wrong_text))
    }


    private fun trackTeamUpdated(savedTeam: UserTeam?) {
        val eventMap = HashMap<String, Any?>()
        eventMap.put("matchId", matchId)
        // The names come from the header views, which hold whatever onCodeChanged and
        // onNameChanged last set.
        eventMap.put("captain", captainNameText?.text.toString())
        eventMap.put("viceCaptain", viceCaptainNameText?.text.toString())
        eventMap.put("userTeamId", savedTeam?.id.toString())
        Analytics.sendAnalyticsData(this, "Updated Team", eventMap)
    }


    private fun handleUserAccountsResponse(response: Response<UserAccounts>) {
        AppLogger.logDebug("new team", "isDestroyed")
        bindPlayerInfo()
        val statusCode = response.code()
        if (statusCode== 200) {
            AppLogger.logDebug("new team", "200")
            JoinFlags.contestJoined = true
            trackLeagueEvent(leagueType)
            AppLogger.logDebug("new team", "UserAccounts")
            val bundle = Bundle()
            bundle.putString("leagueType", leagueType)
            // A super league entry stores a joined flag in preferences and returns fromActivity
            // and joinedTeamId. Other leagues return isComingFromContestList instead.
            if ("SUPERLEAGUE".equals(leagueType,ignoreCase = true)) {
                AppPreferences.getInstance().putBoolean(this, "superleagueContestJoined", true)
                bundle.putString("fromActivity", fromActivity)
                bundle.putLong("teamId", joinedTeamId)
            }else
                    bundle.putBoolean("isComingFromContestList",comingFromContestList)

            val userAccounts = response.body()
            // The new balance is only stored when the body carries one, converted to Long under
            // "coinsUpdateNew".
            if (userAccounts?.balance != null)
                AppPreferences.getInstance().putLong(this, "coinsUpdateNew", userAccounts.balance!!.toLong())
            // This still uses the value read in onCreate, so a user whose stored flag was false
            // sees the points dialog once before the result goes back.
            if (firstTeamCreated) {
                (intent.getParcelableExtra<Parcelable>("finisher") as ResultReceiver).send(1, bundle)
                finish()
            } else {
                showFirstTimeDialog(bundle)
            }
        } else if (statusCode == 400) {
            try {
                val errorBody: ResponseBody?
                errorBody = response.errorBody()
                // A 400 body's "message" is shown in the failure toast. If parsing fails, the
                // error is only printed.
                val jsonObject = JSONObject(errorBody?.string())
                ToastUtils.showLongCustomToast(LanriBexApplication.appContext, R.layout.custom_fail_toast,jsonObject.getString("message"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else
            ToastUtils.showLongCustomToast(LanriBexApplication.appContext,R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text))
    }

    /**
     * Any transport error from the contest-entry call closes the loader and shows the
     * no-connection message.
     */
    private fun handleUserAccountsError(error: Throwable) {
        bindPlayerInfo()
        ToastUtils.showLongCustomToast(LanriBexApplication.appContext,R.layout.custom_fail_toast, getString(R.string.no_internet_connection_text))
    }


    override fun onNameChanged(viceCaptain: String) {
        viceCaptainNameText?.text = viceCaptain
    }


    override fun togglePlayerSelection(matchPlayer: MatchTeamPlayer) {

    }

    private fun showTeamExistsDialog(data: CreateTeamErrorData) {

        onMatchClosed()

        // Built each time a 400 returns an existing team. Clicking either button closes the dialog
        // through onMatchClosed.
        teamDialog = Dialog(this, R.style.ProgressDialog)
        teamDialog!!.setContentView(R.layout.create_team_confirm_exit_layout)
        teamDialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        teamDialog!!.show()
        val title = teamDialog!!.findViewById<TextViewAvenirNextBold>(R.id.title)
        val desc = teamDialog!!.findViewById<TextViewAvenirNextMedium>(R.id.desc)
        val button1 = teamDialog!!.findViewById<ButtonAvenirNextBold>(R.id.button_1)
        val button2 = teamDialog!!.findViewById<ButtonAvenirNextBold>(R.id.button_2)

        title?.text = getString(R.string.team_already_exists_text)
        desc?.text = getString(R.string.team_already_exists_desc_text, data.teamName)
        button1?.text = getString(R.string.team_already_exists_button_1, data.teamName)
        button2?.text = getString(R.string.team_already_exists_button_2)

        button1?.setOnClickListener { v ->
            onMatchClosed()
            // Enters the contest with the team id reported by the server, skipping the save of the
            // current squad.
            startCountdown(data.userTeamId)
        }

        button2?.setOnClickListener { v -> onMatchClosed() }

    }

    /**
     * Receives the captain name from the adapter. onNameChanged does the same for the
     * vice-captain.
     */
    override fun onCodeChanged(captain: String) {
        captainNameText?.text = captain
    }



    /**
     * A transport error from the save or update call closes the loader and shows the
     * internet-error message.
     */
    private fun handleUserTeamError(throwable: Throwable) {
        bindPlayerInfo()
        ToastUtils.showLongCustomToast(LanriBexApplication.appContext,R.layout.custom_fail_toast, getString(R.string.internet_error_text))
    }

    private fun trackTeamCreated(savedTeam: UserTeam?) {
        val eventMap = HashMap<String, Any?>()
        eventMap.put("matchId", matchId)
        eventMap.put("captain", captainNameText?.text.toString())
        eventMap.put("viceCaptain", viceCaptainNameText?.text.toString())
        eventMap.put("userTeamId", savedTeam?.id.toString())
        eventMap.put("tournamentId", tournamentId)
        Analytics.sendAnalyticsData(this, "Created Team", eventMap)
    }

    /**
     * Uses teamId to tell the two cases apart, the same way saveTeam does: -1 records a created
     * team, any other value an updated one.
     */
    private fun trackTeamResult(userTeam: UserTeam?) {
        if (teamId!=-1L)
            trackTeamUpdated(userTeam)
        else
            trackTeamCreated(userTeam)
    }

    private fun showFirstTimeDialog(bundle: Bundle) {
        // Without player rules or a point system, the screen closes without sending a result to
        // "finisher".
        if (Utils.getPlayerRules() == null || Utils.getPlayerRules().pointSystem == null)
            finish()
        else {
            val matchType = intent.getStringExtra("matchType")
            val dialog = Dialog(this, R.style.ProgressDialog)
            // Cancelling, such as with the back button, also returns the bundle and closes the
            // screen, just as the dismiss button does.
            dialog.setOnCancelListener {

                (intent.getParcelableExtra<Parcelable>("finisher") as ResultReceiver).send(1, bundle)
                finish()
            }
            dialog.setContentView(R.layout.first_time_user_team_create)
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.show()

            AppLogger.logDebug("new team", "newUserTeam")
            val dismiss = dialog.findViewById<ButtonAvenirNextBold>(R.id.dismiss)
            val fantasyPointSystem = dialog.findViewById<TextViewAvenirNextMedium>(R.id.fantasy_points_system)
            fantasyPointSystem.text = getString(R.string.fantasy_points_system, matchType)
            // Fills the table only when the point system has an entry for this match type.
            // Otherwise the dialog shows just the heading.
            if (Utils.getPlayerRules()?.pointSystem != null && Utils.getPlayerRules().pointSystem.containsKey(matchType)) {
                val pointSystem = dialog.findViewById<LinearLayout>(R.id.points_table)
                val map = Utils.getPlayerRules().pointSystem[matchType] as HashMap<String, Any>
                var index = 0
                // Each rule gets one row. The map is a HashMap, so the rows follow its iteration
                // order.
                for (key in map.keys) {
                    val view1 = layoutInflater.inflate(R.layout.point_system_row, null)
                    val fantasy_points_system_name = view1.findViewById<View>(R.id.fantasy_points_system_name) as TextView
                    fantasy_points_system_name.text = key
                    val fantasy_points_system_value = view1.findViewById<View>(R.id.fantasy_points_system_value) as TextView
                    fantasy_points_system_value.text = getString(R.string.points, map[key])
                    // Hides the divider on the last row. With 3 keys, index runs 0, 1, 2, and the
                    // third pass compares 2 == 2 before the increment takes effect.
                    if (map.size - 1 == index++) {
                        val view = view1.findViewById<View>(R.id.fantasy_points_system_view)
                        view.visibility = View.GONE
                    }
                    pointSystem.addView(view1)
                }


            }
            val viewFullFantasy = dialog.findViewById<TextViewAvenirNextMedium>(R.id.viewFullFantasy)
            viewFullFantasy.setOnClickListener {

                // Puts the language preference in place of "<lang>", then adds the lowercased
                // match type and "Scoring" as the fragment, plus the theme. A "T20" type gives
                // "#t20Scoring?theme=…". A null matchType throws at the !!.
                val url = Utils.getWebBaseUrl() + StaticPageUrls.fantasyPointsPage.replace("<lang>", Utilities.getLanguagePreference(this@SelectCAndVcRevampActivity)) + "#" + matchType!!.lowercase() + "Scoring" + "?theme=" + Utilities.getThemePreference(this@SelectCAndVcRevampActivity)
                Utils.getInstance().openWebPage(this@SelectCAndVcRevampActivity, url)

            }

            // dismiss() does not trigger the cancel listener, so the result is sent here directly,
            // exactly once.
            dismiss.setOnClickListener { v ->
                if (dialog.isShowing)
                    dialog.dismiss()
                (intent.getParcelableExtra<Parcelable>("finisher") as ResultReceiver).send(1, bundle)
                finish()
            }
        }
    }
}
