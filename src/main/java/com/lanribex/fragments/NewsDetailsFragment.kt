/*
 * Shows a match's news page in a WebView and passes page events from JavaScript back to the app.
 * onCreateView finds the views, wipes cookies, cache and web storage, reads the "match" argument
 * and builds the article URL; the page is only loaded later, by onReload through the activity's
 * news interface or by the retry button. NewsWebClient hides the spinner once a page shows and
 * swaps to the error layout on main-frame failures. It lets only the article URL itself load.
 * Calls on the "AndroidInterface" bridge arrive as onWebEvent and onArticleOpened; the second
 * posts to the handler to open NewsDetailsActivity.
 */
package com.lanribex.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.ContestListActivityKt
import com.lanribex.activities.NewsDetailsActivity
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ReloadCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.listeners.WebViewBridge
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.webpage.Articles
import com.lanribex.models.webpage.WebPageEvent
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2

import java.util.HashMap

class NewsDetailsFragment : Fragment(), WebViewBridge.ArticleCallback, WebViewBridge.WebEventCallback, ReloadCallback, View.OnClickListener {
    /**
     * Synchronized so that concurrent bridge callbacks forward their events to Analytics one at a
     * time.
     */
    @Synchronized
    override fun onWebEvent(article: WebPageEvent) {
        Analytics.sendWebEvent(LanriBexApplication.getAppContext(), article)
    }

    override fun onReload() {
        // Does nothing unless the fragment is attached; url, match and webView are lateinit fields
        // assigned only in onCreateView.
        if (isAdded) {
            if (AppUtils2.isNetworkConnected(LanriBexApplication.getAppContext())) {
                loadUrl(url)
            } else {
                showConnectionError()
            }
            // The screen-view event is sent whether the page loaded or the connection error was
            // shown.
            val analyticsMap = HashMap<String, Any?>()
            analyticsMap["matchId"] = match.id
            analyticsMap["status"] = match.matchStatus.toString()
            Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Screen View News List", analyticsMap)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (context as ContestListActivityKt).setNewsInterface(this)
        // Handler() with no Looper binds to the calling thread's looper, here the main thread;
        // onArticleOpened posts to it so startActivity runs there and not on the bridge's thread.
        handler = Handler()

    }

    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryButton: ButtonAvenirNextBold
    lateinit var webView: WebView
    lateinit var progressBar: ProgressBar
    lateinit var match: Match
    lateinit var handler: Handler
    /**
     * Shadows Fragment.context; set in onAttach and never cleared, then read with !! in
     * onCreateView and cast to the host activity in onActivityCreated.
     */
    private var context: Context? = null
    lateinit var url: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Show connection error UI
     */

    fun showConnectionError() {
        // Also reached from NewsWebClient error callbacks, so a failed main-frame load hides both
        // the page and the spinner.
        internetErrorLayout.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    /**
     * Load url inside WebView
     * @param url
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    /**
     * Retry button handler; on success it shows the WebView again but does not make the progress
     * bar visible.
     */
    override fun onClick(v: View?) {
        if (AppUtils2.isNetworkConnected(LanriBexApplication.getAppContext())) {
            internetErrorLayout.visibility = View.GONE
            webView.visibility = View.VISIBLE
            webView.loadUrl(url)
        } else {
            showConnectionError()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.webview_layout, container, false)
        webView = root.findViewById(R.id.webView)
        retryButton = root.findViewById(R.id.retry_button)
        internetErrorLayout = root.findViewById(R.id.internet_connection_error_layout)
        progressBar = root.findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        internetErrorLayout.visibility = View.GONE
        retryButton.setOnClickListener(this)
        // JavaScript must be on for the AndroidInterface bridge registered below to be callable
        // from the page.
        webView.settings.domStorageEnabled = true
        webView.settings.setAppCacheEnabled(true)
        webView.settings.setAppCachePath(context!!.cacheDir.path)
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.webViewClient = NewsWebClient()
        webView.addJavascriptInterface(WebViewBridge(this, this), "AndroidInterface")
        // History, cookies, HTTP cache and all WebStorage data are cleared on every view creation,
        // so each load starts with no saved web state.
        webView.clearHistory()
        CookieManager.getInstance().removeAllCookies(null)
        webView.clearCache(true)
        WebStorage.getInstance().deleteAllData()
        // Throws NullPointerException if the fragment was created without a "match" parcelable
        // argument.
        match = arguments?.getParcelable<Match>("match")!!
        val articleUrl = AppUtils.getArticleUrl()
        // This URL, built from the base article URL, the match, the app language and the theme
        // preference, is the only one shouldOverrideUrlLoading lets load.
        url = AppUtils.getArticleUrl(articleUrl, match, AppUtils2.getLanguage(LanriBexApplication.getAppContext()), AppUtils.getThemePreference(getContext()))
        return root
    }

    private inner class NewsWebClient : WebViewClient() {


        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
            // The spinner is hidden by either this or onPageFinished, whichever fires first.
            progressBar.visibility = View.GONE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }

        /**
         * Legacy overload: unlike the request-based one below, it shows the error layout for any
         * failure, with no main-frame check.
         */
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            showConnectionError()
        }


        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)

        }

        /**
         * Returning true for every URL stops the WebView from navigating by itself; a
         * case-insensitive match to the article URL is reloaded by hand with the spinner shown,
         * and anything else is dropped.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Only the fragment's own article URL is loaded; other navigation is blocked
            if (url.equals(this@NewsDetailsFragment.url, true)) {
                val webView = this@NewsDetailsFragment.webView
                webView.loadUrl(url)
                AppLogger.logDebug("url", url)
                progressBar.visibility = View.VISIBLE
            }
            return true
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            AppLogger.logDebug("NewsDetailsActivity", "onReceivedError")
            // Failures of sub-resources such as images or scripts are only logged, so the page
            // stays visible.
            if (request?.isForMainFrame == true) {
                showConnectionError()
            }
        }


    }

    override fun onWebExit() {}

    /**
     * The activity is checked only when posting; the Articles parcelable goes to
     * NewsDetailsActivity under the "Articles" extra.
     */
    override fun onArticleOpened(article: Articles) {
        if (activity != null) {
            handler.post(object : Runnable {
                override fun run() {
                    val intent = Intent(activity, NewsDetailsActivity::class.java)
                    intent.putExtra("Articles", article)
                    startActivity(intent)
                }
            })
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
