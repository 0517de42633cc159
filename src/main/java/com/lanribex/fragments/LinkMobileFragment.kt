/*
 * Collects a ten-digit mobile number and hands it to the hosting LinkMobileActivity through
 * MobileLinkCallback. Views are bound in onCreateView. The host and the soft keyboard are set up
 * in onActivityCreated, which relies on onAttach having stored the context first. The number is
 * either typed or filled in from a Credential returned to onActivityResult under request code
 * 1001. A terms row toggles a checkbox image and reports the choice to analytics, and the class
 * also implements the ITrueCallback interface.
 */
package com.lanribex.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.LinkMobileActivity
import com.lanribex.analytics.Analytics
import com.lanribex.d.MobileLinkCallback
import com.lanribex.customviews.EdittextAvenirNextMediumAutoFill
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ToastUtils
import com.google.android.gms.auth.api.credentials.Credential
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile

class LinkMobileFragment : NullSafeDisposableFragment(), View.OnClickListener, ITrueCallback {

    private var mobileNumber: EdittextAvenirNextMediumAutoFill? = null
    private var termsLayout: RelativeLayout? = null
    private var checkBox: ImageView? = null
    private var nextButtonLayout: RelativeLayout? = null
    private var listener: MobileLinkCallback? = null
    /**
     * Starts true, matching the checked look; each tap on the terms row flips it and sends "yes"
     * or "no" under "mobilePromo".
     */
    private var termsAccepted: Boolean = true
    private var loader: ImageView? = null
    private var context: Context? = null

    /**
     * Called from onCreateView; ids missing from the layout leave the fields null, and the safe
     * calls then skip them.
     */
    private fun bindViews(view: View?) {
        mobileNumber = view?.findViewById(R.id.mobile_number)
        termsLayout = view?.findViewById(R.id.terms_layout)
        checkBox = view?.findViewById(R.id.check_box)
        nextButtonLayout = view?.findViewById(R.id.next_button_layout)
        loader = view?.findViewById(R.id.loader)

        termsLayout?.setOnClickListener(this)
        nextButtonLayout?.setOnClickListener(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be a LinkMobileActivity, or the cast throws. The context field comes from
        // onAttach, which runs before this method.
        listener = context as LinkMobileActivity
        mobileNumber?.requestFocus()
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard open so the focused number field is ready for input.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        LanriBexApplication.truecallerManager?.initTruecaller()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.terms_layout -> {
                if (termsAccepted) {
                    termsAccepted = false
                    checkBox?.setBackgroundResource(R.drawable.radio_unselected_old)
                    checkBox?.setImageResource(android.R.color.transparent)
                    Analytics.sendSingleProperty(context, "mobilePromo", "no")
                } else {
                    termsAccepted = true
                    checkBox?.setBackgroundResource(R.drawable.blue_circle_bg)
                    checkBox?.setImageResource(R.drawable.ic_done24dp)
                    Analytics.sendSingleProperty(context, "mobilePromo", "yes")
                }
            }
            R.id.next_button_layout -> {
                // Only exactly 10 characters passes. Null text gives null, which is not 10, so it
                // is rejected, as is "98765-43210" at 11 characters.
                if (mobileNumber?.text?.toString()?.length != 10) {
                    ToastUtils.showToast(activity, getString(R.string.linked_mobile_number_text))
                    return
                }
                AppUtils2.getInstance().hideKeyboard(activity)
                // The length check above ensures the text is non-null here, so the !! holds.
                listener?.onMobileNumberSubmitted(mobileNumber?.text?.toString()!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.link_mobile_number_fragment, container, false)
        bindViews(view)
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only request code 1001 reads a Credential; any other code, or a result other than
            // RESULT_OK, just reopens the keyboard on the number field.
            1001 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Obtain the phone number from the result
                        val credentials: Credential = data!!.getParcelableExtra("com.google.android.gms.credentials.Credential")
                        val credential = credentials.id//returns full phone number of selected entry
                        // The id must be non-empty and match Patterns.PHONE; otherwise the
                        // keyboard is shown so the user can type instead.
                        if (!TextUtils.isEmpty(credential) && android.util.Patterns.PHONE.matcher(credential).matches()) {
                            // Non-digits are stripped before trimming, so "+1 (555) 123-4567"
                            // becomes "15551234567", which is then passed to takeLastChars with
                            // 10.
                            var mobileNumber = credential?.replace("[^0-9]".toRegex(), "")
                            mobileNumber  = AppUtils2.takeLastChars(mobileNumber, 10)
                            this.mobileNumber?.setText(mobileNumber)
                            // Moves the cursor to the end of the filled-in text.
                            this.mobileNumber?.setSelection(this.mobileNumber?.text.toString().length)
                        }else{
                            AppUtils2.getInstance().showKeyboard(activity, mobileNumber)
                        }
                    }
                    else -> {
                        AppUtils2.getInstance().showKeyboard(activity, mobileNumber)
                    }
                }
            }
            else-> {
                AppUtils2.getInstance().showKeyboard(activity, mobileNumber)
            }
        }
    }

    override fun onFailureProfileShared(p0: TrueError) {
        AppLogger.logDebug("onFailureProfileShared","onFailureProfileShared: "+p0.errorType)
    }

    override fun onSuccessProfileShared(p0: TrueProfile) {
        val authorizationToken = p0.payload
        val signature = p0.signature
    }

    override fun onVerificationRequired() {
    }

    /**
     * Lets the host hide the keyboard before the fragment goes away.
     */
    fun prepareForRemoval() {
        AppUtils2.getInstance().hideKeyboard(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
