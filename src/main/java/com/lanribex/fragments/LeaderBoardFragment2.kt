/*
 * Watches a database timestamp node for a contest, or for its match's common leaderboard, and
 * refreshes the leaderboard when that timestamp moves forward. loadBoard builds the timestamp
 * reference and its listener. A newer timestamp either starts a one-time read of position buckets
 * in attachBoardListener or passes the DTO to renderDto. The read filters the buckets and either
 * shows them at once or offers them through a "refresh" snackbar, depending on teamCount. onStart
 * and onStop attach and detach the same timestamp listener, and subclasses supply all rendering
 * through the abstract methods.
 */
package com.lanribex.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanribex.R
import com.lanribex.callbacks.ContestDetailsView
import com.lanribex.models.leaderBoardFirebase.LeaderFireBaseDto
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.lanribex.utils.ContestStatus2

/**
 * Subclasses render the data, and host must be set before loadBoard runs, since its database path
 * and name are read with non-null assertions.
 */
abstract class LeaderBoardFragment2 : NullSafeDisposableFragment() {

    /**
     * Child names used to build the paths dbNode/contestCode/contestboard/timestamp,
     * dbNode/live_matches/commonLeaderboard/matchId/timestamp and dbNode/contestCode/leaderboard.
     */
    private val contestBoardNode = "contestboard"
    private val leaderBoardNode = "leaderboard"
    private val commonLeaderBoardNode = "commonLeaderboard"
    private val liveMatchesNode = "live_matches"
    /**
     * This reference and timestampListener are replaced as a pair by loadBoard, and the attach and
     * detach helpers act only when both are non-null.
     */
    private var timestampRef: DatabaseReference? = null
    private var timestampListener: ValueEventListener? = null
    /**
     * Starts at 0, so the first positive timestamp always triggers a load. Equal or older
     * timestamps are ignored.
     */
    var lastTimestamp: Long = 0
    var host: ContestDetailsView? = null
    private var boardQuery: Query? = null
    private var boardListener: ValueEventListener? = null
    private var dbPath: String? = null
    private var dbNode: String? = null
    private var snackbar: Snackbar? = null
    private var context: Context? = null
    /**
     * Start of the 5-second window used to throttle timestamp events while the contest is OPEN.
     * loadBoard resets it.
     */
    var lastRefreshTime: Long = 0
    var attachedContext: Context?
        get() = context
        set(value) {
            context = value
        }

    var userPosition: Int = 0
    /**
     * Defaults to 0, which is never more than bucketSize, so unless a subclass sets it, reads are
     * shown at once rather than through the snackbar.
     */
    var teamCount: Int = 0
    /**
     * Set only when loadBoard registers the timestamp listener.
     */
    var isListening: Boolean = false
        private set

    private fun attachTimestampListener() {
        if (timestampRef != null && timestampListener != null) {
            timestampRef?.addValueEventListener(timestampListener!!)
        }
    }

    private fun detachTimestampListener() {
        if (timestampRef != null && timestampListener != null) {
            timestampRef?.removeEventListener(timestampListener!!)
        }
    }


