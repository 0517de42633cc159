/*
 * Runs the referral screen: it loads the user's referral data from the API, shows either the
 * invitee list or the reward amounts, lets the user share their own code, and lets them enter
 * someone else's referral code. onCreate binds the views, wires the click listeners and calls
 * loadReferralData, whose successful response fills referralDto; populateReferralDetails and both
 * share paths read that field. The code-entry dialog checks typed codes live through
 * checkReferralAvailability and submits them through applyReferralCode. Users with no stored
 * mobile number go to LinkMobileActivity first, and its result under request code 4500 either
 * reopens the dialog or restarts verification.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.adapter.InviteeAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.EdittextAvenirNextMedium;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.ReferralResponse;
import com.lanribex.models.referral.ReferralDto;
import com.lanribex.models.referral.ReferralMessage;
import com.lanribex.models.verifyotp.UserDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.ProfileInfo;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ShareDialog;
import com.lanribex.utils.StaticPageUrls;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lanribex.utils.DebouncedClickListener2;

public class ReferActivity extends BaseBookmarkActivity {

    RetrofitApiInterface apiInterface;
    ShimmerFrameLayout shimmerContainer;
    LinearLayout internetErrorLayout;
    ButtonAvenirNextBold retryButton;
    TextViewAvenirNextBold referralCodeText;
    TextViewAvenirNextBold referralWorksText;
    TextViewAvenirNextMedium referFriendText;
    TextViewAvenirNextMedium termsConditionsText;
    RelativeLayout shareCodeLayout;
    LinearLayout inviteeListLayout;
    LinearLayout inviteeEmptyLayout;
    TextViewAvenirNextMedium firstReferralText;
    TextViewAvenirNextMedium firstContestText;
    TextViewAvenirNextMedium firstPredictionText;
    TextViewAvenirNextMedium inviteeCountText;
    RecyclerView inviteeList;
    LinearLayoutManager layoutManager;
    InviteeAdapter inviteeAdapter;
    /**
     * Handle to the most recent referral-data request; loadReferralData replaces it on each load
     * or retry.
     */
    Call<ReferralDto> referralCall;
    /**
     * Stays null until the first 200 response arrives, so the share click checks it before use.
     */
    ReferralDto referralDto;
    /**
     * Read from the "comingFromDeeplink" extra; decides whether back navigation returns to
     * HomeScreen or simply finishes.
     */
    boolean comingFromDeeplink3;
    /**
     * File name that the bitmap callback passes to saveBitmapToUri when it writes the share image.
     */
    String shareImageName;
    /**
     * The referral-code dialog currently open, if any; showReferralCodeDialog dismisses it before
     * creating a new one.
     */
    private Dialog dialog = null;
    /**
     * Last input the text watcher acted on, compared ignoring case so that re-setting the same
     * text does not start another availability check.
     */
    String lastReferralCode = "";

    public ReferActivity() {
        // Share target that is created but never handed to Picasso
        new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                AppLogger.logError("value","3");

                // Writes the bitmap to a file and shares its URI; if writing fails the URI is null
                // and shareReferralIntent falls back to a text-only share.
                Uri imageUri = saveBitmapToUri(bitmap, shareImageName);
                shareReferralIntent(imageUri);

            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                AppLogger.logError("value","1");
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // Layout the base activity inflates before onCreate looks up the views below.
        return R.layout.refer_activity_layout;
    }

    /**
     * Requires referralDto to be non-null and the views to be bound, so it is only called after a
     * 200 response in loadReferralData.
     */
    private void populateReferralDetails() {
        String inviteeText = getString(R.string.invite_text,AppUtils.getReferralCoinValue());
        // Finds the placeholder "coinIconSpan" in the formatted string; the image span covers its
        // 12 characters, so a placeholder at index 20 is drawn as the coin over 20 to 32.
        int iconIndex = inviteeText.indexOf("coinIconSpan");
        SpannableStringBuilder builder = new SpannableStringBuilder(inviteeText);
        Bitmap raw = BitmapFactory.decodeResource(getResources(), R.drawable.coin);
        ImageSpan span = new ImageSpan(this, raw , ImageSpan.ALIGN_BASELINE);
        builder.setSpan(span, iconIndex , iconIndex + 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        referFriendText.setText(builder, TextView.BufferType.SPANNABLE);

        // Raw list from the DTO; its size drives both the count text and which of the two layouts
        // is shown.
        List inviteseList = referralDto.getInvitee();
        if(inviteseList != null && inviteseList.size() > 0) {
            inviteeListLayout.setVisibility(View.VISIBLE);
            inviteeEmptyLayout.setVisibility(View.GONE);
            // Count comes straight from the list size, so three invitees produce the string with
            // "3".
            inviteeCountText.setText(getString(R.string.invitee_text, "" + inviteseList.size()));

            // A new adapter is built on every load, so a retry replaces the old list instead of
            // appending to it.
            inviteeAdapter = new InviteeAdapter (ReferActivity.this, inviteseList);
            inviteeList.setAdapter(inviteeAdapter);
        } else {
            // A null or empty invitee list shows the per-step reward amounts instead of the list.
            inviteeListLayout.setVisibility(View.GONE);
            inviteeEmptyLayout.setVisibility(View.VISIBLE);
            firstReferralText.setText(AppUtils.formatWholeOrDecimal(referralDto.getReferralSignupCoin()));
            firstContestText.setText(AppUtils.formatWholeOrDecimal(referralDto.getReferralFirstContestCoin()));
            firstPredictionText
                    .setText(AppUtils.formatWholeOrDecimal(referralDto.getReferralFirstPredictionCoin()));
        }
    }

    /**
     * Shows both entry points for entering a code only when no referrer is stored under
     * "referredBy" and "nthTeamCreated" is false; otherwise it hides them. Called on create and
     * again after a code is applied.
     */
    private void updateEnterCodeVisibility(){
        TextView enterReferralCode = findViewById(R.id.enter_referral_code);
        TextView earnCricCoinsText = findViewById(R.id.earn_coins_text);
        if(TextUtils.isEmpty(AppPreferences.getInstance().getString(this,"referredBy"))
                && !AppPreferences.getInstance().getBoolean(this,"nthTeamCreated")){
            enterReferralCode.setVisibility(View.VISIBLE);
            earnCricCoinsText.setText(getString(R.string.enter_referral_coins,AppUtils.getReferralInviteeCoins()));
            earnCricCoinsText.setVisibility(View.VISIBLE);

            enterReferralCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReferralCodeDialog("");
                }
            });

            earnCricCoinsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReferralCodeDialog("");
                    // Set after showReferralCodeDialog, which clears the same flag at its start,
                    // so true is the value left when the dialog opens from this text.
                    AppPreferences.getInstance().putBoolean(getApplicationContext(), "referralCodeHome", true);
                }
            });
        }else{
            enterReferralCode.setVisibility(View.GONE);
            earnCricCoinsText.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the share analytics event, then opens ShareDialog with the "others" message and the
     * referral link, adding the promo image only when one was passed in.
     */
    private void shareReferralCode(String promoImage) {
        Analytics.sendCategoryEvent(ReferActivity.this, "UCTA",
                Analytics.Category.ACTION, "Share Referral Code",
                "Tap on share code in referral");

        ReferralMessage referralMessage = new ReferralMessage();
        referralMessage.setType("others");
        // Builds a probe message of type "others" and locates it with List.indexOf, which matches
        // through ReferralMessage's equals.
        int index = referralDto.getReferralMessage().indexOf(referralMessage);
        ReferralMessage referralMessageUpdated = (ReferralMessage) referralDto.getReferralMessage().get(index);
        if(promoImage != null){
            ShareDialog shareDialog = new ShareDialog(ReferActivity.this,referralDto.getPromoImage(),referralMessageUpdated.getMessage(),referralDto.getReferralLink(),null);
            shareDialog.show();
       }else{
            ShareDialog shareDialog = new ShareDialog(ReferActivity.this,null,referralMessageUpdated.getMessage(),referralDto.getReferralLink(),null);
            shareDialog.show();
       }

    }

    /**
     * Entry point for entering a referral code: it opens the dialog when a mobile number is
     * stored, and otherwise routes the user to link one first.
     */
    private void showReferralCodeDialog(String code) {

        if(AppUtils.hasText(AppPreferences.getInstance().getString(this,"mobile"))){
            AppPreferences.getInstance().putBoolean(getApplicationContext(), "referralCodeHome", false);
            // Cleared so the first text entered in the fresh dialog is never mistaken for a repeat
            // of text from an earlier dialog.
            lastReferralCode = "";
            // The previous dialog is closed before the field is overwritten, so at most one dialog
            // opened by this method stays on screen.
            dismissDialog(dialog);
            Dialog referRDialog = dialog = AppUtils.showReferralCodeDialog(this);

            final EdittextAvenirNextMedium codeInput = (EdittextAvenirNextMedium)referRDialog.findViewById(R.id.enter_referral_code);
            final ImageView centerLoader = (ImageView)referRDialog.findViewById(R.id.center_loader);
            final ImageView editTextLoader = (ImageView)referRDialog.findViewById(R.id.edittext_loader);
            final View divider = referRDialog.findViewById(R.id.divider);
            final TextViewAvenirNextMedium invalidCodeText = (TextViewAvenirNextMedium)referRDialog.findViewById(R.id.invalid_code_text);
            final ButtonAvenirNextBold applyCodeButton = referRDialog.findViewById(R.id.apply_code_button);
            final LinearLayout useCodeLayout = referRDialog.findViewById(R.id.use_code_layout);
            final TextView useCodeButton = referRDialog.findViewById(R.id.use_code_button);

            // Starting state: no loaders, no error text and no fallback-code offer until the
            // watcher or a server reply changes them.
            centerLoader.setVisibility(View.GONE);
            editTextLoader.setVisibility(View.GONE);
            invalidCodeText.setVisibility(View.INVISIBLE);
            useCodeLayout.setVisibility(View.GONE);

            applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg);
            applyCodeButton.setClickable(true);

            codeInput.requestFocus();
            codeInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Keeps the cursor at the end, because the setText call below would otherwise
                    // move it.
                    codeInput.setSelection(codeInput.getText().length());
                    String str = s.toString();
                    if (TextUtils.isEmpty(str)){
                        hideLoader(editTextLoader);
                    }
                    if(str.length()>0) {
                        // referral codes may not start with a digit
                        if(Character.isDigit(str.charAt(0))){
                            // Drops the first character and returns; setText fires this watcher
                            // again, so "12AB" becomes "2AB" and then "AB", with a toast on each
                            // pass.
                            codeInput.setText(str.substring(1));
                            ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(),R.layout.custom_fail_toast, getString(R.string.first_digit_referral_text));
                            return;
                        }
                        // Reacts only when the text really changed, ignoring case; typing "abcd"
                        // after "ABCD" does nothing.
                        if (!lastReferralCode.equalsIgnoreCase(codeInput.getText().toString())) {
                            lastReferralCode = str;
                            applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg);
                            applyCodeButton.setClickable(false);
                            invalidCodeText.setVisibility(View.INVISIBLE);
                            divider.setBackgroundColor(ContextCompat.getColor(ReferActivity.this, R.color.color_332d2542));
                            codeInput.setCompoundDrawablesWithIntrinsicBounds( 0, 0,0, 0);
                            // Codes shorter than 4 characters are never sent to the server; they
                            // only reset the button and the error state.
                            if(str.length() < 4){
                                centerLoader.setVisibility(View.GONE);
                            }else{
                                checkReferralAvailability(codeInput, applyCodeButton, divider, invalidCodeText, editTextLoader, useCodeLayout, str);
                            }
                        }
                    } else {
                        // Empty text resets the apply button, the divider and the icon, but leaves
                        // lastReferralCode unchanged.
                        if (!lastReferralCode.equalsIgnoreCase(codeInput.getText().toString())) {
                            applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg);
                            applyCodeButton.setClickable(false);
                            invalidCodeText.setVisibility(View.INVISIBLE);
                            divider.setBackgroundColor(ContextCompat.getColor(ReferActivity.this, R.color.color_332d2542));
                            codeInput.setCompoundDrawablesWithIntrinsicBounds( 0, 0,0, 0);
                            if(str.length() < 4){
                                centerLoader.setVisibility(View.GONE);
                            }else{
                                checkReferralAvailability(codeInput, applyCodeButton, divider, invalidCodeText, editTextLoader, useCodeLayout, str);
                            }
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });


            // A non-empty prefilled code goes through the watcher like typed text, so 4 or more
            // characters start a check at once.
            if (AppUtils.hasText(code)) {
                codeInput.setText(code);
            }

            AppUtils2.getInstance().showKeyboard(this,codeInput);

            applyCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input is ignored; the user's own "alias" is sent as the user id
                    // together with the typed code.
                    if (AppUtils.hasText(codeInput.getText().toString())) {
                        String userId = AppPreferences.getInstance().getString(ReferActivity.this, "alias");
                        applyReferralCode(userId, codeInput.getText().toString(), centerLoader, dialog);
                    }
                }
            });
            useCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // "LANRIBEX" has 8 characters, so setting it passes the 4-character threshold
                    // and triggers an availability check through the watcher.
                    codeInput.setText("LANRIBEX");
                    codeInput.setSelection(codeInput.getText().toString().length());
                }
            });
        }else {
            // Without a mobile number the code is passed to LinkMobileActivity; onActivityResult
            // handles request code 4500 when it returns.
            Intent intent = new Intent(this, LinkMobileActivity.class);
            intent.putExtra("referralCode", code);
            intent.putExtra("screenName","referActivity");
            startActivityForResult(intent, 4500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the API client and view fields are set up; it looks up its own views
        // directly.
        updateEnterCodeVisibility();
        // The client must exist before loadReferralData and any availability or apply call, all of
        // which use apiInterface.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(
                RetrofitApiInterface.class);

        comingFromDeeplink3 = getIntent().getBooleanExtra("comingFromDeeplink", false);
        layoutManager = new LinearLayoutManager(ReferActivity.this);

        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        internetErrorLayout = (LinearLayout) findViewById(R.id.internet_connection_error_layout);
        retryButton = (ButtonAvenirNextBold) findViewById(R.id.retry_button);

        referralCodeText = (TextViewAvenirNextBold) findViewById(R.id.referral_code);
        referFriendText = (TextViewAvenirNextMedium) findViewById(R.id.refer_friend_text);
        shareCodeLayout = (RelativeLayout) findViewById(R.id.share_code_layout);
        referralWorksText = (TextViewAvenirNextBold) findViewById(R.id.referral_works);
        termsConditionsText = (TextViewAvenirNextMedium) findViewById(R.id.terms_conditions_text);

        inviteeListLayout = (LinearLayout)findViewById(R.id.invitee_list_layout);
        inviteeEmptyLayout = (LinearLayout)findViewById(R.id.invitee_empty_list_Layout);
        inviteeCountText = (TextViewAvenirNextMedium)findViewById(R.id.invitee_count);
        inviteeList = (RecyclerView)findViewById(R.id.invitee_list);
        firstReferralText= (TextViewAvenirNextMedium)findViewById(R.id.first_referral);
        firstContestText = (TextViewAvenirNextMedium)findViewById(R.id.first_contest);
        firstPredictionText =(TextViewAvenirNextMedium)findViewById(R.id.first_prediction);

        inviteeList.setLayoutManager(layoutManager);

        Analytics.sendCategoryEvent(getApplicationContext(), "Screen View",
                Analytics.Category.SCREEN, "My Winnings", "Opens winnings account");
        // Shows the user's own shareable code, which is stored under "alias".
        String shareCode = AppPreferences.getInstance().getStringValue(this, "alias");
        referralCodeText.setText(shareCode);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReferralData();
            }
        });


        // Debounced so repeated taps do not open several share dialogs; taps before the data has
        // loaded are ignored.
        shareCodeLayout.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                if(referralDto != null) {
                    shareReferralCode(referralDto.getPromoImage());
                }
            }
        });
        termsConditionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terms page URL carries the current theme as a query parameter.
                String param = "referral_tnc.html" + "?theme=" + AppUtils.getThemePreference(ReferActivity.this);
                String url = AppUtils2.getWebBaseUrl() + param;
                AppUtils2.getInstance().maskText(ReferActivity.this, url);
            }
        });
        referralWorksText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.sendCategoryEvent(ReferActivity.this, "Screen View", Analytics.Category.SCREEN, "Referral - How it works", "Opens how in works in referral");
                // The replacement text is the language followed by "?theme=" and the theme, so
                // both are inserted where "<lang>" stands in the page path.
                String currentURl = AppUtils2.getWebBaseUrl() + StaticPageUrls.referralHowToPage.replace("<lang>", AppUtils.getLanguagePreference(ReferActivity.this) + "?theme=" + AppUtils.getThemePreference(ReferActivity.this));
                AppUtils2.getInstance().maskText(ReferActivity.this, currentURl);
            }
        });

        // First load; the retry button calls the same method after a network failure.
        loadReferralData();
    }


    /**
     * Makes the loader visible and starts the rotate animation; hideLoader undoes both, clearing
     * the animation first.
     */
    private void showLoader(ImageView loader) {
        loader.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        loader.startAnimation(anim);
    }

    private void hideLoader(ImageView loader) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);

    }

    /**
     * Asynchronous check of whether a typed code exists. Replies can arrive after the user has
     * typed more, so each branch compares the reply's code, or the captured code, with the current
     * text and ignores stale results.
     */
    private void checkReferralAvailability(final EdittextAvenirNextMedium codeInput, final ButtonAvenirNextBold applyCodeButton, final View divider, final TextViewAvenirNextMedium invalidCodeText, final ImageView loader, final LinearLayout useCodeLayout,final String code) {
        showLoader(loader);

        Call<ReferralResponse> referralResponseCall = apiInterface.referralAvailableCall(AppUtils2.buildAuthParams(this), code);
        referralResponseCall.enqueue(new Callback<ReferralResponse>() {
            @Override
            public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
                hideLoader(loader);
                if (response != null && response.code() == 200) {
                    ReferralResponse referral = response.body();
                    // Stale replies are dropped: if "ABCDE" was typed while "ABCD" was being
                    // checked, the "ABCD" reply changes nothing.
                    if (referral.getReferralCode().equalsIgnoreCase(codeInput.getText().toString())) {
                        // A code that exists gets the tick icon, an enabled blue apply button and
                        // the "referralCodeHome" flag.
                        if (referral.getExists()) {
                            useCodeLayout.setVisibility(View.GONE);
                            invalidCodeText.setVisibility(View.INVISIBLE);
                            divider.setBackgroundColor(ContextCompat.getColor(ReferActivity.this, R.color.color_332d2542));
                            codeInput.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.symbol_correct, 0);
                            applyCodeButton.setBackgroundResource(R.drawable.ripple_blue_rect_bg);
                            applyCodeButton.setClickable(true);
                            AppPreferences.getInstance().putBoolean(getApplicationContext(), "referralCodeHome", true);
                        } else {
                            // A code that does not exist shows the red error state and offers the
                            // fallback code through useCodeLayout.
                            useCodeLayout.setVisibility(View.VISIBLE);
                            invalidCodeText.setVisibility(View.VISIBLE);
                            divider.setBackgroundColor(ContextCompat.getColor(ReferActivity.this, R.color.color_f73017));
                            codeInput.setCompoundDrawablesWithIntrinsicBounds( 0, 0,R.drawable.symbol_wrong, 0);
                            applyCodeButton.setBackgroundResource(R.drawable.grey_rect_bg);
                            applyCodeButton.setClickable(false);
                        }
                    }
                } else if (response != null && response.code() == 400) {
                    // Shows the server's "message" from the JSON error body only while the code is
                    // still current; a malformed body is only logged.
                    if (codeInput.getText().toString().equalsIgnoreCase(code)) {
                        hideLoader(loader);
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(),R.layout.custom_fail_toast, jsonObject.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Any other status shows the generic error toast whatever the current text is.
                    hideLoader(loader);
                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(),R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<ReferralResponse> call, Throwable t) {
                // Network failures are reported only for the code still in the field.
                if (codeInput.getText().toString().equalsIgnoreCase(code)) {
                    hideLoader(loader);
                    ToastUtils.showLongToast(ReferActivity.this, getString(R.string.internet_error_text));
                }
            }
        });
    }

    /**
     * Null-checked because it can run before onCreate has bound the layout.
     */
    public void hideConnectionError() {
        if (internetErrorLayout != null)
            internetErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Hides both invitee layouts, shows the shimmer and requests the referral data for
     * "userUniqueId"; used for the first load and for retries.
     */
    public void loadReferralData() {
        inviteeListLayout.setVisibility(View.GONE);
        inviteeEmptyLayout.setVisibility(View.GONE);
        shimmerContainer.setVisibility(View.VISIBLE);
        shimmerContainer.startShimmer();
        hideConnectionError();
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");
        referralCall = apiInterface.getReferralApi(AppUtils2.buildAuthParams(this), userId);

        referralCall.enqueue(new Callback<ReferralDto>() {

            @Override
            public void onResponse(Call<ReferralDto> call, Response<ReferralDto> response) {
                // The reply can arrive after the activity is destroyed; returning here avoids
                // touching its views or finishing it again.
                if(isDestroyed())
                    return;

                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                if (response != null && response.code() == 200) {
                    referralDto = response.body();
                    populateReferralDetails();
                } else {
                    // Any non-200 reply closes the screen after the error toast, since there is
                    // nothing to show.
                    ToastUtils.showLongToast(ReferActivity.this, getString(R.string.something_went_wrong_text));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ReferralDto> call, Throwable t) {
                if(isDestroyed())
                    return;

                shimmerContainer.stopShimmer();
                shimmerContainer.setVisibility(View.GONE);
                // A network failure leaves the screen open with the retry layout visible.
                showConnectionError();
            }
        });
    }

    public void showConnectionError() {
        if (internetErrorLayout != null)
            internetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void backPressEvent() {
        // Screens opened from a deep link return to the profile tab of HomeScreen instead of
        // whatever was behind them.
        if(comingFromDeeplink3){
            openMyProfileActivity();
        }else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // Result from LinkMobileActivity: a logout flag restarts verification in a new task
            // with the old back stack cleared; otherwise the dialog reopens and checks the stored
            // mobile number again.
            if (requestCode == 4500) {
                if (data != null && data.getBooleanExtra("isLogout", false)) {
                    Intent i = new Intent(this, VerificationActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                }else{
                    showReferralCodeDialog("");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dialog, then follows the same deep-link rule as
        // backPressEvent.
        if(referralDialog !=null && referralDialog.isShowing()){
            referralDialog.dismiss();
        }else if(comingFromDeeplink3){
            openMyProfileActivity();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Opens HomeScreen at tab 3 with the deep-link flag and finishes, so this screen is not left
     * on the back stack.
     */
    private void openMyProfileActivity(){
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink",true);
        intent.putExtra("tabPosition",3);
        startActivity(intent);
        finish();
    }


    /**
     * Writes the bitmap as a PNG to the app's external pictures folder and returns a URI other
     * apps can read, or null if writing fails.
     */
    public Uri saveBitmapToUri(Bitmap bmp, String imageName) {
        Uri bmpUri = null;
        try {
            File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bmpUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
            } else
                bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Builds an ACTION_SEND intent: an image share with the stream attached when a URI is given,
     * otherwise plain text.
     */
    public void shareReferralIntent(Uri imageUri) {

        Analytics.sendCategoryEvent(ReferActivity.this, "UCTA",
                Analytics.Category.ACTION, "Share Referral Code",
                "Tap on share code in referral");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (imageUri != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        } else {
            shareIntent.setType("text/plain");
        }
        ReferralMessage referralMessage = new ReferralMessage();
        referralMessage.setType("others");
        int index = referralDto.getReferralMessage().indexOf(referralMessage);
        ReferralMessage referralMessageUpdated = (ReferralMessage) referralDto.getReferralMessage().get(index);
            // The shared text is the "others" message, a newline, then the referral link.
            shareIntent.putExtra(Intent.EXTRA_TEXT, referralMessageUpdated.getMessage() + '\n' + referralDto.getReferralLink());

        startActivity(Intent.createChooser(shareIntent,getString(R.string.share_via_text)));

    }

    /**
     * Applies the code through a profile update carrying the user id, an empty second field and
     * the code, with the dialog's center loader spinning meanwhile.
     */
    private void applyReferralCode(String userId, final String referralCode, final ImageView loader, final Dialog dialog) {
        showLoader(loader);

        ProfileInfo userInfo = new ProfileInfo(userId, "", referralCode);
        Call<UserDetails> caller = apiInterface.profileUpdateCall(AppUtils2.buildAuthParams(this), userInfo);
        caller.enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                // The loader is hidden for every reply, before the status code is checked.
                hideLoader(loader);
                if (response != null) {
                    if (response.code() == 200) {
                        // On success the dialog closes and the returned user details are saved
                        // before the toast is shown.
                        dismissDialog(dialog);
                        UserDetails userDetails = response.body();
                        if (userDetails != null) {
                            AppUtils2.getInstance().saveUserDetails(ReferActivity.this, userDetails);
                            ToastUtils.showCenteredLongCustomToast(ReferActivity.this, R.layout.custom_ok_toast, getString(R.string.referral_code_applied,AppUtils.getReferralInviteeCoins()));
                        }
                        if (referralCode != null && referralCode.length() > 0) {
                            // The applied code is stored and the entry points are refreshed;
                            // updateEnterCodeVisibility decides whether they stay visible.
                            AppPreferences.getInstance().putString(ReferActivity.this, "referralCode", referralCode);
                            updateEnterCodeVisibility();
                        }
                    } else if (response.code() == 204) {
                        ToastUtils.showLongToast(ReferActivity.this, getString(R.string.valid_referral_code));
                    } else if (response.code() == 400) {
                        try {
                            JSONObject object = new JSONObject(response.errorBody().string());
                            ToastUtils.showLongToast(getApplicationContext(), object.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if(response.code() == 409){
                        ToastUtils.showLongToast(getApplicationContext(), getString(R.string.username_not_available_code));
                    } else {
                        ToastUtils.showLongToast(getApplicationContext(), getString(R.string.something_went_wrong_text));
                    }
                } else {
                    ToastUtils.showLongToast(getApplicationContext(), getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                // A network failure only stops the loader; no message is shown and the dialog
                // stays open.
                hideLoader(loader);
            }
        });
    }

    /**
     * Null-safe and checks isShowing, so it can be called with a dialog that was never shown or is
     * already closed.
     */
    private void dismissDialog(Dialog dialog) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
}
