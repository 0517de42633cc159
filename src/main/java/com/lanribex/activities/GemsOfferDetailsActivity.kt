/*
 * Shows one gems offer, identified by the offerItem intent extra, and lets the user claim it.
 * onCreate binds views, shows shimmer placeholders and calls loadOfferDetails. The reply arrives
 * on the main thread in handleOffersResponse, which stores offerDetails and hands it to tab setup,
 * header and claim-button binding, the update-app check and view analytics. A tap on the claim
 * button passes a chain of checks (app version, support mode, gem balance, account linking) before
 * claimOffer posts the claim. handleClaimOffersResponse then either rebuilds the tabs with the
 * coupon and new balance or switches the button to contact support, and offerDetails and
 * claimResponse are the shared state that click handlers, sharing and back navigation read.
 */
package com.lanribex.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.language.SettingActivity
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.models.offers.ClaimCurrentOfferRequest
import com.lanribex.models.offers.ClaimOfferResponse
import com.lanribex.models.offers.OfferDetailsResponse
import com.lanribex.models.offers.OfferTabData
import com.lanribex.models.offers.WalletResponse
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ContactType
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.lanribex.utils.ShareDialog
import com.lanribex.utils.ToastUtils
import com.lanribex.viewpager.tabs.OffersPagerAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers

import retrofit2.Response

/**
 * Of the listener interfaces implemented, only onTabSelected has a body; the app bar offset and
 * ViewPager page callbacks are empty, and the activity registers itself only as the TabLayout's
 * tab listener.
 */
