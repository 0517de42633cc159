/*
 * Builds a contest leaderboard screen: it pages rows from the cumulative leaderboard service,
 * fetches the current user's own row separately and shows that row at the top of the list.
 * readArguments must run before any load, because every request and branch reads the contest key,
 * status and item it stores. A page load maps the HTTP response off the main thread, then on the
 * main thread showLeaderboard or applyBuckets decides whether the user row is already known, must
 * be fetched after a short random delay, or should be a missed-contest placeholder.
 * showPositionBucketsWithUser merges everything into the shared positionBuckets list and hands it
 * to the subclass through renderBuckets.
 */
package com.lanribex.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.LeaderBoardAdapter
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.LeaderBoardH2HDto
import com.lanribex.models.contestKt.ContestItem
import com.lanribex.models.leaderBoardFirebase.LeaderFireBaseDto
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardData
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.AppUtils2.ContestOutcome
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.LeaderboardItemType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Random

abstract class LeaderBoardFragment : AbstractLeaderboardFragment() {

    var recyclerView: RecyclerView? = null
    var layoutManager: LinearLayoutManager? = null
    var adapter: LeaderBoardAdapter? = null
    lateinit var internet_error_new_layout: LinearLayout
    lateinit var retry_button: ButtonAvenirNextBold
    lateinit var oh_snap_text: TextViewAvenirNextBold
    lateinit var error_text: TextViewAvenirNextMedium
    lateinit var network_error_icon: ImageView

    var leaderBoardDto: LeaderBoardH2HDto? = null
        private set
    var contestStatus: ContestStatus2? = null
    var winningStatus: ContestOutcome? = null
        private set
    var userId: String? = null
        private set
    private var alias: String? = null
    var contestItem: ContestItem? = null
        private set

    /**
     * Holds the rows on screen; first loads clear and rebuild it, later pages are merged into it
     * in place, and it is the list given to renderBuckets.
     */
    var positionBuckets: MutableList<PositionBucket>? = ArrayList()
    /**
     * Last user row received from the server; it is reused when a later page arrives without one,
     * and notifyPrizeInfo reads it.
     */
    private var userBucket: PositionBucket? = null

    /**
     * Set on every showLeaderboard call and read later, including after the delayed user-board
     * fetch, to decide whether expand state is carried over and whether the timestamp observer is
     * started.
     */
    private var refreshRequested: Boolean = false

    abstract fun resetContent()

    abstract fun renderBuckets(positionBuckets: MutableList<PositionBucket>?, refresh: Boolean)

    /**
     * Stores the context and reads the user id and alias from preferences; these are used to
     * filter the user's row out of pages and to fill missed-contest placeholders.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
        userId = AppPreferences.getInstance().getStringValue(hostContext, "userUniqueId")
        alias = AppPreferences.getInstance().getStringValue(hostContext, "alias")
    }

    /**
     * Runs when the leaderboard answers 204: an open contest just resets the content, while any
     * other status shows only a missed-contest row for the user.
     */
    private fun loadUserBoard() {
        if (contestStatus == ContestStatus2.OPEN) {
            resetContent()
        } else {
            showPositionBucketsWithUser(null, createMissedContestBucket())
        }
    }

    private fun notifyPrizeInfo() {
        // Only the MEGACONTEST and SUPERLEAGUE league types, compared without regard to case,
        // report prize info to the host.
        val cumulativeLeaderboard = "MEGACONTEST".equals(contestItem?.leagueType, true) || "SUPERLEAGUE".equals(contestItem?.leagueType, true)
        if (!cumulativeLeaderboard) {
            return
        }
        val positionBuckets = ArrayList<PositionBucket>()
        // Uses the field, not the bucket passed to showPositionBucketsWithUser; the paths that
        // reach this with a real user row assign the field before calling it.
        positionBuckets.add(userBucket!!)
        host?.onLeaderboardLoaded(
            positionBuckets,
            contestItem?.leagueType,
            AppUtils.getMerchandisePrizeTitle(contestItem?.contestDetails?.prizeValues)
        )
    }

    private fun createMissedContestBucket(): PositionBucket {
        val positionBucket = PositionBucket()
        positionBucket.missedContest = true
        positionBucket.userId = userId
        positionBucket.alias = alias
        return positionBucket
    }

