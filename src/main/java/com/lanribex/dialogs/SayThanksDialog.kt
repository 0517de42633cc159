/*
 * Shows a centered dialog where the user writes a thank-you message for an activity card, and
 * reports the outcome through ShareCardCallback. Creating the class immediately logs a screen-view
 * analytics event. showDialog() then builds a fresh dialog on each call, closing any earlier one
 * first. It wires a text watcher that enables Send only for non-blank text. Send passes the typed
 * text, the card and the caller's action code to onCardAction, while Cancel hands the card to
 * onCardSelected. Both close the dialog before calling back.
 */
package com.lanribex.dialogs

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.ShareCardCallback
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.teamshare.MyActivityCard
import com.lanribex.models.teamshare.ThankYouCard
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
class SayThanksDialog(
    private val context: Context?,
    private val shareTeamInterface: ShareCardCallback,
    private val activityCard: MyActivityCard,
    private val match: Match
) {
    /**
     * These hold the current dialog and its views. Each showDialog() call replaces them, so
     * listeners read the latest editText.
     */
    private var dialog: Dialog? = null
    private var editText: EditText? = null
    private var messageView: TextView? = null
    private var sendButton: TextView? = null
    private var cancelButton: TextView? = null

    init {
        sendScreenViewEvent()
    }

    /**
     * This runs during construction, so match.id and match.matchStatus must already be non-null.
     * Otherwise the !! throws before any dialog exists.
     */
    private fun sendScreenViewEvent() {
        val extraParams: HashMap<String, Any?> = HashMap()

        extraParams["matchId"] = match.id!!
        extraParams["status"] = match.matchStatus!!

        Analytics.sendAnalyticsData(
            LanriBexApplication.getInstance(),
            "Screen View Thanks Dialog",
            extraParams
        )
    }

    fun showDialog(action: Int){
        // Closes a dialog left open by an earlier call so two are never stacked. Its views are
        // then overwritten below.
        dismiss()
        // context is declared nullable, but it must be non-null here or the !! throws.
        dialog = Dialog(context!!, R.style.ProgressDialogBottom)
        dialog?.setContentView(R.layout.say_thanks_popup_layout)
        val window: Window = dialog!!.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        sendButton = dialog!!.findViewById(R.id.send)
        cancelButton = dialog!!.findViewById(R.id.cancel_button)
        messageView = dialog!!.findViewById(R.id.sayThanksPopup)
        editText = dialog!!.findViewById(R.id.msg_edit_text)
        editText?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onMessageFocusChanged(
                view,
                hasFocus
            )
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                // Trimming makes text of only spaces count as empty, so "  " keeps Send grey and
                // disabled. Before the first edit, the button's state comes from the layout.
                if (TextUtils.isEmpty(text.trim())) {
                    sendButton?.setBackgroundResource(R.drawable.grey_rect_bg)
                    sendButton?.isEnabled = false
                } else {
                    sendButton?.setBackgroundResource(R.drawable.blue_rect_5_dp_bg)
                    sendButton?.isEnabled = true
                }
            }
        })

        // alias is filled in only when the card is a ThankYouCard. Any other card type passes null
        // into the format string.
        messageView?.text =
            context?.getString(R.string.say_thanks_popup_message, (activityCard as? ThankYouCard)?.alias)

        sendButton!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Dismissing first means the callback runs with the dialog already closed.
                dismiss()
                shareTeamInterface.onCardAction(
                    editText?.text.toString(),
                    activityCard,
                    action
                )
            }
        })

        cancelButton!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                dismiss()
                shareTeamInterface.onCardSelected(activityCard)
            }
        })

        dialog?.show()
    }

    fun onMessageFocusChanged(view: View?, hasFocus: Boolean) {
        when (view?.id) {
            R.id.msg_edit_text -> {
                val text = editText?.text.toString()
                // hasFocus is not checked, so this runs on both gaining and losing focus. While
                // the text still equals the thank_for_the_team string, all of it is selected so
                // typing replaces it.
                if (text == context?.getString(R.string.thank_for_the_team)) {
                    editText?.selectAll()
                }
            }
        }
    }

    fun dismiss() {
        // Does nothing when showDialog() was never called or the dialog is already hidden.
        if (dialog != null && dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
