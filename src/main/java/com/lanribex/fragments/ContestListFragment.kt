/*
 * Loads and shows the contests of one match. The match id and status come from the fragment
 * arguments. loadContests picks the open or the after-locked endpoint by matchStatus, and
 * handleContestsResponse builds rows through buildRows and hands the match, league data, rows and
 * adapter to the host. matchStatus is shared state: each answer's match status replaces it, and a
 * changed status from onResultSelected reloads from the other endpoint. The host must implement
 * ContestListView and ContestCardCallback and be a ContestListActivityKt, and loading needs the
 * views bound in onCreateView.
 */
package com.lanribex.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.ContestListActivityKt
import com.lanribex.adapter.ContestListAdapter
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.listeners.CoinCallback
import com.lanribex.listeners.ContestCardCallback
import com.lanribex.listeners.ContestListView
import com.lanribex.listeners.ResultListCallback
import com.lanribex.models.ContestListKt.ContestData
import com.lanribex.models.ContestListKt.MatchContestDto
import com.lanribex.models.MatchKt.UserLeagueData
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.HomeItemType
import com.lanribex.utils.JoinFlags
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * The match screen's contests tab (page 0 of MatchTabsAdapter): the contests of one match, from
 * cric/user-league while the match is open and cric/user-league/live once it is locked. The cards
 * report to the match screen, which holds the list for its join and watch-ad flows.
 */
class ContestListFragment : NullSafeDisposableFragment(), ResultListCallback, CoinCallback, View.OnClickListener {

