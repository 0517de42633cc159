/*
 * Fetches withdrawal details for the amount passed in the launching intent and shows them in a
 * summary fragment. onCreate builds the Retrofit API and starts the request, which shows a
 * progress dialog until a response or failure arrives. On HTTP 200 the details get a masked mobile
 * number as their wallet address before the fragment is added. Any other status shows a toast, and
 * a network failure also closes the screen. onDestroy cancels the pending call, so its failure
 * callback returns early instead of touching a finishing activity.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanribex.R;
import com.lanribex.fragments.WithdrawSummaryFragment;
import com.lanribex.listeners.FragmentCallback;
import com.lanribex.models.withdrawdetails.WithdrawDetails;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends BaseToolbarActivity implements FragmentCallback{

    String amount;
    Dialog progressDialog;
    RetrofitApiInterface apiInterface;

    Call<WithdrawDetails> withdrawCall;

    private void loadWithdrawDetails() {
        // Closes a dialog left from an earlier load so that only one progress dialog is ever on
        // screen.
        dismissDialog(progressDialog);
        progressDialog = AppUtils2.getInstance().showProgressDialog(WithdrawActivity.this);
        withdrawCall = apiInterface.getWithdrawalDetails(AppUtils2.buildAuthParams(WithdrawActivity.this),
                amount);
        withdrawCall.enqueue(new Callback<WithdrawDetails>() {
            @Override
            public void onResponse(Call<WithdrawDetails> call, Response<WithdrawDetails> response) {
                dismissDialog(progressDialog);
                // Only status 200 counts as success; every other code, including other 2xx codes,
                // shows the generic error toast.
                if((response != null) && (response.code() == 200)) {
                    showWithdrawDetails(response.body());
                } else {
                    ToastUtils.showLongToast(WithdrawActivity.this, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<WithdrawDetails> call, Throwable t) {
                dismissDialog(progressDialog);
                // Cancellation comes from onDestroy, so no toast is shown and finish is not
                // called.
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showLongToast(WithdrawActivity.this,getString(R.string.no_internet_connection_text));
                // With no details to show, the screen is closed.
                finish();
            }
        });
    }

    CoordinatorLayout coordinatorLayout;
    Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // A missing extra leaves amount null, and it is passed to the request unchanged.
        amount = intent.getStringExtra("amount");

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        // A re-created activity keeps its restored summary instead of adding a second one.
        if (savedInstanceState == null) {
            loadWithdrawDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes Retrofit deliver onFailure with isCanceled true, which the callback
        // ignores.
        if (withdrawCall != null) {
            withdrawCall.cancel();
        }
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        dismissDialog(progressDialog);
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        // This layout provides the fragment_container used by both fragment transactions.
        return R.layout.withdraw_activity_layout;
    }

    @Override
    public void onFragmentChanged(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replaces the current fragment and records the change on the back stack, so Back returns
        // to the previous fragment.
        ft.replace(R.id.fragment_container, fragment, fragment.toString());
        ft.addToBackStack(null);
        ft.commit();
    }

    private void showWithdrawDetails(WithdrawDetails withdrawDetails) {
        String mobileNumber = AppPreferences.getInstance().getStringValue(WithdrawActivity.this, "mobile");
        // Overwrites whatever wallet address the server sent with the stored mobile number,
        // masked.
        withdrawDetails.setWalletAddress(AppUtils2.getInstance().maskText(this, mobileNumber));

        Fragment fragment = new WithdrawSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("withdrawDetails", withdrawDetails);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Added without a back stack entry, so pressing Back on the summary leaves the activity.
        ft.add(R.id.fragment_container, fragment, fragment.toString());
        ft.commit();
    }

    public void dismissDialog(Dialog dialog) {
        // Guards against a dialog that was never created or is already closed, for example on the
        // first load.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
