/*
 * Collects a ten-digit mobile number for login, either through a phone identity SDK (TrueSDK) or
 * by prefilling it from the Google credential hint picker. Setup starts in onActivityCreated: a
 * remote-config flag chooses TrueSDK initialisation, or else buildGoogleApiClient opens the hint
 * picker. Results return through onActivityResult. Request code 1001 fills the input from the
 * chosen credential, while code 100 hands the result to TrueSDK and posts the stored payload and
 * signature to the backend. A successful backend reply saves the authorization header and user
 * details and hands off to the host VerificationActivity, while a failed call falls back to the
 * hint picker.
 */
package com.lanribex.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.VerificationActivity
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.EdittextAvenirNextMediumAutoFill
import com.lanribex.models.TrueCallerDetails.TrueCallerDetails
import com.lanribex.models.verifyotp.UserDetails
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.ToastUtils
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TrueSDK
import com.truecaller.android.sdk.TrueSdkScope

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import retrofit2.Response

/**
 * Listens for its own help and next clicks and receives TrueSDK callbacks, so profile data arrives
 * in onSuccessProfileShared; the backend request is kept in the parent's disposables.
 */
class MobileLoginFragment : NullSafeDisposableFragment(), View.OnClickListener, ITrueCallback {

    /**
     * Set in onAttach; buildGoogleApiClient casts it to VerificationActivity, so the fragment
     * expects that host.
     */
    private var context: Context? = null
    private var mobileNumberInput: EdittextAvenirNextMediumAutoFill? = null
    private var helpLayout: LinearLayout? = null
    private var nextButtonLayout: RelativeLayout? = null
    private var loaderView: ImageView? = null
    /**
     * Read from the remote config key showTrueCallerLogin in onActivityCreated; false until then.
     */
    private var trueCallerEnabled = false
    /**
     * Reassigned on every buildGoogleApiClient call; requestPhoneHint builds its intent from it,
     * so it must be set first.
     */
    private var googleApiClient: GoogleApiClient? = null

    //truecaller details
    private var payload: String? = null
    private var signature: String? = null
    /**
     * Progress dialog for the backend request; closed by the response and error handlers and in
     * onDestroyView.
     */
    private var loadingDialog: Dialog? = null
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Receives connection failures for the auto-managed client and ignores them.
     */
    object GoogleConnectionFailedListener : GoogleApiClient.OnConnectionFailedListener {
        override fun onConnectionFailed(result: ConnectionResult) {
            return
        }
    }

