/*
 * Drives a contest leaderboard screen by fetching leaderboard pages, the current user's own row,
 * celebrity rows and merchandise status through DataManager Rx calls, then merging them into the
 * shared positionBuckets list that subclasses render. Each fetch maps its HTTP response on a
 * computation thread into a LeaderBoardRx, UserBoardRx or CelebUserBoardRx wrapper, and a
 * main-thread handler then branches on the response code and on userPosition. showBoard picks the
 * celebrity, bucket or position route; showBucketBoard decides whether the user's row must be
 * fetched first; showPositionBoard is where the list is rebuilt or extended. parseArguments and
 * onAttach must run before any fetch, because they set leaderBoardDto, contestState and
 * userUniqueId. bindErrorViews must run before showError touches the lateinit error views.
 */
package com.lanribex.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.lanribex.models.merchandise.UserMerchandiseStatus
import com.lanribex.models.userBoardLeaderBoardKt.CelebUserBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardData
import com.lanribex.models.userBoardLeaderBoardKt.UserBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.AppUtils2.ContestOutcome
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.LeaderboardItemType
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Random

/**
 * Subclasses supply rootView, showOpenContest, showLoadingIndicator and renderBuckets. This class
 * owns the fetching and the merging of rows into positionBuckets.
 */
abstract class LeaderBoardFragment3 : LeaderBoardFragment2() {

    /**
     * Set only by parseArguments. It supplies contestKey, currentUserTeamCount, mCelebUserId and
     * challengerType to the fetch and merge steps.
     */
    var leaderBoardDto: LeaderBoardH2HDto? = null
        private set
    var contestItem: ContestItem? = null
        private set
    /**
     * OPEN and CLOSED choose different branches in showBucketBoard, refreshLeaderBoard,
     * showPositionBoard and fetchMerchandiseIfClosed.
     */
    var contestState: ContestStatus2? = null
    var winningState: ContestOutcome? = null
        private set

    /**
     * Read from preferences in onAttach and compared case-insensitively with each row's userId.
     */
    internal var userUniqueId: String? = null
    private var userAlias: String? = null
    /**
     * The list the subclass renders. It is never allocated here, so every `?.` operation on it
     * does nothing while it is null. On the first page the user's row sits at collapsePosition; on
     * later pages the last element may be the loader item.
     */
    internal var positionBuckets: MutableList<PositionBucket>? = null
    /**
     * Cleared and refilled on each successful celebrity fetch, but only when it is already
     * non-null.
     */
    internal var celebBuckets: MutableList<PositionBucket>? = null
    /**
     * Cached from the user-board response. Once it is set, an OPEN contest reuses it in
     * showBucketBoard instead of fetching again.
     */
    var userBucket: PositionBucket? = null
        private set
    /**
     * Stored by showBoard and read by showPositionBoard. It keeps the user row's expansion state,
     * suppresses loadBoard, and is passed as addLoader to renderBuckets.
     */
    private var keepExpanded = false

    internal var recyclerView: RecyclerView? = null
    internal var adapter: LeaderBoardAdapter? = null
    /**
     * Changed only by buildUserBucket, and only for the celebrity user's row.
     */
    internal var userRank = -1
    lateinit var internetErrorLayout: LinearLayout
    lateinit var networkErrorIcon: ImageView
    lateinit var ohSnapText: TextViewAvenirNextBold
    lateinit var errorText: TextViewAvenirNextMedium
    lateinit var retryButton: ButtonAvenirNextBold

    /**
     * Used when the first page returns 204. An open contest shows the open-contest view; otherwise
     * the board shows just a missed-contest row for the user.
     */
    private fun refreshLeaderBoard() {
        if (contestState === ContestStatus2.OPEN) {
            showOpenContest()
        } else {
            showPositionBoard(null, createMissedContestBucket(), false)
        }
    }

    /**
     * Builds a row that marks the current user as having missed the contest, carrying only their
     * id and alias.
     */
    private fun createMissedContestBucket(): PositionBucket {
        val leaderBoardDto = PositionBucket()
        leaderBoardDto.missedContest = true
        leaderBoardDto.userId = userUniqueId
        leaderBoardDto.alias = userAlias

        return leaderBoardDto
    }

