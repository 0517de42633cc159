/*
 * Lets subclass screens earn coins by watching a rewarded video ad, and buy coins either through
 * Play Billing or by converting winnings. In the ad path, a cool-down check decides whether an ad
 * is loaded. A tap on watch first fetches a transaction key, then shows the ad, and on success
 * that key signs a reward request whose reply updates the stored balances and the header. In the
 * purchase path, the server lists SKUs for a dialog, the billing client prices them, a server init
 * returns an order id, the billing flow runs, the server verifies the purchase, and the purchase
 * is then consumed and reported. Shared fields such as orderId, productDetails, initResponse and
 * purchase carry state between these asynchronous steps, so those steps must run in that order.
 */
package com.lanribex.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.language.BaseLanguageActivity
import com.lanribex.ads.AdEligibility
import com.lanribex.ads.AdLoader
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ProductCallback
import com.lanribex.callbacks.PurchaseListener
import com.lanribex.customviews.TextViewAvenirNextBold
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
import com.lanribex.listeners.RulesCallback
import com.lanribex.models.ContestListKt.ContestData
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
import com.lanribex.models.fantasyhome.RealTimesDBConfigHome
import com.lanribex.models.reward.RewardRequest
import com.lanribex.models.reward.RewardResponse
import com.lanribex.models.reward.TransactionKeyResponse
import com.lanribex.models.verifyotp.UserDetails
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils
import com.lanribex.utils.InsufficientCoinsDialog
import com.lanribex.utils.AppPreferences as SharedPrefs
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.WelcomeBonusClaimer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import ads.AdAdapter
import ads.AdLoadError
import ads.AdLoadListener
import ads.AdShowListener
import ads.AdType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.ArrayList
import java.util.HashMap
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the ad, dialog and billing listener interfaces so that ad adapters, dialogs and the
 * billing client all call back into this instance. Subclasses supply only getScreen and
 * isVideoAdLoadRequired. Type checks against specific subclasses route balance and list refreshes
 * to them.
 */
