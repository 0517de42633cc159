/*
 * Runs a two-step flow through RxJava calls. requestOtp asks the server to send a code and keeps
 * the returned OtpResponse; verifyOtp sends the typed code with that response's token. Each call
 * runs on the io scheduler, reports on the main thread, and is added to the base class's
 * CompositeDisposable. Both calls share one progress dialog field, and each new call dismisses the
 * previous dialog first.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.fragments.EnterOtpFragment;
import com.lanribex.fragments.LinkMobileFragment;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.DataManager;
import com.lanribex.retrofit.entity.OtpVerification;
import com.lanribex.retrofit.payload.OtpResponse;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Links a mobile number to the signed-in account: the number form (LinkMobileFragment), then the
 * OTP entry (EnterOtpFragment); a verified number finishes with RESULT_OK.
 */
public class LinkMobileActivity extends BaseLinkMobileActivity {
    private Dialog progressDialog;
    /**
     * Null until a request succeeds. It holds the token verifyOtp needs, and a later successful
     * request replaces it with the newer token.
     */
    private OtpResponse otpResponse;

    @Override
    public int getLayoutResource() {
        return R.layout.link_mobile_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number form is added without a back-stack entry, so it is the base screen the OTP
        // step pops back to.
        Fragment linkFragment = new LinkMobileFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, linkFragment, linkFragment.toString())
                .commit();
    }

    @Override
    public void onMobileNumberSubmitted(String mobileNumber) {
        // Submitting from the form always asks for the OTP screen.
        requestOtp(mobileNumber, "true");
    }

    /**
     * "true" opens the OTP step on success; anything else is a resend and only shows a toast.
     */
    public void requestOtp(final String mobileNumber, final String showOtpScreen) {
        // The number is stored on the base class before the request, so it is set even if the
        // request fails.
        setPhoneNumber(mobileNumber);
        dismissDialog();
        progressDialog = AppUtils2.getInstance().showProgressDialog(this);
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        getCompositeDisposable().add(DataManager.getInstance()
                .getLinkMobileNumberRx(AppUtils2.buildAuthParams(this), mobileNumber, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissDialog();
                    // Any code other than 200, including other 2xx codes, shows the generic error
                    // and leaves otpResponse unchanged.
                    if (response.code() == 200) {
                        otpResponse = response.body();
                        if ("true".equalsIgnoreCase(showOtpScreen)) {
                            showOtpFragment(mobileNumber);
                        } else {
                            ToastUtils.showToast(this, getString(R.string.otp_resend_success_text));
                        }
                    } else {
                        ToastUtils.showLongToast(this, getString(R.string.something_went_wrong_text));
                    }
                }, throwable -> {
                    dismissDialog();
                    ToastUtils.showLongToast(this, getString(R.string.internet_error_text));
                }));
    }

    public void verifyOtp(String mobileNumber, String otp) {
        // With no token there is nothing to verify against, so this falls back to requesting a
        // code, which on success shows the OTP step again.
        if (otpResponse == null) {
            requestOtp(mobileNumber, "true");
            return;
        }
        dismissDialog();
        progressDialog = AppUtils2.getInstance().showProgressDialog(this);
        // Pairs the code with the token from the latest successful request; after a resend, only
        // the newest token is sent.
        OtpVerification otpVerification = new OtpVerification(mobileNumber, otp, otpResponse.getOtpToken());
        getCompositeDisposable().add(DataManager.getInstance()
                .verifyOtpLinkMobileNumberRx(AppUtils2.buildAuthParams(this), otpVerification)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleVerifyResponse, throwable -> {
                    dismissDialog();
                    // A network failure does not clear the inputs; it shows the confirm button
                    // again so the user can retry.
                    showOtpError(false);
                    ToastUtils.showLongToast(this, getString(R.string.internet_error_text));
                }));
    }

    private void handleVerifyResponse(Response<UserDetails> response) {
        dismissDialog();
        if (response.code() == 200) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The countdown is stopped before finishing so it does not keep running.
            if (fragment instanceof EnterOtpFragment) {
                ((EnterOtpFragment) fragment).cancelResendTimer();
            }
            // A 200 without a body still counts as success; user details are saved only when
            // present.
            if (response.body() != null) {
                AppUtils2.getInstance().saveUserDetails(this, response.body());
            }
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // 401 is a wrong code: the inputs are cleared and the error shown
            showOtpError(response.code() == 401);
        }
    }

    /**
     * Acts only when the OTP step is on screen. resetOtpFilled always runs; then a wrong code
     * clears the inputs and shows the error, while any other failure brings back the confirm
     * button.
     */
    private void showOtpError(boolean isOtpNotSame) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof EnterOtpFragment) {
            EnterOtpFragment enterOtpFragment = (EnterOtpFragment) fragment;
            enterOtpFragment.resetOtpFilled();
            if (isOtpNotSame) {
                enterOtpFragment.resetOtpInputs();
                enterOtpFragment.showOtpError();
            } else {
                enterOtpFragment.showConfirmButton();
            }
        }
    }

    private void showOtpFragment(String mobileNumber) {
        Fragment enterOtpFragment = new EnterOtpFragment();
        Bundle args = new Bundle();
        args.putString("mobileNumber", mobileNumber);
        enterOtpFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, enterOtpFragment, enterOtpFragment.toString());
        // This back-stack entry is what LinkBackClickListener pops to return to the number form.
        fragmentTransaction.addToBackStack(null);
        // Allowing state loss avoids an IllegalStateException when the response arrives after the
        // activity has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides the shared title; leaving the OTP step through LinkBackClickListener calls
     * callShowLinkTitle.
     */
    public void hideTitleView() {
        if (getLinkTitle() != null) {
            getLinkTitle().setVisibility(View.GONE);
        }
    }

    private void dismissDialog() {
        // Does nothing while finishing, when there is no dialog, or when the dialog is already
        // gone, so repeated calls are harmless.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
