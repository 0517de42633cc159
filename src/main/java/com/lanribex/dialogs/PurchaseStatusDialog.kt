/*
 * Shows a one-off dialog that reports a coin purchase as failed or pending, with the icon and
 * wording chosen by the failed flag. Everything is built and shown inside show(), and no state is
 * kept between calls. One button opens MyCoinActivity with a "purchase" extra. The other builds a
 * support link and opens it in an in-app web view. Each button closes the dialog after acting.
 */
package com.lanribex.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanribex.R
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.lanribex.utils.AppUtils2
/**
 * context must be an AppCompatActivity because show() casts it to reach its layout inflater.
 * supportOrderId is used only in the support link.
 */
class PurchaseStatusDialog(
    private val context: Context,
    private val failed: Boolean,
    private val supportOrderId: Long?
) {

    fun show() {
        val dialog = Dialog(context, R.style.buyCoinDialog)
        val view: View =
            (context as AppCompatActivity).layoutInflater.inflate(R.layout.pending_fail_buy_coin, null)
        val title: TextView = view.findViewById(R.id.error_heading)
        // errorIcon and goToPurchase are read as nullable, so the safe calls below skip them when
        // the inflated layout has no view with that id.
        val errorIcon: ImageView? = view.findViewById(R.id.errorIcon)
        val message: TextView = view.findViewById(R.id.message)
        val goToPurchase: TextView? = view.findViewById(R.id.go_to_purchase)
        val contactSupport: TextView = view.findViewById(R.id.contact_support)
        // failed = true gives the purchase_fail icon and failure texts. false gives the
        // purchase_pending icon and pending texts. The other views are the same in both cases.
        if (failed) {
            title.text = context.getString(R.string.purchase_failed)
            message.text = context.getString(R.string.fail_purchase_error)
            errorIcon?.setImageResource(R.drawable.purchase_fail)
        } else {
            errorIcon?.setImageResource(R.drawable.purchase_pending)
            title.text = context.getString(R.string.your_purchase_pending)
            message.text = context.getString(R.string.transaction_pending_msg)
        }

        goToPurchase?.setOnClickListener(object : DebouncedClickListener() {

            override fun onDebouncedClick(v: View?) {
                val intent = Intent(context, MyCoinActivity::class.java)
                intent.putExtra("purchase", true)
                context.startActivity(intent)
                // The isShowing check skips dismissing a dialog that has already been closed.
                if (dialog.isShowing) dialog.dismiss()
            }
        })
        contactSupport.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                val token: String? = AppPreferences.getInstance().getStringValue(
                    context,
                    "authorization"
                )
                // The link joins the base URL, the stored "authorization" value and supportOrderId
                // as query parameters.
                val supportUrl: String =
                    AppUtils.getBaseUrl() +
                            "cric-support/freshchat?token=" +
                            token +
                            "&supportOrderId=" +
                            supportOrderId

                AppUtils2.openInAppWebView(context, supportUrl)
                if (dialog.isShowing) dialog.dismiss()
            }
        })
        dialog.setContentView(view)
        val window = dialog.window
        // Sizes the window to its content instead of the style's default size.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

}
