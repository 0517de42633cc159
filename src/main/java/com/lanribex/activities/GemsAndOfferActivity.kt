/*
 * Shows the user's gems balance above a two-page pager (spend gems and transactions), and
 * refreshes that balance from the wallet service each time the screen is created. onCreate binds
 * the views, builds the custom tabs and toolbar, then starts an RxJava wallet request held in
 * compositeDisposable, which onDestroy disposes. The balance first comes from the "gemsUpdated"
 * preference. onSlotChanged later overwrites both that preference and the label, whether it is fed
 * by the wallet response or called through SlotCallback. When onSlotChanged reports an offer as
 * used, the flag waits until page 1 is selected and is then handed to the ToggleCallback
 * registered through setTabChangeListener.
 */
package com.lanribex.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.language.BaseLanguageActivity
import com.lanribex.callbacks.SlotCallback
import com.lanribex.callbacks.ToggleCallback
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.wallet.WalletWrapper
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils2
import com.lanribex.viewpager.GemsBalanceAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * The activity registers itself as the tab and page listener in setupTabs, and as the SlotCallback
 * target for balance updates.
 */
class GemsAndOfferActivity : BaseLanguageActivity(), View.OnClickListener, AppBarLayout.OnOffsetChangedListener,
    TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener, SlotCallback {


    private lateinit var mainLayout: RelativeLayout
    lateinit var toolbar: Toolbar

    lateinit var back_layout: LinearLayout
    lateinit var headerText: TextViewAvenirNextBold

    lateinit var offerAndGemstabs: TabLayout
    lateinit var gemsAndOfferviewpager: ViewPager
    /**
     * Nullable and null-checked before every write, so a layout without R.id.gems_balance simply
     * shows no balance.
     */
    private var gemsBalanceView: TextView? = null
    /**
     * Stays null until setTabChangeListener is called; while it is null, onPageSelected drops the
     * pending flag through the ?. call.
     */
    private var tabChangeListener: ToggleCallback? = null

    private var compositeDisposable: CompositeDisposable? = null

    lateinit var myTeamViewPagerAdapter: GemsBalanceAdapter
    /**
     * Read once from the launching intent; it decides which path onBackPressed takes.
     */
    private var comingFromDeeplink = false

    /**
     * Set by onSlotChanged and cleared on the next selection of page 1, so each true value is
     * forwarded at most once.
     */
    private var pendingTabChange = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils2.setTransparentStatusBar(this)
        setContentView(R.layout.activity_gems_and_offer_team)
        AppUtils2.setTransparentStatusBar(this)
        // A missing extra counts as false, so a normal launch just finishes on back.
        comingFromDeeplink = intent.getBooleanExtra("comingFromDeeplink", false)
        bindViews()
        initPlaceholder()
        setupTabs()
        configureToolbar()
        compositeDisposable = CompositeDisposable()
        if (compositeDisposable!!.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        // Must follow the compositeDisposable assignment, because loadWallet only subscribes when
        // that field is non-null.
        loadWallet()
    }

    private fun bindViews() {
        mainLayout = findViewById<View>(R.id.main_layout) as RelativeLayout
        offerAndGemstabs = findViewById<View>(R.id.gems_offer_tabs) as TabLayout
        gemsAndOfferviewpager = findViewById<View>(R.id.gems_offer_viewpager) as ViewPager
        gemsBalanceView = findViewById<TextView>(R.id.gems_balance)
        if (gemsBalanceView != null) {
            // Last count stored by onSlotChanged; it is shown until the wallet response replaces
            // it.
            val userGems = AppPreferences.getInstance().getIntValue(
                LanriBexApplication.getAppContext(), "gemsUpdated")
            gemsBalanceView!!.text = "" + userGems
        }
    }

    private fun initPlaceholder() {

    }

    /**
     * setupWithViewPager builds the tabs from the adapter, so getTabAt(0) and getTabAt(1) below
     * need the adapter to report at least two pages, or the !! throws.
     */
    private fun setupTabs() {
        val fragmentManager = supportFragmentManager
        myTeamViewPagerAdapter = GemsBalanceAdapter(fragmentManager, this)
        gemsAndOfferviewpager.adapter = myTeamViewPagerAdapter
        offerAndGemstabs.setupWithViewPager(gemsAndOfferviewpager)
        val completeView = LayoutInflater.from(this).inflate(R.layout.custom_tab_notify, null)
        val teamOnetabLayout = completeView as RelativeLayout

        val textViewOne = teamOnetabLayout.findViewById<View>(R.id.tab_text) as TextView
        // Page 0 starts styled as selected (white, bold) and page 1 as unselected (90ffffff),
        // matching what onTabSelected applies for position 0.
        textViewOne.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        textViewOne.text = getString(R.string.spend_gems)
        textViewOne.setTypeface(null, Typeface.BOLD)

        val tabImageOne =
            teamOnetabLayout.findViewById<View>(R.id.tab_icon) as ImageView
        tabImageOne.visibility = android.view.View.GONE

        offerAndGemstabs.getTabAt(0)!!.setCustomView(teamOnetabLayout)

        val completeView1 = LayoutInflater.from(this).inflate(R.layout.custom_tab_notify, null)
        val teamTwotabLayout = completeView1 as RelativeLayout

        val textViewTwo = teamTwotabLayout.findViewById<View>(R.id.tab_text) as TextView
        textViewTwo.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_90ffffff
            )
        )
        textViewTwo.text = getString(R.string.transactions)
        val tabImageTwo =
            teamTwotabLayout.findViewById<View>(R.id.tab_icon) as ImageView
        tabImageTwo.visibility = android.view.View.GONE
        offerAndGemstabs.getTabAt(1)!!.setCustomView(teamTwotabLayout)
        offerAndGemstabs.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                R.color.color_3b99fc
            )
        )
        offerAndGemstabs.addOnTabSelectedListener(this)
        gemsAndOfferviewpager.addOnPageChangeListener(this)
    }

    /**
     * The action bar's custom view is where back_layout and header_text live, so those lookups
     * must come after setCustomView.
     */
    private fun configureToolbar() {
        toolbar = findViewById<View>(R.id.base_toolbar_layout) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayOptions(16)
        val mActionBarView =
            LayoutInflater.from(this).inflate(R.layout.my_profile_header_layout, null)
        supportActionBar!!.setCustomView(mActionBarView)
        toolbar.setContentInsetsAbsolute(0, 0)
        back_layout = findViewById<View>(R.id.back_layout) as LinearLayout
        headerText = findViewById<View>(R.id.header_text) as TextViewAvenirNextBold
        headerText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        // uppercase() uses the invariant locale, so the header is upper-cased the same way
        // whatever the app language.
        headerText.text = getString(R.string.my_gems)?.uppercase()
        back_layout.setOnClickListener { backPressEvent() }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {

    }
    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, because
     * the handlers write to the balance view.
     */
    fun loadWallet() {
        val userId =
            AppPreferences.getInstance().getStringValue(this, "userUniqueId")
        val observable = DataManager.getInstance().getUpdatedWallet(
            AppUtils2.buildAuthParams(
                LanriBexApplication.getAppContext()
            ),
            userId
        )
        // With no container there is no subscription, so the balance keeps its cached preference
        // value.
        if (compositeDisposable != null) {
            compositeDisposable!!.add(
                observable.subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()
                )
                    .subscribe(this::handleWalletResponseResponse, this::handleWalletError))
        }
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {

    }

    /**
     * Only switching to page 1 forwards the pending offer flag; page 0 leaves it waiting.
     */
    override fun onPageSelected(i: Int) {
        if (i == 1) {
                tabChangeListener?.onToggled(pendingTabChange)
                pendingTabChange = false
        }
    }

    override fun onPageScrollStateChanged(i: Int) {}

    fun backPressEvent() {
        onBackPressed()
    }

    /**
     * NEW_TASK plus CLEAR_TASK clears the current task and starts HomeScreen as its new root,
     * passing tabPosition 3 and the deep-link flag along.
     */
    override fun onBackPressed() {
        // Opened from a deep link: go to the home screen instead of just closing
        if (comingFromDeeplink) {
            val intent = Intent(this, HomeScreen::class.java)
            intent.putExtra("comingFromDeeplink", true)
            intent.putExtra("tabPosition", 3)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Any view that uses this activity as its click listener behaves like the back control.
     */
    override fun onClick(view: View?) {
        backPressEvent()
    }

    /**
     * Restyles both custom tab views so that only the selected one is white and bold; positions
     * other than 0 or 1 leave the styling unchanged.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val teamOnetab = offerAndGemstabs.getTabAt(0)!!.customView
        val teamTwoTab = offerAndGemstabs.getTabAt(1)!!.customView
        if (tab!!.position == 0) {
            (teamOnetab!!.findViewById<View>(R.id.tab_text) as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_ffffff
                )
            )
            (teamTwoTab!!.findViewById<View>(R.id.tab_text) as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_90ffffff
                )
            )
            (teamOnetab.findViewById<View>(R.id.tab_text) as TextView)
                .setTypeface(null, Typeface.BOLD)
            (teamTwoTab.findViewById<View>(R.id.tab_text) as TextView)
                .setTypeface(null, Typeface.NORMAL)

        } else if (tab.position == 1) {
            (teamOnetab!!.findViewById<View>(R.id.tab_text) as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_90ffffff
                )
            )
            (teamTwoTab!!.findViewById<View>(R.id.tab_text) as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_ffffff
                )
            )

            (teamOnetab.findViewById<View>(R.id.tab_text) as TextView).setTypeface(null, Typeface.NORMAL)
            (teamTwoTab.findViewById<View>(R.id.tab_text) as TextView).setTypeface(null, Typeface.BOLD)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    fun setTabChangeListener(myTabChangeInterFace: ToggleCallback) {
        tabChangeListener = myTabChangeInterFace
    }

    /**
     * Disposing cancels an in-flight wallet request, so its handlers cannot run after the views
     * are destroyed.
     */
    override fun onDestroy() {
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed) {
            compositeDisposable!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * A non-200 code, a null body, or a null or empty wallet list leaves the balance as it is.
     * Each non-null GEMS entry is passed to onSlotChanged, so when there are several, the last one
     * wins. For example, a GEMS value of 120 stores 120 and shows "120". Because isOfferUsed is
     * false here, this also clears any pending offer flag.
     */
    private fun handleWalletResponseResponse(response: Response<WalletWrapper>) {

        if (response.code() == 200) {
            val walletWrapper = response.body()
            if (walletWrapper != null) {
                val walletList =
                    walletWrapper.wallet
                if (walletList != null && !walletList.isEmpty()) {
                    for (wallet in walletList) {
                        if (wallet != null) {
                            if ("GEMS" == wallet.currency) {
                                val gemsQuantity = wallet.value!!.toInt()
                                onSlotChanged(gemsQuantity, false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the count under "gemsUpdated" so the next bindViews shows it right away, then updates
     * the label if there is one. Finally it replaces pendingTabChange with isOfferUsed rather than
     * combining the two.
     */
    override fun onSlotChanged(count: Int, isOfferUsed: Boolean) {
            AppPreferences.getInstance().putInt(
                LanriBexApplication.getAppContext(),
                "gemsUpdated", count
            )
            if (gemsBalanceView != null) {
                gemsBalanceView!!.text = count.toString()
            }
        pendingTabChange = isOfferUsed
    }


    private fun handleWalletError(e: Throwable) {

    }


}
