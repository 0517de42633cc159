/*
 * Shows the user's winnings balance, lifetime total and a paged statement, and lets them withdraw,
 * convert winnings to coins, or change the number that receives payouts after OTP verification.
 * onCreate binds views and calls loadWinnings, whose callback hands each page to showWinnings. The
 * first page rebuilds the header and adapter, while later pages, requested by scrollListener, are
 * appended to the shared winnings object. The withdraw and change-number sheets share the single
 * activeDialog slot, so opening one dismisses the other, and the change-number sheet is a
 * two-stage form whose stage is kept in view tags. The OTP send, resend and verify calls are held
 * in fields so a repeated tap while one is pending is ignored, and an SMS listener fills the OTP
 * field automatically.
 */
package com.lanribex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.adapter.MyWinningsAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks2.StringCallback;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.EdittextAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.buycoins.BuyCoinWallet;
import com.lanribex.models.buycoins.BuyCoinbalanceResponse;
import com.lanribex.models.winnings.Winnings;
import com.lanribex.receivers.MySMSBroadcastReceiver;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.OtpVerification;
import com.lanribex.retrofit.entity.PayoutRequest;
import com.lanribex.retrofit.payload.OtpResponse;
import com.lanribex.retrofit.payload.PaymentOrder;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.DecimalInputFilter;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lanribex.utils.DebouncedClickListener2;

/**
 * Registered as the click listener for the withdraw and link-mobile views; onClick tells them
 * apart by view id.
 */
public class MyWinningsActivity extends BaseBookmarkActivity implements View.OnClickListener {
    /**
     * Parsed from the server's pan status string in showWinnings; any value other than VERIFIED or
     * PENDING, compared case-insensitively, becomes NOT_VERIFIED.
     */
    public enum VerificationStatus {
        VERIFIED, PENDING, NOT_VERIFIED
    }
    /**
     * Set from the first page's response; later pages append their statement rows into this same
     * object, and the adapter is built over it. It must therefore be set before a later page or
     * the withdraw sheet reads it.
     */
    Winnings winnings;
    CoordinatorLayout coordinatorLayout;
    Call<PaymentOrder> payoutCall;

    ShimmerFrameLayout shimmerContainer;
    LinearLayout connectionErrorLayout;
    ButtonAvenirNextBold retryButton;
    /**
     * Read from the comingFromDeeplink intent extra; when true, both back paths open HomeScreen
     * instead of returning to the previous screen.
     */
    boolean comingFromDeeplink2;

    SmsRetrieverClient smsRetrieverClient;
    /**
     * Latest task from startSmsRetriever; the SMS listener checks whether it has completed before
     * starting a new one.
     */
    Task<Void> smsRetrieverTask;
    /**
     * Set by the scroll listener before it requests another page and cleared in both callbacks of
     * loadWinnings, so a burst of scroll events at the list end issues only one request.
     */
    boolean isLoadingMore;

    /**
     * Views of the change-number sheet, looked up again each time showChangeNumberDialog runs;
     * they are null until the sheet is first built, which resetNumberEntryStep and
     * showOtpEntryStep detect through dialogTitleText.
     */
    TextViewAvenirNextBold dialogTitleText, sendOtpButton;
    EdittextAvenirNextBold enterNumberEdit;
    ButtonAvenirNextBold button1;
    LinearLayout button2Layout;
    TextViewAvenirNextBold button2;
    ImageView loaderImage, progressLoader;
    CountDownTimer resendTimer;
    /**
     * Each is non-null only while its request is in flight; the matching method returns early when
     * it is set, and both callbacks reset it to null.
     */
    Call<OtpResponse> sendOtpCall, resendOtpCall;
    Call<Void> verifyOtpCall;
    /**
     * Result of the latest successful send or resend; verifyChangedNumberOtp reads its token, so
     * verification relies on an earlier successful send.
     */
    OtpResponse otpResponse;
    TextViewAvenirNextBold totalWinningsText;
    TextViewAvenirNextBold winningsText;
    TextViewAvenirNextBold withdrawButton;
    TextViewAvenirNextBold linkMobileButton;
    LinearLayout withdrawLimitLayout;
    TextViewAvenirNextMedium withdrawLimitText;
    LinearLayout emptyListLayout;
    TextViewAvenirNextMedium emptyWinningsText;
    TextView convertToCoinsText ;
    RecyclerView winningsList;
    LinearLayoutManager layoutManager;
    MyWinningsAdapter winningsAdapter;
    /**
     * One slot shared by the withdraw sheet and the change-number sheet; each opener dismisses
     * whatever is in it first.
     */
    Dialog activeDialog;
    /**
     * Null until the first page loads. showWithdrawDialog styles only VERIFIED and NOT_VERIFIED,
     * so PENDING or null leave the sheet's layout defaults.
     */
    VerificationStatus panStatus;
    /**
     * Progress dialog for coin conversion and payout requests; dismissed in every callback of
     * those requests.
     */
    Dialog loadingDialog;

