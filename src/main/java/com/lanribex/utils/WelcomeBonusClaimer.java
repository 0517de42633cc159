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
 * The loader dialog shown while a request runs; it also claims the welcome bonus
 * (cricapi/bonus/REWARD_WELCOME) and reports the new balance to the CoinClaimCallback.
 */
public class WelcomeBonusClaimer {

    private final Context context;
    private final CoinClaimCallback claimCallback;
    private final boolean cancelable;
    private Dialog progressDialog;

    public WelcomeBonusClaimer(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    public WelcomeBonusClaimer(Context context, CoinClaimCallback claimCallback, boolean cancelable) {
        this.context = context;
        this.claimCallback = claimCallback;
        this.cancelable = cancelable;
    }

    public void showProgressDialog() {
        dismissDialog();
        progressDialog = new Dialog(context, R.style.ProgressDialog);
        progressDialog.setCancelable(cancelable);
        progressDialog.setContentView(R.layout.custom_progress_dialog_layout);
        ImageView loaderImage = progressDialog.findViewById(R.id.loader_img);
        if (loaderImage != null) {
            loaderImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        }
        progressDialog.show();
    }

    public void show() {
        showProgressDialog();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    /**
     * A 200 answer stores the new balance and the claimed flag, then tells the callback; any other
     * answer only shows the failure toast.
     */
    public void claimWelcomeBonus() {
        showProgressDialog();
        String userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        RetrofitApiInterface apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        apiInterface.hitClaimBonusAPI(AppUtils2.buildAuthParams(context), "REWARD_WELCOME", userId)
                .enqueue(new Callback<ClaimBonusDto>() {
                    @Override
                    public void onResponse(Call<ClaimBonusDto> call, Response<ClaimBonusDto> response) {
                        dismissDialog();
                        if (response.code() == 200 && response.body() != null) {
                            AppPreferences.getInstance().putLong(context, "coinsUpdateNew", response.body().getBalanceCoin());
                            AppPreferences.getInstance().putBoolean(context, "welcomeBonusClaimed", true);
                            ToastUtils.showLongCustomToast(context, R.layout.custom_ok_toast,
                                    context.getString(R.string.coin_credited_in_your_account));
                            if (claimCallback != null) {
                                claimCallback.updateCoinsAfterClaim();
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
