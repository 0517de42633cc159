/*
 * Shows a web page in a WebView and links the page to the app. onCreate reads the URL and
 * temporary token from the intent and builds the handshake URL from them and the theme preference.
 * It then loads that URL and starts a background fetch of the same URL to fill the title view.
 * Page script reaches the app through a WebViewBridge registered as AndroidInterface, whose
 * callbacks either finish the screen or pass events on to analytics. Back and close both step back
 * through the page history before leaving, and retry reloads the built URL.
 */
package com.lanribex.activities

import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanribex.R
import com.lanribex.activities.language.BaseLanguageActivity
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.listeners.WebViewBridge
import com.lanribex.models.webpage.WebPageEvent
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Implements WebEventCallback so the bridge created in onCreate can deliver exit and event
 * callbacks to this activity.
 */
class WebViewSessionActivity : BaseLanguageActivity(), View.OnClickListener, WebViewBridge.WebEventCallback {
    lateinit var internetErrorLayout: LinearLayout
    lateinit var retryButton: ButtonAvenirNextBold
    private var titleView: TextView? = null
    private lateinit var webUrl: String
    private var tempToken: String? = null
    private var closeBottomSheet: ImageView? = null
    private var toolbar: Toolbar? = null
    private var webView: WebView? = null
    lateinit var handler: Handler
    private var comingFromDeeplink = false
    private var parentLayout: RelativeLayout? = null

    override fun onBackPressed() {
        // Back first walks the WebView's history; only when there is no earlier page does the
        // activity handle Back normally.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else
            super.onBackPressed()

    }

    override fun onClick(v: View?) {
        when(v!!.id)
        {
            R.id.retry_button -> {
                internetErrorLayout.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                // By now webUrl holds the handshake URL, because onCreate reassigns it before the
                // first load.
                webView?.loadUrl(webUrl)
            }

            else -> {
                // Any other click, such as the close icon, acts as Back, so it may go to an
                // earlier page instead of closing the screen.
                this.onBackPressed()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)
        AppUtils2.setTransparentStatusBar(this)
        parentLayout = findViewById(R.id.parentLayout)
        toolbar = this.findViewById(R.id.toolbar)
        webUrl = intent.getStringExtra("webUrl")
        tempToken = intent.getStringExtra("TEMP_TOKEN")

        closeBottomSheet = findViewById(R.id.close_bottom_sheet)
        titleView = findViewById<View>(R.id.title) as TextView
        webView = findViewById(R.id.webView)
        closeBottomSheet!!.setOnClickListener(this)
        retryButton = findViewById<ButtonAvenirNextBold>(R.id.retry_button)
        retryButton.setOnClickListener(this)
        internetErrorLayout = findViewById(R.id.internet_connection_error_layout)
        internetErrorLayout.visibility = View.GONE
        webView!!.webChromeClient = SessionChromeClient()

        webView!!.addJavascriptInterface(WebViewBridge(this), "AndroidInterface")
        webView!!.getSettings().javaScriptEnabled = true
        webView!!.getSettings().domStorageEnabled = true;
        webView!!.getSettings().setPluginState(WebSettings.PluginState.ON)
        webView!!.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        webView!!.getSettings().loadsImagesAutomatically = true;

        // Runs before loadUrl and the title task, so the first load, the title fetch and later
        // retries all use the built URL.
        webUrl = AppUtils2.buildHandshakeUrl(webUrl, tempToken, AppUtils.getThemePreference(this))
        webView!!.loadUrl(webUrl)

        // Created on the main thread in onCreate, so work posted to it runs on that thread.
        handler = Handler()
        TitleFetchTask().execute(webUrl)

        comingFromDeeplink = intent.getBooleanExtra("comingFromDeeplink", false)

        if (!comingFromDeeplink) {
            // The parent layout stays visible only when the intent flag says the screen was opened
            // from a deeplink.
            parentLayout!!.visibility = View.GONE
        }
    }



    override fun onWebExit() {
        this@WebViewSessionActivity.finish()
    }

    override fun onWebEvent(webEvents: WebPageEvent) {
        // Posting moves the analytics call onto the handler's thread, whatever thread delivered
        // the event.
        handler.post(Runnable {
            Analytics.sendWebEvent(this@WebViewSessionActivity.applicationContext, webEvents)
        })
    }

    private inner class SessionChromeClient : WebChromeClient() {

    }

    // Loads the page title in the background and shows it in the title view
    private inner class TitleFetchTask : AsyncTask<String, Void, String>() {
        override fun doInBackground(vararg urls: String): String? {
            var title: String? = null
            try {
                // A separate Jsoup request, apart from the WebView's own load; only the first URL
                // passed to execute is used.
                val mDoc: Document = Jsoup.connect(urls[0]).get()
                title = mDoc.title()
            } catch (e: Exception) {
                // Any failure yields an empty title, which then blanks the title view in
                // onPostExecute.
                title = ""
            }

            return title
        }


        override fun onPostExecute(title: String?) {
            if (title != null)
                titleView?.text = title
        }


    }

}