    /**
     * nextInt(1000) returns 0 to 999, so the delay is 1 to 1000 ms. The Handler is created on the
     * calling thread, which is the main thread when this is reached from an Rx result.
     */
    private fun scheduleRefresh(positionBuckets: List<PositionBucket>?) {
        // Spread the user board requests over a random delay of up to one second
        val random = Random()
        val delay = random.nextInt(1000) + 1
        Handler().postDelayed({ showPositionBuckets(positionBuckets) }, delay.toLong())
    }

    private fun applyBuckets(positionBuckets: List<PositionBucket>?) {
        // A user with no teams gets no user-board request: an open contest shows the list without
        // a user row, any other status shows a missed-contest row.
        if (leaderBoardDto != null && leaderBoardDto!!.currentUserTeamCount == 0) {
            if (contestStatus == ContestStatus2.OPEN) {
                showPositionBucketsWithUser(positionBuckets, null)
            } else {
                showPositionBucketsWithUser(positionBuckets, createMissedContestBucket())
            }
            return
        }
        // In an open contest, a user row cached from an earlier response is reused; only when none
        // is cached is the user board fetched.
        if (contestStatus == ContestStatus2.OPEN) {
            if (userBucket == null) {
                scheduleRefresh(positionBuckets)
                return
            }
            showPositionBucketsWithUser(positionBuckets, userBucket)
            return
        }
        scheduleRefresh(positionBuckets)
    }

    fun showNetworkError(isApiError: Boolean) {
        resetContent()
        // The error layout is only shown for the first page; failures while paging further only
        // reset the content.
        if (savedPosition == 0) {
            resetContent()
            // In an open contest where the user has no teams and the host's floating button is not
            // visible, the error layout stays hidden.
            if (contestStatus == ContestStatus2.OPEN && leaderBoardDto?.currentUserTeamCount!! <= 0 && host?.isFabVisible != true) {
                return
            }
            internet_error_new_layout.visibility = View.VISIBLE
            if (isApiError) {
                network_error_icon.setImageResource(R.drawable.assets_img_api_error)
                oh_snap_text.setText(R.string.dead_ball)
                error_text.setText(R.string.api_error_msg)
                retry_button.setText(R.string.reload)
            } else {
                network_error_icon.setImageResource(R.drawable.network_error_new)
                oh_snap_text.setText(R.string.oh_snap_text)
                error_text.setText(R.string.internet_error_text_new)
                retry_button.setText(R.string.retry_text)
            }
        }
    }

    fun bindViews(view: View) {
        internet_error_new_layout = view.findViewById(R.id.internet_error_new_layout) as LinearLayout
        network_error_icon = view.findViewById(R.id.network_error_icon) as ImageView
        oh_snap_text = view.findViewById(R.id.oh_snap_text) as TextViewAvenirNextBold
        error_text = view.findViewById(R.id.error_text) as TextViewAvenirNextMedium
        retry_button = view.findViewById(R.id.retry_button) as ButtonAvenirNextBold
    }

    fun readArguments(bundle: Bundle?) {
        if (bundle != null) {
            leaderBoardDto = bundle.get("leaderBoardH2HDto") as LeaderBoardH2HDto
            contestItem = leaderBoardDto?.contestItem
            contestStatus = AppUtils.parseMatchStatusSafe(leaderBoardDto?.match_status)
            winningStatus = AppUtils.parseContestResult(leaderBoardDto?.winning_status)
        }
    }

