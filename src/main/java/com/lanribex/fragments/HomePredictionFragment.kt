/*
 * Shows a web prediction home page in a WebView and links it to native coin balances, rewarded
 * ads, match screens and Play Billing purchases. onViewCreated configures the view. onTimerStop
 * then checks the network, and loadUrlIfNeeded loads the built address; showInternetError clears
 * pageLoaded so that Retry reloads. Bridge callbacks arrive on the override methods, several of
 * which post onto mHandler, and native code replies by running window.bridge functions in the
 * page. A purchase passes through the SKU popup, BuyCoinDialog, a server init, the billing flow,
 * verification and consumption, with selectedProduct, orderId, buyInitResponse and purchase
 * carrying state between the async steps.
 */
package com.lanribex.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.BuyCoinActivity
import com.lanribex.activities.ContestListActivityKt
import com.lanribex.activities.GemsAndOfferActivity
import com.lanribex.activities.HomeScreen
import com.lanribex.activities.MyWinningsActivity
import com.lanribex.ads.AdEligibility
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.TimerCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.dialogs.BuyCoinDialog
import com.lanribex.dialogs.BuyCoinFailDialog
import com.lanribex.dialogs.BuyCoinSuccessDialog
import com.lanribex.dialogs.PurchaseStatusDialog
import com.lanribex.enums.AcknowledgementStatus
import com.lanribex.enums.HomeSectionType
import com.lanribex.enums.PurchaseStatus
import com.lanribex.enums.RequestStatus
import com.lanribex.listeners.CoinClaimCallback
import com.lanribex.listeners.CoinStoreCallback
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.buycoins.BuyCoinWallet
import com.lanribex.models.buycoins.BuyCoinbalanceResponse
import com.lanribex.models.buycoins.BuyCoinsSkuResponse
import com.lanribex.models.buycoins.BuyInitRequest
import com.lanribex.models.buycoins.BuyInitResponse
import com.lanribex.models.buycoins.ConsumeRequest
import com.lanribex.models.buycoins.OrderCancelRequest
import com.lanribex.models.buycoins.ProductDetails
import com.lanribex.models.buycoins.VerifyPurchaseRequest
import com.lanribex.models.buycoins.VerifyPurchaseResponse
import com.lanribex.models.eventbus.WatchVideoAdEvent
import com.lanribex.models.webpage.WebPageEvent
import com.lanribex.models.webpage.WebWalletBalance
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.AppPreferences as SharedPrefs
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.WelcomeBonusClaimer
import com.lanribex.utils.AppUtils
import com.lanribex.webbridge.WebAppInterface
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance serves as the web bridge callback, the timer and coin dialog callback, the click
 * listener for Retry and the billing purchase listener, so every async answer lands back on these
 * shared fields. It is registered with EventBus only between onAttach and onDetach.
 */
class HomePredictionFragment : Fragment(), CoinClaimCallback, TimerCallback, WebAppInterface.WebCallback, View.OnClickListener, PurchasesUpdatedListener, CoinStoreCallback {
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var webView: WebView? = null
    /**
     * Holds the full page address built by buildPageUrl. It is also the base that isPageOrigin
     * compares navigation targets against, so until the first load every link counts as foreign.
     */
    private var url: String? = null
    /**
     * Holds the temporary token read from the TEMP_TOKEN response header; loadAuthHandshake passes
     * it to the page.
     */
    private var authToken: String? = null
    lateinit var retrofitApiInterface: RetrofitApiInterface
    /**
     * Guards against loading twice: loadUrlIfNeeded sets it, and only showInternetError clears it.
     */
    private var pageLoaded: Boolean = false
    lateinit var retry: ButtonAvenirNextBold
    lateinit var internet_error_new_layout: LinearLayout
    lateinit var progressBar: ProgressBar
    lateinit var mHandler: Handler
    /**
     * Built in applyRewardAds. It is later updated by querySkuDetails with prices and by the
     * WatchVideoAdEvent handler with the ad card state.
     */
    var rewardDialog: BuyCoinDialog? = null
    private var context: Context? = null
    private var disposables: CompositeDisposable? = null
    /**
     * Holds the last server init response. consumePurchaseResponse checks its purchaseToken to
     * decide whether to restart a purchase, and the status dialogs in handleVerifyResponse read
     * its orderId.
     */
    private var buyInitResponse: BuyInitResponse? = null
    var billingClient: BillingClient? = null
    /**
     * Holds the SKU list from the popup request. fetchProductPopUp nulls it first, so
     * onBillingSetupFinished only asks for prices once a fresh list has arrived.
     */
    var productList: kotlin.collections.ArrayList<ProductDetails>? = null
    /**
     * Holds the product chosen in the dialog. The init, billing, verify, consume and cancel steps
     * all read it after onCoinPurchase sets it.
     */
    var selectedProduct: ProductDetails? = null
    /**
     * Holds the last purchase handed to verifyPurchase; its token is consumed once the server
     * confirms the credit.
     */
    private var purchase: Purchase? = null
    private var orderId: Long? = null
    var loadingDialog: WelcomeBonusClaimer? = null
    /**
     * Passed into BuyCoinDialog; onTimeEnd sets it to timeRemaining plus the stored coin balance.
     */
    private var rewardAdTime: Long = 0
    private var homeScreen: HomeScreen? = null
    private var coinHeader: LinearLayout? = null
    private var gemsHeader: LinearLayout? = null
    private var coinCountView: TextView? = null
    private var gemsCountView: TextView? = null
    private var currencyIconView: ImageView? = null
    /**
     * An overlay shown while the page loads and hidden when the page finishes or when the offline
     * layout appears.
     */
    lateinit var wevViewDummy: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val view = inflater.inflate(R.layout.home_prediction_webview, container, false)
        webView = view.findViewById(R.id.webView)
        retry = view.findViewById(R.id.retry_button)
        internet_error_new_layout = view.findViewById(R.id.internet_connection_error_layout)
        progressBar = view.findViewById(R.id.progressBar)
        // The progress bar stays visible until onPageFinished. onTimerStart reads its visibility
        // to tell whether the page has finished loading.
        progressBar.visibility = View.VISIBLE

