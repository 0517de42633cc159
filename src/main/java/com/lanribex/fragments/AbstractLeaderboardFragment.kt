/*
 * Watches a contest's cumulative timestamp node in Firebase Realtime Database and, each time that
 * value rises, runs a one-shot read of the cumulative leaderboard and passes the buckets to the
 * subclass. observeLeaderboardTimestamp has to run first: it copies the database path and board
 * name from host, and bindLeaderboardListener later reads them with !!. The timestamp listener is
 * removed in onStop and added again in onStart only while host reports not joined. When
 * participants outnumber the bucket size, fresh results wait behind an indefinite snackbar whose
 * action calls the subclass display methods.
 */
package com.lanribex.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ContestDetailsView
import com.lanribex.models.leaderBoardFirebase.LeaderFireBaseDto
import com.lanribex.models.userBoardLeaderBoardKt.LeaderBoardRx
import com.lanribex.models.userBoardLeaderBoardKt.PositionBucket
import com.lanribex.utils.AppLogger
import com.lanribex.utils.ContestStatus2
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener

/**
 * Subclasses render buckets through the three abstract methods; host must be assigned before
 * observeLeaderboardTimestamp, since both Firebase paths come from it.
 */
abstract class AbstractLeaderboardFragment : NullSafeDisposableFragment() {

    var host: ContestDetailsView? = null
    /**
     * Captured in onAttach and used to resolve the snackbar action colour.
     */
    var hostContext: Context? = null
    /**
     * Built by observeLeaderboardTimestamp; attach and detach do nothing until both the query and
     * its listener exist.
     */
    private var timestampQuery: DatabaseReference? = null
    private var timestampListener: ValueEventListener? = null
    private var leaderboardQuery: Query? = null
    private var leaderboardListener: ValueEventListener? = null
    private var databasePath: String? = null
    private var boardPath: String? = null
    private var refreshSnackbar: Snackbar? = null
    /**
     * Compared with the bucket size after each leaderboard read; at its default of 0, results are
     * shown directly for any non-negative bucket size.
     */
    var totalParticipants: Int = 0
    /**
     * Starts at 0, so the first positive timestamp received triggers a leaderboard load.
     */
    var lastKnownTimestamp: Long = 0
    /**
     * Set when observation starts, so for an OPEN contest a first callback arriving within 5000 ms
     * of that call is ignored.
     */
    var lastFetchTime: Long = 0
    var savedPosition: Int = 0

    abstract fun showPositionBuckets(positionBuckets: List<PositionBucket>?)

    abstract fun showPositionBucketsWithUser(
        positionBuckets: List<PositionBucket>?,
        userPositionBucket: PositionBucket?,
    )

    abstract fun showLeaderboard(leaderBoardRx: LeaderBoardRx, isFireBase: Boolean)


    private val contestNodeKey: String = "contestboard"
    private val cumulativeNodeKey: String = "cumulativeLeaderboard"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onStart() {
        super.onStart()
        // A joined contest is still detached in onStop but is not reattached here.
        if (host != null && !host!!.isJoined) {
            attachTimestampListener()
        }
    }

    override fun onStop() {
        super.onStop()
        detachTimestampListener()
    }

    private fun attachTimestampListener() {
        if (timestampQuery != null && timestampListener != null) {
            timestampQuery!!.addValueEventListener(timestampListener!!)
        }
    }

    private fun detachTimestampListener() {
        if (timestampQuery != null && timestampListener != null) {
            timestampQuery!!.removeEventListener(timestampListener!!)
        }
    }

    /**
     * Builds a query under boardPath/contestCode/cumulativeLeaderboard capped at bucketSize
     * entries and reads it once, so each timestamp increase issues exactly one new read.
     */
    private fun bindLeaderboardListener(
        leaderFireBaseDto: LeaderFireBaseDto,
    ) {
        val cricketLeague = leaderFireBaseDto.contestItem
        val match_status = leaderFireBaseDto.match_status
        val userId = leaderFireBaseDto.mUserId
        val bucketSize = leaderFireBaseDto.mBucketSize

        // Only OPEN and LOCKED contests order by the sortOrder child; other statuses use the
        // query's default key order.
        if (match_status == ContestStatus2.OPEN || match_status == ContestStatus2.LOCKED) {
            val firebaseDatabase =
                FirebaseDatabase.getInstance(databasePath!!).getReference()
            leaderboardQuery = firebaseDatabase.child(boardPath!!)
                .child(cricketLeague?.contestCode!!).child(cumulativeNodeKey).orderByChild("sortOrder")
                .limitToFirst(bucketSize)
        } else {
            val firebaseDatabase =
                FirebaseDatabase.getInstance(databasePath!!).getReference()
            leaderboardQuery = firebaseDatabase.child(boardPath!!)
                .child(cricketLeague?.contestCode!!).child(cumulativeNodeKey)
                .limitToFirst(bucketSize)
        }

        leaderboardListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val positionBuckets = ArrayList<PositionBucket>()

                for (eventDataSnapshot in dataSnapshot.children) {
                    val positionBucket =
                        eventDataSnapshot.getValue(PositionBucket::class.java)
                    if (positionBucket != null) {
                        // The current user's own bucket is left out; the comparison ignores case.
                        if (!userId.equals(positionBucket.userId, ignoreCase = true)) {
                            // Buckets without userTeams are dropped from the list and reported
                            // through Analytics with their user id.
                            if (positionBucket.userTeams != null) {
                                positionBucket.myUserTeams =
                                    ArrayList(positionBucket.userTeams!!.values)
                                positionBuckets.add(positionBucket)
                            } else {
                                val map: HashMap<String, Any?> =
                                    HashMap<String, Any?>()
                                map["cumulativeUserId"] = "" + positionBucket.userId
                                Analytics.sendAppError(activity, map)
                            }
                        }
                    }
                }

                // No user bucket is supplied here, so the snackbar's refresh action will take the
                // showPositionBuckets path for this data.
                val leaderBoardRx = LeaderBoardRx(
                    positionBuckets,
                    null,
                    200,
                    true,
                    0
                )
                // With bucketSize 50, a contest of 40 participants is shown at once, while one of
                // 80 is offered through the refresh snackbar.
                if (totalParticipants <= bucketSize) {
                    showLeaderboard(leaderBoardRx, true)
                } else {
                    showRefreshSnackbar(match_status, cricketLeague.leagueType, leaderBoardRx)
                }
            }

