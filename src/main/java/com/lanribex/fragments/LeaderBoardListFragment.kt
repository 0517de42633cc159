/*
 * Draws one contest's leaderboard on top of the paging, loading and contest fields held in
 * LeaderBoardFragment3. onCreateView binds the views and reads the arguments. onActivityCreated
 * makes the ContestLeaderboardActivity the host and loads the current position. renderBuckets
 * draws the shared bucket list, adding a loader row and a one-time scroll listener when the
 * contest has more teams than one page. Scrolling to the end fetches the next page, and
 * onMatchLocked switches contestState to LOCKED and reloads.
 */
package com.lanribex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanribex.R
import com.lanribex.activities.ContestLeaderboardActivity
import com.lanribex.adapter.LeaderBoardAdapter
import com.lanribex.callbacks.LifecycleCallback
import com.lanribex.callbacks2.EndlessScrollListener
import com.lanribex.models.leaderBoardFirebase.LeaderFireBaseDto
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardDto
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.LeaderboardItemType

/**
 * The ranked teams of a contest (leaderboard tab 0 of every contest that is not head to head):
 * pages of the leaderboard with the user's own teams on top, kept live by LeaderBoardFragment2.
 */
class LeaderBoardListFragment : LeaderBoardFragment3(), LifecycleCallback, View.OnClickListener {

    /**
     * Set in onCreateView; reading rootView before then throws, as the property is lateinit.
     */
    private lateinit var listLayout: View
    private lateinit var shimmerLayout: View
    /**
     * Created on the first render that needs paging and then kept, so later renders do not stack
     * listeners on the list.
     */
    private var scrollListener: EndlessScrollListener? = null

    override val rootView: View?
        get() = listLayout

    override fun showOpenContest() {
        shimmerLayout.visibility = View.GONE
    }

    override fun showLoadingIndicator() {
        shimmerLayout.visibility = View.VISIBLE
        // The list and the error layout are hidden, so only the shimmer shows while a page loads.
        recyclerView?.visibility = View.GONE
        internetErrorLayout.visibility = View.GONE
    }

    override fun renderDto(leaderFireBaseDto: LeaderFireBaseDto) {
        // The received dto is not read. The fetch restarts from position 0 with true as its last
        // argument, where scroll, lock and retry loads pass false.
        fetchLeaderBoard(0, contestState, true)
    }

    /**
     * Contests with more teams than one page get a trailing loader row, and the next page is asked
     * for when the list scrolls to it.
     */
    override fun renderBuckets(buckets: List<PositionBucket>?, addLoader: Boolean) {
        shimmerLayout.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        // The page size is the host's maxTeams, or 50 before a host is set. E.g. 120 teams with a
        // page of 50 add a loader row, and exactly 50 add none.
        val pageSize = host?.maxTeams ?: 50
        val teamCount = contestItem?.teamCount ?: 0L
        if (teamCount > pageSize) {
            positionBuckets?.add(PositionBucket(LeaderboardItemType.LOADER))
            if (scrollListener == null) {
                // Needs the LinearLayoutManager set in onCreateView; the cast fails for any other
                // layout manager.
                scrollListener = object : EndlessScrollListener(recyclerView?.layoutManager as LinearLayoutManager, 0) {
                    override fun onLoadMore(currentPage: Int) {
                        // The page number becomes userPosition, so a later retry or lock reload
                        // asks for the same page.
                        userPosition = currentPage
                        fetchLeaderBoard(userPosition, contestState, false)
                    }

                    override fun onFirstVisibleItemChanged(firstVisibleItemPosition: Int) {}

                    override fun onLastVisibleItemChanged(lastVisibleItemPosition: Int) {}
                }
                recyclerView?.addOnScrollListener(scrollListener!!)
            }
        }
        // currentUserTeamCount comes from the dto already held in this.leaderBoardDto, not from
        // the one built here.
        val leaderBoardDto = LeaderBoardDto(
            positionBuckets, contestState, winningState, contestItem?.leagueType,
            contestItem?.contestCode, userUniqueId, contestItem?.cumulativeLeaderBoard,
            contestItem?.teamCount, contestItem?.contestDetails?.totalWinners,
            contestItem?.fileAvailable, contestItem?.distributionCriteriaList,
            this.leaderBoardDto?.currentUserTeamCount, contestItem?.cumulativeDetails, 0, userRank,
            contestItem?.match
        )
        // A new adapter is built over the shared bucket list on every render; attachedContext must
        // be set, or !! throws.
        adapter = LeaderBoardAdapter(attachedContext!!, leaderBoardDto, host)
        recyclerView?.adapter = adapter
    }

    override fun onNoTeamsJoined() {
        showOpenContest()
    }

    override fun onDetach2() {}

    override fun onMatchLocked() {
        // The state changes first because loadLeaderBoard passes contestState to the fetch.
        contestState = ContestStatus2.LOCKED
        loadLeaderBoard()
    }

    private fun loadLeaderBoard() {
        // When offline, showError(false) is called and no fetch is made; the retry button comes
        // back here.
        if (AppUtils2.isNetworkConnected(attachedContext)) {
            showLoadingIndicator()
            fetchLeaderBoard(userPosition, contestState, false)
        } else {
            showError(false)
        }
    }

    override fun onClick(v: View) {
        // Clicks from any other view are ignored.
        if (v.id == R.id.retry_button) {
            loadLeaderBoard()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        listLayout = inflater.inflate(R.layout.leaderboard_list_fragment_layout, container, false)
        // Fresh bucket lists are made on each view creation, before any page can be added to them.
        positionBuckets = ArrayList()
        celebBuckets = ArrayList()
        parseArguments(arguments)
        recyclerView = listLayout.findViewById(R.id.leaderboard_list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        shimmerLayout = listLayout.findViewById(R.id.shimmer_view_container)
        bindErrorViews(listLayout)
        retryButton.setOnClickListener(this)
        return listLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host is the contest screen; the first page loads once it is set.
        host = attachedContext as ContestLeaderboardActivity
        (attachedContext as ContestLeaderboardActivity).registerLeaderBoardFragment(this)
        loadLeaderBoard()
    }
}