class GemsOfferDetailsActivity : BaseHeaderActivity(), AppBarLayout.OnOffsetChangedListener, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Replaced on each tab setup: after details load when offerInfoList exists, and again after a
     * claim reply, with coupon data or with setShowAll(true).
     */
    lateinit var offerAdapter: OffersPagerAdapter

    lateinit var tabLayout: TabLayout
    lateinit var appBarLayout: AppBarLayout
    lateinit var viewPager: ViewPager
    private var shareLayout: LinearLayout? = null
    /**
     * Set from the body of any HTTP 200 claim reply, whatever its status; onBackPressed treats a
     * non-null value as a reason to return RESULT_OK.
     */
    private var claimResponse: ClaimOfferResponse? = null
    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryButton: ButtonAvenirNextBold
    lateinit var bottomLayout: LinearLayout
    /**
     * Read from the intent in onCreate; when true, back navigation opens GemsAndOfferActivity
     * instead of returning to a caller.
     */
    private var comingFromDeeplink: Boolean = false
    private var gemsCountView: TextViewAvenirNextBold? = null
    private var topShimmer: ShimmerFrameLayout? = null
    private var shimmerContainer: ShimmerFrameLayout? = null
    /**
     * Offer identifier from the offerItem extra, sent with both the details request and the claim
     * request; null if the extra is absent.
     */
    private var offerItem: String? = null
    /**
     * Optional tint colour from the launching screen, applied in bindViews before details arrive;
     * a multimedia colour in the details later tints the same background again.
     */
    private var offerItemBgColor: String? = null
    /**
     * Null until a 200 details reply with a body arrives; the claim balance check and both
     * analytics methods dereference it with !!, so they rely on it being loaded.
     */
    private var offerDetails: OfferDetailsResponse? = null
    private var claimButton: LinearLayout? = null
    private var backgroundLayout: RelativeLayout? = null
    private var offerImageView: ImageView? = null
    private var headingView: TextView? = null
    private var areaView: TextView? = null
    private var validTillView: TextView? = null
    private var claimTextView: TextView? = null
    private var progressDialog: Dialog? = null

    override fun getLayoutResource(): Int {
        return R.layout.gems_offer_detail_layout
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; otherwise cancels it and drops
     * the reference so showProgressDialog creates a fresh one.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.cancel()
            progressDialog = null
        }
    }

    /**
     * Compares the fixed app version string with the offer's minAppVersion through
     * AppUtils2.parseScore; when the offer needs a higher score, the claim label becomes the
     * update prompt. The claim click handler repeats the same comparison to decide whether to
     * request an in-app update.
     */
    private fun showUpdateAppPrompt() {
        if (AppUtils2.parseScore("1.0.9.7") < AppUtils2.parseScore(offerDetails?.minAppVersion)) {
            claimTextView?.text = getString(R.string.update_app)
        }
    }

    /**
     * Returns true when the offer's uniqueBindingType needs an account link the user lacks; by
     * then it has already launched the linking screen and shown a hint, so the caller must not
     * claim. Any other binding type, including null, returns false.
     */
    private fun checkAccountBindingState(): Boolean {
        // EMAIL binding is satisfied by either the Facebook or the Google handle flag in
        // preferences; only when both are false does it redirect to SettingActivity.
        if (ContactType.EMAIL.name == offerDetails?.uniqueBindingType) {
            if (!AppPreferences.getInstance()
                            .getBooleanValue(this, "hasFacebookHandle") && !AppPreferences.getInstance()
                            .getBooleanValue(this, "hasGoogleHandle")) {
                var intent: Intent = Intent(this, SettingActivity::class.java)
                startActivityForResult(intent, 335)
                showMessage(getString(R.string.please_link_your_social_account))
                return true
            }
        } else if (ContactType.MOBILE.name == offerDetails?.uniqueBindingType) {
            // MOBILE binding requires a stored mobile value that has text.
            if (!AppUtils.hasText(AppPreferences.getInstance().getStringOrNull(this, "mobile"))) {
                var intent: Intent = Intent(this, LinkMobileActivity::class.java)
                startActivityForResult(intent, 4500)
                showMessage(getString(R.string.please_link_your_mobile_number_text))
                return true
            }
        } else if (ContactType.EMAIL_AND_MOBILE.name == offerDetails?.uniqueBindingType) {
            if (!AppUtils.hasText(AppPreferences.getInstance().getStringOrNull(this, "mobile"))) {
                var intent: Intent = Intent(this, LinkMobileActivity::class.java)
                startActivityForResult(intent, 4500)
                showMessage(getString(R.string.please_link_your_mobile_number_text))
                return true
            }
            if (!AppPreferences.getInstance()
                            .getBooleanValue(this, "hasFacebookHandle") && !AppPreferences.getInstance()
                            .getBooleanValue(this, "hasGoogleHandle")) {
                var intent: Intent = Intent(this, SettingActivity::class.java)
                startActivityForResult(intent, 335)
                showMessage(getString(R.string.please_link_your_social_account))
                return true
            }
        }

        return false
    }


    private fun hideNetworkError() {
        internetErrorLayout.visibility = View.GONE
    }

    /**
     * Uses !!, so it must run after bindViews has found both shimmer views; called on every
     * details outcome, success or failure.
     */
    private fun hideShimmers() {
        topShimmer!!.stopShimmer()
        topShimmer!!.visibility = View.GONE
        shimmerContainer!!.stopShimmer()
        shimmerContainer!!.visibility = View.GONE
    }

    /**
     * Must run before loadOfferDetails, since the response handlers and shimmer helpers use the
     * views found here.
     */
    private fun bindViews() {
        tabLayout = findViewById<TabLayout>(R.id.gems_tabs) as TabLayout
        appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout) as AppBarLayout
        viewPager = findViewById<ViewPager>(R.id.gems_list_viewpager) as ViewPager
        setGemsCountHeader(findViewById<LinearLayout>(R.id.gems_count_header) as LinearLayout)

        backgroundLayout = findViewById<RelativeLayout>(R.id.gems_bg)
        offerImageView = findViewById<ImageView>(R.id.offerImage)
        headingView = findViewById<TextView>(R.id.offer_heading)

        topShimmer = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_top)
        shimmerContainer = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)

        areaView = findViewById<TextView>(R.id.offerArea)
        validTillView = findViewById<TextView>(R.id.offervalidTill)
        gemsCountView = findViewById<TextViewAvenirNextBold>(R.id.gems_count)

        claimButton = findViewById<LinearLayout>(R.id.gems_claim_button)
        claimTextView = findViewById<TextView>(R.id.gems_claim_text)

        shareLayout = findViewById<LinearLayout>(R.id.gems_share_text)
        bottomLayout = findViewById<LinearLayout>(R.id.gems_bottom_layout) as LinearLayout

        // The checks run in priority order and at most one action fires per tap. Example: with
        // minAppVersion above the app's score, an update is requested even if the user has enough
        // gems; with the label reading contact support, the support web view opens instead of any
        // claim.
        claimButton?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                // Balance last written by updateGemsBalance, read once so the gate and the
                // analytics event use the same number.
                val currentGemsCount = AppPreferences.getInstance()
                        .getIntValue(applicationContext, "gemsUpdated")

                if (AppUtils2.parseScore("1.0.9.7") < AppUtils2.parseScore(
                                getOfferDetails2()?.minAppVersion)) {
                    AppUtils.requestInAppUpdate(this@GemsOfferDetailsActivity)
                } else if (getString(R.string.contact_support_text).equals(
                                    getClaimText()?.text.toString(), false)) {
                    val token = AppPreferences.getInstance().getStringValue(
                            applicationContext, "authorization")
                    // The support page address carries the stored authorization token and the
                    // offers channel as query parameters.
                    val supportUrl = AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + token + "&channel=offers"
                    AppUtils2.openInAppWebView(this@GemsOfferDetailsActivity, supportUrl)
                } else if (currentGemsCount < AppUtils.getFirstOfferQuantity(getOfferDetails2()!!.currencyRequireList)) {
                    ToastUtils.showLongToast(applicationContext, getString(R.string.insufficient_gems))
                } else if (!checkAccountBindingState()) {
                    claimOffer()
                }

                // Re-reads the label after the branch above; every tap made while the button does
                // not read contact support is logged as an Offer Click, including taps rejected
                // for low balance or missing links.
                if (!getString(R.string.contact_support_text).equals(getClaimText()?.text.toString(), false))
                    trackOfferClick(currentGemsCount)
            }
        })

        shareLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                shareOffer()
            }
        })

        internetErrorLayout = findViewById<LinearLayout>(R.id.internet_connection_error_layout) as LinearLayout
        retryButton = findViewById<ButtonAvenirNextBold>(R.id.retry_button) as ButtonAvenirNextBold

        // Retry hides the error, restores the placeholders and repeats the details request; if
        // still offline, loadOfferDetails hides the shimmers and shows the error again.
        retryButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                hideNetworkError()
                showShimmers()
                loadOfferDetails()
            }

        })

        // Example: an extra of either ff8800 or #ff8800 becomes #ff8800, because any # is stripped
        // before one is prefixed; SRC_ATOP then paints that colour over the background drawable. A
        // value Color.parseColor cannot read throws.
        if (!TextUtils.isEmpty(offerItemBgColor)) {
            var offerItemBgColor: String? = "#${offerItemBgColor?.replace("#", "")}"
            backgroundLayout?.background?.setColorFilter(Color.parseColor(offerItemBgColor),
                    PorterDuff.Mode.SRC_ATOP)
        }

    }

    /**
     * The launched gems list also receives comingFromDeeplink true, and this activity finishes so
     * it is not left on the back stack.
     */
    private fun openGemsList() {
        var intent: Intent = Intent(this, GemsAndOfferActivity::class.java)
        intent.putExtra("comingFromDeeplink", true)
        this.startActivity(intent)
        this.finish()
    }

    /**
     * Sent once per successful details bind; the balance is the stored gems value at that moment,
     * and offerDetails must be non-null for the amount lookup.
     */
    private fun trackOfferView() {
        val param = HashMap<String, Any?>()
        param["offerId"] = offerDetails?.offerId
        param["brand"] = offerDetails?.brand
        param["category"] = offerDetails?.category
        param["amount"] = AppUtils.getFirstOfferQuantity(offerDetails!!.currencyRequireList)
        param["userBalance"] = AppPreferences.getInstance().getIntValue(applicationContext, "gemsUpdated")

        Analytics.sendAnalyticsData(this, "Offer View", param)
    }

    /**
     * Missing multimedia or share message fields pass through to ShareDialog as null.
     */
    private fun shareOffer() {
        val multiMedia = offerDetails?.multimedia
        val path = multiMedia?.shareUrl
        val msg = offerDetails?.offerDetailEntry?.shareMsg
        val shareUrl = AppUtils.getOfferShareUrl()

        val shareDialog = ShareDialog(this, path, msg, shareUrl)
        shareDialog.show()
    }

    /**
     * Any existing dialog is dismissed first, so at most one is referenced; it is not cancelable,
     * so it closes only through dismissProgressDialog, which the claim handlers call.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        progressDialog = Dialog(this, R.style.ProgressDialog)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setContentView(R.layout.custom_progress_dialog_layout)
        val loaderImageView = progressDialog!!.findViewById<ImageView>(R.id.loader_img)
        loaderImageView?.startAnimation(
                AnimationUtils.loadAnimation(this, R.anim.rotate_animation))
        progressDialog!!.show()
    }

    /**
     * Paired with hideShimmers; both use !! and need bindViews to have run.
     */
    private fun showShimmers() {
        topShimmer!!.visibility = View.VISIBLE
        topShimmer!!.startShimmer()

        shimmerContainer!!.visibility = View.VISIBLE
        shimmerContainer!!.startShimmer()
    }

    private fun showNetworkError() {
        internetErrorLayout.visibility = View.VISIBLE
    }


    /**
     * Accessors the claim click listener uses to read the current label and details.
     */
    fun getClaimText(): TextView? {
        return claimTextView
    }

    fun getOfferDetails2(): OfferDetailsResponse? {
        return offerDetails
    }

    /**
     * Offline, it hides the placeholders and shows the network error without a request. Online, it
     * requests details for offerItem with the stored user id on the IO scheduler and delivers the
     * result on the main thread to handleOffersResponse or handleOffersError. If
     * compositeDisposable is null, nothing is subscribed and the shimmers stay visible.
     */
    fun loadOfferDetails() {
        if (AppUtils2.isNetworkConnected(applicationContext)) {
            val uniqueId = AppPreferences.getInstance().getStringValue(this, "userUniqueId")
            val offerRequest = DataManager.getInstance().getOfferDetails(
                    AppUtils2.buildAuthParams(LanriBexApplication.getAppContext()), offerItem, uniqueId)
            if (compositeDisposable != null) {
                compositeDisposable!!.add(offerRequest
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::handleOffersResponse, ::handleOffersError))
            }
        } else {
            hideShimmers()
            showNetworkError()
        }
    }

    override fun backPressEvent() {
        onBackPressed()
    }

    /**
     * Follows the loadOfferDetails pattern but shows the blocking progress dialog first; the reply
     * goes to handleClaimOffersResponse or handleCliamOffersError, which both dismiss it. Offline,
     * only a failure toast appears and no dialog is shown.
     */
    fun claimOffer() {
        if (AppUtils2.isNetworkConnected(applicationContext)) {
            showProgressDialog()
            val uniqueId = AppPreferences.getInstance().getStringValue(this, "userUniqueId")
            val claimOfferRequest = ClaimCurrentOfferRequest(offerItem, uniqueId)
            val claimRequest = DataManager.getInstance().sendClaimOffer(
                    AppUtils2.buildAuthParams(LanriBexApplication.getAppContext()), claimOfferRequest)
            if (compositeDisposable != null) {
                compositeDisposable!!.add(claimRequest
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::handleClaimOffersResponse, ::handleCliamOffersError))
            }
        } else {
            ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(),
                    R.layout.custom_fail_toast,
                    getString(R.string.internet_error_text))
        }
    }

    fun showMessage(message: String) {
        ToastUtils.showToast(applicationContext, message)
    }

    /**
     * Results of the linking screens started with codes 335 and 4500 go only to the superclass, so
     * the user has to tap claim again after linking.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A deep-link launch opens the gems list; otherwise, after any 200 claim reply, RESULT_OK is
     * set for the caller. super.onBackPressed runs in every case.
     */
    override fun onBackPressed() {
        if (comingFromDeeplink) {
            openGemsList()
        } else if (claimResponse != null) {
            setResult(RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get the correct item
        // to bind respective details
        var intent = intent

        // Both extras are read only when offerItem is present, so the colour is ignored without an
        // offer id.
        if (intent.hasExtra("offerItem")) {
            offerItem = intent.getStringExtra("offerItem")
            offerItemBgColor = intent.getStringExtra("offerItemBgColor")
        }


        bindViews()

        comingFromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false)



        // Placeholders keep running until one of the details handlers hides them.
        showShimmers()
        loadOfferDetails()
    }

    /**
     * Resets every tab to the dimmed normal style, then bolds and whitens the one at the selected
     * position. Example: with three tabs and tab 1 selected, tabs 0 and 2 end dimmed and tab 1
     * bold white. Tabs without a custom view are skipped through the null-safe calls.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        for (i in 0..(tabLayout.tabCount - 1)) {
            val v = tabLayout.getTabAt(i)!!.customView
            val tabTextView = v?.findViewById<TextView>(R.id.tab_text)

            tabTextView?.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            tabTextView?.setTypeface(null, Typeface.NORMAL)

            if (i == tab!!.position) {
                tabTextView?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
                tabTextView?.setTypeface(null, Typeface.BOLD)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Builds tabs for the coupon view: the adapter receives couponValidTill and couponCode through
     * setSeriesFilter and setSportFilter, so those fields must be set on offerDetails first. The
     * list must be non-null because of arr?.size!!.
     */
    private fun setupOfferTabsWithCoupon(arr: List<OfferTabData>?) {

        // Example: two tabs switch to MODE_FIXED so they share the width; three or more keep the
        // layout's configured mode.
        if (arr?.size!! < 3) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        }

        offerAdapter = OffersPagerAdapter(supportFragmentManager, arr)
        offerAdapter.setSeriesFilter(offerDetails?.couponValidTill)
        offerAdapter.setSportFilter(offerDetails?.couponCode)
        viewPager.adapter = offerAdapter

        // setupWithViewPager recreates the tabs from the adapter, so the custom views must be
        // attached after it; the first tab starts bold and white to match onTabSelected's styling.
        tabLayout.setupWithViewPager(viewPager, true)

        for (i in 0..(arr.size - 1)) {
            val customTab: LinearLayout = LayoutInflater.from(this)
                    .inflate(R.layout.gems_custom_tab, null) as LinearLayout
            val tabTextView: TextView = customTab.findViewById<View>(R.id.tab_text) as TextView
            tabTextView.text = arr[i].title
            if (i == 0) {
                tabTextView.setTypeface(null, Typeface.BOLD)
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            } else {
                tabTextView.setTypeface(null, Typeface.NORMAL)
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            }
            tabLayout.getTabAt(i)?.setCustomView(customTab)
        }
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,
                R.color.color_ffffff))
        tabLayout.addOnTabSelectedListener(this)
    }

    /**
     * Stores the value of each wallet entry whose currency equals GEMS as the gemsUpdated balance
     * and hides the valid-till label; a GEMS entry with a null value throws at !!. A null or empty
     * list changes nothing.
     */
    private fun updateGemsBalance(w: List<WalletResponse?>?) {
        if (w != null && w.isNotEmpty()) {
            for (wmodel in w) {
                if (wmodel != null) {
                    if ("GEMS" == wmodel?.currency) {
                        val gemsCount = wmodel?.value?.toInt()
                        AppPreferences.getInstance().putInt(LanriBexApplication.getAppContext(),
                                "gemsUpdated", gemsCount!!)
                        validTillView?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Tabs are set up only when the entry and its offerInfoList are present; views, update prompt
     * and view analytics run regardless. showUpdateAppPrompt runs after bindOfferViews so its
     * update label replaces the claim label set there.
     */
    private fun bindOfferDetails(it: OfferDetailsResponse) {
        if (offerDetails?.offerDetailEntry != null &&
                offerDetails?.offerDetailEntry?.offerInfoList != null) {
            setupOfferTabsWithCoupon(it.offerDetailEntry?.offerInfoList!!)
        }

        bindOfferViews(it)
        showUpdateAppPrompt()

        trackOfferView()
    }

    /**
     * Any reply closes the progress dialog. Only HTTP 200 with status exactly SUCCESS counts as
     * claimed: the coupon fields are copied into offerDetails, tabs are rebuilt, the wallet
     * balance is stored and setClaimState(0, true) swaps the button for the bottom layout. Other
     * statuses and codes switch the label to contact support, which sends the next tap to the
     * support page.
     */
    private fun handleClaimOffersResponse(it: Response<ClaimOfferResponse>) {
        dismissProgressDialog()
        if (it.code() == 200) {
            claimResponse = it.body()
            if ("SUCCESS".equals(claimResponse?.status)) {
                offerDetails?.apply {
                    couponCode = claimResponse?.offerCode
                }
                offerDetails?.apply {
                    couponValidTill = claimResponse?.couponValidTill
                }
                // Runs after both coupon fields are copied, since setupOfferTabsWithCoupon reads
                // them from offerDetails.
                setupOfferTabsWithCoupon(offerDetails?.offerDetailEntry?.offerInfoList!!)
                updateGemsBalance(claimResponse?.wallet)
                updateGemsCount()
                setClaimState(0, true)
            } else {
                claimTextView?.text = getString(R.string.contact_support_text)
                setupOfferTabs(offerDetails?.offerDetailEntry?.offerInfoList!!)
            }
        } else {
            claimTextView?.text = getString(R.string.contact_support_text)
            setupOfferTabs(offerDetails?.offerDetailEntry?.offerInfoList!!)
        }
    }

    /**
     * Failure variant of tab setup: the adapter gets setShowAll(true) and no coupon data, and the
     * tab mode is left as it was.
     */
    private fun setupOfferTabs(arr: List<OfferTabData>?) {
        offerAdapter = OffersPagerAdapter(supportFragmentManager, arr)
        offerAdapter.setShowAll(true)
        viewPager.adapter = offerAdapter

        tabLayout.setupWithViewPager(viewPager, true)

        for (i in 0..(arr?.size!! - 1)) {
            val customTab: LinearLayout = LayoutInflater.from(this)
                    .inflate(R.layout.gems_custom_tab, null) as LinearLayout
            val tabTextView: TextView = customTab.findViewById<View>(R.id.tab_text) as TextView

            tabTextView.text = arr[i].title
            if (i == 0) {
                tabTextView.setTypeface(null, Typeface.BOLD)
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            } else {
                tabTextView.setTypeface(null, Typeface.NORMAL)
                tabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            }

            tabLayout.getTabAt(i)?.setCustomView(customTab)
        }

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this,
                R.color.color_ffffff))
        tabLayout.addOnTabSelectedListener(this)
    }

    /**
     * Uses the balance passed from the click handler rather than re-reading preferences.
     */
    private fun trackOfferClick(currentGemsCount: Int) {
        val param = HashMap<String, Any?>()
        param["offerId"] = offerDetails?.offerId
        param["brand"] = offerDetails?.brand
        param["category"] = offerDetails?.category
        param["amount"] = AppUtils.getFirstOfferQuantity(offerDetails!!.currencyRequireList)
        param["userBalance"] = currentGemsCount

        Analytics.sendAnalyticsData(this, "Offer Click", param)
    }

    /**
     * A claim request that fails outright is treated like a rejected claim: the label switches to
     * contact support and tabs are rebuilt with setShowAll.
     */
    private fun handleCliamOffersError(throwable: Throwable) {
        dismissProgressDialog()
        claimTextView?.text = getString(R.string.contact_support_text)
        setupOfferTabs(offerDetails?.offerDetailEntry?.offerInfoList!!)
    }


    /**
     * A 200 reply with a null body hides the placeholders and binds nothing, without showing an
     * error; any other code shows the network error, as handleOffersError does.
     */
    private fun handleOffersResponse(it: Response<OfferDetailsResponse>) {
        hideShimmers()
        if (it.code() == 200) {
            offerDetails = it.body()
            offerDetails?.let {
                bindOfferDetails(it)
            }
        } else {
            hideShimmers()
            showNetworkError()
        }
    }

    private fun handleOffersError(throwable: Throwable) {
        hideShimmers()
        showNetworkError()
    }


    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * With no background image URI, Picasso is given the colour resource id instead. The header
     * gems count is hidden and the required quantity goes into gemsCountView; for a claimed offer
     * setClaimState shows the bottom layout and the valid-till label is hidden.
     */
    private fun bindOfferViews(it: OfferDetailsResponse) {
        if (it.multimedia != null && !TextUtils.isEmpty(it.multimedia?.backGroundImageUri)) {
            Picasso.get().load(it.multimedia?.backGroundImageUri).into(offerImageView)
        } else {
            Picasso.get().load(R.color.color_90ffffff).into(offerImageView)
        }
        var offerAmount = AppUtils.getFirstOfferQuantity(it.currencyRequireList)
        setClaimState(offerAmount, it.claimed)

        headingView?.text = it.offerDetailEntry?.title
        areaView?.text = it.offerDetailEntry?.subTitle
        validTillView?.text = getString(R.string.valid_till_offer,
                AppUtils.formatDateDisplay(it.validTill))

        getGemsCountHeader()?.visibility = View.INVISIBLE
        gemsCountView?.text = "" + offerAmount

        if (it.claimed) {
            validTillView?.visibility = View.GONE
        }

        // Overrides the offerItemBgColor tint applied in bindViews, using the same #
        // normalisation.
        if (it.multimedia != null && !TextUtils.isEmpty(it.multimedia?.color)) {
            var colorString: String? = "#${it.multimedia?.color?.replace("#", "")}"
            backgroundLayout?.background?.setColorFilter(Color.parseColor(colorString),
                    PorterDuff.Mode.SRC_ATOP)
        }

        updateGemsCount()

        loadHeaderLogo(it.multimedia?.logoUrl)
    }

    /**
     * Claimed offers hide the button and reveal the bottom layout. Otherwise the label is
     * claim_with_gems formatted with offerAmount, and the word gemsIconSpan inside it is covered
     * by an ImageSpan of the small gem icon. Example: a formatted label holding 50 and
     * gemsIconSpan displays 50 beside a gem image. The string resource must contain gemsIconSpan
     * for the span position to be valid.
     */
    private fun setClaimState(offerAmount: Int, claimed: Boolean) {
        if (claimed) {
            claimButton!!.visibility = View.GONE
            bottomLayout.visibility = View.VISIBLE
        } else {
            val claimText: String = getString(R.string.claim_with_gems, offerAmount)
            val gemsWordSpan = "gemsIconSpan"
            // Length of the word gemsIconSpan, so the span covers exactly that word.
            val numberTextWidth = 12
            val spanText: SpannableStringBuilder = SpannableStringBuilder(claimText)
            val place = claimText.indexOf(gemsWordSpan)

            val b: Bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.assets_icon_gem_small)
            spanText.setSpan(ImageSpan(this, b, DynamicDrawableSpan.ALIGN_BOTTOM),
                    place, place + numberTextWidth, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            claimTextView?.setText(spanText, TextView.BufferType.SPANNABLE)
            claimButton!!.visibility = View.VISIBLE
        }
    }

}
