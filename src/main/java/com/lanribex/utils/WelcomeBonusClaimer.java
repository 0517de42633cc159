/*
 * Owns one Dialog built in the constructor from the progress layout. showProgressDialog and
 * dismissDialog, with their aliases show and dismiss, are the only ways to open and close it,
 * which is why ContestJoinManager uses this type as a plain loader. claimWelcomeBonus reuses the
 * same dialog: it sends the stored user id and the auth params through Retrofit's enqueue, and
 * both outcomes close the loader before anything else. Success stores the returned coin balance,
 * sets the claimed flag and then calls the callback; other codes and failures only show a toast.
 */
package com.lanribex.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanribex.R;
import com.lanribex.listeners.CoinClaimCallback;
import com.lanribex.models.claimBonus.ClaimBonusDto;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The loader dialog shown while a request runs, and the welcome bonus claim
 * (POST cricapi/bonus/REWARD_WELCOME), which shows the same loader, stores the new coin balance
 * and tells the callback.
 */
public class WelcomeBonusClaimer {

    private final Context context;
    private final CoinClaimCallback callback;
    /**
     * Built once, so repeated shows reuse the same dialog, and the isShowing check makes extra
     * dismiss calls do nothing.
     */
    private final Dialog dialog;

    public WelcomeBonusClaimer(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    public WelcomeBonusClaimer(Context context, CoinClaimCallback callback, boolean cancelable) {
        this.context = context;
        this.callback = callback;
        dialog = new Dialog(context, R.style.ProgressDialog);
        // When cancelable, the back button can close the loader while a request keeps running.
        dialog.setCancelable(cancelable);
        dialog.setContentView(R.layout.custom_progress_dialog_layout);
    }

    public void showProgressDialog() {
        ImageView loader = dialog.findViewById(R.id.loader_img);
        // The rotate animation restarts on every show. A layout without loader_img still shows the
        // dialog.
        if (loader != null) {
            loader.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        }
        dialog.show();
    }

    public void show() {
        showProgressDialog();
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    public void claimWelcomeBonus() {
        showProgressDialog();
        String userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        // Each claim creates a new Retrofit service. enqueue runs the call in the background and,
        // on Android, delivers the callbacks on the main thread, where dialogs and toasts can be
        // touched.
        RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class)
                .hitClaimBonusAPI(AppUtils2.buildAuthParams(context), "REWARD_WELCOME", userId)
                .enqueue(new Callback<ClaimBonusDto>() {
                    @Override
                    public void onResponse(Call<ClaimBonusDto> call, Response<ClaimBonusDto> response) {
                        dismissDialog();
                        ClaimBonusDto body = response.body();
                        // Both a 200 code and a body are required; a 200 with no body takes the
                        // failure branch.
                        if (response.code() == 200 && body != null) {
                            AppPreferences.getInstance().putLong(context, "coinsUpdateNew", body.getBalanceCoin());
                            AppPreferences.getInstance().putBoolean(context, "welcomeBonusClaimed", true);
                            ToastUtils.showLongCustomToast(context, R.layout.custom_ok_toast,
                                    context.getString(R.string.coin_credited_in_your_account));
                            // apply() has already updated the in-memory values, so the callback
                            // can read the new balance and the flag straight away.
                            if (callback != null) {
                                callback.updateCoinsAfterClaim();
                            }
                        } else {
                            ToastUtils.showLongCustomToast(context, R.layout.custom_fail_toast,
                                    context.getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onFailure(Call<ClaimBonusDto> call, Throwable t) {
                        dismissDialog();
                        ToastUtils.showLongCustomToast(context, R.layout.custom_fail_toast,
                                context.getString(R.string.something_went_wrong));
                    }
                });
    }
}
