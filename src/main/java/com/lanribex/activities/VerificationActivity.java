/*
 * Drives phone-number login. On create it shows SignUpFragment and starts the SMS Retriever.
 * requestOtp asks the server for an OTP and then swaps in EnterOtpFragment, which an SMS listener
 * can fill automatically. The token from the send response is kept in otpResponse and must exist
 * before verifyOtp runs; without it the activity restarts itself. A successful verification stores
 * the authorization header, the user details and default notification settings, then fetches
 * coach-mark flags; after that, handleUserDetails routes to home, social linking, alias setup or
 * back to a deep-link caller. Every request shares one progress dialog field, closed through
 * dismissDialog.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks2.StringCallback;
import com.lanribex.fragments.EnterOtpFragment;
import com.lanribex.fragments.SignUpFragment;
import com.lanribex.fragments.MobileLoginFragment;
import com.lanribex.listeners.FragmentCallback;
import com.lanribex.models.coachmarks.CoachMarks;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.receivers.MySMSBroadcastReceiver;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.OtpVerification;
import com.lanribex.retrofit.payload.OtpResponse;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends BaseToolbarActivity implements FragmentCallback {

    /**
     * Anchor for the snackbar shown after a successful OTP resend.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * Shared by the send, verify and coach-mark requests. Each new request dismisses the previous
     * dialog before showing its own, so at most one is tracked.
     */
    Dialog progressDialog;
    /**
     * Read from the "comingFromDeeplink" extra in onCreate; handleUserDetails and
     * openLinkSocialAccount branch on it.
     */
    boolean fromDeepLink;
    /**
     * Held so that cancelVerifyCall, run from onBackPressed, can abort a verification still in
     * flight.
     */
    Call<UserDetails> verifyCall;
    RetrofitApiInterface apiInterface;
    /**
     * Set only by a 200 response to sendOtpRequest; its OTP token is required by verifyOtp.
     */
    OtpResponse otpResponse;
    /**
     * Set by requestOtp and passed to EnterOtpFragment as its "mobileNumber" argument.
     */
    String mobileNumber;
    SmsRetrieverClient smsClient;
    /**
     * Last SMS Retriever start task, kept so the SMS listener can tell whether a retriever is
     * still pending before starting another.
     */
    Task<Void> smsTask;

    @Override
    protected int getLayoutResource() {
        return R.layout.verification_layout;
    }

    /**
     * Only stops the resend timer, and only when the container currently holds EnterOtpFragment;
     * for any other fragment it does nothing. Called after a successful verification.
     */
    private void clearOtpFragment() {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragmentById instanceof EnterOtpFragment) {
            EnterOtpFragment enterOtpFragment = ((EnterOtpFragment) fragmentById);
            enterOtpFragment.cancelResendTimer();
        }
    }

    /**
     * Goes through onFragmentChanged, so the OTP screen is put on the back stack and back returns
     * to the previous screen.
     */
    private void showOtpFragment() {
        Fragment enterOtpFragment = new EnterOtpFragment();
        Bundle args = new Bundle();
        args.putString("mobileNumber", mobileNumber);
        enterOtpFragment.setArguments(args);
        onFragmentChanged(enterOtpFragment);

    }

    /**
     * The first screen is not added to the back stack, unlike screens shown through
     * onFragmentChanged, so back from here leaves the activity. The SMS Retriever is started right
     * away, which needs smsClient to be set first.
     */
    private void showMobileFragment() {
        Fragment enterOtpFragment = new SignUpFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, enterOtpFragment, enterOtpFragment.toString());
        fragmentTransaction.commit();
        startSmsRetriever();
    }

    /**
     * The onboarding flag is written before HomeScreen starts, and this activity finishes so back
     * cannot return to login.
     */
    private void openHomeScreen() {
        AppPreferences.getInstance().putBoolean(this, "isOnBoardingDone", true);
        Intent homeScreenIntent = new Intent(this, HomeScreen.class);
        startActivity(homeScreenIntent);
        finish();
    }

    private void openLinkSocialAccount() {
        AppPreferences.getInstance().putBoolean(this, "isOnBoardingDone", true);
        Intent linkSocialIntent = new Intent(this, LinkSocialAccountActivity.class);
        // With FLAG_ACTIVITY_FORWARD_RESULT, the result the deep-link caller waits for comes from
        // the next activity, because this one finishes.
        if (fromDeepLink) {
            linkSocialIntent.putExtra("comingFromDeeplink", fromDeepLink);
            linkSocialIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(linkSocialIntent);
        finish();
    }

    /**
     * When an OTP arrives while EnterOtpFragment is on top, the callback fills the fields and
     * unbinds itself, so later messages are ignored. If another fragment is showing, the listener
     * stays bound, and the retriever is started again only when there is no earlier task or that
     * task is no longer pending.
     */
    private void registerSmsListener() {
        MySMSBroadcastReceiver.bindListener(new StringCallback() {
            @Override
            public void onResult(String otpCode) {
                AppLogger.logError("SmsReceiver", "bindListener extractedOTP = " + otpCode);

                Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragmentById != null && fragmentById instanceof EnterOtpFragment) {
                    EnterOtpFragment enterOtpFragment = (EnterOtpFragment) fragmentById;
                    enterOtpFragment.fillOtpFields(otpCode);
                    MySMSBroadcastReceiver.unbindListener();
                } else if (smsTask != null) {
                    // isComplete is also true after success or cancellation, so this restarts only
                    // once the previous retriever task has finished; a task still pending is left
                    // running.
                    if (smsTask.isComplete() || smsTask.isSuccessful() || smsTask.isCanceled()) {
                        startSmsRetriever();
                    }
                } else {
                    startSmsRetriever();
                }

            }
        });
    }


    /**
     * Sends an "APIError" event. The channel is "mobile" or "otp"; the code is "500" for network
     * failures, "401" for a rejected OTP, or "Other" for any other non-200 reply.
     */
    private void trackLoginError(String type, String responseCode) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "Login");
        hashMap.put("channel", type);
        hashMap.put("responseCode", responseCode);
        Analytics.sendAnalyticsData(this, "APIError", hashMap);
    }

    /**
     * Called first in both verify callbacks, so the fragment's filled state is cleared whatever
     * the outcome.
     */
    private void resetOtpFragmentState() {
        final Fragment otpFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (otpFragment instanceof EnterOtpFragment) {
            EnterOtpFragment enterOtpFragment = (EnterOtpFragment) otpFragment;
            enterOtpFragment.resetOtpFilled();
        }
    }

    /**
     * Turns the SMS, promo and contest notification settings to "yes" after each successful
     * verification, whatever was stored before.
     */
    private void saveNotificationPreferences() {
        AppPreferences.getInstance().putString(this, "notifySms", "yes");
        AppPreferences.getInstance().putString(this, "notifyPromo", "yes");
        AppPreferences.getInstance().putString(this, "notifyContest", "yes");
    }

    /**
     * The task is kept in smsTask so that registerSmsListener can check its state. Success and
     * failure are only logged; nothing else depends on them.
     */
    private void startSmsRetriever() {
        smsTask = smsClient.startSmsRetriever();
        smsTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                AppLogger.logError("called", "success");
            }
        });
        smsTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Cancels the pending verification and clears the field, so a second call does nothing.
     */
    public void cancelVerifyCall() {
        if (verifyCall != null) {
            verifyCall.cancel();
            verifyCall = null;
        }
    }

    /**
     * Pushed through onFragmentChanged, so it sits on the back stack above the current screen.
     */
    public void showWelcomeFragment() {
        MobileLoginFragment welcomeFragment_ = new MobileLoginFragment();
        onFragmentChanged(welcomeFragment_);
    }

    /**
     * The listener is bound before the request goes out, so an SMS that arrives quickly is still
     * caught. Passing "true" makes a successful reply open the OTP screen rather than show the
     * resend snackbar.
     */
    public void requestOtp(String mobileNumber) {
        registerSmsListener();
        this.mobileNumber = mobileNumber;
        sendOtpRequest(mobileNumber, "true");
    }

    @Override
    public void onBackPressed() {
        // When the OTP screen is on top, its resend timer and any pending verification are stopped
        // before the default back handling runs.
        final Fragment otpFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (otpFragment instanceof EnterOtpFragment) {
            ((EnterOtpFragment) otpFragment).cancelResendTimer();
            cancelVerifyCall();
            getSupportFragmentManager().beginTransaction().remove(otpFragment);
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The order matters: apiInterface and smsClient are created before showMobileFragment, which
     * starts the SMS Retriever through smsClient.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = RetrofitClient.getClient(com.lanribex.utils.AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        fromDeepLink = getIntent().getBooleanExtra("comingFromDeeplink", false);
        smsClient = SmsRetriever.getClient(this);
        showMobileFragment();
        // Writes "clearDataRequired" into the application-wide preferences each time this activity
        // is created.
        AppPreferences.getInstance().putBoolean(LanriBexApplication.getInstance(), "clearDataRequired", true);
    }

    /**
     * Unbinding the SMS listener here stops the receiver from calling into a destroyed activity
     * and its fragment manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog(progressDialog);
        MySMSBroadcastReceiver.unbindListener();
    }

    /**
     * Routing: for a deep link, an existing alias returns RESULT_OK to the caller and anything
     * else goes to SetAliasActivity with the result forwarded. Otherwise an alias leads to social
     * linking or home, decided by AppUtils2.shouldShowLinkSocial, and no alias leads to
     * SetAliasActivity.
     */
    private void handleUserDetails(final UserDetails userDetails) {
        // user comes on boarding from deeplink
        if (fromDeepLink) {
            AppLogger.logInfo("ParseDeepLinkActivity", "Verification isComingFromDeepLink = " + fromDeepLink);
            // alias exist
            if (userDetails.getAlias() != null) {
                // The caller receives RESULT_OK with a "MESSAGE" extra, and this activity closes.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("MESSAGE", "message");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            } else {
                Intent setAliasIntent = new Intent(this, SetAliasActivity.class);
                setAliasIntent.putExtra("comingFromDeeplink", fromDeepLink);
                setAliasIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                AppPreferences.getInstance().putBoolean(this, "isOnBoardingDone", true);
                startActivity(setAliasIntent);
                finish();
            }

        } else {
            if (userDetails.getAlias() != null) {
                AppLogger.logInfo("ParseDeepLinkActivity", "Verification open Home page");
                Analytics.sendUserProfile(this);
                Analytics.sendObjectIdToFirebase();
                if (AppUtils2.shouldShowLinkSocial(this)) {
                    openLinkSocialAccount();
                } else {
                    openHomeScreen();
                }
            } else if (userDetails.getSuggestedAlias() != null){
                // Without an alias, whether or not a suggested alias exists, the user is sent to
                // SetAliasActivity and the onboarding flag is set before finishing.
                Intent setAliasIntent = new Intent(this, SetAliasActivity.class);
                startActivity(setAliasIntent);
                AppPreferences.getInstance().putBoolean(this, "isOnBoardingDone", true);
                finish();

            } else {
                Intent setAliasIntent = new Intent(this, SetAliasActivity.class);
                startActivity(setAliasIntent);
                AppPreferences.getInstance().putBoolean(this, "isOnBoardingDone", true);
                finish();

            }
        }


    }

    /**
     * showOtpScreen is compared to "true" ignoring case. Any other value, such as "false", treats
     * the reply as a resend: the user stays on the current screen and sees a snackbar for 2000 ms.
     * The request always uses purpose "LOGIN" plus the device parameters.
     */
    public void sendOtpRequest(String mobileNumber, final String showOtpScreen) {
        dismissDialog(progressDialog);
        progressDialog = AppUtils2.getInstance().showProgressDialog(this);

        Map<String, String> optionsMap = com.lanribex.utils.AppUtils2.buildDeviceParams(this);
        retrofit2.Call<OtpResponse> sendOtpCall = apiInterface.getOTPCall(optionsMap, mobileNumber, "LOGIN");
        sendOtpCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                dismissDialog(progressDialog);
                ToastUtils.showLongToast(VerificationActivity.this, VerificationActivity.this.getString(R.string.internet_error_text));
                trackLoginError("mobile", "500");
            }

            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                dismissDialog(progressDialog);
                // Only status 200 counts as success; every other code, other 2xx codes included,
                // goes to the error path.
                if (response != null && response.code() == 200) {
                    // The body is stored for resends too, so a resend replaces the token that
                    // verifyOtp will use.
                    otpResponse = response.body();
                    if (showOtpScreen.equalsIgnoreCase("true")) {
                        // enter otp
                        showOtpFragment();
                    } else {
                        // resend otp
                        AppUtils2.getInstance().showSnackbar(VerificationActivity.this, coordinatorLayout, VerificationActivity.this.getString(R.string.otp_resend_success_text), false, 2000);
                    }


                } else {
                    trackLoginError("mobile", "Other");
                    ToastUtils.showLongToast(VerificationActivity.this, VerificationActivity.this.getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    /**
     * If no send has succeeded in this instance, otpResponse is null. The activity then starts a
     * fresh copy of itself and finishes instead of verifying. Otherwise it posts the number, the
     * OTP and the stored token.
     */
    public void verifyOtp(String mobileNumber, String otp) {
        if (otpResponse == null) {
            Intent intent = new Intent(this, VerificationActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        dismissDialog(progressDialog);
        progressDialog = AppUtils2.getInstance().showProgressDialog(this);
        OtpVerification otpVerification = new OtpVerification(mobileNumber, otp, otpResponse.getOtpToken());
        verifyCall = apiInterface.verifyOtpCall(AppUtils2.buildDeviceParams(this), otpVerification);
        verifyCall.enqueue(new Callback<UserDetails>() {
            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                resetOtpFragmentState();
                showOtpError(false);
                dismissDialog(progressDialog);
                ToastUtils.showLongToast(VerificationActivity.this, VerificationActivity.this.getString(R.string.internet_error_text));
                trackLoginError("otp", "500");
            }

            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                // Runs for every HTTP reply before the status is checked, so the fragment can take
                // new input again.
                resetOtpFragmentState();
                // On success the progress dialog is left open. It is dismissed later, in the
                // fetchCoachMarks callbacks, just before navigation.
                if (response != null && response.code() == 200) {
                    clearOtpFragment();
                    String authorization = response.headers().get("authorization");
                    UserDetails userDetails = response.body();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", "OTP");
                    Analytics.sendAnalyticsData(VerificationActivity.this, "Signup", hashMap);
                    AppPreferences.getInstance().putString(VerificationActivity.this, "loginType", "OTP");
                    Analytics.sendNotificationSettings(VerificationActivity.this,userDetails.getUserUniqueId());
                    saveNotificationPreferences();
                    // The stored authorization is replaced only when the reply carries that
                    // header; otherwise the earlier value is kept.
                    if (authorization != null) {
                        AppPreferences.getInstance().putString(VerificationActivity.this, "authorization", authorization);
                    }
                    AppUtils2.getInstance().saveUserDetails(VerificationActivity.this, userDetails);
                    AppPreferences.getInstance().putBoolean(VerificationActivity.this, "isOnBoardingDone", true);
                    fetchCoachMarks(userDetails);
                } else {
                    // A 401 is treated as a wrong OTP: the inputs are cleared and an error is
                    // shown, with no toast. Any other failure shows the confirm button again and a
                    // generic toast.
                    if (response != null && response.code() == 401) {
                        dismissDialog(progressDialog);
                        showOtpError(true);
                        trackLoginError("otp", "401");
                    } else {
                        showOtpError(false);
                        dismissDialog(progressDialog);
                        trackLoginError("otp", "Other");
                        ToastUtils.showLongToast(VerificationActivity.this, VerificationActivity.this.getString(R.string.something_went_wrong_text));
                    }
                }
            }
        });
    }

    /**
     * Delegates directly to verifyOtp.
     */
    public void submitOtp(String mobileNumber, String otp) {
        verifyOtp(mobileNumber, otp);
    }

    /**
     * Every screen shown this way goes on the back stack. commitAllowingStateLoss lets this run
     * from network callbacks after the state is saved, at the cost of losing the change if that
     * state is restored.
     */
    @Override
    public void onFragmentChanged(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.toString());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The user id comes from preferences, not from the userDetails argument. Success and failure
     * both end in handleUserDetails, so a failed coach-mark fetch never blocks navigation; flags
     * are saved only on a 200.
     */
    public void fetchCoachMarks(final UserDetails userDetails) {
        String uniqueId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");

        Map<String, String> paramsMap = com.lanribex.utils.AppUtils2.buildAuthParams(this);

        Call<CoachMarks> sendOtpCall = apiInterface.fetchCoachMarks(paramsMap, uniqueId);
        sendOtpCall.enqueue(new Callback<CoachMarks>() {
            @Override
            public void onFailure(Call<CoachMarks> call, Throwable t) {
                dismissDialog(progressDialog);
                handleUserDetails(userDetails);
            }

            @Override
            public void onResponse(Call<CoachMarks> call, Response<CoachMarks> response) {
                dismissDialog(progressDialog);
                if (response != null && response.code() == 200) {
                    CoachMarks coachMarks = response.body();
                    saveCoachMarks(coachMarks);
                }
                handleUserDetails(userDetails);
            }
        });
    }

    private void saveCoachMarks(CoachMarks coachMarks) {
        // All flags are written through one editor, and apply commits them together
        // asynchronously.
        SharedPreferences.Editor mEditor = AppPreferences.getInstance().getPrefs(this).edit();
        mEditor.putBoolean("showcaseFantasyHome", coachMarks.isShowcaseFantasyHome());
        mEditor.putBoolean("showcaseFirstTime", coachMarks.isShowcaseFirstTime());
        mEditor.putBoolean("showcaseSaveStreak", coachMarks.isShowcaseSaveStreak());
        mEditor.putBoolean("showcaseStreak", coachMarks.isShowcaseStreak());
        mEditor.putBoolean("showcaseQuestionList", coachMarks.isShowcaseQuestionList());
        mEditor.putBoolean("showcaseQuestionAttempted", coachMarks.isShowcaseQuestionAttempted());
        mEditor.putBoolean("showcaseCreateTeam", coachMarks.isShowcaseCreateTeam());
        mEditor.putBoolean("showcaseTeamCount", coachMarks.isShowcaseTeamCount());
        mEditor.putBoolean("showcaseCreateTeamHelp", coachMarks.isShowcaseCreateTeamHelp());
        mEditor.putBoolean("showcaseCoins", coachMarks.isShowcaseCoins());
        mEditor.putBoolean("addNewTeamPopUpWindow", coachMarks.isAddNewTeamPopUpWindow());
        mEditor.putBoolean("createTeamPopUpWindow", coachMarks.isCreateTeamPopUpWindow());
        mEditor.putBoolean("overBudgetPopUpWindow", coachMarks.isOverBudgetPopUpWindow());
        mEditor.putBoolean("homeStreakNotifyUI", coachMarks.isHomeStreakNotifyUI());
        mEditor.putBoolean("challengerLeaguePlayed", coachMarks.isChallengerLeaguePlayed());
        mEditor.putBoolean("homeCarouselShowcase", coachMarks.isHomeCarouselShowcase());
        mEditor.putBoolean("showcaseAutoPick", coachMarks.isShowcaseAutoPick());
        // The key here is "showcaseAutoPickInfo", while the getter is isAutoPickInfo.
        mEditor.putBoolean("showcaseAutoPickInfo", coachMarks.isAutoPickInfo());

        mEditor.apply();
    }

    /**
     * True means the server rejected the code, so the inputs are cleared and an error is shown.
     * False means a network or other failure, so only the confirm button is shown again. If
     * EnterOtpFragment is not on top, nothing happens.
     */
    private void showOtpError(final boolean isOtpNotSame) {
        final Fragment otpFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (otpFragment instanceof EnterOtpFragment) {
            if (isOtpNotSame) {
                EnterOtpFragment enterOtpFragment = (EnterOtpFragment) otpFragment;
                enterOtpFragment.resetOtpInputs();
                enterOtpFragment.showOtpError();
            } else {

                EnterOtpFragment enterOtpFragment = (EnterOtpFragment) otpFragment;
                enterOtpFragment.showConfirmButton();
            }
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field. The dialog is skipped when it
     * is null or hidden, or when the activity is finishing.
     */
    public void dismissDialog(Dialog progressDialog) {
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
