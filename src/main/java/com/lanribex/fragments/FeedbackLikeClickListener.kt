/*
 * On click, sends one Feedback analytics event and then dismisses the dialog. With isRating true
 * the event reports a Rating response with rated 5; otherwise it reports a Like response. Both use
 * action Skip.
 */
package com.lanribex.fragments

import android.app.Dialog
import android.view.View
import com.lanribex.LanriBexApplication
import com.lanribex.analytics.Analytics

internal class FeedbackLikeClickListener internal constructor(private val isRating: Boolean, private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (isRating)
            Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Feedback", hashMapOf<String, Any>("response" to "Rating", "rated" to 5, "action" to "Skip"))
        else
            Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Feedback", hashMapOf<String, Any>("response" to "Like", "action" to "Skip"))
        dialog.dismiss()
    }
}
