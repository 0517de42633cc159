/*
 * Renders a contest leaderboard in a RecyclerView from a single LeaderBoardDto. Each entry of
 * positionBucketList becomes one row, and that entry's leaderBoardType picks one of five layouts:
 * player row, winners header, multiple-teams row, cumulative header or progress loader. The
 * secondary constructor copies match status, winning outcome, user id, league type and celebrity
 * rank out of the DTO into fields that every bind method reads; afterwards only match status can
 * change, through updateMatchStatus. Binding branches mostly on matchStatus and on the DTO's
 * selectedTab, and user actions are forwarded to the ContestDetailsView listener.
 */
package com.lanribex.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.R
import com.lanribex.activities.CumulativeItemDetailsActivity
import com.lanribex.callbacks.ContestDetailsView
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.contestKt.CumulativeDetailItem
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardDto
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.models.userBoardLeaderBoardKt.PowerUps
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.AppUtils2.ContestOutcome
import com.lanribex.utils.ContestStatus2
import com.lanribex.utils.DebouncedClickListener2
import com.lanribex.utils.LeaderboardItemType
import com.lanribex.utils.ToastUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

/**
 * The no-argument primary constructor leaves leaderBoardDto null, and getItemCount and the bind
 * methods dereference it with !!. A DTO must therefore be supplied through the secondary
 * constructor before the adapter is attached.
 */
class LeaderBoardAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returned by getItemViewType for a null or unrecognised leaderBoardType. onCreateViewHolder
     * has no explicit branch for it, so it falls through to the progress loader layout.
     */
    private var defaultViewType = 0
    private val headerViewType = 1
    private val leaderBoardViewType = 2
    private val multipleTeamsViewType = 3
    private val cumulativeHeaderViewType = 4
    /**
     * Null unless the secondary constructor ran. bindPlayerRow, bindMultipleTeamsRow,
     * bindPowerUps, bindRowColors and bindCashReward all dereference it with !!.
     */
    var context: Context? = null
        private set
    /**
     * All public properties here have private setters, so only the secondary constructor and
     * updateMatchStatus ever assign them.
     */
    var leaderBoardDto: LeaderBoardDto? = null
        private set
    var matchStatus: ContestStatus2? = null
        private set
    /**
     * REFUND hides medals and rank images and shows the double-sign placeholder; WINNING selects
     * the winner-declared text in the winners header.
     */
    private var winningStatus: ContestOutcome? = null
    var userId: String? = null
        private set
    var leagueType: String? = null
        private set
    /**
     * Compared against each bucket's rank in bindRankChange for celebrity leagues; a value of -1
     * hides the rank layout for those rows.
     */
    private var celebRank = 0
    var listener: ContestDetailsView? = null
        private set

    /**
     * Snapshots status, outcome, user id, league type and celebrity rank from the DTO once. Later
     * changes to the DTO's own fields are not seen by the bind methods, with match status as the
     * only exception because updateMatchStatus writes both places.
     */
    constructor(
        mContext: Context, leaderBoardDto: LeaderBoardDto, listener: ContestDetailsView?
    ) : this() {
        context = mContext
        this.leaderBoardDto = leaderBoardDto
        matchStatus = leaderBoardDto.match_status
        winningStatus = leaderBoardDto.winning_status
        userId = leaderBoardDto.mUserId
        leagueType = leaderBoardDto.leagueType
        celebRank = leaderBoardDto.mCelbRank
        this.listener = listener
    }

    /**
     * Maps each view type code to its layout and holder class. Any code not listed, including
     * defaultViewType, gets the progress loader, so onBindViewHolder must cast with the same
     * mapping.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == leaderBoardViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.leaderboard_item_layout, parent, false)
            PlayerViewHolder(view)
        } else if (viewType == headerViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.leaderboard_header_layout, parent, false)
            WinnersHeaderViewHolder(view)
        } else if (viewType == multipleTeamsViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.leaderboard_multiple_teams_layout, parent, false)
            MultipleTeamsViewHolder(view)
        } else if (viewType == cumulativeHeaderViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cumulative_header_item_layout, parent, false)
            CumulativeHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.progress_loader_layout, parent, false)
            ProgressViewHolder(view)
        }
    }

    /**
     * Writes the new status into leaderBoardDto and into the cached matchStatus field, which every
     * bind method reads, so the rebind shown by notifyDataSetChanged uses the new status.
     */
    fun updateMatchStatus(status: ContestStatus2?) {
        leaderBoardDto?.match_status = status
        matchStatus = status
        notifyDataSetChanged()
    }

    /**
     * Fills the shared header columns without the player-specific titles, then sets the winner
     * count, the download button, the status line and the three click handlers.
     */
    private fun bindWinnersHeader(holder: WinnersHeaderViewHolder) {
        bindHeaderColumns(holder, false)
        // The text is the count, a space and the winners string; for example, winnerCount 25 gives
        // "25 " followed by the localized winners text.
        holder.winnersCountView.text = (leaderBoardDto?.winnerCount
                .toString() + " " + context?.getString(R.string.winners_text))
        // Copied to a local so the null check smart-casts. The download layout is shown only when
        // the listener reports the leaderboard unlocked for fileAvailable, and it is hidden when
        // there is no listener.
        val callback = listener
        if (callback != null) {
            if (callback.isLeaderboardUnlocked(leaderBoardDto?.fileAvailable)) {
                holder.downloadLayout.visibility = View.VISIBLE
            } else {
                holder.downloadLayout.visibility = View.GONE
            }
        } else {
            holder.downloadLayout.visibility = View.GONE
        }
        // LOCKED, LIVE and PROGRESS all show the team-locked line. Other statuses show the
        // winner-declared line only for a WINNING outcome; otherwise the text is cleared so a
        // recycled header does not keep old text.
        if (matchStatus == ContestStatus2.LOCKED || matchStatus == ContestStatus2.LIVE || matchStatus == ContestStatus2.PROGRESS) {
            holder.teamLockedText.text = context?.getString(R.string.team_locked_text)
        } else {
            if (winningStatus == ContestOutcome.WINNING) {
                holder.teamLockedText.text = context?.getString(R.string.winner_declared_text)
            } else {
                holder.teamLockedText.text = ""
            }
        }
        // The click handlers read leaderBoardDto when tapped, not when bound, so they pass
        // whatever distribution list, league type and contest code the DTO holds at click time.
        holder.winningsLayout.setOnClickListener(View.OnClickListener {
            listener?.showMerchandisePrizes(
                leaderBoardDto?.distributionCriteriaList, leaderBoardDto?.leagueType, null
            )
        })
        holder.downloadTeamLayout.setOnClickListener(View.OnClickListener {
            listener?.downloadLeaderboard(
                leaderBoardDto?.leagueType, leaderBoardDto?.contestCode
            )
        })
        holder.rulesButtonLayout.setOnClickListener(View.OnClickListener {
            listener?.openRules(leaderBoardDto?.leagueType)
        })
    }

    /**
     * Recomputes the view type from the position and casts the holder accordingly. This depends on
     * onCreateViewHolder having created the matching holder class for the same type code.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == leaderBoardViewType) {
            bindPlayerRow((holder as PlayerViewHolder), position)
        } else if (viewType == headerViewType) {
            bindWinnersHeader((holder as WinnersHeaderViewHolder))
        } else if (viewType == cumulativeHeaderViewType) {
            bindCumulativeHeader((holder as CumulativeHeaderViewHolder))
        } else if (viewType == multipleTeamsViewType) {
            bindMultipleTeamsRow((holder as MultipleTeamsViewHolder), position)
        } else {
            bindProgress((holder as ProgressViewHolder))
        }
    }

    /**
     * Shares the column setup with the winners header, passing true so player and super-score
     * titles apply. It hides the cumulative banner when the DTO has no cumulative details.
     */
    private fun bindCumulativeHeader(holder: CumulativeHeaderViewHolder) {
        bindHeaderColumns((holder), true)
        val cumulativeDetails = leaderBoardDto?.cumulativeDetails
        if (cumulativeDetails == null || cumulativeDetails.isEmpty()) {
            holder.cumulativeLayout.visibility = View.GONE
        } else {
            bindCumulativeItems(holder, cumulativeDetails)
        }
    }

    /**
     * Sets column titles from matchStatus. In OPEN the columns show only when the user's team
     * count is not 0; LOCKED shows only the team column; every other status shows rank, team and
     * points.
     */
    private fun bindHeaderColumns(holder: HeaderViewHolder, showPlayerHeaders: Boolean) {
        holder.teamTitle.text = context?.getString(R.string.team_entries)
        if (matchStatus == ContestStatus2.OPEN) {
            val userTeamCount = leaderBoardDto?.currentUserTeamCount
            // currentUserTeamCount is a nullable Int read through a safe call, so a null count
            // also differs from 0 and shows the layout.
            if (userTeamCount != 0) {
                holder.layout.visibility = View.VISIBLE
                holder.rankTitle.visibility = View.GONE
                holder.pointsTitle.visibility = View.GONE
            } else {
                holder.layout.visibility = View.GONE
            }
        } else if (matchStatus == ContestStatus2.LOCKED) {
            holder.layout.visibility = View.VISIBLE
            holder.rankTitle.visibility = View.GONE
            holder.pointsTitle.visibility = View.GONE
        } else {
            holder.layout.visibility = View.VISIBLE
            holder.rankTitle.visibility = View.VISIBLE
            holder.pointsTitle.visibility = View.VISIBLE
            // Player and super-score titles replace the defaults only for the cumulative header,
            // and only in statuses other than OPEN and LOCKED.
            if (showPlayerHeaders) {
                holder.teamTitle.text = context?.getString(R.string.player_header_text)
                holder.pointsTitle.text = context?.getString(R.string.super_score_text)
            }
        }
    }

    /**
     * Builds the avatar URL as base + first two characters of alias + "/" + userId + "/" + alias +
     * ".jpg". For example, alias "ab12" and userId "u9" give base + "ab/u9/ab12.jpg". The alias
     * needs at least two characters, or substring throws.
     */
    private fun loadRowAvatar(holder: PlayerViewHolder, bucket: PositionBucket) {
        val firstChars: String? = bucket.alias?.substring(0, 2)
        val url: String =
            AppUtils2.getLeaderboardBaseUrl() + firstChars + "/" + bucket.userId + "/" + bucket.alias + ".jpg"
        // The generic user drawable stays visible until Picasso finishes loading, and it remains
        // if the load fails.
        Picasso.get().load(url).placeholder(R.drawable.generic_user).into(holder.userAvatar)
    }

    /**
     * Chooses the image by the sign of rise: 3 gives rank_up, -2 gives rank_down and 0 gives
     * rank_unchanged.
     */
    private fun setRankArrow(view: ImageView, rise: Int) {
        if (rise > 0) {
            view.setImageResource(R.drawable.rank_up)
        } else if (rise < 0) {
            view.setImageResource(R.drawable.rank_down)
        } else {
            view.setImageResource(R.drawable.rank_unchanged)
        }
    }

    /**
     * An empty list yields 0 rows. positionBucketList must be non-null, since the size is read
     * with !!.
     */
    override fun getItemCount(): Int {
        val positionBucketList = leaderBoardDto?.positionBucketList
        if (positionBucketList != null && positionBucketList.isEmpty()) {
            return 0
        }
        return leaderBoardDto?.positionBucketList?.size!!
    }

    /**
     * Shows the banner and binds every detail item whose own status matches. In OPEN, LOCKED,
     * PROGRESS or COMPLETED that means items parsing as OPEN; otherwise items parsing as CLOSED.
     */
    private fun bindCumulativeItems(
        holder: CumulativeHeaderViewHolder, list: List<CumulativeDetailItem>
    ) {
        holder.cumulativeLayout.visibility = View.VISIBLE
        if (matchStatus == ContestStatus2.OPEN || matchStatus == ContestStatus2.LOCKED || matchStatus == ContestStatus2.PROGRESS || matchStatus == ContestStatus2.COMPLETED) {
            // Each matching item overwrites the same title, description and click handler, so the
            // last match in list order is the one displayed.
            for (item in list) {
                if (AppUtils.parseMatchStatus(item.status) == ContestStatus2.OPEN) {
                    bindCumulativeItem(holder, item)
                }
            }
        } else {
            for (item in list) {
                if (AppUtils.parseMatchStatus(item.status) == ContestStatus2.CLOSED) {
                    bindCumulativeItem(holder, item)
                }
            }
        }
    }

    /**
     * Reads the bucket at position with !!, so the list must be non-null and the position in
     * range. Any other LeaderboardItemType value, or a null type, falls back to defaultViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val type = leaderBoardDto?.positionBucketList!![position].leaderBoardType
        if (type != null) {
            when (type) {
                LeaderboardItemType.LEADERBOARD -> return leaderBoardViewType

                LeaderboardItemType.LEADERBOARD_HEADER -> return headerViewType

                LeaderboardItemType.MULTIPLE_LEADERBOARD -> return multipleTeamsViewType

                LeaderboardItemType.CUMULATIVE_HEADER -> return cumulativeHeaderViewType

                else -> {
                }
            }
        }
        return defaultViewType
    }

    /**
     * On tap, opens cumulativeWebview inside the app when the context is an AppCompatActivity, and
     * in the browser otherwise.
     */
    private fun bindCumulativeItem(holder: CumulativeHeaderViewHolder, item: CumulativeDetailItem) {
        holder.cumulativeLayout.setOnClickListener(View.OnClickListener {
            if (context is AppCompatActivity) {
                AppUtils2.getInstance().openWebPage(context as AppCompatActivity, item.cumulativeWebview)
            } else {
                AppUtils2.getInstance().openUrlInBrowser(context, item.cumulativeWebview)
            }
        })
        holder.titleView.text = item.cumulativeTitle
        holder.descView.text = item.cumulativeDescription
    }

    /**
     * Makes the loader image visible and restarts the rotate animation every time a loader row is
     * bound.
     */
    private fun bindProgress(holder: ProgressViewHolder) {
        holder.progressBar.visibility = View.VISIBLE
        val rotation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation)
        holder.progressBar.startAnimation(rotation)
    }

    /**
     * Binds one player row in this order: opacity, then either the missed-contest layout or the
     * rank, avatar, name, colour and celebrity rank-change parts, then power-ups and the two click
     * handlers. The later steps can override visibilities set by earlier ones.
     */
    private fun bindPlayerRow(holder: PlayerViewHolder, position: Int) {
        val context = context!!
        val bucket = leaderBoardDto?.positionBucketList!![position]
        // Position at which the current user's own row is expected.
        val userRowPosition = if (leaderBoardDto?.cumulativeLeaderBoard == true) 1 else 0
        // A row counts as the user's own only if both the position and a case-insensitive userId
        // match. For example, the same user appearing at position 3 is treated like any other
        // player. In OPEN, every row except the user's own is dimmed to 0.5 alpha.
        if (position == userRowPosition && userId.equals(bucket.userId, ignoreCase = true)) {
            holder.topOuterLayout.alpha = 1.0f
        } else {
            if (matchStatus == ContestStatus2.OPEN) {
                holder.topOuterLayout.alpha = 0.5f
            } else {
                holder.topOuterLayout.alpha = 1.0f
            }
        }
        // Missed-contest rows use their own colour resources and hide points, rewards and the
        // right icon. The rank layout is GONE when LOCKED and INVISIBLE otherwise, which keeps its
        // space. The stored user avatar is shown.
        if (bucket.missedContest) {
            holder.topOuterLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.color_05f73017
                )
            )
            holder.verticalDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.cp_color_f73017
                )
            )
            if (matchStatus == ContestStatus2.LOCKED) {
                holder.rankLayout.visibility = View.GONE
            } else {
                holder.rankLayout.visibility = View.INVISIBLE
            }
            loadUserAvatar(holder.userAvatar)
            holder.nameView.text = bucket.alias
            holder.missedContestView.visibility = View.VISIBLE
            holder.winningAndCumulativeLayout.visibility = View.GONE
            holder.rightIconLayout.visibility = View.GONE
            holder.pointsView.visibility = View.GONE
        } else {
            // The right icon, which is edit or lock depending on status, is offered only on the
            // user's own row.
            var showRightIcon = false
            if (position == userRowPosition && bucket.userId.equals(userId, ignoreCase = true)) {
                showRightIcon = true
            }
            holder.missedContestView.visibility = View.GONE
            bindPlayerRank(holder, bucket, showRightIcon)
            // The user's own row shows the locally stored avatar; all other rows fetch the remote
            // avatar built from alias and userId.
            if (position == userRowPosition && bucket.userId.equals(userId, ignoreCase = true)) {
                loadUserAvatar(holder.userAvatar)
            } else {
                loadRowAvatar(holder, bucket)
            }
            // On tab 0 the name includes the shortened team name, except in SUPERLEAGUE or when
            // the user's own row has more than one team. Other tabs use bindAliasAndTeams, which
            // also fills the team count.
            if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) {
                var isMultiTeams = false
                if (position == userRowPosition && bucket.userId.equals(userId, ignoreCase = true) && bucket.myUserTeams != null) {
                    val myTeams = bucket.myUserTeams
                    // The !! holds because myUserTeams was checked for null on the line above.
                    val requiredSize = myTeams?.size!!
                    isMultiTeams = requiredSize > 1
                }
                if ("SUPERLEAGUE".equals(leagueType, ignoreCase = true) || isMultiTeams) {
                    holder.nameView.text = bucket.alias
                } else {
                    // For example, alias "Sam" becomes "Sam (" + shortened userTeamName + ")".
                    holder.nameView.text = (bucket.alias + " ("
                            + AppUtils2.shortenTeamName(bucket.userTeamName) + ")")
                }
            } else {
                bindAliasAndTeams(context, bucket, holder, showRightIcon)
            }
            bindRowColors(holder, bucket, position, userRowPosition)
            // For celebrity leagues, bindRankChange runs after bindPlayerRank. It therefore
            // decides the final visibility of the rank layout and the image in rankStatus.
            if ("CELEBRITYLEAGUE".equals(leagueType, ignoreCase = true)) {
                bindRankChange(holder, bucket)
            }
        }
        // Power-up icons are bound for missed and regular rows alike.
        bindPowerUps(holder, bucket.powerupList)
        // Tap handling: a missed row shows the missed-contest dialog. In OPEN, another user's row
        // shows a toast. Otherwise tab 1 opens the details activity and any other tab reports the
        // bucket to the listener, with the second argument true only in CELEBRITYLEAGUE.
        holder.mainLayout.setOnClickListener(object : DebouncedClickListener2() {
            override fun onDebouncedClick(v: View?) {
                if (bucket.missedContest) {
                    AppUtils2.getInstance().showMissedContestDialog(this@LeaderBoardAdapter.context)
                } else {
                    // Unlike the row-styling checks, this compares only the user id, not the
                    // position. The user's own bucket at any position therefore passes in OPEN.
                    if (matchStatus == ContestStatus2.OPEN && !userId.equals(bucket.userId, ignoreCase = true)) {
                        ToastUtils.showLongToast(
                            this@LeaderBoardAdapter.context,
                            this@LeaderBoardAdapter.context?.getString(R.string.can_see_others_team_text)
                        )
                    } else {
                        // Treated as tab 0 when there is no DTO, so a tap then goes to the
                        // listener rather than the details activity.
                        val selectedTab =
                            if ((leaderBoardDto != null)) leaderBoardDto!!.selectedTab else 0
                        if ((leaderBoardDto != null && selectedTab == 1)) {
                            startDetailsActivity(bucket)
                        } else {
                            if ("CELEBRITYLEAGUE".equals(leagueType, ignoreCase = true)) {
                                listener?.onPositionBucketClicked(bucket, true, false)
                            } else {
                                listener?.onPositionBucketClicked(bucket, false, false)
                            }
                        }
                    }
                }
            }
        })
        // Forwards the bucket's userTeamId. bindPlayerRank makes this icon visible only on the
        // user's own row in OPEN or LOCKED.
        holder.rightIconLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onCreateTeamClicked(bucket.userTeamId)
            }
        })
    }

    /**
     * Sets rank, points, rewards and right-icon state for a non-missed row. CLOSED shows final
     * rank, medal and rewards; OPEN and LOCKED hide rank and points; other statuses show live rank
     * with an arrow in PROGRESS or a medal otherwise.
     */
    private fun bindPlayerRank(
        holder: PlayerViewHolder,
        bucket: PositionBucket,
        showRightIcon: Boolean
    ) {
        if (matchStatus == ContestStatus2.CLOSED) {
            holder.winningAndCumulativeLayout.visibility = View.VISIBLE
            if ((leaderBoardDto != null) && leaderBoardDto!!.selectedTab == 0) {
                holder.cumulativeTeamCount.visibility = View.GONE
                holder.dotSeparator.visibility = View.GONE
            } else {
                holder.cumulativeTeamCount.visibility = View.VISIBLE
                val totalWiningCash = bucket.rewardCash
                val totalWinningCoin = bucket.rewardCoin
                // The separator appears only when there is non-zero cash or coin; gems and
                // merchandise are not considered here.
                if ((totalWiningCash != null && totalWiningCash != 0.0) || totalWinningCoin != 0L) {
                    holder.dotSeparator.visibility = View.VISIBLE
                } else {
                    holder.dotSeparator.visibility = View.GONE
                }
            }
            holder.rankLayout.visibility = View.VISIBLE
            holder.rightIconLayout.visibility = View.GONE
            holder.pointsView.visibility = View.VISIBLE
            bindPoints(holder.pointsView, bucket)
            bindRankStatus(holder.rankStatus, holder.rankView, bucket)
            // Tab 0 uses the bucket's rank, and every other tab uses cumulativeRank, matching
            // bindRankStatus.
            var rank = 0
            if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) {
                rank = bucket.rank
            } else {
                rank = bucket.cumulativeRank
            }
            bindMedal(holder.rankStatus, rank)
            bindRewards(holder, bucket)
        } else {
            // On tab 0 the winning and cumulative strip is hidden before the result is out. Other
            // tabs keep the strip for the team count but hide the amount and separator.
            if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) {
                holder.winningAndCumulativeLayout.visibility = View.GONE
            } else {
                holder.winningAndCumulativeLayout.visibility = View.VISIBLE
                holder.winningAmountLayout.visibility = View.GONE
                holder.cumulativeTeamCount.visibility = View.VISIBLE
                holder.dotSeparator.visibility = View.GONE
            }
            if (matchStatus == ContestStatus2.OPEN) {
                holder.rankLayout.visibility = View.GONE
                holder.pointsView.visibility = View.GONE
                if (showRightIcon) {
                    holder.rightIconLayout.visibility = View.VISIBLE
                    holder.rightIcon.setImageResource(R.drawable.icon_edit_team)
                } else {
                    holder.rightIconLayout.visibility = View.GONE
                }
            } else if (matchStatus == ContestStatus2.LOCKED) {
                holder.rankLayout.visibility = View.GONE
                holder.pointsView.visibility = View.GONE
                if (showRightIcon) {
                    holder.rightIconLayout.visibility = View.VISIBLE
                    holder.rightIcon.setImageResource(R.drawable.icon_lock)
                } else {
                    holder.rightIconLayout.visibility = View.GONE
                }
            } else {
                holder.rankLayout.visibility = View.VISIBLE
                holder.rightIconLayout.visibility = View.GONE
                holder.pointsView.visibility = View.VISIBLE
                bindPoints(holder.pointsView, bucket)
                bindRankStatus(holder.rankStatus, holder.rankView, bucket)
                // In PROGRESS the rankStatus image shows a movement arrow from rise. After that
                // the image shows a medal for ranks 1 to 3, or is hidden by bindMedal.
                if (matchStatus == ContestStatus2.PROGRESS) {
                    setRankArrow(holder.rankStatus, bucket.rise)
                } else {
                    var rank = 0
                    if ((leaderBoardDto != null) && leaderBoardDto!!.selectedTab == 0) {
                        rank = bucket.rank
                    } else {
                        rank = bucket.cumulativeRank
                    }
                    bindMedal(holder.rankStatus, rank)
                }
            }
        }
    }

    /**
     * Shows the tab-dependent rank as text and makes the image visible. A REFUND outcome or a rank
     * of 0 hides the image and shows the double-sign string instead. Callers then set the image
     * through setRankArrow or bindMedal.
     */
    private fun bindRankStatus(
        view: ImageView, medium: TextViewAvenirNextMedium, bucket: PositionBucket
    ) {
        if (winningStatus == ContestOutcome.REFUND) {
            view.visibility = View.GONE
            medium.text = (context?.getString(R.string.double_sign_text))
        } else {
            var rank = 0
            rank = if (leaderBoardDto!=null && leaderBoardDto!!.selectedTab == 0) {
                bucket.rank
            } else {
                bucket.cumulativeRank
            }
            if (rank == 0) {
                view.visibility = View.GONE
                medium.text = (context?.getString(R.string.double_sign_text))
            } else {
                view.visibility = View.VISIBLE
                medium.text = "" + rank
            }
        }
    }

    /**
     * Tab 1 shows cumulativePoints and every other tab shows points. This differs from the rank
     * methods, which treat every tab except 0 as cumulative.
     */
    private fun bindPoints(medium: TextViewAvenirNextMedium, bucket: PositionBucket) {
        if ((leaderBoardDto != null) && leaderBoardDto!!.selectedTab == 1) {
            medium.text = "" + bucket.cumulativePoints
        } else {
            medium.text = "" + bucket.points
        }
    }

    /**
     * Uses the "avatar" value stored in AppPreferences. A null or empty value sets the generic
     * drawable directly without starting a Picasso request.
     */
    private fun loadUserAvatar(view: RoundedImageView) {
        val avatar = AppPreferences.getInstance().getStringOrNull(context, "avatar")
        if (avatar.isNullOrEmpty() || avatar.equals("", ignoreCase = true)) {
            view.setImageResource(R.drawable.generic_user)
        } else {
            Picasso.get().load(avatar).placeholder(R.drawable.generic_user).into(view)
        }
    }

    /**
     * For celebrity leagues, compares the bucket's rank with celebRank, where a lower number ranks
     * higher. With celebRank 5, rank 3 shows up, 5 shows same and 8 shows down. The icon is set
     * even when the layout is hidden; REFUND returns before any icon is chosen.
     */
    private fun bindRankChange(holder: PlayerViewHolder, bucket: PositionBucket) {
        if (winningStatus == ContestOutcome.REFUND) {
            holder.rankLayout.visibility = View.GONE
            return
        }
        // When the layout is shown, the numeric rank is hidden so only the arrow icon remains.
        if ((matchStatus == ContestStatus2.OPEN || matchStatus == ContestStatus2.LOCKED) || celebRank == -1) {
            holder.rankLayout.visibility = View.GONE
        } else {
            holder.rankLayout.visibility = View.VISIBLE
            holder.rankView.visibility = View.GONE
            holder.rankStatus.visibility = View.VISIBLE
        }
        if (bucket.rank < celebRank) {
            holder.rankStatus.setImageResource(R.drawable.ic_assets_icon_rank_up)
        } else if (bucket.rank == celebRank) {
            holder.rankStatus.setImageResource(R.drawable.ic_assets_icon_rank_same)
        } else {
            holder.rankStatus.setImageResource(R.drawable.ic_assets_icon_rank_down)
        }
    }

    /**
     * Non-tab-0 naming. The user's own row counts myUserTeams and shows the team name only when
     * there is exactly one team. Other rows use userTeamSize; for example, 1 gives "1 " +
     * team_text and 3 gives "3 " + teams_text.
     */
    private fun bindAliasAndTeams(
        context: Context,
        bucket: PositionBucket,
        holder: PlayerViewHolder,
        showRightIcon: Boolean
    ) {
        holder.nameView.text = bucket.alias
        holder.winningAndCumulativeLayout.visibility = View.VISIBLE
        holder.cumulativeTeamCount.visibility = View.VISIBLE
        if (showRightIcon) {
            val teams = bucket.myUserTeams
            val userTeamCount = teams?.size
            if (bucket.myUserTeams != null && userTeamCount == 1) {
                holder.nameView.text = (bucket.alias + " ("
                        + AppUtils2.shortenTeamName(bucket.userTeamName) + ")")
                holder.cumulativeTeamCount.text = userTeamCount.toString() + " " + context.getString(R.string.team_text)
            } else {
                holder.nameView.text = bucket.alias
                holder.cumulativeTeamCount.text = userTeamCount.toString() + " " + context.getString(R.string.teams_text)
            }
        } else {
            holder.nameView.text = bucket.alias
            if (bucket.userTeamSize == 1) {
                holder.cumulativeTeamCount.text = bucket.userTeamSize.toString() + " " + context.getString(R.string.team_text)
            } else {
                holder.cumulativeTeamCount.text = bucket.userTeamSize.toString() + " " + context.getString(R.string.teams_text)
            }
        }
    }

    /**
     * Binds a multiple-teams row. The avatar always comes from the stored preference, then colours
     * and name depend on the tab, rank and rewards on matchStatus, and the nested list on the
     * bucket's expanded flag.
     */
    private fun bindMultipleTeamsRow(holder: MultipleTeamsViewHolder, position: Int) {
        val context = context!!
        val bucket = leaderBoardDto?.positionBucketList!![position]
        val avatar = AppPreferences.getInstance().getStringOrNull(context, "avatar")
        if (avatar.isNullOrEmpty() || avatar.equals("", ignoreCase = true)) {
            holder.userAvatar.setImageResource(R.drawable.generic_user)
        } else {
            Picasso.get().load(avatar).placeholder(R.drawable.generic_user).into(holder.userAvatar)
        }
        // Tab 0 shows just the alias with one colour pair. Other tabs switch to a second colour
        // pair and add the team count.
        if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) {
            holder.nameView.text = bucket.alias
            holder.topOuterLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.color_0c3b99fc
                )
            )
            holder.verticalDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.cp_color_3b99fc
                )
            )
        } else {
            holder.topOuterLayout.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.color_19ecba15
                )
            )
            holder.verticalDivider.setBackgroundColor(
                ContextCompat.getColor(
                    context, R.color.color_ecba15
                )
            )
            val myTeams = bucket.myUserTeams
            // On tabs other than 0, myUserTeams must be non-null or this !! throws. For example, 2
            // teams give the alias and "2 " + teams_text; 1 team gives alias plus shortened team
            // name and "1 " + team_text.
            val requiredSize = myTeams?.size!!
            if (requiredSize > 1) {
                holder.nameView.text = bucket.alias
                holder.cumulativeTeamCount.text =
                    "" + requiredSize + " " + context.getString(R.string.teams_text)
            } else {
                holder.nameView.text = (bucket.alias + " ("
                        + AppUtils2.shortenTeamName(bucket.userTeamName) + ")")
                holder.cumulativeTeamCount.text =
                    "" + requiredSize + " " + context.getString(R.string.team_text)
            }
        }
        // In CLOSED on a non-zero tab the separator is always shown. bindPlayerRank, by contrast,
        // shows it only when cash or coin is non-zero.
        if (matchStatus == ContestStatus2.CLOSED) {
            holder.winningAndCumulativeLayout.visibility = View.VISIBLE
            if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) {
                holder.cumulativeTeamCount.visibility = View.GONE
                holder.dotSeparator.visibility = View.GONE
            } else {
                holder.cumulativeTeamCount.visibility = View.VISIBLE
                holder.dotSeparator.visibility = View.VISIBLE
            }
            bindRankStatus(holder.rankStatus, holder.rankView, bucket)
            // Picks the rank by tab, the same way bindRankStatus above does.
            bindMedal(
                holder.rankStatus,
                if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) bucket.rank else bucket.cumulativeRank
            )
            bindRewards(holder, bucket)
        } else {
            if (leaderBoardDto != null && leaderBoardDto!!.selectedTab == 0) {
                holder.winningAndCumulativeLayout.visibility = View.GONE
            } else {
                holder.winningAndCumulativeLayout.visibility = View.VISIBLE
                holder.winningAmountLayout.visibility = View.GONE
                holder.cumulativeTeamCount.visibility = View.VISIBLE
                holder.dotSeparator.visibility = View.GONE
            }
            // Outside CLOSED, the medal here always uses bucket.rank, whatever the tab.
            if (matchStatus == ContestStatus2.OPEN || matchStatus == ContestStatus2.LOCKED) {
                holder.rankLayout.visibility = View.GONE
                holder.winningAmountLayout.visibility = View.GONE
            } else {
                holder.rankLayout.visibility = View.VISIBLE
                holder.winningAmountLayout.visibility = View.GONE
                bindRankStatus(holder.rankStatus, holder.rankView, bucket)
                if (matchStatus == ContestStatus2.PROGRESS) {
                    setRankArrow(holder.rankStatus, bucket.rise)
                } else {
                    bindMedal(holder.rankStatus, bucket.rank)
                }
            }
        }
        // Expanded rows point the chevron at 270 degrees and attach a new LinearLayoutManager and
        // UserLeaderBoardAdapter over myUserTeams on every bind. Collapsed rows hide the list with
        // the chevron at 90 degrees.
        if (bucket.expanded) {
            holder.rightIcon.rotation = 270f
            holder.joinedUserList.visibility = View.VISIBLE
            val layoutManager = LinearLayoutManager(context)
            holder.joinedUserList.layoutManager = layoutManager
            val adapter = UserLeaderBoardAdapter(
                context, bucket.myUserTeams, leaderBoardDto, listener
            )
            holder.joinedUserList.adapter = adapter
        } else {
            holder.joinedUserList.visibility = View.GONE
            holder.rightIcon.rotation = 90f
        }
        // The flag lives on the bucket, so it survives view recycling. notifyItemChanged uses the
        // position captured at bind time to rebind only this row.
        holder.topLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                bucket.expanded = !bucket.expanded
                notifyItemChanged(position)
            }
        })
    }

    /**
     * Clears the container and adds a fixed-size image for each known power-up name. Every icon
     * after the first counted entry gets a negative left margin so the icons overlap. A null or
     * empty map hides the container.
     */
    private fun bindPowerUps(holder: PlayerViewHolder, powerUps: Map<String, PowerUps>?) {
        val context = context!!
        if (powerUps != null && !powerUps.isEmpty()) {
            holder.powerUpsLayout?.setVisibility(View.VISIBLE)
            if (holder.powerUpsLayout != null) {
                if (holder.powerUpsLayout?.getChildCount()!! > 0) {
                    holder.powerUpsLayout?.removeAllViews()
                }
            }
            // The values 8 and 24 are scaled by AppUtils2.scaleByDensity; the margin is negated so
            // each later icon overlaps the previous one.
            val marginSmall = -AppUtils2.scaleByDensity(context, 8)
            val imageSize = AppUtils2.scaleByDensity(context, 24)
            // Counts every map entry, including names that add no icon. Only the first entry in
            // iteration order gets a zero margin.
            var powerupCount = 0
            for (entry in powerUps.entries) {
                val powerUp = entry.value
                val layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
                if (powerupCount == 0) {
                    layoutParams.setMargins(0, 0, 0, 0)
                } else {
                    layoutParams.setMargins(marginSmall, 0, 0, 0)
                }
                val imageView = ImageView(context)
                imageView.layoutParams = layoutParams
                val powerUpId = powerUp.name
                // Every power-up name is written through AppLogger.logError before matching.
                AppLogger.logError("print powerups ids:", powerUpId)
                // Only SUPER_SUB, MY_SKIPPER and MY_DEPUTY, matched case-insensitively, add an
                // icon; any other name is skipped.
                if ("SUPER_SUB".equals(powerUpId, ignoreCase = true)) {
                    imageView.setBackgroundResource(R.drawable.icon_super_sub_small)
                    holder.powerUpsLayout!!.addView(imageView)
                } else if ("MY_SKIPPER".equals(powerUpId, ignoreCase = true)) {
                    imageView.setBackgroundResource(R.drawable.icon_my_skipper_small)
                    holder.powerUpsLayout!!.addView(imageView)
                } else if ("MY_DEPUTY".equals(powerUpId, ignoreCase = true)) {
                    imageView.setBackgroundResource(R.drawable.icon_my_deputy_small)
                    holder.powerUpsLayout!!.addView(imageView)
                }
                powerupCount++
            }
        } else {
            holder.powerUpsLayout?.setVisibility(View.GONE)
        }
    }

    /**
     * Colours the row background and divider. The user's own row gets one colour pair in
     * SUPERLEAGUE or on tab 1 and a different pair otherwise. Every other row gets the
     * cp_color_ffffff background and a transparent divider. secondPlayerPosition receives the
     * caller's expected own-row position.
     */
    private fun bindRowColors(
        holder: PlayerViewHolder, bucket: PositionBucket, position: Int, secondPlayerPosition: Int
    ) {
        val context = context!!
        if ("SUPERLEAGUE".equals(leaderBoardDto?.leagueType, ignoreCase = true) || leaderBoardDto != null && leaderBoardDto!!.selectedTab == 1) {
            if (position == secondPlayerPosition && bucket.userId.equals(userId, ignoreCase = true)) {
                holder.topOuterLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.color_19ecba15
                    )
                )
                holder.verticalDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.color_ecba15
                    )
                )
            } else {
                holder.topOuterLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.cp_color_ffffff
                    )
                )
                holder.verticalDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.color_transparent
                    )
                )
            }
        } else {
            if (position == secondPlayerPosition && bucket.userId.equals(userId, ignoreCase = true)) {
                holder.topOuterLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.color_0c3b99fc
                    )
                )
                holder.verticalDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.cp_color_3b99fc
                    )
                )
            } else {
                holder.topOuterLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.cp_color_ffffff
                    )
                )
                holder.verticalDivider.setBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.color_transparent
                    )
                )
            }
        }
    }

    /**
     * Hides the amount block when there is no merchandise and cash, coin and gems are all zero or
     * null. Otherwise the cash or merchandise text comes first, then coins and gems, with plus
     * signs between parts that are present.
     */
    private fun bindRewards(holder: RewardViewHolder, bucket: PositionBucket) {
        val totalWiningCash = bucket.rewardCash
        val totalWinningCoin = bucket.rewardCoin
        val totalWinningMerchandise = bucket.rewardMerchandise
        val totalWinningGems = bucket.rewardGems
        // Example: cash 100.0, coin 0, gems 5 shows the cash text and plusText, hides the coin
        // layout, shows the gems and hides plusText1.
        if (TextUtils.isEmpty(totalWinningMerchandise) && (totalWiningCash == null || totalWiningCash == 0.0) && totalWinningCoin == 0L && totalWinningGems == 0) {
            holder.winningAmountLayout.visibility = View.GONE
        } else {
            holder.winningAmountLayout.visibility = View.VISIBLE
            if ((totalWiningCash != null && totalWiningCash > 0) || !TextUtils.isEmpty(
                    totalWinningMerchandise
                )
            ) {
                holder.rewardCashView.visibility = View.VISIBLE
                // Merchandise alone replaces the cash text. When both are present, bindCashReward
                // joins them as merchandise + " + " + amount.
                if (!TextUtils.isEmpty(totalWinningMerchandise)
                    && (totalWiningCash == null || totalWiningCash == 0.0)
                ) {
                    holder.rewardCashView.setText(totalWinningMerchandise)
                } else {
                    // Reached only with non-null, non-zero cash, which the !! in bindCashReward
                    // requires.
                    bindCashReward(holder.rewardCashView, totalWiningCash, totalWinningMerchandise)
                }
                if (totalWinningCoin == 0L && totalWinningGems == 0) {
                    holder.plusText.visibility = View.GONE
                } else {
                    holder.plusText.visibility = View.VISIBLE
                }
            } else {
                holder.rewardCashView.visibility = View.GONE
                holder.plusText.visibility = View.GONE
                bindCoinReward(holder.rewardCoinLayout, holder.rewardCoinView, totalWinningCoin)
            }
            // Coin and gem layouts are bound on both branches, so each hides itself when its value
            // is zero.
            bindCoinReward(holder.rewardCoinLayout, holder.rewardCoinView, totalWinningCoin)
            bindGemReward(holder.rewardGemsLayout, holder.rewardGemsView, totalWinningGems)
            // The second plus sign sits between coins and gems and is shown only when both are
            // non-zero.
            if (totalWinningGems != 0 && totalWinningCoin != 0L) {
                holder.plusText1.visibility = View.VISIBLE
            } else {
                holder.plusText1.visibility = View.GONE
            }
        }
    }

    /**
     * Both layout and view must be non-null. A non-zero value is shown through
     * AppUtils.formatAmount; zero hides the layout.
     */
    private fun bindCoinReward(
        layout: LinearLayout?, view: AppCompatTextView?, totalWiningCoin: Long
    ) {
        if (totalWiningCoin != 0L) {
            layout!!.visibility = View.VISIBLE
            view!!.text = AppUtils.formatAmount(totalWiningCoin)
        } else {
            layout!!.visibility = View.GONE
        }
    }

    /**
     * Same pattern for gems: a non-zero value is formatted with separators through AppUtils, and
     * zero hides the layout.
     */
    private fun bindGemReward(
        layout: LinearLayout?, view: AppCompatTextView?, totalWiningCoin: Int
    ) {
        if (totalWiningCoin != 0) {
            layout!!.visibility = View.VISIBLE
            view!!.text = AppUtils.formatNumberWithSeparators(totalWiningCoin)
        } else {
            layout!!.visibility = View.GONE
        }
    }

    /**
     * Ranks 1, 2 and 3 get the gold, silver and bronze medals. Any other rank, and every rank
     * under a REFUND outcome, hides the image.
     */
    private fun bindMedal(view: ImageView, rank: Int) {
        if (winningStatus == ContestOutcome.REFUND) {
            view.visibility = View.GONE
        } else {
            when (rank) {
                1 -> {
                    view.setImageResource(R.drawable.medal_gold)
                    view.visibility = View.VISIBLE
                }

                2 -> {
                    view.setImageResource(R.drawable.medal_silver)
                    view.visibility = View.VISIBLE
                }

                3 -> {
                    view.setImageResource(R.drawable.medal_bronze)
                    view.visibility = View.VISIBLE
                }

                else -> {
                    view.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Formats the cash into the rupee_amount_variable string, with merchandise placed first when
     * present.
     */
    private fun bindCashReward(
        view: AppCompatTextView?,
        totalWiningCash: Double?,
        totalWinningMerchandise: String?
    ) {
        val context = context!!
        // A whole amount is shown without decimals, so 250.0 becomes "250". Other amounts use
        // "#.00", so 12.5 becomes "12.50" and 0.5 becomes ".50", since "#" drops a leading zero.
        if (totalWiningCash!! % 1 == 0.0) {
            if (TextUtils.isEmpty(totalWinningMerchandise)) {
                view!!.text = context.getString(
                    R.string.rupee_amount_variable, totalWiningCash.toInt().toString() + ""
                )
            } else {
                view!!.text = (totalWinningMerchandise + " + "
                        + context.getString(
                    R.string.rupee_amount_variable,
                    totalWiningCash.toInt().toString() + ""
                ))
            }
        } else {
            val df = DecimalFormat("#.00")
            if (TextUtils.isEmpty(totalWinningMerchandise)) {
                view!!.text = context.getString(R.string.rupee_amount_variable, df.format(totalWiningCash) + "")
            } else {
                view!!.text = (totalWinningMerchandise + " + "
                        + context.getString(R.string.rupee_amount_variable, df.format(totalWiningCash) + ""))
            }
        }
    }

    /**
     * Opens the cumulative details screen with the bucket, the match status as its toString text,
     * both team ids, the match id and the contest code as extras.
     */
    private fun startDetailsActivity(bucket: PositionBucket) {
        val intent = Intent(
            context, CumulativeItemDetailsActivity::class.java
        )
        intent.putExtra("userBoardPositionBucket", bucket)
        intent.putExtra("matchStatus", leaderBoardDto?.match_status.toString())
        intent.putExtra("playerTeamId_1", leaderBoardDto?.match?.team1?.id)
        intent.putExtra("playerTeamId_2", leaderBoardDto?.match?.team2?.id)
        intent.putExtra("matchId", leaderBoardDto?.match?.id)
        intent.putExtra("contestCode", leaderBoardDto?.contestCode)
        context?.startActivity(intent)
    }

    /**
     * Base for both header holders, so bindHeaderColumns can set the shared rank, team and points
     * columns on either.
     */
    open inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var layout: LinearLayout
        var rankTitle: TextViewAvenirNextMedium
        var teamTitle: TextViewAvenirNextMedium
        var pointsTitle: TextViewAvenirNextMedium

        init {
            layout = view.findViewById(R.id.after_collapsing_layout)
            rankTitle = view.findViewById(R.id.rank_title)
            teamTitle = view.findViewById(R.id.team_title)
            pointsTitle = view.findViewById(R.id.points_title)
        }
    }

    /**
     * Adds the cumulative banner views, which bindCumulativeHeader hides when the DTO has no
     * cumulative details.
     */
    inner class CumulativeHeaderViewHolder(view: View) : HeaderViewHolder(view) {
        val titleView: TextViewAvenirNextBold
        val descView: TextViewAvenirNextMedium
        val iconView: ImageView
        val cumulativeLayout: RelativeLayout

        init {
            titleView = view.findViewById(R.id.title)
            descView = view.findViewById(R.id.desc)
            iconView = view.findViewById(R.id.icon)
            cumulativeLayout = view.findViewById(R.id.cumulative_header)
        }
    }

    /**
     * Adds the winner count, rules, download and status-line views bound by bindWinnersHeader.
     */
    inner class WinnersHeaderViewHolder(view: View) : HeaderViewHolder(view) {
        var winningsLayout: LinearLayout
        var winnersCountView: TextViewAvenirNextBold
        var rulesButtonLayout: LinearLayout
        var downloadLayout: LinearLayout
        var downloadTeamLayout: LinearLayout
        var teamLockedText: TextViewAvenirNextMedium

        init {
            winningsLayout = view.findViewById(R.id.winners_count_layout)
            winnersCountView = view.findViewById(R.id.winners_count)
            rulesButtonLayout = view.findViewById(R.id.rules_button_layout)
            downloadLayout = view.findViewById(R.id.download_layout)
            downloadTeamLayout = view.findViewById(R.id.download_team_layout)
            teamLockedText = view.findViewById(R.id.team_locked_text)
        }
    }

    /**
     * Holds the reward views shared by player and multiple-teams rows, so a single bindRewards
     * serves both holder types.
     */
    open class RewardViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var winningAmountLayout: LinearLayout
        var rewardCashView: AppCompatTextView
        var plusText: AppCompatTextView
        var plusText1: AppCompatTextView
        var rewardCoinLayout: LinearLayout
        var rewardCoinView: AppCompatTextView
        var rewardGemsLayout: LinearLayout
        var rewardGemsView: AppCompatTextView

        init {
            winningAmountLayout = view.findViewById(R.id.winning_amount)
            rewardCashView = view.findViewById(R.id.reward_cash)
            plusText = view.findViewById(R.id.plus_text)
            plusText1 = view.findViewById(R.id.plus_text_1)
            rewardCoinLayout = view.findViewById(R.id.reward_coin_layout)
            rewardCoinView = view.findViewById(R.id.reward_coin)
            rewardGemsLayout = view.findViewById(R.id.reward_gems_layout)
            rewardGemsView = view.findViewById(R.id.reward_gems)
        }
    }

    /**
     * powerUpsLayout is nullable and looked up like the other views; bindPowerUps reads it with
     * safe calls and with !!.
     */
    inner class PlayerViewHolder(view: View) : RewardViewHolder(view) {
        var verticalDivider: View
        var mainLayout: RelativeLayout
        var topOuterLayout: RelativeLayout
        var rankLayout: LinearLayout
        var rankView: TextViewAvenirNextMedium
        var rankStatus: ImageView
        var userAvatar: RoundedImageView

        var nameView: TextViewAvenirNextMedium
        var winningAndCumulativeLayout: LinearLayout
        var cumulativeTeamCount: TextViewAvenirNextBold
        var dotSeparator: TextViewAvenirNextBold
        var missedContestView: TextViewAvenirNextMedium
        var pointsView: TextViewAvenirNextMedium
        var rightIconLayout: LinearLayout
        var rightIcon: ImageView
        var powerUpsLayout: LinearLayout? = null

        init {
            verticalDivider = view.findViewById(R.id.vertical_divider)
            mainLayout = view.findViewById(R.id.main_layout)
            topOuterLayout = view.findViewById(R.id.top_outer_layout)
            rankLayout = view.findViewById(R.id.rank_layout)
            rankView = view.findViewById(R.id.rank)
            rankStatus = view.findViewById(R.id.rank_status)
            userAvatar = view.findViewById(R.id.user_avatar)
            nameView = view.findViewById(R.id.name)
            winningAndCumulativeLayout =
                view.findViewById(R.id.winning_and_cumulative_layout)
            cumulativeTeamCount =
                view.findViewById(R.id.cumulative_team_count)
            dotSeparator = view.findViewById(R.id.dot_seperator)
            missedContestView = view.findViewById(R.id.missed_contest)
            pointsView = view.findViewById(R.id.points)
            rightIconLayout = view.findViewById(R.id.right_icon_layout)
            rightIcon = view.findViewById(R.id.right_icon)
            powerUpsLayout = view.findViewById(R.id.power_ups_list_layout)
        }
    }

    /**
     * topLayout is the tap target that toggles expansion, and joinedUserList hosts the nested
     * per-team adapter.
     */
    inner class MultipleTeamsViewHolder(view: View) : RewardViewHolder(view) {
        var verticalDivider: View
        var mainLayout: RelativeLayout
        var topOuterLayout: LinearLayout
        var topLayout: RelativeLayout
        var rankLayout: LinearLayout
        var rankView: TextViewAvenirNextMedium
        var rankStatus: ImageView
        var userAvatar: RoundedImageView
        var nameView: TextViewAvenirNextMedium
        var winningAndCumulativeLayout: LinearLayout
        var cumulativeTeamCount: TextViewAvenirNextBold
        var dotSeparator: TextViewAvenirNextBold
        var rightIcon: ImageView
        var joinedUserList: RecyclerView

        init {
            verticalDivider = view.findViewById(R.id.vertical_divider)
            mainLayout = view.findViewById(R.id.main_layout)
            topOuterLayout = view.findViewById(R.id.top_outer_layout)
            topLayout = view.findViewById(R.id.top_layout)
            rankLayout = view.findViewById(R.id.rank_layout)
            rankView = view.findViewById(R.id.rank)
            rankStatus = view.findViewById(R.id.rank_status)
            userAvatar = view.findViewById(R.id.user_avatar)
            nameView = view.findViewById(R.id.name)
            winningAndCumulativeLayout =
                view.findViewById(R.id.winning_and_cumulative_layout)
            cumulativeTeamCount =
                view.findViewById(R.id.cumulative_team_count)
            dotSeparator = view.findViewById(R.id.dot_seperator)
            rightIcon = view.findViewById(R.id.right_icon)
            joinedUserList = view.findViewById(R.id.joined_user_list)
        }
    }

    /**
     * Holds only the loader image that bindProgress animates.
     */
    inner class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var progressBar: ImageView

        init {
            progressBar = itemView.findViewById(R.id.progress_bar)
        }
    }
}