    Call<Winnings> winningsCall;
    RetrofitApiInterface apiInterface;

    /**
     * Rows requested per page; a page with at least this many rows is taken as a sign that another
     * page may exist.
     */
    int pageSize = 100;
    /**
     * One-based number of the next page to request. The callbacks also use it to choose between
     * rebuilding the screen (value 1) and appending rows.
     */
    int pageNumber = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_winnings_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Retrofit interface is built once here from AppUtils2.getBaseUrl(), and every request
        // on this screen goes through it.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        comingFromDeeplink2 = getIntent().getBooleanExtra("comingFromDeeplink", false);
        // Client kept so startSmsRetriever can be called from onCreate and again from the SMS
        // listener.
        smsRetrieverClient = SmsRetriever.getClient(this);
        shimmerContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        connectionErrorLayout = (LinearLayout) findViewById(R.id.internet_connection_error_layout);
        retryButton = (ButtonAvenirNextBold) findViewById(R.id.retry_button);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        winningsText = (TextViewAvenirNextBold) findViewById(R.id.winnings);
        totalWinningsText = (TextViewAvenirNextBold) findViewById(R.id.total_winnings_amount);
        linkMobileButton = (TextViewAvenirNextBold) findViewById(R.id.link_mobile_number_text);
        withdrawButton = (TextViewAvenirNextBold) findViewById(R.id.withdraw_button);
        withdrawLimitLayout = (LinearLayout) findViewById(R.id.withdraw_limit_layout);
        withdrawLimitText = (TextViewAvenirNextMedium) findViewById(R.id.withdraw_limit_text);
        convertToCoinsText = (TextView) findViewById(R.id.convertToCoins);
        winningsList = (RecyclerView) findViewById(R.id.my_winnings_activity_list);
        emptyListLayout = (LinearLayout) findViewById(R.id.empty_list_layout);
        emptyWinningsText = (TextViewAvenirNextMedium) findViewById(R.id.empty_winnings_text);

