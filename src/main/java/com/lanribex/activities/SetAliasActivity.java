/*
 * Lets the user choose an alias and, if a referral code is stored in preferences, confirm or
 * change that code before the profile is updated on the server. Every edit to either field first
 * passes the character filter, then a text watcher. The watcher resets that field's validity flag
 * and, once the text has 4 or more characters, asks the server whether it is valid. Responses are
 * applied only while the field still holds the text that was sent. The aliasValid and
 * referralValid flags together decide through updateSubmitState when the submit bar becomes
 * clickable. A successful submit either opens the home screen or, when launched from a deep link,
 * returns RESULT_OK to the caller.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.EdittextAvenirNextMedium;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.AliasAvailableResponse;
import com.lanribex.models.ReferralResponse;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.ProfileInfo;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener only for the submit bar, so onClick handles a single view id.
 */
public class SetAliasActivity extends BaseToolbarActivity implements View.OnClickListener {

    RelativeLayout submitLayout;
    TextViewAvenirNextMedium minCharactersText;
    View aliasDivider;
    View referralDivider;
    EdittextAvenirNextMedium aliasNameInput;
    EdittextAvenirNextMedium referralCodeInput;
    LinearLayout referralCodeLayout;
    ImageView progressLoader;
    LinearLayout messageLayout;
    ImageView messageIcon;
    TextViewAvenirNextMedium messageText;
    ImageView progressLoaderReferral;
    LinearLayout messageLayoutReferral;
    ImageView messageIconReferral;
    TextViewAvenirNextMedium messageTextReferral;
    Animation loaderAnimation;
    Dialog progressDialog;
    LinearLayout suggestionLayout;
    LinearLayout suggestedNamesLayout;
    LinearLayout useCodeLayout;
    TextViewAvenirNextBold useCodeButton;
    ScrollView scrollView;

    /**
     * Read from the launching intent in onCreate, defaulting to false; after a successful submit
     * it chooses between returning a result to the caller and opening HomeScreen.
     */
    boolean comingFromDeeplink;

    private FirebaseRemoteConfig remoteConfig;

    RetrofitApiInterface apiInterface;
    Call<AliasAvailableResponse> aliasCall;
    Call<ReferralResponse> referralCall;
    /**
     * The last alias text actually processed by onAliasTextChanged. The watcher skips any edit
     * whose text equals this ignoring case, so after "Alice" is checked, changing it to "alice"
     * neither resets validity nor sends a new request.
     */
    String lastAliasQuery = "";
    String lastReferralQuery = "";

    /**
     * Set true only by a positive server result or, for the alias, by restoreSuggestedAlias; every
     * processed edit of the matching field sets it back to false before anything else happens.
     */
    boolean referralValid = false;
    boolean aliasValid = false;

    /**
     * Keeps only ASCII letters and digits and shows one failure toast for each rejected character,
     * so pasting "ab_c!" leaves "abc" and shows two toasts.
     */
    InputFilter usernameFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {


            StringBuilder stringBuilder = new StringBuilder();
            for (int i = start; i < end; i++) {
                char currentChar = source.charAt(i);
                if (!((currentChar >= 'A' && currentChar <= 'Z') || (currentChar >= 'a' && currentChar <= 'z') || (currentChar >= '0' && currentChar <= '9'))) {
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                            getString(R.string.username_error_text));
                } else {
                    stringBuilder.append(currentChar);
                }
            }