    /**
     * Called first by loadBoard so the previous listener is unregistered before timestampRef and
     * timestampListener are overwritten.
     */
    fun removeMatchBoardListener() {
        if (timestampRef != null && timestampListener != null) {
            AppLogger.logInfo("googledatabase", "removeMatchBoardFirebaseCallback matchboardlistner")
            timestampRef?.removeEventListener(timestampListener!!)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Listens only when a host exists and reports that the user has not joined. Before loadBoard
     * has run, the null checks make this do nothing.
     */
    override fun onStart() {
        super.onStart()
        if (host != null && !host!!.isJoined) {
            attachTimestampListener()
        }
    }

    override fun onStop() {
        super.onStop()
        detachTimestampListener()
    }

    /**
     * Reads the first bucketSize entries under dbNode/contestCode/leaderboard once. It uses a
     * single-value listener, so each newer timestamp needs a fresh call.
     */
    private fun attachBoardListener(leaderFireBaseDto: LeaderFireBaseDto) {
        val contestItem = leaderFireBaseDto.contestItem
        val contestStatus = leaderFireBaseDto.match_status
        val userId = leaderFireBaseDto.mUserId
        val userTeamCount = contestItem?.userTeamCount
        val bucketSize = leaderFireBaseDto.mBucketSize
        val celebUserId = leaderFireBaseDto.mCelebUserId

        // OPEN and LOCKED contests are ordered by the sortOrder child. Other statuses use the
        // query's default order.
        if ((contestStatus === ContestStatus2.OPEN) || (contestStatus === ContestStatus2.LOCKED)) {
            val databaseRef = FirebaseDatabase.getInstance(dbPath!!).reference
            boardQuery = databaseRef.child(dbNode!!)
                .child(contestItem?.contestCode!!)
                .child(leaderBoardNode)
                .orderByChild("sortOrder").limitToFirst(bucketSize)
        } else {
            val databaseRef = FirebaseDatabase.getInstance(dbPath!!).reference
            boardQuery = databaseRef.child(dbNode!!)
                .child(contestItem?.contestCode!!)
                .child(leaderBoardNode)
                .limitToFirst(bucketSize)
        }

        boardListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val bucketList = ArrayList<PositionBucket>()
                var userPositionBucket: PositionBucket? = null

                // The user's entries, matched ignoring case, never go into bucketList. Only the
                // first one is kept as userPositionBucket, and only when the user has exactly one
                // team. In CELEBRITYLEAGUE contests, the celebrity's entries are dropped as well.
                for (snapshot in dataSnapshot.children) {
                    val mBucket = snapshot.getValue(PositionBucket::class.java)
                    if (mBucket != null) {
                        if (userId.equals(mBucket.userId, ignoreCase = true)) {
                            // The user's own bucket is kept apart only for single-team users
                            if (userTeamCount != null && userTeamCount == 1 && userPositionBucket == null) {
                                userPositionBucket = mBucket
                            }
                        } else if ("CELEBRITYLEAGUE".equals(contestItem!!.leagueType, true) && mBucket.userId.equals(celebUserId, true)) {
                            // do nothing
                        } else {
                            bucketList.add(mBucket)
                        }
                    }
                }

                val leaderBoardRx = LeaderBoardRx(bucketList, userPositionBucket, 200, true, 0)

                // With bucketSize 100, a teamCount of 80 shows the board directly, while a
                // teamCount of 150 goes to the snackbar.
                if (teamCount <= bucketSize) {
                    showBoard(leaderBoardRx, true)
                } else {
                    val challengerType = leaderFireBaseDto.mChallengerType
                    // Head-to-head contests get no snackbar, so a read that doesn't fit is simply
                    // not shown.
                    if (!"HEAD_2_HEAD".equals(challengerType, true)) {
                        showRefreshSnackbar(contestStatus, contestItem!!.leagueType, leaderBoardRx)
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                AppLogger.logWarningWithException("Devon", "Failed to read matchdata.", databaseError.toException())
            }
        }

        boardQuery?.addListenerForSingleValueEvent(boardListener!!)
    }

    /**
     * Builds the timestamp reference from the host's current database path and name. Special
     * contest types watch their own contestboard node, and all others watch the match-wide node
     * keyed by match id.
     */
    fun loadBoard(leaderFireBaseDto: LeaderFireBaseDto) {

        removeMatchBoardListener()
        val contestItem = leaderFireBaseDto.contestItem
        val contestStatus = leaderFireBaseDto.match_status

        dbPath = host?.firebaseDbPath
        dbNode = host?.firebaseDbName

        if (AppUtils.isSpecialContestType(contestItem?.leagueType)) {
            val databaseRef = FirebaseDatabase.getInstance(dbPath!!).reference
            timestampRef = databaseRef.child(dbNode!!)
                .child(contestItem?.contestCode!!)
                .child(contestBoardNode)
                .child("timestamp")
        } else {
            val databaseRef = FirebaseDatabase.getInstance(dbPath!!).reference
            timestampRef = databaseRef.child(dbNode!!)
                .child(liveMatchesNode)
                .child(commonLeaderBoardNode)
                .child(""+contestItem?.match?.id)
                .child("timestamp")
        }

        // Starting the window here means that, while OPEN, events within 5 seconds of loadBoard
        // are skipped.
        lastRefreshTime = SystemClock.elapsedRealtime()

        timestampListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // While the contest is open, updates are throttled to one per 5 seconds
                if (contestStatus === ContestStatus2.OPEN) {
                    // With lastRefreshTime at 10000 ms, an event at 12000 (2000 ms gap) returns
                    // early. One at 16000 (6000 ms gap) goes on and moves the window to 16000. A
                    // skipped event leaves lastTimestamp unchanged.
                    if ((SystemClock.elapsedRealtime() - lastRefreshTime) < 5000) {
                        return
                    } else {
                        lastRefreshTime = SystemClock.elapsedRealtime()
                    }
                }

                // The node's value is read as a Long and acted on only when it is greater than the
                // last one handled.
                if (dataSnapshot.getValue() != null) {
                    val timeStamp = dataSnapshot.getValue() as Long
                    if (timeStamp > lastTimestamp) {
                        lastTimestamp = timeStamp
                        if (AppUtils.isSpecialContestType(leaderFireBaseDto.contestItem?.leagueType)) {
                            attachBoardListener(leaderFireBaseDto)
                        } else {
                            // Non-special contests re-read the buckets only while OPEN. For other
                            // statuses, the subclass renders from the DTO.
                            if (leaderFireBaseDto.match_status === ContestStatus2.OPEN) {
                                attachBoardListener(leaderFireBaseDto)
                            } else {
                                renderDto(leaderFireBaseDto)
                            }
                        }
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        }

        // Adds the listener directly, without checking host.isJoined as onStart does.
        timestampRef?.let {
            it.addValueEventListener(timestampListener!!)
            isListening = true
        }
    }

    /**
     * Receives the DTO when a non-special contest that is not OPEN gets a newer timestamp.
     */
    abstract fun renderDto(leaderFireBaseDto: LeaderFireBaseDto)

    abstract fun showCelebrityBoard(leaderBoardRx: LeaderBoardRx)

    /**
     * Called with the filtered read when teamCount fits within bucketSize.
     */
    abstract fun showBoard(leaderBoardRx: LeaderBoardRx, b: Boolean)

    abstract fun showPositionBoard(positionBucketList: List<PositionBucket>?, userPositionBucket: PositionBucket?, isLeaderBoardAPIUpdate: Boolean)

    abstract fun showBucketBoard(positionBucketList: List<PositionBucket>?, stackBuckets: Boolean, isLeaderBoardAPIUpdate: Boolean)

    abstract fun onRefreshRequested()

    /**
     * Does nothing for CLOSED contests, while a snackbar is already showing, or when the fragment
     * is not added. The snackbar stays until dismissed or until its action is tapped.
     */
    fun showRefreshSnackbar(contestStatus: ContestStatus2?, leagueType: String?, leaderBoardRx: LeaderBoardRx) {
        AppLogger.logInfo("REAL", "showSnackbarToRefreshData")

        if (contestStatus === ContestStatus2.CLOSED) {
            return
        }

        if (snackbar != null && snackbar!!.isShown())
            return

        if (!isAdded)
            return

        snackbar = Snackbar.make(host!!.requireCoordinator(), getString(R.string.leaderboard_updated), Snackbar.LENGTH_INDEFINITE)
        // The action uses the leaderBoardRx captured when the snackbar was made. Later reads are
        // dropped while it is still visible, so a tap shows this earlier data.
        snackbar!!.setAction(getString(R.string.refresh_now)) {
            onRefreshRequested()

            if ("CELEBRITYLEAGUE".equals(leagueType, true)) {
                showCelebrityBoard(leaderBoardRx)
            } else {
                // Resets userPosition, then shows the position board when the user's own bucket
                // was kept and the plain bucket board otherwise.
                userPosition = 0
                if (leaderBoardRx.userPositionBucket != null) {
                    showPositionBoard(leaderBoardRx.positionBucketList, leaderBoardRx.userPositionBucket!!, leaderBoardRx.isLeaderBoardAPIUpdate)
                } else {
                    showBucketBoard(leaderBoardRx.positionBucketList, true, leaderBoardRx.isLeaderBoardAPIUpdate)
                }
            }
        }

        val snackbarView = snackbar!!.getView()
        val textView = snackbarView!!.findViewById<TextView>(R.id.snackbar_action)
        textView.setTypeface(null, Typeface.BOLD)
        // Uses the context stored in onAttach.
        textView.setTextColor(ContextCompat.getColor(context!!, R.color.color_3b99fc))
        snackbar!!.show()
        // Gives the snackbar body a listener that does nothing, so only the action button triggers
        // a refresh.
        snackbarView.setOnClickListener(NoOpClickListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // do nothing
        }
    }
}
