/*
 * Loads and shows a paged statement of the user's gems in a RecyclerView, with a shimmer
 * placeholder, an empty-list view and a retry layout for network failure. Reloads start from
 * onToggled, which the hosting GemsAndOfferActivity calls once this fragment registers itself as
 * its tab listener, or from the retry button; both reset to or reuse currentPage and call
 * loadGems. loadGems runs the request off the main thread and passes the result to
 * onStatementResponse or onStatementError, which route successful bodies to showStatement. Page 1
 * builds the adapter around the returned Gems object, and later pages, requested by the endless
 * scroll listener, are appended into that same object's statement list.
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
import com.lanribex.activities.GemsAndOfferActivity
import com.lanribex.adapter.GemsAdapter
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.SlotCallback
import com.lanribex.callbacks.ToggleCallback
import com.lanribex.callbacks2.EndlessScrollListener
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.gems.Gems
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ToastUtils
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import retrofit2.Response

class MyGemsFragment : DisposableFragment, ToggleCallback, View.OnClickListener {
    /**
     * Set to true by onToggled and after a 200/204 response, and to false on every response or
     * error; onToggled reads it to decide which reload branch runs.
     */
    private var isLoading = false
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * One-based page number sent with each request; page 1 is the only page that drives the
     * shimmer, the balance callback and adapter creation.
     */
    private var currentPage = 1
    private var pageSize = 20
    lateinit var adapter : GemsAdapter
    lateinit var gemsBalanceListener : SlotCallback
    private var gemsRequest : Observable<Response<Gems>>? = null
    /**
     * Holds the page-1 result; later pages are appended into its statement list, so the adapter
     * keeps showing this single object.
     */
    private var gems : Gems? = null
    private var endlessScrollListener : EndlessScrollListener? = null

    lateinit var gemsList : RecyclerView
    lateinit var emptyListLayout  : LinearLayout
    lateinit var emptyWinningsText  : TextViewAvenirNextMedium
    lateinit var userId : String
    lateinit var retryButton: ButtonAvenirNextBold
    lateinit var shimmerViewContainer: ShimmerFrameLayout
    private var internetErrorLayout: LinearLayout? = null
    /**
     * Stored in onAttach and used for the adapter, the layout manager and the auth parameters.
     */
    private var context: Context? = null

    constructor()
    /**
     * Page-1 results call gemsBalanceListener, so the fragment must be built with this constructor
     * before any statement loads.
     */
    constructor(updateGemsBalance : SlotCallback){
        this.gemsBalanceListener = updateGemsBalance
    }
    private fun setupScrollListener() {
        // Example: while currentPage is 1, a report of page 1 gives 1 + 1 <= 1, which is false, so
        // page 2 is requested; a repeated report of page 1 then gives 2 <= 2 and is ignored, which
        // avoids a duplicate request.
        endlessScrollListener = object : EndlessScrollListener(linearLayoutManager, 0) {
            override fun onLoadMore(page: Int) {
                AppLogger.logError("onLoadMore", page.toString())
                if (page + 1 <= getPage()) {
                    // already New Data
                    return
                }
                setPage(page + 1)
                loadGems()
            }

            override fun onLastVisibleItemChanged(position: Int) {
            }

            override fun onFirstVisibleItemChanged(position: Int) {
            }
        };
        gemsList.addOnScrollListener(endlessScrollListener!!);
    }

    private fun trackScreenView() {
        Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(),"Screen View Gem Transactions", HashMap())
    }
    fun setPage (page : Int) {
        currentPage = page
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration lets the activity deliver tab selection to onToggled, which is what
        // triggers the first load.
        if (context is GemsAndOfferActivity){
            (context as GemsAndOfferActivity).setTabChangeListener(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context=context

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_my_gems, container, false)
        shimmerViewContainer = rootView.findViewById(R.id.shimmer_view_container);

        internetErrorLayout = rootView.findViewById(R.id.internet_connection_error_layout)
        retryButton = rootView.findViewById(R.id.retry_button)
        gemsList = rootView.findViewById(R.id.my_gems_activity_list)
        emptyListLayout = rootView.findViewById(R.id.empty_list_layout)
        emptyWinningsText = rootView.findViewById(R.id.empty_winnings_text)
        gemsList.visibility = View.GONE
        emptyListLayout.visibility = View.GONE
        linearLayoutManager = LinearLayoutManager(context)
        gemsList.layoutManager = linearLayoutManager
        // userId is read here, and loadGems depends on it, so loadGems can only run after
        // onCreateView.
        userId=AppPreferences.getInstance().getStringValue(LanriBexApplication.getAppContext(),"userUniqueId")
        retryButton.setOnClickListener {
            loadGems()
        }
        return rootView
    }

    fun getPage () : Int {
        return currentPage
    }
    fun hideErrorLayout() {
        if (internetErrorLayout != null) {
            internetErrorLayout?.visibility = View.GONE
        }
    }

    fun loadGems ( ) {
        // Only the first page replaces the whole list, so only it shows the shimmer placeholder;
        // later pages load beneath the items already shown.
        if (currentPage == 1) {
            shimmerViewContainer.visibility = View.VISIBLE;
            shimmerViewContainer.startShimmer();
            hideErrorLayout()
        }

        gemsRequest = DataManager.getInstance().getGemsApiRx(AppUtils2.buildAuthParams(context), userId, currentPage, pageSize)
        // The subscription is added to the fragment's disposables so it can be cleared with the
        // fragment; the response is handled on the main thread because the handlers change views.
        disposables?.add(gemsRequest!!.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                onStatementResponse(it)
            } , {
                onStatementError(it)
            }))


    }
    fun showErrorLayout() {
        if (internetErrorLayout != null) {
            internetErrorLayout?.visibility = View.VISIBLE
            gemsList.visibility = View.GONE
        }
    }
    private fun onStatementResponse(response: Response<Gems>?) {
        hideErrorLayout()
        isLoading = false
        if (currentPage == 1) {
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.visibility = View.GONE;
        }

        // A 204 or a null body skips showStatement, but isLoading still becomes true.
        if (response != null && (response.code() == 200 || response.code() == 204)) {
            response.body()?.let { showStatement(it) }
            isLoading = true
        } else {
            // A failed first page replaces the list with the error layout; a failed later page
            // keeps the items and only clears the more-items flag, so the adapter stops expecting
            // more.
            if (currentPage == 1) {
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.visibility = View.GONE;
                showErrorLayout()
            } else {
                gems?.isMoreGemsAvilable = false
                adapter.notifyDataSetChanged()
            }

        }
    }

    private fun onStatementError(it: Throwable) {
        isLoading = false
        if (currentPage == 1) {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE;
            showErrorLayout()
        } else {
            gems?.isMoreGemsAvilable = false
            adapter.notifyDataSetChanged()

            // The toast is used only for later pages, because page 1 already shows the full error
            // layout.
            ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, getString(R.string.internet_error_text))
        }
    }


    private fun showStatement(gems: Gems) {

        if (currentPage == 1) {
            // The balance from page 1 is reported to the host through the SlotCallback.
            gemsBalanceListener.onSlotChanged(gems.balance, false)
            this.gems = gems
            if (gems.statement != null && gems.statement!!.isNotEmpty()) {
                gemsList.visibility = View.VISIBLE
                emptyListLayout.visibility = View.GONE
                adapter = GemsAdapter(context!!,gems)
                gemsList.adapter = adapter
                // Example: with a pageSize of 20, a first page of 20 items attaches the scroll
                // listener, while 12 items means there are no further pages and no listener.
                if (gems.statement?.size!! >= pageSize){
                    setupScrollListener()
                }
            } else {
                this.gems?.isMoreGemsAvilable = false
                gemsList.visibility = View.GONE
                emptyListLayout.visibility = View.VISIBLE
                emptyWinningsText.text = getString(R.string.empty_gems_statement_text)
            }
        } else {
            gems.statement?.let {
                // Example: if page 2 returns 7 items, which is fewer than 20, the listener is
                // removed, so scrolling asks for no page 3.
                if (it.size < pageSize) {
                    // remove scroll listener
                    if (endlessScrollListener != null)
                        gemsList.removeOnScrollListener(endlessScrollListener!!);
                }
            }

            if (gems.statement != null && gems.statement!!.isNotEmpty()) {
                // Appending into the stored Gems object lets the existing adapter show the new
                // rows after notifyDataSetChanged.
                this.gems?.statement?.addAll(gems.statement!!)
                adapter!!.notifyDataSetChanged()
            } else {
                this.gems?.isMoreGemsAvilable = false
                adapter.notifyDataSetChanged()
            }

        }

    }

    /**
     * When the tab is selected, or no data has loaded yet, this resets to page 1, clears the shown
     * rows and reloads; if isLoading is already true, only a selection reloads.
     */
    override fun onToggled(isSelected: Boolean) {
        if (!isLoading) {
            isLoading = true
            if (gems == null || isSelected) {
                currentPage = 1
                gems?.statement?.let {
                    if (it.isNotEmpty()) {
                        it.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                loadGems()
            }
            // The screen view is sent only while no statement has been stored yet.
            if (gems == null) {
                trackScreenView()
            }
        } else {
            if (isSelected) {
                currentPage = 1
                gems?.statement?.let {
                    if (it.isNotEmpty()) {
                        it.clear()
                        adapter.notifyDataSetChanged()
                    }
                }
                loadGems()
            }
        }
    }

    override fun onClick(p0: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
