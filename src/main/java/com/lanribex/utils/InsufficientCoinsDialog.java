/*
 * Builds and shows a bottom-styled dialog that offers ways to get more coins: a rewarded video, a
 * referral, an offer wall, a page tied to the timesPointsURL config value, a welcome bonus and
 * account linking. The constructor only stores configuration and callbacks. show() inflates the
 * layout and switches each option on or off from remote config and preferences. It chooses the
 * video button's state from the cooldown and ad availability, wires click handlers that send
 * analytics and dismiss, and displays the dialog only when the network is connected. The
 * welcome-bonus row may update later, after a server check writes the claimed flag into
 * preferences. A countdown timer reports the end of the cooldown to the store listener.
 */
package com.lanribex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanribex.R;
import com.lanribex.activities.OfferWallActivity;
import com.lanribex.analytics.Analytics;
import com.lanribex.callbacks.PurchaseListener;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.listeners.CoinClaimCallback;
import com.lanribex.listeners.CoinStoreCallback;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InsufficientCoinsDialog {


    private Context context;
    private CoinStoreCallback listener;
    private CoinClaimCallback bonusListener;
    /**
     * Must be non-null, because show() unboxes it in a comparison with zero; a positive value
     * selects the insufficient-coins wording.
     */
    private Long requiredCoins;
    private PurchaseListener timesPointNavigator;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Replaced on every show(); dismissDialog() acts only on the latest instance.
     */
    Dialog dialog;
    /**
     * Kept so a new cooldown can cancel the one already running on this object.
     */
    private CountDownTimer countDownTimer;
    private boolean rewardedVideoEnabled;
    private String currencyName;
    private String flow;
    /**
     * Nothing is inflated here; the context must be an AppCompatActivity because show() casts it
     * to inflate the layout and to start the offer wall.
     */
    public InsufficientCoinsDialog(Context context, FirebaseRemoteConfig remoteConfig, CoinStoreCallback listener, CoinClaimCallback bonusListener, Long requiredCoins, boolean rewardedVideoEnabled, String currencyName,String flow,PurchaseListener timesPointNavigator) {
        this.context = context;
        this.remoteConfig = remoteConfig;
        this.listener = listener;
        this.bonusListener = bonusListener;
        this.requiredCoins = requiredCoins;
        this.timesPointNavigator = timesPointNavigator;
        this.rewardedVideoEnabled = rewardedVideoEnabled;
        this.currencyName = currencyName;
        this.flow = flow;
    }

    /**
     * timeLeft is in milliseconds, as passed to CountDownTimer. The dialog is returned even when
     * it was not shown because the device is offline.
     */
    public Dialog show(long timeLeft) {
        // Closes any dialog this object showed before, so two copies never stack; the old
        // reference is overwritten next.
        dismissDialog();
        dialog = new Dialog(context, R.style.ProgressDialogBottom);
        View dialogView = ((androidx.appcompat.app.AppCompatActivity) context).getLayoutInflater().inflate(R.layout.insufficient_coins_dialog, null);
        final RelativeLayout button1 = dialogView.findViewById(R.id.button_1);
        RelativeLayout button1_layout = dialogView.findViewById(R.id.button_1_layout);
        final RelativeLayout button2 = dialogView.findViewById(R.id.button_2);
        final RelativeLayout buttonOfferWall = dialogView.findViewById(R.id.button_offerwall);
        RelativeLayout requiredCoinLayout = dialogView.findViewById(R.id.required_coins_layout);
        RelativeLayout timesPointLayout = dialogView.findViewById(R.id.times_point_layout);
        TextViewAvenirNextBold title = dialogView.findViewById(R.id.title);
        final TextViewAvenirNextBold buttonText = dialogView.findViewById(R.id.button_1_text);
        TextView timerText = dialogView.findViewById(R.id.timmerTextMoreCoins);
        ImageView button1Icon = dialogView.findViewById(R.id.coins_icon);
        TextView coinsToEarn = dialogView.findViewById(R.id.win_coin_count);
        TextViewAvenirNextMedium subTitle = dialogView.findViewById(R.id.title_2);
        TextView coinRequived = dialogView.findViewById(R.id.coin_required_count);
        TextView button2Text = dialogView.findViewById(R.id.bonus_claim_text_refer);
        ProgressBar loadingProgress = dialogView.findViewById(R.id.ad_progressbar);
        RelativeLayout claimWelcomeLayout = dialogView.findViewById(R.id.claim_welcome_layout);
        RelativeLayout linkAccountsLayout = dialogView.findViewById(R.id.button_linkAccount);
        TextViewAvenirNextBold welcomeBonusTextView = dialogView.findViewById(R.id.bonus_claim_text);
        // These two counters are looked up inside their own row layouts rather than the whole
        // dialog view.
        TextView claimCoinsToEarn = claimWelcomeLayout.findViewById(R.id.claim_win_coin_count);
        TextView linkAccountsCoinsToEarn = linkAccountsLayout.findViewById(R.id.link_coin_count);
        LinearLayout layout_include = dialogView.findViewById(R.id.insufficient_include_layout);
        ImageView claimIcon = dialogView.findViewById(R.id.bonus_icon);

        // With no remote config the offer wall keeps its layout default, the timesPoint row and
        // link row are hidden, and the welcome-bonus branch below still runs.
        if (remoteConfig != null && !remoteConfig.getBoolean("offerWallEnabled")){
            buttonOfferWall.setVisibility(View.GONE);
        }

        if (remoteConfig != null && AppUtils.hasText(remoteConfig.getString("timesPointsURL")) ) {
            timesPointLayout.setVisibility(View.VISIBLE);
        } else {
            timesPointLayout.setVisibility(View.GONE);
        }

        // hideLayout true keeps the row hidden unless preferences already mark the bonus as
        // claimed. The server check then reveals the row once it answers.
        if (remoteConfig != null && !remoteConfig.getBoolean("welcomeBonusEnabled")) {
            claimWelcomeLayout.setVisibility(View.GONE);
        } else {
            claimCoinsToEarn.setText(AppUtils.getWelcomeBonusLabel());
            updateWelcomeBonusView(context, layout_include, claimWelcomeLayout, welcomeBonusTextView, claimIcon, true);
            checkWelcomeBonusStatus(context, dialog, layout_include, claimWelcomeLayout, welcomeBonusTextView, claimIcon);
        }

        // The row appears only when the remote flag is on and the returned count is positive; for
        // example 50 is shown as "+50".
        int linkAccountBonusCoins = AppUtils2.getLinkPromptType(context);
        if (remoteConfig != null && remoteConfig.getBoolean("linkAccounts") && linkAccountBonusCoins > 0) {
            linkAccountsLayout.setVisibility(View.VISIBLE);
            linkAccountsCoinsToEarn.setText("+" + linkAccountBonusCoins);
        } else {
            linkAccountsLayout.setVisibility(View.GONE);
        }

        // Sent on every call, even if the dialog is later not displayed for lack of network.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("rewardedVideo", rewardedVideoEnabled ? "enabled" : "disabled");
        dataMap.put("screen", "Get More Coins");
        dataMap.put("flow", flow);
        Analytics.sendAnalyticsData(context,"Screen View",dataMap);

        // Example: 120 required coins gives the insufficient title and a count of "120"; 0 gives
        // the earn-more title and hides the required-coins row.
        if (requiredCoins > 0) {
            title.setText(context.getText(R.string.insufficient_coins));
            button1.setVisibility(View.VISIBLE);
            subTitle.setText(context.getString(R.string.dont_have_enough_coins, currencyName));
            coinRequived.setText(String.valueOf(requiredCoins));

        } else {
            title.setText(context.getText(R.string.earn_more_coins));
            requiredCoinLayout.setVisibility(View.GONE);
        }

        // The cooldown takes precedence over ad availability. During it the button stays enabled
        // so that a tap can explain the wait, and the timer text counts down.
        if (timeLeft > 0) {
            button1.setAlpha(1f);
            button1.setEnabled(true);
            buttonText.setText(context.getText(R.string.next_ad_available));
            button1Icon.setVisibility(View.GONE);
            coinsToEarn.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
            startCooldownTimer(timerText,timeLeft);
            button1_layout.setBackgroundResource(R.drawable.home_watch_an_cooldown);
        } else if (rewardedVideoEnabled) {
            button1.setAlpha(1f);
            button1.setEnabled(true);
            buttonText.setText(context.getText(R.string.watch_a_video_ad));
            button1Icon.setVisibility(View.VISIBLE);
            coinsToEarn.setVisibility(View.VISIBLE);
            // The reward amount shown comes from the player rules for the current language.
            coinsToEarn.setText("+" + AppUtils.formatNumberWithSeparators(AppUtils2.getPlayerRules().getRvaCoin()));
            loadingProgress.setVisibility(View.GONE);
        } else {
            button1.setAlpha(0.5f);
            button1.setEnabled(false);
            buttonText.setText(context.getText(R.string.ad_will_be_available_soon));
            button1Icon.setVisibility(View.GONE);
            coinsToEarn.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.VISIBLE);
        }

        // Read once here; the click handler keeps this snapshot, so a later server update does not
        // change what a tap on this dialog does.
        boolean claimed = AppPreferences.getInstance().getBoolean(context,"welcomeBonusClaimed");

        claimWelcomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!claimed) {
                    WelcomeBonusClaimer claimer = new WelcomeBonusClaimer(context,bonusListener,false);
                    claimer.claimWelcomeBonus();
                    dialog.dismiss();
                }
            }
        });


        // The button's current label is its state, matched against string resources. The cooldown
        // label only shows a toast. The retry label calls the listener with dismiss false and
        // keeps the dialog open. Any other label calls it with true and closes the dialog. With no
        // listener a tap does nothing.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String buttonStatus = buttonText.getText().toString();
                    boolean dismiss = !(buttonStatus.equalsIgnoreCase(context.getString(R.string.retry_loading_ad)));
                    if (buttonStatus.equalsIgnoreCase(context.getString(R.string.next_ad_available))) {
                        ToastUtils.showLongToast(context, context.getString(R.string.come_back_later_videos));
                        dismiss = false;
                    } else {
                        HashMap<String, Object> dataMap = new HashMap<>();
                        dataMap.put("action", "Watch video ad");
                        dataMap.put("target", "Get More Coins");
                        Analytics.sendAnalyticsData(context, "UCTA", dataMap);
                        listener.onWatchVideoAdCicked(dismiss);
                    }
                    if (dismiss)
                        dialog.dismiss();
                }
            }
        });


        // The "or enter code" hint is appended only when the stored referredCoin value is 0.
        if (AppPreferences.getInstance().getInteger(context,"referredCoin") == 0) {
            button2Text.append(" " + context.getText(R.string.or_enter_code));
        }

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    HashMap<String, Object> dataMap = new HashMap<>();
                    dataMap.put("action", "Refer friend");
                    dataMap.put("target", "Get More Coins");
                    Analytics.sendAnalyticsData(context, "UCTA", dataMap);
                    listener.onReferAFriendClicked();
                    dialog.dismiss();
                }
            }
        });

        // The activity receives the offer wall's result under request code 2004.
        buttonOfferWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, OfferWallActivity.class);
                ((androidx.appcompat.app.AppCompatActivity) context).startActivityForResult(i, 2004);
                dialog.dismiss();
            }
        });

        timesPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timesPointNavigator is called without a null check, so it must be set whenever
                // this row can be visible.
                timesPointNavigator.openTimesPoint();
                HashMap<String, Object> dataMap = new HashMap<>();
                dataMap.put("action", "Times Points");
                Analytics.sendAnalyticsData(context, "UCTA", dataMap);
                dialog.dismiss();
            }
        });


        linkAccountsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.navigateToAccountSetup(context);
                dialog.dismiss();
            }
        });
        // The content view is set before the window size is changed; the width fills the screen
        // and the height wraps the content.
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When offline, the dialog is built but not shown, and a failure toast appears instead.
        if (AppUtils2.isNetworkConnected(context.getApplicationContext()))
            dialog.show();
        else
            ToastUtils.showCenteredLongCustomToast(context,R.layout.custom_fail_toast,context.getString(R.string.internet_error_text_new));

        return dialog;
    }

    /**
     * Cancels any earlier timer first, so only one counts down per object. The text updates once a
     * second, and onFinish calls the listener without a null check.
     */
    private void startCooldownTimer(final TextView timer, long duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(duration, 1000) {
            public void onTick(long millisUntilFinished) {
                timer.setText(formatCountdown(millisUntilFinished));
            }

            public void onFinish() {
                listener.onCoolDownCompleted();
            }

        }.start();
    }

    /**
     * Sub-second remainders are dropped and hours are not wrapped; for example 3,725,999 ms gives
     * 3725 s, which is 1 h 2 m 5 s, or "01:02:05".
     */
    public String formatCountdown(long millis) {
        long seconds = millis / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60));

        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Queries the server only when the bonus is not marked claimed locally and a user id is
     * stored. A 204 stores false and a 200 stores true; both then make the row visible, in the
     * claimed case as done. Other codes change nothing, and a failure is only logged.
     */
    private static void checkWelcomeBonusStatus(Context context, Dialog dialog, LinearLayout layout_include, RelativeLayout claimWelcomeLayout, TextViewAvenirNextBold welcomeBonusTextView, ImageView claimIcon) {

        boolean claimed = AppPreferences.getInstance().getBoolean(context,"welcomeBonusClaimed");

        String uniqueId = AppPreferences.getInstance().getString(context, "userUniqueId");


        if (!claimed && AppUtils.hasText(uniqueId)) {
            RetrofitApiInterface apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
            Call<Void> call = apiInterface.checkClaimedBonusAPI(AppUtils2.buildAuthParams(context),"REWARD_WELCOME",uniqueId);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // The response is applied only while this dialog is showing, so answers that
                    // arrive after a dismiss, or for a dialog never shown offline, are ignored.
                    if (dialog == null || dialog.isShowing()) {
                        if (response != null) {
                            //No Content: bonus not claimed yet
                            if (response.code() == 204) {
                                AppPreferences.getInstance().putBoolean(context, "welcomeBonusClaimed",false);
                                updateWelcomeBonusView(context, layout_include, claimWelcomeLayout, welcomeBonusTextView, claimIcon, false);
                            } else if (response.code() == 200) {
                                //Bonus already claimed
                                AppPreferences.getInstance().putBoolean(context, "welcomeBonusClaimed", true);
                                updateWelcomeBonusView(context, layout_include, claimWelcomeLayout, welcomeBonusTextView, claimIcon, false);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    AppLogger.logInfo("failure", "hitPlayerRulesApi failed");
                }
            });
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * When preferences mark the bonus as claimed, this removes the include layout's first child
     * and appends the claim row, so the row must have no other parent by then. The row is then
     * shown greyed at half opacity with a done icon. Otherwise only its visibility changes,
     * following hideLayout.
     */
    private static void updateWelcomeBonusView(Context context, LinearLayout layout_include, RelativeLayout
            claimWelcomeLayout, TextViewAvenirNextBold welcomeBonusTextView, ImageView claimWelcomeIcon, boolean hideLayout) {
        if (AppPreferences.getInstance().getBoolean(context,"welcomeBonusClaimed")) {
            claimWelcomeLayout.setVisibility(View.VISIBLE);
            layout_include.removeViewAt(0);
            layout_include.addView(claimWelcomeLayout);
            welcomeBonusTextView.setText(R.string.welcome_bonus_coin_text);
            claimWelcomeLayout.findViewById(R.id.claim_coins_icon).setVisibility(View.GONE);
            claimWelcomeLayout.findViewById(R.id.claim_win_coin_count).setVisibility(View.GONE);
            claimWelcomeIcon.setImageResource(R.drawable.assets_icon_done);
            claimWelcomeLayout.setAlpha(0.5f);
        } else {
            if (hideLayout) {
                claimWelcomeLayout.setVisibility(View.GONE);
            } else {
                claimWelcomeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
