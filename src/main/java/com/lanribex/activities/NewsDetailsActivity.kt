/*
 * Shows a news article from the "Articles" intent extra: a collapsing app bar with the headline
 * and an optional hero image sits above a WebView that loads the themed article page. The app bar
 * reports every scroll offset to onOffsetChanged, which turns it into a collapse fraction;
 * updateTitleVisibility and updateImageVisibility then fade the title and image layouts past fixed
 * thresholds. imageVisible and titleVisible record the last fade applied, so each fade runs once
 * per threshold crossing instead of on every offset. When the main page fails to load, an error
 * layout replaces the WebView, and the retry button reloads the stored pageUrl.
 */
package com.lanribex.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.language.BaseLanguageActivity
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.models.webpage.Articles
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.squareup.picasso.Picasso

class NewsDetailsActivity : BaseLanguageActivity(), AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private lateinit var pageUrl: String
    /**
     * Starts false because setImageExpanded(true) fades parentLayout out, which matches a fully
     * expanded bar with collapse fraction 0.
     */
    private var imageVisible: Boolean =
        false                                         // tracks current image visibility state
    /**
     * Compared with the collapse fraction from updateLayout, not with a pixel offset.
     */
    private val imageFadeThreshold: Float =
        0.7f                               // scroll offset fraction at which the image content layout is shown
    /**
     * A fraction at or above this value hides the title; a fraction below it shows the title
     * again.
     */
    private val titleFadeThreshold: Float =
        0.3f                               // scroll offset fraction to fade title out
    private val animationDuration: Int = 200                               // animation duration in ms
    private var toolbar: Toolbar? = null                                          // toolbar at the top of the screen
    private var newsImage: ImageView? = null                                      // news image view above toolbar
    private var appBarLayout: AppBarLayout? = null                                // appBar which helps change UI on scroll
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var toolbarText: TextView? = null                                     // text showing in the toolbar on scroll
    private var titleVisible: Boolean = true                                       // tracks current title visibility
    private var titleLayout: RelativeLayout? = null                               // parent view for toolbar content
    private var parentLayout: LinearLayout? = null                                // parent view for image content
    /**
     * Assigned in onCreate before bindArticle and trackArticleView read it.
     */
    private lateinit var article: Articles // News article (intent object)
    private var closeButton: ImageView? = null                                    // close button for screen
    private var closeButtonTop: ImageView? = null                                    // close button for screen
    private var webView: WebView? = null
    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryButton: ButtonAvenirNextBold

    /**
     * An empty image URL switches to the compact, collapsed bar with no image. Otherwise the bar
     * tracks scrolling and Picasso shows the placeholder until the image loads. The headline is
     * set in both cases.
     */
    private fun bindArticle() {
        if (TextUtils.isEmpty(article.imageUrl)) {
            setImageExpanded(false)
        } else {

            appBarLayout!!.addOnOffsetChangedListener(this)
            setImageExpanded(true)

            Picasso.get().load(article.imageUrl).placeholder(R.drawable.default_group_bg).into(
                newsImage
            )
        }

        toolbarText!!.text = article.artcileTitle
    }

    /**
     * The check on imageVisible makes this act only when the fraction crosses imageFadeThreshold.
     * At or above the threshold, parentLayout fades in. Below it, parentLayout fades out and
     * newsImage gets a fade-in call, so the image is not hidden here.
     */
    private fun updateImageVisibility(percentage: Float) {
        if (percentage >= imageFadeThreshold) {
            if (!imageVisible) {
                fadeView(parentLayout!!, animationDuration.toLong(), View.VISIBLE)
                fadeView(newsImage!!, animationDuration.toLong(), View.VISIBLE)
                imageVisible = true
            }

        } else {
            if (imageVisible) {
                fadeView(parentLayout!!, animationDuration.toLong(), View.INVISIBLE)
                fadeView(newsImage!!, animationDuration.toLong(), View.VISIBLE)
                imageVisible = false
            }
        }
    }

    /**
     * Works like updateImageVisibility but in the opposite direction: the title fades out as the
     * bar collapses past titleFadeThreshold. It fades back in when the bar is expanded below that
     * point.
     */
    private fun updateTitleVisibility(percentage: Float) {

        if (percentage >= titleFadeThreshold) {
            if (titleVisible) {
                fadeView(
                    titleLayout!!,
                    animationDuration.toLong(),
                    View.INVISIBLE
                )
                titleVisible = false
            }

        } else {
            if (!titleVisible) {
                fadeView(
                    titleLayout!!,
                    animationDuration.toLong(),
                    View.VISIBLE
                )
                titleVisible = true
            }
        }
    }

    /**
     * Example: with a totalScrollRange of 400 and an offset of -300, the fraction is 0.75. That is
     * above both 0.3 and 0.7, so the title fades out and parentLayout fades in.
     */
    private fun updateLayout(appBar: AppBarLayout, offset: Int) {//called on each offset change

        // AppBarLayout reports offsets as zero or negative while collapsing, so the absolute value
        // gives the collapsed distance.
        val absValue = Math.abs(offset)
        val scrollRange = appBar.totalScrollRange
        val percent = absValue / scrollRange.toFloat()

        updateTitleVisibility(percent)
        updateImageVisibility(percent)
    }

    // sets screen layout depending on whether we have image available or not
    fun setImageExpanded(isImage: Boolean) {
        if (isImage) {
            //image is present, add offset changed listener and expand appbar
            appBarLayout!!.addOnOffsetChangedListener(this)
            // A duration of 0 applies the final alpha at once, setting the starting state without
            // a visible animation.
            fadeView(parentLayout!!, 0, View.INVISIBLE)
            fadeView(newsImage!!, 0, View.VISIBLE)
            appBarLayout!!.setExpanded(true, true)
        } else {
            //no image, make layout changes and collapse appbar
            fadeView(parentLayout!!, 0, View.VISIBLE)
            fadeView(newsImage!!, 0, View.GONE)
            appBarLayout!!.setExpanded(false)
            // Without an image, the bar is also given a fixed height and new scroll flags, so it
            // stays as a compact header.
            configureAppBar()
        }
    }

    /**
     * Gives the bar a fresh AppBarLayout.Behavior, changes the collapsing toolbar's scroll flags,
     * sets the bar height to the size_80 dimension and collapses it. The layout params are
     * assigned back so the new height takes effect.
     */
    private fun configureAppBar() {
        (appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            AppBarLayout.Behavior()
        val params = collapsingToolbar!!.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 8 // enter-always-collapsed scroll flag
        val params2 = appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        params2.height = (resources.getDimensionPixelSize(R.dimen.size_80))
        appBarLayout!!.layoutParams = params2
        appBarLayout!!.setExpanded(false)
    }

    /**
     * Only the alpha is animated; the view's visibility property is never changed. Any value other
     * than View.VISIBLE, including GONE, gives the same fade from 1 to 0.
     */
    fun fadeView(v: View, fade_time: Long, visible: Int) {
        var alphaAnimation = AlphaAnimation(1.0f, 0.0f)

        if (visible == View.VISIBLE) {
            alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        }

        alphaAnimation.duration = fade_time
        // Keeps the final alpha after the animation ends; without it the view would snap back to
        // full opacity.
        alphaAnimation.fillAfter = true

        v.startAnimation(alphaAnimation)
    }

    // uses newly provided offset to make UI changes depending on float value provided by offset variable
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        updateLayout(appBarLayout, offset)
    }
    /**
     * Sends a "Screen View Article" event whose payload holds the article id and the partner name
     * as a string.
     */
    private fun trackArticleView(article: Articles) {
        val payload: HashMap<String, Any?> = HashMap()
        payload["articleId"] = article.articleId
        payload["partner"] = article.partnerName.toString()
        Analytics.sendAnalyticsData(this, "Screen View Article", payload)
    }
    /**
     * The views must be found before bindArticle runs, because bindArticle and setImageExpanded
     * dereference them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {//Init all views
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_details)
        AppUtils2.setTransparentStatusBar(this)

        toolbar = findViewById(R.id.toolbar)
        newsImage = findViewById(R.id.news_image)
        retryButton = findViewById<ButtonAvenirNextBold>(R.id.retry_button)
        retryButton.setOnClickListener(this)
        internetErrorLayout = findViewById(R.id.internet_connection_error_layout)
        // The error layout starts hidden; only NewsWebViewClient.showError reveals it.
        internetErrorLayout.visibility = View.GONE
        closeButton = findViewById(R.id.close_button)
        closeButtonTop = findViewById(R.id.close_button_top)
        toolbarText = findViewById<View>(R.id.toolbarText) as TextView
        titleLayout = findViewById<View>(R.id.relativeLayoutTitle) as RelativeLayout
        parentLayout = findViewById<View>(R.id.parentLayout) as LinearLayout
        appBarLayout = findViewById<View>(R.id.app_bar_layout) as AppBarLayout
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        webView = findViewById<WebView>(R.id.webView)
        closeButton!!.setOnClickListener(this)

        article = intent.getParcelableExtra("Articles")

        // WebView Client/Settings to show News
        webView!!.webViewClient = NewsWebViewClient()
        webView!!.getSettings().setJavaScriptEnabled(true)
        webView!!.getSettings().setDomStorageEnabled(true);
        webView!!.getSettings().setPluginState(WebSettings.PluginState.ON)
        webView!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        webView!!.getSettings().setLoadsImagesAutomatically(true);
        // pageUrl combines the base URL, the article path, the app language and the theme
        // preference. It is kept so the retry button can reload the same page.
        val baseUrl = AppUtils.getBaseUrl()
        val language = AppUtils2.getLanguage(LanriBexApplication.getAppContext())
        pageUrl = AppUtils.getArticleUrlWithTheme(baseUrl, article.articleUrl, language, AppUtils.getThemePreference(this))
        webView!!.loadUrl(pageUrl)

        bindArticle()//Bind news image/headline

        trackArticleView(article!!)

    }

    /**
     * The retry button hides the error and reloads pageUrl. Every other view that uses this
     * listener (only closeButton in onCreate) closes the screen through super.onBackPressed.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.retry_button -> {
                internetErrorLayout.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                webView?.loadUrl(pageUrl)
            }
            else -> {
                super.onBackPressed()
            }
        }
    }


    // Handles link navigation and load errors for the article WebView
    private inner class NewsWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            webView?.let {
                it.loadUrl(url)

                AppLogger.logDebug("url", url)
            }
            return true
        }

        /**
         * Only a failure of the main page swaps in the error layout. Errors on subresources such
         * as images or scripts leave the page showing.
         */
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            AppLogger.logDebug("NewsDetailsActivity", "onReceivedError")
            if (request?.isForMainFrame == true) showError();
        }

        fun showError() {
            internetErrorLayout.visibility = View.VISIBLE
            webView?.visibility = View.GONE
        }
    }
}