        // All action sections and the list start hidden; loadWinnings shows the shimmer until the
        // first page answers.
        linkMobileButton.setVisibility(View.GONE);
        withdrawButton.setVisibility(View.GONE);
        withdrawLimitLayout.setVisibility(View.GONE);
        winningsList.setVisibility(View.GONE);
        emptyListLayout.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this);
        winningsList.setLayoutManager(layoutManager);
        withdrawButton.setOnClickListener(this);
        linkMobileButton.setOnClickListener(this);
        // Triggers convertWinningsToCoins, which closes this screen once the conversion succeeds.
        convertToCoinsText.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                convertWinningsToCoins();
            }
        });
        Analytics.sendCategoryEvent(getApplicationContext(), "Screen View", Analytics.Category.SCREEN, "My Winnings", "Opens My Winnings screen");

        // Reloads whatever page pageNumber points at; the error layout is only shown for a failed
        // first page, so this normally retries page 1.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWinnings();
            }
        });
        // Started before any OTP is requested, and restarted from the SMS listener when the sheet
        // is not open.
        startSmsRetriever();
        loadWinnings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindListener call made in startSmsListener once the activity is destroyed.
        MySMSBroadcastReceiver.unbindListener();
    }

    @Override
    public void onBackPressed() {
        // When opened from a deep link, back replaces this screen with HomeScreen on tab 3 instead
        // of popping it.
        if (comingFromDeeplink2) {
            openMyProfileActivity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Withdraw opens the withdraw sheet; link-mobile starts LinkMobileActivity with request
        // code 4500, whose OK result onActivityResult handles by hiding the sections again.
        switch (view.getId()) {
            case R.id.withdraw_button:
                Analytics.sendCategoryEvent(MyWinningsActivity.this, "UCTA", Analytics.Category.ACTION, "Withdraw", "Tap on withdraw amount");
                showWithdrawDialog();
                break;
            case R.id.link_mobile_number_text:
                Intent intent = new Intent(MyWinningsActivity.this, LinkMobileActivity.class);
                intent.putExtra("screenName", "myWinnings");
                startActivityForResult(intent, 4500);
                break;
        }
    }

    /**
     * Decides from the size of the page just loaded whether another may exist. With pageSize 100,
     * a page of 100 rows sets the more flag and advances pageNumber from 1 to 2; a page of 37 rows
     * clears the flag and detaches the scroll listener so no further requests fire. It writes to
     * winnings, so on page 1 it must run after that field is assigned.
     */
    private void updatePagination(Winnings balanceAndWinnings) {
        if (balanceAndWinnings.getStatement().size() >= pageSize) {
            winnings.setMoreWinnings(true);
            pageNumber++;
        } else {
            winnings.setMoreWinnings(false);
            winningsList.removeOnScrollListener(scrollListener);
        }
    }
    /**
     * Requests the next page when the last adapter position becomes fully visible; showWinnings
     * attaches it only after a full first page.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = layoutManager.getItemCount();
            if (layoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                // The guard lets only the first of many scroll callbacks at the end start a
                // request; loadWinnings' callbacks clear it.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadWinnings();
                }
            }
        }
    };

    /**
     * The layout is looked up by id in onCreate; the null check keeps these helpers harmless if
     * the current layout lacks it.
     */
    public void hideConnectionError() {
        if (connectionErrorLayout != null) {
            connectionErrorLayout.setVisibility(View.GONE);
        }
    }

    public void showConnectionError() {
        if (connectionErrorLayout != null) {
            connectionErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the page in pageNumber for the stored user id. On page 1 the list is hidden behind
     * the shimmer and any earlier error cleared; later pages load while the current list stays on
     * screen.
     */
    public void loadWinnings() {
        if (pageNumber == 1) {
            winningsList.setVisibility(View.GONE);
            shimmerContainer.setVisibility(View.VISIBLE);
            shimmerContainer.startShimmer();
            hideConnectionError();
        }
        String userId = AppPreferences.getInstance().getStringValue(this, "userUniqueId");

        // The call is kept in winningsCall; nothing here cancels it, so the destroyed check in the
        // callbacks is what stops late view updates.
        winningsCall = apiInterface.getWinningsApi(AppUtils2.buildAuthParams(this), userId, pageNumber, pageSize);
        winningsCall.enqueue(new Callback<Winnings>() {
            @Override
            public void onResponse(Call<Winnings> call, Response<Winnings> response) {
                // Responses can arrive after the activity is finished; touching its views then is
                // skipped.
                if (isDestroyed())
                    return;
                // Cleared on every response so the scroll listener can request again.
                isLoadingMore = false;
                if (pageNumber == 1) {
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                }
                // Only HTTP 200 counts as success. Any other code on page 1 shows the connection
                // error; on a later page it ends paging and redraws the adapter.
                if (response != null && response.code() == 200) {
                    Winnings balanceAndWinnings = response.body();
                    showWinnings(balanceAndWinnings);
                    if(balanceAndWinnings.getConvertedCoinValue() != 0){
                        convertToCoinsText.setText(getString(R.string.convert_to_coins, AppUtils.formatAmount(balanceAndWinnings.getConvertedCoinValue())));
                        convertToCoinsText.setVisibility(View.GONE);
                    } else if(balanceAndWinnings.getConvertedCoinValue() == 0){
                        convertToCoinsText.setVisibility(View.GONE);
                    }
                } else {
                    if (pageNumber == 1) {
                        shimmerContainer.stopShimmer();
                        shimmerContainer.setVisibility(View.GONE);
                        showConnectionError();
                    } else {
                        // A failed later page clears the more flag on the shared object and
                        // redraws the adapter, leaving the rows already loaded in place.
                        winnings.setMoreWinnings(false);
                        winningsAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Winnings> call, Throwable t) {
                if (isDestroyed())
                    return;
                isLoadingMore = false;
                if (pageNumber == 1) {
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    showConnectionError();
                } else {
                    winnings.setMoreWinnings(false);
                    winningsAdapter.notifyDataSetChanged();
                    // On a later page a network failure only shows a toast, because the rows
                    // already loaded stay visible.
                    ToastUtils.showLongToast(MyWinningsActivity.this, getString(R.string.internet_error_text));
                }
            }
        });
    }

    /**
     * Page 1 replaces the header, pan status, cached balance and adapter; later pages only append
     * statement rows and update paging.
     */
    private void showWinnings(Winnings balanceAndWinnings) {
        if (pageNumber == 1) {
            // Compared case-insensitively, so "pending" gives PENDING and an unrecognised string
            // gives NOT_VERIFIED.
            if (balanceAndWinnings.getPanStatus().equalsIgnoreCase("VERIFIED")) {
                panStatus = VerificationStatus.VERIFIED;
            } else if (balanceAndWinnings.getPanStatus().equalsIgnoreCase("PENDING")) {
                panStatus = VerificationStatus.PENDING;
            } else {
                panStatus = VerificationStatus.NOT_VERIFIED;
            }

            // Cached in preferences under the winnings key; convertWinningsToCoins writes the same
            // key from its own response.
            AppPreferences.getInstance().putFloat(MyWinningsActivity.this, "winnings", balanceAndWinnings.getBalance());
            // Amounts are formatted to two decimals before going into the rupee template, so a
            // balance of 1234.5 becomes "1234.50"; makeDecimalSmaller is then called with factor
            // 2.0 for the balance and 1.2 for the total.
            String currentWinnings = getString(R.string.rupee_amount_variable, String.format("%.2f", balanceAndWinnings.getBalance()));
            String total = getString(R.string.rupee_amount_variable, String.format("%.2f", balanceAndWinnings.getTotalWinning()));

            winningsText.setText(AppUtils2.getInstance().makeDecimalSmaller(currentWinnings, 2.0f));
            totalWinningsText.setText(AppUtils2.getInstance().makeDecimalSmaller(total, 1.2f));
            // Replaced on each first-page load, so a reload triggered from onActivityResult starts
            // from fresh data rather than appending.
            winnings = balanceAndWinnings;
            // Withdraw, link-mobile and limit sections are reset to hidden on every first-page
            // load.
            hideSections();
            if (balanceAndWinnings.getStatement() != null && balanceAndWinnings.getStatement().size() > 0) {
                updatePagination(balanceAndWinnings);
                winningsList.setVisibility(View.VISIBLE);
                emptyListLayout.setVisibility(View.GONE);
                // A new adapter is made for each first page and bound to winnings, so rows
                // appended later appear after notifyDataSetChanged.
                winningsAdapter = new MyWinningsAdapter(MyWinningsActivity.this, winnings);
                winningsList.setAdapter(winningsAdapter);
                // Same test as in updatePagination: the scroll listener is attached only when the
                // first page was full.
                if (balanceAndWinnings.getStatement().size() >= pageSize) {
                    winningsList.addOnScrollListener(scrollListener);
                }
            } else {
                // Empty first page: paging is switched off and the placeholder text shown instead
                // of the list.
                winnings.setMoreWinnings(false);
                winningsList.removeOnScrollListener(scrollListener);
                winningsList.setVisibility(View.GONE);
                emptyListLayout.setVisibility(View.VISIBLE);
                emptyWinningsText.setText(getString(R.string.empty_winning_statement_text));
            }
        } else {
            if (balanceAndWinnings.getStatement() != null && balanceAndWinnings.getStatement().size() > 0) {
                // Appends into the list the adapter already reads, then lets updatePagination
                // decide whether to expect another page.
                winnings.getStatement().addAll(balanceAndWinnings.getStatement());
                updatePagination(balanceAndWinnings);
                winningsAdapter.notifyDataSetChanged();
            } else {
                // An empty later page ends paging, so scrolling to the end no longer triggers
                // requests.
                winnings.setMoreWinnings(false);
                winningsList.removeOnScrollListener(scrollListener);
                winningsAdapter.notifyDataSetChanged();
            }
        }
    }

    private void hideSections() {
        linkMobileButton.setVisibility(View.GONE);
        withdrawButton.setVisibility(View.GONE);
        withdrawLimitLayout.setVisibility(View.GONE);
    }

    /**
     * Opens HomeScreen with tabPosition 3 and the comingFromDeeplink flag, then finishes this
     * activity so it does not stay below HomeScreen.
     */
    private void openMyProfileActivity() {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.putExtra("comingFromDeeplink", true);
        intent.putExtra("tabPosition", 3);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Request code 3 comes from openOrderSummary and code 4500 from the link-mobile button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the order summary closes, page 1 is reloaded whatever the result code, so the
        // balance reflects the payout.
        if (requestCode == 3) {
            // The reset is required because loadWinnings and showWinnings use pageNumber == 1 to
            // rebuild rather than append.
            pageNumber=1;
            loadWinnings();
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 4500) {
            hideSections();
        }
    }

    /**
     * Same routing as onBackPressed, except that without a deep link it finishes the activity
     * directly.
     */
    @Override
    protected void backPressEvent() {
        if (comingFromDeeplink2) {
            openMyProfileActivity();
        } else {
            finish();
        }
    }

    /**
     * Compares the newly typed number in mobileNumber against the number already on file, ignoring
     * case. Typing the number already on file shows the same-number toast and sends nothing; a
     * different number gets the OTP.
     */
    private void checkSameNumberAndSend(String number) {
        if (mobileNumber.equalsIgnoreCase(number)) {
            ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.same_number_error_text));
        } else {
            sendOtpToNumber(mobileNumber);
        }
    }

    /**
     * Number typed at the number-entry stage; the OTP send, resend, verify request, sheet title
     * and saved preference all use it afterwards.
     */
    String mobileNumber = "";

    /**
     * Accepts exactly 10 characters; resetNumberEntryStep caps the field at 10, so in practice
     * only shorter input is rejected. The comparison target is the saved payout number, or the
     * registered mobile when none is saved.
     */
    private void submitPaytmNumber() {
        mobileNumber = enterNumberEdit.getText().toString();
        if (mobileNumber.length() == 10) {
            String oldNumber = AppPreferences.getInstance().getStringValue(this, "paytmNumber");
            // Both null and empty count as no saved payout number.
            if (oldNumber == null || oldNumber.equalsIgnoreCase("")) {
                String registeredMobile = AppPreferences.getInstance().getStringValue(this, "mobile");
                checkSameNumberAndSend(registeredMobile);
            } else {
                checkSameNumberAndSend(oldNumber);
            }
        } else {
            ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.invalid_mobile_number_text));
        }
    }

    /**
     * Returns at once while an earlier send is pending. On HTTP 200 it stores the response, whose
     * token verification needs, and switches the sheet to OTP entry.
     */
    private void sendOtpToNumber(String number) {
        if (sendOtpCall != null) {
            return;
        }
        showLoader(loaderImage);
        sendOtpCall = apiInterface.getOTPCall(AppUtils2.buildDeviceParams(MyWinningsActivity.this), number, "PAYTM");
        sendOtpCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                // Cleared before any other step so both success and failure allow a new attempt.
                sendOtpCall = null;
                hideLoader(loaderImage);
                if (response.code() == 200) {
                    otpResponse = response.body();
                    showOtpEntryStep();
                } else {
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                sendOtpCall = null;
                hideLoader(loaderImage);
                ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Puts the sheet into stage 1: number title, 10-character limit, empty input, hidden resend
     * button, no running timer or loader, and no SMS listener. Does nothing before the sheet
     * exists.
     */
    private void resetNumberEntryStep() {
        if (dialogTitleText != null) {
            dialogTitleText.setText(getString(R.string.enter_mobile_number_text));
            // Both tags are read back as Integer by the sheet's click handlers; 1 means number
            // entry and 2 means OTP entry.
            button1.setTag(1);
            button2Layout.setTag(1);
            button2.setText(getString(R.string.send_otp_only_text));
            setOtpLength(10);
            enterNumberEdit.setText("");
            sendOtpButton.setClickable(false);
            sendOtpButton.setVisibility(View.INVISIBLE);
            cancelResendTimer();
            hideLoader(loaderImage);
            MySMSBroadcastReceiver.unbindListener();
        }
    }

    /**
     * Replaces every filter on the input with a single length filter; it sets 10 for the number
     * stage and 6 for the OTP stage.
     */
    public void setOtpLength(int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        enterNumberEdit.setFilters(filterArray);
    }

    /**
     * Puts the sheet into stage 2: title with the typed number, 6-character limit, visible resend
     * button, a fresh countdown and an SMS listener to fill the code.
     */
    private void showOtpEntryStep() {
        if (dialogTitleText != null) {
            dialogTitleText.setText(getString(R.string.enter_otp_to_verify_text, mobileNumber));
            button1.setTag(2);
            button2Layout.setTag(2);
            button2.setText(getString(R.string.verify_only_text));
            setOtpLength(6);
            enterNumberEdit.setText("");
            sendOtpButton.setClickable(false);
            sendOtpButton.setVisibility(View.VISIBLE);
            startResendCountdown();
            startSmsListener();
        }
    }

    /**
     * Replaces any open sheet, looks up the new sheet's views into the shared fields, and starts
     * it at the number-entry stage.
     */
    private void showChangeNumberDialog() {
        dismissDialog(activeDialog);
        activeDialog = AppUtils2.getInstance().showBottomDialog(this, R.layout.withdraw_change_number_layout);
        // Touching outside does not close it; it closes only when another sheet replaces it or
        // through the dialog's own dismissal.
        activeDialog.setCanceledOnTouchOutside(false);
        dialogTitleText = activeDialog.findViewById(R.id.title_text);
        enterNumberEdit = activeDialog.findViewById(R.id.enter_number);
        sendOtpButton = activeDialog.findViewById(R.id.send_otp_button);
        button1 = activeDialog.findViewById(R.id.button_1);
        button2Layout = activeDialog.findViewById(R.id.button_2_layout);
        button2 = activeDialog.findViewById(R.id.button_2);
        loaderImage = activeDialog.findViewById(R.id.loader);
        progressLoader = activeDialog.findViewById(R.id.progress_loader);

        resetNumberEntryStep();
        AppUtils2.getInstance().showKeyboard(this, enterNumberEdit, 200);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At stage 1 the first button returns to the withdraw sheet; at stage 2 it goes
                // back to number entry.
                int stage = (Integer) button1.getTag();
                if (stage == 1) {
                    showWithdrawDialog();
                } else { // if current stage is OTP entry then take user to Enter Number step
                    resetNumberEntryStep();
                }
            }
        });
        button2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At stage 1 the second button submits the number; at stage 2 it verifies the
                // typed OTP, refusing an empty field.
                int stage = (Integer) button2Layout.getTag();
                if (stage == 1) // if stage is 1 that means enter number step
                {
                    // hit send otp API
                    submitPaytmNumber();
                } else { // take OTP for verification
                    if (!enterNumberEdit.getText().toString().equalsIgnoreCase("")) {
                        verifyChangedNumberOtp();
                    } else {
                        ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.blank_otp_text));
                    }
                }
            }
        });

        sendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the button text equals the resend-now string, which the
                // countdown's onFinish sets; during the countdown the text differs, so taps do
                // nothing.
                if (sendOtpButton.getText().toString().equalsIgnoreCase(getString(R.string.resend_now_text))) {
                    enterNumberEdit.setText("");
                    resendOtp();
                }
            }
        });

        // Dismissing the sheet stops the countdown so it no longer updates the closed sheet's
        // button.
        activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancelResendTimer();
            }
        });
    }

    /**
     * Returns at once while an earlier resend is pending. Sends to the same mobileNumber and, on
     * HTTP 200, replaces otpResponse and restarts the 60-second countdown.
     */
    private void resendOtp() {
        if (resendOtpCall != null) {
            return;
        }
        sendOtpButton.setVisibility(View.INVISIBLE);
        showLoader(progressLoader);
        resendOtpCall = apiInterface.getOTPCall(AppUtils2.buildDeviceParams(this), mobileNumber, "PAYTM");
        resendOtpCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                resendOtpCall = null;
                // Shown again in both callbacks, since it was hidden while the request ran.
                if( sendOtpButton!=null){
                    sendOtpButton.setVisibility(View.VISIBLE);
                }
                hideLoader(progressLoader);
                if (response.code() == 200) {
                    otpResponse = response.body();
                    startResendCountdown();
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_ok_toast, getString(R.string.otp_resend_success_text));
                } else {
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
                resendOtpCall = null;
                if(sendOtpButton!=null){
                    sendOtpButton.setVisibility(View.VISIBLE);
                }

                hideLoader(progressLoader);
                ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Cancels and forgets the timer; safe to call when none is running.
     */
    public void cancelResendTimer() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }
    /**
     * Runs a 60-second countdown ticking each second. Integer division truncates the remaining
     * time, so 42,500 ms shows "00:42" and 7,300 ms gives 7, which the under-10 branch pads to
     * "00:07". On finish the button shows the resend-now text, changes colour and becomes
     * clickable.
     */
    public void startResendCountdown() {
        cancelResendTimer();
        // Any old timer is cancelled first, and no timer is made if the sheet was never built.
        if (sendOtpButton == null) return;
        sendOtpButton.setClickable(false);
        sendOtpButton.setTextColor(ContextCompat.getColor(this, R.color.color_502d2542));

        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                String otpText = seconds < 10 ? getString(R.string.resend_otp_text, "00:0" + seconds) :
                        getString(R.string.resend_otp_text, "00:" + seconds);
                if (sendOtpButton != null) {
                    sendOtpButton.setText(otpText);
                }
            }

            @Override
            public void onFinish() {
                if (sendOtpButton != null) {
                    sendOtpButton.setText(getString(R.string.resend_now_text));
                    sendOtpButton.setTextColor(ContextCompat.getColor(MyWinningsActivity.this, R.color.color_24afe9));
                    sendOtpButton.setClickable(true);
                }
            }
        }.start();
    }
    /**
     * Returns at once while an earlier verify is pending. Sends the typed number, the entered code
     * and the token from otpResponse with the stored user id.
     */
    private void verifyChangedNumberOtp() {
        if (verifyOtpCall != null) {
            return;
        }
        showLoader(loaderImage);
        OtpVerification otpVerification = new OtpVerification(mobileNumber, enterNumberEdit.getText().toString(), otpResponse.getOtpToken());
        otpVerification.setUserId(AppPreferences.getInstance().getStringValue(this, "userUniqueId"));
        verifyOtpCall = apiInterface.changeNumberVerifyOtpCall(AppUtils2.buildAuthParams(this), otpVerification);
        verifyOtpCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                verifyOtpCall = null;
                // Reset after every verify result so an OTP from a later SMS can be filled in
                // again.
                smsOtpReceived.set(false);
                // HTTP 200 saves the number as the payout number and reopens the withdraw sheet,
                // which reads that preference; the loader is not hidden because showWithdrawDialog
                // dismisses the sheet holding it. HTTP 400 means a wrong code.
                if (response != null && response.code() == 200) {
                    AppPreferences.getInstance().putString(MyWinningsActivity.this, "paytmNumber", mobileNumber);
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_ok_toast, getString(R.string.number_change_successfully_text));
                    showWithdrawDialog();
                } else if (response != null && response.code() == 400) {
                    hideLoader(loaderImage);
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.invalid_otp_text));
                } else {
                    hideLoader(loaderImage);
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                verifyOtpCall = null;
                smsOtpReceived.set(false);
                hideLoader(loaderImage);
                ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Shows a progress dialog and asks the server to convert the wallet balance into coins for the
     * stored user id. On HTTP 200 the new coin and cash balances go into preferences and the
     * screen closes; otherwise a toast is shown.
     */
    private void convertWinningsToCoins() {
        loadingDialog = AppUtils2.getInstance().showProgressDialog(MyWinningsActivity.this);
        String userId = AppPreferences.getInstance().getStringValue(MyWinningsActivity.this, "userUniqueId");
        final BuyCoinWallet buyCoinWallet = new BuyCoinWallet(userId);
        apiInterface.purchaseCoinFromWalletBalance(AppUtils2.buildAuthParams(LanriBexApplication.Companion.getAppContext()), buyCoinWallet).enqueue(new Callback<BuyCoinbalanceResponse>() {
            @Override
            public void onResponse(Call<BuyCoinbalanceResponse> call, Response<BuyCoinbalanceResponse> response) {
                dismissDialog(loadingDialog);
                if (response.code() == 200) {
                    BuyCoinbalanceResponse resp = response.body();
                    AppPreferences.getInstance().putLong(LanriBexApplication.Companion.getAppContext(), "coinsUpdateNew", resp.getUserCoinBalance().longValue());
                    AppPreferences.getInstance().putFloat(LanriBexApplication.Companion.getAppContext(), "winnings", resp.getUserCashBalance().floatValue());
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_ok_toast, getString(R.string.coin_credited_in_your_account));
                    finish();
                } else {
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<BuyCoinbalanceResponse> call, Throwable t) {
                dismissDialog(loadingDialog);
                ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * getAndSet(true) lets only the first OTP delivered by the receiver through; the verify
     * callbacks set it back to false.
     */
    AtomicBoolean smsOtpReceived = new AtomicBoolean(false);
    /**
     * Registers a callback with MySMSBroadcastReceiver. If the sheet's input exists the code is
     * placed in it and the listener is released; otherwise the retriever is restarted once its
     * previous task has completed.
     */
    private void startSmsListener() {
        MySMSBroadcastReceiver.bindListener(new StringCallback() {
            @Override
            public void onResult(final String extractedOTP) {
                AppLogger.logError("SmsReceiver Winnings", "bindListener extractedOTP received");
                if (smsOtpReceived.getAndSet(true)) {
                    return;
                }
                if (enterNumberEdit != null) {
                    enterNumberEdit.setText(extractedOTP);
                    enterNumberEdit.setSelection(extractedOTP.length());
                    MySMSBroadcastReceiver.unbindListener();
                } else if (smsRetrieverTask != null) {
                    if (smsRetrieverTask.isComplete() || smsRetrieverTask.isSuccessful() || smsRetrieverTask.isCanceled()) {
                        startSmsRetriever();
                    }
                } else {
                    startSmsRetriever();
                }
            }
        });
    }

    /**
     * Starts a new SMS Retriever task and keeps it in smsRetrieverTask; the success and failure
     * listeners only log.
     */
    private void startSmsRetriever() {
        smsRetrieverTask = smsRetrieverClient.startSmsRetriever();
        smsRetrieverTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AppLogger.logError("called winnings", "success SMS API winnings");
            }
        });

        smsRetrieverTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Replaces any open sheet with the withdraw sheet and fills it from winnings, so it relies on
     * the first page having loaded. The payout number shown is the saved one, or the registered
     * mobile when none is saved.
     */
    private void showWithdrawDialog() {
        dismissDialog(activeDialog);
        activeDialog = AppUtils2.getInstance().showBottomDialog(this, R.layout.withdraw_confirmation_dialog);
        ButtonAvenirNextBold cancelButton = activeDialog.findViewById(R.id.button_1);
        ButtonAvenirNextBold submitButton = activeDialog.findViewById(R.id.button_2);
        EdittextAvenirNextBold withdrawAmountEdit = activeDialog.findViewById(R.id.withdraw_amount);
        TextView tdsText = activeDialog.findViewById(R.id.tds_text);
        TextView withdrawAllButton = activeDialog.findViewById(R.id.withdraw_all_button);
        TextView changeNumberButton = activeDialog.findViewById(R.id.change_number_button);
        TextView paytmNumberText = activeDialog.findViewById(R.id.paytm_number);
        ImageView panCardIcon = activeDialog.findViewById(R.id.pan_card_layout_icon);
        TextView panCardText = activeDialog.findViewById(R.id.pan_card_layout_text);


        // This local variable hides the mobileNumber field; the field keeps whatever number was
        // last typed in the change-number sheet.
        String mobileNumber = AppPreferences.getInstance().getStringValue(MyWinningsActivity.this, "mobile");
        String oldNumber = AppPreferences.getInstance().getStringValue(MyWinningsActivity.this, "paytmNumber");
        if (oldNumber == null || oldNumber.equalsIgnoreCase("")) {
            paytmNumberText.setText(mobileNumber);
        } else {
            paytmNumberText.setText(oldNumber);
        }
        // Only NOT_VERIFIED and VERIFIED restyle the pan row; PENDING keeps the layout's default
        // icon and text.
        if (panStatus == VerificationStatus.NOT_VERIFIED) {
            // show icon as pan card pending icon
            panCardIcon.setImageResource(R.drawable.icon_pending);
            panCardText.setText(getString(R.string.pan_not_provide_text));
            panCardText.setTextColor(ContextCompat.getColor(MyWinningsActivity.this, R.color.color_ffd400));
        } else if (panStatus == VerificationStatus.VERIFIED) {
            panCardIcon.setImageResource(R.drawable.radio_selected);
            panCardText.setText(getString(R.string.pan_verified_text));
            panCardText.setTextColor(ContextCompat.getColor(MyWinningsActivity.this, R.color.color_22b73c));
        }
        AppUtils2.getInstance().showKeyboard(this, withdrawAmountEdit, 200);
        tdsText.setText(winnings.getTdsNorm());

        withdrawAmountEdit.setFilters(new InputFilter[]{new DecimalInputFilter(9, 2)});

        // Opens the change-number sheet, which replaces this one in activeDialog.
        changeNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeNumberDialog();
            }
        });

        withdrawAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the field by float-to-string concatenation, so a balance of 250.5 becomes
                // "250.5", and moves the cursor to the end.
                withdrawAmountEdit.setText("" + winnings.getBalance());
                withdrawAmountEdit.setSelection(withdrawAmountEdit.getText().length());
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(activeDialog);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects empty input and a lone ".", which Float.parseFloat could not parse. With
                // minimum 100 and balance 250.5: 50 shows the minimum toast, 300 shows the limit
                // toast, and 150 closes the sheet and calls requestPayout(150).
                if (withdrawAmountEdit.getText().length() > 0 && !withdrawAmountEdit.getText().toString().equals(".")) {
                    Float withdrawalAmount = Float.parseFloat(withdrawAmountEdit.getText().toString());
                    if (withdrawalAmount < winnings.getMinimumWithdrawl()) {
                        ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, "Minimum withdrawal amount is " + getString(R.string.rupee_amount_variable, "" + winnings.getMinimumWithdrawl()));
                    } else if (withdrawalAmount > winnings.getBalance()) {
                        ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.withdrawal_amount_limit_text));
                    } else {
                        dismissDialog(activeDialog);
                        requestPayout(withdrawalAmount);
                    }
                } else {
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, getString(R.string.input_withdrawal_amount_text));
                }
            }
        });
    }

    /**
     * Dismisses any earlier progress dialog before showing a new one, so loadingDialog holds only
     * one. On HTTP 200 it logs the amount to analytics and opens the order summary; codes 403,
     * 412, 406, 409 and 424 get snackbars, and other codes or failures get a toast.
     */
    public void requestPayout(float withdrawalAmount) {
        dismissDialog(loadingDialog);
        loadingDialog = AppUtils2.getInstance().showProgressDialog(MyWinningsActivity.this);
        final String userId = AppPreferences.getInstance().getStringValue(MyWinningsActivity.this, "userUniqueId");
        final PayoutRequest payoutRequest = new PayoutRequest(userId, withdrawalAmount, "Paytm");
        payoutCall = apiInterface.getPayoutApi(AppUtils2.buildAuthParams(this), payoutRequest);
        payoutCall.enqueue(new Callback<PaymentOrder>() {
            @Override
            public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                dismissDialog(loadingDialog);
                if (response != null && response.code() == 200) {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("amount", withdrawalAmount);
                    Analytics.sendAnalyticsData(MyWinningsActivity.this, "Payout", eventData);
                    openOrderSummary(response.body());
                } else if (response != null && response.code() == 403) {
                    AppUtils2.getInstance().showSnackbar(MyWinningsActivity.this, coordinatorLayout, getString(R.string.not_sufficient_amount_text), false, 2000);
                } else if (response != null && response.code() == 412) {
                    AppUtils2.getInstance().showSnackbar(MyWinningsActivity.this, coordinatorLayout, getString(R.string.paytm_wallet_not_exist_text), false, 2000);
                } else if (response != null && response.code() == 409) {
                    AppUtils2.getInstance().showSnackbar(MyWinningsActivity.this, coordinatorLayout, getString(R.string.something_went_wrong_text), false, 2000);
                } else if (response != null && response.code() == 406) {
                    AppUtils2.getInstance().showSnackbar(MyWinningsActivity.this, coordinatorLayout, getString(R.string.minimum_amount_limit_text), false, 2000);
                } else if (response != null && response.code() == 424) {
                    AppUtils2.getInstance().showSnackbar(MyWinningsActivity.this, coordinatorLayout, getString(R.string.something_went_wrong_text), false, 2000);
                } else {
                    ToastUtils.showLongToast(MyWinningsActivity.this, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<PaymentOrder> call, Throwable t) {
                dismissDialog(loadingDialog);
                ToastUtils.showLongToast(MyWinningsActivity.this, getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Replaces the order's mobile with the result of AppUtils2's maskText before passing the order
     * on; request code 3 makes onActivityResult reload page 1 when the summary closes.
     */
    private void openOrderSummary(PaymentOrder paymentOrder) {
        paymentOrder.setMobile(AppUtils2.getInstance().maskText(MyWinningsActivity.this, paymentOrder.getMobile()));
        Intent intent = new Intent(MyWinningsActivity.this, OrderSummaryActivity.class);
        intent.putExtra("orderSummaryDto", paymentOrder);
        MyWinningsActivity.this.startActivityForResult(intent, 3);
    }

    /**
     * Accepts null or an already closed dialog, so callers can pass any dialog field without
     * checking it first.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the rotation before hiding; null is ignored because the sheet's loader views may not
     * exist yet.
     */
    private void hideLoader(ImageView imageView) {
        if (imageView != null) {
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a fresh rotate animation on each call and starts it on the given view; null is
     * ignored.
     */
    private void showLoader(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
            imageView.startAnimation(rotate);
        }
    }


}