    /**
     * If the serverTime header is missing, the !! throws inside map, so the error consumer runs
     * and an API error is shown. Any code other than 200 becomes a LeaderBoardRx with no lists
     * that carries the code on to handleCumulativeResponse.
     */
    fun loadCumulativeLeaderBoard(scroll: Int, action: ContestStatus2?) {
        val rx = DataManager.getInstance()
                .getCumulativeLeaderBoardDataRx(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), leaderBoardDto?.contestKey, scroll, action)
                .map<LeaderBoardRx> { response ->
                    lastKnownTimestamp = java.lang.Long.valueOf(response.headers().get("serverTime")!!)
                    if (response.code() == 200) {
                        toLeaderBoardRx(response)
                    } else {
                        LeaderBoardRx(null, null, response.code(), true, 0)
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables?.add(rx.subscribe(Consumer { p1 -> handleCumulativeResponse(p1) }, Consumer { p1 -> handleCumulativeError(p1) }))
    }

    private fun handleCumulativeUserBoardError(error: Throwable) {
        showNetworkError(true)
    }

    private fun handleCumulativeResponse(p1: LeaderBoardRx) {
        if (p1.responseCode == 200) {
            showLeaderboard(p1, false)
        } else if (p1.responseCode == 204) {
            loadUserBoard()
        } else {
            showNetworkError(true)
        }
    }

    private fun handleCumulativeError(error: Throwable) {
        showNetworkError(true)
    }

    /**
     * Drops the current user's own row, matched by id without regard to case, because that row is
     * shown separately at the top. For template contests the copy stops once the list already on
     * screen holds teamCount rows. The cached user row, possibly null, is passed along.
     */
    private fun toLeaderBoardRx(response: Response<List<PositionBucket>>): LeaderBoardRx {
        val positionBucketArrayList = ArrayList<PositionBucket>()
        for (positionBucket in response.body().orEmpty()) {
            if (contestItem != null && contestItem!!.templateContest && positionBuckets?.size?.toLong() == contestItem?.teamCount) {
                break
            } else if (!positionBucket.userId.equals(userId, ignoreCase = true)) {
                positionBucketArrayList.add(positionBucket)
            }
        }
        return LeaderBoardRx(positionBucketArrayList, userBucket, response.code(), true, 0)
    }

    private fun handleCumulativeUserBoardResponse(p1: UserBoardRx) {
        // A 200 also caches the user row so later pages can reuse it without another request.
        if (p1.responseCode == 200) {
            userBucket = p1.userBoardPositionBucket
            showPositionBucketsWithUser(p1.positionBucketList, p1.userBoardPositionBucket)
        } else if (p1.responseCode == 204) {
            // A 204 in an open contest shows nothing new; for other statuses the page is shown
            // with a missed-contest row.
            if (contestStatus != ContestStatus2.OPEN) {
                showPositionBucketsWithUser(p1.positionBucketList, createMissedContestBucket())
            }
        } else {
            showNetworkError(true)
        }
    }

    override fun showLeaderboard(leaderBoardRx: LeaderBoardRx, refresh: Boolean) {
        refreshRequested = refresh
        if (leaderBoardRx.userPositionBucket != null) {
            userBucket = leaderBoardRx.userPositionBucket
            showPositionBucketsWithUser(leaderBoardRx.positionBucketList, leaderBoardRx.userPositionBucket)
        } else {
            applyBuckets(leaderBoardRx.positionBucketList)
        }
    }

    override fun showPositionBucketsWithUser(positionBuckets: List<PositionBucket>?, userBucket: PositionBucket?) {
        val cumulative = contestItem != null && contestItem!!.cumulativeLeaderBoard
        // Cumulative leaderboards keep the user row at position 1 instead of 0.
        val index = if (cumulative) 1 else 0
        // A non-zero saved position means a later page: the user row is updated in place and the
        // new rows are merged into the existing list.
        if (savedPosition != 0) {
            if (userBucket != null && this.positionBuckets != null && this.positionBuckets!!.isNotEmpty()) {
                replaceOrInsertBucket(userBucket, index)
            }
            if (positionBuckets != null) {
                // Keep the current last item at the end after appending the new page
                val positionBucket = this.positionBuckets!![this.positionBuckets!!.size - 1]
                this.positionBuckets!!.removeAt(this.positionBuckets!!.size - 1)
                this.positionBuckets!!.addAll(positionBuckets)
                this.positionBuckets!!.add(positionBucket)
            }
            adapter?.notifyDataSetChanged()
        } else {
            // With more than one team in an open or locked contest, the user row becomes an
            // expandable multi-team row. On a refresh it copies the expanded flag from the row now
            // at the user index, so the user's choice survives the rebuild; otherwise it starts
            // expanded.
            if (userBucket != null &&
                ((contestStatus === ContestStatus2.OPEN).or(
                    contestStatus === ContestStatus2.LOCKED
                )) && userBucket.myUserTeams != null && userBucket.myUserTeams?.size!! > 1
            ) {
                userBucket.leaderBoardType = LeaderboardItemType.MULTIPLE_LEADERBOARD
                if (refreshRequested) {
                    userBucket.expanded = this.positionBuckets!![index].expanded
                } else {
                    userBucket.expanded = true
                }
            }
            // A first load rebuilds the list: user row first, then the page rows, so the user
            // always appears at the top.
            this.positionBuckets?.clear()
            if (userBucket != null) {
                this.positionBuckets?.add(0, userBucket)
            }
            if (positionBuckets != null) {
                this.positionBuckets?.addAll(positionBuckets)
            }
            renderBuckets(this.positionBuckets, refreshRequested)
            // Template contests, CLOSED contests and refreshes skip the Firebase call, so it is
            // made only on a first non-refresh load.
            if (contestItem == null || !(contestItem?.templateContest == true || contestStatus == ContestStatus2.CLOSED || refreshRequested)) {
                observeLeaderboardTimestamp(
                    LeaderFireBaseDto(
                        contestItem,
                        contestStatus,
                        host?.maxTeams!!,
                        userId,
                        leaderBoardDto?.mCelebUserId,
                        leaderBoardDto?.challengerType
                    )
                )
            }
        }

        // Prize info is only sent for a real user row, not a missed-contest placeholder, and only
        // when that row has no merchandise reward text.
        if (userBucket?.missedContest == false && TextUtils.isEmpty(userBucket?.rewardMerchandise)) {
            notifyPrizeInfo()
        }
    }

    /**
     * Fetches the user's own board and passes the page rows through unchanged, so both arrive
     * together in handleCumulativeUserBoardResponse. A 204 carries an empty PositionBucket, and
     * any other failing code carries no lists.
     */
    override fun showPositionBuckets(positionBuckets: List<PositionBucket>?) {
        val rx = DataManager.getInstance()
                .getCumulativeUserBoardDataRx(
                    AppUtils2.buildAuthParams(LanriBexApplication.getInstance()),
                    leaderBoardDto?.contestKey,
                    userId
                )
                .map<UserBoardRx> { response ->
                    if (response.code() == 200) {
                        buildUserBoardRx(response.body()!!, positionBuckets)
                    } else if (response.code() == 204) {
                        UserBoardRx(PositionBucket(), positionBuckets, response.code())
                    } else {
                        UserBoardRx(null, null, response.code())
                    }
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        disposables?.add(rx.subscribe(Consumer { p1 -> handleCumulativeUserBoardResponse(p1) }, Consumer { p1 -> handleCumulativeUserBoardError(p1) }))
    }

    private fun buildUserBoardRx(userBoardData: UserBoardData, positionBuckets: List<PositionBucket>?): UserBoardRx {
        return UserBoardRx(toPositionBucket(userBoardData), positionBuckets, 200)
    }

    /**
     * Copies the user-board fields into a list row. Each team's refund coins are added up, e.g.
     * teams with 10 and 5 give refundCoin 15, while userTeamId and userTeamName end up holding the
     * values of the last team iterated.
     */
    private fun toPositionBucket(userBoardData: UserBoardData): PositionBucket {
        val bucket = PositionBucket()
        bucket.alias = userBoardData.alias
        bucket.rank = userBoardData.topRank
        bucket.rise = userBoardData.topRankRise
        bucket.profileImage = userBoardData.profileImage
        bucket.userId = userBoardData.userId
        bucket.rewardCash = userBoardData.rewardCash
        bucket.rewardCoin = userBoardData.rewardCoin

        val list: ArrayList<UserTeams> = ArrayList()
        var refundCoins = 0L
        // The !! throws when the response has no userTeams, which the map turns into the error
        // path.
        for (userTeams in userBoardData.userTeams!!) {
            list.add(userTeams.value)
            refundCoins += userTeams.value.refundCoin
            bucket.userTeamId = userTeams.value.userTeamId
            bucket.userTeamName = userTeams.value.userTeamName
        }
        bucket.refundCoin = refundCoins

        bucket.cumulativePoints = userBoardData.cumulativePoints
        bucket.cumulativeRank = userBoardData.cumulativeRank
        bucket.myUserTeams = list
        bucket.userTeams = userBoardData.userTeams

        return bucket
    }

    /**
     * If the row at the user index already belongs to the current user, matched by id without
     * regard to case, it is replaced; otherwise the new row is inserted there and the rest shift
     * down, e.g. at index 1 the old second row moves to position 2.
     */
    private fun replaceOrInsertBucket(userBucket: PositionBucket?, index: Int) {
        val userId = this.userId
        val positionBucketId = positionBuckets?.get(index)?.userId
        if (userId.equals(positionBucketId, ignoreCase = true)) {
            positionBuckets?.set(index, userBucket!!)
        } else {
            positionBuckets?.add(index, userBucket!!)
        }
    }

}