            override fun onCancelled(error: DatabaseError) {
                AppLogger.logWarningWithException(
                    "Kiran",
                    "Failed to read matchdata.", error.toException()
                )
            }
        }

        leaderboardQuery?.addListenerForSingleValueEvent(leaderboardListener!!)
    }


    fun observeLeaderboardTimestamp(leaderFireBaseDto: LeaderFireBaseDto) {
        val cricketLeague = leaderFireBaseDto.contestItem
        val match_status = leaderFireBaseDto.match_status
        databasePath = host?.firebaseDbPath
        boardPath = host?.firebaseDbName

        val firebaseDatabase =
            FirebaseDatabase.getInstance(databasePath!!).getReference()
        // Points at boardPath/contestCode/contestboard/cumulativeTimestamp; this is a continuous
        // listener, unlike the one-shot leaderboard read.
        timestampQuery = firebaseDatabase.child(boardPath!!)
            .child(cricketLeague?.contestCode!!).child(contestNodeKey)
            .child("cumulativeTimestamp")

        lastFetchTime = SystemClock.elapsedRealtime()

        timestampListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (match_status == ContestStatus2.OPEN) {
                    // Open contests react to timestamp changes at most once every 5 seconds
                    if (SystemClock.elapsedRealtime() - lastFetchTime < 5000) return
                    lastFetchTime = SystemClock.elapsedRealtime()
                }

                val data = dataSnapshot.getValue()
                if (data != null) {
                    // Firebase Realtime Database delivers whole numbers as Long, which this cast
                    // relies on.
                    val timestamp = data as Long
                    if (timestamp > lastKnownTimestamp) {
                        // Reload the leaderboard only when the timestamp moves forward
                        lastKnownTimestamp = timestamp
                        bindLeaderboardListener(leaderFireBaseDto)
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {

            }
        }

        // Stays registered until onStop detaches it.
        timestampQuery?.addValueEventListener(timestampListener!!)

    }


    /**
     * Offers newer leaderboard data without replacing the visible list until the user taps the
     * action.
     */
    fun showRefreshSnackbar(
        matchStatus: ContestStatus2?,
        leagueType: String?,
        leaderBoardRx: LeaderBoardRx
    ) {
        AppLogger.logInfo("REAL", "showSnackbarToRefreshData")
        // Closed contests never get the refresh prompt.
        if (matchStatus == ContestStatus2.CLOSED) {
            return
        }
        // While the current snackbar's isShown() reports true, it is kept and no second one is built.
        // The new leaderBoardRx is then not offered.
        if (refreshSnackbar != null && refreshSnackbar!!.isShown()) {
            return
        }

        // getString and the coordinator lookup below need the fragment to be attached, so nothing
        // is built after it has been removed.
        if (!isAdded) return

        // LENGTH_INDEFINITE keeps the prompt until it is dismissed or replaced; the action
        // captures this call's leaderBoardRx.
        refreshSnackbar = Snackbar.make(
            host?.requireCoordinator()!!,
            getString(R.string.leaderboard_updated),
            Snackbar.LENGTH_INDEFINITE
        ).setAction(getString(R.string.refresh_now)) {
            // Resets the saved scroll position so the refreshed list is shown from its start.
            savedPosition = 0
            if (leaderBoardRx.userPositionBucket != null) {
                showPositionBucketsWithUser(
                    leaderBoardRx.positionBucketList,
                    leaderBoardRx.userPositionBucket!!
                )
            } else {
                showPositionBuckets(leaderBoardRx.positionBucketList)
            }

        }

        val view = refreshSnackbar?.getView()
        // Restyles the action label bold in the app's accent colour.
        val tv = view?.findViewById<View>(R.id.snackbar_action) as TextView
        tv.setTypeface(null, Typeface.BOLD)
        tv.setTextColor(ContextCompat.getColor(hostContext!!, R.color.color_3b99fc))
        refreshSnackbar?.show()
        // Gives the snackbar body its own click handler that does nothing, so only the action
        // button reacts to a tap.
        view?.setOnClickListener(NoOpClickListener.instance)
    }

    /**
     * A single shared instance is reused for every snackbar.
     */
    private class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // do nothing
        }

        companion object {
            val instance = NoOpClickListener()
        }
    }
}
