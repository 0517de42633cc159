/*
 * Collects a name, a PAN number and an optional email, checks them locally and posts them to the
 * PAN verification endpoint through Retrofit. A 200 reply opens the success screen and finishes
 * the host. A 417 reply opens a dialog that offers manual verification or editing, and other
 * replies or failures show a toast. The host must be a PanCardVerificationActivity for the header
 * title, and it must implement FragmentCallback to switch to the manual upload screen. The pending
 * call and the progress dialog are kept in fields so that onDestroy can cancel and dismiss them.
 */
package com.lanribex.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.activities.PanCardVerificationActivity;
import com.lanribex.activities.VerificationSuccessfulActivity;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.EdittextAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.FragmentCallback;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.PanVerificationRequest;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanCardVerificationFragment extends Fragment implements
      View.OnClickListener{

    EdittextAvenirNextBold panNameInput,panNumberInput,emailInput;
    RelativeLayout verifyPanLayout;
    TextViewAvenirNextMedium nameText,panNumberText;
    Dialog progressDialog,errorDialog;
    CoordinatorLayout coordinatorLayout;

    RetrofitApiInterface apiInterface;
    /**
     * Holds the latest request so that onDestroy can cancel it.
     */
    Call<Void> panCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pan_card_verification_fragment,container,false);
        ((PanCardVerificationActivity) getActivity()).setHeaderTitle(getString(R.string.pan_verification_text));
        // A client is built from the configured base URL each time the view is created.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);
        verifyPanLayout = view.findViewById(R.id.verify_pan_card_layout);
        panNameInput = view.findViewById(R.id.pan_card_name);
        panNumberInput = view.findViewById(R.id.pan_card_number);
        nameText = view.findViewById(R.id.name_text);
        panNumberText = view.findViewById(R.id.pan_number_text);
        emailInput = view.findViewById(R.id.email);
        // The Html.fromHtml overload that takes a mode flag exists from API 24; older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            nameText.setText(Html.fromHtml(getString(R.string.name_text),Html.FROM_HTML_MODE_LEGACY));
            panNumberText.setText(Html.fromHtml(getString(R.string.pan_number_text),Html.FROM_HTML_MODE_LEGACY));
        } else {
            nameText.setText(Html.fromHtml(getString(R.string.name_text)));
            panNumberText.setText(Html.fromHtml(getString(R.string.pan_number_text)));
        }
        verifyPanLayout.setOnClickListener(this);
        return view;
    }

    /**
     * Accepts null and dismisses only a showing dialog, so it works for dialogs that were never
     * created or are already closed.
     */
    private void dismissDialog(Dialog dialog){
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Checks run in order and only the first failure is shown; for example, an empty name with a
     * bad PAN toasts only the name message. The PAN check is on length only, exactly 10
     * characters. Email is optional: an empty field passes, and a non-empty one must match the
     * email pattern.
     */
    private void validateAndSubmit(){
        if (this.panNameInput.getText().length() == 0){
            ToastUtils.showLongToast(getActivity(), getString(R.string.enter_your_name_text));
        }else if (this.panNumberInput.getText().length() != 10){
            ToastUtils.showLongToast(getActivity(), getString(R.string.invalid_pan_number_text));
        }else if (this.emailInput.getText().toString().length() != 0 && !isValidEmail(this.emailInput.getText().toString())){
            ToastUtils.showLongToast(getActivity(), getString(R.string.invalid_email_text));
        }else{
            submitPan(panNameInput.getText().toString(),emailInput.getText().toString(),panNumberInput.getText().toString());
        }

    }

    /**
     * Closes any open error dialog, then relabels the shared confirmation dialog. button_1 goes to
     * manual verification, and button_2 only closes the dialog so the user can correct the fields.
     */
    public void showPanErrorDialog(){

        ButtonAvenirNextBold manualVerificationButton,editButton;
        TextView titleText;
        TextView manualVerificationTitleText;
        dismissDialog(errorDialog);
        errorDialog = AppUtils2.getInstance().showConfirmationDialog(getActivity());
        titleText = errorDialog.findViewById(R.id.title_text);
        manualVerificationTitleText = errorDialog.findViewById(R.id.manual_verification_title_text);
        manualVerificationButton = errorDialog.findViewById(R.id.button_1);
        editButton = errorDialog.findViewById(R.id.button_2);
        titleText.setText(getString(R.string.something_went_wrong_text));
        manualVerificationTitleText.setText(getString(R.string.incorrect_pan_number_text));
        manualVerificationButton.setText(getString(R.string.manual_verification_text));
        editButton.setText(getString(R.string.edit_text));
        manualVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(errorDialog);
                openUploadPanFragment();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(errorDialog);
            }
        });

    }


    /**
     * The arguments tell the manual verification screen what to ask for and which type it
     * verifies; the host performs the fragment swap.
     */
    private void openUploadPanFragment(){
        Fragment fragment  = new ManualVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("verification_text",getString(R.string.upload_pan_card_text));
        bundle.putString("verification_type","pan_card");
        fragment.setArguments(bundle);
        ((FragmentCallback) getActivity()).onFragmentChanged(fragment);
    }

    private void openSuccessScreen(){
        Intent intent = new Intent(getActivity(), VerificationSuccessfulActivity.class);
        // Passes any result this activity was asked for on to the success screen, since this
        // activity finishes right after starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("successVerification",getString(R.string.pan_success_verification_text));
        intent.putExtra("verification_type","PANCARD_SUCCESSFUL_VERIFICATION");
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.verify_pan_card_layout:
                validateAndSubmit();
                break;
        }
    }

    /**
     * Null or empty input fails before the pattern is tried.
     */
    public static final boolean isValidEmail(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Closes any earlier progress dialog before showing a new one, so only one is tracked. The
     * request runs asynchronously, and every callback path dismisses the dialog first.
     */
    public void submitPan(String name,String email,String pan){
        dismissDialog(progressDialog);
        progressDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
        PanVerificationRequest request = new PanVerificationRequest(name,email,pan);
        // Authentication parameters are built from the current activity for each request.
        panCall = apiInterface.getPanVerificationApi(AppUtils2.buildAuthParams(getActivity()),request);
        panCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                dismissDialog(progressDialog);
                if (response != null){
                    if (response.code() == 200){
                        openSuccessScreen();
                    }else if (response.code() == 417){
                        // The service could not match the PAN details; offer manual verification.
                        showPanErrorDialog();
                    }else{
                        ToastUtils.showLongToast(getActivity(), getString(R.string.something_went_wrong_text));
                    }
                }else{
                    ToastUtils.showLongToast(getActivity(),getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Any transport failure, not just lack of network, shows the internet error
                // message; a request cancelled with the screen shows nothing.
                dismissDialog(progressDialog);
                if (call.isCanceled()) {
                    return;
                }
                ToastUtils.showLongToast(getActivity(), getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Stops the outstanding request and closes the progress dialog when the fragment is destroyed,
     * before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (panCall != null) {
            panCall.cancel();
        }
        dismissDialog(progressDialog);
        super.onDestroy();
    }
}
