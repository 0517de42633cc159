/*
 * Runs the coin store screen: it loads the product catalogue from the server, arranges it in a
 * two-column grid with header, footer and video-ad rows, and attaches Play Billing price details
 * before products can be bought. onCreate sets up the views and starts the fetch.
 * handleProductResponse records the server time, then buildProductList shapes the rows and hands
 * them to showProducts, which inserts the video-ad tile and installs a new adapter.
 * querySkuDetails then fills in each product's skuDetails and redraws the grid. The inherited
 * skuProductList holds the rows currently shown, and both rebuildProductList and querySkuDetails
 * work on it. Taps arrive through ProductCallback and are routed by each row's tag.
 */
package com.lanribex.activities

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.ProductAdapter
import com.lanribex.ads.AdEligibility
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ProductCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.enums.HomeSectionType
import com.lanribex.models.buycoins.BuyCoinsSkuResponse
import com.lanribex.models.buycoins.ProductDetails
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.AppPreferences as SharedPrefs
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.StaticPageUrls
import com.facebook.shimmer.ShimmerFrameLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class BuyCoinActivity : BaseRewardedVideoActivity(), ProductCallback, View.OnClickListener {
    private lateinit var buyCoinsList: RecyclerView
    /**
     * Server clock taken from the "serverTime" header of the last product response, or the device
     * clock when that header is absent.
     */
    private var serverTime: Long = 0
    /**
     * Device time at which that response arrived. Subtracting it from the current time gives how
     * long ago serverTime was read, which buildProductList uses for exclusive-offer expiry.
     */
    private var timerStartTime: Long = 0
    /**
     * A new instance replaces this on every showProducts call, and the span lookup below reads it,
     * so it must be set before the grid lays out any rows.
     */
    lateinit var buyCoinAdapter: ProductAdapter

    private var backLayout: LinearLayout? = null
    private var headerText: TextView? = null
    private var shimmerContainer: ShimmerFrameLayout? = null
    private var toolbar: Toolbar? = null
    private var currentBalanceText: TextView? = null
    lateinit var internet_error_new_layout: LinearLayout
    lateinit var retry: ButtonAvenirNextBold

  override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils2.getWifiIpAddress(this)
        setContentView(layoutResource)
        configureToolbar()
        buyCoinsList = findViewById(R.id.buyCoinsList)
        internet_error_new_layout = findViewById(R.id.internet_connection_error_layout)
        retry = findViewById(R.id.retry_button)
        shimmerContainer = findViewById(R.id.shimmer_view_container)
        currentBalanceText = findViewById(R.id.currentBalance)
        retry.setOnClickListener(this)
        internet_error_new_layout.visibility = View.GONE
        val gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (buyCoinAdapter.getProductDetails()!!.size <= position) {
                    finish()
                }
                // Product tiles take one column, every other row spans the full width
                return if (((buyCoinAdapter.getItemViewType(position) == buyCoinAdapter.getViewTypeDefault()) || (buyCoinAdapter.getItemViewType(
                        position
                    ) == buyCoinAdapter.getViewTypePopular()) ||
                            (buyCoinAdapter.getItemViewType(position) == buyCoinAdapter.getViewTypeBestValue()) || (buyCoinAdapter.getItemViewType(
                        position
                    ) == buyCoinAdapter.getViewTypeVideoAds()))) {
                    1
                }else
                    2
            }
        }


        buyCoinsList.layoutManager = gridLayoutManager

        // setupBillingClient runs before fetchProducts. When products arrive, prices are queried
        // only if the client is ready by then; otherwise the response handler just hides the
        // shimmer.
        updateCoinBalance()
        setupBillingClient()
        fetchProducts(0)
        // The screen-view event carries the cached balance from the same "coinsUpdateNew"
        // preference that updateCoinBalance displays.
        val coins = SharedPrefs.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0)
        val hashMap = HashMap<String, Any?>()
        hashMap["screen"] = "Store"
        hashMap["coinBalance"] = coins
        Analytics.sendAnalyticsData(this, "Screen View", hashMap)
    }
    /**
     * Declares that this screen needs a video ad loaded. showProducts passes the loaded state of
     * mRewardedVideoAd to the adapter as the tile's ready flag.
     */
    override fun isVideoAdLoadRequired(): Boolean = true

    protected val layoutResource: Int
        get() = R.layout.activity_buy_coins

    /**
     * Replaces the toolbar title with the custom header_layout view. back_layout and header_text
     * are looked up only after that layout is set as the custom view. Tapping the back area closes
     * the activity.
     */
    private fun configureToolbar() {
        toolbar = findViewById<View?>(R.id.base_toolbar_layout) as Toolbar
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar)
            val supportActionBar = supportActionBar
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.header_layout, null))
            supportActionBar.setBackgroundDrawable(
                    ColorDrawable(
                            ContextCompat.getColor(
                                    this,
                                    R.color.color_d_1c2939_l_2d2542
                            )
                    )
            )
            toolbar?.setContentInsetsAbsolute(0, 0)
            backLayout = findViewById(R.id.back_layout)
            headerText = findViewById(R.id.header_text)
            backLayout?.setBackgroundResource(R.drawable.ripple_effect)
            backLayout?.setOnClickListener { finish() }
            headerText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            headerText?.text = getString(R.string.buy_coins)
            headerText?.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the placeholder animation and hides it. This is called on every path where loading
     * ends: price query result, billing not ready, empty response, or failed response.
     */
    private fun hideShimmer() {
        shimmerContainer!!.stopShimmer()
        shimmerContainer!!.visibility = View.GONE
    }

    private fun showShimmer() {
        shimmerContainer!!.visibility = View.VISIBLE
        shimmerContainer!!.startShimmer()
    }

    override fun onPurchaseFinished() {

    }

    /**
     * Starting a purchase rebuilds the rows, so the video tile is recreated with the current ad
     * state.
     */
    override fun onPurchaseStarted() {
        rebuildProductList()
    }

    /**
     * Removes the video tile that showProducts placed at index 3, requests a new rewarded video,
     * and calls showProducts again. That call puts a fresh tile back at index 3 with a recomputed
     * cooldown and the current ad readiness. The list needs at least four rows, which
     * buildProductList's output always has.
     */
    fun rebuildProductList() {
        if (skuProductList != null) {
            skuProductList?.removeAt(3)
            loadRewardedVideoAdMoreCoin()
            showProducts(skuProductList,
                AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance()!!.getServerTime(), SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                    SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                    Utilities.getAdCooldownWindows2(), LanriBexApplication.getInstance()!!.getServerTimeSyncedAt()))
        }
    }

    /**
     * Shows the balance cached under "coinsUpdateNew", or 0 when absent; nothing is fetched from
     * the server here.
     */
    fun updateCoinBalance() {
        var coins = SharedPrefs.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0)
        currentBalanceText?.text = Utilities.formatAmount(coins)
    }

    /**
     * The request runs on the io scheduler, and both handlers run on the main thread because they
     * change views. The subscription is added to compositeDisposable only when that is non-null.
     * This screen and its retry button both pass 0 for fromMainPage.
     */
    fun fetchProducts(fromMainPage: Int) {
        showBuyCoinsList()
        val userUniqueId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val authParams = AppUtils2.buildAuthParams(LanriBexApplication.getAppContext())
        val productList = DataManager.getInstance().getProductList(authParams, fromMainPage, userUniqueId)
        compositeDisposable?.add(
            productList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleProductResponse, this::handleOffersError))
    }

    private fun showBuyCoinsList() {
        internet_error_new_layout.visibility = View.GONE
        buyCoinsList?.visibility = View.VISIBLE
    }

    /**
     * Retry returns to the list view, shows the shimmer again and refetches from scratch, so the
     * rows and the price query are rebuilt entirely.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.retry_button) {
            showBuyCoinsList()
            showShimmer()
            fetchProducts(0)
        }
    }

    /**
     * Collects the skuIds of the given rows, skipping null ones, and asks Play Billing for in-app
     * product details. If the client is not ready it only prints a message, leaving the shimmer as
     * it is. Both branches return Unit. The lock covers building the request, not the asynchronous
     * callback.
     */
    @Synchronized
    fun querySkuDetails(productResponseList: MutableList<ProductDetails>): Unit? {
        if (billingClient?.isReady == true) {
            val skuList: MutableList<String> = ArrayList<String>()
            for (productDetails in productResponseList) {
                productDetails.skuId?.let { skuList.add(it) }
            }
            val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
            skuDetailsParamsBuilder.setSkusList(skuList)
            skuDetailsParamsBuilder.setType(BillingClient.SkuType.INAPP)
            val params: SkuDetailsParams = skuDetailsParamsBuilder.build()
            return billingClient?.querySkuDetailsAsync(
                params
            ) { billingResult, skuDetailsList ->
                hideShimmer()
                // Attaches details to each row by comparing sku strings. Rows with no match keep
                // skuDetails null, and for those onProductBuy shows the "please wait" toast
                // instead of starting a purchase. A non-OK result or an empty list attaches
                // nothing.
                if ((billingResult.responseCode == BillingClient.BillingResponseCode.OK) && !skuDetailsList.isNullOrEmpty()) {
                    for (productDetails in productResponseList) {
                        if (skuDetailsList != null) {
                            for (skuDetails in skuDetailsList) {
                                if (productDetails.skuId.equals(skuDetails.sku)) {
                                    productDetails.skuDetails = skuDetails
                                }
                            }
                        }
                    }
                }
                // The adapter is notified whether or not the query succeeded, so rows redraw with
                // whatever prices were attached.
                notifyAdapterChanged()
            }
        } else {
            println("Billing Client not ready")
            return Unit
        }
    }

    private fun notifyAdapterChanged(){
        buyCoinAdapter?.notifyDataSetChanged()
    }

    /**
     * minutes is the cooldown value from AdEligibility.getRemainingCoolDown, passed to the adapter
     * as the video tile's time left.
     */
    fun showProducts(productList: ArrayList<ProductDetails>?, minutes: Long) {
        productList?.let {
            // The video ad tile sits at position 3, or at the end of a short list
            val productDetails = ProductDetails()
            productDetails.tags = HomeSectionType.VIDEO_ADS
            if (!productList.contains(productDetails)) {
                // Example: buildProductList adds a title and four fixed rows around the products,
                // so its lists always exceed three rows and the tile goes in at index 3. With
                // title, winnings row and one product at 0 to 2, the tile becomes the fourth row.
                // If index 3 already holds a VIDEO_ADS row, nothing is added.
                if (productList.size > 3) {
                    if (productList[3].tags !== HomeSectionType.VIDEO_ADS) productList.add(3, productDetails)
                } else {
                    productList.add(productDetails)
                }
            }
            // The same list object becomes skuProductList and backs the adapter. Because of that,
            // skuDetails written into these rows by querySkuDetails appear after
            // notifyAdapterChanged without building a new list.
            skuProductList = productList
            buyCoinAdapter = ProductAdapter(this, productList, this)
            buyCoinAdapter.setTimerStartTime(timerStartTime)
            buyCoinAdapter.setServerTime(serverTime)
            buyCoinAdapter.setAdReady(mRewardedVideoAd?.isAdLoaded ?: false)
            AppLogger.logError("mRewardedVideoAd", "VIDEO_ADS${buyCoinAdapter.isAdReady()}${minutes}")
            buyCoinAdapter.setVideoAdTimeLeft(minutes)
            buyCoinsList.adapter = buyCoinAdapter
        }
    }

    /**
     * Final order: title at index 0, then winnings-conversion rows, then the other products in
     * server order, then free coins, transaction history, help and terms. Each WINNING_CONVERSION
     * row is inserted at index 1, so if several arrive, later ones end up above earlier ones.
     */
    private fun buildProductList(productList: ArrayList<ProductDetails>) {
        val productResponse: ArrayList<ProductDetails> = ArrayList<ProductDetails>()
        var productDetails = ProductDetails()
        productDetails.tags = HomeSectionType.TITEL
        productResponse.add(productDetails)
        for (productDetails_ in productList) {
            if ("WINNING_CONVERSION".equals(productDetails_.skuId)) {
                productDetails_.tags = HomeSectionType.USE_WINNINGS
                productResponse.add(1, productDetails_)
            } else if (productDetails_.tags == HomeSectionType.EXCLUSIVE) {
                // Both expiry and serverTime pass through adjustToIst, and the time elapsed since
                // the response is subtracted. Example: if adjusted expiry is 10,000 ms past
                // adjusted server time and 4,000 ms have elapsed, 6,000 remains and the offer is
                // kept. At 10,000 ms elapsed the result is 0 and the offer is dropped.
                val timeDiff = System.currentTimeMillis() - timerStartTime
                val remainingTime =
                    AppUtils2.getInstance().adjustToIst(productDetails_.discountExpireTime!!) - AppUtils2.getInstance()
                        .adjustToIst(serverTime) - timeDiff
                if (remainingTime > 0) {
                    productResponse.add(productDetails_)
                }
            } else {
                productResponse.add(productDetails_)
            }
        }
        productDetails = ProductDetails()
        productDetails.tags = HomeSectionType.GET_FREE_COINS
        productResponse.add(productDetails)

        productDetails = ProductDetails()
        productDetails.tags = HomeSectionType.TRANSACTION_HISTORY
        productResponse.add(productDetails)

        productDetails = ProductDetails()
        productDetails.tags = HomeSectionType.HELP
        productResponse.add(productDetails)

        productDetails = ProductDetails()
        productDetails.tags = HomeSectionType.TERMS_AND_CONDITION
        productResponse.add(productDetails)
        // The cooldown combines the server time and sync moment kept on the application, the last
        // ad time and reward count from preferences, and the cooldown windows from Utilities.
        showProducts(productResponse,
            AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance()!!.getServerTime(), SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                Utilities.getAdCooldownWindows2(), LanriBexApplication.getInstance()!!.getServerTimeSyncedAt()))
    }

    /**
     * Stores the tapped row in the inherited productDetails field before either flow starts.
     * Winnings rows go to the wallet conversion request. Other rows can be bought only once
     * querySkuDetails has attached their skuDetails.
     */
    override fun onProductBuy(productDetails: ProductDetails) {
        this.productDetails = productDetails
        when (productDetails.tags) {
            HomeSectionType.USE_WINNINGS -> {
               hitWalletToCoinRequest(productDetails)
                trackPurchaseCta("winning", productDetails.price.toString(), productDetails.value)
            }
            else -> {
                if (productDetails.skuDetails!=null) {
                    initBuySku(productDetails)
                    trackPurchaseCta(
                        productDetails.skuId,
                        productDetails.skuDetails?.price,
                        productDetails.value
                    )
                } else {
                    ToastUtils.showLongToast(this, getString(R.string.please_wait_google_play))
                }
            }
        }
    }

    /**
     * Sends a "Purchase CTA" event. amount is the winnings row's price as text, or the formatted
     * Play Billing price for other products.
     */
    private fun trackPurchaseCta(skuId: String?, price: String?, value: Double?) {
        val hashMap = HashMap<String, Any?>()
        hashMap["screen"] = "Store"
        hashMap["skuId"] = skuId
        hashMap["amount"] = price
        hashMap["coins"] = value
        Analytics.sendAnalyticsData(this, "Purchase CTA", hashMap)
    }

    /**
     * Routes taps on non-purchase rows by tag; any other tag does nothing.
     */
    override fun onProductSelected(productDetails: ProductDetails) {
        when (productDetails.tags) {
            HomeSectionType.TRANSACTION_HISTORY-> {
                val i = Intent(this, MyCoinActivity::class.java)
                startActivity(i)
            }
            HomeSectionType.HELP -> {
                val auth = SharedPrefs.getInstance().getStringValue(this, "authorization")
                val url: String
                // Hindi users get the support page template with its <lang> and <auth_token>
                // placeholders filled in, prefixed by the web base URL. Other languages get the
                // freshchat path on the API base URL. Both place the stored authorization value in
                // the URL.
                url = if (Utilities.getLanguagePreference(this).equals("hi", ignoreCase = true)) {
                    val supportPageHindi = StaticPageUrls.supportPage
                    val lang = supportPageHindi.replace("<lang>", Utilities.getLanguagePreference(this))
                    val token = lang.replace("<auth_token>", auth)
                    AppUtils2.getWebBaseUrl() + token
                } else {
                    AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + auth
                }
                AppUtils2.openInAppWebView(this, url)
            }
            HomeSectionType.TERMS_AND_CONDITION -> {
                AppUtils2.getInstance().openUrlInBrowser(this,
                    AppUtils2.getWebBaseUrl() + "terms.html" + "?theme=" + Utilities.getThemePreference(
                        this
                    )
                )
            }
            // Free coins uses the same cooldown calculation as the video tile, so both report the
            // same remaining time.
            HomeSectionType.GET_FREE_COINS -> createGetMoreCoins(
                AdEligibility.getRemainingCoolDown(LanriBexApplication.getInstance()!!.getServerTime(),
                SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                Utilities.getAdCooldownWindows2(), LanriBexApplication.getInstance()!!.getServerTimeSyncedAt())
            )
            // Acts only when the rewarded video is loaded: it calls hitTransactionKeyAPI, then
            // rebuildProductList replaces the tile and loads the next ad. Tapping the tile before
            // an ad is loaded does nothing.
            HomeSectionType.VIDEO_ADS -> if (mRewardedVideoAd?.isAdLoaded() == true) {
               hitTransactionKeyAPI()
                rebuildProductList()
            }
            else -> {}
        }
    }

    override fun getScreen(): Int {
        return 2
    }

   private fun handleProductResponse(productListResponseObservable: Response<BuyCoinsSkuResponse>){
        val buyCoinsSkuResponse = productListResponseObservable.body()
       var productList=buyCoinsSkuResponse?.skuDtoList
       timerStartTime = System.currentTimeMillis()
       val serverTimeHeader = productListResponseObservable.headers().get("serverTime")
       // When the header is missing, the device clock is used. The application stores both this
       // time and the moment it was synced, and every cooldown calculation on this screen reads
       // them back.
       serverTime = serverTimeHeader?.toLong() ?: System.currentTimeMillis()
        LanriBexApplication.getInstance()!!.setServerTime(serverTime)
        LanriBexApplication.getInstance()!!.setServerTimeSyncedAt(System.currentTimeMillis())
       // Only HTTP 200 builds the list. A 200 with a null or empty product list shows the retry
       // layout.
       if (productListResponseObservable.code() == 200) {
            if (!productList.isNullOrEmpty()) {
                buildProductList(productList)
                AppLogger.logInfo("billing", "" + billingClient?.isReady)
               if (billingClient?.isReady == true) {
                   querySkuDetails(skuProductList!!)
               } else {
                   hideShimmer()
               }
            } else {
                showInternetError()
            }
        } else {
            showInternetError()
        }

    }

    /**
     * Hides the list and shows the retry layout, whose button leads back to fetchProducts through
     * onClick.
     */
    private fun showInternetError() {
        hideShimmer()
        internet_error_new_layout.visibility = View.VISIBLE
        buyCoinsList?.visibility = View.GONE
    }

    /**
     * Any error from the request stream, including a network failure, ends in the same retry
     * layout as a failed response.
     */
    private fun handleOffersError(e: Throwable) {
        hideShimmer()
        showInternetError()
    }
}
