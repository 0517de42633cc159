/*
 * Shows a two-team head-to-head contest: the user's own team on the left and one opponent on the
 * right, with points, rewards, refund text and vertical movement of the two team rows.
 * onCreateView inflates the layout, reads the saved avatar URL and finds every view.
 * onActivityCreated then attaches to the hosting ContestLeaderboardActivity and calls
 * loadHeadToHead, which shows the shimmer and fetches the user board or the leaderboard. Buckets
 * arrive in renderBuckets, which passes the first one or two to bindBuckets; that fills each side
 * and, once the contest is no longer OPEN, calls animateRankChange. renderDto and onMatchLocked
 * repeat this work on later updates, and currentRankState keeps the last ordering between binds so
 * an unchanged ordering is not animated again.
 */
package com.lanribex.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.ContestLeaderboardActivity
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.LifecycleCallback
import com.lanribex.models.leaderBoardFirebase.LeaderFireBaseDto
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2.ContestOutcome
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.DebouncedClickListener2
import com.lanribex.utils.JoinFlags
import com.lanribex.utils.ToastUtils
import com.squareup.picasso.Picasso

/**
 * Receives clicks only from the retry button, which bindViews3 registers on it.
 */
class HeadToHeadFragment : LeaderBoardFragment3(), LifecycleCallback, View.OnClickListener {

    /**
     * Hold the animators from the last animateRankChange call; each call replaces both with new
     * 200 ms animators that start at once.
     */
    private var firstRankAnimator: ObjectAnimator? = null
    private var secondRankAnimator: ObjectAnimator? = null

    /**
     * Last ordering shown: 0 for a tie or no result yet, 1 for first team ahead, 2 for second team
     * ahead. It starts at 0, so a first result that is a tie never animates.
     */
    private var currentRankState = 0
    /**
     * Read once in onCreateView from AppPreferences; bindFirstUser loads it as the user's picture,
     * or uses generic_user when it has no text.
     */
    private var avatarUrl: String? = null

    /**
     * Hides the shimmer, the matchup and the error layout together, so nothing of this fragment
     * stays visible.
     */
    override fun onNoTeamsJoined() {
        contestH2hShimmer.visibility = View.GONE
        contestH2hView.visibility = View.GONE
        internetErrorLayout.visibility = View.GONE
    }

    override fun onDetach2() {}

    /**
     * The DTO's contents are not read here; only the fact that an update arrived matters.
     */
    override fun renderDto(leaderFireBaseDto: LeaderFireBaseDto) {
        // Any leaderboard update reloads the matchup from position 0
        fetchLeaderBoard(
            0,
            contestState, true
        )
    }

    /**
     * Swaps the shimmer for the matchup view even when buckets is null or empty. In that case
     * nothing is bound, and the views keep what they showed before.
     */
    override fun renderBuckets(buckets: List<PositionBucket>?, isRefresh: Boolean) {
        contestH2hShimmer.visibility = View.GONE
        contestH2hView.visibility = View.VISIBLE
        // Stored so that onMatchLocked can rebind later without a new fetch.
        positionBuckets = buckets as MutableList<PositionBucket>?

        if (positionBuckets != null && positionBuckets!!.size == 2) {
            bindBuckets(positionBuckets!![0], positionBuckets!![1])
        } else if (!positionBuckets.isNullOrEmpty()) {
            bindBuckets(positionBuckets!![0], null)
        }
    }

    override fun showLoadingIndicator() {
        contestH2hShimmer.visibility = View.VISIBLE
        contestH2hView.visibility = View.GONE
        internetErrorLayout.visibility = View.GONE
    }

    /**
     * Only hides the shimmer; the visibility of the matchup view is left as it is.
     */
    override fun showOpenContest() {
        contestH2hShimmer.visibility = View.GONE
    }

    override val rootView: View
        get() = contestH2hView

    /**
     * Marks the contest as joined and locked, then redraws with the new state so points and the
     * view-team labels switch away from their OPEN forms. Without a full pair of buckets, the
     * hosting activity is closed instead.
     */
    override fun onMatchLocked() {

        // User join the contest
        JoinFlags.contestJoined = true
        contestState = ContestStatus2.LOCKED

        if (positionBuckets != null && positionBuckets!!.size == 2) {
            bindBuckets(positionBuckets!![0], positionBuckets!![1])
        } else
            activity?.finish()
    }

