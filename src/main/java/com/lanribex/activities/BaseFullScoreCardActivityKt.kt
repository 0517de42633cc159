/*
 * Shows a match's full scorecard in a bottom sheet. Subclasses call initBottomSheet to find and
 * hide the sheet, then call showFullScoreCard with a match id. That binds the sheet's views,
 * expands it and, after a delay, checks the network before fetching. fetchScoreboard requests the
 * scorecard and reshapes it with buildInningsList before switching to the main thread, where
 * showInnings or showError toggles the loader, list and error layout. All views are looked up
 * inside bottomSheetLayout, so initBottomSheet must run first; otherwise every lookup yields null
 * and the view updates silently do nothing.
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
import com.lanribex.adapter.InningsAdapter
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.models.scorecard.FullScoreCardRx
import com.lanribex.models.scorecard.FullScorecard
import com.lanribex.analytics.Analytics
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseFullScoreCardActivityKt : BaseRewardedVideoActivity() {

    private var closeBottomSheetLayout: LinearLayout? = null

    /**
     * Readable by subclasses but only set here; it stays null until initBottomSheet runs.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        private set
    private var bottomSheetLayout: RelativeLayout? = null

    private var inningsList: RecyclerView? = null

    /**
     * Set by showFullScoreCard and read again by fetchScoreboard on every retry.
     */
    var matchId: Long = 0
    private var loader: ImageView? = null
    private var retryButton: ButtonAvenirNextBold? = null
    private var adapter: InningsAdapter? = null
    private var internetErrorLayout: LinearLayout? = null

    fun initBottomSheet() {
        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        // The sheet starts hidden; showFullScoreCard expands it.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun fetchScoreboard() {
        // The spinning loader replaces both the list and the error layout until a result or error
        // arrives.
        loader?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_animation))
        loader?.visibility = View.VISIBLE
        inningsList?.visibility = View.GONE
        internetErrorLayout?.visibility = View.GONE
        val scoreboardObservable = DataManager.getInstance().fullScoreboardApiRx(AppUtils2.buildAuthParams(LanriBexApplication.instance), matchId)
        // If compositeDisposable is null, the safe call skips its argument, so nothing subscribes
        // and no request is sent.
        compositeDisposable?.add(scoreboardObservable
            .map { scorecard -> buildInningsList(scorecard) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { fullScoreCardRx -> this.showInnings(fullScoreCardRx) },
                    { error -> this.showError(error) }
            )
        )
    }

    fun showFullScoreCard(matchId: Long) {
        this.matchId = matchId
        val matchAnalyticsData = HashMap<String, Any?>()
        matchAnalyticsData["screen"] = "Full Scorecard"
        matchAnalyticsData["matchId"] = matchId
        Analytics.sendAnalyticsData(this, "Screen View", matchAnalyticsData)

        // The views are looked up inside the sheet on every call, so they stay null if
        // initBottomSheet has not run.
        closeBottomSheetLayout = bottomSheetLayout?.findViewById(R.id.close_bottom_sheet_layout)
        inningsList = bottomSheetLayout?.findViewById(R.id.full_scorecard_innings_list)
        loader = bottomSheetLayout?.findViewById(R.id.full_scoreboard_loader)
        retryButton = bottomSheetLayout?.findViewById(R.id.retry_button)
        internetErrorLayout = bottomSheetLayout?.findViewById(R.id.internet_connection_error_layout)

        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // All three panels stay hidden until the delayed check below decides what to show.
        loader?.visibility = View.GONE
        inningsList?.visibility = View.GONE
        internetErrorLayout?.visibility = View.GONE
        retryButton?.setOnClickListener {
            // A fetch starts only when the button's text equals the retry string; any other text
            // makes the click do nothing.
            when (retryButton!!.text) {
                getString(R.string.retry_button) -> {
                    fetchScoreboard()
                }
            }
        }
        closeBottomSheetLayout?.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Handler() binds to the calling thread's looper, so the runnable runs on this thread,
        // here the main thread.
        val handler = Handler()
        // blockingFirst waits on this thread for the first network state; isAvailable!! throws if
        // networkService or its observable is null.
        val runnable = {
            val isAvailable = LanriBexApplication.instance.networkService?.networkAvailableObservable?.blockingFirst()
            if (isAvailable!!.isAvailable) {

                Analytics.sendAnalyticsData(this@BaseFullScoreCardActivityKt, Analytics.EVENT_CLICK_CHECK_FULL_SCORECARD, HashMap())
                fetchScoreboard()
                internetErrorLayout?.visibility = View.GONE
            } else {
                loader?.clearAnimation()
                loader?.visibility = View.GONE
                inningsList?.visibility = View.GONE
                internetErrorLayout?.visibility = View.VISIBLE
                showToast(resources.getString(R.string.not_connected_to_internet))
            }
        }
        // Posting the work lets showFullScoreCard return before the blocking network check runs.
        handler.postDelayed(runnable, 300)

    }

    private fun showInnings(fullScoreCardRx: FullScoreCardRx) {
        loader?.clearAnimation()
        loader?.visibility = View.GONE
        internetErrorLayout?.visibility = View.GONE
        inningsList?.visibility = View.VISIBLE
        // Each success installs a new layout manager and adapter, replacing whatever the list
        // showed before.
        inningsList?.layoutManager = LinearLayoutManager(this)
        // set the adapter object to the Recyclerview
        adapter = InningsAdapter(this, fullScoreCardRx.inningsList)
        inningsList?.adapter = adapter
    }

    private fun showError(e: Throwable) {
        loader?.clearAnimation()
        loader?.visibility = View.GONE
        internetErrorLayout?.visibility = View.VISIBLE
    }

    /**
     * Mutates the response beans in place and returns every innings in order, followed by
     * matchInfo as the last item.
     */
    private fun buildInningsList(response: FullScorecard): FullScoreCardRx {
        // A null innings list throws here, and the error reaches showError through the
        // subscriber's error callback.
        val innings = response.scoreboardInningsBeanList!!
        val mergedList = ArrayList<Any>()
        val matchInfo = response.matchInfo
        innings.forEachIndexed { index, elementBean ->
            // batsmen without a dismissal are taken out of the list and named as yet to bat
            var yetToBat = ""
            var batsmenItemIterator = elementBean.batsmen.iterator()
            while (batsmenItemIterator.hasNext()) {
                val batsmen = batsmenItemIterator.next()
                // Example: batsmen A with howOut "b X", B with null and C with "" leave only A,
                // and yetToBat becomes "B, C, ".
                if (batsmen.howOut.isNullOrEmpty()) {
                    batsmenItemIterator.remove()
                    yetToBat += batsmen.playerName + ", "
                }
            }
            if (yetToBat.isNotEmpty()) {
                // Cutting at the last comma drops the trailing ", ", so "B, C, " becomes "B, C".
                elementBean.yetToBat = yetToBat.substring(0, yetToBat.lastIndexOf(","))
            }
            // Only the final innings is expanded, and its label depends on whether the match
            // status is finished. Earlier innings always get the did-not-bat text.
            if (index == innings.size - 1) {
                elementBean.expanded = true
                matchInfo.run {
                    elementBean.upcomingBattingText = when {
                        matchStatus.equals("ABANDONED", true)
                                || matchStatus.equals("COMPLETED", true)
                                || matchStatus.equals("CLOSED", true) -> getString(R.string.did_not_bat_text)
                        else -> getString(R.string.yet_to_bat_text)
                    }
                }

            } else {
                elementBean.upcomingBattingText = getString(R.string.did_not_bat_text)
            }
            matchInfo.run {
                when {
                    // A test match gives names such as "ABC 2 innings"; any other type gives "ABC
                    // innings", with the innings string taken from resources.
                    matchType.equals("test", true) -> elementBean.inningsName = elementBean.teamAlias + " " + elementBean.number + " " + getString(R.string.innings_text)
                    else -> elementBean.inningsName = elementBean.teamAlias + " " + getString(R.string.innings_text)
                }
            }

            mergedList.add(elementBean)
        }
        // Match info is expanded and appended after all innings.
        matchInfo.expanded = true
        mergedList.add(matchInfo)
        return FullScoreCardRx(mergedList)
    }
}