    /**
     * Called when a later page fails to load. It drops the trailing item only when that item is of
     * type LOADER, so the list simply ends there.
     */
    private fun removeLoaderItem() {
        if (positionBuckets != null && positionBuckets!!.isNotEmpty()) {
            val leaderboardItemType =
                    if (positionBuckets != null) positionBuckets!![positionBuckets!!.size - 1].leaderBoardType else null
            if (leaderboardItemType === LeaderboardItemType.LOADER) {
                if (positionBuckets != null) {
                    positionBuckets!!.removeAt(positionBuckets!!.size - 1)
                }
                if (adapter != null) {
                    adapter!!.notifyItemRemoved(positionBuckets!!.size - 1)
                }
            }
        }
    }

    /**
     * The snackbar stays until dismissed. Its action starts the temp-session request that opens
     * the merchandise page. Nothing is shown when rootView is null.
     */
    private fun showClaimMerchandiseSnackbar() {
        val view = rootView
        if (view != null) {
            val snackbar = Snackbar.make(view, getString(R.string.claim_your_merchandise_text), Snackbar.LENGTH_INDEFINITE)
            val color = resources.getColor(R.color.color_3b99fc)
            snackbar.setAction(activity?.getString(R.string.claim_now)) { v -> requestTempSession() }

            val snackbarView = snackbar.view
            val textView = snackbarView
                    .findViewById<View>(R.id.snackbar_action) as TextView

            textView.setTypeface(null, Typeface.BOLD)
            textView.setTextColor(color)

            snackbar.show()
        }
    }

    /**
     * Expands the app bar and scrolls back to the first row.
     */
    override fun onRefreshRequested() {
        host?.expandAppBar()
        recyclerView?.scrollToPosition(0)
    }

    abstract val rootView: View?

