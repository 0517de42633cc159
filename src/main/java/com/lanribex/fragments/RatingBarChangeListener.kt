/*
 * Shows the submit button only while the bar's current rating is nonzero, so clearing the rating
 * back to zero hides the button again.
 */
package com.lanribex.fragments

import android.view.View
import android.widget.RatingBar
import com.lanribex.customviews.ButtonAvenirNextBold

internal class RatingBarChangeListener(private val submitButton: ButtonAvenirNextBold) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        if (ratingBar.rating == 0f) {
            submitButton.visibility = View.GONE
        } else {
            submitButton.visibility = View.VISIBLE
        }
    }
}
