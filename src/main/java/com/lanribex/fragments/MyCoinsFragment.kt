/*
 * Shows a paged coin statement, fetching pageSize entries per request through DataManager and
 * appending later pages as the user scrolls. loadCoins requests the current page on an IO thread
 * and delivers the result on the main thread to handleResponse or showError, which branch on
 * whether page is 1. Page 1 replaces the whole Coins object, drives the shimmer, empty and error
 * views, and passes the result to an optional BalanceCallback host. Later pages append to the same
 * statement list. An EndlessScrollListener advances the page, and onToggled or the retry button
 * start loading again.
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
import com.lanribex.adapter.CoinsAdapter
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.BalanceCallback
import com.lanribex.callbacks.ToggleCallback
import com.lanribex.callbacks2.EndlessScrollListener
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.coinsKt.Coins
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ToastUtils
import com.facebook.shimmer.ShimmerFrameLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

class MyCoinsFragment : DisposableFragment(), ToggleCallback, View.OnClickListener {

    lateinit var emptyListLayout: LinearLayout
    lateinit var emptyWinningsText: TextViewAvenirNextMedium
    lateinit var coinList: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var adapter: CoinsAdapter
    private var scrollListener: EndlessScrollListener? = null
    private var coins: Coins? = null
    lateinit var shimmerViewContainer: ShimmerFrameLayout
    private var internetErrorLayout: LinearLayout? = null
    lateinit var retryButton: ButtonAvenirNextBold

    lateinit var userId: String
    private var coinsListener: BalanceCallback? = null

    private var context: Context? = null

    /**
     * Fixed request size; a later page shorter than this ends paging.
     */
    private var pageSize = 20
    /**
     * 1-based. A value of 1 means a fresh load that rebuilds the list; any higher value means
     * append.
     */
    private var page = 1

    /**
     * Called only after a full first page. Removing any previous listener first keeps reloads from
     * stacking several listeners on the same RecyclerView.
     */
    private fun attachScrollListener() {
        scrollListener?.let { coinList.removeOnScrollListener(it) }
        scrollListener = object : EndlessScrollListener(linearLayoutManager, 0) {
            override fun onFirstVisibleItemChanged(firstVisibleItem: Int) {

            }

            override fun onLastVisibleItemChanged(lastVisibleItem: Int) {

            }

            override fun onLoadMore(page: Int) {
                AppLogger.logError("onLoadMore", page.toString())
                // Turns the listener's page count into the next page number, and the check skips
                // repeats. A report of 1 gives 2, which loads while page is 1; a second report of
                // 1 finds page already at 2 and does nothing.
                val currentPage = page + 1
                if (currentPage > getPage()) {
                    setPage(currentPage)
                    loadCoins()
                }
            }

        }
        coinList.addOnScrollListener(scrollListener!!)
    }

    fun setPage(page: Int) {
        this.page = page
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val frag = context
        // The host is optional; if it does not implement BalanceCallback, balance updates are
        // skipped.
        if (frag is BalanceCallback) {
            coinsListener = frag as BalanceCallback
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_gems, container, false)
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container)
        internetErrorLayout = view.findViewById(R.id.internet_connection_error_layout)
        retryButton = view.findViewById(R.id.retry_button)
        coinList = view.findViewById(R.id.my_gems_activity_list)
        emptyListLayout = view.findViewById(R.id.empty_list_layout)
        emptyWinningsText = view.findViewById(R.id.empty_winnings_text)
        // Both stay hidden until the first response decides which one to show.
        coinList.visibility = View.GONE
        emptyListLayout.visibility = View.GONE
        linearLayoutManager = LinearLayoutManager(context)
        coinList.layoutManager = linearLayoutManager
        // Must be set before loadCoins below, which sends it with the request.
        userId = AppPreferences.getInstance().getStringValue(LanriBexApplication.getAppContext(), "userUniqueId")
        Analytics.sendCategoryEvent(LanriBexApplication.getAppContext(), "Screen View", Analytics.Category.SCREEN, "My Coins", "Opens coins account")
        // Retries whatever page is current, so a failed first load retries page 1.
        retryButton.setOnClickListener {
            loadCoins()
        }
        loadCoins()
        return view
    }

    fun getPage(): Int {
        return page
    }

    fun loadCoins() {
        // Only the first page shows the shimmer placeholder and clears any earlier error.
        if (page == 1) {
            shimmerViewContainer.visibility = View.VISIBLE
            shimmerViewContainer.startShimmer()
            hideInternetError()
        }
        val dataManager = DataManager.getInstance()
        var map: Map<String, String> = AppUtils2.buildAuthParams(context)
        // The subscription is added to the disposables held by DisposableFragment.
        disposables?.add(
                dataManager.getCoinsApiRx(map, userId,
                        page, pageSize)!!
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { response ->  handleResponse(response)  }, Consumer { error -> showError(error) }))
    }

    private fun handleResponse(response: Response<Coins>?) {
        hideInternetError()
        if (page == 1) {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
        }
        // Both 200 and 204 count as success; a null body leaves the list unchanged.
        if (response != null && (response.code() == 200 || response.code() == 204)) {
            response.body()?.let {
                updateList(it)
            }
        } else {
            if (page == 1) {
                shimmerViewContainer.stopShimmer()
                shimmerViewContainer.visibility = View.GONE
                showInternetError()
            } else {
                coins?.isMoreCoins = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun showError(error: Throwable) {
        if (page == 1) {
            shimmerViewContainer.stopShimmer()
            shimmerViewContainer.visibility = View.GONE
            showInternetError()
        } else {
            coins?.isMoreCoins = false
            adapter.notifyDataSetChanged()
            // Only later-page failures get a toast, since a first-page failure already shows the
            // full error layout.
            ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, getString(R.string.internet_error_text))
        }
    }

    private fun updateList(h: Coins) {
        AppLogger.logDebug("onLoadMore", "1 " + page + " " + coins?.statement?.size)
        if (page == 1) {
            // When a host was found, a first page sends it the whole Coins object before coins is
            // replaced.
            coinsListener.let {
                it?.updateBalance(h)
            }
            coins = h
            // A null or empty statement shows the empty-state text instead of the list.
            if (coins?.statement == null || coins?.statement?.size == 0) {
                coins?.isMoreCoins = false
                coinList.visibility = View.GONE
                emptyListLayout.visibility = View.VISIBLE
                emptyWinningsText.text = getString(R.string.empty_coins_statement_text)
            } else {
                coinList.visibility = View.VISIBLE
                emptyListLayout.visibility = View.GONE
                adapter = CoinsAdapter(context!!, coins!!)
                coinList.adapter = adapter
                // A full first page, such as 20 entries, may have more behind it, so only then is
                // scrolling watched; 7 entries means the statement fit on one page.
                if (h.statement?.size!! >= pageSize) {
                    attachScrollListener()
                }
            }
        } else {
            // A short page means there is nothing more to load
            if ((h.statement?.size ?: 0) < pageSize) {
                // Removing the listener stops further onLoadMore calls until a fresh first page
                // attaches one again. A null statement counts as size 0 here.
                if (scrollListener != null) {
                    coinList.removeOnScrollListener(scrollListener!!)
                }
                AppLogger.logDebug("onLoadMore", "2 " + scrollListener + "  " + page + " " + h.statement?.size)
            }
            if (h.statement == null || h.statement?.size == 0) {
                coins?.isMoreCoins = false
                adapter.notifyDataSetChanged()
            } else {
                // New entries are appended to the list held by coins, and the adapter is handed
                // the same object again before redrawing.
                coins?.statement?.addAll(h.statement!!)
                AppLogger.logDebug("onLoadMore", h.statement?.size.toString() + " 3 " +
                        page + " " + coins?.statement?.size)
                adapter.updateCoins(coins!!)
                adapter.notifyDataSetChanged()
            }
        }
        AppLogger.logDebug("onLoadMore", page.toString() + " " + coins?.statement?.size)
    }

    fun hideInternetError() {
        internetErrorLayout?.visibility = View.GONE
    }

    fun showInternetError() {
        // The list is hidden only when the error layout was found in the view.
        if (internetErrorLayout != null) {
            internetErrorLayout!!.visibility = View.VISIBLE
            coinList.visibility = View.GONE
        }
    }

    override fun onToggled(open: Boolean) {
        if (!open)
            return
        // Only opening triggers a reload. Resetting to page 1 rebuilds the list and the balance
        // instead of appending.
        page = 1
        loadCoins()
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
