/*
 * Displays a withdrawal breakdown passed in through the fragment arguments, and moves the flow
 * forward when the proceed row is tapped. onCreateView reads the WithdrawDetails stored under
 * "withdrawDetails", finds the views, then fills them in bindAmounts. The proceed tap forwards the
 * same details to a TransferToWalletFragment through the host activity. The host must be a
 * WithdrawActivity that also implements FragmentCallback, since both casts are unchecked.
 */
package com.lanribex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.activities.WithdrawActivity;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.FragmentCallback;
import com.lanribex.models.withdrawdetails.WithdrawDetails;
import com.lanribex.utils.AppPreferences;

public class WithdrawSummaryFragment extends Fragment {

    RelativeLayout transactionFeeLayout , withdrawProceedLayout ;

    TextViewAvenirNextMedium withdrawingAmount , tdsAmount , finalAmount , tds , transactionFee , paytmNumber ;

    WithdrawDetails withdrawDetails ;

    /**
     * This function is used to navigate to next step of Withdraw
     */
    private void proceedToNextStep()
    {
        // The next step receives the same details object under the same key, so it reads it
        // exactly as this fragment did.
        Fragment fragment  = new TransferToWalletFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putSerializable("withdrawDetails",withdrawDetails);
        fragment.setArguments(bundle);
        ((FragmentCallback)getActivity()).onFragmentChanged(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_payment_withdraw_fragment,container,false) ;
        ((WithdrawActivity)getActivity()).setHeaderTitle(getString(R.string.withdraw_text));
        // Arguments must be present and hold this key; a null result would fail later in
        // bindAmounts.
        withdrawDetails = (WithdrawDetails)getArguments().getSerializable("withdrawDetails") ;
        withdrawingAmount = view.findViewById(R.id.withdrawing_amount) ;
        tds = view.findViewById(R.id.tds) ;
        tdsAmount = view.findViewById(R.id.tds_amount) ;
        transactionFee = view.findViewById(R.id.transaction_fee) ;
        finalAmount = view.findViewById(R.id.final_amount) ;
        paytmNumber = view.findViewById(R.id.paytm_number) ;
        transactionFeeLayout = view.findViewById(R.id.transaction_fee_layout) ;
        withdrawProceedLayout = view.findViewById(R.id.withdraw_proceed_layout) ;
        withdrawProceedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedToNextStep();
            }
        });
        bindAmounts();
        return view;
    }

    /**
     * No arithmetic happens here. Each figure is shown as stored in WithdrawDetails, concatenated
     * with "" to turn it into a string. For example, a tds of 10 becomes "10%" in tds_text, and a
     * fee of 5 is shown with "-" before the formatted rupee_amount_variable text. This must run
     * after onCreateView has found the views.
     */
    public void bindAmounts()
    {
        withdrawingAmount.setText(getString(R.string.rupee_amount_variable,withdrawDetails.getWithdrawing()+""));
        tds.setText(getString(R.string.tds_text,withdrawDetails.getTds() +"%")) ;
        tdsAmount.setText("-"+getString(R.string.rupee_amount_variable,withdrawDetails.getTds_deduction()+""));
        transactionFee.setText("-"+getString(R.string.rupee_amount_variable,withdrawDetails.getTrans_fee()+""));
        finalAmount.setText(getString(R.string.rupee_amount_variable,withdrawDetails.getAmount()+""));
        // The number comes from the saved preference under "mobile", not from the details.
        paytmNumber.setText(AppPreferences.getInstance().getStringValue(getActivity(), "mobile"));
    }
}