    /**
     * Builds a credentials-API client bound to the host activity through enableAutoManage, then
     * opens the phone hint picker at once. Any exception, including a failed cast when the host is
     * not VerificationActivity, is printed and swallowed, so no picker appears and the user types
     * the number.
     */
    private fun buildGoogleApiClient() {
        try {
            val builder = GoogleApiClient.Builder(requireContext())
            builder.addApi(Auth.CREDENTIALS_API)
            builder.enableAutoManage(context as VerificationActivity,
                    GoogleConnectionFailedListener)
            googleApiClient = builder.build()
            requestPhoneHint()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the saved languagePrefs value as the SDK locale before requesting the profile; the
     * outcome reaches onSuccessProfileShared or onFailureProfileShared.
     */
    private fun fetchTrueCallerProfile() {
        val language = AppPreferences.getInstance().getStringValue(activity, "languagePrefs")
        val locale = Locale(language)
        TrueSDK.getInstance().setLocale(locale)
        TrueSDK.getInstance().getUserProfile(this)
    }

    /**
     * Asks for phone numbers only, with a cancel button; the result returns to onActivityResult
     * under request code 1001.
     */
    private fun requestPhoneHint() {
        try {
            val hintRequest = HintRequest.Builder()
                    .setHintPickerConfig(CredentialPickerConfig.Builder().setShowCancelButton(true).build())
                    .setPhoneNumberIdentifierSupported(true)
                    .setEmailAddressIdentifierSupported(false)
                    .build()

            val intent = Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest)
            startIntentSenderForResult(
                    intent.intentSender, 1001, Intent(),
                    0, 0, 0, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the payload and signature stored by onSuccessProfileShared, plus device parameters, to
     * the backend on the IO scheduler and delivers the result on the main thread. If that callback
     * has not run, both values are null.
     */
    private fun requestUserDetails() {
        val trueCallerDetails = TrueCallerDetails(payload, signature)
        disposables?.add(DataManager.getInstance()
                .getTrueCallerDetailsRx(AppUtils2.buildDeviceParams(context), trueCallerDetails)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleTrueCallerResponse, ::handleTrueCallerError))
    }

    /**
     * Initialises TrueSDK with this fragment as callback, then checks whether the SDK is usable on
     * this device.
     */
    private fun initTrueSdk() {
        val trueScope = TrueSdkScope.Builder(requireContext(), this)
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(2)
                .build()
        TrueSDK.init(trueScope)
        val trueSdk = TrueSDK.getInstance()

        val trueUsable = trueSdk.isUsable
        // Only a usable SDK with a network connection fetches the profile; every other case,
        // including usable but offline, opens the Google hint picker.
        if (trueUsable && AppUtils2.isNetworkConnected(getContext())) {
            fetchTrueCallerProfile()
        }else if(!trueUsable && !trueCallerEnabled){
            buildGoogleApiClient()
        }else{
            buildGoogleApiClient()
        }
    }

    /**
     * Runs after onCreateView, so bindViews has set mobileNumberInput before either flow can
     * return a result.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        remoteConfig = LanriBexApplication.getInstance()?.getRemoteConfig()
        // The !! throws if the application returns no remote config instance.
        trueCallerEnabled = remoteConfig!!.getBoolean("showTrueCallerLogin")
        if (trueCallerEnabled) {
            initTrueSdk()
        } else
            buildGoogleApiClient()

    }

    /**
     * Dispatches on request code: 100 for the TrueSDK flow, 1001 for the hint picker; any other
     * code just focuses the input and shows the keyboard.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {

            100 ->
                when (resultCode) {

                    // requestUserDetails reads payload and signature at the moment it is called,
                    // so they must already have been stored by onSuccessProfileShared.
                    Activity.RESULT_OK -> {
                        val trueSdk = TrueSDK.getInstance()
                        trueSdk.onActivityResultObtained(activity!!, resultCode, data)
                        requestUserDetails()
                        dismissDialog(loadingDialog)
                        // Any earlier dialog is dismissed first; the new one is shown after the
                        // request is subscribed and is closed by handleTrueCallerResponse or
                        // handleTrueCallerError.
                        loadingDialog = AppUtils2.getInstance().showProgressDialog(activity)
                        trackEvent("Truecaller Login")
                        AppLogger.logDebug("TrueCaller", "TrueCaller login ")
                    }

                    // On skip the SDK still receives the result, then the flow falls back to the
                    // Google hint picker.
                    Activity.RESULT_CANCELED -> {
                        val trueSdk = TrueSDK.getInstance()
                        trueSdk.onActivityResultObtained(activity!!, resultCode, data)
                        trackEvent("Truecaller Skip")
                        buildGoogleApiClient()
                        AppLogger.logDebug("TrueCaller", "TrueCaller login Else ")
                    }

                    else -> {
                        mobileNumberInput?.requestFocus()
                        AppUtils2.getInstance().showKeyboard(activity, mobileNumberInput)
                    }
                }
            1001 ->

                if (resultCode == Activity.RESULT_OK) {
                    // Both !! calls throw if an OK result arrives with no data or no credential
                    // extra.
                    val credentials = data!!.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    val phone = credentials!!.id
                    // The number must be non-empty and match Android's phone pattern; otherwise
                    // the input is focused for manual entry.
                    if (!TextUtils.isEmpty(phone.toString()) and
                            Patterns.PHONE.matcher(phone).matches()) {
                        // Removes every non-digit, so "+1 (555) 010-9999" becomes "15550109999";
                        // takeLastChars is then given that string and 10, the length the next
                        // button requires.
                        val number = Regex("[^0-9]").replace(phone, "")
                        mobileNumberInput?.setText(AppUtils2.takeLastChars(number, 10))
                        // Places the cursor after the filled text.
                        mobileNumberInput?.setSelection(mobileNumberInput?.text.toString().length)
                    } else {
                        mobileNumberInput?.requestFocus()
                        AppUtils2.getInstance().showKeyboard(activity, mobileNumberInput)
                    }
                } else {
                    mobileNumberInput?.requestFocus()
                    AppUtils2.getInstance().showKeyboard(activity, mobileNumberInput)
                }
            else -> {
                mobileNumberInput?.requestFocus()
                AppUtils2.getInstance().showKeyboard(activity, mobileNumberInput)
            }
        }
    }

    /**
     * Keeps the context for the cast in buildGoogleApiClient and for building device parameters.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Only help_layout and next_button_layout are wired to this listener in bindViews.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.help_layout -> {
                AppUtils2.getInstance().openUrlInBrowser(activity, "http://help.example/otp_help.html")
            }
            R.id.next_button_layout -> {
                val mobileNumber = mobileNumberInput?.text.toString()
                // Counts characters, not digits: "9876543210" passes, while "98765" shows the
                // toast. A null input view yields the four-character string "null", which also
                // shows the toast.
                if (mobileNumber?.length == 10) {
                    // Hides the keyboard, then hands the number to the host activity's requestOtp.
                    AppUtils2.getInstance().hideKeyboard(activity)
                    (activity as VerificationActivity).requestOtp(mobileNumberInput!!.text.toString())
                } else
                    ToastUtils.showLongToast(activity, getString(R.string.linked_mobile_number_text))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mobile_login_fragment, container, false)
        bindViews(view)
        return view

    }

    /**
     * Only logs the error type; no fallback starts from here.
     */
    override fun onFailureProfileShared(error: TrueError) {
        AppLogger.logDebug("onFailureProfileShared", "onFailureProfileShared: " + error.errorType)
    }

    /**
     * Stores the profile data that requestUserDetails later sends to the backend.
     */
    override fun onSuccessProfileShared(profile: TrueProfile) {
        payload = profile.payload
        signature = profile.signature
    }

    /**
     * Left empty, so nothing happens when the SDK reports that verification is required.
     */
    override fun onVerificationRequired() {
    }


    /**
     * Looks up four views by id and wires only the help and next layouts to onClick.
     */
    private fun bindViews(view: View?) {
        mobileNumberInput = view?.findViewById<View>(R.id.mobile_number) as EdittextAvenirNextMediumAutoFill?
        helpLayout = view?.findViewById<View>(R.id.help_layout) as LinearLayout?
        nextButtonLayout = view?.findViewById<View>(R.id.next_button_layout) as RelativeLayout?
        loaderView = view?.findViewById<View>(R.id.loader) as ImageView?
        helpLayout?.setOnClickListener(this)
        nextButtonLayout?.setOnClickListener(this)
    }

    /**
     * Closes the dialog for every response but acts only on HTTP 200; any other status leaves the
     * screen unchanged with no message.
     */
    private fun handleTrueCallerResponse(response: Response<UserDetails>) {
        dismissDialog(loadingDialog)

        if (response.code() == 200) {
            showLoader(loaderView)
            // A missing header skips the save, but user details are still saved and coach marks
            // fetched.
            val authToken: String? = response.headers().get("authorization")
            val body = response.body()
            authToken?.let {
                AppPreferences.getInstance().putString(activity, "authorization", authToken)
            }
            // body may be null and is passed unchecked to both saveUserDetails and
            // fetchCoachMarks.
            AppUtils2.getInstance().saveUserDetails(activity, body)
            (activity as VerificationActivity).fetchCoachMarks(body)
        }

    }

    /**
     * A failed call closes the dialog and opens the hint picker so the user can still enter a
     * number.
     */
    private fun handleTrueCallerError(t: Throwable) {
        dismissDialog(loadingDialog)
        buildGoogleApiClient()
    }

    /**
     * Does nothing for a null view; otherwise makes it visible and starts the rotate animation.
     */
    private fun showLoader(loaderView: ImageView?) {
        loaderView?.let {
            loaderView.visibility = View.VISIBLE
            val rotate = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation)
            loaderView.startAnimation(rotate)
        }
    }


    /**
     * Skips dismissal when there is no activity or it is finishing, and ignores null or hidden
     * dialogs.
     */
    fun dismissDialog(dialog: Dialog?) {
        activity?.let {
            if (!it.isFinishing)
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
        }

    }

    /**
     * Sends one "UCTA" analytics event with the given label as its action.
     */
    private fun trackEvent(eventType:String) {
        val params = HashMap<String, Any>()
        params["action"] = eventType
        Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "UCTA", params)
    }

    override fun onDestroyView() {
        // Dismisses directly, without dismissDialog's activity checks, so a dialog that is still
        // showing is closed when the view is destroyed.
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

}
