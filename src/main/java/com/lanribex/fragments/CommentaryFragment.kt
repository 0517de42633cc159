/*
 * Reads the match id, the match and two availability flags from its arguments, and registers
 * itself with the host ContestListActivityKt as its panel callback. It fetches commentary each
 * time the panel is shown or retry is tapped. The response becomes one mixed list of typed rows,
 * handed to a new CommentaryAdapter. Requests live in the base fragment's disposables and are
 * cleared when the panel hides.
 */
package com.lanribex.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.ContestListActivityKt
import com.lanribex.adapter.CommentaryAdapter
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.listeners.HomeConfigCallback
import com.lanribex.listeners.PanelCallback
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.commentary.Commentary
import com.lanribex.models.commentary.CommentaryResponse
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ScorecardItemType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * The match screen's commentary tab: the latest balls with the match's add-on info, and a row that
 * opens the full scorecard when one exists. It loads when its tab is shown.
 */
class CommentaryFragment : NullSafeDisposableFragment(), PanelCallback, View.OnClickListener {

    private var matchId: Long = 0
    private var match: Match? = null
    /**
     * When false, no request is made and the tab shows the empty state.
     */
    private var commentaryAvailable = false
    /**
     * When true, the full scorecard row is added whatever the server returns.
     */
    private var fullscorecardAvailable = false
    /**
     * Set in onAttach; the host must be both a ContestListActivityKt and a HomeConfigCallback,
     * because the casts below rely on it.
     */
    private var hostContext: Context? = null
    lateinit var commentaryList: RecyclerView
    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryButton: ButtonAvenirNextBold

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.commentary_fragment_layout, container, false)
        // Without arguments the defaults stay: id 0, no match and both flags false, so only the
        // empty state shows.
        arguments?.let {
            matchId = it.getLong("matchId")
            match = it.getParcelable("match")
            commentaryAvailable = it.getBoolean("commentaryAvailable")
            fullscorecardAvailable = it.getBoolean("fullscorecardAvailable")
        }
        commentaryList = view.findViewById(R.id.commentary_list)
        // Uses the context from onAttach, which runs before onCreateView.
        commentaryList.layoutManager = LinearLayoutManager(hostContext)
        internetErrorLayout = view.findViewById(R.id.internet_error_new_layout)
        retryButton = view.findViewById(R.id.retry_button)
        retryButton.setOnClickListener(this)
        return view
    }

    /**
     * Registration waits until the host exists and the views are built, so a load triggered by the
     * host finds commentaryList ready.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (hostContext as ContestListActivityKt).setCommentaryInterface(this)
    }

    override fun onPanelShow() {
        loadCommentary()
    }

    override fun onPanelHide() {
        // clear cancels a request in flight but, unlike dispose, keeps the container usable for
        // the next show.
        disposables?.clear()
    }

    override fun onClick(v: View) {
        loadCommentary()
    }

    private fun loadCommentary() {
        // When offline, only the error layout is shown; the list keeps whatever it showed before.
        if (!AppUtils2.isNetworkConnected(hostContext)) {
            internetErrorLayout.visibility = View.VISIBLE
            return
        }
        internetErrorLayout.visibility = View.GONE
        if (!commentaryAvailable) {
            // With an empty response, the rows are only the scorecard link (when available) and
            // the no-commentary row.
            showCommentary(CommentaryResponse())
            return
        }
        // Auth params are built from the application context, so they do not depend on the
        // fragment staying attached.
        val commentaryApi = DataManager.getInstance().getCommentryApi(
            AppUtils2.buildAuthParams(LanriBexApplication.getAppContext()), matchId, 0L, 20)
        // Results arrive on the main thread, where the views are touched; any error from the call
        // shows the retry layout.
        disposables?.add(commentaryApi.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleCommentaryResponse(it) }, { internetErrorLayout.visibility = View.VISIBLE }))
    }

    private fun handleCommentaryResponse(response: Response<CommentaryResponse>) {
        val body = response.body()
        if (response.code() == 200 && body != null) {
            showCommentary(body)
        } else if (response.code() == 204) {
            showCommentary(CommentaryResponse())
        } else {
            internetErrorLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The rows are the add-on info, the full scorecard link, a title and the balls; with no balls
     * the empty state takes their place.
     */
    private fun showCommentary(commentaryResponse: CommentaryResponse) {
        // Example: add-on info present, full scorecard available and 3 balls give 6 rows:
        // ADD_ON_INFO, FULL_SCORECARD, COMMENTARY_TITLE and the 3 balls. With no balls, the title
        // and balls become a single NO_COMMENTARY row.
        val rows = ArrayList<Commentary>()
        if (commentaryResponse.additionalCommentaryInfo != null) {
            rows.add(Commentary(ScorecardItemType.ADD_ON_INFO))
        }
        if (fullscorecardAvailable) {
            rows.add(Commentary(ScorecardItemType.FULL_SCORECARD))
        }
        val balls = commentaryResponse.commentaryItemList
        if (balls.isNullOrEmpty()) {
            rows.add(Commentary(ScorecardItemType.NO_COMMENTARY))
        } else {
            rows.add(Commentary(ScorecardItemType.COMMENTARY_TITLE))
            for (ball in balls) {
                // Balls without a type are shown as plain ITEM rows; types set by the server are
                // kept.
                if (ball.commentryType == null) {
                    ball.commentryType = ScorecardItemType.ITEM
                }
                rows.add(ball)
            }
        }
        // The ball list is overwritten with the full row list, so the adapter reads headers and
        // balls from one list.
        commentaryResponse.commentaryItemList = rows
        // A new adapter replaces the previous rows each time; a missing match is passed as an
        // empty Match.
        commentaryList.adapter = CommentaryAdapter(hostContext, hostContext as HomeConfigCallback,
            commentaryResponse, match ?: Match())
    }
}
