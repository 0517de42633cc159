/*
 * Dismisses the dialog it was built with whenever the attached view is clicked.
 */
package com.lanribex.fragments

import android.app.Dialog
import android.view.View

internal class CloseDialogClickListener internal constructor(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
