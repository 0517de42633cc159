/*
 * Confirms a withdrawal and requests its payout. onCreateView reads a WithdrawDetails object from
 * the arguments, fills the amount, TDS, fee and wallet rows from it, and sets the confirm layout
 * to call requestPayout with the withdrawing amount. requestPayout shows a progress dialog and
 * posts a PayoutRequest through Retrofit. On HTTP 200 it masks the stored mobile number into the
 * returned PaymentOrder, opens OrderSummaryActivity and finishes the host; other status codes show
 * a snackbar or a toast. onDestroy cancels the pending call and closes the dialog, so a cancelled
 * call's failure callback returns without a toast.
 */
package com.lanribex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.activities.AddPaymentActivity;
import com.lanribex.activities.OrderSummaryActivity;
import com.lanribex.activities.WithdrawActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.withdrawdetails.WithdrawDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.payload.PaymentOrder;
import com.lanribex.retrofit.entity.PayoutRequest;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferToWalletFragment extends Fragment implements View.OnClickListener {
    WithdrawDetails withdrawDetails;
    RelativeLayout confirmButtonLayout;
    TextViewAvenirNextBold sendingAmountText;
    TextViewAvenirNextMedium withdrawAmountText, transactionFeeText, tdsText, tdsAmountText, walletNumberText;
    CoordinatorLayout coordinatorLayout;

    Dialog loadingDialog;
    RetrofitApiInterface apiInterface;
    /**
     * Holds the latest payout call so onDestroy can cancel it; each requestPayout overwrites it.
     */
    Call<PaymentOrder> payoutCall;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button_layout:
                // The amount sent is the withdrawing value, the same figure shown in
                // withdrawAmountText, not the sending amount.
                requestPayout(withdrawDetails.getWithdrawing());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_to_wallet_layout, container, false);
        // The Retrofit API interface is created for each new view, from AppUtils2's base URL.
        String baseUrl = AppUtils2.getBaseUrl();
        apiInterface = RetrofitClient.getClient(baseUrl).create(RetrofitApiInterface.class);

        // Get bundles
        if (getArguments() != null) {
            withdrawDetails = (WithdrawDetails) getArguments().getSerializable("withdrawDetails");
        }

        // When details are present the host is treated as a WithdrawActivity, and otherwise as an
        // AddPaymentActivity; either cast throws a ClassCastException if the actual host differs.
        if (withdrawDetails != null) {
            ((WithdrawActivity) getActivity()).setHeaderTitle(getString(R.string.transfer_to_paytm_text));
        } else {
            ((AddPaymentActivity) getActivity()).setHeaderTitle(getString(R.string.transfer_to_bank_text));
        }

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        confirmButtonLayout = (RelativeLayout) view.findViewById(R.id.confirm_button_layout);
        sendingAmountText = (TextViewAvenirNextBold) view.findViewById(R.id.sending_amount);
        withdrawAmountText = (TextViewAvenirNextMedium) view.findViewById(R.id.withdraw_amount);
        tdsText = (TextViewAvenirNextMedium) view.findViewById(R.id.tds);
        tdsAmountText = (TextViewAvenirNextMedium) view.findViewById(R.id.tds_amount);
        transactionFeeText = (TextViewAvenirNextMedium) view.findViewById(R.id.transaction_fee);
        walletNumberText = (TextViewAvenirNextMedium) view.findViewById(R.id.payment_wallet_number);

        // Each number is concatenated with an empty string, so the format argument is the number's
        // default string form.
        sendingAmountText.setText(getString(R.string.rupee_amount_variable, "" + withdrawDetails.getAmount()));
        withdrawAmountText.setText(getString(R.string.rupee_amount_variable, "" + withdrawDetails.getWithdrawing()));
        tdsText.setText(getString(R.string.tds_text, withdrawDetails.getTds() + "%"));
        // The TDS and fee rows are shown as deductions by putting a minus sign before the
        // formatted amount.
        tdsAmountText.setText("-" + getString(R.string.rupee_amount_variable, "" + withdrawDetails.getTds_deduction()));
        transactionFeeText.setText("-" + getString(R.string.rupee_amount_variable, "" + withdrawDetails.getTrans_fee()));
        walletNumberText.setText(withdrawDetails.getWalletAddress());

        // Click handler
        confirmButtonLayout.setOnClickListener(this);
        return view;
    }

    public void requestPayout(float amount) {
        // The previous progress dialog is closed before the field is overwritten, so repeated taps
        // do not leave an unreachable dialog on screen.
        dismissDialog(loadingDialog);
        loadingDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
        // The user id is read from preferences on each request, and buildAuthParams supplies the
        // auth argument for the payout endpoint.
        String userUniqueId = AppPreferences.getInstance().getStringValue(getActivity(), "userUniqueId");

        // The payout method is a fixed string literal; only the user id and the amount vary
        // between requests.
        PayoutRequest request = new PayoutRequest(userUniqueId, amount, "Paytm");
        payoutCall = apiInterface.getPayoutApi(AppUtils2.buildAuthParams(getActivity()), request);

        payoutCall.enqueue(new Callback<PaymentOrder>() {
            @Override
            public void onFailure(Call<PaymentOrder> call, Throwable t) {
                dismissDialog(loadingDialog);
                // Within this class only onDestroy cancels the call, when the fragment may already
                // be detached, so this returns before getString or the toast.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showLongToast(getActivity(), getString(R.string.internet_error_text));
            }

            @Override
            public void onResponse(Call<PaymentOrder> call, Response<PaymentOrder> response) {
                dismissDialog(loadingDialog);
                // 200 opens the order summary with the body; 403, 412 and 409 each show a snackbar
                // with their own message; any other code, including other 2xx codes, shows a
                // generic toast.
                if (response != null && response.code() == 200) {
                    navigateToOrderSummary(response.body());
                } else if (response != null && response.code() == 403) {
                    AppUtils2.getInstance().showSnackbar(getActivity(), coordinatorLayout,
                      getString(R.string.not_sufficient_amount_text), false, 2000);
                } else if (response != null && response.code() == 412) {
                    AppUtils2.getInstance().showSnackbar(getActivity(), coordinatorLayout,
                      getString(R.string.paytm_wallet_not_exist_text), false, 2000);
                } else if (response != null && response.code() == 409) {
                    AppUtils2.getInstance().showSnackbar(getActivity(), coordinatorLayout,
                      getString(R.string.payment_concurrent_text), false, 2000);
                } else {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    private void navigateToOrderSummary(PaymentOrder paymentOrder) {
        String mobile = AppPreferences.getInstance().getStringValue(getActivity(), "mobile");
        // The stored mobile number is masked by AppUtils2 before it is attached to the order shown
        // on the summary screen.
        paymentOrder.setMobile(AppUtils2.getInstance().maskText((Context) getActivity(), mobile));

        Intent intent = new Intent(getActivity(), OrderSummaryActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
        // OrderSummaryActivity, so finishing the host below still lets a result reach the original
        // caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("orderSummaryDto", paymentOrder);
        startActivity(intent);
        // The host finishes, so pressing back on the summary does not return to this screen.
        getActivity().finish();
    }


    @Override
    public void onDestroy() {
        // Cancelling makes Retrofit call onFailure with isCanceled true, which returns without
        // touching the detached fragment.
        if (payoutCall != null) {
            payoutCall.cancel();
        }
        dismissDialog(loadingDialog);
        super.onDestroy();
    }

    /**
     * The parameter shadows the field, so this dismisses whatever dialog is passed in; every
     * caller here passes loadingDialog.
     */
    public void dismissDialog (Dialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
