/*
 * Shows a compact live cricket summary: two batsmen, the bowler and the balls of the current over.
 * Tapping it opens the full scorecard in the host activity. onCreateView binds every lateinit
 * view, then onActivityCreated reads the fragment arguments. A MiniScorecard passed in the
 * arguments is bound directly; otherwise a shimmer shows while fetchMiniScorecard loads one by
 * matchId. The response arrives on the main thread in handleResponse, which swaps the shimmer for
 * content and calls bindMiniScorecard; that fills names and scores and hands the bowler's over
 * details to showCurrentOver.
 */
package com.lanribex.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.FullScorecardSheet
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.contestMiniscorecardKt.BallDetails
import com.lanribex.models.contestMiniscorecardKt.MiniScorecard
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppUtils2
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class MiniScorecardFragment : NullSafeDisposableFragment() {

    /**
     * These flags and the preloaded scorecard come from the arguments in onActivityCreated;
     * miniScorecard is later replaced by a fetched body.
     */
    private var miniScorecardAvailable = false
    private var fullScorecardAvailable = false
    private var miniScorecard: MiniScorecard? = null
    /**
     * Readable from outside but set only from the "matchId" argument, and it stays 0 when there
     * are no arguments. It is the id used both for the fetch and for the full-scorecard call.
     */
    var matchId: Long = 0
        private set

    /**
     * Bound in onCreateView; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentOverLayout: LinearLayout
    lateinit var batsman1Name: TextViewAvenirNextBold
    lateinit var batsman2Name: TextViewAvenirNextBold
    lateinit var bowlerName: TextViewAvenirNextBold
    lateinit var batsman1Score: TextViewAvenirNextMedium
    lateinit var batsman2Score: TextViewAvenirNextMedium
    lateinit var bowlerScore: TextViewAvenirNextMedium
    lateinit var miniScorecardLayout: RelativeLayout
    lateinit var fullScorecardLayout: RelativeLayout
    lateinit var miniScorecardInnerLayout: RelativeLayout
    lateinit var fullScoreboardArrow: RelativeLayout
    lateinit var miniScorecardShimmerLayout: ShimmerFrameLayout

    private fun fetchMiniScorecard() {
        val miniscorecardObservable = DataManager.getInstance().getMiniScorecardApi(
                AppUtils2.buildAuthParams(LanriBexApplication.appContext), matchId)
        // The request runs on the io scheduler and is delivered on the main thread so the handlers
        // may touch views. Because of the safe call, when disposables is null the argument,
        // subscribe included, is never evaluated, so no request is made.
        disposables?.add(miniscorecardObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            handleResponse(it)
        }, {
            handleError(it)
        }))
    }
    
    /**
     * Used when the scorecard came through the arguments, so no network call is made.
     */
    private fun showMiniScorecard() {
        miniScorecardShimmerLayout.visibility = View.GONE
        miniScorecardLayout.visibility = View.VISIBLE
        bindMiniScorecard(miniScorecard)        
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the lateinit views are ready here. Missing arguments leave
        // both flags false and matchId 0, and then no visibility is changed.
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            miniScorecard = it.getParcelable("miniscorecard")
            matchId = it.getLong("matchId")
            miniScorecardAvailable = it.getBoolean("miniscorecardAvailable")
            fullScorecardAvailable = it.getBoolean("fullscorecardAvailable")
        }
        // The mini scorecard takes precedence when both flags are set.
        if (miniScorecardAvailable) {
            if (miniScorecard == null) {
                miniScorecardShimmerLayout.visibility = View.VISIBLE
                miniScorecardLayout.visibility = View.GONE
                fetchMiniScorecard()
            } else {
                showMiniScorecard()
            }
        } else if (fullScorecardAvailable) {
            // Only the tappable full-scorecard row stays visible; the shimmer and the inner mini
            // content are hidden.
            fullScorecardLayout.visibility = View.VISIBLE
            miniScorecardShimmerLayout.visibility = View.GONE
            miniScorecardInnerLayout.visibility = View.GONE
            fullScoreboardArrow.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val fragmentView = inflater.inflate(R.layout.mini_scorecard_fragment_kt_layout, container, false)
        miniScorecardLayout = fragmentView.findViewById(R.id.mini_scorecard_layout)
        miniScorecardShimmerLayout = fragmentView.findViewById(R.id.mini_scorecard_shimmer_layout)
        batsman1Name = fragmentView.findViewById(R.id.player_name_1)
        batsman2Name = fragmentView.findViewById(R.id.player_name_2)
        batsman1Score = fragmentView.findViewById(R.id.player_score_1)
        batsman2Score = fragmentView.findViewById(R.id.player_score_2)
        bowlerName = fragmentView.findViewById(R.id.bolwer_name)
        bowlerScore = fragmentView.findViewById(R.id.bolwer_score)
        currentOverLayout = fragmentView.findViewById(R.id.current_over_layout)
        fullScorecardLayout = fragmentView.findViewById(R.id.full_scorecard_layout)
        miniScorecardInnerLayout= fragmentView.findViewById(R.id.mini_scorecard_inner_layout)
        fullScoreboardArrow = fragmentView.findViewById(R.id.mini_scorecard_inner_layout)
        miniScorecardLayout.setOnClickListener {
            // The isAdded check avoids reaching a detached activity. The cast throws
            // ClassCastException if the host is not a FullScorecardSheet.
            if (isAdded) {
                (activity as FullScorecardSheet).showFullScorecard(matchId)
            }
        }
        // Same action as the mini layout, so the full-scorecard-only row also opens the full
        // scorecard for matchId.
        fullScorecardLayout.setOnClickListener {
            if (isAdded) {
                (activity as FullScorecardSheet).showFullScorecard(matchId)
            }
        }
        return fragmentView
    }

    /**
     * Only status 200 is handled; any other code keeps the shimmer showing and leaves
     * miniScorecard unchanged. A 200 with a null body hides the shimmer but binds nothing, since
     * bindMiniScorecard returns early on null.
     */
    private fun handleResponse(response: Response<MiniScorecard>) {
        val status = response.code()
        if (status == 200) {
            miniScorecard = response.body()
            miniScorecardShimmerLayout.visibility = View.GONE
            miniScorecardLayout.visibility = View.VISIBLE
            bindMiniScorecard(miniScorecard)
        }
    }

    private fun showCurrentOver(overDetails: List<BallDetails>) {
        var count: Int
        // Clearing first makes a repeated bind replace the over instead of appending to it.
        if (currentOverLayout.childCount > 0) {
            currentOverLayout.removeAllViews()
        }
        count = overDetails.size
        for (i in 0 until count) {
            val bd = overDetails[i]
            // Must run while the fragment is attached, since each context!! below needs a non-null
            // context.
            val context = context
            val currentOverEntry = TextViewAvenirNextMedium(context)
            val overLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply {
                        marginEnd = AppUtils2.scaleByDensity(context!!, 5)
                    }
            currentOverEntry.apply {
                textSize = 10F
                layoutParams = overLayoutParams
                gravity = Gravity.CENTER
            }
            val scoreType = bd.scoreType
            val runs = bd.runs
            // W and W+ show only the type text on red, without the runs. The match ignores case,
            // but the text keeps the casing that was received.
            if (scoreType != null && (scoreType.equals("W", ignoreCase = true) || scoreType.equals("W+", ignoreCase = true))) {
                currentOverEntry.setBackgroundResource(R.drawable.red_circle_20dp_bg)
                currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                currentOverEntry.text = scoreType
            } else if (scoreType != null && (scoreType.equals("LB", ignoreCase = true) ||
                            scoreType.equals("b", ignoreCase = true) || scoreType.equals("wd", ignoreCase = true))) {
                // Leg byes, byes and wides show the runs followed by the type as received, e.g.
                // runs 2 with "LB" gives "2LB".
                currentOverEntry.setBackgroundResource(R.drawable.while_circle_20dp_bg)
                currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                currentOverEntry.text = runs.toString() + scoreType
            } else {
                // No-balls keep the 4/6 colouring of a normal ball but append the nb_text string
                // to the runs.
                if (scoreType != null && scoreType.equals("NB", ignoreCase = true)) {
                    if (runs == 4) {
                        currentOverEntry.setBackgroundResource(R.drawable.blue_circle_20dp_bg)
                        currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                    } else if (runs == 6) {
                        currentOverEntry.setBackgroundResource(R.drawable.green_circle_20dp_bg)
                        currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                    } else {
                        currentOverEntry.setBackgroundResource(R.drawable.while_circle_20dp_bg)
                        currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                    }
                    currentOverEntry.text = runs.toString() + this.getString(R.string.nb_text)
                } else {
                    // Plain deliveries, including a null scoreType: 4 is blue, 6 green, any other
                    // value the default circle.
                    if (runs == 4) {
                        currentOverEntry.setBackgroundResource(R.drawable.blue_circle_20dp_bg)
                        currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                    } else if (runs == 6) {
                        currentOverEntry.setBackgroundResource(R.drawable.green_circle_20dp_bg)
                        currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                    } else {
                        currentOverEntry.setBackgroundResource(R.drawable.while_circle_20dp_bg)
                        currentOverEntry.setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                    }
                    currentOverEntry.text = "" + runs
                }
            }
            currentOverLayout.addView(currentOverEntry)
        }
        // Fill the rest of the over with empty ball markers
        if (overDetails.size < 6) {
            // Pads the row to six markers: with 4 balls shown, i runs over 4..5 and adds two blank
            // circles. An over with six or more entries gets no padding and shows every entry.
            count = overDetails.size
            for (i in count..5) {
                val context = context
                val currentOverEntry = TextViewAvenirNextBold(context)
                val overLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        .apply {
                            marginEnd = AppUtils2.scaleByDensity(context!!, 5)
                        }
                currentOverEntry.apply {
                    textSize = 10F
                    layoutParams = overLayoutParams
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.while_circle_20dp_bg)
                    setTextColor(ContextCompat.getColor(context!!, R.color.cp_color_ffffff))
                }
                currentOverLayout.addView(currentOverEntry)
            }
        }
    }

    private fun bindMiniScorecard(scorecard: MiniScorecard?) {
        // A null scorecard returns before any view is touched.
        var scorecard = scorecard ?: return
        val batsman1 = scorecard.batsman1
        val batsman2 = scorecard.batsman2
        val bowler = scorecard.bowler
        if (batsman1 != null) {
            var playerName = batsman1.playerName
            // The on-strike batsman is marked with a trailing asterisk.
            if (batsman1.onStrike) {
                playerName = playerName!! + "*"
            }
            batsman1Name.text = playerName
            // Shown as runs(balls), e.g. 45 runs off 30 balls gives "45(30)".
            batsman1Score.text = batsman1.runs.toString() + "(" + batsman1.balls + ")"
        }
        if (batsman2 != null) {
            var playerName = batsman2.playerName
            if (batsman2.onStrike) {
                playerName = playerName!! + "*"
            }
            batsman2Name.text = playerName
            batsman2Score.text = batsman2.runs.toString() + "(" + batsman2.balls + ")"
        }
        if (bowler != null) {
            bowlerName.text = bowler.playerName
            // Shown as wickets/runs (overs), e.g. 2 wickets, 34 runs and overs 3.4 give "2/34
            // (3.4)".
            bowlerScore.text = bowler.wickets.toString() + "/" + bowler.runs + " (" + bowler.overs + ")"
            val bowlerOverDetails = bowler.overDetails
            bowlerOverDetails?.let {
                // A null or empty over list skips showCurrentOver, so the over row keeps whatever
                // it showed before.
                if(bowlerOverDetails.size>0){
                    showCurrentOver(bowlerOverDetails)
                }
            }
        }
    }

    // Load failures are ignored
    private fun handleError(error: Throwable) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
