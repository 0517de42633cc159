/*
 * Toggles one feedback option on each click. It keeps the state in the button's tag, which must
 * already hold an Int: 0 for unselected, 1 for selected. Selecting adds the option's id to the
 * shared selectedFeedbackIds list and applies the filled style; deselecting removes that id and
 * restores the bordered style.
 */
package com.lanribex.fragments

import android.graphics.Color
import android.view.View
import com.lanribex.R
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.rules.UserFeedback

internal class FeedbackToggleClickListener(private val feedbackButton: TextViewAvenirNextMedium, private val selectedFeedbackIds: ArrayList<Int>, private val userFeedback: UserFeedback) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (feedbackButton.tag as Int == 0) {
            feedbackButton.tag = 1
            selectedFeedbackIds.add(userFeedback.id)
            feedbackButton.setBackgroundResource(R.drawable.blue_fill_user_feedback)
            feedbackButton.setTextColor(Color.parseColor("#ffffff"))
        } else {
            feedbackButton.tag = 0
            selectedFeedbackIds.remove(Integer.valueOf(userFeedback.id))
            feedbackButton.setBackgroundResource(R.drawable.blue_border_user_feedback)
            feedbackButton.setTextColor(Color.parseColor("#3b99fc"))
        }
    }
}
