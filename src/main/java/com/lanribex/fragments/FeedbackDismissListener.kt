/*
 * When a feedback dialog is dismissed, sends one Feedback analytics event with action Skip. The
 * isRating flag given at construction picks the response value: Rating Feedback when true, Dislike
 * otherwise.
 */
package com.lanribex.fragments

import android.content.DialogInterface
import com.lanribex.LanriBexApplication
import com.lanribex.analytics.Analytics

internal class FeedbackDismissListener(private val isRating: Boolean) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (isRating)
            Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Feedback", hashMapOf<String, Any>("response" to "Rating Feedback", "action" to "Skip"))
        else
            Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Feedback", hashMapOf<String, Any>("response" to "Dislike", "action" to "Skip"))
    }
}
