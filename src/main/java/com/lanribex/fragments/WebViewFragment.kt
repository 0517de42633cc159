/*
 * Shows a match's prediction page in a WebView and connects it to the host screen in both
 * directions. onCreateView builds the view, reads the required Match argument and configures the
 * WebView, and onActivityCreated registers with the host activity and creates the Handler. Loading
 * starts only through onTimerStop or the retry button, and the loaded flag lets each attempt load
 * once until showError clears it. The page calls back through the AndroidInterface bridge, whose
 * events are posted to the Handler, while native code pushes values into the page by loading
 * javascript: URLs that call window.bridge.
 */
package com.lanribex.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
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
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.TimeCallback
import com.lanribex.callbacks.TimerCallback
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.webpage.WebPageEvent
import com.lanribex.models.webpage.WebWalletBalance
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.lanribex.webbridge.WebAppInterface
import com.lanribex.webbridge.WebAppInterface.WebCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.lanribex.utils.ContestStatus2

class WebViewFragment : Fragment(), TimerCallback, WebCallback, View.OnClickListener {

    /**
     * Stays null until prepareAuthUrl runs, and the link check in shouldOverrideUrlLoading
     * compares hosts against it.
     */
    private var url: String? = null
    lateinit var retryButton: ButtonAvenirNextBold

    lateinit var internetErrorLayout: LinearLayout
    private var webView: WebView? = null
    lateinit var match: Match
    lateinit var progressBar: ProgressBar
    lateinit var handler: Handler
    /**
     * Set to true as soon as a load starts and back to false only by showError, so repeated timer
     * stops or retry clicks cannot reload a page that is already showing.
     */
    private var loaded = false
    /**
     * Stays null when the host does not implement TimeCallback, and then time and wallet values
     * are silently dropped.
     */
    private var listener: TimeCallback? = null
    private var tempToken: String? = null
    /**
     * Kept from onAttach because configureWebView dereferences it with !!, so configureWebView
     * must only run after the fragment is attached.
     */
    private var context: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        webView = view.findViewById(R.id.webView)
        retryButton = view.findViewById(R.id.retry_button)
        internetErrorLayout = view.findViewById(R.id.internet_connection_error_layout)
        progressBar = view.findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
        internetErrorLayout.visibility = View.GONE
        retryButton.setOnClickListener(this)
        // The fragment throws if started without a "match" parcelable, and match must be set here
        // before configureWebView reads its status.
        match = arguments!!.getParcelable<Match>("match")!!
        configureWebView(webView)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        (context as ContestListActivityKt).setPredictionInterface(this)
        if (context is TimeCallback) {
            listener = context as TimeCallback
        }
        // The bridge callbacks post to this Handler, so any of them arriving before this line
        // would hit an uninitialised lateinit property.
        handler = Handler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

     private class DefaultWebChromeClient : WebChromeClient() {

    }

