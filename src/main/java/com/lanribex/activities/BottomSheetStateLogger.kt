/*
 * Writes each bottom sheet state change, as its numeric state constant, to the error log; slide
 * offsets are ignored.
 */
package com.lanribex.activities

import android.view.View
import com.lanribex.utils.AppLogger
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateLogger : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        AppLogger.logTagError("bottom sheet state : $newState")
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

    }
}
