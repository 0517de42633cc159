/*
 * Shows the user's coin account as a balance label above a two-tab pager of transactions and
 * purchases. onCreate reads the intent extras, binds the views, builds the view model from the
 * factory, logs a screen-view analytics event and wires the tabs to the pager; a "purchase" extra
 * jumps to the second page. The balance label is set from two places: updateBalance stores the
 * balance under "coinsUpdateNew" in preferences and shows it, and onActivityResult reads that
 * stored value back. When opened from a deep link, both back paths restart HomeScreen in a fresh
 * task instead of returning.
 */
package com.lanribex.mvvm.features.mycoins.presentation.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.BaseHeaderActivity2
import com.lanribex.activities.HomeScreen
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.BalanceCallback
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.models.coinsKt.Coins
import com.lanribex.mvvm.core.view.BaseViewModelFactory
import com.lanribex.mvvm.features.mycoins.presentation.viewmodel.MyCoinsActivityViewModel
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppPreferences as SharedPrefs
import com.lanribex.viewpager.FixedTwoTabAdapter
import com.google.android.material.tabs.TabLayout

class MyCoinActivity : BaseHeaderActivity2(), BalanceCallback, TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    lateinit var coins: TextViewAvenirNextBold
    lateinit var coins_layout: LinearLayout
    lateinit var coinTabLayout: TabLayout
    lateinit var myCoinPager: ViewPager
    lateinit var userId: String
    var isComingFromDeepLink: Boolean = false
    lateinit var myCoinviewModel: MyCoinsActivityViewModel
    var isPurchase: Boolean = false
    lateinit var factory: BaseViewModelFactory

    override fun getLayoutResource() = R.layout.my_coins_activity_layout

    override fun getScreen() = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // factory is not assigned anywhere in this class, so initViewModel depends on it having
        // been set before it runs; this call comes first for that reason.
        LanriBexApplication.getInstance()?.getActivityInjector()?.inject(this)
        // Both flags default to false when the extra is absent.
        isComingFromDeepLink = intent.getBooleanExtra("comingFromDeeplink", false)
        isPurchase = intent.getBooleanExtra("purchase", false)
        coins = findViewById(R.id.coins)
        coins_layout = findViewById(R.id.coins_layout)
        coinTabLayout = findViewById(R.id.myCoinsTabs)
        myCoinPager = findViewById(R.id.coinsViewpager)

        userId = SharedPrefs.getInstance().getStringValue(this, "userUniqueId")
        initViewModel()
        initOtherData()
        setContestListViewPager()

        // Index 1 is the purchases tab; this must run after setContestListViewPager has given the
        // pager its adapter.
        if (isPurchase) {
            myCoinPager.setCurrentItem(1, true)
        }
    }

    private fun initOtherData() {
        isComingFromDeepLink = intent.getBooleanExtra("comingFromDeeplink", false)
        Analytics.sendCategoryEvent(applicationContext, "Screen View", Analytics.Category.SCREEN, "My Coins", "Opens coins account")

        // Stays null if the application instance is null.
        mFirebaseRemoteConfig = LanriBexApplication.getInstance()?.getRemoteConfig()

    }

    private fun initViewModel() {
        myCoinviewModel = ViewModelProviders.of(this, factory).get(MyCoinsActivityViewModel::class.java)
    }

    override fun onBackPressed() {
        // From a deep link, back restarts HomeScreen instead of popping this screen; otherwise the
        // default back handling applies.
        if (isComingFromDeepLink) {
            openMyProfileActivity()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The header back action follows the same rule as onBackPressed but calls finish directly in
     * the normal case.
     */
    override fun backPressEvent() {
        if (isComingFromDeepLink) {
            openMyProfileActivity()
        } else {
            finish()
        }
    }

    override fun isVideoAdLoadRequired() = false


    /**
     * Opens HomeScreen at tab position 3 with the deep-link flag; NEW_TASK together with
     * CLEAR_TASK clears the existing task so HomeScreen starts fresh, and this screen then
     * finishes.
     */
    private fun openMyProfileActivity() {
        val intent = Intent(this, HomeScreen::class.java)
        intent.putExtra("comingFromDeeplink", true)
        intent.putExtra("tabPosition", 3)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both request codes lead to the same claim refresh; for any code, the label is then reset
        // from the "coinsUpdateNew" preference, showing 0 if nothing was stored.
        if (requestCode == 2004)
            updateCoinsAfterClaim()
        else if (requestCode == 2008)
            updateCoinsAfterClaim()

        coins.text = AppUtils.formatAmount(SharedPrefs.getInstance().getLongWithDefault(this, "coinsUpdateNew", 0L))

    }

    private fun setContestListViewPager() {
        myCoinPager.adapter = FixedTwoTabAdapter(supportFragmentManager)
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after this call or they would be replaced.
        coinTabLayout.setupWithViewPager(myCoinPager)

        /* first custom view */
        val v = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as LinearLayout
        val textViewOne = v.findViewById<TextView>(R.id.tab_text)
        // The first tab starts highlighted, in the bright color and bold, to match page 0, which
        // is shown first.
        textViewOne.setTextColor(ContextCompat.getColor(this, R.color.color_d_ffffff_l_2d2542))
        textViewOne.text = getString(R.string.transactions)
        textViewOne.setTypeface(null, Typeface.BOLD)
        val tabImageOne = v.findViewById<ImageView>(R.id.tab_icon)
        tabImageOne.visibility = View.GONE
        // The !! here and in onTabSelected assume the adapter supplies at least two pages; a
        // missing tab throws.
        coinTabLayout.getTabAt(0)!!.customView = v
        /* first custom view */

        /* second custom view */
        val v1 = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as LinearLayout
        val textViewTwo = v1.findViewById<TextView>(R.id.tab_text)
        // The second tab starts grey and in normal weight; onTabSelected swaps these two styles.
        textViewTwo.setTextColor(ContextCompat.getColor(this, R.color.color_969696))
        textViewTwo.text = getString(R.string.purchases)
        val tabImageTwo = v1.findViewById<ImageView>(R.id.tab_icon)
        tabImageTwo.visibility = View.GONE
        coinTabLayout.getTabAt(1)!!.customView = v1
        /* second custom view */

        coinTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_d_ffffff_l_2d2542))
        // The listeners are added only after both custom views exist, because onTabSelected
        // dereferences them with !!.
        coinTabLayout.addOnTabSelectedListener(this)
        myCoinPager.addOnPageChangeListener(this)
    }

    /**
     * Restyles both tabs on each selection: position 1 highlights purchases, and any other
     * position, including a null tab, highlights transactions. For example, selecting tab 1 makes
     * tab 0 grey and normal weight and makes tab 1 bright and bold.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val txt_v1 = coinTabLayout.getTabAt(0)!!.customView
        val txt_v2 = coinTabLayout.getTabAt(1)!!.customView
        if (tab?.position == 1) {
            txt_v1!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_969696))
            txt_v2!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_d_ffffff_l_2d2542))

            txt_v1.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.NORMAL)
            txt_v2.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.BOLD)

        } else {
            txt_v1!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_d_ffffff_l_2d2542))
            txt_v2!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_969696))

            txt_v1.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.BOLD)
            txt_v2.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.NORMAL)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Stores the balance before showing it, so that onActivityResult can later show the same value
     * again from preferences.
     */
    override fun updateBalance(coins: Coins) {
        SharedPrefs.getInstance().putLong(this, "coinsUpdateNew", coins.balance)
        setCoins(coins.balance)

    }

    private fun setCoins(coinsBal: Long) {
        coins.text = AppUtils.formatAmount(coinsBal)
    }
}