    fun requestTempSession() {
        // Uses a direct Retrofit client rather than DataManager. On 200 it reads the TEMP_TOKEN
        // header and opens the merchandise web page for this match and contest in a custom tab.
        // Any other code, and any failure, leaves the screen unchanged.
        val retrofitApiService = RetrofitClient.getClient(AppUtils2.getBaseUrl())
                .create(RetrofitApiInterface::class.java)
        val call = retrofitApiService.getTempSession(AppUtils2.buildAuthParams(context))
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    val newToken = response.headers()["TEMP_TOKEN"]
                    AppUtils2.openUrlInCustomTab(context, AppUtils
                            .buildContestWebUrl(AppUtils.getMerchandiseUrl(), newToken,
                                    contestItem?.match?.id, contestItem?.contestCode,
                                    AppUtils2.getLanguage(context), AppUtils.getThemePreference(context)))
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {

            }
        })
    }
    abstract fun showOpenContest()

    /**
     * The user id and alias are loaded here, so fetches and row matching that depend on them must
     * come after attach.
     */
    override fun onAttach(c: Context) {
        super.onAttach(c)
        attachedContext = c
        userUniqueId = AppPreferences.getInstance().getStringValue(attachedContext, "userUniqueId")
        userAlias = AppPreferences.getInstance().getStringValue(attachedContext, "alias")
    }

    internal abstract fun showLoadingIndicator()

    private fun handledMerchandiseStatusError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Errors on later pages are ignored here; only a first-page failure shows the error layout.
     */
    private fun handleUserBoardError(error: Throwable) {
        if (userPosition == 0) {
            showError(true)
        }
    }

    /**
     * First calls showOpenContest. In an OPEN contest where the user has no teams, the method
     * returns before showing the error layout unless the host's FAB is visible. showFullError true
     * gives the API-error wording; false gives the network-error wording.
     */
    fun showError(showFullError: Boolean) {
        if (userPosition == 0) {
            showOpenContest()
            if (contestState === ContestStatus2.OPEN) {
                if (leaderBoardDto?.currentUserTeamCount!! <= 0) {
                    val host = host
                    if (host == null || !host.isFabVisible) {
                        return
                    }
                }
            }
            internetErrorLayout.visibility = View.VISIBLE
            if (showFullError) {
                networkErrorIcon.setImageResource(R.drawable.assets_img_api_error)
                ohSnapText.setText(R.string.dead_ball)
                errorText.setText(R.string.api_error_msg)
                retryButton.setText(R.string.reload)
            } else {
                networkErrorIcon.setImageResource(R.drawable.network_error_new)
                ohSnapText.setText(R.string.oh_snap_text)
                errorText.setText(R.string.internet_error_text_new)
                retryButton.setText(R.string.retry_text)
            }
        }
    }

    /**
     * On 200, a later page that reports an API update shows the refresh snackbar; otherwise the
     * rows go through showBoard. In a celebrity league the app bar scrolls only if rows exist. A
     * reward merchandise name on the user's row starts the closed-contest merchandise check. On
     * 204 and on other codes, only the first page reacts.
     */
    private fun handleLeaderBoardResponse(leaderBoardRx: LeaderBoardRx) {

        if (leaderBoardRx.responseCode == 200) {
            if (leaderBoardRx.isLeaderBoardAPIUpdate && userPosition != 0) {
                showRefreshSnackbar(contestState, contestItem?.leagueType, leaderBoardRx)
            } else {
                showBoard(leaderBoardRx, false)
            }
            if ("CELEBRITYLEAGUE".equals(contestItem?.leagueType, ignoreCase = true)) {
                if (positionBuckets != null) {
                    if (positionBuckets!!.isNotEmpty()) {
                        host?.enableAppBarScroll()
                    } else {
                        host?.restrictAppBarScroll()
                    }
                }
            }
            if (leaderBoardRx.userPositionBucket != null) {
                val userMerchandiseName = leaderBoardRx.userPositionBucket?.rewardMerchandise
                if (!TextUtils.isEmpty(userMerchandiseName)) {
                    fetchMerchandiseIfClosed(userMerchandiseName)
                }
            }
        } else if (leaderBoardRx.responseCode == 204) {
            if (userPosition == 0) {
                refreshLeaderBoard()
            }
        } else {
            if (userPosition == 0) {
                showError(true)
            }
        }
    }

    /**
     * Splits the page into other players' rows and the user's own row. The user's row is kept
     * separately only when they have exactly one team, and only the first such row is kept. With
     * several teams their rows are dropped, since the user-board fetch supplies them. Example:
     * rows [A, me, B] with one team gives list [A, B] and user row me.
     */
    private fun buildLeaderBoardRx(response: Response<List<PositionBucket>>, isApiUpdate: Boolean, page: Int): LeaderBoardRx {
        var models = response.body()
        val positionBuckets = ArrayList<PositionBucket>()
        var userPositionBucket: PositionBucket? = null
        if (models != null) {
            for (model in models) {
                // For template contests, if the shared list already holds teamCount rows, no rows
                // from this page are taken.
                if (contestItem != null && contestItem!!.templateContest) {
                    if (this.positionBuckets != null && this.positionBuckets!!.size.toLong() == contestItem!!.teamCount) {
                        break
                    }
                }
                if (model.userId.equals(userUniqueId, ignoreCase = true)) {
                    if (leaderBoardDto?.currentUserTeamCount == 1
                            && userPositionBucket == null) {
                        userPositionBucket = model
                    }
                } else {
                    // In a celebrity league the celebrity's own row is left out here, because the
                    // celebrity fetch supplies it.
                    if ("CELEBRITYLEAGUE".equals(contestItem?.leagueType, ignoreCase = true) &&
                            model.userId.equals(leaderBoardDto?.mCelebUserId, ignoreCase = true)) {
                        continue
                    } else {
                        positionBuckets.add(model)
                    }
                }
            }
        }
        return LeaderBoardRx(positionBuckets, userPositionBucket, response.code(), isApiUpdate, page)
    }

    /**
     * Always reports code 200; the caller uses it only for 200 responses.
     */
    private fun buildUserBoardRx(userBoardData: UserBoardData?, positionBuckets: List<PositionBucket>?): UserBoardRx {
        return UserBoardRx(buildUserBucket(userBoardData!!), positionBuckets, 200)
    }

    /**
     * Turns a user-board record into one display row. Coins, gems, cash and points are totals
     * across all teams. Example: teams with rewardCoin 10 and 5 give 15, and merchandise "Cap" and
     * "Shirt" become "Cap + Shirt".
     */
    private fun buildUserBucket(userBoardData: UserBoardData): PositionBucket {
        val userBucket = PositionBucket()
        userBucket.alias = userBoardData.alias
        userBucket.rank = userBoardData.topRank
        userBucket.rise = userBoardData.topRankRise
        userBucket.profileImage = userBoardData.profileImage
        userBucket.userId = userBoardData.userId
        var rewardCoin: Long = 0
        var rewardGems = 0
        var rewardCash = 0.0
        var rewardMerchandise = ""
        var refundCoin: Long = 0
        var points = 0.0f
        val userTeams = ArrayList<UserTeams>()
        // Rewards and points are summed over all of the user's teams
        for ((_, value) in userBoardData.userTeams!!) {
            val userTeam = value
            userTeams.add(userTeam)
            rewardCash += userTeam.rewardCash!!
            rewardCoin += userTeam.rewardCoin
            refundCoin += userTeam.refundCoin
            rewardGems += userTeam.rewardGems
            points += userTeam.points.toFloat()
            if (!TextUtils.isEmpty(userTeam.rewardMerchandise)) {
                rewardMerchandise = if (TextUtils.isEmpty(rewardMerchandise)) {
                    rewardMerchandise + userTeam.rewardMerchandise
                } else {
                    "$rewardMerchandise + " + userTeam.rewardMerchandise
                }
            }
            // These are overwritten on each pass, so the row keeps the id, name and powerups of
            // the last team iterated.
            userBucket.userTeamId = userTeam.userTeamId
            userBucket.userTeamName = userTeam.userTeamName
            userBucket.powerupList = userTeam.powerupList
        }
        userBucket.rewardGems = rewardGems
        userBucket.rewardCash = rewardCash
        userBucket.rewardCoin = rewardCoin
        userBucket.refundCoin = refundCoin
        userBucket.points = points
        userBucket.rewardMerchandise = rewardMerchandise
        userBucket.myUserTeams = userTeams

        // For the celebrity user, the rank is copied into userRank and the alias becomes the
        // celebrity league's short name.
        val celebUserId = leaderBoardDto?.contestItem?.match?.celebrityLeague?.userId
        if (userBoardData.userId.equals(celebUserId, ignoreCase = true)) {
            userRank = userBucket.rank
            userBucket.alias = leaderBoardDto?.contestItem?.match?.celebrityLeague?.shortName
        } else {
            userBucket.alias = userBoardData.alias
        }
        return userBucket
    }
    /**
     * Like the other first-page error handlers, it ignores failures once userPosition is not 0.
     */
    private fun handleCelebUserBoardError(error: Throwable) {
        if (userPosition == 0) {
            showError(true)
        }
    }

    /**
     * keepExpanded is stored before routing because showPositionBoard reads the field rather than
     * a parameter.
     */
    override fun showBoard(leaderBoardRx: LeaderBoardRx, keepExpanded: Boolean) {
        this.keepExpanded = keepExpanded
        if ("CELEBRITYLEAGUE".equals(contestItem?.leagueType, ignoreCase = true)) {
            //post celeb user fetch
            postCelebrityFetch(leaderBoardRx)
        } else if (userPosition == 0) {
            if (leaderBoardRx.userPositionBucket != null) {
                //bucket present in leaderboard rx
                userBucket = leaderBoardRx.userPositionBucket
                showPositionBoard(leaderBoardRx.positionBucketList, leaderBoardRx.userPositionBucket, leaderBoardRx.isLeaderBoardAPIUpdate)
            } else {
                // fetch bucket
                showBucketBoard(leaderBoardRx.positionBucketList, false, leaderBoardRx.isLeaderBoardAPIUpdate)
            }
        } else {
            //positional refresh
            showPositionBoard(leaderBoardRx.positionBucketList, leaderBoardRx.userPositionBucket, leaderBoardRx.isLeaderBoardAPIUpdate)
        }
    }

    internal abstract fun renderBuckets(buckets: List<PositionBucket>?, addLoader: Boolean)

    /**
     * Requests the celebrity user's board rows along with the current user's id. Each record
     * passes through buildUserBucket on the computation thread, so userRank can change there. A
     * non-200 response yields a null list.
     */
    override fun showCelebrityBoard(leaderBoardRx: LeaderBoardRx) {
        val dataManager = DataManager.getInstance()
        val requestBody = AppUtils2.buildAuthParams(LanriBexApplication.appContext)
        val contestKey = leaderBoardDto?.contestKey
        val celebUserId = contestItem?.match?.celebrityLeague?.userId

        val rxCall = dataManager.celebrityUserLeaderBoardDataRx(requestBody, contestKey, celebUserId, userUniqueId)
        disposables?.add(rxCall.map { response ->
            if (response.code() == 200) {
                // Rows are collected into a fresh list here. The shared list is cleared and
                // refilled on the main thread, so repeated fetches do not pile up rows.
                val fetchedBuckets = ArrayList<PositionBucket>()
                val userBoardDataList = response.body() as List<UserBoardData>?
                if (userBoardDataList != null) {
                    for (userBoardData in userBoardDataList) {
                        val userBucket = buildUserBucket(userBoardData)
                        fetchedBuckets.add(userBucket)
                    }
                }
                CelebUserBoardRx(fetchedBuckets, leaderBoardRx, 200)
            } else {
                CelebUserBoardRx(null, leaderBoardRx, response.code())
            }
        }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCelebUserBoardResponse, this::handleCelebUserBoardError))
    }

    /**
     * On success the host receives celebBuckets; when the fetch failed it receives null. The
     * page's rows are then shown with no user row at the top.
     */
    private fun handleCelebUserBoardResponse(celebUserBoardRx: CelebUserBoardRx) {
        val fetchedBuckets = celebUserBoardRx.positionBucketList
        if (fetchedBuckets != null) {
            // Nothing is collected when celebBuckets is null.
            celebBuckets?.clear()
            celebBuckets?.addAll(fetchedBuckets)
        }
        host?.onCelebrityLeaderboardLoaded(if (fetchedBuckets != null) celebBuckets else null)
        val leaderBoardRx = celebUserBoardRx.leaderBoardRx
        showPositionBoard(leaderBoardRx?.positionBucketList, null, false)
    }

    /**
     * A user with zero teams gets either no top row (OPEN) or a missed-contest row. In OPEN
     * contests a cached userBucket is reused. Otherwise the user's board is fetched: at once when
     * addLoader is true, and after a random delay when it is false.
     */
    override fun showBucketBoard(positionBuckets: List<PositionBucket>?, addLoader: Boolean, isApiUpdate: Boolean) {
        if (leaderBoardDto?.currentUserTeamCount == 0) {
            if (contestState === ContestStatus2.OPEN) {
                showPositionBoard(positionBuckets, null, isApiUpdate)
            } else {
                showPositionBoard(positionBuckets, createMissedContestBucket(), isApiUpdate)
            }
        } else {
            if (contestState === ContestStatus2.OPEN) {
                if (userBucket == null) {
                    if (addLoader) {
                        fetchUserBoard(positionBuckets, addLoader)
                    } else {
                        postUserBoardFetch(positionBuckets, addLoader)
                    }
                } else {
                    showPositionBoard(positionBuckets, userBucket, isApiUpdate)
                }
            } else {
                if (addLoader) {
                    fetchUserBoard(positionBuckets, addLoader)
                } else {
                    postUserBoardFetch(positionBuckets, addLoader)
                }
            }
        }
    }

    /**
     * For the first page it rebuilds the list: clear, place the user's row at index 0, append the
     * page, then render. For later pages it fixes the user's row and appends the page in place of
     * the loader item.
     */
    override fun showPositionBoard(positionBuckets: List<PositionBucket>?, userBucket: PositionBucket?, isApiUpdate: Boolean) {

        // Cumulative boards keep the user's row at index 1 rather than index 0.
        val collapsePosition = if (contestItem != null && contestItem!!.cumulativeLeaderBoard) 1 else 0
        if (this.userPosition == 0) {
            if (userBucket != null && userBucket.myUserTeams != null) {
                val userTeams = userBucket.myUserTeams!!
                // A user with several teams gets the expandable row type. Its expansion flag is
                // copied from the row currently at collapsePosition when keepExpanded is set;
                // otherwise the row starts expanded.
                if (userTeams.size > 1) {
                    userBucket.leaderBoardType = LeaderboardItemType.MULTIPLE_LEADERBOARD
                    if (keepExpanded) {
                        userBucket.expanded = this.positionBuckets!![collapsePosition].expanded
                    } else {
                        userBucket.expanded = true
                    }
                }
            }

            this.positionBuckets?.clear()
            if (userBucket != null) {
                this.positionBuckets?.add(0, userBucket)
            }
            if (positionBuckets != null) {
                this.positionBuckets?.addAll(positionBuckets)
            }

            renderBuckets(this.positionBuckets, keepExpanded)
            // Template, closed and keep-expanded boards stop here, so no live listener is started
            // for them.
            if (contestItem != null && (contestItem!!.templateContest || contestState === ContestStatus2.CLOSED || keepExpanded)) {
                return
            }
            // Bundles the contest, its state, the host's maxTeams and the user and celebrity ids
            // for loadBoard. It is started only while isListening is false.
            val leaderFireBaseDto = LeaderFireBaseDto(
                    contestItem,
                    this.contestState,
                    host!!.maxTeams,
                    userUniqueId,
                    leaderBoardDto?.mCelebUserId,
                    leaderBoardDto?.challengerType)
            if (!isListening) {
                loadBoard(leaderFireBaseDto)
            }
        } else {
            // Applied only when the list already has rows, since replaceOrInsertBucket reads the
            // row at collapsePosition.
            if (userBucket != null && this.positionBuckets != null && this.positionBuckets!!.isNotEmpty()) {
                replaceOrInsertBucket(userBucket, collapsePosition)
            }

            if (positionBuckets != null) {
                // The last item is the loader; it is re-appended only when a full page arrived
                val loaderBucket = this.positionBuckets!![this.positionBuckets!!.size - 1]
                this.positionBuckets?.removeAt(this.positionBuckets!!.size - 1)
                this.positionBuckets?.addAll(positionBuckets)
                // Example: with maxTeams 50, a page of 50 rows re-appends the loader for the next
                // page, while a page of 20 rows ends the list.
                if (positionBuckets.size >= host!!.maxTeams) {

                    this.positionBuckets?.add(loaderBucket)
                }

            }
            // The whole list is refreshed because rows were inserted, removed and appended at
            // several positions.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * If the row at collapsePosition already belongs to the current user it is replaced; otherwise
     * the new row is inserted there and the rows below shift down by one.
     */
    private fun replaceOrInsertBucket(userBucket: PositionBucket?, collapsePosition: Int) {
        if (userUniqueId.equals(positionBuckets?.get(collapsePosition)?.userId, ignoreCase = true)) {
            positionBuckets?.set(collapsePosition, userBucket!!)
        } else {
            positionBuckets?.add(collapsePosition, userBucket!!)
        }
    }

    private fun postCelebrityFetch(leaderBoardRx: LeaderBoardRx) {
        // Random delay of up to a second before the request
        val pollInterval = Random().nextInt(1000) + 1
        Handler().postDelayed({ showCelebrityBoard(leaderBoardRx) }, pollInterval.toLong())
    }

    private fun postUserBoardFetch(positionBuckets: List<PositionBucket>?, addLoader: Boolean) {
        // Random delay of up to a second before the request
        val pollInterval = Random().nextInt(1000) + 1
        Handler().postDelayed({ fetchUserBoard(positionBuckets, addLoader) }, pollInterval.toLong())
    }

    /**
     * Shows the loading indicator only for loader-style fetches. Any result is handed to
     * handleUserBoardResponse on the main thread.
     */
    internal fun fetchUserBoard(positionBuckets: List<PositionBucket>?, addLoader: Boolean) {
        if (addLoader) {
            showLoadingIndicator()
        }
        val dataManager = DataManager.getInstance()
        val requestBody = AppUtils2.buildAuthParams(LanriBexApplication.appContext)
        val contestKey = leaderBoardDto?.contestKey
        val rxCall = dataManager.getUserBoardDataApiRx(requestBody, contestKey, userUniqueId)
        disposables?.add(rxCall.map { response ->
            if (response.code() == 200) {
                buildUserBoardRx(response.body() as UserBoardData?, positionBuckets)
            } else if (response.code() == 204) {
                // On 204 an empty PositionBucket still serves as the user's row, so it is placed
                // at the top of the rebuilt list.
                UserBoardRx(PositionBucket(), positionBuckets, response.code())
            } else {
                // Other codes carry no rows, and handleUserBoardResponse shows the error on the
                // first page.
                UserBoardRx(null, null, response.code())
            }
        }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleUserBoardResponse, this::handleUserBoardError))
    }

    /**
     * A first-page failure shows the error layout; a later-page failure removes the trailing
     * loader instead.
     */
    private fun handleLeaderBoardError(throwable: Throwable) {
        if (userPosition == 0) {
            showError(true)
        } else {
            removeLoaderItem()
        }
    }

    /**
     * Merchandise status is queried only for CLOSED contests.
     */
    private fun fetchMerchandiseIfClosed(merchItem: String?) {
        if (contestState === ContestStatus2.CLOSED && merchItem != null) {
            fetchMerchandiseStatus(merchItem)
        }
    }

    /**
     * "Later" prepends this contest's code to the stored showMerchandise string, so the string
     * accumulates codes. handleMerchandiseStatusResponse checks it with contains, which shows the
     * snackbar instead of this dialog.
     */
    private fun showMerchandiseWonDialog(merchItem: String, keyMap: String) {

        val dialog = AppUtils2.getInstance().showDialogWithLayout(activity, R.layout.merchant_user_won_dialog)
        dialog.setCancelable(true)

        val collectNowText = dialog.findViewById<TextView>(R.id.collect_now_text)
        val laterText = dialog.findViewById<TextView>(R.id.later_text)
        val wonText = dialog.findViewById<TextView>(R.id.won_text)
        val tshirtClaimText = dialog.findViewById<TextView>(R.id.tshirt_claim_text)

        wonText.text = context?.getString(R.string.you_won_t_shirt_text, merchItem)
        tshirtClaimText.text = context?.getString(R.string.t_shirt_claim_text, merchItem)
        laterText.setOnClickListener {
            // Remember the contest so the dialog is replaced by a snackbar next time
            AppPreferences.getInstance().putString(LanriBexApplication.appContext, "showMerchandise", contestItem?.contestCode!! + keyMap)
            dialog?.dismiss()
        }

        collectNowText.setOnClickListener {
            requestTempSession()
            dialog?.dismiss()
        }

        dialog.show()
    }
    /**
     * Both 200 and 204 cache the returned row as userBucket before the board is shown, so a later
     * OPEN-contest showBucketBoard reuses it.
     */
    private fun handleUserBoardResponse(userBoard: UserBoardRx) {
        if (userBoard.responseCode == 200 || userBoard.responseCode == 204) {
            this.userBucket = userBoard.userBoardPositionBucket
            showPositionBoard(userBoard.positionBucketList, userBoard.userBoardPositionBucket, false)
            if (userBucket != null && !TextUtils.isEmpty(userBucket!!.rewardMerchandise)) {
                fetchMerchandiseIfClosed(userBucket!!.rewardMerchandise!!)
            }
        } else {
            if (userPosition == 0) {
                showError(true)
            }
        }
    }

    /**
     * A null bundle leaves every field unchanged. When a bundle is given, the leaderBoardH2HDto
     * entry must be present, because the cast is to a non-null type. Contest state and outcome are
     * parsed from the dto's status strings.
     */
    fun parseArguments(bundle: Bundle?) {
        if (bundle != null) {
            leaderBoardDto = bundle.get("leaderBoardH2HDto") as LeaderBoardH2HDto
            contestItem = leaderBoardDto?.contestItem
            contestState = AppUtils.getContestStatus(leaderBoardDto?.match_status)
            winningState = AppUtils.parseContestResult(leaderBoardDto?.winning_status)
        }
    }

    /**
     * Must be called before showError, which writes to these lateinit views.
     */
    fun bindErrorViews(view: View) {
        internetErrorLayout = view.findViewById(R.id.internet_error_new_layout)
        networkErrorIcon = view.findViewById(R.id.network_error_icon)
        ohSnapText = view.findViewById(R.id.oh_snap_text)
        errorText = view.findViewById(R.id.error_text)
        retryButton = view.findViewById(R.id.retry_button)
    }

    /**
     * Fetches one page for the given status. Every response updates lastTimestamp from the
     * serverTime header before the code is checked. A non-200 response becomes an empty
     * LeaderBoardRx with page 0.
     */
    internal fun fetchLeaderBoard(page: Int, contestStatus2: ContestStatus2?, isApiUpdate: Boolean) {
        val dataManager = DataManager.getInstance()
        val requestBody = AppUtils2.buildAuthParams(LanriBexApplication.appContext)
        val contestKey = leaderBoardDto?.contestKey
        val rxCall = dataManager.getLeaderBoardDataApiRx(requestBody, contestKey, page, contestStatus2)
        disposables?.add(rxCall.map { response ->
            val serverTime = response.headers()["serverTime"]
            // A missing or non-numeric serverTime header throws inside map, so the result reaches
            // handleLeaderBoardError instead.
            lastTimestamp = java.lang.Long.valueOf(serverTime!!)
            if (response.code() == 200) {
                buildLeaderBoardRx(response, isApiUpdate, page)
            } else {
                LeaderBoardRx(null, null, response.code(), isApiUpdate, 0)
            }
        }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLeaderBoardResponse, this::handleLeaderBoardError))
    }



    /**
     * Pairs the returned status with the merchandise name, since the response carries only the
     * status. A null body gives a null status.
     */
    private class MerchandiseStatusMapper(private val merchName: String) : Function<Response<UserMerchandiseStatus>, UserMerchandiseStatus?> {

        @Throws(Exception::class)
        override fun apply(userMerchandiseStatus: Response<UserMerchandiseStatus>): UserMerchandiseStatus {
            return UserMerchandiseStatus(userMerchandiseStatus.body()?.status, merchName)
        }
    }

    /**
     * Queries the claim status of the named merchandise for this match and contest. Errors only
     * print a stack trace.
     */
    internal fun fetchMerchandiseStatus(merchName: String) {
        val dataManager = DataManager.getInstance()
        val requestBody = AppUtils2.buildAuthParams(LanriBexApplication.appContext)
        val matchId = contestItem?.match?.id
        val leaderBoardId = leaderBoardDto?.contestKey
        val rxCall = dataManager.getUserContestMerchnadiseStatus(requestBody, matchId, leaderBoardId, userUniqueId).map(MerchandiseStatusMapper(merchName))

        disposables?.add(rxCall
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMerchandiseStatusResponse, this::handledMerchandiseStatusError))
    }

    /**
     * CREATED shows the snackbar if this contest's code is already in the stored string; otherwise
     * it shows the won dialog. Any status other than CREATED or CANCELLED sends the host a one-row
     * list holding userBucket, plus the prize title. CANCELLED, or no cached userBucket, does
     * nothing.
     */
    private fun handleMerchandiseStatusResponse(userMerchandiseStatus: UserMerchandiseStatus?) {
        if (userMerchandiseStatus != null) {
            if ("CREATED" == userMerchandiseStatus.status) {
                val keyMap = AppPreferences.getInstance().getStringOrNull(LanriBexApplication.appContext, "showMerchandise")
                        ?: ""
                if (keyMap.contains(contestItem?.contestCode!!)) {
                    showClaimMerchandiseSnackbar()
                } else {
                    val merchItem = userMerchandiseStatus.merchName
                    showMerchandiseWonDialog(merchItem!!, keyMap)
                }
            } else if ("CREATED" != userMerchandiseStatus.status && "CANCELLED" != userMerchandiseStatus.status) {
                val myWinners = ArrayList<PositionBucket>()
                val bucket = userBucket ?: return
                myWinners.add(bucket)
                val host = host
                if (host != null) {
                    val leagueType = contestItem?.leagueType
                    host.onLeaderboardLoaded(myWinners, leagueType, AppUtils.getMerchandisePrizeTitle(contestItem?.contestDetails?.prizeValues))
                }
            }
        }
    }
}
