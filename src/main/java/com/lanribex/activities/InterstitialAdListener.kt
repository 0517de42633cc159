/*
 * When onAdSuccess fires, sends an "Ad Click" analytics event of type Interstitial through the
 * application context; the start and close callbacks do nothing.
 */
package com.lanribex.activities

import ads.AdShowListener
import com.lanribex.LanriBexApplication
import com.lanribex.analytics.Analytics
import java.util.HashMap

class InterstitialAdListener : AdShowListener {

    override fun onAdStarted() {}

    override fun onAdClosed() {}

    override fun onAdSuccess(placementId: String) {
        val analyticsMap = HashMap<String, Any?>()
        analyticsMap["type"] = "Interstitial"
        Analytics.sendAnalyticsData(LanriBexApplication.appContext, "Ad Click", analyticsMap) }

}
