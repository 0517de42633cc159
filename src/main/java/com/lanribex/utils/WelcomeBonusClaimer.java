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
 * The loader dialog shown while a coin request runs, and the welcome bonus claim
 * (POST cricapi/bonus/REWARD_WELCOME) that credits the coins and tells the host to refresh them.
 */
public class WelcomeBonusClaimer {

    private final Context context;
    private final CoinClaimCallback listener;
    private final boolean cancelable;
    private Dialog progressDialog;

    public WelcomeBonusClaimer(Context context, boolean cancelable) {
        this(context, null, cancelable);
    }

    public WelcomeBonusClaimer(Context context, CoinClaimCallback listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    public void showProgressDialog() {
        progressDialog = new Dialog(context, R.style.ProgressDialog);
        progressDialog.setCancelable(cancelable);
        progressDialog.setContentView(R.layout.custom_progress_dialog_layout);
        ImageView loaderImage = progressDialog.findViewById(R.id.loader_img);
        if (loaderImage != null) {
            loaderImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation));
        }
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void claimWelcomeBonus() {
        String userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        showProgressDialog();
        Call<ClaimBonusDto> call = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class)
                .hitClaimBonusAPI(AppUtils2.buildAuthParams(context), "REWARD_WELCOME", userId);
        call.enqueue(new Callback<ClaimBonusDto>() {
            @Override
            public void onResponse(Call<ClaimBonusDto> call, Response<ClaimBonusDto> response) {
                dismissDialog();
                if (response.code() == 200 && response.body() != null) {
                    AppPreferences.getInstance().putLong(context, "coinsUpdateNew", response.body().getBalanceCoin());
                    AppPreferences.getInstance().putBoolean(context, "welcomeBonusClaimed", true);
                    ToastUtils.showLongToast(context, context.getString(R.string.coin_credited_in_your_account));
                    if (listener != null) {
                        listener.updateCoinsAfterClaim();
                    }
                } else {
                    ToastUtils.showLongToast(context, context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<ClaimBonusDto> call, Throwable t) {
                dismissDialog();
                ToastUtils.showLongToast(context, context.getString(R.string.something_went_wrong));
            }
        });
    }
}
