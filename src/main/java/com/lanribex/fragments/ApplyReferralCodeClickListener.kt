/*
 * Handles a click by dismissing the given dialog and then passing the referral code to the host
 * screen's openLeaderboard; the context must be a HomeScreen, or the cast throws.
 */
package com.lanribex.fragments

import android.app.Dialog
import android.content.Context
import android.view.View
import com.lanribex.activities.HomeScreen

internal class ApplyReferralCodeClickListener internal constructor(private val dialog: Dialog,
                                                                   private val context: Context?,
                                                                   private val referralCode: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
        (context as HomeScreen).openLeaderboard(referralCode)
    }

}