    /**
     * Stays 0 when the "matchId" argument is absent, since Bundle.getLong defaults to 0.
     */
    private var matchId: Long = 0
    /**
     * Null until set, and null is treated like OPEN when the endpoint is chosen; onResultSelected
     * and every server answer overwrite it.
     */
    private var matchStatus: String? = null
    /**
     * Set in onAttach; while it is null, handleContestsResponse drops the answer and draws
     * nothing.
     */
    private var host: ContestListView? = null
    private var hostContext: Context? = null
    lateinit var contestRecycler: RecyclerView
    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryButton: ButtonAvenirNextBold

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        // The cast throws ClassCastException if the activity does not implement ContestListView.
        host = context as ContestListView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.contest_list_fragment_layout, container, false)
        arguments?.let {
            matchId = it.getLong("matchId")
            matchStatus = it.getString("matchStatus")
        }
        contestRecycler = view.findViewById(R.id.contest_list)
        contestRecycler.layoutManager = LinearLayoutManager(hostContext)
        internetErrorLayout = view.findViewById(R.id.internet_error_new_layout)
        retryButton = view.findViewById(R.id.retry_button)
        retryButton.setOnClickListener(this)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (hostContext as ContestListActivityKt).setContestListInterface(this)
        loadContests()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the contests when coming back from a contest joined from this screen
        if (requestCode == 2001 && JoinFlags.contestJoined) {
            loadContests()
        }
    }

    override fun onResultsEmpty() {
        loadContests()
    }

    override fun onResultSelected(contestStatus: ContestStatus2) {
        // previous must be parsed before matchStatus is overwritten, and loadContests reads the
        // new value, so the assignment comes first. E.g. OPEN to LOCKED reloads through
        // getMatchContestListApiAfterLocked, while LOCKED to LOCKED does nothing.
        val previous = AppUtils.parseMatchStatusSafe(matchStatus)
        matchStatus = contestStatus.name
        // Once the match locks, the list comes from the live endpoint.
        if (previous != contestStatus) {
            loadContests()
        }
    }

    override fun onCoinsUpdated() {
        // Only the host header is refreshed; the list itself is not reloaded.
        host?.onHeaderUpdate()
    }

    /**
     * Every click reloads, whichever view sent it.
     */
    override fun onClick(v: View) {
        loadContests()
    }

    private fun loadContests() {
        // When offline, the error layout is shown and no request is made; the retry button calls
        // this again.
        if (!AppUtils2.isNetworkConnected(hostContext)) {
            internetErrorLayout.visibility = View.VISIBLE
            return
        }
        // Hidden before the request, so an earlier failure does not stay on screen while loading.
        internetErrorLayout.visibility = View.GONE
        val authParams = AppUtils2.buildAuthParams(LanriBexApplication.getAppContext())
        val userId = AppPreferences.getInstance().getStringValue(hostContext, "userUniqueId")
        // A null status counts as OPEN. Any other parsed status, e.g. LOCKED, uses the
        // after-locked call with its flag true.
        val contestsApi = if (AppUtils.parseMatchStatusSafe(matchStatus) == ContestStatus2.OPEN || matchStatus == null) {
            DataManager.getInstance().getMatchContestListApi(authParams, userId, matchId)
        } else {
            DataManager.getInstance().getMatchContestListApiAfterLocked(authParams, userId, matchId, true)
        }
        // The request runs on the io scheduler and the result comes back on the main thread, where
        // the views are touched; any error, e.g. a timeout, shows the error layout. If disposables
        // is null, Kotlin's safe call also skips the argument, so no request is made at all.
        disposables?.add(contestsApi.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleContestsResponse(it) }, { internetErrorLayout.visibility = View.VISIBLE }))
    }

    /**
     * The match screen gets the match, the league data and the list before the cards are drawn, so
     * its header, watch-ad slot and join flows work on the same contests the user sees.
     */
    private fun handleContestsResponse(response: Response<MatchContestDto>) {
        val contestDto = response.body()
        // A non-200 code, an empty body or a fragment that is no longer added all end in the error
        // layout, with no host callback.
        if (response.code() != 200 || contestDto == null || !isAdded) {
            internetErrorLayout.visibility = View.VISIBLE
            return
        }
        val host = host ?: return
        val match = contestDto.match
        if (match != null) {
            // The server's status replaces the local one before buildRows and the adapter read it,
            // so a match that locked in the meantime is drawn as locked.
            matchStatus = match.matchStatus
            host.onMatchSelected(match)
        }
        // A missing or non-numeric serverTime header falls back to the device clock, and then both
        // times passed below are nearly equal.
        val serverTime = response.headers().get("serverTime")?.toLongOrNull() ?: System.currentTimeMillis()
        host.onLeagueSelected(contestDto.userLeagueData, serverTime, System.currentTimeMillis())
        host.onListPaused()
        host.showPredictionFooter()
        // A null leagueData gives only the fixed rows.
        val contests = buildRows(contestDto.leagueData.orEmpty(), contestDto.userLeagueData)
        host.resetSelection()
        var p2pIndex = -1
        // Every row is reported to the host with its index, in list order.
        for (i in contests.indices) {
            p2pIndex = host.getContestPosition(contests[i], i)
        }
        // hostContext is cast to ContestCardCallback, so the host activity must implement it. The
        // status is parsed from the updated matchStatus, and the winning status is null when the
        // answer has no match.
        val adapter = ContestListAdapter(
            hostContext, hostContext as ContestCardCallback, contests, contestDto.announcementDataList,
            serverTime, AppUtils.parseMatchStatusSafe(matchStatus), AppUtils.parseContestResult(match?.winningStatus),
            false, match?.adPlacementId, this
        )
        adapter.setUserLeagueData(contestDto.userLeagueData)
        contestRecycler.adapter = adapter
        // The host gets the same adapter, rows and index that the recycler now shows, so both work
        // on one list.
        host.updateAdapter(adapter, contests, p2pIndex)
        host.onContestsLoaded(contests, p2pIndex)
        host.onListRefresh()
        host.onTimerStop()
        host.onListClear()
    }

    /**
     * While the match is open the create-team row leads and the private-contest rows close the
     * list; afterwards the contests show as joined, live or missed.
     */
    private fun buildRows(leagueData: List<ContestData>, userLeagueData: UserLeagueData?): MutableList<ContestData> {
        val status = AppUtils.parseMatchStatusSafe(matchStatus)
        val open = status == ContestStatus2.OPEN
        val rows: MutableList<ContestData> = ArrayList()
        // This row always comes first and carries the user's team count for the match, which is 0
        // without league data.
        rows.add(ContestData(HomeItemType.CREATE_TEAM, userLeagueData?.userTeamCountInMatch ?: 0))
        for (contest in leagueData) {
            // Branch order matters. While the match is open, a joined contest shows as joined even
            // in a celebrity league. Otherwise a contest with no team is missed whatever the
            // status. E.g. LOCKED with userTeamSize 2 gives CONTEST_JOINED_OR_LOCKED, and another
            // non-open status with size 2 gives CONTEST_LIVE_MULTIPLE.
            contest.contestDataType = when {
                open && contest.userTeamSize > 0 -> HomeItemType.CONTEST_JOINED_OR_LOCKED
                // The league type is compared ignoring case.
                open && "CELEBRITYLEAGUE".equals(contest.leagueType, true) -> HomeItemType.CONTEST_CELEBRITY_OPEN
                open -> HomeItemType.CONTEST_OPEN
                contest.userTeamSize == 0 -> HomeItemType.CONTEST_MISSED
                status == ContestStatus2.LOCKED -> HomeItemType.CONTEST_JOINED_OR_LOCKED
                contest.userTeamSize == 1 -> HomeItemType.CONTEST_LIVE_SINGLE
                else -> HomeItemType.CONTEST_LIVE_MULTIPLE
            }
            // The contest objects from the answer are changed in place and reused as rows.
            rows.add(contest)
        }
        if (open) {
            rows.add(ContestData(HomeItemType.JOIN_CONTEST))
            rows.add(ContestData(HomeItemType.CREATE_PRIVATE_CONTEST))
        } else if (userLeagueData?.anyContestJoined != true) {
            rows.add(ContestData(HomeItemType.MISSED_CONTEST_UI))
        }
        return rows
    }
}
