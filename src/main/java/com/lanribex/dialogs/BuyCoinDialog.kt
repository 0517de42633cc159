/*
 * Builds and shows a full-screen coin store popup offering up to two coin products or a single
 * winning-balance conversion, plus a rewarded-video card and a welcome-bonus card. showDialog
 * inflates the layout and caches the card views in fields. It also wires each click to the
 * CoinStoreCallback, the welcome bonus claimer or analytics events. Afterwards, updatePrices and
 * updateAdCard refresh prices and the ad card on those same views. The companion object asks the
 * server whether the welcome bonus was claimed, stores the answer in preferences and toggles the
 * welcome card, which can in turn refresh the ad card.
 */
package com.lanribex.dialogs

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.listeners.CoinClaimCallback
import com.lanribex.listeners.CoinStoreCallback
import com.lanribex.models.buycoins.ProductDetails
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.WelcomeBonusClaimer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * rewardedVideoEnabled is rewritten by updateAdCard and read by the watch-ad click handler, so a
 * click uses the latest state. initialProducts becomes products on each showDialog call and must
 * be non-null by then, because it is passed on with !!.
 */
class BuyCoinDialog(
    private val context: Context,
    private val remoteConfig: FirebaseRemoteConfig?,
    private val listener: CoinStoreCallback?,
    private val welcomeBonusInterface: CoinClaimCallback,
    private val requiredCoins: Long,
    private var rewardedVideoEnabled: Boolean,
    reason: String,
    mReasonForEvents: String,
    private val initialProducts: ArrayList<ProductDetails>?
) {

    /**
     * Only this class assigns it, and showDialog replaces it with a new Dialog on each call. The
     * click handlers and callbacks dereference it with !!, so they assume showDialog has already
     * run.
     */
    var dialog: Dialog? = null
        private set
    /**
     * Kept so that startCooldown can cancel a running countdown before it starts a new one.
     */
    private var cooldownTimer: CountDownTimer? = null
    /**
     * Any value above zero puts the ad card into countdown mode. It also makes a watch-ad click
     * show a come-back-later toast instead of calling the listener.
     */
    var cooldownMillis: Long = 0
    /**
     * Set from initialProducts in showDialog and read again by updatePrices when prices arrive
     * later.
     */
    var products: ArrayList<ProductDetails>? = null
    private var convertLayout: ConstraintLayout? = null
    private var singleCoinLeftLayout: ConstraintLayout? = null
    private var singleCoinRightLayout: ConstraintLayout? = null
    private var watchAdCard: CardView? = null
    private var welcomeCard: CardView? = null
    /**
     * Takes the value of mReasonForEvents, not the reason parameter, and is sent as the flow field
     * of the Screen View event.
     */
    private val reason: String = mReasonForEvents

    /**
     * Does nothing when no dialog has been built yet or it is already hidden.
     */
    fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    // Shows the loaded sku prices and hides the pending price indicators.
    fun updatePrices() {
        // Expects showDialog to have bound the layouts. With one product only the left card is
        // touched; with two or more, the first two fill left and right and any further entries are
        // ignored.
        val list = products
        if (list != null && list.isNotEmpty()) {
            if (list.size == 1) {
                // The price is written exactly as getPrice returns it, while bindProductLayout
                // passes it through removeTrailingZeros.
                singleCoinLeftLayout?.findViewById<TextView>(R.id.buyAmount)?.text = products?.get(0)?.skuDetails?.getPrice()
                if (products?.get(0)?.skuDetails != null)
                    singleCoinLeftLayout?.findViewById<ProgressBar>(R.id.pendingPrice)?.visibility = View.GONE
            } else {
                singleCoinLeftLayout?.findViewById<TextView>(R.id.buyAmount)?.text = products?.get(0)?.skuDetails?.getPrice()
                if (products?.get(0)?.skuDetails != null)
                    singleCoinLeftLayout?.findViewById<ProgressBar>(R.id.pendingPrice)?.visibility = View.GONE
                singleCoinRightLayout?.findViewById<TextView>(R.id.buyAmount)?.text = products?.get(1)?.skuDetails?.getPrice()
                if (products?.get(1)?.skuDetails != null)
                    singleCoinRightLayout?.findViewById<ProgressBar>(R.id.pendingPrice)?.visibility = View.GONE
            }
        }
    }

    /**
     * cooldownMillis is stored before updateAdCard runs, so the ad card opens in countdown mode
     * when the value is positive. Any dialog this instance already has open is dismissed first.
     */
    fun showDialog(cooldownMillis: Long): Dialog {
        this.cooldownMillis = cooldownMillis
        dismissDialog()
        dialog = Dialog(context, R.style.buyCoinDialog)
        // The context must be an AppCompatActivity, otherwise this cast throws.
        val inflater = (context as AppCompatActivity).layoutInflater
        val view = inflater.inflate(R.layout.buy_coin_dailog, null)

        val iconCancel = view.findViewById<ImageView>(R.id.iconCancel)
        val balance = view.findViewById<TextView>(R.id.currentBalance)
        val reqCoins = view.findViewById<TextView>(R.id.requiredCoins)
        convertLayout = view.findViewById(R.id.convertLayout)
        singleCoinLeftLayout = view.findViewById(R.id.singleCoinLeft)
        singleCoinRightLayout = view.findViewById(R.id.singleCoinRight)
        watchAdCard = view.findViewById(R.id.watchanAd)
        welcomeCard = view.findViewById(R.id.claimWelcomeLayout)
        val goToStoreLayout = view.findViewById<RelativeLayout>(R.id.go_to_store_page)
        // Read from preferences under coinsUpdateNew and defaults to 0 when nothing is stored.
        val updatedBalance = AppPreferences.getInstance().
                getLongWithDefault(context, "coinsUpdateNew", 0)

        balance?.text =  AppUtils.formatAmount(updatedBalance)
        reqCoins?.text = AppUtils.formatAmount(requiredCoins)
        products = initialProducts
        // A missing remote config counts as enabled. The welcome card starts hidden because hide
        // is true, and only becomes visible if the server check below answers 204.
        if (remoteConfig == null || remoteConfig.getBoolean("welcomeBonusEnabled")) {
            welcomeCard?.let { card ->
                val img = card.findViewById<ImageView>(R.id.videoIcon)
                img?.setImageResource(R.drawable.welcome_bonus)
                val coinTv = card.findViewById<TextView>(R.id.getCoins)
                coinTv?.text = AppUtils.getWelcomeBonusLabel()
                val tv = card.findViewById<TextView>(R.id.free_coin_text)
                tv?.text = context.getString(R.string.claim_welcome_bonus_text)
                WelcomeBonusHelper.updateWelcomeVisibility(context, card,
                    true, this, rewardedVideoEnabled)
                WelcomeBonusHelper.checkClaimStatus(context, this, card, rewardedVideoEnabled)
            }
        } else welcomeCard?.visibility = View.GONE

        val screenAnalyticsData = HashMap<String, Any?>()
        screenAnalyticsData["rewardedVideo"] = if (rewardedVideoEnabled) "enabled" else "disabled"
        screenAnalyticsData["screen"] = "Get More Coins"
        screenAnalyticsData["flow"] = reason
        Analytics.sendAnalyticsData(context, "Screen View", screenAnalyticsData)

        iconCancel?.setOnClickListener {
            if (dialog!!.isShowing) dialog!!.dismiss()
        }

        goToStoreLayout?.setOnClickListener {
            listener?.onGoToStore()
            if (dialog!!.isShowing) dialog!!.dismiss()
        }

        // Runs after the welcome card setup because, with no cooldown and ads enabled, the ad card
        // is filled only while the welcome card is not visible.
        updateAdCard(rewardedVideoEnabled)

        // The dialog is dismissed right after the claim starts; the claim result goes to
        // welcomeBonusInterface, not to this dialog.
        welcomeCard?.setOnClickListener {
            val claimer = WelcomeBonusClaimer(context, welcomeBonusInterface, false)
            claimer.claimWelcomeBonus()
            dialog!!.dismiss()
        }

        watchAdCard?.setOnClickListener {
            if (listener == null) return@setOnClickListener
            // The cooldown check comes first, so during a cooldown the toast appears even if an ad
            // is ready. The dialog is dismissed only when an ad was actually requested from the
            // listener.
            when {
                this.cooldownMillis > 0 ->
                    ToastUtils.showLongToast(context, context.getString(R.string.come_back_later_videos))
                !rewardedVideoEnabled ->
                    ToastUtils.showLongToast(context, context.getString(R.string.loading_video_ad))
                else-> {
                    val watchVideoCTA = HashMap<String, Any?>()
                    watchVideoCTA["action"] = "Watch video ad"
                    watchVideoCTA["target"] = "Get More Coins"
                    Analytics.sendAnalyticsData(context, "UCTA", watchVideoCTA)

                    listener.onWatchVideoAdCicked(rewardedVideoEnabled)
                    if (rewardedVideoEnabled) dialog!!.dismiss()
                }
            }
        }

        // Must run after products is assigned above, since it binds the cards from that list.
        bindProductLayouts(convertLayout!!, singleCoinLeftLayout!!, singleCoinRightLayout!!, products!!)

        dialog!!.setContentView(view)
        dialog!!.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )

        // Without a network the dialog is built but not shown. It is still returned, and the Store
        // Popup view event below is still sent.
        val isInternetConnected = Utils.isNetworkConnected(context.applicationContext)
        if (isInternetConnected) dialog!!.show()
        else {
            ToastUtils.showCenteredLongCustomToast(context, R.layout.custom_fail_toast, context.getString(R.string.internet_error_text_new))
        }

        val coinBalance = AppPreferences.getInstance().getLongWithDefault(context, "coinsUpdateNew", 0L)
        val storePopupViewData = HashMap<String, Any?>()
        storePopupViewData["screen"] = "Store Popup"
        storePopupViewData["coinBalance"] = coinBalance
        Analytics.sendAnalyticsData(context, "Screen View", storePopupViewData)

        return dialog!!
    }

    /**
     * Picks a layout from the list. An empty list hides all three views. A single item with skuId
     * WINNING_CONVERSION shows only the conversion layout. Any other single item fills the left
     * card, widened to 90% of the parent. Two or more items fill left and right from the first
     * two.
     */
    private fun bindProductLayouts(
        convert: ConstraintLayout?,
        left: ConstraintLayout?,
        right: ConstraintLayout?,
        mergeList: ArrayList<ProductDetails>
    ) {
        when {
            mergeList.isEmpty() -> {
                convert?.visibility = View.GONE
                left?.visibility = View.GONE
                right?.visibility = View.GONE
            }
            mergeList.size == 1 && mergeList[0]?.skuId == "WINNING_CONVERSION" -> {
                bindWinningConversion(convert, mergeList[0])
                left?.visibility = View.GONE
                right?.visibility = View.GONE
            }
            mergeList.size == 1 -> {
                // INVISIBLE rather than GONE, so the conversion layout keeps its space in the
                // constraint layout.
                convert?.visibility = View.INVISIBLE
                bindProductLayout(left, mergeList[0])
                right!!.visibility = View.GONE
                val lp = left!!.layoutParams as ConstraintLayout.LayoutParams
                // 0.9 is a fraction of the parent width, applied because the right card is gone.
                lp.matchConstraintPercentWidth = 0.9f
                left.layoutParams = lp
            }
            else -> {
                convert?.visibility = View.INVISIBLE
                bindProductLayout(left, mergeList[0])
                bindProductLayout(right, mergeList[1])
            }
        }
    }

    private fun bindProductLayout(layout: ConstraintLayout?, productDetails: ProductDetails?) {
        layout?.visibility = View.VISIBLE
        // The purchase goes ahead only once a price is known; before that the user is asked to
        // wait. skuDetails is read at click time, so a price filled in later on the same
        // productDetails object is picked up.
        layout?.findViewById<TextView>(R.id.buyAmount)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                if (productDetails?.skuDetails?.getPrice() != null) {
                    logPurchaseEvent(
                        productDetails?.skuId,
                        productDetails?.skuDetails?.getPrice(),
                        productDetails?.value)
                    listener?.onCoinPurchase(productDetails)
                    if (dialog!!.isShowing) dialog!!.dismiss()
                } else ToastUtils.showLongToast(context, context.getString(
                        R.string.please_wait_google_play))
            }
        })

        layout?.run {
            findViewById<TextView>(R.id.coinsAward)?.text = AppUtils.formatAmount(productDetails?.value?.toLong())
            findViewById<TextView>(R.id.buyAmount)?.text = AppUtils.removeTrailingZeros(productDetails?.skuDetails?.getPrice())
            if (productDetails?.imageUrl?.isNotEmpty() == true)
                Picasso.get().load(productDetails.imageUrl).into(findViewById<ImageView>(R.id.coinIcon))
            // The spinner stays visible until updatePrices sees skuDetails for this slot.
            if (productDetails?.skuDetails == null)
                findViewById<ProgressBar>(R.id.pendingPrice)?.visibility = View.VISIBLE
            // The offer label keeps its layout default unless a non-empty discount text is
            // present.
            if (productDetails?.discountText?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.offerText)?.text = productDetails.discountText
                findViewById<TextView>(R.id.offerText)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike the product cards, a click here needs no store price. It logs the event with sku id
     * winning and the product's price field as text, then passes the product to onCoinPurchase.
     */
    private fun bindWinningConversion(layout: ConstraintLayout?, productDetails: ProductDetails?) {
        layout?.visibility = View.VISIBLE
        layout?.run {
            findViewById<TextView>(R.id.buyAmount)?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View) {
                    logPurchaseEvent("winning", "${productDetails?.price}", productDetails?.value)
                    listener?.onCoinPurchase(productDetails)
                    if (dialog!!.isShowing) dialog!!.dismiss()
                }
            })
            findViewById<TextView>(R.id.convertedCoins)?.text = AppUtils.formatAmount(productDetails?.value?.toLong())
            findViewById<TextView>(R.id.wallet_balance)?.text = productDetails?.price.toString()
            if (productDetails?.imageUrl?.isNotEmpty() == true) {
                Picasso.get().load(productDetails.imageUrl).into(findViewById<ImageView>(R.id.coinIcon))
            }
        }
    }

    /**
     * Has three states. A positive cooldown shows a countdown in getCoins with grey hint text and
     * no arrow. With no cooldown and ads enabled, the rvaCoin reward is shown, but only while the
     * welcome card is not visible. When ads are disabled, a loading spinner and loading text are
     * shown. The flag is stored first so that the click handler sees it.
     */
    fun updateAdCard(enabled: Boolean) {
        rewardedVideoEnabled = enabled
        if (cooldownMillis > 0) {
            watchAdCard?.let {
                it.findViewById<ProgressBar>(R.id.loadingAds)?.visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.getCoins)?.visibility = View.VISIBLE
                it.findViewById<ImageView>(R.id.rightArrowIcon)?.visibility = View.INVISIBLE
                it.findViewById<TextView>(R.id.free_coin_text)?.text = context.getText(R.string.next_ad_available)
                it.findViewById<TextView>(R.id.free_coin_text)?.setTextColor(
                    ContextCompat.getColor(context, R.color.color_9692A0))
                it.visibility = View.VISIBLE
                // The loading spinner ends up gone in countdown mode, even though it was made
                // visible above in the same pass.
                it.findViewById<ProgressBar>(R.id.loadingAds)?.visibility =  View.GONE
                startCooldown(it.findViewById<TextView>(R.id.getCoins), cooldownMillis)
            }
        } else {
            if (enabled) {
                if (welcomeCard?.visibility != View.VISIBLE) {
                    val playerRules = Utils.getPlayerRules()
                    watchAdCard?.let {
                        val adCoins = "+" + AppUtils.formatWholeOrDecimal(playerRules.rvaCoin.toDouble())
                        it.findViewById<TextView>(R.id.getCoins)?.text = adCoins
                        it.visibility = View.VISIBLE
                        it.findViewById<ProgressBar>(R.id.loadingAds)?.visibility = View.GONE
                        it.findViewById<ImageView>(R.id.rightArrowIcon)?.visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.getCoins)?.visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.free_coin_text)?.text =
                            context.getText(R.string.watch_a_video_ad)
                        it.findViewById<TextView>(R.id.free_coin_text)?.setTextColor(
                            ContextCompat.getColor(context, R.color.color_16202b))
                    }
                }
            } else {
                watchAdCard?.let {
                    it.findViewById<ProgressBar>(R.id.loadingAds)?.visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.getCoins)?.visibility = View.GONE
                    it.findViewById<ImageView>(R.id.rightArrowIcon)?.visibility = View.GONE
                    it.findViewById<TextView>(R.id.free_coin_text)?.text = context.getText(R.string.loading_video_ad)
                    it.findViewById<TextView>(R.id.free_coin_text)?.setTextColor(
                        ContextCompat.getColor(context, R.color.color_9692A0))
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Cancels any earlier timer so that only one countdown writes to the view. It ticks every 1000
     * ms with the time remaining, and on finish it notifies the listener, which must be non-null
     * here.
     */
    private fun startCooldown(coinsView: TextView, millis: Long) {
        cooldownTimer?.cancel()
        cooldownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisLeft: Long) {
                coinsView.text = formatCountdown(millisLeft)
            }
            override fun onFinish() {
                listener!!.onCoolDownCompleted()
            }
        }.start()
    }

    /**
     * Hours are not wrapped and fractions of a second are dropped. For example, 3,723,500 ms gives
     * totalSeconds 3723 and the text 01:02:03, while 360,000,000 ms gives 100:00:00.
     */
    fun formatCountdown(millis: Long): String {
        val totalSeconds = millis / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Sends a Purchase CTA event tagged with screen Popup; null values go into the map unchanged.
     */
    private fun logPurchaseEvent(skuId: String?, amount: String?, coins: Double?) {
        val payload = HashMap<String, Any?>()
        payload["screen"] = "Popup"
        payload["skuId"] = skuId
        payload["amount"] = amount
        payload["coins"] = coins
        Analytics.sendAnalyticsData(context, "Purchase CTA", payload)
    }

    /**
     * The class can call this companion's private functions directly, which is how showDialog
     * reaches both helpers.
     */
    companion object WelcomeBonusHelper {

        /**
         * Returns whether the bonus is stored as claimed. A claimed bonus always hides the card
         * and refreshes the ad card, which can now fill because the welcome card is gone.
         * Otherwise, hide decides between GONE and VISIBLE.
         */
        private fun updateWelcomeVisibility(context: Context, card: CardView, hide: Boolean, dialog: BuyCoinDialog?, rewardedVideo: Boolean): Boolean {
            val isClaimed = AppPreferences.getInstance().getBooleanValue(context, "welcomeBonusClaimed")
            if (isClaimed) {
                card.visibility = View.GONE
                dialog?.updateAdCard(rewardedVideo)
            } else if (hide) {
                card.visibility = View.GONE
            } else {
                card.visibility = View.VISIBLE
            }
            return isClaimed
        }

        /**
         * Skips the request when the bonus is already claimed locally or no user id is stored. The
         * answer arrives asynchronously through BonusClaimCallback.
         */
        private fun checkClaimStatus(context: Context, dialog: BuyCoinDialog?, card: CardView, rewardedVideo: Boolean) {
            val isClaimed = AppPreferences.getInstance().getBooleanValue(context, "welcomeBonusClaimed")
            val userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
            if (!isClaimed && AppUtils.hasText(userId)) {
                RetrofitClient
                    .getClient(Utils.getBaseUrl())
                    .create(RetrofitApiInterface::class.java)
                    .checkClaimedBonusAPI(Utils.buildAuthParams(context),
                        "REWARD_WELCOME", userId)
                    .enqueue(
                        BonusClaimCallback(dialog, context, card, rewardedVideo)
                    )
            }
        }

        /**
         * Holds the dialog, card and ad flag so the response updates the same views that
         * showDialog set up.
         */
        class BonusClaimCallback(
            private val dialog: BuyCoinDialog?,
            private val context: Context,
            private val card: CardView,
            private val rewardedVideoEnabled: Boolean
        ) : Callback<Void> {

            /**
             * A failed request only logs, and the card stays as showDialog left it.
             */
            override fun onFailure(call: Call<Void>, t: Throwable) {
                AppLogger.logInfo("failure", "hitPlayerRulesApi failed")
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // Ignores answers that arrive after the dialog has been closed.
                if (dialog != null && !dialog.dialog!!.isShowing) return
                // 204 means not claimed: it stores false and shows the card. 200 means claimed: it
                // stores true, hides the card and refreshes the ad card. Any other code changes
                // nothing.
                when (response.code()) {
                    204 -> {
                        AppPreferences.getInstance()
                            .putBoolean(context, "welcomeBonusClaimed", false)
                        WelcomeBonusHelper.updateWelcomeVisibility(context, card, false, dialog, rewardedVideoEnabled)
                    }
                    200 -> {
                        AppPreferences.getInstance()
                            .putBoolean(context, "welcomeBonusClaimed", true)
                        WelcomeBonusHelper.updateWelcomeVisibility(context, card, false, dialog, rewardedVideoEnabled)
                    }
                }
            }
        }
    }
}
