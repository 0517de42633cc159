/*
 * Shows the outcome of one payment order: a status icon, a coloured headline, a description and
 * four label/value rows for amount, masked mobile, order id and placement time. onCreate takes the
 * order either as a serialized PaymentOrder in the launching Intent or as a bare order id. With
 * only an id, loadOrderSummary fetches the order over Retrofit behind a progress dialog; both
 * paths end in bindOrderSummary. The order id is kept in a field because the support button builds
 * its link from it. A flag read from the Intent makes back and "go to account" open
 * MyWinningsActivity when the screen was reached from a deep link.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanribex.R;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.payload.PaymentOrder;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderSummaryActivity extends BaseBookmarkActivity implements View.OnClickListener {

    Dialog progressDialog;
    /**
     * Kept so onDestroy can cancel a request still in flight; that cancellation reaches onFailure,
     * which returns early for cancelled calls instead of toasting and finishing an activity
     * already being destroyed.
     */
    Call<PaymentOrder> orderSummaryCall;
    RetrofitApiInterface apiInterface;
    /**
     * Filled from the "orderId" extra, or copied from the serialized order when one is passed, so
     * both launch paths set it before the support link reads it.
     */
    String orderId;
    Intent intent;
    PaymentOrder orderSummary;

    OrderStatus status;
    boolean fromDeeplink;

    ImageView statusIcon;
    TextViewAvenirNextMedium statusText;
    TextViewAvenirNextMedium statusDesc;
    View amountLayout;
    View walletLayout;
    View transactionLayout;
    View timeLayout;
    TextViewAvenirNextMedium amountLabel;
    TextViewAvenirNextMedium walletLabel;
    TextViewAvenirNextMedium transactionLabel;
    TextViewAvenirNextMedium timeLabel;
    TextViewAvenirNextMedium amountValue;
    TextViewAvenirNextMedium walletValue;
    TextViewAvenirNextMedium transactionValue;
    TextViewAvenirNextMedium timeValue;
    ButtonAvenirNextBold contactSupportButton;
    ButtonAvenirNextBold goToAccountButton;

    /**
     * Indexes 0, 1 and 2 pair with statusColors: 0 is success, 1 is failure, and 2 is shared by
     * pending and initiate.
     */
    private final Integer[] statusIcons = {R.drawable.status_success, R.drawable.status_error, R.drawable.icon_pending};
    private final Integer[] statusColors = {R.color.color_22b73c, R.color.color_f73017, R.color.color_ffd400};

    /**
     * INITIATE also serves as the fallback for any status string other than the three matched in
     * bindOrderSummary.
     */
    enum OrderStatus {
        INITIATE, SUCCESS, FAIL, PENDING
    }

    /**
     * Any dialog left from an earlier load is dismissed first, so repeated calls leave only one
     * dialog showing and referenced.
     */
    public void loadOrderSummary(String orderId) {
        dismissDialog(progressDialog);
        progressDialog = AppUtils2.getInstance().showProgressDialog(this);
        orderSummaryCall = apiInterface.getOrderSummaryApi(AppUtils2.buildAuthParams(this), orderId);
        orderSummaryCall.enqueue(new Callback<PaymentOrder>() {
            @Override
            public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                dismissDialog(progressDialog);
                // Only HTTP 200 binds the body; any other code, such as 404 or 500, shows a
                // generic error and closes the screen because there is nothing to display.
                if (response != null && response.code() == 200) {
                    bindOrderSummary(response.body());
                } else {
                    ToastUtils.showToast(OrderSummaryActivity.this, getString(R.string.something_went_wrong_text));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<PaymentOrder> call, Throwable t) {
                dismissDialog(progressDialog);
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showToast(OrderSummaryActivity.this, getString(R.string.internet_error_text));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (orderSummaryCall != null) {
            orderSummaryCall.cancel();
        }
        dismissDialog(progressDialog);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened from a deep link, back leads to MyWinningsActivity rather than to whatever
        // lies beneath in the task.
        if (fromDeeplink) {
            startActivity(new Intent(this, MyWinningsActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_support: {
                String jwtToken = AppPreferences.getInstance().getString(this, "authorization");
                // The stored authorization value and the current order id are appended as query
                // parameters to the base URL; if orderId were never set, string concatenation
                // would insert the literal text "null".
                String supportLink = AppUtils2.getBaseUrl() + "cric-support/freshchat?token=" + jwtToken + "&supportOrderId=" + orderId;
                AppUtils2.openInAppWebView(OrderSummaryActivity.this, supportLink);
            }
            break;

            case R.id.go_to_account: {
                // Follows the same deep-link rule as onBackPressed, but finish runs in both cases.
                if (fromDeeplink) {
                    startActivity(new Intent(this, MyWinningsActivity.class));
                }
                finish();
            }
            break;
        }
    }

    /**
     * Overridden with an empty body, so this hook does nothing on this screen.
     */
    @Override
    protected void backPressEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        fromDeeplink = getIntent().getBooleanExtra("comingFromDeeplink", false);
        intent = getIntent();
        // A passed-in order skips the network call entirely; otherwise only the id is read here,
        // and it is loaded after the views are found.
        if (intent.hasExtra("orderSummaryDto")) {
            orderSummary = (PaymentOrder) intent.getSerializableExtra("orderSummaryDto");
        } else {
            orderId = intent.getStringExtra("orderId");
        }
        statusIcon = (ImageView) findViewById(R.id.order_status_icon);
        statusText = (TextViewAvenirNextMedium) findViewById(R.id.order_status_text);
        statusDesc = (TextViewAvenirNextMedium) findViewById(R.id.order_status_desc);
        amountLayout = findViewById(R.id.amount_layout);
        walletLayout = findViewById(R.id.wallet_layout);
        transactionLayout = findViewById(R.id.transaction_layout);
        timeLayout = findViewById(R.id.time_layout);
        // The four rows reuse one row layout, so each label and value is looked up inside its own
        // row by the shared ids name and value.
        amountLabel = (TextViewAvenirNextMedium) amountLayout.findViewById(R.id.name);
        walletLabel = (TextViewAvenirNextMedium) walletLayout.findViewById(R.id.name);
        transactionLabel = (TextViewAvenirNextMedium) transactionLayout.findViewById(R.id.name);
        timeLabel = (TextViewAvenirNextMedium) timeLayout.findViewById(R.id.name);
        amountValue = (TextViewAvenirNextMedium) amountLayout.findViewById(R.id.value);
        walletValue = (TextViewAvenirNextMedium) walletLayout.findViewById(R.id.value);
        transactionValue = (TextViewAvenirNextMedium) transactionLayout.findViewById(R.id.value);
        timeValue = (TextViewAvenirNextMedium) timeLayout.findViewById(R.id.value);
        contactSupportButton = (ButtonAvenirNextBold) findViewById(R.id.contact_support);
        goToAccountButton = (ButtonAvenirNextBold) findViewById(R.id.go_to_account);
        // Binding runs only after every view is looked up, because bindOrderSummary writes to all
        // of them.
        if (orderSummary != null) {
            orderId = orderSummary.getOrderId();
            bindOrderSummary(orderSummary);
        } else {
            loadOrderSummary(orderId);
        }
        contactSupportButton.setOnClickListener(this);
        goToAccountButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_summary_activity_layout;
    }

    /**
     * The parameter shadows the field. A null or hidden dialog is ignored, so this can run before
     * any dialog exists and run again in onDestroy.
     */
    public void dismissDialog(Dialog progressDialog) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void bindOrderSummary(PaymentOrder paymentOrder) {
        // Matching ignores case, so "success" and "Success" both map to SUCCESS; getStatus must
        // not return null here, or equalsIgnoreCase throws.
        if (paymentOrder.getStatus().equalsIgnoreCase("SUCCESS")) {
            status = OrderStatus.SUCCESS;
        } else if (paymentOrder.getStatus().equalsIgnoreCase("FAIL")) {
            status = OrderStatus.FAIL;
        } else if (paymentOrder.getStatus().equalsIgnoreCase("PENDING")) {
            status = OrderStatus.PENDING;
        } else {
            status = OrderStatus.INITIATE;
        }
        amountLabel.setText(getString(R.string.order_summary_amount_text));
        walletLabel.setText(getString(R.string.order_summary_wallet_text));
        transactionLabel.setText(getString(R.string.order_summary_transaction_text));
        timeLabel.setText(getString(R.string.order_summary_time_text));
        // The amount goes through a string resource with a format placeholder rather than being
        // concatenated.
        amountValue.setText(getString(R.string.rupee_amount_variable, paymentOrder.getAmount()));
        walletValue.setText(AppUtils2.getInstance().maskText(this, paymentOrder.getMobile()));
        transactionValue.setText(paymentOrder.getOrderId());
        timeValue.setText(paymentOrder.getPlacedOn());
        // The support button is visible only for FAIL and PENDING. SUCCESS and the INITIATE
        // fallback hide it, although INITIATE shows the same in-progress icon, text and colour as
        // PENDING.
        if (status == OrderStatus.SUCCESS) {
            statusIcon.setImageResource(statusIcons[0]);
            statusText.setText(getString(R.string.transaction_successful_text));
            statusText.setTextColor(ContextCompat.getColor(this, statusColors[0]));
            contactSupportButton.setVisibility(View.GONE);
        } else if (status == OrderStatus.FAIL) {
            statusIcon.setImageResource(statusIcons[1]);
            statusText.setText(getString(R.string.transactions_failed_text));
            statusText.setTextColor(ContextCompat.getColor(this, statusColors[1]));
            contactSupportButton.setVisibility(View.VISIBLE);
        } else if (status == OrderStatus.PENDING) {
            statusIcon.setImageResource(statusIcons[2]);
            statusText.setText(getString(R.string.transactions_progress_text));
            statusText.setTextColor(ContextCompat.getColor(this, statusColors[2]));
            contactSupportButton.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setImageResource(statusIcons[2]);
            statusText.setText(getString(R.string.transactions_progress_text));
            statusText.setTextColor(ContextCompat.getColor(this, statusColors[2]));
            contactSupportButton.setVisibility(View.GONE);
        }

        // For a pending order, a vendor message takes precedence over the general message when
        // present; every other status, and a pending order without one, shows getMessage.
        if(status == OrderStatus.PENDING && paymentOrder.getVendorMessage() != null) {
            statusDesc.setText(paymentOrder.getVendorMessage());
        } else {
            statusDesc.setText(paymentOrder.getMessage());
        }
    }
}
