/*
 * Shows a dialog, built from the pending_fail_buy_coin layout, that offers two debounced actions
 * after a failed coin purchase. One action returns the user to MyCoinActivity. The other builds a
 * support URL from the stored authorization token and the language and theme preferences, then
 * opens it in an in-app web view. Both actions close the dialog once they have launched their
 * target. The Context must be an AppCompatActivity, because the method casts it to get the layout
 * inflater.
 */
package com.lanribex.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanribex.R
import com.lanribex.mvvm.features.mycoins.presentation.view.MyCoinActivity
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.StaticPageUrls

class BuyCoinFailDialog (private val context: Context) {
    /**
     * This will show fail dialog when coins purchased from play store is not added into user's account
     */

    fun showFailDialog() {
        val dialog = Dialog(context,R.style.buyCoinDialog)
        // Any Context that is not an AppCompatActivity throws ClassCastException here.
        val inflater = (context as AppCompatActivity).layoutInflater
        // With a null parent, the root layout params from the XML are not applied, so the window
        // size is set explicitly further down.
        val dialogView = inflater.inflate(R.layout.pending_fail_buy_coin, null)

        val failHeading = dialogView.findViewById<TextView>(R.id.error_heading)
        val errorIcon = dialogView.findViewById<ImageView>(R.id.errorIcon)
        val message = dialogView.findViewById<TextView>(R.id.message)
        val goToPurchase = dialogView.findViewById<TextView>(R.id.go_to_purchase)
        val contactSupport = dialogView.findViewById<TextView>(R.id.contact_support)

        failHeading.text = context.getString(R.string.google_play_required)
        message.text = context.getString(R.string.appr_required_play_account)
        goToPurchase.text = context.getString(R.string.back_store)
        contactSupport.text = context.getString(R.string.contact_support_text)

        goToPurchase.setOnClickListener(object : DebouncedClickListener() {
            override  fun onDebouncedClick(v: View) {
                val intent = Intent(context, MyCoinActivity::class.java)
                // Passes the boolean flag true under the key "purchase" to MyCoinActivity.
                intent.putExtra("purchase", true)
                context.startActivity(intent)
                // The dialog is dismissed only while it is still showing, after the new activity
                // has been started.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        })

        contactSupport.setOnClickListener(object : DebouncedClickListener() {
            override  fun onDebouncedClick(v: View) {
                // The token stored under "authorization" is put into the URL without any encoding.
                val token = AppPreferences.getInstance().getStringValue(context, "authorization")
                var webViewUrl = ""
                // Only the language "hi", in any case, uses the web support page template: its
                // <lang> and <auth_token> placeholders are replaced, and the theme is appended.
                // Every other language goes to the cric-support/freshchat path on the base URL,
                // with the token and theme as query parameters.
                if (Utilities.getLanguagePreference(context).equals("hi", ignoreCase = true)) {
                    webViewUrl = AppUtils2.getWebBaseUrl() + StaticPageUrls.supportPage.replace("<lang>", Utilities.getLanguagePreference(context)).replace("<auth_token>", token) + "&theme=" + Utilities.getThemePreference(context)
                } else {
                    webViewUrl = AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + token + "&theme=" + Utilities.getThemePreference(context)
                }
                AppUtils2.openInAppWebView(context, webViewUrl)

                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        })
        dialog.setContentView(dialogView)
        // The window size is set after the content view and before show, so the dialog wraps its
        // content.
        dialog.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }
}
