package com.lanribex.activities

import android.app.Dialog
import android.view.View

/**
 * A click listener that dismisses a dialog when its associated view (usually a button) is clicked.
 *
 * @property dialog The dialog to be dismissed
 */
class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {

    /**
     * Handles click events on the associated view.
     * Dismisses the dialog when the view is clicked.
     *
     * @param v The view that was clicked
     */
    override fun onClick(v: View?) {
        // Dismiss the dialog
        dialog.dismiss()
    }
}
