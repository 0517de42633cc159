/*
 * Shows a cumulative contest leaderboard in a RecyclerView, switching among a shimmer placeholder,
 * the list, a network error layout and a create-team prompt. onCreateView reads the arguments and
 * binds views, onActivityCreated registers with the host activity and sets the layout manager, and
 * onUtilResult stores the contest status and, while no buckets are loaded, runs
 * checkCreateTeamState. That check either shows the create-team prompt over a single header row or
 * starts loading leaderboard data; renderBuckets then adds header and loader rows, builds or
 * refreshes the adapter and, above 50 teams, attaches an endless scroll listener that loads
 * further pages.
 */
package com.lanribex.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanribex.R
import com.lanribex.activities.ContestLeaderboardActivity
import com.lanribex.activities.LeaderBoardActivityKt
import com.lanribex.adapter.LeaderBoardAdapter
import com.lanribex.callbacks.ClickCallback
import com.lanribex.callbacks.UtilCallback
import com.lanribex.callbacks2.EndlessScrollListener
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardDto
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.utils.LeaderboardItemType
import com.lanribex.utils.AppUtils2 as Utils
import com.facebook.shimmer.ShimmerFrameLayout
import com.lanribex.utils.ContestStatus2

class CumulativeLeaderBoardFragment : LeaderBoardFragment(), ClickCallback,
    View.OnClickListener, UtilCallback {

    /**
     * Shown once the list is scrolled past row 10; clicking it expands the app bar and scrolls
     * back to the first row.
     */
    var moveToTop: LinearLayout? = null
    private var shimmerContainer: com.facebook.shimmer.ShimmerFrameLayout? = null
    private var joinContestCreateTeamLayout: RelativeLayout? = null
    private var createTeamLayout: LinearLayout? = null
    private var createTeamText: TextViewAvenirNextMedium? = null
    private var viewGap: View? = null
    private var strikeThroughText: TextViewAvenirNextMedium? = null
    private var joinTeamCount: TextViewAvenirNextBold? = null
    private var coinsIcon: ImageView? = null
    /**
     * Created in renderBuckets only when the contest has more than 50 teams, and kept afterwards
     * so it is added to the list just once.
     */
    private var scrollListener: EndlessScrollListener? = null


    /**
     * With no connection this calls showNetworkError with isApiError false and loads nothing. With
     * one, it shows the shimmer, hides the list, top button and error layout, and requests the
     * page at savedPosition for the current contest status.
     */
    private fun notifyPrizeInfo() {
        if (Utils.isNetworkConnected(hostContext)) {
            shimmerContainer?.visibility = View.VISIBLE
            moveToTop?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
            internet_error_new_layout.visibility = View.GONE
            loadCumulativeLeaderBoard(savedPosition, contestStatus)
        } else {
            showNetworkError(isApiError = false)
        }
    }

    /**
     * The filler text takes the minimum players per team from the player rules, falling back to 3
     * when no rules are returned.
     */
    private fun createMissedContestBucket() {
        joinContestCreateTeamLayout?.visibility = View.VISIBLE
        val playerRules = Utils.getPlayerRules()
        if (playerRules != null) {
            createTeamText?.text = String.format(getString(R.string.create_new_team_filler_text), playerRules.minPlayerPerTeam)
        } else {
            createTeamText?.text = String.format(getString(R.string.create_new_team_filler_text), 3)
        }
        // Only a CELEBRITYLEAGUE contest, matched without regard to case, shows the fee row: the
        // required currency count, the coin icon and, when host.discount is above 0, the entryFee
        // struck through; with no discount the struck-through text is hidden.
        if (contestItem != null) {
            val leagueType = contestItem?.leagueType
            if ("CELEBRITYLEAGUE".equals(leagueType, ignoreCase = true)) {
                viewGap?.visibility = View.VISIBLE
                strikeThroughText?.visibility = View.VISIBLE
                joinTeamCount?.visibility = View.VISIBLE
                coinsIcon?.visibility = View.VISIBLE
                joinTeamCount?.text = host?.teamRequiredCurrency.toString()
                if (host?.discount!! > 0) {
                    strikeThroughText?.visibility = View.VISIBLE
                    strikeThroughText?.text = host?.entryFee.toString()
                    strikeThroughText?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

                } else
                    strikeThroughText?.visibility = View.GONE

            }
        }
    }

    /**
     * A user with zero teams in an OPEN contest gets the create-team prompt over a list holding
     * only the CUMULATIVE_HEADER row. Every other case, including a null team count or a status
     * other than OPEN, goes on to notifyPrizeInfo.
     */
    private fun checkCreateTeamState() {
        if (leaderBoardDto?.currentUserTeamCount == 0) {
            if (contestStatus == ContestStatus2.OPEN) {
                recyclerView?.visibility = View.VISIBLE
                createMissedContestBucket()
                val missedContestBucket = ArrayList<PositionBucket>()
                missedContestBucket.add(PositionBucket(LeaderboardItemType.CUMULATIVE_HEADER))
                // applyBuckets installs an adapter over just this header row, so the list shows
                // the header and nothing else.
                applyBuckets(missedContestBucket)
            } else {
                notifyPrizeInfo()
            }
        } else {
            notifyPrizeInfo()
        }
    }

    /**
     * Hides every state view so nothing shows until a later call picks one to display.
     */
    private fun hideAllViews() {
        moveToTop?.visibility = View.GONE
        shimmerContainer?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        internet_error_new_layout.visibility = View.GONE
        joinContestCreateTeamLayout?.visibility = View.GONE
    }

    private fun initScrollListener() {
        // Each onLoadMore stores the requested page in savedPosition, so a retry that reaches
        // notifyPrizeInfo reloads that same page.
        scrollListener = object : EndlessScrollListener(layoutManager, 0) {
            override fun onLoadMore(currentPage: Int) {
                savedPosition = currentPage
                loadCumulativeLeaderBoard(savedPosition, contestStatus)
            }

            override fun onFirstVisibleItemChanged(firstVisibleItemPosition: Int) {
                // The top button appears once the first visible row is past 10: a first visible
                // position of 10 keeps it hidden, 11 shows it.
                if (firstVisibleItemPosition > 10) {
                    moveToTop?.visibility = View.VISIBLE
                } else {
                    moveToTop?.visibility = View.GONE
                }
            }

            override fun onLastVisibleItemChanged(lastVisibleItemPosition: Int) {
                // totalParticipants follows the last visible row position as the user scrolls, so
                // it can go down as well as up.
                totalParticipants = lastVisibleItemPosition
            }
        }
    }

    /**
     * Looks up the cumulative-only views in the inflated layout; an id not found in the layout
     * leaves its field null instead of throwing.
     */
    private fun bindViews4(view: View) {
        recyclerView = view.findViewById(R.id.cumulative_leaderboard_list)
        moveToTop = view.findViewById(R.id.move_to_top)
        shimmerContainer = view.findViewById(R.id.shimmer_view_container) as ShimmerFrameLayout?
        joinContestCreateTeamLayout =
            view.findViewById(R.id.join_contest_create_team_layout) as RelativeLayout?
        createTeamLayout = view.findViewById(R.id.create_team_layout) as LinearLayout?
        createTeamText = view.findViewById(R.id.create_team_layout_text) as TextViewAvenirNextMedium?
        viewGap = view.findViewById(R.id.view_gap)
        strikeThroughText =
            view.findViewById(R.id.strike_through_text) as TextViewAvenirNextMedium?
        joinTeamCount = view.findViewById(R.id.join_team_count) as TextViewAvenirNextBold?
        coinsIcon = view.findViewById(R.id.coinsIcon) as ImageView?

    }

    /**
     * Builds a fresh LeaderBoardDto from the buckets and the current contest, status and user,
     * carrying over only currentUserTeamCount from the existing leaderBoardDto. The local value
     * shadows the property, which is why the existing one is reached through the qualified this.
     */
    private fun applyBuckets(buckets: MutableList<PositionBucket>?) {
        val leaderBoardDto = LeaderBoardDto(
            buckets, contestStatus, winningStatus, contestItem?.leagueType,
            contestItem?.contestCode, userId, contestItem?.cumulativeLeaderBoard,
            contestItem?.teamCount, contestItem?.contestDetails?.totalWinners,
            contestItem?.fileAvailable, contestItem?.distributionCriteriaList,
            this@CumulativeLeaderBoardFragment.leaderBoardDto?.currentUserTeamCount,
            contestItem?.cumulativeDetails, 1, -1, contestItem?.match
        )
        // Without a host context no adapter is created and the list keeps whatever adapter it had.
        if (hostContext != null) {
            val leaderBoardAdapter =
                LeaderBoardAdapter(hostContext!!, leaderBoardDto, host)
            adapter = leaderBoardAdapter
            recyclerView?.adapter = adapter
        }
    }

    /**
     * Only hides the shimmer; the list and the other views keep their visibility.
     */
    override fun resetContent() {
        shimmerContainer?.visibility = View.GONE
    }

    /**
     * The host activity must be a LeaderBoardActivityKt (a ContestLeaderboardActivity), or
     * these casts throw. The layout manager is set here, after the views are bound in
     * onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (hostContext as ContestLeaderboardActivity).registerCumulativeFragment(this)
        (hostContext as LeaderBoardActivityKt).setCumulativeFragment(this)
        host = hostContext as ContestLeaderboardActivity
        // initScrollListener builds the endless listener from this layout manager.
        layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        hideAllViews()
        moveToTop?.setOnClickListener(this)
        createTeamLayout?.setOnClickListener(this)
    }

    /**
     * Shared handler for the create-team layout, the top button and retry_button; retry repeats
     * the whole team-state check rather than only reloading.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.create_team_layout -> {
                host?.onContestSelected(contestItem)
            }
            R.id.move_to_top -> {
                host?.expandAppBar()
                recyclerView?.scrollToPosition(0)
            }
            R.id.retry_button -> {
                checkCreateTeamState()
            }
        }
    }

    /**
     * readArguments must run before the views are bound. bindViews must run before bindViews4 and
     * before retry_button is used.
     */
    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.cumulative_fragment_layout, parent, false)
        // Starting with an empty bucket list makes onUtilResult run checkCreateTeamState for as
        // long as it stays empty.
        positionBuckets = ArrayList()
        readArguments(arguments)
        bindViews(view)
        bindViews4(view)
        retry_button.setOnClickListener(this)


        return view
    }

    /**
     * isClearAndAppend true only tells the existing adapter that its data changed; false hides the
     * shimmer, shows the list and builds a new adapter from buckets. The header and loader rows
     * are added to buckets in both cases.
     */
    override fun renderBuckets(
        buckets: MutableList<PositionBucket>?,
        isClearAndAppend: Boolean
    ) {
        // Cumulative contests get a CUMULATIVE_HEADER at index 0, ahead of the position rows.
        if (contestItem != null && contestItem!!.cumulativeLeaderBoard) {
            buckets?.apply {
                add(0, PositionBucket(LeaderboardItemType.CUMULATIVE_HEADER))
            }
        }
        val teamCount = contestItem!!.teamCount
        // A contest with more than 50 teams gets a trailing LOADER row: 51 teams adds it, 50 does
        // not. contestItem must be non-null here.
        if (teamCount > 50) {
            buckets?.add(PositionBucket(LeaderboardItemType.LOADER))
        }
        if (isClearAndAppend) {
            adapter?.notifyDataSetChanged()
        } else {
            resetContent()
            recyclerView?.visibility = View.VISIBLE
            applyBuckets(buckets)
        }
        // setAfterCollapsingVisible receives true only when rankTeamPoints is true; a null dto or
        // value gives false.
        host?.setAfterCollapsingVisible(leaderBoardDto?.rankTeamPoints == true)
        host?.restrictAppBarScroll()
        if (teamCount > 50) {
            // The null check keeps a single scroll listener attached across repeated renders.
            if (scrollListener == null) {
                initScrollListener()
                recyclerView?.addOnScrollListener(scrollListener!!)
            }

        }
    }


    /**
     * Hides every state view, including the create-team prompt, so nothing stays visible.
     */
    override fun onClick2() {
        joinContestCreateTeamLayout?.visibility = View.GONE
        shimmerContainer?.visibility = View.GONE
        internet_error_new_layout.visibility = View.GONE
        moveToTop?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
    }

    override fun onUtilResult(matchStatus: ContestStatus2) {
        // The team-state check runs only while no buckets are loaded, with the new status.
        contestStatus = matchStatus
        if (positionBuckets == null || positionBuckets!!.isEmpty()) checkCreateTeamState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