            // Returning null tells Android to accept the source unchanged, which only happens when
            // no character was dropped; otherwise the stripped text replaces the inserted range.
            return stringBuilder.length() == end - start ? null : stringBuilder.toString();


        }
    };

    /**
     * Only ever enables the submit bar and never disables it, so callers must grey it out
     * themselves when a field becomes invalid. Enabling needs a valid alias and a referral field
     * that is either empty or confirmed, e.g. a valid alias with a pending referral "abcd" keeps
     * the bar disabled until that code is confirmed.
     */
    private void updateSubmitState() {
        if (aliasValid) {
            if (referralCodeInput.getText().length() == 0 || referralValid) {
                submitLayout.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_22b73c));
                submitLayout.setClickable(true);
            }
        }
    }

    /**
     * finish() removes this screen from the back stack, so pressing back on the home screen does
     * not return here.
     */
    private void goToHome() {
        Intent intent = new Intent(this, HomeScreen.class);
        startActivity(intent);
        finish();
    }

    private void sendUserInfo() {
        AppLogger.logInfo("sendUserInfo", "SetAlias sendUserInfo");
        Analytics.sendUserProfile(this);
    }

    private void sendUserInfoWithoutAlias() {
        AppLogger.logInfo("sendUserInfo", "SetAlias sendUserInfoWithoutAlias");
        Analytics.sendUserIdentity(this);
        Analytics.sendObjectIdToFirebase();
    }

    /**
     * Runs in onCreate before the text watchers are attached, so the setText below does not
     * trigger onAliasTextChanged and the stored alias is marked valid without a server check. The
     * text still passes the filters set just before, so it is limited to letters and digits and to
     * 12 characters.
     */
    private void restoreSuggestedAlias() {
        String alias = AppPreferences.getInstance().getStringValue(this, "suggestedAlias");

        if (alias != null) {
            aliasNameInput.setText(alias);
            aliasNameInput.setSelection(aliasNameInput.getText().length());
            aliasValid = true;
            messageText.setText(getString(R.string.alias_available_text));
            messageText.setTextColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_22b73c));
            messageIcon.setImageResource(R.drawable.symbol_correct);
            aliasDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
            suggestionLayout.setVisibility(View.GONE);
            updateSubmitState();
        } else if (aliasNameInput.length() < 0) {

            submitLayout.setClickable(false);
            ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.something_went_wrong_text));
        } else if (alias == null) {
            // Without a stored suggestion the field is left empty and the submit bar stays
            // unclickable.
            aliasNameInput.setText("");
            submitLayout.setClickable(false);
        }
    }

    /**
     * Any processed edit invalidates the previous result, so the flag, suggestions and submit bar
     * are reset first. Length then decides the state: 0 is neutral, 1 to 3 (e.g. "abc") shows the
     * minimum-length hint and a red divider, and 4 or more (at most 12 because of the length
     * filter) starts a server check.
     */
    private void onAliasTextChanged(String query) {
        lastAliasQuery = query;
        suggestionLayout.setVisibility(View.GONE);
        submitLayout.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_e3e2e6));
        submitLayout.setClickable(false);
        aliasValid = false;
        if (query.length() < 4) {
            hideLoaderView(progressLoader);
            messageLayout.setVisibility(View.GONE);
            if (query.length() == 0) {
                minCharactersText.setVisibility(View.INVISIBLE);
                aliasDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
            } else {
                minCharactersText.setVisibility(View.VISIBLE);
                aliasDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_f73017));
            }
        } else {
            minCharactersText.setVisibility(View.INVISIBLE);
            aliasDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
            checkAliasAvailability(query);
        }
    }

    /**
     * Mirrors the alias flow without a minimum-length hint. An empty referral is acceptable, so
     * only the empty case calls updateSubmitState, which re-enables submit at once if the alias is
     * already valid.
     */
    private void onReferralTextChanged(String referralQuery) {

        lastReferralQuery = referralQuery;
        useCodeLayout.setVisibility(View.GONE);
        submitLayout.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_e3e2e6));
        submitLayout.setClickable(false);
        referralValid = false;
        if (referralQuery.length() < 4) {
            hideLoaderView(progressLoaderReferral);
            messageLayoutReferral.setVisibility(View.GONE);
            if (referralQuery.length() == 0) {
                referralDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
                updateSubmitState();
            } else {
                referralDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_f73017));
            }
        } else {
            referralDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
            checkReferralAvailability(referralQuery);
        }
    }

    /**
     * Skips dismissing while the activity is finishing and when no dialog is showing, so it is
     * harmless to call from late network callbacks.
     */
    public void dismissLoader() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any dialog still shown is dismissed first, so replacing the field does not leave an earlier
     * dialog on screen with no reference to it.
     */
    public void showLoader() {
        dismissLoader();
        progressDialog = AppUtils2.getInstance().showProgressDialog(this);
    }

    /**
     * Sends a request for each qualifying edit, so several can be in flight at once. Each callback
     * compares its result with the current field text ignoring case and ignores stale ones, which
     * leaves the newest request's spinner running.
     */
    public void checkAliasAvailability(final String aliasName) {
        showLoaderView(progressLoader);
        messageLayout.setVisibility(View.GONE);
        aliasCall = apiInterface.aliasAvailableCall(AppUtils2.buildAuthParams(this), aliasName);
        aliasCall.enqueue(new Callback<AliasAvailableResponse>() {
            @Override
            public void onFailure(Call<AliasAvailableResponse> call, Throwable t) {
                // A stale failure must not hide the spinner or show a toast that belongs to the
                // newer request still running.
                if (aliasNameInput.getText().toString().equalsIgnoreCase(aliasName)) {
                    hideLoaderView(progressLoader);
                    ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.internet_error_text));
                }
            }

            @Override
            public void onResponse(Call<AliasAvailableResponse> call, Response<AliasAvailableResponse> response) {
                if (response != null && response.code() == 200) {
                    AliasAvailableResponse aliasAvailableResponse = response.body();
                    // Compares the alias echoed in the response body, not the requested one, with
                    // the current text; a non-matching response is dropped without hiding the
                    // loader.
                    if (aliasAvailableResponse.getAlias().equalsIgnoreCase(aliasNameInput.getText().toString()))
                        showAliasResult(aliasAvailableResponse);
                } else if (response != null && response.code() == 400) {
                    if (aliasNameInput.getText().toString().equalsIgnoreCase(aliasName)) {
                        hideLoaderView(progressLoader);
                        try {
                            // The 400 error body is read as JSON and its "message" field is shown;
                            // read or parse errors are only printed, leaving the spinner hidden
                            // and no message shown.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                                    jObjError.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other status hides the loader and shows an error even if the user has
                    // already typed something newer.
                    hideLoaderView(progressLoader);
                    ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    /**
     * Same staleness rules as checkAliasAvailability, using the referral views and custom failure
     * toasts.
     */
    public void checkReferralAvailability(final String referralCode) {
        showLoaderView(progressLoaderReferral);
        messageLayoutReferral.setVisibility(View.GONE);
        referralCall = apiInterface.referralAvailableCall(AppUtils2.buildAuthParams(this), referralCode);
        referralCall.enqueue(new Callback<ReferralResponse>() {
            @Override
            public void onFailure(Call<ReferralResponse> call, Throwable t) {
                if (referralCodeInput.getText().toString().equalsIgnoreCase(referralCode)) {
                    hideLoaderView(progressLoaderReferral);

                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                            getString(R.string.internet_error_text));
                }
            }

            @Override
            public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
                if (response != null && response.code() == 200) {
                    ReferralResponse referralResponse = response.body();
                    // Matches the code echoed by the server against the current field text, so
                    // results for earlier text are ignored.
                    if (referralResponse.getReferralCode().equalsIgnoreCase(referralCodeInput.getText().toString()))
                        showReferralResult(referralResponse);
                } else if (response != null && response.code() == 400) {
                    if (referralCodeInput.getText().toString().equalsIgnoreCase(referralCode)) {
                        hideLoaderView(progressLoaderReferral);
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                                    jObjError.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    hideLoaderView(progressLoaderReferral);

                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                            getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the submit bar registers this listener, and it is reachable only while the bar is
        // clickable.
        switch (v.getId()) {
            case R.id.submit_alias_layout:
                // An empty referral field is sent as null rather than an empty string, so
                // submitAlias will not store it.
                if (referralCodeInput.getText().toString().equalsIgnoreCase(""))
                    submitAlias(aliasNameInput.getText().toString(), null);
                else
                    submitAlias(aliasNameInput.getText().toString(), referralCodeInput.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A fresh API interface is built for each activity creation from the base URL supplied by
        // AppUtils2.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);

        comingFromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false);

        HashMap<String, Object> analyticsValues = new HashMap<>();
        // The stored login type is attached as the "flow" value of the screen-view event.
        analyticsValues.put("flow", AppPreferences.getInstance().getStringValue(this, "loginType"));
        Analytics.sendAnalyticsData(this,"Screen View Set Alias",analyticsValues);

        submitLayout = findViewById(R.id.submit_alias_layout);
        aliasDivider = findViewById(R.id.alias_name_divider);
        referralDivider = findViewById(R.id.alias_name_divider_referral);
        minCharactersText = findViewById(R.id.min_characters_limit_text);
        aliasNameInput = findViewById(R.id.alias_name);
        referralCodeInput = findViewById(R.id.referral_code);
        referralCodeLayout = findViewById(R.id.referral_code_layout);
        progressLoader = findViewById(R.id.progress_loader);
        messageLayout = findViewById(R.id.message_layout);
        messageIcon = findViewById(R.id.message_icon);
        messageText = findViewById(R.id.message_text);
        progressLoaderReferral = findViewById(R.id.progress_loader_referral);
        messageLayoutReferral = findViewById(R.id.message_layout_referral);
        messageIconReferral = findViewById(R.id.message_icon_referral);
        messageTextReferral = findViewById(R.id.message_text_referral);
        suggestionLayout = findViewById(R.id.suggestion_layout);
        suggestedNamesLayout = findViewById(R.id.suggested_names_layout);
        useCodeLayout = findViewById(R.id.use_code_layout);
        useCodeButton = findViewById(R.id.use_code_button);
        scrollView = findViewById(R.id.alias_scroll_view);

        suggestionLayout.setVisibility(View.GONE);
        useCodeLayout.setVisibility(View.GONE);

        submitLayout.setOnClickListener(this);
        progressLoader.setVisibility(View.GONE);
        messageLayout.setVisibility(View.GONE);
        submitLayout.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_e3e2e6));
        // setOnClickListener makes a view clickable, so disabling the bar has to come after the
        // listener is registered above.
        submitLayout.setClickable(false);
        loaderAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);

        // Filters run in array order, so characters are stripped before the length cap applies.
        // Pasting "ab-cdefghijklmno" becomes 15 letters and is cut to "abcdefghijkl".
        aliasNameInput.setFilters(new InputFilter[]{usernameFilter, new InputFilter.LengthFilter(12)});
        referralCodeInput.setFilters(new InputFilter[]{usernameFilter, new InputFilter.LengthFilter(12)});
        aliasNameInput.requestFocus();

        // Must stay before the watchers are attached, otherwise restoring would start a network
        // check and reset aliasValid.
        restoreSuggestedAlias();

        AppUtils2.getInstance().showKeyboard(this, aliasNameInput);

        // Only read after a successful submit, to decide whether to show the coin-credited toast.
        remoteConfig = LanriBexApplication.getInstance().getRemoteConfig();

        ///TextWatcher for referral code
        referralCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    // A leading digit is removed with setText, which re-enters this watcher with
                    // the shorter text. Pasting "12ab" therefore becomes "2ab" and then "ab",
                    // showing one toast per removed digit; only the innermost pass, whose text
                    // starts with a letter, reaches onReferralTextChanged.
                    if (Character.isDigit(text.charAt(0))) {
                        referralCodeInput.setText(text.substring(1));

                        ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                                getString(R.string.first_digit_referral_text));
                    } else {
                        // Skips text already processed, ignoring case, so re-setting the same code
                        // does not reset referralValid or send a duplicate request.
                        if (!lastReferralQuery.equalsIgnoreCase(referralCodeInput.getText().toString()))
                            onReferralTextChanged(s.toString());
                    }
                } else {
                    // Clearing the field still runs onReferralTextChanged, so emptying it
                    // re-enables submit if the alias is valid.
                    if (!lastReferralQuery.equalsIgnoreCase(referralCodeInput.getText().toString()))
                        onReferralTextChanged(s.toString());
                }
            }
        });

        aliasNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    // Same leading-digit loop as the referral field: each pass drops one digit and
                    // shows a toast until the text starts with a letter.
                    if (Character.isDigit(text.charAt(0))) {
                        aliasNameInput.setText(text.substring(1));
                        ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast,
                                getString(R.string.first_digit_text));
                    } else {
                        if (!lastAliasQuery.equalsIgnoreCase(aliasNameInput.getText().toString()))
                            onAliasTextChanged(s.toString());
                    }
                } else {
                    if (!lastAliasQuery.equalsIgnoreCase(aliasNameInput.getText().toString()))
                        onAliasTextChanged(s.toString());
                }
            }
        });

        // The watcher is already attached, so prefilling the stored code runs the normal
        // validation and server check. Without a stored code the whole referral section stays
        // hidden and its empty field counts as acceptable in updateSubmitState.
        if (AppPreferences.getInstance().getStringOrNull(this, "referralCode") != null) {
            referralCodeLayout.setVisibility(View.VISIBLE);
            referralCodeInput.setText(AppPreferences.getInstance().getStringOrNull(this, "referralCode"));
        } else {
            referralCodeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a blocking progress dialog while the profile update is sent with the alias, an empty
     * second field and the referral code, which may be null. Each response path dismisses the
     * dialog first.
     */
    public void submitAlias(final String aliasName, final String referralCode) {


        showLoader();
        ProfileInfo profileInfo = new ProfileInfo(aliasName, "", referralCode);
        apiInterface.profileUpdateCall(AppUtils2.buildAuthParams(this), profileInfo)
                .enqueue(new Callback<UserDetails>() {
                    @Override
                    public void onFailure(Call<UserDetails> call, Throwable t) {
                        dismissLoader();
                        AppLogger.showToast(SetAliasActivity.this, getString(R.string.internet_error_text));
                    }

                    @Override
                    public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                        dismissLoader();
                        if (response != null) {
                            if (response.code() == 200) {

                                UserDetails userDetails = response.body();
                                // The referral code is kept in preferences only when one was
                                // actually sent, so a null or empty value never overwrites a
                                // stored code.
                                if (referralCode != null && referralCode.length() > 0)
                                    AppPreferences.getInstance().putString(SetAliasActivity.this,
                                            "referralCode", referralCode);
                                if (userDetails != null) {
                                    AppUtils2.getInstance().saveUserDetails(SetAliasActivity.this, userDetails);
                                }
                                Analytics.sendCachedAnalytics(SetAliasActivity.this,"Onboard","User successfully sets alias");
                                sendUserInfo();
                                // When opened from a deep link, the screen finishes with RESULT_OK
                                // and an empty intent so the caller continues its own flow instead
                                // of opening the home screen.
                                if (comingFromDeeplink) {
                                    AppLogger.logInfo("ParseDeepLinkActivity", "SetAliasActivity" +
                                            " isComingFromDeepLink = " + comingFromDeeplink);

                                    Intent returnIntent = new Intent();
                                    setResult(Activity.RESULT_OK, returnIntent);
                                    finish();

                                } else
                                    goToHome();

                                // Runs after navigation has started, which is why it uses the
                                // application context. The toast shows when the linkAccounts
                                // remote flag is on and either the social bonus is above 0 with
                                // the hasFacebookHandle or hasGoogleHandle preference set, or the
                                // mobile bonus is above 0 with a non-empty stored mobile. For
                                // example, with the flag on, a social bonus of 0 and a mobile
                                // bonus of 50 with a saved mobile, it shows.
                                if (remoteConfig.getBoolean("linkAccounts") && ((AppUtils.getSocialAccountLinkBonus2() > 0 && (AppPreferences.getInstance().
                                        getBooleanValue(SetAliasActivity.this, "hasFacebookHandle")
                                        || AppPreferences.getInstance().
                                        getBooleanValue(SetAliasActivity.this, "hasGoogleHandle")))
                                        || (AppUtils.getMobileLinkBonus2() > 0 && !TextUtils.isEmpty(AppPreferences.getInstance().
                                        getStringValue(SetAliasActivity.this, "mobile"))))) {
                                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_ok_toast,
                                            getString(R.string.coin_credited_in_your_account));
                                }

                            } else if (response.code() == 204) {
                                // A 204 leaves the user on this screen; only identity analytics
                                // are sent and a referral message is shown.
                                sendUserInfoWithoutAlias();
                                ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.valid_referral_code));

                            } else if (response.code() == 400) {

                                // The fixed message is shown first, then the server's own
                                // "message" from the error body if it can be read.
                                ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.enter_user_name));
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    AppLogger.showToast(SetAliasActivity.this, jObjError.getString("message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else if (response.code() == 409) {
                                ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.username_not_available_code));
                            } else {
                                AppLogger.showToast(SetAliasActivity.this, getString(R.string.something_went_wrong_text));
                            }
                        } else {
                            ToastUtils.showLongToast(SetAliasActivity.this, getString(R.string.something_went_wrong_text));
                        }
                    }
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.set_alias_activity_layout;
    }

    /**
     * Both loaders share a single rotation animation instance.
     */
    private void showLoaderView(ImageView loader) {
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(loaderAnimation);
    }

    /**
     * getExists false means the alias is free; a taken alias greys out submit itself, since
     * updateSubmitState cannot disable it.
     */
    private void showAliasResult(AliasAvailableResponse aliasAvailableResponse) {
        hideLoaderView(progressLoader);
        messageLayout.setVisibility(View.VISIBLE);
        if (!aliasAvailableResponse.getExists()) {
            aliasValid = true;
            messageText.setText(getString(R.string.alias_available_text));
            messageText.setTextColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_22b73c));
            messageIcon.setImageResource(R.drawable.symbol_correct);
            aliasDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
            suggestionLayout.setVisibility(View.GONE);
            updateSubmitState();
        } else {
            messageText.setText(getString(R.string.alias_not_available_text));
            messageText.setTextColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_f73017));
            messageIcon.setImageResource(R.drawable.symbol_wrong);
            submitLayout.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_e3e2e6));
            submitLayout.setClickable(false);
            aliasDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_f73017));
            showSuggestions(aliasAvailableResponse);
        }

    }

    private void hideLoaderView(ImageView loader) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
    }

    /**
     * The sense is the reverse of the alias check: getExists true means the referral code is
     * valid.
     */
    private void showReferralResult(ReferralResponse referralResponse) {
        hideLoaderView(progressLoaderReferral);
        messageLayoutReferral.setVisibility(View.VISIBLE);
        if (referralResponse.getExists()) {
            referralValid = true;
            messageTextReferral.setText(getString(R.string.referral_available_text));
            messageTextReferral.setTextColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_22b73c));
            messageIconReferral.setImageResource(R.drawable.symbol_correct);
            referralDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_332d2542));
            useCodeLayout.setVisibility(View.GONE);
            updateSubmitState();
        } else {
            messageTextReferral.setText(getString(R.string.referral_not_available_text));
            messageTextReferral.setTextColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_f73017));
            messageIconReferral.setImageResource(R.drawable.symbol_wrong);
            referralDivider.setBackgroundColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_f73017));
            useCodeLayout.setVisibility(View.VISIBLE);

            // The 200 ms delay lets the newly shown use-code section be laid out before scrolling
            // to the bottom and focusing the referral field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    referralCodeInput.requestFocus();
                }
            }, 200);

            // Each invalid result replaces the button's previous listener. Filling in the fixed
            // code triggers the watcher, so it is validated like typed text.
            useCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    referralCodeInput.setText("LANRIBEX");
                    referralCodeInput.setSelection(referralCodeInput.getText().length());
                }
            });
        }
    }

    /**
     * Rebuilds the suggestion row from the response each time, removing earlier views first so old
     * names do not pile up. A null or empty list hides the section.
     */
    private void showSuggestions(AliasAvailableResponse aliasAvailableResponse) {
        final List<String> suggestions = aliasAvailableResponse.getSuggestions();
        if (suggestions != null && suggestions.size() > 0) {
            suggestionLayout.setVisibility(View.VISIBLE);
            if (suggestedNamesLayout.getChildCount() > 0)
                suggestedNamesLayout.removeAllViews();
            for (int i = 0; i < suggestions.size(); i++) {
                final TextViewAvenirNextMedium suggestedName = new TextViewAvenirNextMedium(SetAliasActivity.this);
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                int endMargin = AppUtils2.scaleByDensity(SetAliasActivity.this, 16);
                lparams.setMarginEnd(endMargin);
                suggestedName.setLayoutParams(lparams);
                suggestedName.setTextSize(14);
                // The index stored as the tag is read back on click to pick the matching
                // suggestion from the final list captured here.
                suggestedName.setTag(i);
                suggestedName.setBackgroundResource(R.drawable.ripple_effect);
                suggestedName.setTextColor(ContextCompat.getColor(SetAliasActivity.this, R.color.color_3b99fc));
                suggestedName.setPaintFlags(suggestedName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                suggestedName.setGravity(Gravity.CENTER_VERTICAL);
                suggestedName.setText(suggestions.get(i));
                suggestedNamesLayout.addView(suggestedName);
                suggestedName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text runs the alias watcher, so a chosen suggestion is
                        // checked with the server like typed input before submit is enabled.
                        aliasNameInput.setText(suggestions.get((Integer) v.getTag()));
                        aliasNameInput.setSelection(aliasNameInput.getText().length());
                    }
                });
            }
        } else {
            suggestionLayout.setVisibility(View.GONE);
        }
    }
}
