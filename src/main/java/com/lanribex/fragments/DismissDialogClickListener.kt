/*
 * On any click of its view, dismisses the dialog passed to its constructor.
 */
package com.lanribex.fragments

import android.app.Dialog
import android.view.View

internal class DismissDialogClickListener internal constructor(private val dialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
