/*
 * Runs the app's startup screen: it applies a saved or supported system language, shows a spinning
 * loader, then runs a chain of steps: an IP check, a Google Play Services check, and then either
 * the onboarding route to verification after a one-second delay or a user-details request that
 * picks the alias, social-link or home screen. A failed network step replaces the loader with a
 * retry layout, and retrying or returning from system settings resumes at the IP check or the
 * user-details step depending on ipChecked. In parallel, onStart starts a Branch session whose
 * referring parameters handleBranchData stores in preferences and may turn into a referral or
 * deep-link screen. Async callbacks share the exiting flag and return early once it is set or the
 * activity is finishing.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.IPInput;
import com.lanribex.models.IPResponse;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.JoinFlags;
import com.lanribex.utils.LanguageHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseLanguageActivity {

    /**
     * Built in onCreate from the base URL before checkIpStatus runs; checkIpStatus and
     * loadUserDetails both enqueue their calls on it.
     */
    RetrofitApiInterface apiService;

    private LinearLayout loaderLayout;
    private RelativeLayout retryLayout;
    private RelativeLayout parentLayout;
    private View networkView;
    ImageView loaderImage;
    /**
     * Becomes true as soon as the IP check gets any server reply, including non-200 ones, so retry
     * and settings-return paths go straight to loadUserDetails instead of repeating the IP check.
     */
    boolean ipChecked;

    /**
     * Stays null when there is no saved language and the system language is not a supported code,
     * in which case the splash keeps the texts from its layout.
     */
    Context languageContext;
    TextViewAvenirNextMedium rollingPitchText;

    TextViewAvenirNextMedium networkErrorText;
    TextViewAvenirNextBold retryButton, openSettingsButton;
    /**
     * Latest referring parameters read from Branch in onStart; null means handleBranchData does
     * nothing and returns false.
     */
    JSONObject branchParams;
    /**
     * Set on back press and cleared in onResume; every async callback checks it, and whether a
     * deep link has already finished the splash, so a late reply does not start another screen.
     */
    boolean exiting = false;

    /**
     * Fetches the user details from the server and saves them locally,
     * then opens the next screen.
     */
    public void loadUserDetails() {
        if (exiting) {
            return;
        }
        // With no stored authorization value the user is sent to verification without any network
        // request.
        String userObject = AppPreferences.getInstance().getStringOrNull(this,
                "authorization");

        if (userObject == null) {
            openVerificationScreen();
            return;
        }
        Call<UserDetails> userDetails = apiService.userDetailsCall(AppUtils2.buildAuthParams(this));

        userDetails.enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                if (exiting || isFinishing()) {
                    return;
                }

                // The sync time is stamped as soon as any reply arrives, before the status code is
                // examined.
                LanriBexApplication.getInstance().setServerTimeSyncedAt(System.currentTimeMillis());
                // A 200 with a body saves the details and routes by alias: a null alias opens
                // alias setup, anything else opens the home flow. A 200 with a null body navigates
                // nowhere, but the server time below is still stored.
                if (response != null && response.code() == 200) {
                    UserDetails userdata = response.body();
                    if (userdata != null) {
                        AppUtils2.getInstance().saveUserDetails(SplashActivity.this, userdata);
                        if (userdata.getAlias() == null) {
                            openSetAliasScreen();
                        } else {
                            openHomeScreen();
                        }

                    }
                    // The server time comes from the serverTime response header as a long, and is
                    // read only for 200 and 403 replies.
                    LanriBexApplication.getInstance().setServerTime(Long.parseLong(response.headers().get("serverTime")));
                    LanriBexApplication.getInstance().setServerTimeSyncedAt(System.currentTimeMillis());
                } else if (response != null && response.code() == 403) {
                    // A 403 reply sends the user back to verification instead of showing the retry
                    // layout.
                    openVerificationScreen();
                    LanriBexApplication.getInstance().setServerTimeSyncedAt(System.currentTimeMillis());
                    LanriBexApplication.getInstance().setServerTime(Long.parseLong(response.headers().get("serverTime")));
                } else {
                    // Any other status shows the retry layout; ipChecked is already true on this
                    // path, so the retry button calls loadUserDetails again.
                    loaderLayout.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.VISIBLE);
                    networkView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                // A transport failure gives the same retry layout as an unexpected status code.
                loaderLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                networkView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each navigation helper finishes the splash after starting the next screen, so back does not
     * return here.
     */
    private void openSetAliasScreen() {
        Intent intent = new Intent(SplashActivity.this, SetAliasActivity.class);
        startActivity(intent);
        finish();
    }

    private void openHomeScreen() {
            // shouldShowLinkSocial chooses between the social-link screen and the home screen;
            // either way the splash is finished.
            if (AppUtils2.shouldShowLinkSocial(this)) {
                Intent linkSocialAccountsScreen = new Intent(SplashActivity.this, LinkSocialAccountActivity.class);
                startActivity(linkSocialAccountsScreen);
            } else {
                Intent streakScreen = new Intent(SplashActivity.this, HomeScreen.class);
                startActivity(streakScreen);
            }
            finish();
    }

    /**
     * Same behaviour as openVerificationScreen; used by the onboarding path when a language
     * preference is stored.
     */
    private void openVerificationAfterLanguageSet() {
        Intent intent = new Intent(SplashActivity.this, VerificationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same behaviour as openVerificationScreen; used by the onboarding path when no language
     * preference is stored.
     */
    private void openVerificationWhenLanguageMissing() {
        Intent intent = new Intent(SplashActivity.this, VerificationActivity.class);
        startActivity(intent);
        finish();
    }

    private void openVerificationScreen() {
        Intent intent = new Intent(SplashActivity.this, VerificationActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Language choice order: the saved languagePrefs value first, otherwise the system
        // language only if it is among the supported codes, which is then stored under
        // systemLanguagePrefs. For example, a system code missing from the supported list leaves
        // languageContext null and nothing stored.
        String prefLanguage = AppPreferences.getInstance().getStringValue(this,
                "languagePrefs");

        if (AppUtils.hasText(prefLanguage)) {
            languageContext = LanguageHelper.applyLanguage(SplashActivity.this, prefLanguage);
        } else {
            String defaultLanguage = AppUtils.getSystemLanguage();
            AppLogger.logError("system Language", defaultLanguage);
            if(AppUtils.getSupportedLanguageCodes().indexOf(defaultLanguage) != -1) {
                AppPreferences.getInstance().putString(this, "systemLanguagePrefs", defaultLanguage);
                languageContext = LanguageHelper.applyLanguage(SplashActivity.this, defaultLanguage);
            }
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AppUtils2.getWifiIpAddress(this);

        // The layout is set after the language is resolved, and the views below are looked up from
        // it.
        setContentView(R.layout.splash_activity);

        AppUtils2.checkAdvertisingId(this);
        Analytics.createNotificationChannel(this);
        parentLayout = findViewById(R.id.parentLayout);

        ImageView celeBImage = findViewById(R.id.celebImageHolder);

        // A stored promo image URL replaces the default splash drawable; an empty or missing value
        // falls back to the drawable.
        String promoUrl = AppPreferences.getInstance().getStringOrNull(this, "promoSplashUrl");
        if (!TextUtils.isEmpty(promoUrl)) {
            Picasso.get().load(promoUrl).into(celeBImage);
        } else {
            Picasso.get().load(R.drawable.splash_default).into(celeBImage);
        }

        retryLayout = findViewById(R.id.retry_layout);
        networkView = findViewById(R.id.networkView);
        loaderLayout = findViewById(R.id.loader_layout);
        networkErrorText = findViewById(R.id.networkError_Text);
        loaderImage = findViewById(R.id.loader);

        retryButton = findViewById(R.id.retry_button);
        openSettingsButton = findViewById(R.id.openSetting);
        rollingPitchText = findViewById(R.id.rolling_the_pitch);

        // Only these three texts are replaced with strings from the localized context; other texts
        // keep the layout's values.
        if(languageContext != null) {
            networkErrorText.setText(languageContext.getString(R.string.internet_error_text));
            retryButton.setText(languageContext.getString(R.string.retry_text));
            rollingPitchText.setText(languageContext.getString(R.string.rolling_the_pitch));
        }

        // Initial state: loader shown, retry layout and network view hidden; every retry path
        // restores this same state before calling the network again.
        loaderLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        networkView.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        loaderImage.startAnimation(animation);

        apiService = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);

        // These two preference values are reset on every launch of the splash.
        AppPreferences.getInstance().putBoolean(this, "addNewTeamPopUpWindow", false);
        AppPreferences.getInstance().putString(this, "isDisperseWinningAmountShown", "");

        // Retry resumes at the step that failed: the IP check if it never got a reply, otherwise
        // the user-details request.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaderLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
                networkView.setVisibility(View.GONE);
                if (ipChecked) {
                    loadUserDetails();
                } else {
                    checkIpStatus();
                }
            }
        });

        openSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 100 is what onActivityResult matches to resume the startup chain.
                startActivityForResult(intent, 100);
            }
        });

        if (getIntent() != null) {
            String uriString = getIntent().getDataString();
            String scheme = null;
            String host = null;
            Uri uri = getIntent().getData();
            if (uri != null) {
                scheme = getIntent().getData().getScheme();
                host = getIntent().getData().getAuthority();
            }
            if (uriString != null &&
                    "com.lanribex".equalsIgnoreCase(scheme) &&
                    "deeplink".equalsIgnoreCase(host)) {
                if (uriString.contains("start")) {
                    String alias = AppPreferences.getInstance().getStringValue(this, "alias");
                    if (TextUtils.isEmpty(alias)) {
                        String branchContestId = uriString.substring(uriString.lastIndexOf("/") + 1);
                        AppPreferences.getInstance().putString(this, "languagePrefs", branchContestId);
                    }
                }
            }
        }

        // The startup chain begins here; everything after it runs from network callbacks.
        AppUtils2.trackDailyLaunch(this);
        Analytics.sendObjectIdToFirebase();
        checkIpStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.logError("Branch SDK Value 11", "Splash onStart");
        // Branch starts a session with the intent's data on each onStart; any exception is caught
        // and ignored so the startup chain carries on without Branch data.
        try {
            // Branch init
            Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    AppLogger.logError("Branch SDK Value 12", "Called");
                    Uri uri = getIntent().getData();
                    // The parameters are read back from Branch's latest referring params rather
                    // than taken from the listener's referringParams argument.
                    branchParams = Branch.getInstance().getLatestReferringParams();
                    handleBranchData();
                }
            }, getIntent().getData(), this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.logInfo("sendUserInfo", "Splash onNewIntent");
        // update the intent returned by getIntent()
        this.setIntent(intent);
    }

    /**
     * Takes branch parameters and perform according to them
     * @return true if another screen was opened
     */

    private boolean handleBranchData() {
        // Referral data is stored first, before any screen is opened, so it stays in preferences
        // whichever branch below is taken.
        if (branchParams != null) {
            AppLogger.logError("Branch SDK Value 13", branchParams.toString());

            try {
                String referralCode = null;
                String contestCode = null;
                String contestType = null;
                // A weburl is kept in JoinFlags.pendingKey only when there is no code parameter,
                // because a code takes the ParseDeepLinkActivity route below.
                if (branchParams.has("weburl") && !branchParams.has("code") ) {
                    String url = branchParams.getString("weburl");
                    JoinFlags.pendingKey = url;
                }
                if (branchParams.has("referralCode")) {
                    referralCode = branchParams.getString("referralCode");
                    AppPreferences.getInstance().putString(this, "referralCode", referralCode);
                }

                // The referral path opens ReferActivity without finishing the splash, so the
                // IP-check chain started in onCreate keeps running behind it.
                if (branchParams.has("path") && branchParams.getString("path").equalsIgnoreCase("profile/referral")) {
                    Intent deliver = new Intent(SplashActivity.this, ReferActivity.class);
                    startActivity(deliver);
                    return true;
                }    // take users to share referral method activity

                // Contest data is stored only when both contestType and contestCode are present; a
                // JSONException here is caught locally so the code check below still runs.
                if (branchParams.has("contestType") && branchParams.has("contestCode")) {
                    try {
                        contestType = branchParams.getString("contestType");
                        contestCode = branchParams.getString("contestCode");
                        AppPreferences.getInstance().putString(this, "contestType", contestType);
                        AppPreferences.getInstance().putString(this, "contestCode", contestCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (branchParams.has("start")){
                        try {
                            contestType = branchParams.getString("contestType");
                            contestCode = branchParams.getString("contestCode");
                            AppPreferences.getInstance().putString(this, "contestType", contestType);
                            AppPreferences.getInstance().putString(this, "contestCode", contestCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A code parameter opens ParseDeepLinkActivity with the code and matchId and
                // finishes the splash. getLong throws JSONException when matchId is missing or not
                // numeric, and the outer catch then leaves the method returning false with nothing
                // opened.
                if (branchParams.has("code")) {
                    Intent intent = new Intent(this, ParseDeepLinkActivity.class);
                    intent.putExtra("code", branchParams.getString("code"));
                    intent.putExtra("matchId", branchParams.getLong("matchId"));
                    startActivity(intent);
                    finish();
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on resume lets callbacks act again after the splash comes back to the
        // foreground.
        exiting = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from system settings with RESULT_OK resumes the chain the same way the retry
        // button does.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loaderLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            networkView.setVisibility(View.GONE);
            if (ipChecked) {
                loadUserDetails();
            } else {
                checkIpStatus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set before super so that network replies and the delayed onboarding task
        // arriving afterwards do nothing.
        exiting = true;
        super.onBackPressed();
    }

    public void checkIpStatus() {
        // make loading layout visible
        loaderLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        networkView.setVisibility(View.GONE);

        String userUniqueId = AppPreferences.getInstance().getStringValue(this,
                "userUniqueId");

        // A null IP address is sent as an empty string; the request always carries the stored
        // userUniqueId.
        String ipAddress = AppUtils2.getInstance().getIpAddressForNetwork(this);
        if (ipAddress == null) {
            ipAddress = "";
        }
        IPInput ipInput = new IPInput(userUniqueId, ipAddress);

        Call<IPResponse> call = apiService.callIPCheckApi(AppUtils2.buildAuthParams(this), ipInput);
        call.enqueue(new Callback<IPResponse>() {
            @Override
            public void onResponse(Call<IPResponse> call, Response<IPResponse> response) {
                if (exiting || isFinishing()) {
                    return;
                }

                // Any reply counts as checked. Only a 200 whose body has isBlock true shows the
                // blocking dialog; any other status continues exactly as an unblocked reply would.
                ipChecked = true;
                if (response != null && response.code() == 200) {
                    IPResponse ipResponse = response.body();
                    if (ipResponse.isBlock()) {
                        showBlockedDialog(SplashActivity.this, ipResponse.getMessage());
                    } else {
                        checkPlayServicesAndNavigate();
                    }
                } else {
                    checkPlayServicesAndNavigate();
                }
            }

            @Override
            public void onFailure(Call<IPResponse> call, Throwable t) {
                // ipChecked stays false on failure, so the next retry repeats the IP check.
                loaderLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                networkView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void checkPlayServicesAndNavigate() {
        // When Play Services is unavailable nothing navigates and the loader stays up;
        // isPlayServicesAvailable may have shown a resolution dialog.
        if (isPlayServicesAvailable(this)) {
            AppUtils2.getInstance().fetchPlayerRules(this, false);
            // Onboarding not done: wait 1000 ms, then open verification. Onboarding done: request
            // the user details.
            boolean onboardingDone = AppPreferences.getInstance().getBooleanValue(this, "isOnBoardingDone");
            if (!onboardingDone) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check is repeated after the delay because the user may have pressed
                        // back or the activity may have finished during that second.
                        if (exiting || isFinishing()) {
                            return;
                        }
                        String prefLanguage = AppPreferences.getInstance().getStringValue(SplashActivity.this,
                                "languagePrefs");

                        if (!AppUtils.hasText(prefLanguage)) {
                            openVerificationWhenLanguageMissing();
                        } else {
                            // The stored language is applied before verification opens; without a
                            // stored language verification opens directly.
                            LanguageHelper.applyLanguage(SplashActivity.this, prefLanguage);
                            openVerificationAfterLanguageSet();
                        }
                    }
                }, 1000);
            } else {
                loadUserDetails();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the server message rendered as HTML; its only button
     * finishes the splash.
     */
    public Dialog showBlockedDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.ProgressDialog);
        dialog.setContentView(R.layout.splash_blocked_dialog);
        dialog.setCancelable(false);

        TextViewAvenirNextMedium desc = dialog.findViewById(R.id.desc);
        desc.setText(message);
        // API 24 and above use the flag-taking fromHtml overload; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {
            desc.setText(Html.fromHtml(message));
        }


        ButtonAvenirNextBold ok = dialog.findViewById(R.id.button_1);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Window window = dialog.getWindow();
        // The dialog window is stretched to full width and wrapped to its content height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
        return dialog;
    }

    /**
     * Any result other than SUCCESS returns false; only a user-resolvable error also shows
     * Google's error dialog, using request code 2404.
     */
    public boolean isPlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);

        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 2404).show();
            }
            return false;
        }
        return true;
    }
}