     fun configureWebView(webViewToConfigure: WebView?) {
        webViewToConfigure?.settings?.domStorageEnabled = true
        webViewToConfigure?.settings?.setAppCacheEnabled(true)
        webViewToConfigure?.settings?.setAppCachePath(context!!.cacheDir.path)
        webViewToConfigure?.settings?.javaScriptEnabled = true
        webViewToConfigure?.settings?.cacheMode = WebSettings.LOAD_DEFAULT
        webViewToConfigure?.settings?.pluginState = WebSettings.PluginState.ON
        // Wipe stored web data once when the flag is set, then reset the flag
        val shouldClearData = AppPreferences.getInstance().getBooleanValue(LanriBexApplication.appContext, "clearDataRequired")
        if (shouldClearData) {
            webViewToConfigure?.clearHistory()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
            webViewToConfigure?.clearCache(true)
            val storage = WebStorage.getInstance()
            storage.deleteAllData()
            AppPreferences.getInstance().putBoolean(LanriBexApplication.appContext, "clearDataRequired",false)
        }
        webViewToConfigure?.webChromeClient = DefaultWebChromeClient()
        // onPageFinished hides the progress bar, and onTimerStart uses its visibility to tell
        // whether the page has loaded yet.
        webViewToConfigure?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // The WebView loads links on the page's own host itself. Links to other hosts
                // open outside it, as on the prediction tab, so they never get the bridge.
                if (url == null || Uri.parse(url).host == Uri.parse(this@WebViewFragment.url ?: "").host) {
                    // For example, with url on host h, a link to another path on h returns false
                    // and loads here, while a link to any other host falls through to ACTION_VIEW;
                    // before url is set, links whose host parses as null also stay inside.
                    return false
                }
                // startActivity needs an attached fragment, and when no app can open the link the
                // error is swallowed; in every case true is returned so the WebView never
                // navigates there itself.
                if (isAdded) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                return true
            }
        }
        // The page reaches WebAppInterface as window.AndroidInterface, and it reports back to this
        // fragment through the WebCallback methods.
        webViewToConfigure?.addJavascriptInterface(WebAppInterface(this), "AndroidInterface")

        // Open matches get an 80dp bottom margin on the WebView; this assumes the WebView exists
        // and its layout params are MarginLayoutParams.
        if(AppUtils.parseMatchStatus(match.matchStatus) == ContestStatus2.OPEN){
            val layoutParams = webViewToConfigure!!.layoutParams as ViewGroup.MarginLayoutParams
            val paddingDp = AppUtils.dpToPx(80f, getContext())
            layoutParams.bottomMargin = paddingDp.toInt()
            webViewToConfigure.layoutParams = layoutParams
        }
    }

    /**
     * Sends one page event to Analytics; it is posted through the Handler rather than run directly
     * on the bridge's calling thread.
     */
    private class WebPageEventTask(private val event: WebPageEvent) : Runnable {
        override fun run() {
            Analytics.sendWebEvent(LanriBexApplication.appContext, event)
        }
    }

    fun sendAuthHandshake(token: String?) {
        webView?.loadUrl("javascript:window.bridge.authHandshake(\"" + token + "\")")
    }

    override fun onWebPageEvent(webEvents: WebPageEvent) {
        handler.post(WebPageEventTask(webEvents))
    }

    override fun onTick(time: Long) {
        // The time is sent as a quoted string argument, so the page receives text rather than a
        // number.
        webView?.loadUrl("javascript:window.bridge.walletUpdate(\"$time\")")
    }

    /**
     * Acts as the back action: while the progress bar still shows, the activity is closed;
     * otherwise the page is asked to handle back itself.
     */
    override fun onTimerStart() {
        if (progressBar.visibility == View.VISIBLE) {
            onGoBack()
        } else {
            webView?.loadUrl("javascript:window.bridge.backPressed()")
        }
    }

    override fun onTimerStop() {
        // With a connection the error layout is hidden and the page loaded if not yet loaded;
        // without one the error layout is shown, and the retry button repeats this check.
        if (AppUtils2.isNetworkConnected(LanriBexApplication.appContext)) {
            if (!loaded) {
                internetErrorLayout.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                loadPage()
            }
        } else {
            showError()
        }
    }

    override fun onClick(view: View?) {
        onTimerStop()
    }

    override fun onTimeStart(time: Long) { }

    /**
     * The value arrives as onTimeEnd but is passed to the listener's onTimeStart, on the Handler's
     * thread.
     */
    override fun onTimeEnd(time: Long) {
        handler.post(object : Runnable {
            override fun run() {
                listener?.onTimeStart(time)
            }
        })
    }

    override fun onGoBack() {
        activity?.finish()
    }

    fun loadPage()
    {
        if (loaded) {
            return
        }
        // The flag is set before the URL is built and loaded, so a second call during this load
        // returns early.
        loaded = true
        prepareAuthUrl()
        webView?.loadUrl(url)
    }

    override fun onUserTempToken() {
        requestTempSession()
    }

    /**
     * Asks the backend for a temporary session; only a 200 reply counts, and its TEMP_TOKEN header
     * is sent to the page through the auth handshake, while any other code or a network failure
     * shows the error layout.
     */
    fun requestTempSession() {
        val apiInterface: RetrofitApiInterface =
            RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface::class.java)
        val call: Call<Void> = apiInterface.getTempSession(AppUtils2.buildAuthParams(LanriBexApplication.appContext))

        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.code() == 200) {
                    tempToken = response.headers().get("TEMP_TOKEN")
                    sendAuthHandshake(tempToken)
                } else {
                    showError()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                showError()
            }

        })
    }

    fun prepareAuthUrl() {
        val baseUrl: String = AppUtils.getPredictionUrl()
        // Builds the page URL from the base prediction URL, the match, the app language, the
        // stored userUniqueId and the theme preference.
        url = AppUtils.getPredictionUrl(baseUrl, match, AppUtils2.getLanguage(LanriBexApplication.appContext), AppPreferences.getInstance().getStringValue(
            LanriBexApplication.appContext, "userUniqueId"), AppUtils.getThemePreference(context))
    }

    fun showError() {
        // Clearing the flag lets the next retry or timer stop load the page again.
        loaded = false
        internetErrorLayout.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        progressBar.visibility = View.GONE

    }

    override fun onWalletUpdate(walletUpdate: WebWalletBalance) {
        // Wallet updates without a value are ignored; otherwise the value is converted to a Long
        // and handed to the listener's onTimeEnd on the Handler's thread.
        if (walletUpdate.value == null) {
            return
        }
        handler.post(object : Runnable {
            override fun run() {
                listener?.onTimeEnd(walletUpdate.value!!.toLong())
            }
        })
    }

}
