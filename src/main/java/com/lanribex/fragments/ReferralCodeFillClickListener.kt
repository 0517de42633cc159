/*
 * On click, fills the referral input with the code WELCOME and moves the cursor to the end of that
 * text.
 */
package com.lanribex.fragments

import android.view.View
import com.lanribex.customviews.EdittextAvenirNextMedium

internal class ReferralCodeFillClickListener(private val referralCodeInput: EdittextAvenirNextMedium) : View.OnClickListener {

    override fun onClick(v: View?) {
        referralCodeInput.setText("WELCOME")
        referralCodeInput.setSelection(referralCodeInput.text!!.length)
    }
}
