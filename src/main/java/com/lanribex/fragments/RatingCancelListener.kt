/*
 * Single shared listener that, when a dialog is cancelled, sends one Feedback analytics event
 * reporting a Rating response, rated 5, action Skip.
 */
package com.lanribex.fragments

import android.content.DialogInterface
import com.lanribex.LanriBexApplication
import com.lanribex.analytics.Analytics

internal object RatingCancelListener : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Feedback", hashMapOf<String, Any>("response" to "Rating", "rated" to 5, "action" to "Skip"))
    }
}