abstract class BaseRewardedVideoActivity : BaseLanguageActivity(), AdShowListener, AdLoadListener,
    CoinStoreCallback, CoinClaimCallback, RulesCallback, PurchaseListener, PurchasesUpdatedListener {

    /**
     * Replaced on each load in loadRewardedVideoAdMoreCoin, so callers check both for null and for
     * isAdLoaded before relying on it.
     */
    var mRewardedVideoAd: AdAdapter? = null
    /**
     * Coin shortfall handed to both coin dialogs; set in setReasonAndShowEarnMoreCoinDialog before
     * the SKU request reads it.
     */
    var mCoinsRequired: Long = 0L

    /**
     * Set true in onAdSuccess and reset to false whenever a new ad load starts; onAdClosed uses it
     * to choose between refreshing balances and logging an exit event.
     */
    var isRewardReceived: Boolean = false
    /**
     * In the contest list subclass, a successful reward goes on to share this contest's card when
     * it is set.
     */
    var contestData: ContestData? = null
    var p2pContestIndex: Int = -1
    /**
     * Read from preferences in onCreate and passed to the ad eligibility check together with the
     * screen id.
     */
    var isFirstTeamCreated: Boolean = false

    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    /**
     * mReason is the text shown in the dialogs for why coins are needed, and mReasonForEvents is
     * the analytics flow label. showGetMoreCoinDialog force-unwraps both, so
     * setReasonAndShowEarnMoreCoinDialog must set them before that dialog is built.
     */
    var mReason: String? = null
    var mReasonForEvents: String? = null
    var retrofitApiInterface: RetrofitApiInterface? = null
    /**
     * One progress dialog shared by every network step: each step creates a new one before its
     * request, and that step's response or error handler dismisses it.
     */
    var progressLoaderDialog: WelcomeBonusClaimer? = null
    var earnMoreCoinDialog: Dialog? = null
    var buyMoreCoinsDialog: BuyCoinDialog? = null
    var myCoinInterface: ProductCallback? = null
    var isWatchAdAdded: AtomicBoolean? = null
    /**
     * True between onResume and onPause; onCoolDownCompleted reads it to skip UI updates while the
     * screen is hidden and no earn dialog is open.
     */
    var activityVisible: Boolean = false
    /**
     * Created lazily by setupBillingClient and reused on later calls.
     */
    var billingClient: BillingClient? = null
    /**
     * SKUs returned by the server for the current dialog; cleared at the start of each SKU request
     * and read when the billing connection finishes.
     */
    var skuProductList: ArrayList<ProductDetails>? = null
    /**
     * Reply from the last purchase init. Its order id feeds the status dialogs, and whether it
     * carries a purchase token decides whether consumePurchaseResponse starts another init.
     */
    var initResponse: BuyInitResponse? = null
    /**
     * Product the user chose; later steps (billing flow, verify, cancel, consume) read it instead
     * of taking it as an argument.
     */
    var productDetails: ProductDetails? = null
    /**
     * Server order id from the init reply; sent with the verify, cancel and consume requests and
     * attached to the billing flow.
     */
    var orderId: Long? = null
    /**
     * Latest purchase passed to verification; its token is consumed after a successful verify.
     */
    var purchase: Purchase? = null
    /**
     * Filled by the transaction key API before the ad is shown; onAdSuccess requests the reward
     * only when it is set.
     */
    var transactionKeyResponse: TransactionKeyResponse? = null
    /**
     * Header views; every use of them in this class is null-guarded, so screens without a header
     * still work.
     */
    var coin_count: TextViewAvenirNextBold? = null
    var gems_count: TextViewAvenirNextBold? = null
    var gems_header: LinearLayout? = null
    var cash_gems: ImageView? = null
    var coin_count_header: LinearLayout? = null
    var coinCountHeaderPosititonX: Float = 0.toFloat()
    var coinCountHeaderPosititonY: Float = 0.toFloat()
    var rewardResponseApi: Call<RewardResponse>? = null
    /**
     * Chosen in onCreate from the player rules, falling back to the default config; its path and
     * name are copied into the next two fields.
     */
    var realTimesDBConfig: RealTimesDBConfigHome? = null
    var mFirebaseDBPath: String? = null
    var mFirebaseDBName: String? = null
    /**
     * Holds every Rx subscription started here; disposing it in onDestroy stops their handlers
     * from running afterwards.
     */
    var compositeDisposable: CompositeDisposable? = null

    /**
     * Time the last ad request was sent; onAdLoaded and onAdLoadFailed subtract it from the
     * current time to report the response time.
     */
    var adResponseTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the night mode is already fixed when the activity is
        // created.
        setSavedTheme()
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
        // Only the BuyCoinActivity subclass receives purchase-finished callbacks through
        // myCoinInterface.
        if (this is BuyCoinActivity) {
            myCoinInterface = this as ProductCallback
        }
        if (compositeDisposable != null && compositeDisposable!!.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        mFirebaseRemoteConfig = LanriBexApplication.getInstance()?.getRemoteConfig()
        retrofitApiInterface = RetrofitClient.getClient(Utils.getBaseUrl()).create(RetrofitApiInterface::class.java)
        // Either missing player rules or rules without a realtime config fall back to the default
        // config.
        if (Utils.getPlayerRules() != null) {
            if (Utils.getPlayerRules().getRealTimesDBConfigHome() != null) {
                realTimesDBConfig = Utils.getPlayerRules().getRealTimesDBConfigHome()
            } else {
                realTimesDBConfig = AppUtils.getDefaultRealtimeDbConfig()
            }
        } else {
            realTimesDBConfig = AppUtils.getDefaultRealtimeDbConfig()
        }
        mFirebaseDBPath = realTimesDBConfig?.getDatabasePath()
        mFirebaseDBName = realTimesDBConfig?.getDatabaseName()
        isFirstTeamCreated = SharedPrefs.getInstance().getBooleanValue(LanriBexApplication.getAppContext(), "firstTeamCreated")
        // An ad is preloaded at creation only when the screen is eligible and the subclass asks
        // for it.
        if (AdEligibility.isAdEnabled(getScreen(), isFirstTeamCreated) && isVideoAdLoadRequired()) {
            loadRewardedVideoAdMoreCoin()
        }
    }

    /**
     * Applies MODE_NIGHT_NO to the whole app; nothing is read from storage here.
     */
    private fun setSavedTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * Does not show the ad itself. When an ad is loaded it fetches a transaction key first, and
     * handleTransactionResponse shows the ad. When no ad is loaded, the tap has no effect.
     */
    private fun showAdFromDialog() {
        AppLogger.logError("mRewardedVideoAd", "BaseToolbar showAd")
        if (null != mRewardedVideoAd && mRewardedVideoAd!!.isAdLoaded()) {
            AppLogger.logError("mRewardedVideoAd", "BaseToolbar showAd true")
            hitTransactionKeyAPI()
        }
    }

    /**
     * Requests a per-user transaction key on an IO thread and handles the reply on the main
     * thread. The subscription is kept in compositeDisposable so it ends with the activity.
     */
    fun hitTransactionKeyAPI() {
        progressLoaderDialog = WelcomeBonusClaimer(this, false)
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.showProgressDialog()
        }
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val observable =
            DataManager.getInstance().getTransactionApiRx(Utils.buildAuthParams(LanriBexApplication.getAppContext()), userId)
        compositeDisposable?.let {
            it.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleTransactionResponse, this::handleTransactionError)
            )

        }

    }

    /**
     * Only a 200 reply whose body has a non-null key shows the ad; the key stays in
     * transactionKeyResponse until onAdSuccess needs it. A missing body or key, or any other
     * status code, ends with the generic failure toast.
     */
    private fun handleTransactionResponse(response: Response<TransactionKeyResponse>) {
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.dismissDialog()
        }
        if (response.code() == 200) {
            transactionKeyResponse = response.body()
            if (transactionKeyResponse != null && transactionKeyResponse!!.getKey() != null) {
                if (null != mRewardedVideoAd) {
                    mRewardedVideoAd!!.show(this)
                }
                return
            } else {
                AppLogger.logInfo("mRewardedVideoAd", "BaseToolbar hitTransactionKeyAPI response fail")
                ToastUtils.showLongCustomToast(
                    LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
                    getString(R.string.something_went_wrong)
                )
                return
            }
        }
        AppLogger.logInfo("mRewardedVideoAd", "BaseToolbar hitTransactionKeyAPI response fail")
        ToastUtils.showLongCustomToast(
            LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
            getString(R.string.something_went_wrong)
        )
    }

    /**
     * Network errors end the same way as a failed reply: the progress dialog is dismissed and the
     * failure toast is shown.
     */
    fun handleTransactionError(error: Throwable) {
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.dismissDialog()
        }
        AppLogger.logInfo("mRewardedVideoAd", "BaseToolbar hitTransactionKeyAPI response fail")
        ToastUtils.showLongCustomToast(
            LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
            getString(R.string.something_went_wrong)
        )
    }

    /**
     * Builds and sends the coin reward request after a completed ad. It is called only from
     * onAdSuccess, and only when a transaction key is present.
     */
    private fun hitRewardedCoinAPI(key: String?) {
        AppLogger.logInfo("mRewardedVideoAd", "BaseToolbar hitRewardedCoinAPI")
        val data = BaseNativeFunctionClass.invokeNativeFunction()
        val rand = Random()
        val rewardedCoin = Utils.getPlayerRules().getRvaCoin()
        // Picks one of the first five entries of the rules' random values, so that list must hold
        // at least five entries.
        val randomNum = Utils.getPlayerRules().getRandomVal()[rand.nextInt(5)]
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val versionCode = Utils.getAppVersion(this)
        // The same timestamp value is passed to RewardRequest and into the hashed string.
        val nouse = System.currentTimeMillis()
        // The request is signed with a hash over the native value, the reward details and the transaction key
        val customData = AppUtils.encodeBase64(
            AppUtils.hashSha256(data + "|" + userId + "|" + nouse + "|" + rewardedCoin + "|" + key + "|" + versionCode + "|" + randomNum)
        )

        // The native value, the key and the random value are not request fields; they reach the
        // request only through the hash in customData.
        val rewardRequest = RewardRequest(userId, rewardedCoin, versionCode, nouse, "default", customData)
        val observable =
            DataManager.getInstance().getRewardApiRx(Utils.buildAuthParams(LanriBexApplication.getAppContext()), rewardRequest)
        compositeDisposable?.let {
            it.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleRewardResponse, this::handleRewardError)
            )
        }
    }

    /**
     * On a 200 reply, this stores the new balance, the server time and the cool-down inputs, sends
     * analytics and refreshes the header. It then notifies subclasses and preloads the next ad.
     * Any other status code only shows the failure toast.
     */
    private fun handleRewardResponse(response: Response<RewardResponse>) {
        val rules = Utils.getPlayerRules()
        val rewardCoin = rules.getRvaCoin()
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.dismissDialog()
        }
        if (response.code() == 200) {
            AppLogger.logInfo("mRewardedVideoAd", "BaseToolbar hitRewardedCoinAPI total coins = " + response.body()!!.getBalanceCoin())
            ToastUtils.showLongCustomToast(
                LanriBexApplication.getAppContext(), R.layout.custom_ok_toast,
                getString(R.string.coin_credited_in_your_account)
            )
            // A 200 reply must carry a numeric serverTime header, because it is force-unwrapped
            // and parsed. The server time and the local moment it arrived are stored together and
            // passed as a pair to every cool-down calculation.
            LanriBexApplication.getInstance()!!.setServerTime(response.headers()["serverTime"]!!.toLong())
            LanriBexApplication.getInstance()!!.setServerTimeSyncedAt(System.currentTimeMillis())

            SharedPrefs.getInstance().putLong(
                this, "coinsUpdateNew",
                response.body()!!.getBalanceCoin()
            )
            // lastAdSeenTime and rewardCountInWindow are the cool-down inputs read by every
            // getRemainingCoolDown call in this class, so writing them here starts the next
            // cool-down.
            SharedPrefs.getInstance().putBoolean(this, "firstAdView", true)
            SharedPrefs.getInstance().putLong(this, "lastAdSeenTime", response.body()!!.getLastAdSeenTime())
            SharedPrefs.getInstance().putLong(this, "rewardCountInWindow", response.body()!!.getRewardCountInWindow())


            val map = HashMap<String, Any?>()
            map["type"] = "Rewarded Video"
            // The reported amount is the rewarded coin value from the rules, not a value taken
            // from the reply.
            map["amount"] = rewardCoin
            map["flow"] = mReasonForEvents.toString()
            Analytics.sendAnalyticsData(this, "Advertised", map)
            updateWalletAndCoins()


            if (myCoinInterface != null) {
                myCoinInterface!!.onPurchaseFinished()
            }
            // This flag makes the later contest card share happen only in the contest list
            // subclass.
            var isContestListActivity = false
            if (this is ContestListActivityKt) {
                (this as ContestListActivityKt).refreshOnResume()
                (this as ContestListActivityKt).updatePredictionCoins(response.body()!!.getBalanceCoin())
                isContestListActivity = true
            } else if (this is BuyCoinActivity) {
                (this as BuyCoinActivity).updateCoinBalance()
            }

            // Preloads the next ad; the load returns early while the new cool-down is still
            // running.
            loadRewardedVideoAdMoreCoin()
            if (contestData != null && isContestListActivity) {
                (this as ContestListActivityKt).onCardShare(contestData!!)
            } else if (this is LeaderBoardActivityKt) {
                (this as LeaderBoardActivityKt).refreshContestData()
            }
        } else {
            ToastUtils.showLongCustomToast(
                LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Unlike a non-200 reply, a network error also triggers a new ad load attempt.
     */
    fun handleRewardError(error: Throwable) {
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.dismissDialog()
        }
        AppLogger.logInfo("mRewardedVideoAd", "BaseToolbar hitReawrdApi response fail")
        ToastUtils.showLongCustomToast(
            LanriBexApplication.getAppContext(), R.layout.custom_fail_toast,
            getString(R.string.something_went_wrong)
        )
        loadRewardedVideoAdMoreCoin()
    }

    /**
     * Shows the insufficient-coins dialog with the current shortfall and reasons; does nothing
     * when the activity is finishing. The two branches differ only in the ad-loaded flag, which is
     * false when there is no adapter.
     */
    fun createGetMoreCoins(timeRemaining: Long) {
        if (isFinishing) {
            return
        }
        earnMoreCoinDialog = if (null != mRewardedVideoAd)
            InsufficientCoinsDialog(
                this, mFirebaseRemoteConfig,
                this, this, mCoinsRequired, mRewardedVideoAd!!.isAdLoaded(), mReason, mReasonForEvents,
                this
            ).show(timeRemaining)
        else
            InsufficientCoinsDialog(
                this, mFirebaseRemoteConfig,
                this, this, mCoinsRequired, false, mReason, mReasonForEvents,
                this
            ).show(timeRemaining)
    }

    /**
     * Sets an app-wide flag; loadRewardedVideoAdMoreCoin skips loading while it is set, and
     * onAdClosed clears it.
     */
    override fun onAdStarted() {
        LanriBexApplication.getInstance()!!.setAdInProgress(true)
    }

    /**
     * Coins are requested only when a transaction key was fetched before the ad was shown.
     */
    override fun onAdSuccess(placementID: String) {
        isRewardReceived = true
        if (transactionKeyResponse != null) {
            hitRewardedCoinAPI(transactionKeyResponse?.getKey())
        }
    }

    /**
     * Clears the in-progress flag first, so the reload at the end of this method is not skipped. A
     * closed ad without a reward sends an Ad Exited event.
     */
    override fun onAdClosed() {
        LanriBexApplication.getInstance()!!.setAdInProgress(false)
        if (isRewardReceived) {
            updateWalletAndCoins()
            if (this is ContestListActivityKt) {
                (this as ContestListActivityKt).refreshOnResume()
            }
        } else {
            val map = HashMap<String, Any?>()
            map["flow"] = mReasonForEvents.toString()
            Analytics.sendAnalyticsData(this, "Ad Exited", map)
        }
        loadRewardedVideoAdMoreCoin()
    }

    /**
     * Reports load success with its response time (for example, a request sent at 10,000 ms and
     * loaded at 12,500 ms gives 2,500). Then it recomputes the cool-down and enables the watch
     * button only when the cool-down is over. The store subclass and any open buy dialog are
     * refreshed whatever the cool-down is.
     */
    override fun onAdLoaded() {
        val map = HashMap<String, Any?>()
        map["status"] = "Success"
        map["responseTime"] = System.currentTimeMillis() - adResponseTime
        Analytics.sendAnalyticsData(this, "Ad Request", map)
        val timeRemaining = AdEligibility.getRemainingCoolDown(
            LanriBexApplication.getInstance()!!.getServerTime(),
            SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
            SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
            AppUtils.getAdCooldownWindows2(), LanriBexApplication.getInstance()!!.getServerTimeSyncedAt()
        )
        AppLogger.logError("mRewardedVideoAd", "BaseToolbar onRewardedVideoAdLoaded $timeRemaining")
        if (timeRemaining <= 0) {
            checkAdLoadingStatus(true, getString(R.string.watch_a_video_ad), false)
            if (this is ContestListActivityKt) {
                (this as ContestListActivityKt).refreshContestSlots()
            }
        }
        if (this is BuyCoinActivity) {
            AppLogger.logInfo("mRewardedVideoAd", "onAdLoaded after addVideoAds" + skuProductList?.size)
            skuProductList?.let { (this as BuyCoinActivity).showProducts(it, timeRemaining) }
        }
        val d = buyMoreCoinsDialog?.dialog
        if (d != null && d.isShowing) {
            buyMoreCoinsDialog?.updateAdCard(true)
        }
    }

    /**
     * The error code is force-unwrapped before it is turned into a name. The earn dialog switches
     * to its retry state.
     */
    override fun onAdLoadFailed(adLoadError: AdLoadError) {
        AppLogger.logError("mRewardedVideoAd", "BaseToolbar onRewardedVideoAdFailedToLoad errorCode = " + adLoadError.getErrorCode())
        val map = HashMap<String, Any?>()
        map["status"] = "Failure"
        map["responseTime"] = System.currentTimeMillis() - adResponseTime
        map["error"] = AppUtils.getErrorCodeName(adLoadError.getErrorCode()!!)
        Analytics.sendAnalyticsData(this, "Ad Request", map)
        checkAdLoadingStatus(false, getString(R.string.retry_loading_ad), true)
    }

    override fun onReferAFriendClicked() {
        startActivityForResult(Intent(this, ReferActivity::class.java), 2003)
    }

    /**
     * Stores the choice first, because later steps read productDetails. A product tagged
     * USE_WINNINGS (set in showGetMoreCoinDialog for the WINNING_CONVERSION SKU) converts
     * winnings; any other product goes through the billing init.
     */
    override fun onCoinPurchase(selectedProduct: ProductDetails) {

        this.productDetails = selectedProduct
        when (selectedProduct.getTags()) {
            HomeSectionType.USE_WINNINGS -> {
                this.hitWalletToCoinRequest(selectedProduct)
            }

            else -> {
                this.initBuySku(selectedProduct)
            }
        }
    }

    /**
     * When the buy dialog is open, this loads an ad if none is loaded, clears the dialog's
     * cool-down and refreshes its ad card, then returns. Otherwise it does nothing if the screen
     * is hidden and no earn dialog is showing. In the remaining cases it loads if needed and
     * updates the earn dialog.
     */
    override fun onCoolDownCompleted() {
        val dialog = buyMoreCoinsDialog?.dialog
        if (dialog != null && dialog.isShowing) {
            if (null == mRewardedVideoAd || null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded()) {
                // forceLoad skips the cool-down check inside the loader, since that check uses
                // stored values that may still report time remaining.
                loadRewardedVideoAdMoreCoin(true)
            }
            buyMoreCoinsDialog?.cooldownMillis = 0L
            val currentDialog = buyMoreCoinsDialog?.dialog
            if (currentDialog != null && currentDialog.isShowing) {
                buyMoreCoinsDialog?.updateAdCard(true)
            }
            return
        }
        if (!activityVisible) {
            val earnDialog = earnMoreCoinDialog
            if (earnDialog == null || !earnDialog.isShowing) {
                return
            }
        }
        if (null == mRewardedVideoAd || null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded()) {
            loadRewardedVideoAdMoreCoin(true)
        }
        // If the ad has not finished loading, the earn dialog's button becomes disabled with a
        // progress bar and shows the "available soon" text.
        checkAdLoadingStatus(mRewardedVideoAd?.isAdLoaded()!!, getString(R.string.ad_will_be_available_soon), false)
    }

    /**
     * Attaches the server order id as the billing account id string (a null id would become the
     * text "null"). The product must already carry SkuDetails from a price query, because they are
     * force-unwrapped.
     */
    private fun launchBiilingFlow(orderId: Long?) {
        val flowParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId("" + orderId)
            .setSkuDetails(this.productDetails?.getSkuDetails()!!)
            .build()
        this.billingClient?.launchBillingFlow(this, flowParams)
    }

    /**
     * Converts winnings into coins on the server; only the user id is sent, not the selected
     * product.
     */
    fun hitWalletToCoinRequest(selectedProduct: ProductDetails) {
        progressLoaderDialog = WelcomeBonusClaimer(this, false)
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.showProgressDialog()
        }
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val buyCoinWallet = BuyCoinWallet(userId)
        val observable = DataManager.getInstance().purchaseCoinFromWallet(
            Utils.buildAuthParams(LanriBexApplication.getAppContext()),
            buyCoinWallet
        )
        compositeDisposable?.let {
            it.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleWalletToCoinResponse, this::handleWalletToCoinError)
            )
        }
    }

    /**
     * On a 200 reply, the same userCoinBalance value is written under both the coin key and the
     * winnings key. The store subclass reloads its products and balance, and other screens refresh
     * the header. Other status codes only dismiss the progress dialog.
     */
    private fun handleWalletToCoinResponse(response: Response<BuyCoinbalanceResponse>) {
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.dismissDialog()
        }
        if (response.code() == 200) {
            val buyCoinbalanceResponse = response.body()
            SharedPrefs.getInstance().putLong(
                this,
                "coinsUpdateNew",
                buyCoinbalanceResponse?.userCoinBalance?.toLong()!!
            )
            SharedPrefs.getInstance().putFloat(
                this,
                "winnings",
                buyCoinbalanceResponse?.userCoinBalance?.toFloat()!!
            )
            val buyCoinSuccessDialog = BuyCoinSuccessDialog(this)
            buyCoinSuccessDialog.showSuccessDialog()
            if (this is BuyCoinActivity) {
                (this as BuyCoinActivity).fetchProducts(0)
                (this as BuyCoinActivity).updateCoinBalance()
            } else {
                updateWalletAndCoins()
            }
            if (this is ContestListActivityKt) {
                (this as ContestListActivityKt).updatePredictionCoins(buyCoinbalanceResponse?.userCoinBalance?.toLong()!!)
            }
        }
    }

    private fun handleWalletToCoinError(error: Throwable) {
        if (progressLoaderDialog != null) {
            progressLoaderDialog!!.dismissDialog()
        }
    }

    /**
     * Rules callback: once the rules exist, it loads an ad if the cool-down is over and none is
     * loaded, then opens the insufficient-coins dialog with the remaining time.
     */
    override fun playerRulesAPICallSuccess() {
        val timeRemaining = AdEligibility.getRemainingCoolDown(
            LanriBexApplication.getInstance()!!.getServerTime(),
            SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
            SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
            AppUtils.getAdCooldownWindows2(),
            LanriBexApplication.getInstance()!!.getServerTimeSyncedAt()
        )
        if (timeRemaining <= 0) {
            if (null == mRewardedVideoAd || null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded()) {
                loadRewardedVideoAdMoreCoin()
            }
        }
        createGetMoreCoins(timeRemaining)
    }

    override fun playerRulesAPICallFailure() {
        ToastUtils.showLongCustomToast(
            LanriBexApplication.getAppContext(),
            R.layout.custom_fail_toast, getString(R.string.something_went_wrong)
        )
    }

    /**
     * A loaded ad goes through the transaction key step. Otherwise a load is attempted, and the
     * button shows the progress state with the "available soon" text.
     */
    override fun onWatchVideoAdCicked(isAdLoaded: Boolean) {
        if (isAdLoaded) {
            showAdFromDialog()
            if (this is BuyCoinActivity) {
                (this as BuyCoinActivity).rebuildProductList()
            }
        } else {
            this.loadRewardedVideoAdMoreCoin()
            this.checkAdLoadingStatus(isAdLoaded, getString(R.string.ad_will_be_available_soon), false)
        }
    }

    override fun openTimesPoint() {
        Utils.getInstance().openWebPageWithResult(this, AppUtils.getTimesPointUrl2(), true)
    }

    /**
     * Maps the screen name, compared case-insensitively, to a dialog reason and an event label.
     * Any unmatched name, null included, falls to the challenger text built from reasonForCoins.
     * Example: "superleague" with a power-up name gives the power-up text and "Buy Powerup";
     * without one it gives "Join Super League". The dialog itself appears only after the SKU
     * reply.
     */
    fun setReasonAndShowEarnMoreCoinDialog(
        coinsRequired: Long,
        nameOfScreen: String?,
        reasonForCoins: String?,
        superLeagueOnShow: String?
    ) {

        // An ad load starts early so the dialog may already offer a loaded ad when it opens.
        if (null == mRewardedVideoAd || null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded()) {
            loadRewardedVideoAdMoreCoin()
        }

        when {
            "matchPred".equals(nameOfScreen, ignoreCase = true) -> {
                mReason = "Prediction"
                mReasonForEvents = reasonForCoins
            }

            "MEGACONTEST".equals(nameOfScreen, ignoreCase = true) -> {
                mReason = getString(R.string.create_another_team)
                mReasonForEvents = "Extra Team"
            }

            "SUPERLEAGUE".equals(nameOfScreen, ignoreCase = true) -> {
                if (AppUtils.hasText(superLeagueOnShow)) {
                    mReason = getString(R.string.select_this_power_up, superLeagueOnShow)
                    mReasonForEvents = "Buy Powerup"
                } else {
                    mReason = getString(R.string.join_the_super_league_text)
                    mReasonForEvents = "Join Super League"
                }
            }

            "CELEBRITYLEAGUE".equals(nameOfScreen, ignoreCase = true) -> {
                mReason = getString(R.string.join_the_celebrity_league_text)
                mReasonForEvents = "Join Celebrity"
            }

            "CELEBRITYLEAGUE".equals(nameOfScreen, ignoreCase = true) -> {
                mReason = getString(R.string.join_the_celebrity_league_text)
                mReasonForEvents = "Join Celebrity"
            }

            else -> {
                mReason = getString(R.string.join_challenger_league_text, reasonForCoins)
                mReasonForEvents = "Join Challenger"
            }
        }

        // The shortfall is set before the SKU request uses it. Billing setup starts before the
        // request, and whichever of the two finishes last prices the SKUs: the SKU reply checks
        // isReady, and the setup callback reads skuProductList.
        mCoinsRequired = coinsRequired
        setupBillingClient()
        getSKUforPopUP(mCoinsRequired)
    }


    /**
     * Clears the previous list and selection so the billing connect callback cannot price a stale
     * list, then asks the server for SKUs that fit the shortfall.
     */
    private fun getSKUforPopUP(coinRequired: Long) {
        this.skuProductList = null
        this.productDetails = null
        this.progressLoaderDialog = WelcomeBonusClaimer(this, false)
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.showProgressDialog()
        }
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val observable = DataManager.getInstance()
            .getSKUPopUp(Utils.buildAuthParams(LanriBexApplication.getAppContext()), userId, coinRequired)
        compositeDisposable?.let {
            it.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleProductPopUpResponse, this::handlePopUpListError)
            )
        }
    }

    /**
     * A null body or an empty list shows nothing. A non-empty 200 list is stored and shown at
     * once, and prices are attached later if billing is not ready yet.
     */
    private fun handleProductPopUpResponse(response: Response<BuyCoinsSkuResponse>) {
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }

        var tempList: ArrayList<ProductDetails>? = null
        if (response.body() != null) {
            tempList = response.body()!!.getSkuDtoList()
        }
        if (response.code() == 200) {
            if ((tempList?.isNotEmpty() == true)) {
                this.skuProductList = tempList
                this.showGetMoreCoinDialog(tempList)
                if (this.billingClient != null && this.billingClient!!.isReady) {
                    this.loadPopupSKUs(tempList)
                }
            }
        } else if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }
    }


    private fun handlePopUpListError(error: Throwable) {
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }
    }

    /**
     * Synchronized on the activity, but the price query completes later in a callback that runs
     * outside the lock. Products are matched to billing details by SKU id. Products whose id is
     * not returned keep null SkuDetails, so initBuySku shows the failure dialog for them. Every
     * SKU id must be non-null.
     */
    fun loadPopupSKUs(productResponseList: List<ProductDetails>) = synchronized(this) {
        if (this.billingClient != null && this.billingClient!!.isReady) {
            val skuList = ArrayList<String>()
            for (productDetails in productResponseList) {
                skuList.add(productDetails.getSkuId()!!)
            }
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build()
            this.billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    for (productDetails in productResponseList) {
                        if (skuDetailsList != null) {
                            for (skuDetails in skuDetailsList) {
                                if (productDetails.getSkuId().equals(skuDetails.sku)) {
                                    productDetails.setSkuDetails(skuDetails)
                                }
                            }
                        }
                    }
                    // The cast holds because both callers in this class pass an ArrayList.
                    if (buyMoreCoinsDialog != null) buyMoreCoinsDialog!!.products = productResponseList as ArrayList<ProductDetails>
                    if (buyMoreCoinsDialog != null) buyMoreCoinsDialog!!.updatePrices()
                }
            }
        } else {
            println("Billing Client not ready")
        }
    }



    /**
     * Builds and connects the billing client only on the first call, with this activity as its
     * purchase listener. When the connection succeeds, any list fetched already is priced: the
     * store subclass uses its own querySkuDetails, and other screens use loadPopupSKUs.
     */
    fun setupBillingClient() {
        if (this.billingClient == null) {
            this.billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
            if (this.billingClient != null) {
                this.billingClient!!.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            val productList = this@BaseRewardedVideoActivity.skuProductList
                            if (productList != null) {
                                if (this@BaseRewardedVideoActivity is BuyCoinActivity) {
                                    (this@BaseRewardedVideoActivity as BuyCoinActivity).querySkuDetails(productList)
                                } else {
                                    this@BaseRewardedVideoActivity.loadPopupSKUs(productList)
                                }
                            }
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        this@BaseRewardedVideoActivity.setupBillingClient()
                    }
                })
            }
        }
    }

    /**
     * Tags the winnings-conversion SKU so onCoinPurchase routes it away from billing. Without
     * player rules that have random values, it shows a wait toast and fetches the rules instead;
     * that rules callback opens the insufficient-coins dialog, not this one.
     */
    private fun showGetMoreCoinDialog(tempList: ArrayList<ProductDetails>) {
        for (details in tempList) {
            if ("WINNING_CONVERSION" == details.getSkuId()) {
                details.setTags(HomeSectionType.USE_WINNINGS)
            }
        }
        if (Utils.getPlayerRules() != null && Utils.getPlayerRules().getRandomVal() != null && Utils.getPlayerRules().getRandomVal().size > 0) {
            val timeRemaining = AdEligibility.getRemainingCoolDown(
                LanriBexApplication.getInstance()!!.getServerTime(),
                SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
                SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
                AppUtils.getAdCooldownWindows2(), LanriBexApplication.getInstance()!!.getServerTimeSyncedAt()
            )

            // An ad load is started only after the cool-down ends and when no ad is loaded, so the
            // dialog can enable its ad card once onAdLoaded fires.
            if (timeRemaining <= 0 && (null == mRewardedVideoAd || null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded())) {
                loadRewardedVideoAdMoreCoin()
            }
            buyMoreCoinsDialog = if (null != mRewardedVideoAd)
                BuyCoinDialog(
                    this, mFirebaseRemoteConfig,
                    this, this,
                    mCoinsRequired,
                    mRewardedVideoAd!!.isAdLoaded(),
                    mReason!!, mReasonForEvents!!,
                    tempList
                )
            else
                BuyCoinDialog(
                    this, mFirebaseRemoteConfig,
                    this, this,
                    mCoinsRequired,
                    false, mReason!!,mReasonForEvents!!,tempList
                )
            AppLogger.logInfo("mRewardedVideoAd", "timeRemaining $timeRemaining")
            if (buyMoreCoinsDialog != null) {
                buyMoreCoinsDialog!!.showDialog(timeRemaining)
            }
        } else {
            ToastUtils.showLongToast(LanriBexApplication.getAppContext(), getString(R.string.please_wait_text))
            AppUtils.fetchPlayerRules(this, this)
        }
    }

    /**
     * Reports a cancelled billing flow with the current order, SKU, response code as text, debug
     * message and currency. Its reply and errors are ignored.
     */
    fun hitCancelPurchaseRequest(billingResponseCode: Int, debugMessage: String) {
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val orderCancelRequest = OrderCancelRequest(userId, this.orderId,
            this.productDetails?.getSkuId(), "" + billingResponseCode, debugMessage,
            this.productDetails?.getSkuDetails()?.priceCurrencyCode)
        val observable = DataManager.getInstance().cancelPurchaseRequest(
            Utils.buildAuthParams(LanriBexApplication.getAppContext()),
            orderCancelRequest)
        compositeDisposable?.let {
            it.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleCancelResponse,
                        this::handleCancelError)
            )
        }
    }

    private fun handleCancelResponse(response: Response<Void>) {}

    private fun handleCancelError(error: Throwable) {}

    /**
     * With a 200 reply and a body: a purchase that is purchased and acknowledged, and whose
     * transaction status is SUCCESS, credits the balance, shows success and consumes the purchase.
     * Any other purchased-and-acknowledged case, and any state other than pending or init, shows
     * the status dialog with true. Pending or init shows it with false. A non-200 reply or a
     * missing body also shows it with true. initResponse must be set, because it is
     * force-unwrapped.
     */
    private fun handleVerifyResponse(response: Response<VerifyPurchaseResponse>) {
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }

        val veriresponse = response.body()
        if (response.code() == 200 && (veriresponse != null)) {
            if (veriresponse.purchaseState === PurchaseStatus.PURCHASED
                && veriresponse.acknowledgeState === AcknowledgementStatus.ACKNOWLEDGED
            ) {
                val statusTransaction = veriresponse.transactionResponse
                if ("SUCCESS".equals(statusTransaction?.status, ignoreCase = true)) {
                    SharedPrefs.getInstance().putLong(
                        this, "coinsUpdateNew",
                        veriresponse.transactionResponse?.balance?.toLong()!!
                    )
                    if (this is BuyCoinActivity) {
                        (this as BuyCoinActivity).updateCoinBalance()
                    } else {
                        this.updateWalletAndCoins()
                    }
                    if (this is ContestListActivityKt) {
                        (this as ContestListActivityKt).updatePredictionCoins(
                            veriresponse.transactionResponse?.balance?.toLong()!!)
                    }
                    val buyCoinSuccessDialog = BuyCoinSuccessDialog(this)
                    buyCoinSuccessDialog.showSuccessDialog()

                    // Consumption needs the purchase stored by purchaseVerify.
                    this.consumePurchase(this.purchase?.purchaseToken!!, "SUCCESS")
                } else {
                    PurchaseStatusDialog(this, true, this.initResponse!!.getOrderId()).show()
                }
            } else if (veriresponse.purchaseState !== PurchaseStatus.PENDING && veriresponse.purchaseState !== PurchaseStatus.INIT) {
                PurchaseStatusDialog(this, true, this.initResponse!!.getOrderId()).show()
            } else {
                PurchaseStatusDialog(this, false, this.initResponse!!.getOrderId()).show()
            }
        } else {
            PurchaseStatusDialog(this, true, this.initResponse!!.getOrderId()).show()
        }
    }

    private fun handleVerifyError(error: Throwable) {
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }
    }

    /**
     * Needs billing prices on the product, because the currency comes from SkuDetails; without
     * them the failure dialog is shown and no request is sent.
     */
    fun initBuySku(productDetails: ProductDetails) {
        if (productDetails.getSkuDetails() != null) {
            this.progressLoaderDialog = WelcomeBonusClaimer(this, false)
            if (this.progressLoaderDialog != null) {
                this.progressLoaderDialog!!.showProgressDialog()
            }
            val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
            val buyInitRequest = BuyInitRequest()
            buyInitRequest.setSkuId(productDetails.getSkuId())
            buyInitRequest.setUserId(userId)
            buyInitRequest.setCurrencyPurchase(productDetails.getSkuDetails()?.priceCurrencyCode)
            val observable = DataManager.getInstance().sendPurchaseInitialize(
                Utils.buildAuthParams(LanriBexApplication.getAppContext()),
                buyInitRequest)
            compositeDisposable?.let {
                it.add(
                    observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleInitResponse,
                            this::handleInitError)
                )
            }
        } else {
            BuyCoinFailDialog(this).showFailDialog()
        }
    }

    private fun handleInitError(error: Throwable) {
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }
    }

    /**
     * With an empty purchase token, this is a fresh order and the billing flow starts. A token
     * means the order already holds a purchase: if it is acknowledged and credited, it is consumed
     * as SUCCESS; if its history status is FAILED, it is consumed as FAILED; otherwise the pending
     * status dialog is shown. Non-200 replies only dismiss the progress dialog.
     */
    private fun handleInitResponse(response: Response<BuyInitResponse>) {
        if (this.progressLoaderDialog != null) {
            this.progressLoaderDialog!!.dismissDialog()
        }
        this.initResponse = response.body()
        if (response.code() == 200 && this.initResponse != null) {
            this.orderId = this.initResponse!!.getOrderId()
            if (TextUtils.isEmpty(this.initResponse?.getPurchaseToken())) {
                this.launchBiilingFlow(this.initResponse!!.getOrderId())
                return
            }
            if (this.initResponse?.getAcknowledgeState() === AcknowledgementStatus.ACKNOWLEDGED
                && initResponse?.getCoinCreditStatus() === RequestStatus.SUCCESS
            ) {
                this.consumePurchase(this.initResponse!!.getPurchaseToken()!!, "SUCCESS")
                return
            }

            if (this.initResponse?.getPurchaseHistoryStatus() === PurchaseStatus.FAILED) {
                this.consumePurchase(this.initResponse!!.getPurchaseToken()!!, "FAILED")
            } else {
                PurchaseStatusDialog(this, false, this.initResponse!!.getOrderId()).show()
            }
        }
    }

    override fun onGoToStore() {
        val buyCoinIntent = Intent(this@BaseRewardedVideoActivity, BuyCoinActivity::class.java)
        startActivity(buyCoinIntent)
    }

    /**
     * Disposing ends every pending Rx subscription started by this class.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logError("mRewardedVideoAd", "onDestroy" + javaClass.name)
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            if (null != compositeDisposable) {
                compositeDisposable?.dispose()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        activityVisible = true
    }

    override fun onPause() {
        super.onPause()
        activityVisible = false
    }

    /**
     * Refreshes the header after a claim and notifies purchase and prediction listeners with the
     * stored coin balance, which defaults to 0.
     */
    override fun updateCoinsAfterClaim() {
        updateWalletAndCoins()
        if (myCoinInterface != null) {
            myCoinInterface!!.onPurchaseFinished()
        }
        if (this is ContestListActivityKt) {
            val coinsUpdate = SharedPrefs.getInstance().getLongWithDefault(this@BaseRewardedVideoActivity,
                    "coinsUpdateNew", 0L)!!
            (this as ContestListActivityKt).updatePredictionCoins(coinsUpdate)
        }
    }

    /**
     * Screen id passed to the ad eligibility check and to the ad loader.
     */
    abstract fun getScreen(): Int

    open fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    open fun `_$_clearFindViewByIdCache`() {}

    /**
     * Loads a rewarded video ad once the ad cool-down is over, or right away when [forceLoad] is set.
     */
    fun loadRewardedVideoAdMoreCoin(forceLoad: Boolean = false) {
        // No ad is loaded until player rules with random values exist; hitRewardedCoinAPI depends
        // on those same values.
        if (Utils.getPlayerRules() == null || Utils.getPlayerRules().getRandomVal() == null || Utils.getPlayerRules().getRandomVal().size == 0) {
            return
        }
        val timeRemaining = AdEligibility.getRemainingCoolDown(
            LanriBexApplication.getInstance()!!.getServerTime(),
            SharedPrefs.getInstance().getLongWithDefault(this, "lastAdSeenTime", 0L),
            SharedPrefs.getInstance().getLongWithDefault(this, "rewardCountInWindow", 0L),
            AppUtils.getAdCooldownWindows2(), LanriBexApplication.getInstance()!!.getServerTimeSyncedAt()
        )

        AppLogger.logError("mRewardedVideoAdNew", "timeRemaining$timeRemaining")
        // forceLoad skips only the cool-down check. Example: with 30,000 ms remaining and
        // forceLoad false, this returns here; the in-progress check below applies in every case.
        if (!forceLoad && timeRemaining > 0) {
            return
        }
        AppLogger.logError("mRewardedVideoAdNew", "isAdInProgress$timeRemaining")
        if (LanriBexApplication.getInstance()!!.isAdInProgress()) {
            return
        }
        // Each call replaces the adapter. If the new adapter already reports loaded, no load is
        // requested and no Sent event is logged.
        mRewardedVideoAd = AdLoader.loadAd(
            LanriBexApplication.getAppContext(), this@BaseRewardedVideoActivity,
            AdType.REWARDED_VIDEO, mFirebaseRemoteConfig!!, getScreen(), 0L
        )

        AppLogger.logError("mRewardedVideoAdNew", "mRewardedVideoAd" + mRewardedVideoAd?.isAdLoaded())
        if (null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded()) {
            adResponseTime = System.currentTimeMillis()
            val map1 = HashMap<String, Any?>()
            map1["status"] = "Sent"
            Analytics.sendAnalyticsData(this, "Ad Request", map1)
            AppLogger.logError("mRewardedVideoAd", "BaseToolbar loadRewardedVideoAdMoreCoin loading new ad")

            isRewardReceived = false
            if (null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded())
                mRewardedVideoAd?.load(this@BaseRewardedVideoActivity, this@BaseRewardedVideoActivity)
            AppLogger.logError(
                "adIsLoadedBaseRewarededVideo",
                "mRewardedVideoAd is loaded " + mRewardedVideoAd?.isAdLoaded() + timeRemaining
            )
        }
        // The store subclass redraws its products with the current cool-down, even when no load
        // was started.
        if (this is BuyCoinActivity) {
            AppLogger.logInfo(
                "buycoins", "onAdLoaded after addVideoAds" + if (skuProductList != null) skuProductList?.size else null)
            skuProductList?.let { (this as BuyCoinActivity).showProducts(it, timeRemaining) }
        }
    }


    /**
     * Updates the watch-ad button of the earn-more-coins dialog to the current ad loading state.
     */
    fun checkAdLoadingStatus(adLoadingStatusVideo: Boolean, watchVideoText: String, adFailed: Boolean) {
        // Acts only while the earn dialog is showing. The loaded state enables the button with the
        // coin reward; the failed state enables it with a retry icon; any other state disables it
        // and shows a progress bar. Only that last state keeps watchVideoText, because the other
        // two overwrite it with fixed strings.
        val dialog = earnMoreCoinDialog

        if (dialog != null && dialog.isShowing) {
            AppLogger.logError("mRewardedVideoAd", "BaseToolbar onRewardedVideoAdLoaded dialog is showing")
            val button_1 = dialog.findViewById<RelativeLayout>(R.id.button_1)
            val coins_icon = dialog.findViewById<ImageView>(R.id.coins_icon)
            val win_coin_count = dialog.findViewById<TextViewAvenirNextBold>(R.id.win_coin_count)
            val button_1_text = dialog.findViewById<TextViewAvenirNextBold>(R.id.button_1_text)
            val ad_progressbar = dialog.findViewById<ProgressBar>(R.id.ad_progressbar)
            val button_1_layout = dialog.findViewById<RelativeLayout>(R.id.button_1_layout)
            val timmerTextMoreCoins = dialog.findViewById<TextView>(R.id.timmerTextMoreCoins)
            button_1_text.text = watchVideoText
            timmerTextMoreCoins.visibility = View.GONE
            button_1_layout.setBackgroundResource(R.drawable.home_item_watch_ad_gradient)
            if (adLoadingStatusVideo) {
                button_1.alpha = 1.0f
                button_1.isEnabled = true
                coins_icon.setImageDrawable(getDrawable(R.drawable.coin))
                win_coin_count.text = "+" + Utils.getPlayerRules().getRvaCoin()
                coins_icon.visibility = View.VISIBLE
                win_coin_count.visibility = View.VISIBLE
                ad_progressbar.visibility = View.GONE
                button_1_text.text = getText(R.string.watch_a_video_ad)
            } else if (adFailed) {
                button_1.alpha = 1.0f
                button_1.isEnabled = true
                button_1_text.text = getText(R.string.retry_loading_ad)
                coins_icon.setImageDrawable(getDrawable(R.drawable.assets_icon_retry))
                coins_icon.visibility = View.VISIBLE
                win_coin_count.visibility = View.GONE
                ad_progressbar.visibility = View.GONE
            } else {
                button_1.alpha = 0.5f
                button_1.isEnabled = false
                coins_icon.visibility = View.GONE
                win_coin_count.visibility = View.GONE
                ad_progressbar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Gate for the ad preload in onCreate and in checkAndloadRewardedVideo.
     */
    abstract fun isVideoAdLoadRequired(): Boolean


    /**
     * A remote config value of 2 shows winnings, and any other value shows gems; it also decides
     * where a header tap leads. Winnings are formatted to two decimals and ".00" is removed: 150.0
     * shows as "150", while 12.5 stays "12.50". It also refreshes the coin count and sets the
     * header click handlers.
     */
    fun updateHeaderLayout() {
        val headerToShow = mFirebaseRemoteConfig!!.getLong("currencyHeader").toInt()
        val currencyText: String?
        if (headerToShow == 2) {
            val winningAmount = getString(
                R.string.rupee_amount_variable,
                String.format("%.2f", SharedPrefs.getInstance().getFloatValue(this, "winnings")))
            currencyText = winningAmount.replace(".00", "")
        } else {
            currencyText =
                "" + SharedPrefs.getInstance().getIntValue(this, "gemsUpdated")
        }
        if (null != gems_count) {
            gems_count?.text = currencyText
        }
        if (null != gems_header) {
            gems_header?.setOnClickListener {
                val map1 = HashMap<String, Any?>()
                if (headerToShow == 2) {
                    map1["action"] = "Cash Header"
                } else {
                    map1["action"] = "Gems Header"
                }
                map1["target"] = "Contest"
                Analytics.sendAnalyticsData(this@BaseRewardedVideoActivity, "UCTA", map1)
                if (headerToShow == 2) {
                    val intent = Intent(this@BaseRewardedVideoActivity, MyWinningsActivity::class.java)
                    startActivityForResult(intent, 2003)
                } else {
                    val intent = Intent(this@BaseRewardedVideoActivity, GemsAndOfferActivity::class.java)
                    startActivityForResult(intent, 2003)
                }
            }
        }
        checkCoinUpdateAndAnimate(coin_count)
        if (null != coin_count_header) {
            coin_count_header?.setOnClickListener {
                val map1 = HashMap<String, Any?>()
                map1["action"] = "Coin Header"
                map1["target"] = "Contest"
                Analytics.sendAnalyticsData(this@BaseRewardedVideoActivity, "UCTA", map1)
                val intent = Intent(this@BaseRewardedVideoActivity, BuyCoinActivity::class.java)
                startActivityForResult(intent, 2003)
            }
        }
    }

    /**
     * Loads an ad only when the subclass needs one and none is loaded; the loader still applies
     * the cool-down.
     */
    fun checkAndloadRewardedVideo() {
        if (isVideoAdLoadRequired()) {
            if (mRewardedVideoAd == null || (null != mRewardedVideoAd && !mRewardedVideoAd!!.isAdLoaded())) {
                loadRewardedVideoAdMoreCoin()
            }
        }
    }


    /**
     * Header mode 1 hides the gems header, 2 shows the wallet icon and 3 the gem icon; any other
     * value, or a missing config, changes nothing.
     */
    fun handleTopHeader() {
        val headerToShow = mFirebaseRemoteConfig?.getLong("currencyHeader")?.toInt()
        if (headerToShow == 1) {
            if (null != gems_header) {
                gems_header?.visibility = View.GONE
            }
        } else if (headerToShow == 2) {
            if (null != cash_gems) {
                cash_gems?.setImageResource(R.drawable.icon_wallet_small)
            }
        } else if (headerToShow == 3) {
            if (null != cash_gems) {
                cash_gems?.setImageResource(R.drawable.assets_icon_gem_small)
            }
        }
    }

    /**
     * Updates the header only when both count views exist, using the same winnings or gems rule as
     * updateHeaderLayout, plus the stored coin balance formatted.
     */
    fun updateWalletAndCoins() {
        AppLogger.logError("updateWalletAndCoins", "updateWalletAndCoins")
        val coinCountLocal: String
        val headerToShow = mFirebaseRemoteConfig!!.getLong("currencyHeader").toInt()
        if (headerToShow == 2) {
            val winningAmount = getString(
                R.string.rupee_amount_variable,
                String.format("%.2f", SharedPrefs.getInstance().getFloatValue(this, "winnings")))
            coinCountLocal = winningAmount.replace(".00", "")
        } else {
            coinCountLocal = "" + SharedPrefs.getInstance().getIntValue(this, "gemsUpdated")
        }
        if (null != gems_count && null != coin_count) {
            if (null != gems_count) {
                gems_count?.text = coinCountLocal
            }
            if (null != gems_count) {
                gems_count?.invalidate()
            }
            val coinUpdate = SharedPrefs.getInstance().getLongWithDefault(
                this,
                "coinsUpdateNew", 0L
            )!!

            coin_count?.text = "" + AppUtils.formatAmount(coinUpdate)

            if (null != coin_count) {
                coin_count?.invalidate()
            }

        }

    }


    /**
     * Fetches the user details and, on a 200 reply with a body, saves them and refreshes the
     * header. Failures are ignored, and there is no call when the API interface is null.
     */
    fun hitUerDetailAPI() {
        AppLogger.logInfo("updateWalletAndCoins", "hitUerDetailAPI")
        val userDetailsCall: Call<UserDetails>? =
            if (null != retrofitApiInterface) retrofitApiInterface!!.userDetailsCall(Utils.buildAuthParams(this)) else null
        userDetailsCall?.enqueue(object : Callback<UserDetails> {
            override fun onResponse(call: Call<UserDetails>, response: Response<UserDetails>?) {
                if (response != null && response.code() == 200) {
                    val userDetails = response.body()
                    if (userDetails != null) {
                        Utils.getInstance().saveUserDetails(this@BaseRewardedVideoActivity, userDetails)
                        updateWalletAndCoins()
                    }
                }
            }

            override fun onFailure(call: Call<UserDetails>, t: Throwable) {
            }
        })
    }


    /**
     * Compares the latest balance (coinsUpdateNew) with the last one shown (coinsNew) and then
     * records the latest as shown. The first time, before coinsNew exists, the raw number is shown
     * without formatting. Example: shown 100 and latest 150 goes through animateCoinsView and
     * stores 150.
     */
    fun checkCoinUpdateAndAnimate(viewCoin: TextViewAvenirNextBold?) {

        val lastCoin = SharedPrefs.getInstance().getLongValue(this, "coinsUpdateNew")!!
        if (SharedPrefs.getInstance().containsKey(this@BaseRewardedVideoActivity, "coinsNew")) {
            val coinPrevious = SharedPrefs.getInstance().getLongValue(this, "coinsNew")!!
            if (lastCoin != coinPrevious) {
                animateCoinsView(viewCoin, coinPrevious, lastCoin)
            } else {
                viewCoin?.text = "" + AppUtils.formatAmount(lastCoin)
                SharedPrefs.getInstance().putLong(this, "coinsNew", lastCoin)
            }
        } else {
            viewCoin?.text = "" + lastCoin
            SharedPrefs.getInstance().putLong(this, "coinsNew", lastCoin)
        }
    }

    private fun animateCoinsView(w: AppCompatTextView?, startValue: Long, endValue: Long) {
        startCountAnimation(w, startValue, endValue)
        SharedPrefs.getInstance().putLong(this, "coinsNew", endValue)
    }

    /**
     * Sets the final formatted value at once; startAmt is not used, so no values in between are
     * shown.
     */
    private fun startCountAnimation(w: AppCompatTextView?, startAmt: Long, endAmt: Long) {
        w?.text = "" + AppUtils.formatAmount(endAmt)
    }

    /**
     * A user cancel shows a toast and reports the cancel to the server. Already-owned only shows
     * the billing message, and other errors show that message too. On success, each purchased or
     * pending purchase is verified; other states are ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                ToastUtils.showLongToast(applicationContext, this.getString(R.string.purchase_canceled))
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                this.hitCancelPurchaseRequest(responseCode, debugMessage)
                return
            }
            if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                ToastUtils.showLongToast(applicationContext, billingResult.debugMessage)
                return
            }
            ToastUtils.showLongToast(applicationContext, billingResult.debugMessage)
        } else {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    this.purchaseVerify(this.productDetails, purchase)
                } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    this.purchaseVerify(this.productDetails, purchase)
                }
            }
            return
        }
    }

    /**
     * Skipped while the activity is finishing. It stores the purchase for the later consume step
     * and sends both the server order id and the billing order id with the token.
     */
    private fun purchaseVerify(productDetails: ProductDetails?, purchase: Purchase) {
        if (!this.isFinishing) {
            this.purchase = purchase
            this.progressLoaderDialog = WelcomeBonusClaimer(this, false)
            if (this.progressLoaderDialog != null) {
                this.progressLoaderDialog!!.showProgressDialog()
            }
            val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
            val verifyPurchaseRequest = VerifyPurchaseRequest()
            verifyPurchaseRequest.setSkuId(productDetails?.getSkuId())
            verifyPurchaseRequest.setUserId(userId)
            verifyPurchaseRequest.setOrderId(this.orderId)
            verifyPurchaseRequest.setPurchaseOrderId(purchase.orderId)
            verifyPurchaseRequest.setCurrencyPurchase(productDetails?.getSkuDetails()?.priceCurrencyCode)
            verifyPurchaseRequest.setPurchaseToken(purchase.purchaseToken)
            val observable = DataManager.getInstance().purchaseVerify(
                Utils.buildAuthParams(LanriBexApplication.getAppContext()),
                verifyPurchaseRequest)
            compositeDisposable?.let {
                it.add(
                    observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleVerifyResponse,
                            this::handleVerifyError)
                )
            }
        }
    }

    /**
     * Reports consumption to the server when billing returns OK or ITEM_NOT_OWNED; any other
     * result sends nothing. result is passed on as the consume type.
     */
    private fun consumePurchase(purchaseToken: String, result: String) {
        AppLogger.logInfo("consumePurchase", "consumePurchase")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                billingClient?.consumeAsync(consumeParams) { billingResult, s ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        consumePurchaseRequest(productDetails, result)
                    } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
                        consumePurchaseRequest(productDetails, result)
                    }
                }
            }
        }
    }

    /**
     * Tells the server the order was consumed, tagged SUCCESS or FAILED. The reply goes to
     * consumePurchaseResponse.
     */
    fun consumePurchaseRequest(productDetails: ProductDetails?, consumePurchaseType: String) {
        val userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        val consumePurchase = ConsumeRequest(userId, this.orderId, productDetails?.getSkuId(), consumePurchaseType)
        val observable = DataManager.getInstance().consumePurchaseRequest(
            Utils.buildAuthParams(LanriBexApplication.getAppContext()),
            consumePurchase)
        compositeDisposable?.let {
            it.add(
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::consumePurchaseResponse,
                        this::handleConsumeError)
            )
        }
    }

    private fun handleConsumeError(error: Throwable) {}

    /**
     * After a successful report for an init that carried a token, the init runs again for the same
     * product. Leftover purchases are therefore cleared one at a time until an init without a
     * token launches the billing flow.
     */
    private fun consumePurchaseResponse(response: Response<Void>) {
        if (response.code() == 200 && !TextUtils.isEmpty(this.initResponse?.getPurchaseToken())) {
            this.productDetails?.let { this.initBuySku(it) }
        }
    }

    /**
     * Only request code 2008 triggers a user details refresh here; other codes, including 2003
     * used by this class, do nothing more in this class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2008) {
            hitUerDetailAPI()
        }
    }

}
