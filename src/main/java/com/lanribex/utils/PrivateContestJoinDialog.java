/*
 * Shows a dialog where the user types an eight-character private contest code. Each time the input
 * reaches eight characters, validateCode checks it with the server and, if the contest is still
 * open, enables the join button. Tapping the button either opens the contest leaderboard directly,
 * when the user has already joined or the contest is public, or calls joinContest first and then
 * opens it for a result. Successful joins set the static JoinFlags fields, and the constructor
 * only stores its arguments, so nothing appears until show() is called.
 */
package com.lanribex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.EdittextAvenirNextMedium;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.privatecode.AvailablePrivateCode;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrivateContestJoinDialog {

    /**
     * A new Dialog is built on each show(); the previous one is dismissed first.
     */
    private Dialog dialog;
    EdittextAvenirNextMedium codeInput;
    Activity activity;
    /**
     * Passed to startActivityForResult after a join; the values 2001 and 2002 also decide which
     * JoinFlags field is set.
     */
    private int requestCode;
    /**
     * Written into the input when non-null, which starts validation right away if it has eight
     * characters.
     */
    String initialCode;
    ImageView progressLoader, joinLoader;
    View divider;
    TextViewAvenirNextMedium invalidCodeText;
    ButtonAvenirNextBold joinButton;
    RetrofitApiInterface api;
    /**
     * Result of the latest validation; null while a check is pending or after it fails, and the
     * join button does nothing while it is null.
     */
    AvailablePrivateCode contestInfo;

    public PrivateContestJoinDialog(Activity activity, String initialCode, int requestCode) {
        this.activity = activity;
        this.initialCode = initialCode;
        this.requestCode = requestCode;
        api = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
    }

    public void show(){
        dismissDialog(dialog);

        dialog = new Dialog(activity, R.style.ProgressDialog);
        dialog.setContentView(R.layout.join_private_contest_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        codeInput = dialog.findViewById(R.id.enter_join_private_code);
        joinLoader = dialog.findViewById(R.id.loader_img);
        progressLoader = dialog.findViewById(R.id.progress_loader);
        divider = dialog.findViewById(R.id.divider);
        invalidCodeText = dialog.findViewById(R.id.invalid_code_text);
        joinButton = dialog.findViewById(R.id.join_contest_button);

        joinLoader.setVisibility(View.GONE);
        progressLoader.setVisibility(View.GONE);
        // The button stays grey and unclickable until a code validates as open.
        joinButton.setBackgroundResource(R.drawable.grey_rect_bg);
        joinButton.setClickable(false);
        joinButton.setText(activity.getString(R.string.join_this_contest_text));
        codeInput.requestFocus();
        // Input is forced to upper case and capped at eight characters, so a length of eight means
        // a complete code.
        codeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any shorter text resets every validation cue: grey inactive button, hidden
                // error, neutral divider, no tick icon and no loader.
                if (s.toString().length() != 8) {
                    joinButton.setBackgroundResource(R.drawable.grey_rect_bg);
                    joinButton.setClickable(false);
                    joinButton.setText(activity.getString(R.string.join_this_contest_text));
                    invalidCodeText.setVisibility(View.INVISIBLE);
                    divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_332d2542));
                    codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    hideView(progressLoader);
                } else {
                    // Each time the text reaches 8 characters, a new server check starts.
                    // Responses from earlier checks are not cancelled, but ones for a code no
                    // longer in the input are ignored.
                    validateCode(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field puts the cursor at the end of the text.
                codeInput.setSelection(codeInput.getText().length());
            }
        });

        if (initialCode != null) {
            // setText fires the text watcher, so a prefilled complete code is validated without
            // further typing.
            codeInput.setText(initialCode);
            codeInput.setSelection(codeInput.getText().length());
        }
        AppUtils2.getInstance().showKeyboard(activity, codeInput);

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String contestCode = codeInput.getText().toString();
                // Needed because contestInfo keeps the last valid result even after the user
                // deletes characters.
                if (contestCode.length() != 8) {
                    return;
                }

                if (contestInfo != null) {
                    boolean isPublic = isPublicContest(contestInfo.getType());
                    boolean cumulativeLeaderboard = contestInfo.isCumulativeLeaderboard();
                    // An already joined or public contest needs no join request, so its
                    // leaderboard opens directly using the server's contest code and league type.
                    if (contestInfo.isHasJoined() || isPublic) {
                        dismissDialog(dialog);
                        openContestDetails(contestInfo.getContestCode(), contestInfo.getLeagueType(), cumulativeLeaderboard);
                    } else {
                        // While the join request runs, the dialog cannot be cancelled and the code
                        // cannot be edited; a non-200 reply restores both.
                        dialog.setCancelable(false);
                        codeInput.setEnabled(false);
                        joinContest(contestCode);
                    }
                }
            }
        });

        dialog.show();
    }

    private void validateCode(String contestCode) {

        // Hiding the loader before showing it restarts the spin animation when a previous check is
        // still running.
        hideView(progressLoader);
        showLoader(progressLoader);
        // Cleared so a tap during the check cannot act on the previous code's result.
        contestInfo = null;

        String userUniqueId = AppPreferences.getInstance().getStringValue(activity, "userUniqueId");
        // The user id is read from AppPreferences under "userUniqueId" and sent with the code.
        Call<AvailablePrivateCode> privateCode = api.getAvailablePrivateCodeApi(AppUtils2.buildAuthParams(activity), contestCode, userUniqueId);
        privateCode.enqueue(new Callback<AvailablePrivateCode>() {

            @Override
            public void onFailure(Call<AvailablePrivateCode> call, Throwable throwable) {
                // A network failure closes the whole dialog rather than marking the code invalid,
                // and this path does not check whether the code is still current.
                dismissDialog(dialog);
                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, activity.getString(R.string.no_internet_connection_text));
            }

            @Override
            public void onResponse(Call<AvailablePrivateCode> call, Response<AvailablePrivateCode> response) {
                // Drops replies for outdated codes: if "ABCDEFGH" was checked and the input has
                // since become "ABCDEFGX", the first reply ends here.
                if (!contestCode.equals(codeInput.getText().toString())) return;
                hideView(progressLoader);
                if (response != null && response.code() == 200) {
                    contestInfo = response.body();

                    boolean cantJoin;
                    // A match whose status is completed or closed is reported as an invalid code,
                    // and the join button stays inactive.
                    cantJoin = contestInfo.getMatchStatus().equalsIgnoreCase("completed") ||
                            contestInfo.getMatchStatus().equalsIgnoreCase("closed");

                    if (cantJoin) {
                        divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f73017));
                        invalidCodeText.setText(activity.getString(R.string.invalid_code_entered_text));
                        invalidCodeText.setVisibility(View.VISIBLE);
                    } else {

                        codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.symbol_correct, 0);
                        joinButton.setBackgroundResource(R.drawable.ripple_green_rect_bg);
                        joinButton.setClickable(true);
                        // The label is the "go to" or "join" text, a space, the creator's name,
                        // then the contest suffix string.
                        if (contestInfo.isHasJoined()) {
                            joinButton.setText(activity.getString(R.string.go_to_text) + " " + contestInfo.getCreatorName() + activity.getString(R.string.contest_only_text));
                        } else {
                            joinButton.setText(activity.getString(R.string.join_text) + " " + contestInfo.getCreatorName() + activity.getString(R.string.contest_only_text));
                        }
                    }
                } else if(response != null && response.code() == 400){
                    // For a 400 reply the message comes from the JSON error body's "message"
                    // field; if reading or parsing fails, the previous error text stays and is
                    // still shown.
                    Analytics.sendCachedAnalytics(activity, "Invalid Contest Code", "Contest code entered by user is invalid");
                    divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f73017));
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        invalidCodeText.setText(jsonObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    invalidCodeText.setVisibility(View.VISIBLE);
                } else {
                    // Every other status falls back to the generic invalid-code text.
                    Analytics.sendCachedAnalytics(activity, "Invalid Contest Code", "Contest code entered by user is invalid");
                    divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_f73017));
                    invalidCodeText.setText(activity.getString(R.string.invalid_code_entered_text));
                    invalidCodeText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void joinContest(final String contestCode) {
        // The second loader spins on the join step, separate from the validation loader.
        showLoader(joinLoader);
        String userUniqueId = AppPreferences.getInstance().getStringValue(activity, "userUniqueId");

        Call<Void> privateCode = api.joinWithPrivateContest(AppUtils2.buildAuthParams(activity), contestCode, userUniqueId);
        privateCode.enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable throwable) {
                // Nothing is touched once the activity is destroyed.
                if (activity.isDestroyed()) return;
                // A failed request closes the dialog with a toast; the input is left disabled, but
                // the dialog is gone.
                dialog.setCancelable(true);
                hideLoader(joinLoader);
                dismissDialog(dialog);
                ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, activity.getString(R.string.no_internet_connection_text));
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (activity.isDestroyed()) return;
                hideLoader(joinLoader);
                if (response != null && response.code() == 200) {
                    // Set before openContest, which may also set returnToLeaderboard depending on
                    // the request code.
                    JoinFlags.contestJoined = true;
                    dismissDialog(dialog);
                    openContest();
                } else {
                    // A rejected join unlocks the dialog so the user can try again.
                    dialog.setCancelable(true);
                    codeInput.setEnabled(true);
                    ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, activity.getString(R.string.something_went_wrong_text));
                }
            }
        });
    }

    private boolean isPublicContest(String contestType) {
        // Case-insensitive match of the contest type against "PUBLIC".
        return contestType.equalsIgnoreCase("PUBLIC");
    }

    private void showLoader(ImageView loader) {
        loader.setVisibility(View.VISIBLE);
        loader.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_animation));
    }

    private void hideLoader(ImageView loader) {
        loader.clearAnimation();
        loader.setVisibility(View.GONE);
    }

    private void dismissDialog(Dialog dialog) {
        // Does nothing for a null dialog or one that is not showing.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void hideView(ImageView view) {
        // Stops the animation before hiding, so a null view is ignored.
        if (view != null) {
            view.clearAnimation();
            view.setVisibility(View.GONE);
        }
    }

    private void openContest() {
        // Request code 2002 sets returnToLeaderboard and 2001 sets contestJoined; any other code
        // leaves both static flags untouched.
        if (requestCode == 2002) {
            JoinFlags.returnToLeaderboard = true;
        } else if (requestCode == 2001) {
            JoinFlags.contestJoined = true;
        }
        // Opens for a result with the stored request code, using contestInfo's own code rather
        // than the typed text.
        Intent intent = AppUtils.buildLeaderBoardIntent(activity, contestInfo.getContestCode(), contestInfo.getLeagueType(), contestInfo.isCumulativeLeaderboard());
        activity.startActivityForResult(intent, requestCode);
    }

    private void openContestDetails(String contestCode, String leagueType, boolean cumulativeLeaderboard) {
        Intent intent = AppUtils.buildLeaderBoardIntent(activity, contestCode, leagueType, cumulativeLeaderboard);
        // A null intent from AppUtils shows a failure toast instead of starting an activity.
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            ToastUtils.showLongCustomToast(LanriBexApplication.Companion.getAppContext(), R.layout.custom_fail_toast, activity.getString(R.string.something_went_wrong));
        }
    }

}