        internet_error_new_layout.visibility = View.GONE
        retry.setOnClickListener(this)
        coinHeader = view.findViewById(R.id.coin_count_header)
        coinCountView = view.findViewById(R.id.coin_count)
        wevViewDummy = view.findViewById(R.id.wevViewDummy)

        gemsHeader = view.findViewById(R.id.gems_header)
        gemsCountView = view.findViewById(R.id.gems_count)
        // The coin header is always shown; the gems header may be hidden later by
        // updateCurrencyHeader.
        coinHeader!!.visibility = View.VISIBLE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The clients and the JavaScript interface must be attached before onTimerStop starts the
        // first load. configureWebView reads context, which onAttach has already set by this
        // point.
        configureWebView(webView)
        onTimerStop()
        retrofitApiInterface =
            RetrofitClient.getClient(Utils.getBaseUrl()).create(
                RetrofitApiInterface::class.java
            )
        // Remote config is read after the load has started. updateCurrencyHeader,
        // updateHeaderCounts and BuyCoinDialog all use this field.
        val application = LanriBexApplication.getInstance()
        remoteConfig = application?.getRemoteConfig()
        updateCurrencyHeader()
        // Reconciles the shown coin count with the stored balances before any bridge update
        // arrives.
        updateCoinCount(coinCountView)
    }
    fun updateCurrencyHeader() {
        // The remote value picks the header mode: 1 hides the gems header, 2 sets the wallet icon,
        // 3 sets the gem icon. A missing config gives null, which matches no branch, and so does
        // any other number; in those cases the layout stays as inflated.
        val currencyHeader = remoteConfig?.getLong("currencyHeader")?.toInt()
        if (currencyHeader == 1) {
            gemsHeader?.visibility = View.GONE
        } else if (currencyHeader == 2) {
            currencyIconView?.setImageResource(R.drawable.icon_wallet_small)
        } else if (currencyHeader == 3) {
            currencyIconView?.setImageResource(R.drawable.assets_icon_gem_small)
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A Handler built without a Looper binds to the calling thread, here the main thread. The
        // bridge callbacks post through it, so this must run before the first of them arrives.
        mHandler = Handler()

    }
    private fun configureWebView(webView: WebView?) {
        // DOM storage, app cache and JavaScript are switched on so that the page keeps its state
        // and can reach the bridge interface added below.
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.setAppCacheEnabled(true)
        webView?.settings?.setAppCachePath(context!!.cacheDir.path)
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        webView?.settings?.pluginState = WebSettings.PluginState.ON

        // When the one-shot preference flag is set, history, cookies, cache and web storage are
        // wiped before the first load. The flag is then cleared, so the wipe happens once per
        // request.
        if (SharedPrefs.getInstance().getBooleanValue(LanriBexApplication.appContext, "clearDataRequired")) {
            webView?.clearHistory()
            CookieManager.getInstance().removeAllCookies(null)
            webView?.clearCache(true)
            WebStorage.getInstance().deleteAllData()
            SharedPrefs.getInstance().putBoolean(LanriBexApplication.appContext, "clearDataRequired", false)
        }

        webView?.webChromeClient = CustomWebChromeClient()
        webView?.webViewClient = object : WebViewClient() {
            // Hides the progress bar and the overlay. The progress bar's visibility then marks the
            // page as ready for onTimerStart.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                wevViewDummy.visibility = View.GONE
            }
            // A null target, or one with the same scheme and host as the page, stays in the
            // WebView (false). Anything else goes to an outside app through ACTION_VIEW and is not
            // loaded here (true). For example, a link with the page's host but a different scheme
            // leaves the app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url == null || isPageOrigin(url)) {
                    return false
                }
                // Fragment.startActivity throws when the fragment is not attached, so detached
                // navigation is dropped. It still returns true, so the WebView does not load the
                // link.
                if (isAdded) {
                    try {
                        // If no app can handle the link, the exception is swallowed and nothing
                        // opens.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                return true
            }
        }
        // Exposes WebAppInterface to the page as AndroidInterface; the page's calls reach this
        // fragment through WebCallback.
        webView?.addJavascriptInterface(WebAppInterface(this), "AndroidInterface")
    }

    /**
     * Returns false when no page address exists yet or when it has no host. Otherwise it compares
     * host and scheme without regard to case and ignores port, path and query, so a target without
     * a host never matches.
     */
    private fun isPageOrigin(target: String): Boolean {
        val base = Uri.parse(url ?: return false)
        val candidate = Uri.parse(target)
        val host = base.host ?: return false
        return host.equals(candidate.host, ignoreCase = true) &&
            base.scheme.equals(candidate.scheme, ignoreCase = true)
    }

    fun loadAuthHandshake(authToken: String?) {
        // The token is interpolated inside double quotes, so a null token reaches the page as the
        // text null.
        webView?.loadUrl("javascript:window.bridge.authHandshake(\"$authToken\")")
    }

    /**
     * Serves as a back action. While the page is still loading it returns to the home tab; once
     * loaded, it lets the page handle back.
     */
    override fun onTimerStart() {
        if (progressBar.visibility == View.VISIBLE) {
            onGoBack()
        } else {
            webView?.loadUrl("javascript:window.bridge.backPressed()")
        }
    }

    override fun onUserTempToken() {
        fetchTempSession()
    }

    /**
     * Builds a fresh Retrofit interface for this call. A 200 response hands the TEMP_TOKEN header
     * to the page, while any other code or a network failure shows the offline layout.
     */
    fun fetchTempSession() {
        val call = RetrofitClient.getClient(Utils.getBaseUrl())
            .create(RetrofitApiInterface::class.java).getTempSession(Utils.buildAuthParams(LanriBexApplication.appContext))
        call.enqueue(object : retrofit2.Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                showInternetError()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    // If the header is missing, this gives null, and the handshake then sends the
                    // text null.
                    authToken = response.headers()["TEMP_TOKEN"]
                    loadAuthHandshake(authToken)
                } else {
                    showInternetError()
                }
            }

        })
    }

    /**
     * This method also serves as the initial load from onViewCreated and as the Retry button
     * handler. It does nothing while pageLoaded is set, so a page already loaded is not reloaded
     * by it unless the offline layout has been shown.
     */
    override fun onTimerStop() {
        // When offline, the error layout is shown whether or not a page was loaded before.
        if (Utils.isNetworkConnected(LanriBexApplication.appContext)) {
            if (!pageLoaded) {
                internet_error_new_layout.visibility = View.GONE
                // Restores the views that showInternetError hid, before loading again.
                webView?.visibility = View.VISIBLE
                wevViewDummy.visibility = View.VISIBLE
                loadUrlIfNeeded()
            }
        } else {
            showInternetError()
        }
    }

    fun loadUrlIfNeeded() {
        // pageLoaded is set before loading and is cleared only when the offline layout is shown,
        // so Retry then reloads the page through this path.
        if (!pageLoaded) {
            pageLoaded = true
            // Must run before loadUrl, because it fills the url field that is loaded next.
            buildPageUrl()
            webView?.loadUrl(url)
        }
    }

    fun buildPageUrl() {
        // The final address combines the prediction base URL with the language, the stored
        // userUniqueId and the theme preference.
        val predictionUrl: String =
            AppUtils.getPredictionHomeUrl(LanriBexApplication.appContext
        )
        this.url = AppUtils.getPredictionWebHomeUrl(
            predictionUrl, Utils.getLanguage(
                LanriBexApplication.appContext
            ), SharedPrefs.getInstance().getStringValue(
                LanriBexApplication.appContext,
                "userUniqueId"
            ), AppUtils.getThemePreference(
                context
            )
        )
    }

    fun showInternetError() {
        // Clearing the flag lets the next onTimerStop, for example from Retry, load the page
        // again.
        pageLoaded = false
        internet_error_new_layout.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        progressBar.visibility = View.GONE
        wevViewDummy.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Only the Retry button registers this listener, so any click retries the load.
        onTimerStop()
    }

    /**
     * Called by EventBus while the fragment is registered. When addAdCard() is not 1, it only
     * refreshes the ad card of an open dialog. When it is 1, it first makes sure a rewarded ad is
     * loading and resets the dialog cooldown to zero.
     */
    @Subscribe
    fun addWatchVideoAdHeader(watchVideoAdEvent: WatchVideoAdEvent?) {
        if (watchVideoAdEvent != null) {
            if (watchVideoAdEvent.addAdCard() != 1) {
                if (rewardDialog?.dialog?.isShowing == true) {
                    rewardDialog?.updateAdCard(true)
                }
            } else {
                val rewardedAd = homeScreen?.getRewardedAd()
                if (rewardedAd == null || !rewardedAd.isAdLoaded) {
                    homeScreen?.loadDirectRewardedAd()
                }
                rewardDialog?.cooldownMillis = 0L
                if (rewardDialog?.dialog?.isShowing == true) {
                    rewardDialog?.updateAdCard(true)
                }
            }
        }
    }

    /**
     * Stores the context for configureWebView and the dialogs. The host must be a HomeScreen or
     * null, because any other activity type makes the cast throw.
     */
    override fun onAttach(context: Context) {
        AppLogger.logError("mRewardedVideoAd","FantasyHomeFragment onAttach" )
        super.onAttach(context)
        this.context = context
        this.homeScreen = activity as HomeScreen?
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rx requests are added to this container and disposed in onDestroy, so they live as long
        // as the fragment rather than its view.
        disposables = CompositeDisposable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }

    override fun onDetach() {
        AppLogger.logError("mRewardedVideoAd","FantasyHomeFragment onDetach" )
        super.onDetach()
        // Pairs with the register call in onAttach, so events stop once the fragment is detached.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Refreshes the header from preferences, then pushes the stored balance, or 0 if none is
     * stored, to the page through onTick.
     */
    override fun updateCoinsAfterClaim() {
        updateWalletAndCoins()
        val coinsNew =
            SharedPrefs.getInstance().getLongWithDefault(LanriBexApplication.appContext, "coinsUpdateNew", 0L)
        onTick(coinsNew!!)
    }

    /**
     * Compares the last shown balance (coinsNew) with the current one (coinsUpdateNew). If they
     * differ, the current value is shown and stored back under coinsUpdateNew, and coinsNew is
     * left as it was. If they are equal, or coinsNew is missing, the current value is shown and
     * copied into coinsNew. For example, coinsNew 300 and coinsUpdateNew 500 show 500.
     */
    fun updateCoinCount(coinCount: TextView?) {
        // The non-null assertion means coinsUpdateNew must always give a value here.
        val coinsUpdate = SharedPrefs.getInstance().getLongValue(LanriBexApplication.appContext, "coinsUpdateNew")!!
        if (SharedPrefs.getInstance().containsKey(LanriBexApplication.appContext, "coinsNew")) {
            val coins = SharedPrefs.getInstance().getLongValue(LanriBexApplication.appContext, "coinsNew")!!
            if (coinsUpdate != coins) {
                setCoinTextAndSave(coinCount, coins, coinsUpdate)
            } else {
                coinCount?.text = StringBuilder().append("").append(AppUtils.formatAmount(coinsUpdate)).toString()
                SharedPrefs.getInstance()
                    .putLong(LanriBexApplication.appContext, "coinsNew", coinsUpdate)
            }
        } else {
            coinCount?.text = StringBuilder().append("").append(AppUtils.formatAmount(coinsUpdate)).toString()
            SharedPrefs.getInstance()
                .putLong(LanriBexApplication.appContext, "coinsNew", coinsUpdate)
        }
    }
    fun updateHeaderCounts() {

        // Needs the remoteConfig field that onViewCreated sets.
        val remoteConfig = remoteConfig!!
        val currencyHeader = remoteConfig.getLong("currencyHeader").toInt()
        var gemsText = ""
        if (currencyHeader == 2) {
            // In mode 2 the winnings are formatted with two decimals, wrapped in the amount
            // string, and ".00" is removed. For example, 150.0 shows as 150 inside the resource
            // text, while 150.5 keeps "150.50".
            var rupeeAmount: String = String.format("%.2f", SharedPrefs.getInstance().getFloatValue(
                LanriBexApplication.appContext,
                "winnings"
            )
            )
            rupeeAmount = getString(R.string.rupee_amount_variable, rupeeAmount)
            rupeeAmount = rupeeAmount.replace(".00", "")
            gemsText = rupeeAmount
        } else {
            // Every other mode shows the stored gem count as a whole number.
            gemsText = "" + SharedPrefs.getInstance().getIntValue(
                LanriBexApplication.appContext,
                "gemsUpdated"
            )
        }
        gemsCountView?.text = gemsText
        // Replaces the listener on each call. A click sends a UCTA analytics event whose action
        // depends on the mode, then opens the winnings screen in mode 2 or the gems screen
        // otherwise.
        gemsHeader?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val properties: HashMap<String, Any> = HashMap()
                if (currencyHeader == 2) {
                    properties.put("action", "Cash Header")
                } else {
                    properties.put("action", "Gems Header")
                }
                properties.put("target", "Contest")
                Analytics.sendAnalyticsData(LanriBexApplication.appContext, "UCTA", properties)

                if (currencyHeader == 2) {
                    val intent = Intent(activity, MyWinningsActivity::class.java)
                    startActivityForResult(
                        intent,
                        2003
                    )
                } else {
                    val intent = Intent(activity, GemsAndOfferActivity::class.java)
                    startActivityForResult(
                        intent,
                        2003
                    )
                }
            }
        })

        // Refreshes the coin text before rebinding the coin header, whose click logs a UCTA event
        // and opens BuyCoinActivity.
        updateCoinCount(coinCountView)
        coinHeader?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val properties: HashMap<String, Any> = HashMap()
                properties.put("action", "Coin Header")
                properties.put("target", "Contest")
                Analytics.sendAnalyticsData(LanriBexApplication.appContext, "UCTA", properties)

                val intent = Intent(activity, BuyCoinActivity::class.java)
                startActivityForResult(
                    intent,
                    2003
                )
            }
        })
    }
    fun updateWalletAndCoins() {
        AppLogger.logError("updateWalletAndCoins","updateWalletAndCoins" )
        val remoteConfig = remoteConfig!!
        val currencyHeader = remoteConfig.getLong("currencyHeader").toInt()
        var gemsText = ""
        if (currencyHeader == 2) {
            var rupeeAmount: String = String.format("%.2f", SharedPrefs.getInstance().getFloatValue(
                LanriBexApplication.appContext,
                "winnings"
            )
            )
            rupeeAmount = getString(R.string.rupee_amount_variable, rupeeAmount)
            rupeeAmount = rupeeAmount.replace(".00", "")
            gemsText = rupeeAmount
        } else {
            gemsText = "" + SharedPrefs.getInstance().getIntValue(
                LanriBexApplication.appContext,
                "gemsUpdated"
            )
        }

        // Only the coin count is set here, from coinsUpdateNew with a default of 0. Unlike
        // updateCoinCount, it does not touch coinsNew.
        if (coinCountView != null) {
            val coinsNew =
                SharedPrefs.getInstance().getLongWithDefault(LanriBexApplication.appContext, "coinsUpdateNew", 0L)
            coinCountView?.setText(StringBuilder().append("").append(AppUtils.formatAmount(coinsNew!!)).toString())
            coinCountView?.invalidate()
        }
    }
    /**
     * A null view is skipped; only newCoin is shown, formatted by AppUtils.formatAmount.
     */
    private fun setCoinText(coinTextView: TextView?, oldCoin: Long, newCoin: Long) {
        if (coinTextView != null) {
            coinTextView.text = "" + AppUtils.formatAmount(newCoin)
        }
    }
    /**
     * Shows newCoin and stores it as the current balance under coinsUpdateNew.
     */
    private fun setCoinTextAndSave(coinTextView: TextView?, oldCoin: Long, newCoin: Long) {
        setCoinText(coinTextView, oldCoin, newCoin)
        SharedPrefs.getInstance()
            .putLong(LanriBexApplication.appContext, "coinsUpdateNew", newCoin)
    }
    /**
     * Adds no overrides, so chrome events keep the default WebChromeClient behavior.
     */
    private inner class CustomWebChromeClient : WebChromeClient()

    /**
     * Passes the number to the page's walletUpdate as a quoted string; for example, 1200 becomes
     * walletUpdate("1200"). Here it also carries coin balances after claims and wallet purchases.
     */
    override fun onTick(millisUntilFinished: Long) {
        webView?.loadUrl("javascript:window.bridge.walletUpdate(\"" + millisUntilFinished + "\")")
    }

    /**
     * Moves the page event to the main thread, where PageEventRunnable sends it to analytics.
     */
    override fun onWebPageEvent(webEvents: WebPageEvent) {
        mHandler.post(PageEventRunnable(webEvents))
    }

    /**
     * The page hands over a match id; fetchMatchDetails loads it on the main thread and then opens
     * the contest list.
     */
    override fun onTimeStart(matchId: Long) {
        mHandler.post { fetchMatchDetails(matchId) }
    }

    /**
     * Stores timeRemaining plus the stored coin balance as rewardAdTime and passes timeRemaining
     * alone to the SKU popup request. For example, 300 with a balance of 1000 gives a rewardAdTime
     * of 1300 and a request value of 300.
     */
    override fun onTimeEnd(timeRemaining: Long) {
        mHandler.post(object : Runnable {
            override fun run() {
                val coinsUpdate: Long = SharedPrefs.getInstance().getLongValue(getContext(), "coinsUpdateNew")
                val gemsCount = timeRemaining + coinsUpdate
                setRewardAdTime(gemsCount)
                startPurchaseFlow(timeRemaining)
            }
        })
    }

    override fun onGoBack() {
        // Does nothing when the host is not a HomeScreen.
        if (activity is HomeScreen) {
            (activity as HomeScreen).selectHomeTab()
        }
    }

    override fun onGoToStore() {
        startActivity(Intent(getContext()!!, BuyCoinActivity::class.java))
    }

    /**
     * This callback and the next two forward to the host; with no HomeScreen host they do nothing.
     */
    override fun onCoolDownCompleted() {
        homeScreen?.onCoolDownCompleted()
    }

    override fun onReferAFriendClicked() {
        homeScreen?.onReferAFriendClicked()
    }

    override fun onWatchVideoAdCicked(z: Boolean) {
        homeScreen?.showRewardedAd()
    }

    /**
     * Stores the choice first, because later purchase steps read selectedProduct. Products tagged
     * USE_WINNINGS, a tag that applyRewardAds gives to WINNING_CONVERSION, convert winnings on the
     * server; all others go through Play Billing.
     */
    override fun onCoinPurchase(pProductDetails: ProductDetails) {
        selectedProduct = pProductDetails
        when (pProductDetails.tags) {
            HomeSectionType.USE_WINNINGS -> purchaseWalletCoins(pProductDetails)
            else -> startCoinPurchase(pProductDetails)
        }
    }

    /**
     * A null value is ignored. Otherwise, on the main thread, the page's balance becomes
     * coinsUpdateNew and the header is redrawn from it.
     */
    override fun onWalletUpdate(walletUpdate: WebWalletBalance) {
        if (walletUpdate.value != null) {
            mHandler.post {
                SharedPrefs.getInstance()
                    .putLong(
                        LanriBexApplication.appContext,
                        "coinsUpdateNew",
                        walletUpdate.value!!.toLong()
                    )
                updateHeaderCounts()
            }
        }
    }

    /**
     * Shows a progress dialog while loading. A 200 response opens ContestListActivityKt with the
     * match id, the body and the matchPred flag; any other code or a failure only closes the
     * dialog.
     */
    private fun fetchMatchDetails(matchId: Long) {
        loadingDialog = WelcomeBonusClaimer(activity, false)
        loadingDialog?.showProgressDialog()
        val matchDetails = retrofitApiInterface.getMatchDetailFromApi(Utils.buildAuthParams(getContext()), matchId)
        matchDetails.enqueue(object : Callback<Match?> {
            override fun onResponse(call: Call<Match?>, response: Response<Match?>) {
                loadingDialog?.dismissDialog()
                if (response.code() == 200) {
                    val intent = Intent(activity, ContestListActivityKt::class.java)
                    intent.putExtra("matchId", matchId)
                    // The body goes into the Intent as a Parcelable, so Match must implement it
                    // and the body must be present.
                    intent.putExtra("matchData", response.body()!! as Parcelable)
                    intent.putExtra("matchPred", true)
                    startActivity(intent)
                }
            }

            override fun onFailure(call: Call<Match?>, t: Throwable) {
                loadingDialog?.dismissDialog()
            }
        })
    }

    /**
     * First tags the WINNING_CONVERSION product so that onCoinPurchase sends it to the wallet
     * path. The dialog is shown only when player rules exist and their random value list is
     * non-empty; otherwise nothing appears.
     */
    private fun applyRewardAds(updatedProductList: kotlin.collections.ArrayList<ProductDetails>) {

        for (productDetails in updatedProductList) {
            if ("WINNING_CONVERSION" == productDetails.getSkuId()) {
                productDetails.setTags(HomeSectionType.USE_WINNINGS)
                }
        }
        if(Utils.getPlayerRules() != null) {
            val playerRules = Utils.getPlayerRules()
            if(playerRules.getRandomVal() != null) {
                if(playerRules.getRandomVal().size > 0){
                    val referenceTime =  LanriBexApplication.getInstance()!!.getServerTime()
                    val lastAdSeenTime: Long =  SharedPrefs.getInstance().getLongWithDefault(LanriBexApplication.appContext, "lastAdSeenTime", 0L)
                    val rewardCountInWindow: Long =  SharedPrefs.getInstance().getLongWithDefault(LanriBexApplication.appContext, "rewardCountInWindow", 0L)
                    val cooldownWindowsStr = AppUtils.getAdCooldownWindows2()
                    // A result of zero or less means no cooldown remains. In that case a rewarded
                    // ad is loaded if none is ready, and the same number is passed to showDialog.
                    var remainingCoolDownWindows = AdEligibility.getRemainingCoolDown(referenceTime, lastAdSeenTime, rewardCountInWindow, cooldownWindowsStr, LanriBexApplication.getInstance()!!.getServerTimeSyncedAt())
                    if(remainingCoolDownWindows <= 0){
                        val rewardedAd = homeScreen?.getRewardedAd()
                        if (rewardedAd == null || !rewardedAd.isAdLoaded) {
                            homeScreen?.loadDirectRewardedAd()
                        }
                    }
                    if (homeScreen?.getRewardedAd() != null) {
                        // The dialog gets whether the host's rewarded ad is loaded; with no ad
                        // object it gets false.
                        rewardDialog = BuyCoinDialog(getContext()!!, remoteConfig, this, this, rewardAdTime, homeScreen?.getRewardedAd()?.isAdLoaded!!, "Prediction", "prediction", updatedProductList)
                    } else {
                        rewardDialog = BuyCoinDialog(getContext()!!, remoteConfig, this, this, rewardAdTime, false, "Prediction", "prediction", updatedProductList)
                    }
                    AppLogger.logInfo("mRewardedVideoAd","timeRemaining "+remainingCoolDownWindows )
                    rewardDialog?.showDialog(remainingCoolDownWindows)
                }
            }
        }
    }

    fun setRewardAdTime(rewardAdTime: Long) {
        this.rewardAdTime = rewardAdTime
    }

    /**
     * The billing connection and the popup request run at the same time. Whichever finishes second
     * asks for prices: onBillingSetupFinished does so when productList is already set, and
     * handleProductPopUpResponse does so when the client is already ready.
     */
    fun startPurchaseFlow(timeRemaining: Long) {
        val rewardedAd = homeScreen?.getRewardedAd()
        if (rewardedAd == null || !rewardedAd.isAdLoaded) {
            homeScreen?.loadDirectRewardedAd()
        }
        initBillingClient()
        fetchProductPopUp(timeRemaining)
    }

    private fun fetchProductPopUp(timeRemaining: Long) {
        // Old products are cleared so that prices are never fetched for a stale list.
        productList = null
        selectedProduct = null
        loadingDialog = WelcomeBonusClaimer(getContext()!!, false)
        loadingDialog?.showProgressDialog()
        val userUniqueId =
            SharedPrefs.getInstance().getStringValue(getContext()!!, "userUniqueId")
        val skuPopUpRequest = DataManager.getInstance()
            .getSKUPopUp(Utils.buildAuthParams(LanriBexApplication.appContext), userUniqueId, timeRemaining)
        disposables?.add(
            skuPopUpRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleProductPopUpResponse, ::handlePopUpListError)
        )
    }
    /**
     * Builds and connects the client only once; while the field holds a client, later calls return
     * at once. A responseCode of 0 is BillingResponseCode.OK.
     */
    fun initBillingClient() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(getContext()!!).enablePendingPurchases().setListener(this).build()
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    initBillingClient()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) {
                        if (productList != null) querySkuDetails(productList!!)
                    }
                }
            })
        }
    }
    /**
     * Runs only on a ready client. Every product must have a skuId. It queries inapp details and
     * attaches each returned SkuDetails to the product with the same sku, and only a successful,
     * non-empty reply updates the dialog prices.
     */
    fun querySkuDetails(productResponseList: List<ProductDetails>) =
        synchronized(this) {
            if (billingClient?.isReady == true) {
                val productIds: ArrayList<String> = ArrayList()
                for (product in productResponseList) {
                    productIds.add(product.skuId!!)
                }
                val params =
                    SkuDetailsParams.newBuilder().setSkusList(productIds).setType("inapp").build()
                billingClient?.querySkuDetailsAsync(params,
                    SkuDetailsResponseListener { billingResult, skuDetailsList ->
                        if (billingResult.responseCode == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            for (product in productResponseList) {
                                for (skuItem in skuDetailsList) {
                                    if (product.skuId.equals(skuItem.sku)) {
                                        product.setSkuDetails(skuItem)
                                    }
                                }
                            }
                            // The caller passes productList, which is an ArrayList, so this cast
                            // holds for the shown call sites.
                            rewardDialog?.products = productResponseList as ArrayList<ProductDetails>
                            rewardDialog?.updatePrices()
                        }
                    })
            } else {
                // In this case prices come later through onBillingSetupFinished, provided
                // productList is set.
                println("Billing Client not ready")
            }
        }
    /**
     * Requires skuDetails, which only querySkuDetails attaches; without it the fail dialog
     * appears. The init request carries the sku, the user id and the localized price string.
     */
    fun startCoinPurchase(productDetails: ProductDetails) {
        if (productDetails.skuDetails != null) {
            loadingDialog = WelcomeBonusClaimer(activity!!, false)
            loadingDialog?.showProgressDialog()
            val userUniqueId = SharedPrefs.getInstance()
                .getStringValue(activity!!, "userUniqueId")
            val buyInitRequest = BuyInitRequest()
            buyInitRequest.skuId = productDetails.skuId
            buyInitRequest.userId = userUniqueId
            buyInitRequest.currencyPurchase = productDetails.skuDetails?.getPrice()
            val initializeCall = DataManager.getInstance()
                .sendPurchaseInitialize(Utils.buildAuthParams(LanriBexApplication.appContext), buyInitRequest)
            disposables?.add(
                initializeCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleInitResponse, ::handleInitError)
            )
        } else {
            val dialogPurchaseFail = BuyCoinFailDialog(getContext()!!)
            dialogPurchaseFail.showFailDialog()
        }
    }
    /**
     * A non-200 code or a null body only closes the progress dialog. An empty purchaseToken means
     * a new purchase, so the billing flow starts with the server order id. A token means a
     * purchase already exists. It is consumed as SUCCESS if acknowledged and credited, or as
     * FAILED if its history failed; otherwise a status dialog shows the order.
     */
    private fun handleInitResponse(response: Response<BuyInitResponse?>) {
        loadingDialog?.dismissDialog()
        buyInitResponse = response.body()
        if (response.code() == 200) {
            if (buyInitResponse != null) {
                orderId = buyInitResponse!!.orderId
                if (TextUtils.isEmpty(buyInitResponse?.purchaseToken)) {
                    val flowParams = BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId("" + buyInitResponse!!.orderId)
                        .setSkuDetails(selectedProduct?.skuDetails!!)
                        .build()
                    billingClient?.launchBillingFlow(activity!!, flowParams)
                } else {
                    if (buyInitResponse?.acknowledgeState == AcknowledgementStatus.ACKNOWLEDGED) {
                        if (buyInitResponse?.coinCreditStatus == RequestStatus.SUCCESS) {
                            consumePurchase(buyInitResponse!!.purchaseToken!!, "SUCCESS")
                            return
                        }
                    }
                    if (buyInitResponse?.purchaseHistoryStatus == PurchaseStatus.FAILED) {
                        consumePurchase(buyInitResponse!!.purchaseToken!!, "FAILED")
                    } else {
                        val dialogPurchaseStatus = PurchaseStatusDialog(getContext()!!, false, buyInitResponse!!.orderId)
                        dialogPurchaseStatus.show()
                    }
                }
            }
        }
    }

    private fun handleConsumeError(t: Throwable) {

    }


    /**
     * Tells the server which order and sku were consumed and whether as SUCCESS or FAILED.
     */
    fun consumePurchaseRequest(product: ProductDetails?, consumePurchaseType: String) {
        val userUniqueId =
            SharedPrefs.getInstance().getStringValue(getContext()!!, "userUniqueId")
        val consumeRequest = ConsumeRequest(
            userUniqueId,
            orderId,
            product?.skuId,
            consumePurchaseType
        )
        val consumeCall = DataManager.getInstance()
            .consumePurchaseRequest(Utils.buildAuthParams(LanriBexApplication.appContext), consumeRequest)
        disposables?.add(
            consumeCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::consumePurchaseResponse, ::handleConsumeError)
        )
    }

    /**
     * After a 200 response, it restarts the purchase for the selected product only if the init
     * response carried an old purchase token. The restart sends a new init for the same sku. After
     * a normal verified purchase, the init token is empty, so nothing restarts.
     */
    private fun consumePurchaseResponse(response: Response<Void?>) {
        if (response.code() == 200) {
            if (!TextUtils.isEmpty(buyInitResponse?.purchaseToken)) {
                if (selectedProduct != null) startCoinPurchase(selectedProduct!!)
            }
        }
    }

    private fun handleInitError(t: Throwable) {
        loadingDialog?.dismissDialog()
    }

    /**
     * Purchase states 1, 2 and 0 (PURCHASED, PENDING, UNSPECIFIED_STATE) all go to the server for
     * verification, which decides the outcome. Response code 1 (USER_CANCELED) shows a toast and
     * reports the cancellation. Every other code only shows the library's debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == 0 && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == 1) {
                    verifyPurchase(selectedProduct, purchase)
                } else if (purchase.purchaseState == 2 || purchase.purchaseState == 0) {
                    verifyPurchase(selectedProduct, purchase)
                }
            }
        } else if (billingResult.responseCode == 1) {
            ToastUtils.showLongToast(LanriBexApplication.appContext, getString(R.string.purchase_canceled))
            cancelPurchaseRequest2(
                billingResult.responseCode,
                billingResult.debugMessage
            )
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            ToastUtils.showLongToast(LanriBexApplication.appContext, billingResult.debugMessage)
        } else {
            ToastUtils.showLongToast(LanriBexApplication.appContext, billingResult.debugMessage)
        }
    }

    /**
     * Runs only while attached. It keeps the purchase so that its token can be consumed later, and
     * it sends both the server orderId and the Play order id with the token.
     */
    private fun verifyPurchase(product: ProductDetails?, purchase: Purchase) {
        if (isAdded) {
            this.purchase = purchase
            loadingDialog = WelcomeBonusClaimer(activity, false)
            loadingDialog?.showProgressDialog()
            val userUniqueId = SharedPrefs.getInstance()
                .getStringValue(activity, "userUniqueId")
            val verifyPurchaseRequest = VerifyPurchaseRequest()
            verifyPurchaseRequest.skuId = product?.skuId
            verifyPurchaseRequest.userId = userUniqueId
            verifyPurchaseRequest.orderId = orderId
            verifyPurchaseRequest.purchaseOrderId = purchase.orderId
            verifyPurchaseRequest.currencyPurchase =
                if (product != null && product.skuDetails != null) product.skuDetails?.getPrice() else null
            verifyPurchaseRequest.purchaseToken = purchase.purchaseToken
            val verifyCall = DataManager.getInstance()
                .purchaseVerify(Utils.buildAuthParams(LanriBexApplication.appContext), verifyPurchaseRequest)
            disposables?.add(
                verifyCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleVerifyResponse, ::handleVerifyError)
            )
        }
    }

    /**
     * When the purchase is PURCHASED, ACKNOWLEDGED and its transaction status is SUCCESS, the new
     * balance is stored, the header redrawn, a success dialog shown and the token consumed.
     * PENDING or INIT shows the status dialog with false. Every other result, a non-200 code or a
     * null body shows it with true.
     */
    private fun handleVerifyResponse(response: Response<VerifyPurchaseResponse?>) {
        loadingDialog?.dismissDialog()
        val verifyPurchaseResponse = response.body()
        if (response.code() == 200 && verifyPurchaseResponse != null) {
            if (verifyPurchaseResponse.purchaseState == PurchaseStatus.PURCHASED && verifyPurchaseResponse.acknowledgeState == AcknowledgementStatus.ACKNOWLEDGED
            ) {
                if ("SUCCESS".equals(verifyPurchaseResponse.transactionResponse?.status, ignoreCase = true)) {
                    SharedPrefs.getInstance().putLong(
                        LanriBexApplication.appContext,
                        "coinsUpdateNew",
                        verifyPurchaseResponse.transactionResponse?.balance?.toLong()!!
                    )
                    updateWalletAndCoins()
                    val buyCoinSuccessDialog = BuyCoinSuccessDialog(activity!!)
                    buyCoinSuccessDialog.showSuccessDialog()
                    consumePurchase(purchase?.purchaseToken!!, "SUCCESS")
                } else {
                    val dialogPurchaseStatus = PurchaseStatusDialog(getContext()!!, true, buyInitResponse!!.orderId)
                    dialogPurchaseStatus.show()
                }
            } else if (verifyPurchaseResponse.purchaseState == PurchaseStatus.PENDING || verifyPurchaseResponse.purchaseState ==
                    PurchaseStatus.INIT
            ) {
                val dialogPurchaseStatus = PurchaseStatusDialog(getContext()!!, false, buyInitResponse!!.orderId)
                dialogPurchaseStatus.show()
            } else {
                val dialogPurchaseStatus = PurchaseStatusDialog(getContext()!!, true, buyInitResponse!!.orderId)
                dialogPurchaseStatus.show()
            }
        } else {
            val dialogPurchaseStatus = PurchaseStatusDialog(getContext()!!, true, buyInitResponse!!.orderId)
            dialogPurchaseStatus.show()
        }
    }

    private fun handleVerifyError(t: Throwable) {
        loadingDialog?.dismissDialog()
    }

    /**
     * Consuming lets the same in-app SKU be bought again. The server is told on OK (0) and on
     * ITEM_NOT_OWNED (8); any other code sends nothing.
     */
    private fun consumePurchase(purchaseToken: String, consumePurchaseType: String) {
        AppLogger.logInfo("consumePurchase", "consumePurchase")
        val consumeParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val consumeResult = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.Main) {
                billingClient?.consumeAsync(
                    consumeParams,
                    ConsumeResponseListener { billingResult, s ->
                        if (billingResult.responseCode == 0) {
                            consumePurchaseRequest(selectedProduct, consumePurchaseType)
                        } else if (billingResult.responseCode == 8) {
                            consumePurchaseRequest(selectedProduct, consumePurchaseType)
                        }
                    })
            }
        }
    }

    /**
     * Converts winnings to coins on the server. Only the user id is sent, not the product details.
     */
    fun purchaseWalletCoins(productDetails: ProductDetails) {
        loadingDialog = WelcomeBonusClaimer(activity, false)
        loadingDialog?.showProgressDialog()
        val userUniqueId =
            SharedPrefs.getInstance().getStringValue(LanriBexApplication.appContext, "userUniqueId")
        val buyCoinWallet = BuyCoinWallet(userUniqueId)
        val consumeCall = DataManager.getInstance()
            .purchaseCoinFromWallet(Utils.buildAuthParams(LanriBexApplication.appContext), buyCoinWallet)
        disposables?.add(
            consumeCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleWalletToCoinResponse, ::handleWalletToCoinError)
        )
    }

    /**
     * On 200 the returned balance is stored, a success dialog is shown, the value is pushed to the
     * page and the header is redrawn; other codes only close the progress dialog.
     */
    private fun handleWalletToCoinResponse(response: Response<BuyCoinbalanceResponse?>) {
        loadingDialog?.dismissDialog()
        if (response.code() == 200) {
            val buyCoinWalletResponse: BuyCoinbalanceResponse? = response.body()
            SharedPrefs.getInstance().putLong(
                LanriBexApplication.appContext,
                "coinsUpdateNew",
                buyCoinWalletResponse?.userCoinBalance?.toLong()!!
            )
            SharedPrefs.getInstance().putFloat(
                LanriBexApplication.appContext,
                "winnings",
                buyCoinWalletResponse?.userCoinBalance?.toFloat()!!
            )
            val buyCoinSuccessDialog = BuyCoinSuccessDialog(LanriBexApplication.appContext)
            buyCoinSuccessDialog.showSuccessDialog()
            onTick(buyCoinWalletResponse?.userCoinBalance?.toLong()!!)
            this.updateWalletAndCoins()
        }
    }
    private fun handleWalletToCoinError(t: Throwable) {
        loadingDialog?.dismissDialog()
    }

    /**
     * Only a 200 response with a non-empty list stores the products, shows the dialog and asks for
     * prices if billing is ready. An empty list, a null body or another code shows no popup.
     */
    private fun handleProductPopUpResponse(response: Response<BuyCoinsSkuResponse?>) {
        loadingDialog?.dismissDialog()
        val buyCoinsFragment = response.body()
        val skuProductList: kotlin.collections.ArrayList<ProductDetails>? = buyCoinsFragment?.skuDtoList

        if (response.code() == 200) {
            if (skuProductList != null && !skuProductList.isEmpty()) {
                productList = skuProductList
                applyRewardAds(productList!!)
                if (billingClient?.isReady == true) {
                    querySkuDetails(productList!!)
                }
            }
        } else {
            loadingDialog?.dismissDialog()
        }
    }

    private fun handlePopUpListError(t: Throwable) {
        loadingDialog?.dismissDialog()
    }

    /**
     * Reports a cancelled billing flow, with the server order id, the sku, the response code as
     * text, the debug message and the price.
     */
    fun cancelPurchaseRequest2(errorCode: Int, message: String) {
        val userUniqueId = SharedPrefs.getInstance()
            .getStringValue(LanriBexApplication.appContext, "userUniqueId")
        val purchaseCancelRequest = OrderCancelRequest(
            userUniqueId,
            orderId,
            selectedProduct?.skuId,
            "" + errorCode,
            message,
            selectedProduct?.skuDetails?.getPrice()
        )
        val cancelCall = DataManager.getInstance()
            .cancelPurchaseRequest(Utils.buildAuthParams(LanriBexApplication.appContext), purchaseCancelRequest)
        disposables?.add(
            cancelCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleCancelResponse, ::handleCancelError)
        )
    }

    /**
     * The result of the cancel report is not acted on.
     */
    private fun handleCancelResponse(response: Response<Void?>) {
    }

    private fun handleCancelError(t: Throwable) {

    }
}
