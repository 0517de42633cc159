/*
 * Runs a six-box screen for entering a one-time code for the mobile number given in the fragment
 * arguments. A full code goes to the host activity when that host is a VerificationActivity or a
 * LinkMobileActivity. Each box gets key, focus and text listeners: typing a digit moves forward,
 * delete on an empty box moves back, and filling the last box submits the code. A 60-second
 * countdown keeps the resend link disabled, and it enables the link and shows help when it ends.
 * Public methods let other code mark the code wrong, clear the boxes, show the confirm button
 * again or autofill a received code.
 */
package com.lanribex.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanribex.R;
import com.lanribex.activities.LinkMobileActivity;
import com.lanribex.activities.VerificationActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.EdittextAvenirNextMedium;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.utils.AppLogger;
import com.lanribex.utils.AppUtils2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class EnterOtpFragment extends Fragment implements
      View.OnClickListener{
   TextViewAvenirNextBold helpLayout;
    TextViewAvenirNextMedium invalidOtpText;
    TextViewAvenirNextBold sentOtpTitleText;
    TextViewAvenirNextBold resendOtpText;
    RelativeLayout confirmOtpButtonLayout;
    CountDownTimer resendTimer;
    /**
     * Guards fillOtpFields so that it writes into the boxes only once until resetOtpFilled clears
     * the flag. getAndSet does the check and the set in one atomic step.
     */
    private AtomicBoolean otpFilled = new AtomicBoolean(false) ;
    String mobileNumber;
    View divider1,divider2,divider3,divider4,divider5,divider6;
    View otpLayout1,otpLayout2,otpLayout3,otpLayout4,otpLayout5,otpLayout6;
    EdittextAvenirNextMedium otpInput1, otpInput2,otpInput3,otpInput4,otpInput5,otpInput6 ;
    /**
     * Built by fillOtpFields in box order, so index i is the box for the i-th character.
     */
    ArrayList<EdittextAvenirNextMedium> otpFields;


    /**
     * Joins the six boxes and sends the code only when the result is exactly six characters long.
     * For example, with one box still empty the length is 5, nothing is sent and the confirm
     * button stays visible.
     */
    private void collectAndSubmitOtp() {
        String otp = otpInput1.getText().toString() + otpInput2.getText().toString() +
         otpInput3.getText().toString() + otpInput4.getText().toString() +
                otpInput5.getText().toString() + otpInput6.getText().toString();
       if (otp.length() == 6){
           submitOtp(otp);
       }
    }

    /**
     * Clears any earlier error message, then hands the number and code to whichever host type
     * matches. If the host is neither type, nothing is sent, but the confirm button is still
     * hidden.
     */
    private void submitOtp(String otp){
        hideInvalidOtpText();
        if (getActivity() instanceof VerificationActivity){
            ((VerificationActivity) getActivity()).submitOtp(mobileNumber,otp);
        }else if (getActivity() instanceof LinkMobileActivity){
            ((LinkMobileActivity) getActivity()).verifyOtp(mobileNumber,otp);
        }
        // Stays hidden after every submission until showConfirmButton brings it back.
        confirmOtpButtonLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm_otp_button_layout:
                collectAndSubmitOtp();
                break;
            case R.id.help_layout:
                AppUtils2.getInstance().openUrlInBrowser(getActivity(),"http://help.example/otp_help.html");
                break;
            case R.id.resend_otp_text:
                // Both the clickable flag and the label only change in the timer's onFinish, so
                // taps during the countdown do nothing.
                if (resendOtpText.isClickable() && resendOtpText.getText().toString().equalsIgnoreCase(getString(R.string.resend_now_text))){
                    Analytics.sendCategoryEvent(getContext(), "UCTA", Analytics.Category.ACTION, "Resend OTP", "Tap on resend OTP");
                    if (getActivity() instanceof VerificationActivity){
                        ((VerificationActivity) getActivity()).sendOtpRequest(mobileNumber,"false");
                    }else if (getActivity() instanceof LinkMobileActivity){
                        ((LinkMobileActivity) getActivity()).requestOtp(mobileNumber,"false");
                    }
                    // Disables the link again for another full countdown after each resend.
                    startResendTimer();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enter_otp_fragment_layout, container, false);

        Analytics.sendCategoryEvent(getContext(), "Screen View", Analytics.Category.SCREEN, "OTP Verification", "User views OTP verification screen");

        // The fragment must be created with arguments. A missing mobileNumber key gives null,
        // which is then used in the title text and in every request.
        mobileNumber = getArguments().getString("mobileNumber");

        helpLayout = view.findViewById(R.id.help_layout);
        invalidOtpText = view.findViewById(R.id.invalid_otp_text);
        sentOtpTitleText = view.findViewById(R.id.sent_otp_title_text);
        resendOtpText = view.findViewById(R.id.resend_otp_text);

        sentOtpTitleText.setText(getString(R.string.sent_otp_title_text, mobileNumber));

        otpLayout1 = view.findViewById(R.id.otp_input_1);
        otpLayout2 = view.findViewById(R.id.otp_input_2);
        otpLayout3 = view.findViewById(R.id.otp_input_3);
        otpLayout4 = view.findViewById(R.id.otp_input_4);
        otpLayout5 = view.findViewById(R.id.otp_input_5);
        otpLayout6 = view.findViewById(R.id.otp_input_6);

        // Each box layout has its own otp_input and divider children, so each lookup is scoped to
        // that layout. The listeners later tell the boxes apart by comparing a field's parent with
        // these layouts.
        otpInput1 = otpLayout1.findViewById(R.id.otp_input);
        otpInput2 = otpLayout2.findViewById(R.id.otp_input);
        otpInput3 = otpLayout3.findViewById(R.id.otp_input);
        otpInput4 = otpLayout4.findViewById(R.id.otp_input);
        otpInput5 = otpLayout5.findViewById(R.id.otp_input);
        otpInput6 = otpLayout6.findViewById(R.id.otp_input);
        divider1 = otpLayout1.findViewById(R.id.divider);
        divider2 = otpLayout2.findViewById(R.id.divider);
        divider3 = otpLayout3.findViewById(R.id.divider);
        divider4 = otpLayout4.findViewById(R.id.divider);
        divider5 = otpLayout5.findViewById(R.id.divider);
        divider6 = otpLayout6.findViewById(R.id.divider);


        confirmOtpButtonLayout = view.findViewById(R.id.confirm_otp_button_layout);

        // The first box starts focused with the keyboard open, because the focus listener sends
        // every later box back to the first empty one.
        otpInput1.requestFocus();
        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput1);

        attachOtpListeners(otpInput1);
        attachOtpListeners(otpInput2);
        attachOtpListeners(otpInput3);
        attachOtpListeners(otpInput4);
        attachOtpListeners(otpInput5);
        attachOtpListeners(otpInput6);

        // Resend starts unclickable and help starts hidden; only the timer's onFinish turns both
        // on.
        resendOtpText.setClickable(false);
        invalidOtpText.setVisibility(View.INVISIBLE);
        helpLayout.setVisibility(View.GONE);
        resendOtpText.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        confirmOtpButtonLayout.setOnClickListener(this);
        startResendTimer();
        if (getActivity() instanceof LinkMobileActivity){
            ((LinkMobileActivity) getActivity()).hideTitleView();
        }
        return view;
    }

    /**
     * Setting the field to null makes a second call do nothing, and startResendTimer relies on
     * this to replace a running countdown.
     */
    public void cancelResendTimer(){
        if (resendTimer != null){
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    public void startResendTimer(){
        cancelResendTimer();
        resendOtpText.setClickable(false);
        resendOtpText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_502d2542));
        // Counts 60,000 ms down and ticks every 1,000 ms.
        resendTimer = new CountDownTimer(60*1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks or the finish can arrive after the fragment is detached, when getString
                // and getActivity can no longer be used, so they are skipped then.
                if (!isAdded()){
                    return;
                }
                long seconds = millisUntilFinished/1000;
                String text;
                // Pads single digits so the label keeps two places. For example, 9,400 ms left
                // gives 9 seconds and "00:09", and 42,000 ms gives "00:42".
                if (seconds < 10){
                    text = getString(R.string.resend_otp_text,"00:0"+seconds);
                }else{
                    text = getString(R.string.resend_otp_text,"00:"+seconds);
                }
                resendOtpText.setText(text);
            }

            @Override
            public void onFinish() {
                if (!isAdded()){
                    return;
                }
                resendOtpText.setText(getString(R.string.resend_now_text));
                resendOtpText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_24afe9));
                resendOtpText.setClickable(true);
                helpLayout.setVisibility(View.VISIBLE);
            }
        };
        resendTimer.start();
    }

    public void hideInvalidOtpText(){
        if (invalidOtpText != null){
            invalidOtpText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Undoes what typing leaves behind. afterTextChanged makes each filled earlier box
     * unfocusable, so focusability is restored before the boxes are cleared. Focus then goes back
     * to box 1 and the dividers return to the neutral color. Clearing a box gives it length 0,
     * which the text watcher ignores.
     */
    public void resetOtpInputs(){
        otpInput1.setFocusableInTouchMode(true);
        otpInput1.setFocusable(true);
        otpInput2.setFocusableInTouchMode(true);
        otpInput2.setFocusable(true);
        otpInput3.setFocusableInTouchMode(true);
        otpInput3.setFocusable(true);
        otpInput4.setFocusableInTouchMode(true);
        otpInput4.setFocusable(true);
        otpInput5.setFocusableInTouchMode(true);
        otpInput5.setFocusable(true);
        otpInput1.setFocusableInTouchMode(true);
        otpInput1.setFocusable(true);

        otpInput1.setText("");
        otpInput2.setText("");
        otpInput3.setText("");
        otpInput4.setText("");
        otpInput5.setText("");
        otpInput6.setText("");
        otpInput1.requestFocus();
        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput1);

        setDividerColor(divider1, R.color.color_332d2542);
        setDividerColor(divider2, R.color.color_332d2542);
        setDividerColor(divider3, R.color.color_332d2542);
        setDividerColor(divider4, R.color.color_332d2542);
        setDividerColor(divider5, R.color.color_332d2542);
        setDividerColor(divider6, R.color.color_332d2542);


    }

    /**
     * Allows the next fillOtpFields call to write into the boxes again.
     */
    public void resetOtpFilled() {
        if (otpFilled != null) {
            otpFilled.set(false);
        }

        }


    /**
     * Turns all six dividers red and shows the invalid message. The next submitOtp hides the
     * message, and resetOtpInputs restores the divider color.
     */
    public void showOtpError(){
        setDividerColor(divider1, R.color.color_f73017);
        setDividerColor(divider2, R.color.color_f73017);
        setDividerColor(divider3, R.color.color_f73017);
        setDividerColor(divider4, R.color.color_f73017);
        setDividerColor(divider5, R.color.color_f73017);
        setDividerColor(divider6, R.color.color_f73017);

        if (invalidOtpText != null){
            invalidOtpText.setVisibility(View.VISIBLE);
        }

    }

    public void showConfirmButton(){
        confirmOtpButtonLayout.setVisibility(View.VISIBLE);

    }


    /**
     * Boxes are told apart by their parent layout, so the same listener code serves all six boxes.
     */
    private void attachOtpListeners(final EdittextAvenirNextMedium otpInput){

        // Delete on an empty box clears the previous box and moves focus back to it.
        otpInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Acts on key release only, so each press is handled once. Returning false
                    // still lets the field process the delete key itself.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // For example, delete in an empty box 3 makes box 2 focusable again,
                        // clears it and focuses it. Box 2 had been made unfocusable when it was
                        // filled.
                        if (v.getParent() == otpLayout2 && otpInput2.getText().length() == 0){
                            otpInput1.setFocusableInTouchMode(true);
                            otpInput1.setFocusable(true);
                            otpInput1.setText("");
                            otpInput1.requestFocus();
                        }else if (v.getParent() == otpLayout3 && otpInput3.getText().length() == 0){
                            otpInput2.setFocusableInTouchMode(true);
                            otpInput2.setFocusable(true);
                            otpInput2.setText("");
                            otpInput2.requestFocus();
                        }else if (v.getParent() == otpLayout4 && otpInput4.getText().length() == 0){
                            otpInput3.setFocusableInTouchMode(true);
                            otpInput3.setFocusable(true);
                            otpInput3.setText("");
                            otpInput3.requestFocus();
                        }else if (v.getParent() == otpLayout5 && otpInput5.getText().length() == 0){
                            otpInput4.setFocusableInTouchMode(true);
                            otpInput4.setFocusable(true);
                            otpInput4.setText("");
                            otpInput4.requestFocus();
                        }else if (v.getParent() == otpLayout6 && otpInput6.getText().length() == 0){
                            otpInput5.setFocusableInTouchMode(true);
                            otpInput5.setFocusable(true);
                            otpInput5.setText("");
                            otpInput5.requestFocus();
                        }
                    }
                }
                return false;
            }
        });

        // A box cannot take focus while the box before it is still empty.
        otpInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // For example, tapping box 4 while box 3 is empty sends focus and the keyboard
                    // to box 3. Box 3's own listener then checks box 2, so focus walks back to the
                    // first empty box.
                    if (v.getParent() == otpLayout2 && otpInput1.getText().length() == 0){
                        otpInput1.requestFocus();
                        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput1);
                    }else if (v.getParent() == otpLayout3 && otpInput2.getText().length() == 0){
                        otpInput2.requestFocus();
                        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput2);
                    }else if (v.getParent() == otpLayout4 && otpInput3.getText().length() == 0){
                        otpInput3.requestFocus();
                        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput3);
                    }else if (v.getParent() == otpLayout5 && otpInput4.getText().length() == 0){
                        otpInput4.requestFocus();
                        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput4);
                    }else if (v.getParent() == otpLayout6 && otpInput5.getText().length() == 0){
                        otpInput5.requestFocus();
                        AppUtils2.getInstance().showKeyboard(getActivity(),otpInput5);
                    }
                }
            }
        });

        otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reacts only when a box holds exactly one character; clearing a box to length 0
                // does nothing here.
                if (editable.toString().length() == 1){
                    if (otpInput.getParent() == otpLayout1){
                        // Focus moves on before the filled box becomes unfocusable, so the user
                        // cannot tap back into it until delete or resetOtpInputs restores it.
                        otpInput2.requestFocus();
                        otpInput1.setFocusable(false);
                    }else if (otpInput.getParent() == otpLayout2){
                        otpInput3.requestFocus();
                        otpInput2.setFocusable(false);
                    }else if (otpInput.getParent() == otpLayout3){
                        otpInput4.requestFocus();
                        otpInput3.setFocusable(false);
                    }else if (otpInput.getParent() == otpLayout4){
                        otpInput5.requestFocus();
                        otpInput4.setFocusable(false);
                    }else if (otpInput.getParent() == otpLayout5){
                        otpInput6.requestFocus();
                        otpInput5.setFocusable(false);
                    }else if (otpInput.getParent() == otpLayout6){
                            // Filling box 6 submits the code at once when all six boxes hold text.
                            // If an earlier box is empty, so the total is under six, all boxes are
                            // cleared instead.
                            String otp = otpInput1.getText().toString() + otpInput2.getText().toString() +
                                    otpInput3.getText().toString() + otpInput4.getText().toString() +
                                    otpInput5.getText().toString() + otpInput6.getText().toString();
                            if (otp.length() == 6){
                                submitOtp(otp);
                            }else{
                                resetOtpInputs();
                            }
                    }
                }
            }
        });
    }

    /**
     * Takes a color resource id and resolves it against the host activity, so the fragment must be
     * attached.
     */
    public void setDividerColor(View v1,int id){
        v1.setBackgroundColor(ContextCompat.getColor(getActivity(),id));
    }


    /**
     * Writes one character per box in order. Each setText fires that box's text watcher, so focus
     * moves along the boxes and filling box 6 last submits the code just as typing does.
     */
    public void fillOtpFields(String otpNumber) {

        // Returns the previous value: true means an earlier call already filled the boxes.
        boolean alreadyFilled = otpFilled.getAndSet(true);

        if (alreadyFilled) {
            return;
        }

        AppLogger.logDebug("SmsReceiver","EnterOtpFragment fillOTPFeild");
        otpFields = new ArrayList<>();
        otpFields.add(otpInput1);
        otpFields.add(otpInput2);
        otpFields.add(otpInput3);
        otpFields.add(otpInput4);
        otpFields.add(otpInput5);
        otpFields.add(otpInput6);


        // A null code leaves the boxes untouched but still uses up the one-time flag. Each index
        // needs a box, so the code can be at most six characters.
        if (otpNumber != null) {
            for (int i = 0; i < otpNumber.length(); i++) {
                otpFields.get(i).setText("" + otpNumber.charAt(i));
            }
        }


    }
}