    /**
     * Used for the first load and for retry. With no network it goes straight to the error layout
     * and fetches nothing.
     */
    private fun loadHeadToHead() {
        if (AppUtils2.isNetworkConnected(attachedContext)) {

            showLoadingIndicator()

            // Head to head template contests load the user board instead of the leaderboard
            if (contestItem?.templateContest == true && "HEAD_2_HEAD".equals(
                    contestItem?.templateType,
                    ignoreCase = true
                )
            ) {
                fetchUserBoard(null, false)
            } else {
                // Otherwise reload the leaderboard for the current position
                fetchLeaderBoard(
                    userPosition,
                    contestState!!, false
                )
            }
        } else {
            showError(false)
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        // Any id other than the retry button is ignored.
        when (v.id) {
            R.id.retry_button -> loadHeadToHead()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The hosting activity must be a ContestLeaderboardActivity, or this cast throws. The bind
        // methods and click listeners reach team previews and refund status through host.
        host = attachedContext as ContestLeaderboardActivity
        (attachedContext as ContestLeaderboardActivity).registerLeaderBoardFragment(this)
        // Loading starts only after host is set and the fragment is registered, so that later
        // binds and clicks can reach host.
        loadHeadToHead()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.common_leaderboard_h2h_fragment_layout, container, false)
        // Each new view starts with an empty list, so onMatchLocked sees no pair from an earlier
        // view until new buckets are rendered.
        positionBuckets = ArrayList()

        // Arguments are read before the avatar and the views.
        parseArguments(arguments)

        avatarUrl =
            AppPreferences.getInstance().getStringOrNull(attachedContext, "avatar")
        bindViews3(rootView)
        return rootView
    }


    /**
     * Template contests, and calls with no opponent, draw only the user's side. With both sides
     * present, the team with more points is selected and gets the up arrow, and a tie selects
     * neither. Example: 120 vs 95 passes true to bindFirstUser and false to bindSecondUser.
     */
    private fun bindBuckets(first: PositionBucket, second: PositionBucket?) {

        if (contestItem?.templateContest == true) {
            bindFirstUser(first, false)
        } else if (second == null) {
            bindFirstUser(first, false)
        } else {
            bindFirstUser(first, first.points > second.points)
            bindSecondUser(second, second.points > first.points)

            // Rank movement is animated only once the contest has left OPEN and the outcome is not
            // a refund.
            if (contestState != ContestStatus2.OPEN &&
                winningState != ContestOutcome.REFUND
            ) {
                animateRankChange(
                    first,
                    second,
                    firstUserGrowth!!,
                    secondUserGrowth!!,
                    myTeamLayout!!,
                    otherTeamLayout!!, 30f
                )
            }
        }
    }

    private fun bindFirstUser(bucket: PositionBucket?, isSelected: Boolean) {

        if (bucket == null) return

        // Label is the you text, followed by the shortened team name in parentheses when the
        // bucket has one.
        val sb = StringBuilder(getString(R.string.you_text_team))
        val teamName = bucket.userTeamName
        if (AppUtils.hasText(teamName)) {
            sb.append(" (")
            sb.append(AppUtils2.shortenTeamName(teamName))
            sb.append(")")
        }

        firstUserName!!.text = sb.toString()
        // The tag carries the bucket to the myTeamLayout click listener; until it is set, taps
        // there do nothing.
        firstViewTeam!!.tag = bucket
        if (AppUtils.hasText(avatarUrl)) {
            val creator = Picasso.get().load(avatarUrl).placeholder(R.drawable.generic_user)
            creator.into(headToHeadFirstUser)
        } else {
            headToHeadFirstUser!!.setImageResource(R.drawable.generic_user)
        }

        // Points show only in LIVE, CLOSED, PROGRESS and COMPLETED; in other states the points
        // view keeps its previous visibility.
        if (contestState == ContestStatus2.LIVE ||
            contestState == ContestStatus2.CLOSED || contestState == ContestStatus2.PROGRESS ||
            contestState == ContestStatus2.COMPLETED
        ) {
            firstUserPoints.visibility = View.VISIBLE
            firstUserPoints.text = bucket.points.toString()
        }

        // Only one reward is shown, chosen in this order: cash, then merchandise, then coins, then
        // gems. With none of them, the winner layout is left as it was. Example: cash 50 plus 100
        // coins shows only the cash amount.
        if (bucket!!.rewardCash != null && bucket!!.rewardCash!! > 0) {
            winnerLeftLayout.visibility = View.VISIBLE
            winnerCoinsIcon.visibility = View.GONE
            firstWinnerCoins.text = getString(R.string.rupee_amount_variable, bucket.rewardCash.toString())
        } else if (!TextUtils.isEmpty(bucket?.rewardMerchandise)) {
            winnerLeftLayout.visibility = View.VISIBLE
            winnerCoinsIcon.visibility = View.GONE
            firstWinnerCoins.text = bucket!!.rewardMerchandise
        } else if (bucket!!.rewardCoin > 0) {
            winnerLeftLayout.visibility = View.VISIBLE
            firstWinnerCoins.setText(AppUtils.formatAmount(bucket!!.rewardCoin))
            winnerCoinsIcon.visibility = View.VISIBLE
            winnerCoinsIcon.setImageResource(R.drawable.coin)
        } else if (bucket!!.rewardGems > 0) {
            winnerLeftLayout.visibility = View.VISIBLE
            firstWinnerCoins.text = "+" + bucket!!.rewardGems
            winnerCoinsIcon.visibility = View.VISIBLE
            winnerCoinsIcon.setImageResource(R.drawable.assets_icon_gem_small)
        }
        // For any non-zero refund, the refund text is set by the host activity, if one is
        // attached.
        if (bucket!!.refundCoin != 0L) {
            if (host != null) host!!.setRefundText(refundingStatusFirst!!, bucket!!.refundCoin)
        }
        // Both names and both pictures are made visible here, so the opponent's slot also shows
        // when only the user's bucket is bound.
        firstUserName.visibility = View.VISIBLE
        firstViewTeam.visibility = View.VISIBLE
        headToHeadFirstUser!!.visibility = View.VISIBLE
        secondUserName.visibility = View.VISIBLE
        headToHeadSecondUser.visibility = View.VISIBLE

        // Selected means this team leads: its arrow points up and the opponent's points down.
        // bindSecondUser sets the reverse when the opponent leads.
        if (isSelected) {
            firstUserGrowth!!.visibility = View.VISIBLE
            secondUserGrowth!!.visibility = View.VISIBLE
            firstUserGrowth!!.setImageResource(R.drawable.ic_assets_icon_rank_up)
            secondUserGrowth!!.setImageResource(R.drawable.ic_assets_icon_rank_down)
        }
        // A refund hides the points and both arrows, overriding what was set above.
        if (winningState == ContestOutcome.REFUND) {
            firstUserPoints.visibility = View.GONE
            firstUserGrowth!!.visibility = View.GONE
            secondUserGrowth!!.visibility = View.GONE
        }

        // While the contest is OPEN the link text offers view or edit; after that it offers view
        // only.
        if (contestState == ContestStatus2.OPEN) {
            firstViewTeam.text = getString(R.string.view_edit_team)
        } else {
            firstViewTeam.text = getString(R.string.view_team)
        }
    }

    /**
     * Fills the right side with the opponent. The reward checks below are separate ifs, so each
     * one that applies overwrites the text before it, in the order coins, cash, gems, merchandise.
     * Example: 100 coins and 20 gems leaves +20 showing.
     */
    private fun bindSecondUser(bucket: PositionBucket, isSelected: Boolean) {

        secondUserName.text = bucket.alias
        // Read by the otherTeamLayout click listener.
        secondViewTeam!!.tag = bucket
        if (TextUtils.isEmpty(bucket.profileImage)) {
            headToHeadSecondUser!!.setImageResource(R.drawable.generic_user)
        } else {
            val creator = Picasso.get().load(bucket.profileImage)
                .placeholder(R.drawable.generic_user)
            creator.into(headToHeadSecondUser)
        }

        if (contestState == ContestStatus2.LIVE || contestState == ContestStatus2.CLOSED ||
            contestState == ContestStatus2.PROGRESS || contestState == ContestStatus2.COMPLETED
        ) {
            secondUserPoints.visibility = View.VISIBLE
            secondUserPoints.text = bucket.points.toString()
        }
        if (bucket.rewardCoin > 0) {
            winnerRightLayout.visibility = View.VISIBLE
            secondWinnerCoins.text = "+" + AppUtils.formatAmount(bucket.rewardCoin)
        }
        if (bucket.rewardCash != null && bucket.rewardCash!! > 0) {
            winnerRightLayout.visibility = View.VISIBLE
            winnerCoinsOtherIcon.visibility = View.GONE
            secondWinnerCoins.text = getString(R.string.rupee_amount_variable, bucket.rewardCash.toString())
        }
        if (bucket.rewardGems > 0) {
            winnerRightLayout.visibility = View.VISIBLE
            secondWinnerCoins.text = "+" + bucket.rewardGems
            winnerCoinsOtherIcon.setImageResource(R.drawable.assets_icon_gem_small)
        }
        if (bucket.refundCoin != 0L) {
            if (host != null) host!!.setRefundText(refundingStatusSecond!!, bucket.refundCoin)
        }
        if (!TextUtils.isEmpty(bucket.rewardMerchandise)) {
            winnerRightLayout.visibility = View.VISIBLE
            winnerCoinsOtherIcon.visibility = View.GONE
            secondWinnerCoins.text = bucket.rewardMerchandise
        }

        if (isSelected) {
            firstUserGrowth!!.visibility = View.VISIBLE
            secondUserGrowth!!.visibility = View.VISIBLE
            firstUserGrowth!!.setImageResource(R.drawable.ic_assets_icon_rank_down)
            secondUserGrowth!!.setImageResource(R.drawable.ic_assets_icon_rank_up)
        }

        secondViewTeam!!.visibility = View.VISIBLE

        if (winningState == ContestOutcome.REFUND) {
            secondUserPoints.visibility = View.GONE
            firstUserGrowth!!.visibility = View.GONE
            secondUserGrowth!!.visibility = View.GONE
        }

        // The colour differs while OPEN, when the click listener shows a toast instead of opening
        // the team.
        if (contestState == ContestStatus2.OPEN) {
            secondViewTeam.setTextColor(ContextCompat.getColor(attachedContext!!, R.color.color_503b99fc))
        } else {
            secondViewTeam.setTextColor(ContextCompat.getColor(attachedContext!!, R.color.color_3b99fc))
        }
    }

    /**
     * Moves the two team rows vertically to show the new ordering, and shows the tied label for
     * final ties. x and y are the growth arrows, w1 and w2 are the rows, and value is the offset
     * in pixels.
     */
    private fun animateRankChange(
        first: PositionBucket?,
        second: PositionBucket?,
        x: View,
        y: View,
        w1: View,
        w2: View,
        value: Float
    ) {
        if (first == null || second == null) return

        // 0 means a tie, which also hides both arrows; 1 means the first team is ahead and 2 the
        // second.
        val newRank = when {
            first.points == second.points -> {
                x.visibility = View.GONE
                y.visibility = View.GONE

                // Celebrity leagues don't show the tied label
                if (!"CELEBRITYLEAGUE".equals(contestItem?.leagueType, ignoreCase = true)) {
                    // The tied text appears only once results are final, in CLOSED or COMPLETED.
                    if (contestState == ContestStatus2.CLOSED || contestState == ContestStatus2.COMPLETED) {
                        head_to_head_vs.text = getString(R.string.tied)
                    }
                }
                0
            }
            first.points > second.points -> 1 // First wins
            else -> 2 // Second wins
        }

        // If the ordering is the same as last time, there is no animation and the rows keep their
        // offsets.
        if (newRank == currentRankState) return

        // The targets are absolute TRANSLATION_Y values, not deltas. firstRank starts as value, so
        // a branch that only sets secondRank leaves the first row moving down by value.
        var firstRank = value
        var secondRank = 0f

        // With value 30: from 0 to 1, first goes to -30 and second to +30, so the first row moves
        // up and the second down. From 0 to 2, and from 1 to 2, first goes to +30 and second to
        // -30. From 2 to 1, first goes to -30 and second to +30. Any change to a tie sends both
        // rows back to 0.
        when (currentRankState) {
            0 -> {

                when (newRank) {
                    1 -> {
                        secondRank = value
                        firstRank = -1 * value
                    }
                    else -> {
                        secondRank = -1 * value
                    }
                }
            }
            1 -> {
                if (newRank != 0)
                    secondRank = -1 * value
                else
                    firstRank = 0f
            }
            2 -> {
                if (newRank == 1) {
                    secondRank = value
                    firstRank = -1 * value
                } else
                    firstRank = 0f
            }
            else -> firstRank = 0f
        }

        // Closed contests hide the arrows, though the rows still move.
        if (contestState == ContestStatus2.CLOSED) {
            x.visibility = View.GONE
            y.visibility = View.GONE
        }

        // Recorded before the animations start, so the next call compares against this ordering.
        currentRankState = newRank
        // Given a single value, ObjectAnimator animates from the view's current translation to the
        // target, so a move that was cut short continues from where it stopped.
        firstRankAnimator = ObjectAnimator.ofFloat(w1, View.TRANSLATION_Y, firstRank).apply {
            duration = 200
            start()
        }

        secondRankAnimator = ObjectAnimator.ofFloat(w2, View.TRANSLATION_Y, secondRank).apply {
            duration = 200
            start()
        }
    }

    /**
     * Fills every lateinit view field. This must run before any bind method, since those read the
     * fields without checks.
     */
    private fun bindViews3(v: View) {

        contestH2hShimmer = v.findViewById(R.id.contest_h2h_shimmer)
        contestH2hView = v.findViewById(R.id.contest_h2h)

        myTeamLayout = v.findViewById(R.id.myteam_RL)
        otherTeamLayout = v.findViewById(R.id.other_headtohead_RL)

        head_to_head_vs = v.findViewById(R.id.headtohead_vs)
        firstWinnerCoins = v.findViewById(R.id.winnerCoins)

        firstUserName = v.findViewById(R.id.first_user_name_TV)
        firstUserPoints = v.findViewById(R.id.first_user_points_TV)
        firstViewTeam = v.findViewById(R.id.first_user_view_TV)
        refundingStatusFirst = v.findViewById(R.id.refunding_status_first)
        refundingStatusSecond = v.findViewById(R.id.refunding_status_second)
        secondUserName = v.findViewById(R.id.other_user_name_TV)
        secondWinnerCoins = v.findViewById(R.id.winnerotherCoins)
        secondViewTeam = v.findViewById(R.id.other_user_view_TV)
        secondUserPoints = v.findViewById(R.id.other_user_points_TV)
        headToHeadFirstUser = v.findViewById(R.id.headtohead_first_user)
        headToHeadSecondUser = v.findViewById(R.id.headtohead_other_user)
        firstUserGrowth = v.findViewById(R.id.headtohead_image_rank)
        secondUserGrowth = v.findViewById(R.id.headtohead_image_rank_other)
        winnerLeftLayout = v.findViewById(R.id.winner_left_headtohead)
        winnerRightLayout = v.findViewById(R.id.winner_right_headtohead)
        winnerCoinsIcon = v.findViewById(R.id.winnerCoinesIM)
        winnerCoinsOtherIcon = v.findViewById(R.id.winnerCoinsOtherIM)

        // bindErrorViews is called after this fragment's own views are found. retryButton is used right
        // after it, so it must be set by then.
        bindErrorViews(v)
        retryButton.setOnClickListener(this)

        // VIEW MY TEAM OR EDIT MY TEAM
        myTeamLayout.setOnClickListener(object : DebouncedClickListener2() {
            override fun onDebouncedClick(v: View) {
                // A bucket is present only after bindFirstUser has run; before that, the tap is
                // ignored.
                val bucket = firstViewTeam!!.tag as PositionBucket?
                if (bucket != null) {
                    Analytics.sendCategoryEvent(
                        LanriBexApplication.getAppContext(), "Screen View", Analytics.Category.SCREEN, "My Team Detail", "Opens his team detail view"
                    )
                    host?.onPositionBucketClicked(bucket, false, false)
                }
            }
        })

        // VIEW OTHER TEAMS
        otherTeamLayout.setOnClickListener(object : DebouncedClickListener2() {
            override fun onDebouncedClick(v: View) {
                val bucket = secondViewTeam!!.tag as PositionBucket?
                if (bucket != null) {
                    // While the contest is OPEN, other teams cannot be opened; the user gets a
                    // toast instead.
                    if (contestState == ContestStatus2.OPEN) {
                        ToastUtils.showLongToast(
                            attachedContext, getString(R.string.can_see_others_team_text)
                        )
                    } else {
                        Analytics.sendCategoryEvent(
                            LanriBexApplication.getAppContext(), "Screen View", Analytics.Category.SCREEN, "Other Team Detail", "View teams created by other users"
                        )
                        host?.onPositionBucketClicked(bucket, false, false)
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These fields are assigned in bindViews3 during onCreateView; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contestH2hShimmer: View
    lateinit var contestH2hView: View
    lateinit var myTeamLayout: RelativeLayout
    lateinit var otherTeamLayout: RelativeLayout
    lateinit var head_to_head_vs: TextView
    lateinit var firstWinnerCoins: TextView
    lateinit var firstUserName: TextView
    lateinit var firstUserPoints: TextView
    lateinit var firstViewTeam: TextView
    lateinit var refundingStatusSecond: TextView
    lateinit var refundingStatusFirst: TextView
    lateinit var secondUserName: TextView
    lateinit var secondWinnerCoins: TextView
    lateinit var secondViewTeam: TextView
    lateinit var secondUserPoints: TextView
    lateinit var headToHeadFirstUser: ImageView
    lateinit var headToHeadSecondUser: ImageView
    lateinit var firstUserGrowth: ImageView
    lateinit var secondUserGrowth: ImageView
    lateinit var winnerLeftLayout: LinearLayout
    lateinit var winnerRightLayout: LinearLayout
    lateinit var winnerCoinsIcon: ImageView
    lateinit var winnerCoinsOtherIcon: ImageView
}
