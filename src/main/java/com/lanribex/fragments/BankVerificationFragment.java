/*
 * Runs the account verification prompts inside an AddPaymentActivity. Tapping the verify layout
 * opens a confirmation dialog. Proceeding shows a progress dialog for two seconds and then an
 * error dialog. The error dialog's manual-verification button switches the host to a
 * ManualVerificationFragment set up for a cancelled-cheque upload. The confirmation and error
 * dialogs share the confirmationDialog field, so dismissConfirmationDialog closes whichever was
 * shown last; loadingDialog holds the progress dialog between showLoadingThenError and
 * showErrorDialog.
 */
package com.lanribex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.activities.AddPaymentActivity;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.FragmentCallback;
import com.lanribex.utils.AppUtils2;

public class BankVerificationFragment extends Fragment implements View.OnClickListener {
    RelativeLayout verifyAccountLayout;
    /**
     * Both the confirmation dialog and the error dialog are stored in confirmationDialog, and each
     * new one replaces the previous reference.
     */
    Dialog confirmationDialog, loadingDialog;

    @Override
    public void onClick(View v) {
        // Only the verify layout registers this fragment as its listener, so any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.verify_account_layout:
                showConfirmationDialog();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be an AddPaymentActivity, because the cast used to set the header title
        // throws a ClassCastException otherwise.
        View view = inflater.inflate(R.layout.add_payment_fragment_layout, container, false);
        ((AddPaymentActivity) getActivity()).setHeaderTitle(getString(R.string.add_payment_account_text));

        verifyAccountLayout = (RelativeLayout) view.findViewById(R.id.verify_account_layout);
        verifyAccountLayout.setOnClickListener(this);

        return view;
    }

    public void dismissConfirmationDialog() {
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showConfirmationDialog() {
        // The dialog comes from AppUtils2, and its views are then found by id and retitled, so its
        // layout must contain title_text, manual_verification_title_text, button_1 and button_2.
        confirmationDialog = AppUtils2.getInstance().showConfirmationDialog(getActivity());
        TextView titleText = (TextViewAvenirNextBold) confirmationDialog.findViewById(R.id.title_text);
        TextView descText = (TextViewAvenirNextMedium) confirmationDialog.findViewById(R.id.manual_verification_title_text);
        Button cancelButton = (ButtonAvenirNextBold) confirmationDialog.findViewById(R.id.button_1);
        final Button proceedButton = (ButtonAvenirNextBold) confirmationDialog.findViewById(R.id.button_2);

        titleText.setText(getString(R.string.confirmation_text));
        // The charge string receives "1" as its single format argument.
        descText.setText(getString(R.string.add_payment_charge_text, "1"));
        cancelButton.setText(getString(R.string.cancel_text));
        proceedButton.setText(getString(R.string.proceed_text));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirmationDialog();
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation is dismissed before the loading flow starts, so only the
                // progress dialog remains on screen.
                dismissConfirmationDialog();
                showLoadingThenError();
            }
        });
    }

    /**
     * Passes the prompt text and the type "cancelled_cheque" as arguments; the host activity must
     * implement FragmentCallback, which receives the new fragment to display.
     */
    private void openChequeVerification() {
        ManualVerificationFragment manualVerificationFragment = new ManualVerificationFragment();
        Bundle args = new Bundle();
        args.putString("verification_text", getString(R.string.upload_cancelled_cheque_text));
        args.putString("verification_type", "cancelled_cheque");
        manualVerificationFragment.setArguments(args);
        ((FragmentCallback) getActivity()).onFragmentChanged(manualVerificationFragment);
    }

    public void showErrorDialog() {
        // The progress dialog from showLoadingThenError is closed first, so the error dialog is
        // not stacked on top of it.
        dismissLoadingDialog();

        // Reuses confirmationDialog, so both handlers below close this error dialog through
        // dismissConfirmationDialog.
        confirmationDialog = AppUtils2.getInstance().showConfirmationDialog(getActivity());
        TextView titleText = (TextViewAvenirNextBold) confirmationDialog.findViewById(R.id.title_text);
        TextView descText = (TextViewAvenirNextMedium) confirmationDialog.findViewById(R.id.manual_verification_title_text);
        Button button1 = (ButtonAvenirNextBold) confirmationDialog.findViewById(R.id.button_1);
        Button button2 = (ButtonAvenirNextBold) confirmationDialog.findViewById(R.id.button_2);

        titleText.setText(getString(R.string.something_went_wrong_text));
        descText.setText(getString(R.string.something_went_wrong_desc_text));
        button1.setText(getString(R.string.manual_verification_text));
        button2.setText(getString(R.string.edit_text));
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirmationDialog();
                // Dismissing first keeps the error dialog from staying open over the manual
                // verification fragment.
                openChequeVerification();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissConfirmationDialog();
            }
        });
    }

    /**
     * Shows a progress dialog and, after a fixed 2000 ms delay, replaces it with the error dialog.
     * The Handler is bound to the calling thread's looper, which is the main thread here because
     * the method is reached from a click.
     */
    public void showLoadingThenError() {
        // Any earlier progress dialog is closed before the field is overwritten below, so no
        // unreachable dialog is left showing.
        dismissLoadingDialog();

        loadingDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
        // The runnable is not cancelled; once the fragment has left its activity it does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    showErrorDialog();
                }
            }
        }, 2000);
    }
}
