/*
 * Shows a match's team screen. onCreate inflates the layout, reads the match, team count and
 * notify flag from the launching intent, derives matchState, then sets up the app bar and the
 * tabbed pager in that order. When the state is OPEN, the header stays expandable and two custom
 * tab views are built; tab selection restyles them, and reaching page 1 calls the attached
 * RetryCallback. In any other state the app bar is forced collapsed to a fixed height and the tab
 * strip is hidden. matchState, userTeamCount and showNotify are set once in onCreate and read by
 * both setup methods and by hideNotifyIcon.
 */
package com.lanribex.activities

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.lanribex.R
import com.lanribex.activities.language.BaseLanguageActivity
import com.lanribex.adapter.MatchPagerAdapter
import com.lanribex.callbacks.RetryCallback
import com.lanribex.models.MatchKt.Match
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.lanribex.utils.ContestStatus2

/**
 * Acts as its own listener for clicks, app bar offsets, tab selection and page changes; the tab
 * and page listeners are registered only in the OPEN branch of setContestListViewPager, so their
 * callbacks fire only there.
 */
class MyTeamActivity : BaseLanguageActivity(),
        View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener,
        TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener {

    private var titleLayout: RelativeLayout? = null
    private var parentLayout: LinearLayout? = null
    private var toolbarText: TextView? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var newsImage: ImageView? = null
    private var closeButton: ImageView? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    /**
     * Comes from the "notify" extra, defaulting to false; it decides whether the second tab's
     * notify icon starts visible and is passed on to the pager adapter.
     */
    private var showNotify: Boolean = false
    lateinit var contestListTabs: TabLayout
    lateinit var contestListViewPager: ViewPager
    lateinit var myTeamViewPagerAdapter: MatchPagerAdapter
    private var match: Match? = null
    /**
     * Must be set through attachMyActivityInterface before the pager reaches page 1, because
     * onPageSelected reads it and an unset lateinit property throws.
     */
    lateinit var myActivityInterface: RetryCallback
    /**
     * Stays null until onCreate parses the match status; while null, every comparison with OPEN is
     * false.
     */
    private var matchState: ContestStatus2? = null
    private var userTeamCount: Int = 0

    /**
     * Has to run after setContentView, because findViewById searches the inflated layout; only the
     * close button gets a click listener here.
     */
    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        newsImage = findViewById(R.id.news_image)
        closeButton = findViewById(R.id.close_button)
        toolbarText = findViewById(R.id.toolbarText) as TextView
        titleLayout = findViewById(R.id.relativeLayoutTitle) as RelativeLayout
        parentLayout = findViewById(R.id.parentLayout) as LinearLayout
        appBarLayout = findViewById(R.id.app_bar_layout) as AppBarLayout
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        contestListTabs = findViewById(R.id.myteam_list_tabs)
        contestListViewPager = findViewById(R.id.myetam_list_viewpager)

        closeButton?.setOnClickListener(this)
    }

    /**
     * In the OPEN state only an offset listener is added, and its handler is empty; any other
     * state collapses the bar and shows toolbarText instead.
     */
    private fun updateAppBarState() {
        if (matchState == ContestStatus2.OPEN) {
            appBarLayout!!.addOnOffsetChangedListener(this)
        } else {
            appBarLayout!!.setExpanded(false)
            setupCollapsedAppBar()
            toolbarText?.visibility = View.VISIBLE
        }
    }

    private fun setupCollapsedAppBar() {
        // Setting SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED makes the bar re-enter collapsed when the
        // user scrolls back; the casts throw if the bar is not a direct CoordinatorLayout child or
        // the toolbar is not inside an AppBarLayout.
        val appBarParams : CoordinatorLayout.LayoutParams = appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        appBarParams.behavior = AppBarLayout.Behavior()

        val collapsingParams : AppBarLayout.LayoutParams = collapsingToolbar!!.layoutParams as AppBarLayout.LayoutParams
        collapsingParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED

        val params: ViewGroup.MarginLayoutParams = appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        // Reassigning layoutParams applies the new size_80 height, and setExpanded(false) then
        // keeps the bar collapsed.
        params.height = resources.getDimensionPixelSize(R.dimen.size_80)
        appBarLayout!!.layoutParams = params
        appBarLayout!!.setExpanded(false)
    }

    /**
     * Reads match, showNotify and matchState, so onCreate calls it last.
     */
    private fun setContestListViewPager() {
        myTeamViewPagerAdapter = MatchPagerAdapter(supportFragmentManager, match, showNotify)
        contestListViewPager.adapter = myTeamViewPagerAdapter
        // Creates one tab per adapter page; the force-unwrapped getTabAt(0) and getTabAt(1) below
        // need at least two pages.
        contestListTabs.setupWithViewPager(contestListViewPager)
        if (matchState == ContestStatus2.OPEN) {
            // The first tab starts in its selected style: white and bold. For example, a
            // userTeamCount of 3 is formatted into the my_team_saved label.
            val firstTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_notify, null) as RelativeLayout
            val firstTabTextView = firstTabView.findViewById<TextView>(R.id.tab_text)
            firstTabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            firstTabTextView.text = getString(R.string.my_team_saved, userTeamCount)
            firstTabTextView.setTypeface(null, Typeface.BOLD)
            val firstTabIcon = firstTabView.findViewById<ImageView>(R.id.tab_icon)
            firstTabIcon.visibility = View.GONE
            contestListTabs.getTabAt(0)!!.customView = firstTabView

            // The second tab starts dimmed and in normal weight, matching what onTabSelected
            // applies when position 0 is selected.
            val secondTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_notify, null) as RelativeLayout
            val secondTabTextView = secondTabView.findViewById<TextView>(R.id.tab_text)
            secondTabTextView.setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            secondTabTextView.text = getString(R.string.activity)
            val secondTabIcon = secondTabView.findViewById<ImageView>(R.id.tab_icon)
            if (showNotify) secondTabView.findViewById<ImageView>(R.id.notify_icon).visibility = View.VISIBLE else secondTabView.findViewById<ImageView>(R.id.notify_icon).visibility = View.GONE
            secondTabIcon.visibility = View.GONE
            contestListTabs.getTabAt(1)!!.customView = secondTabView
            contestListTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.color_3b99fc))
            contestListTabs.addOnTabSelectedListener(this)
            contestListViewPager.addOnPageChangeListener(this)
        } else contestListTabs.visibility = View.GONE
    }
    /**
     * Clears the notify dot from outside the activity. In the OPEN state it uses tab 1's custom
     * view, otherwise tab 0's; if there is no custom view, the null-aware calls do nothing.
     */
    fun hideNotifyIcon() {
        var tabItem: View? = null
        if (matchState == ContestStatus2.OPEN)
            tabItem = contestListTabs.getTabAt(1)!!.customView
        else
           tabItem = contestListTabs.getTabAt(0)!!.customView
        val notifyIcon = tabItem?.findViewById<ImageView>(R.id.notify_icon)
        notifyIcon?.visibility = View.GONE
    }

    fun attachMyActivityInterface(myActivityInterFace: RetryCallback) {
        myActivityInterface = myActivityInterFace
    }
    /**
     * Only the close button registers this listener in this class; any id other than retry_button
     * leaves the screen as if Back were pressed.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.retry_button -> {
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_team)
        AppUtils2.setTransparentStatusBar(this)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        initViews()
        val intent = intent
        // Extras are read only when matchData is present; otherwise userTeamCount and showNotify
        // keep their defaults of 0 and false.
        if (intent.hasExtra("matchData")) {
            match = intent.getParcelableExtra("matchData") as Match
            userTeamCount = intent.getIntExtra("userTeamCount", 0)
            showNotify = intent.getBooleanExtra("notify", false)
        }
        // Parsed after the extras so the status comes from the intent's match, and before both
        // setup calls, which branch on it.
        matchState = AppUtils.parseMatchStatus(match!!.matchStatus)
        updateAppBarState()
        setContestListViewPager()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Swaps the styling of the two custom tab views: the selected one becomes white and bold, the
     * other color_90ffffff and normal. Positions other than 0 and 1 change nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val firstTabView = contestListTabs.getTabAt(0)!!.customView
        val secondTabView = contestListTabs.getTabAt(1)!!.customView
        if (tab!!.position == 0) {
            firstTabView!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            secondTabView!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            firstTabView!!.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.BOLD)
            secondTabView!!.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.NORMAL)
        } else if (tab.position == 1) {
            firstTabView!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_90ffffff))
            secondTabView!!.findViewById<TextView>(R.id.tab_text).setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            firstTabView!!.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.NORMAL)
            secondTabView!!.findViewById<TextView>(R.id.tab_text).setTypeface(null, Typeface.BOLD)

        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
    /**
     * Calls onRetryClicked every time page 1 becomes selected, whether by swiping or by tapping
     * the second tab; other pages are ignored.
     */
    override fun onPageSelected(position: Int) {
        if (position == 1)
            myActivityInterface.onRetryClicked()
    }
}
