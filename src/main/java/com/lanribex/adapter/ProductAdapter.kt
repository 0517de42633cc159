/*
 * Shows a store screen of coin products in a RecyclerView, choosing a row layout from each item's
 * tags. getItemViewType maps each tag to a view type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder sends the holder to one bind method that reads the item at the
 * holder's adapter position. Clicks go to the ProductCallback, through onProductBuy for
 * purchasable rows and onProductSelected for the other rows. The caller must set serverTime and
 * timerStartTime before exclusive offers bind, because their countdowns are computed from those
 * values. Expired offers are removed from the shared list, and a single video ad countdown runs
 * through countDownTimer.
 */
package com.lanribex.adapter

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ProductCallback
import com.lanribex.enums.HomeSectionType
import com.lanribex.models.buycoins.ProductDetails
import com.lanribex.models.rules.PlayerRules
import com.lanribex.utils.AppUtils
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils2 as Utils
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Keeps the caller's list by reference, so when expired offers are removed here the caller's
 * ArrayList shrinks too.
 */
class ProductAdapter(context: Context, productDetailsList: ArrayList<ProductDetails>, private val buyCoinsInterface: ProductCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Distinct view type ids. getItemViewType returns them, and both onCreateViewHolder and
     * onBindViewHolder switch on them, so all three must stay in step.
     */
    private val viewTypePopular = 3
    private val viewTypeHeading = 10
    private val viewTypeFreeCoins = 4
    private val viewTypeTransactionHistory = 5
    private val viewTypeHelp = 6
    private val viewTypeWalletBalance = 9
    private val viewTypeBestValue = 2
    private val viewTypeDefault = 1
    private val viewTypeTerms = 7
    private val viewTypeVideoAds = 8
    private val viewTypeExclusive = 0
    /**
     * serverTime and timerStartTime are used together in startDiscountTimer. Time left equals
     * expiry minus server time minus the wall-clock time elapsed since timerStartTime.
     */
    private var serverTime: Long = 0
    private var timerStartTime:Long =0
    /**
     * Milliseconds until another video ad may be watched. Any value above 0 shows a countdown in
     * place of the watch button.
     */
    private var videoAdTimeLeft: Long = 0
    /**
     * Read by the video ad click handler at click time, so a change takes effect on the next click
     * even without a rebind.
     */
    private var adReady = false
    private lateinit var context: Context
    private var productDetails: ArrayList<ProductDetails>? = null
    /**
     * Holds only the video ad countdown. There is one per adapter, not one per holder.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set on attach. startDiscountTimer uses it to check isComputingLayout and to post deferred
     * removals.
     */
    private var recyclerView: RecyclerView? = null


    init {
        this.context = context
        this.productDetails = productDetailsList
    }

    /**
     * Keeps the RecyclerView so that offer removal can tell whether a layout pass is running.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Timers stop when the list leaves the window, as when the screen closes, and a rebind
        // starts them again when it comes back.
        recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                notifyDataSetChanged()
            }

            override fun onViewDetachedFromWindow(v: View) {
                for (i in 0 until recyclerView.childCount) {
                    (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as? SingleOfferHolder)?.timer?.cancel()
                }
                countDownTimer?.cancel()
            }
        })
    }

    /**
     * A recycled SingleOfferHolder may be rebound to another offer. Cancelling its timer stops the
     * old offer's ticks from writing into that row or removing an item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is SingleOfferHolder) {
            holder.timer?.cancel()
            holder.timer = null
        }
    }

    /**
     * Together with setServerTime, this must be called before exclusive offers bind. Otherwise the
     * remaining time uses 0 for the missing value.
     */
    fun setTimerStartTime(timerStartTime: Long) {
        this.timerStartTime = timerStartTime
    }

    /**
     * Only stores the value. The row changes on the next bind of the video ad item, done by
     * updateVideoAds.
     */
    fun setVideoAdTimeLeft(videoAdTimeLeft: Long) {
        this.videoAdTimeLeft = videoAdTimeLeft
    }

    fun setServerTime(serverTime: Long) {
        this.serverTime = serverTime
    }

    /**
     * Only called for viewTypeVideoAds, whose holder onCreateViewHolder always creates as a
     * VideoAdsHolder, so the cast holds.
     */
    private fun bindVideoAds(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as VideoAdsHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        viewHolder1.buyAmount?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Checks are made in order: a cooldown blocks first, then a missing ad shows a
                // loader and blanks the button text, and only a ready ad reaches the callback and
                // the analytics event.
                if (videoAdTimeLeft > 0) {
                    ToastUtils.showLongToast(context, context.getString(R.string.come_back_later_videos))
                } else if (!adReady) {
                    ToastUtils.showLongToast(context, context.getString(R.string.loading_video_ad))
                    viewHolder1.loadingAds?.visibility = View.VISIBLE
                    viewHolder1.buyAmount?.text = ""
                } else {
                    buyCoinsInterface.onProductSelected(productDetails1)
                    val analyticsMap = HashMap<String, Any?>()
                    analyticsMap["action"] = "Watch video ad"
                    analyticsMap["target"] = "Get More Coins"
                    Analytics.sendAnalyticsData(context, "UCTA", analyticsMap)
                }
            }
        })
        // Sets the label, cooldown and loader state after the listener is attached.
        updateVideoAds(viewHolder1)
    }

    fun getViewTypeBestValue(): Int {
        return viewTypeBestValue

    }

    fun getBuyCoinsInterface(): ProductCallback {
        return buyCoinsInterface
    }

    fun getContext(): Context {
        return context
    }

    fun getVideoAdTimeLeft(): Long {
        return videoAdTimeLeft
    }

    fun getViewTypeDefault(): Int {
        return viewTypeDefault
    }

    fun getViewTypePopular(): Int {
        return viewTypePopular
    }

    fun getProductDetails(): ArrayList<ProductDetails>? {
        return productDetails

    }

    fun getRecyclerView(): RecyclerView? {
        return recyclerView
    }

    fun getViewTypeVideoAds(): Int {
        return viewTypeVideoAds

    }

    /**
     * setAdReady only stores the flag. The loader is hidden and the watch label shown only when
     * updateVideoAds runs again, which happens on a rebind.
     */
    fun isAdReady(): Boolean {
        return adReady
    }

    fun setAdReady(adReady: Boolean) {
        this.adReady = adReady
    }

    /**
     * A null list counts as empty, so RecyclerView asks for no positions. This is why
     * getItemViewType can use !! on the list.
     */
    override fun getItemCount(): Int {
        return productDetails?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {

        productDetails!!.let {
            if (it.size > position) {
                val productDetails = it[position]
                // Writes BEST_VALUE into the model itself, so every later read of tags, including
                // the badge styling in bindMultipleItem, sees BEST_VALUE for untagged items.
                if (productDetails.tags == null) {
                    productDetails.tags = HomeSectionType.BEST_VALUE
                }
                when (productDetails.tags) {
                    HomeSectionType.EXCLUSIVE -> {
                        return viewTypeExclusive
                    }
                    HomeSectionType.POPULAR -> {
                        return viewTypePopular
                    }
                    HomeSectionType.BEST_VALUE -> {
                        return viewTypeBestValue
                    }
                    HomeSectionType.GET_FREE_COINS -> {
                        return viewTypeFreeCoins
                    }
                    HomeSectionType.VIDEO_ADS -> {
                        return viewTypeVideoAds
                    }
                    HomeSectionType.TRANSACTION_HISTORY -> {
                        return viewTypeTransactionHistory
                    }
                    HomeSectionType.HELP -> {
                        return viewTypeHelp
                    }
                    HomeSectionType.TERMS_AND_CONDITION -> {
                        return viewTypeTerms
                    }
                    HomeSectionType.USE_WINNINGS -> {
                        return viewTypeWalletBalance
                    }
                    HomeSectionType.TITEL -> {
                        return viewTypeHeading
                    }
                    else -> return viewTypeDefault

                }
            } else {
                return viewTypeDefault
            }

        }
    }

    /**
     * Default, popular, best value and unknown types share one layout and MultipleItemHolder. Help
     * and terms share another layout but keep separate holder classes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            viewTypeVideoAds -> {
                return VideoAdsHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_video_ads, parent, false))
            }
            viewTypeExclusive -> {
                return SingleOfferHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.buy_coin_single, parent, false)
                )
            }
            viewTypeDefault -> {
                return MultipleItemHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_multiple_item, parent, false))
            }
            viewTypePopular -> {
                return MultipleItemHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_multiple_item, parent, false))
            }
            viewTypeBestValue -> {
                return MultipleItemHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_multiple_item, parent, false))
            }
            viewTypeFreeCoins -> {
                return FreeCoinsHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.get_free_coin, parent, false))
            }
            viewTypeTransactionHistory -> {
                return TransactionHistoryHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buycoin_transaction_history, parent, false))
            }
            viewTypeHelp -> {
                return HelpHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_tnc_layout, parent, false))
            }
            viewTypeTerms -> {
                return TermsHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_tnc_layout, parent, false))
            }
            viewTypeWalletBalance -> {
                return WalletBalanceHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_wallet_balance, parent, false))
            }
            viewTypeHeading -> {
                return HeadingHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_heading, parent, false))

            }
            else -> {
                return MultipleItemHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.buy_coin_multiple_item, parent, false))
            }
        }
    }

    private fun bindTerms(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as TermsHolder
        // The item is read at bind time and captured by the listener, so a click reports the item
        // this row showed when it was bound.
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        viewHolder1.tncLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buyCoinsInterface.onProductSelected(productDetails1)
            }
        })
        viewHolder1.helpText?.let {
            // The title is uppercased in the device's default locale.
            val content = context.getString(R.string.terms_and_conditions_new).uppercase(Locale.getDefault())
            it.text = content
        }
    }

    private fun bindHeading() {
    }

    private fun bindFreeCoins(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as FreeCoinsHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]

        viewHolder1.freeCoinsButton?.let {
            it.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View) {
                        buyCoinsInterface.onProductSelected(productDetails1)
                    }
                })
        }

    }

    /**
     * Binds an exclusive offer row. Purchase clicks go to onProductBuy, unlike the
     * onProductSelected used by terms, help, history and free coins rows.
     */
    private fun bindSingleOffer(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as SingleOfferHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        viewHolder1.buyAmount?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buyCoinsInterface.onProductBuy(productDetails1)
            }
        })

        viewHolder1.coinsAward?.text = AppUtils.formatAmount(productDetails1.value?.toLong())
        val togleText = viewHolder1.offerText
        // INVISIBLE keeps the offer label's space when there is no discount text, so rows with and
        // without it line up.
        if (TextUtils.isEmpty(productDetails1.discountText)) {
            togleText?.visibility = (View.INVISIBLE)
        } else {
            togleText?.visibility = (View.VISIBLE)
            togleText?.text = productDetails1.discountText
        }

        // A missing skuDetails means the store price has not loaded yet, so a progress indicator
        // is shown in place of the price. The fallback "--" is used when the price getter returns null.
        if(productDetails1.skuDetails == null){
            viewHolder1.pendingPrice?.animate()
            viewHolder1.pendingPrice?.visibility = View.VISIBLE
        }else{
            productDetails1.skuDetails?.let {
                val price = productDetails1.skuDetails?.getPrice() ?: "--"
                viewHolder1.buyAmount?.text = AppUtils.removeTrailingZeros(price)
                viewHolder1.pendingPrice?.visibility = View.GONE
            }

        }
        // Unlike bindMultipleItem, the badge text is shown as given, not uppercased.
        viewHolder1.popularBadge?.text = productDetails1.tagsText

        if (!TextUtils.isEmpty(productDetails1.imageUrl)) {
            // With no image URL, any Picasso load still pending for this recycled view is
            // cancelled first. Otherwise a late result from an earlier item could replace the
            // default coin drawable.
            Picasso.get().load(productDetails1.imageUrl).into(viewHolder1.coinIcon);
        } else {
            Picasso.get().cancelRequest(viewHolder1.coinIcon)
            viewHolder1.coinIcon.setImageResource(R.drawable.coin)
        }

        // Called on every bind of an exclusive offer. It either starts a fresh timer on this
        // holder or removes the offer if it has already expired.
        startDiscountTimer(viewHolder1, productDetails1)
    }

    override
    /**
     * The bind methods read the item from holder.adapterPosition, not from the position argument.
     * A heading row binds nothing, so it shows its layout as inflated.
     */
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            viewTypeDefault, viewTypeBestValue, viewTypePopular -> bindMultipleItem(holder)
            viewTypeExclusive -> bindSingleOffer(holder)
            viewTypeFreeCoins -> bindFreeCoins(holder)
            viewTypeTransactionHistory -> bindTransactionHistory(holder)
            viewTypeHelp -> bindHelp(holder)
            viewTypeTerms -> bindTerms(holder)
            viewTypeVideoAds -> bindVideoAds(holder)
            viewTypeWalletBalance -> bindWalletBalance(holder)
            viewTypeHeading -> bindHeading()
        }
    }


    private fun bindWalletBalance(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as WalletBalanceHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        viewHolder1.buyAmount?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buyCoinsInterface.onProductBuy(productDetails1)
            }
        })
        viewHolder1.convertedCoins?.text = AppUtils.formatAmount(productDetails1.value?.toLong())
        // The wallet balance is shown with the price's plain toString form, without the amount
        // formatting used for coins.
        viewHolder1.walletBalance?.text = productDetails1.price.toString()

    }

    private fun bindTransactionHistory(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as TransactionHistoryHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        viewHolder1.transactionHistory?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buyCoinsInterface.onProductSelected(productDetails1)
            }
        })

    }

    private fun bindHelp(viewHolder: RecyclerView.ViewHolder) {
        val viewHolder1 = viewHolder as HelpHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        viewHolder1.tncLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buyCoinsInterface.onProductSelected(productDetails1)
            }
        })
        viewHolder1.helpText?.let{
            it.text = context.getString(R.string.help_text)
        }

    }

    /**
     * Serves default, popular and best value rows. Only the badge colours and visibility change
     * between them.
     */
    private fun bindMultipleItem(viewHolder: RecyclerView.ViewHolder) {
        val multipleItemHolder = viewHolder as MultipleItemHolder
        val productDetails1 = productDetails!![viewHolder.adapterPosition]
        multipleItemHolder.buyAmount?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                buyCoinsInterface.onProductBuy(productDetails1)
            }
        })
        multipleItemHolder.coinsAward?.text = AppUtils.formatAmount(productDetails1.value?.toLong())
        val togleText = multipleItemHolder.offerText
        if (TextUtils.isEmpty(productDetails1.discountText)) {
            togleText?.visibility = (View.INVISIBLE)
        } else {
            togleText?.visibility = (View.VISIBLE)
            togleText?.text = productDetails1.discountText
        }
        if(productDetails1.skuDetails == null){
            multipleItemHolder.pendingPrice?.animate()
            multipleItemHolder.pendingPrice?.visibility = View.VISIBLE
        }else{
            productDetails1.skuDetails?.let {
                val price = productDetails1.skuDetails?.getPrice() ?: "--"
                multipleItemHolder.buyAmount?.text = AppUtils.removeTrailingZeros(price)
                multipleItemHolder.pendingPrice?.visibility = View.GONE
            }
        }
        multipleItemHolder.popularBadge?.text = productDetails1.tagsText?.uppercase(Locale.getDefault())


        if (!TextUtils.isEmpty(productDetails1.imageUrl)) {
            Picasso.get().load(productDetails1.imageUrl).into(multipleItemHolder.coinIcon);
        } else {
            Picasso.get().cancelRequest(multipleItemHolder.coinIcon)
            multipleItemHolder.coinIcon.setImageResource(R.drawable.coin)
        }

        // Every bind resets the badge visibility and backgrounds. This matters because a recycled
        // holder may arrive styled for a different tag.
        when (productDetails1.tags) {
            HomeSectionType.BEST_VALUE -> {
                context?.let {
                    multipleItemHolder.popularBadge?.setTextColor(
                        ContextCompat.getColor(context, R.color.color_d_f9f9f9_button)
                    )
                }
                multipleItemHolder.popularBadge?.visibility = View.VISIBLE
                multipleItemHolder.popularBadge?.setBackgroundResource(R.drawable.new_red_bg)
                multipleItemHolder.buyAmount?.setBackgroundResource(R.drawable.new_blue_button)
            }
            HomeSectionType.POPULAR -> {
                context?.let {
                    multipleItemHolder.popularBadge?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.color_16202b
                        )
                    )
                }
                multipleItemHolder.popularBadge?.visibility = View.VISIBLE
                multipleItemHolder.popularBadge?.setBackgroundResource(R.drawable.ffcd3f_bg_round_corner)
                multipleItemHolder.buyAmount?.setBackgroundResource(R.drawable.new_blue_button)

            }
            else -> {
                multipleItemHolder.buyAmount?.setBackgroundResource(R.drawable.new_blue_button)
                multipleItemHolder.popularBadge?.visibility = View.GONE
            }
        }


    }

    /**
     * If a cooldown is left, the button shows the countdown. Otherwise it shows the reward amount
     * from the player rules and, depending on adReady, either the watch label or a loader.
     */
    fun updateVideoAds(holder: VideoAdsHolder) {
        if (videoAdTimeLeft > 0L) {
            holder.loadingAds?.visibility = View.GONE
            holder.coinsAward?.text = context.getText(R.string.loading)
            // The countdown is written into the button text, and the reward text shows the loading
            // string until then.
            startCountdown(holder.buyAmount!!, videoAdTimeLeft)
        } else {
            holder.buyAmount.setBackgroundResource(R.drawable.new_blue_button)

            holder.coinsAward?.let {
                val rules: PlayerRules = Utils.getPlayerRules()
                it.text = AppUtils.formatNumberWithSeparators(rules.rvaCoin)
            }

            if (adReady) {
                holder.loadingAds?.visibility = View.GONE
                holder.buyAmount?.text = context.getText(R.string.watch_ad)
            } else if (holder.buyAmount.getText() == "") {
                holder.loadingAds?.visibility = View.VISIBLE
                holder.buyAmount?.text = ""
            }
        }
    }

    /**
     * Cancels any earlier countdown, so only the most recently bound video ad row is updated.
     * Ticks come every 1000 ms, and onFinish reports to the callback through onPurchaseStarted.
     */
    private fun startCountdown(textView: TextView, duration: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                textView.text = formatTime(millisUntilFinished)
            }

            override fun onFinish() {
                buyCoinsInterface.onPurchaseStarted()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Hours are not wrapped. For example, 3,725,000 ms gives 3725 s % 60 = 5, 62 min % 60 = 2 and
     * 1 h, so "01:02:05". 360,000,000 ms gives "100:00:00".
     */
    fun formatTime(millis: Long): String {
        val seconds = (millis / 1000) % 60
        val minutes = (millis / (1000 * 60)) % 60
        val hours = (millis / (1000 * 60 * 60))
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * Requires discountExpireTime to be non-null, or the !! throws. The expiry and the server time
     * both pass through adjustToIst before they are subtracted.
     */
    private fun startDiscountTimer(viewHolder: SingleOfferHolder, productDetails: ProductDetails) {
        val discountExpireTime: Long = Utils.getInstance().adjustToIst(productDetails.discountExpireTime!!)
        val currentTime: Long = Utils.getInstance().adjustToIst(serverTime)
        // For example, an expiry of 10,000,000, a server time of 9,000,000 and 200,000 ms since
        // timerStartTime leave 800,000 ms. A negative result means the offer has expired.
        var remainingTime = discountExpireTime - currentTime - (System.currentTimeMillis() - timerStartTime)

        // An offer that has already expired is dropped from the list at bind time, or right after
        // the current layout pass, and no timer is started for it. Position 0 is never removed on this path.
        if (remainingTime < 0) {
            if(viewHolder.adapterPosition > 0){
                this.productDetails?.let {
                    if (it.size > viewHolder.adapterPosition) {
                        // The list is changed directly only while the RecyclerView reports false from
                        // isComputingLayout(); otherwise the removal is posted until layout ends.
                        // This assumes the adapter has been attached, because a null recyclerView
                        // makes the !! throw.
                        if (!recyclerView?.isComputingLayout()!!) {
                            it.removeAt(viewHolder.adapterPosition)
                            notifyDataSetChanged()
                        } else {
                            recyclerView?.post {
                                // The deferred path removes by object rather than by index,
                                // because positions may shift before the posted block runs. If the
                                // item is already gone, nothing is notified.
                                if (this.productDetails?.remove(productDetails) == true) {
                                    notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
            return
        }
        // Rebinding the same holder would otherwise leave two timers writing to one label.
        viewHolder.timer?.cancel()
        val timer = object : CountDownTimer(remainingTime, 1000) {
            // When the countdown ends, the offer is removed at the holder's current position,
            // looked up at finish time. The removal is announced with notifyItemRemoved only when
            // no layout pass is running.
            override fun onFinish() {
                getProductDetails()?.let {
                    if (viewHolder.adapterPosition >= 0 && it.size > viewHolder.adapterPosition) {
                        it.removeAt(viewHolder.adapterPosition)
                        if (!getRecyclerView()?.isComputingLayout()!!) {
                            notifyItemRemoved(viewHolder.adapterPosition)
                        }
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {

                viewHolder.timerText?.let {
                    var showTime = ""
                    // The threshold is 172,800,000 ms, which is two days. For example, 90,000,000
                    // ms (25 h) shows a clock with wide letter spacing, while 200,000,000 ms shows
                    // the days string built from millisToDays.
                    if (millisUntilFinished < 2 * 24 * 60 * 60 * 1000) {
                        viewHolder.timerText?.letterSpacing = 0.2f
                        showTime = AppUtils.formatClockTime(millisUntilFinished)

                    } else {
                        viewHolder.timerText?.letterSpacing = 0.0f
                        showTime = context.getString(R.string.days, AppUtils.millisToDays(millisUntilFinished))
                    }
                    it.text = showTime
                }

            }
        }
        timer.start()
        viewHolder.timer = timer
    }

    /**
     * Owns the per-row discount timer. The timer is cancelled on recycle, on detach from the
     * window and before each new timer on rebind.
     */
    class SingleOfferHolder(singleOffer: View) : RecyclerView.ViewHolder(singleOffer) {

        val coinsAward = singleOffer.findViewById<TextView>(R.id.coinsAward)
        val offerText = singleOffer.findViewById<TextView>(R.id.offerText)
        val buyAmount = singleOffer.findViewById<TextView>(R.id.buyAmount)
        val popularBadge = singleOffer.findViewById<TextView>(R.id.popular)
        val coinIcon = singleOffer.findViewById<ImageView>(R.id.coinIcon)
        val timerText = singleOffer.findViewById<TextView>(R.id.timmerText)
        val pendingPrice = singleOffer.findViewById<ProgressBar>(R.id.pendingPrice)

        var timer: CountDownTimer? = null
    }

    /**
     * Used for default, popular and best value rows and for any unknown view type.
     */
    class MultipleItemHolder(multipleItemView: View) : RecyclerView.ViewHolder(multipleItemView) {
        val coinsAward = multipleItemView.findViewById<TextView>(R.id.coinsAward)
        val offerText = multipleItemView.findViewById<TextView>(R.id.offerText)
        val buyAmount = multipleItemView.findViewById<TextView>(R.id.buyAmount)
        val popularBadge = multipleItemView.findViewById<TextView>(R.id.popular)
        val coinIcon = multipleItemView.findViewById<ImageView>(R.id.coinIcon)
        val pendingPrice = multipleItemView.findViewById<ProgressBar>(R.id.pendingPrice)
    }

    class TransactionHistoryHolder(multipleItemView: View) : RecyclerView.ViewHolder(multipleItemView) {
        val transactionHistory = multipleItemView.findViewById<RelativeLayout>(R.id.buycoin_transaction_history)
    }

    /**
     * Looks up the same view ids as HelpHolder in the same layout. Only the bind method sets
     * different text and behaviour.
     */
    class TermsHolder(tncLayout: View) : RecyclerView.ViewHolder(tncLayout) {
        val tncLayout = tncLayout.findViewById<RelativeLayout>(R.id.buycoin_tnc)
        val helpText = tncLayout.findViewById<TextView>(R.id.tncHelp)
    }

    class HelpHolder(tncLayout: View) : RecyclerView.ViewHolder(tncLayout) {
        val tncLayout = tncLayout.findViewById<RelativeLayout>(R.id.buycoin_tnc)
        val helpText = tncLayout.findViewById<TextView>(R.id.tncHelp)
    }

    class FreeCoinsHolder(freeCoinLayout: View) : RecyclerView.ViewHolder(freeCoinLayout) {


        val freeCoinsButton = freeCoinLayout.findViewById<CardView>(R.id.getFreeCoins)


    }

    class WalletBalanceHolder(walletBalanceView: View) : RecyclerView.ViewHolder(walletBalanceView) {
        val convertedCoins = walletBalanceView.findViewById<TextView>(R.id.convertedCoins)
        val walletBalance = walletBalanceView.findViewById<TextView>(R.id.wallet_balance)
        val buyAmount = walletBalanceView.findViewById<TextView>(R.id.buyAmount)
    }

    /**
     * buyAmount doubles as the watch button and the countdown display. loadingAds is the spinner
     * shown while no ad is ready.
     */
    class VideoAdsHolder(videoAdsView: View) : RecyclerView.ViewHolder(videoAdsView) {
        val coinsAward = videoAdsView.findViewById<TextView>(R.id.coinsAward)
        val buyAmount = videoAdsView.findViewById<TextView>(R.id.buyAmount)
        val loadingAds = videoAdsView.findViewById<ProgressBar>(R.id.loadingAds)


    }

    /**
     * Finds no views. The heading layout is shown as inflated, with no per-item content.
     */
    class HeadingHolder(headingView: View) : RecyclerView.ViewHolder(headingView) {
    }
}
