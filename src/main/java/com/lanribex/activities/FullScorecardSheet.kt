/*
 * Shows a match's full scorecard in a bottom sheet for activities built on this class.
 * initBottomSheet must run first, because showFullScorecard finds every inner view through the
 * sheet it binds. showFullScorecard expands the sheet and, after a short delay, loadFullScorecard
 * fetches the scorecard off the main thread, shapes it with prepareScorecard and passes it back on
 * the main thread. The loader, innings list and error layout are toggled so that at most one of
 * them is visible.
 */
package com.lanribex.activities

import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.FullScorecardAdapter
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.models.scorecard.FullScoreCardRx
import com.lanribex.models.scorecard.FullScorecard
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class FullScorecardSheet : BaseRewardedVideoActivity() {

    private var bottomSheetLayout: RelativeLayout? = null
    /**
     * This is assigned only in initBottomSheet, so it stays null until that runs.
     */
    var scorecardSheetBehavior: BottomSheetBehavior<*>? = null
        private set
    private var closeSheetLayout: LinearLayout? = null
    private var inningsList: RecyclerView? = null
    private var inningsAdapter: FullScorecardAdapter? = null
    private var loaderView: ImageView? = null
    private var retryButton: ButtonAvenirNextBold? = null
    private var connectionErrorLayout: LinearLayout? = null
    /**
     * showFullScorecard sets this and loadFullScorecard reads it, so a retry fetches the same
     * match again.
     */
    var matchId: Long = 0

    /**
     * Shows only the spinning loader, then adds the request's subscription to compositeDisposable.
     */
    private fun loadFullScorecard() {

        loaderView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation))
        loaderView?.visibility = View.VISIBLE
        inningsList?.visibility = View.GONE
        connectionErrorLayout?.visibility = View.GONE

        val fullScoreCardApi = DataManager.getInstance().fullScoreboardApiRx(AppUtils2.buildAuthParams(LanriBexApplication.appContext), matchId)

        compositeDisposable?.add(fullScoreCardApi.map { response ->
            if (response.code() == 200) {
                prepareScorecard(response.body())
            } else {
                throw Exception()
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleFullScoreCardResponse, this::handleFullScoreCardError))
    }

    /**
     * Each success attaches a new layout manager and adapter, so a retry replaces the earlier
     * rows.
     */
    private fun handleFullScoreCardResponse(fullScoreCardRx: FullScoreCardRx) {
        loaderView?.clearAnimation()
        loaderView?.visibility = View.GONE
        connectionErrorLayout?.visibility = View.GONE
        inningsList?.visibility = View.VISIBLE
        inningsList?.layoutManager = LinearLayoutManager(this@FullScorecardSheet)
        inningsAdapter = FullScorecardAdapter(this@FullScorecardSheet, fullScoreCardRx.inningsList)
        inningsList?.adapter = inningsAdapter
    }

    /**
     * The innings list stays gone from loadFullScorecard; the retry button wired in
     * showFullScorecard starts a new load.
     */
    private fun handleFullScoreCardError(throwable: Throwable) {
        loaderView?.clearAnimation()
        loaderView?.visibility = View.GONE
        connectionErrorLayout?.visibility = View.VISIBLE
    }

    /**
     * This throws if the layout has no bottom_sheet_layout view, and it starts the sheet hidden.
     */
    fun initBottomSheet() {
        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout)
        scorecardSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!)
        scorecardSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Each call finds the inner views again, hides them, expands the sheet and replaces the click
     * listeners.
     */
    fun showFullScorecard(matchId: Long) {

        this.matchId = matchId

        val analyticsMap = HashMap<String, Any?>()
        analyticsMap["screen"] = "Full Scorecard"
        analyticsMap["matchId"] = matchId
        Analytics.sendAnalyticsData(this, "Screen View", analyticsMap)

        closeSheetLayout = bottomSheetLayout?.findViewById(R.id.close_bottom_sheet_layout)
        inningsList = bottomSheetLayout?.findViewById(R.id.full_scorecard_innings_list)
        loaderView = bottomSheetLayout?.findViewById(R.id.full_scoreboard_loader)
        retryButton = bottomSheetLayout?.findViewById(R.id.retry_button)
        connectionErrorLayout = bottomSheetLayout?.findViewById(R.id.internet_connection_error_layout)
        scorecardSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        loaderView?.visibility = View.GONE
        inningsList?.visibility = View.GONE
        connectionErrorLayout?.visibility = View.GONE

        retryButton?.setOnClickListener {
            loadFullScorecard()
        }

        // Closing collapses the sheet instead of hiding it as initBottomSheet does.
        closeSheetLayout?.setOnClickListener { scorecardSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED }
        // Loading starts 300 ms after the sheet expands, through a Handler on the calling thread's
        // looper.
        Handler().postDelayed({ loadFullScorecard() }, 300)
    }

    /**
     * Builds the list for FullScorecardAdapter: one entry per innings in order, then the match info
     * last. The innings lists are changed in place.
     */
    private fun prepareScorecard(fullScorecard: FullScorecard?): FullScoreCardRx {
        // matchInfo is also dereferenced with !! below, so a null one throws too, even when there
        // are no innings.
        val scoreboardInningsBeanList = fullScorecard?.scoreboardInningsBeanList ?: throw NullPointerException()
        val inningsList = ArrayList<Any>()
        val matchDetails = fullScorecard.matchInfo
        for (i in scoreboardInningsBeanList.indices) {

            // Batsmen without a dismissal are removed from the list and collected into the yet-to-bat line
            val iterator = scoreboardInningsBeanList[i].batsmen.iterator()
            var yetToBat = ""
            while (iterator.hasNext()) {
                val batsmen = iterator.next()
                // For example, batsmen A ("b X"), B (null) and C ("") leave only A in the list,
                // and yetToBat becomes "B, C, ", which is cut to "B, C".
                if (batsmen.howOut == null || batsmen.howOut!!.equals("", ignoreCase = true)) {
                    iterator.remove()
                    yetToBat += batsmen.playerName + ", "
                }
            }

            if (yetToBat.isNotEmpty()) {
                // drop the trailing separator
                scoreboardInningsBeanList[i].yetToBat = yetToBat.substring(0, yetToBat.lastIndexOf(","))
            }

            // Only the last innings is expanded and can read yet-to-bat; if the status is
            // ABANDONED, COMPLETED or CLOSED in any letter case, it reads did-not-bat like every
            // earlier innings.
            if (i == scoreboardInningsBeanList.size - 1) {
                scoreboardInningsBeanList[i].isExpanded = true
                if (matchDetails!!.matchStatus != null) {
                    if (matchDetails.matchStatus!!.equals("ABANDONED", ignoreCase = true) || matchDetails.matchStatus!!.equals("COMPLETED", ignoreCase = true) || matchDetails.matchStatus!!.equals("CLOSED", ignoreCase = true)) {
                        scoreboardInningsBeanList[i].upcomingBattingText = getString(R.string.did_not_bat_text)
                    } else {
                        scoreboardInningsBeanList[i].upcomingBattingText = getString(R.string.yet_to_bat_text)
                    }
                } else {
                    scoreboardInningsBeanList[i].upcomingBattingText = getString(R.string.yet_to_bat_text)
                }
            } else {
                scoreboardInningsBeanList[i].upcomingBattingText = getString(R.string.did_not_bat_text)
            }

            // Test matches add the innings number, so alias ABC with number 2 gives "ABC 2" plus
            // the innings string; other or missing types give only the alias and the string.
            if (matchDetails!!.matchType != null) {
                if (matchDetails.matchType!!.equals("test", ignoreCase = true)) {
                    val number = scoreboardInningsBeanList[i].number
                    scoreboardInningsBeanList[i].inningsName = scoreboardInningsBeanList[i].teamAlias + " " + number + " " + getString(R.string.innings_text)
                } else {
                    scoreboardInningsBeanList[i].inningsName = scoreboardInningsBeanList[i].teamAlias + " " + getString(R.string.innings_text)
                }
            } else {
                scoreboardInningsBeanList[i].inningsName = scoreboardInningsBeanList[i].teamAlias + " " + getString(R.string.innings_text)
            }

            inningsList.add(scoreboardInningsBeanList[i])
        }
        // With zero innings, the result holds only this row.
        matchDetails!!.isExpanded = true
        inningsList.add(matchDetails)

        return FullScoreCardRx(inningsList)
    }

}
