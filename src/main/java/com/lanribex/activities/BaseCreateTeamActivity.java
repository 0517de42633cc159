/*
 * Shared base for team-building screens. It installs a custom toolbar header, runs a per-second
 * countdown to the match cutoff, and routes back presses through a bottom-sheet collapse, an
 * optional exit-confirmation dialog or a direct exit. Subclasses supply the layout and push state
 * in through setters (selected players, bottom sheet, whether confirmation is needed), and
 * handleBackPress reads that state. The countdown starts with startCutoffCountdown. When it
 * finishes it marks the timer STOP and closes the screen, at once if the screen is resumed or
 * otherwise on the next onResume. onDestroy cancels the timer and disposes the Rx subscriptions.
 */
package com.lanribex.activities;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.language.BaseLanguageActivity;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.squadKt.MatchTeamPlayer;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.StaticPageUrls;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/** Base class for the create team and captain selection screens */
public abstract class BaseCreateTeamActivity extends BaseLanguageActivity {

    private Dialog dialog;
    /**
     * Moves from NO_STARTED to RUNNING in startCountdown and to STOP in the timer's onFinish;
     * onResume reads it to close a screen whose time ran out while it was paused.
     */
    private TimerState timerState = TimerState.NO_STARTED;
    private CountDownTimer countDownTimer;
    /**
     * Set by subclasses through setExitConfirmNeeded; only consulted when players are selected and
     * the bottom sheet is not expanded.
     */
    private boolean exitConfirmNeeded;
    /**
     * True between onResume and onPause; lets onFinish decide whether it may close the screen
     * immediately.
     */
    private boolean resumed;
   @Nullable private BottomSheetBehavior<?> bottomSheet;
    public Toolbar toolbar;
    public LinearLayout back_layout;
   @Nullable private List<MatchTeamPlayer> selectedPlayers;
    /**
     * Created with the activity and disposed in onDestroy; subclasses add subscriptions through
     * getCompositeDisposable.
     */
    private CompositeDisposable compositeDisposable =  new CompositeDisposable();

    /**
     * Null when the application instance is unavailable; startCountdown then leaves the days flag
     * unset, which selects the plain clock format.
     */
    @Nullable
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    public TextViewAvenirNextBold create_team_timer;
    public TextViewAvenirNextBold playing_xi_out;
    public TextViewAvenirNextMedium players_pick;
    public LinearLayout help_layout;

    public enum TimerState {
        NO_STARTED, RUNNING, STOP
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setTransparentStatusBar(this);
        LanriBexApplication application = LanriBexApplication.getInstance();
        mFirebaseRemoteConfig = application != null ? application.getRemoteConfig() : null;
        // The layout must be set before configureToolbar, which looks up the toolbar and header
        // views by id.
        setContentView(getLayoutResource());
        configureToolbar();
        LanriBexApplication application1 = LanriBexApplication.getInstance();
        mFirebaseRemoteConfig = application1 != null ? application1.getRemoteConfig() : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from showing a toast and calling finish on a destroyed
        // activity.
        cancelTimer();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // A timer that finished while the screen was paused set STOP without closing it, so the
        // screen is closed now that it is visible again.
        if (timerState == TimerState.STOP) {
            onMatchClosed();
        }

    }

    /**
     * Provides layout id
     */
    @LayoutRes
    protected abstract int getLayoutResource();

    /**
     * Inflates the shared header into the action bar's custom view and wires its back, help and
     * label views; the later findViewById calls find views inside that header once it is attached.
     */
    private void configureToolbar() {
        View toolBarLayout = findViewById(R.id.base_toolbar_layout);
        toolbar = (Toolbar) toolBarLayout;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The overflow icon is wrapped and mutated before tinting so the color change does not
        // alter a drawable shared with other views.
        Drawable drawable = toolbar.getOverflowIcon();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(
                    this, R.color.color_ffffff));
            toolbar.setOverflowIcon(drawable);
        }

        LayoutInflater inflator = LayoutInflater.from(this);
        View inflate = inflator.inflate(R.layout.create_team_revamp_header_layout, null);
        actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setCustomView(inflate);
        // Zero insets let the custom header span the full toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0);
        back_layout = findViewById(R.id.back_layout);
        create_team_timer = findViewById(R.id.create_team_timer);
        playing_xi_out = findViewById(R.id.playing_xi_out);
        players_pick = findViewById(R.id.players_pick);
        help_layout = findViewById(R.id.help_layout);
        back_layout.setOnClickListener(v -> handleBackPress());

        // Hidden by default; setPlayingXiOutVisibility shows it once the flag is known.
        playing_xi_out.setVisibility(View.GONE);

        // The captain selection layout reuses this header but shows its own pick prompt.
        if (getLayoutResource() == R.layout.select_c_n_vc_new_layout) {
            players_pick.setText(R.string.select_your_captains_text);
        }

        help_layout.setOnClickListener(v -> {
            // Builds the base URL plus the page path with its <lang> placeholder replaced by the
            // language preference, then appends the theme; for example, a path "/<lang>/x" with
            // language "en" and theme "dark" gives base + "/en/x?theme=dark".
            String urlStr = AppUtils2.getWebBaseUrl() + StaticPageUrls.teamCreationPage.replace("<lang>",
            		AppUtils.getLanguagePreference(BaseCreateTeamActivity.this))+ "?theme=" + AppUtils.getThemePreference(BaseCreateTeamActivity.this);
            AppUtils2.getInstance().openWebPage(this, urlStr);
        });
    }

    /**
     * Only a flag equal to 1 shows the label; null or any other value hides it. Does nothing
     * before the header views are looked up.
     */
    public final void setPlayingXiOutVisibility(Integer PlayingXiOutFlag) {
        if (playing_xi_out != null) {
            if (PlayingXiOutFlag != null && PlayingXiOutFlag == 1) {
                playing_xi_out.setVisibility(View.VISIBLE);
            } else {
                playing_xi_out.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Decides back behavior in order: the captain screen exits at once; otherwise an expanded
     * bottom sheet is collapsed and the screen stays; otherwise the screen exits directly unless
     * players are selected and confirmation is enabled, in which case the dialog is shown.
     */
    private void handleBackPress() {
        if (getLayoutResource() == R.layout.select_c_n_vc_new_layout) {
            exitScreen();
        } else {
            if (bottomSheet != null && bottomSheet != null
                    && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                if (bottomSheet != null) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            } else {
                if (selectedPlayers == null || selectedPlayers.isEmpty()) {
                    exitScreen();
                } else {
                    if (exitConfirmNeeded) {
                        showExitConfirmDialog();
                    } else {
                        exitScreen();
                    }
                }
            }
        }
    }

    /**
     * Calls the superclass onBackPressed rather than this class's override, which would lead back
     * into handleBackPress; the timer is cancelled first so it cannot fire after leaving.
     */
    private void exitScreen() {
        cancelTimer();
        super.onBackPressed();
    }

    private void showExitConfirmDialog() {
        // Any earlier dialog is dismissed before the field is overwritten, so only one
        // confirmation dialog shows at a time.
        dismissExitDialog();
        dialog = AppUtils2.getInstance().showDialogWithLayout(this, R.layout.create_team_confirm_exit_layout);
        Button secondButton = null;
        Button firstButton = null;
        if (dialog != null) {
            firstButton = (ButtonAvenirNextBold) dialog.findViewById(R.id.button_1);
        }
        if (dialog != null) {
            secondButton = (ButtonAvenirNextBold) dialog.findViewById(R.id.button_2);
        }
        if (secondButton != null) {
            // Second button confirms the exit: stops the timer, releases the interstitial and
            // finishes; the first button only dismisses the dialog.
            secondButton.setOnClickListener(v -> {
                cancelTimer();
                InterstitialAdManager.companion.releaseInterstitialAd();
                BaseCreateTeamActivity.this.finish();
            });
        }
        if (firstButton != null) {
            firstButton.setOnClickListener(view -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Remaining time is (cutoff − server time) − time spent since the activity opened, with both
     * match-side values passed through the same adjustToIst conversion. For example, a cutoff
     * 600000 ms after server time with the screen opened 30000 ms ago gives 570000 ms to count
     * down; zero or less shows a times-up toast and finishes instead.
     */
    public final void startCutoffCountdown(Match matchObject, long serverTime, long activityOpenTime) {
        AppUtils2 appUtils = AppUtils2.getInstance();
        long serverTimeIst = appUtils.adjustToIst(serverTime);
        long cutOffTime = appUtils.adjustToIst(matchObject != null ? matchObject.getCutoffTime() : null);
        long timeLeft = cutOffTime - serverTimeIst;
        // activityOpenTime is expected on the same clock as System.currentTimeMillis, so the
        // difference is the time spent on this screen.
        long time = System.currentTimeMillis();
        long diff = time - activityOpenTime;
        long remainingTime = timeLeft - diff;
        if (remainingTime > 0) {
            startCountdown(remainingTime);
        } else {
            ToastUtils.showToast(this, getString(R.string.times_up_text));
            finish();
        }
    }

    /**
     * Reads the remote flag once and captures it for every tick; any running timer is cancelled
     * first so only one timer counts down and writes to the timer view.
     */
    private void startCountdown(long millisInFuture) {
        @Nullable Boolean daysFlag = null;
        if (mFirebaseRemoteConfig != null) {
            daysFlag = mFirebaseRemoteConfig.getBoolean("showDaysInTimer");
        }
        final Boolean isDaysShow = daysFlag;
        cancelTimer();
        timerState = TimerState.RUNNING;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String time;
                // With the flag true, a countdown for which millisToDaysCount reports at least one
                // day uses the days format and a shorter one uses the hours-minutes-seconds
                // format; a false or missing flag always uses the clock format.
                if (Boolean.TRUE.equals(isDaysShow)) {
                    long days = AppUtils.millisToDaysCount(millisUntilFinished);
                    if (days > 0) {
                        time = AppUtils.formatCountdownDays(millisUntilFinished);
                    } else {
                        time = AppUtils.formatCountdownHms(millisUntilFinished);
                    }
                } else {
                    time = AppUtils.formatClockTime(millisUntilFinished);
                }
                getTimerView().setText(time);
            }

            public void onFinish() {
                // State is set before the resumed check so that, if the screen is paused, onResume
                // still closes it later.
                timerState = TimerState.STOP;
                if (resumed) {
                    onMatchClosed();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Shared by onFinish and onResume so the screen closes only while it is visible.
     */
    private void onMatchClosed() {
        ToastUtils.showToast(this, getString(R.string.time_up_match_closed_text));
        finish();
    }

    public final void dismissExitDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Nulls the reference so repeated calls do nothing; timerState is left unchanged.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public final TextViewAvenirNextBold getTimerView() {
        return create_team_timer;
    }

    public final Dialog getExitDialog() {
        return dialog;
    }

   public final void setSelectedPlayers(@Nullable List<MatchTeamPlayer> players) {
        this.selectedPlayers = players;
    }

   public final void setBottomSheet(@Nullable BottomSheetBehavior<?> bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Nullable
    public final BottomSheetBehavior<?> getBottomSheet() {
        return bottomSheet;
    }

    public final void setExitConfirmNeeded(boolean needed) {
        exitConfirmNeeded = needed;
    }

    public final void setBackLayoutVisibility(int visibility) {
        if (back_layout != null) {
            back_layout.setVisibility(visibility);
        }
    }

    @Nullable
    public final List<MatchTeamPlayer> getSelectedPlayers() {
        return selectedPlayers;
    }

    /**
     * The limit fills the string's format argument.
     */
    public final void showPickLimit(int limit) {
        players_pick.setText(getString(R.string.you_can_pick_only_players_from_each_team,limit));
    }

    /**
     * Lets subclasses set the state directly; setting STOP makes the next onResume close the
     * screen.
     */
    public final void setTimerState(TimerState timerState) {
        this.timerState = timerState;
    }

    /**
     * The same emptiness test that handleBackPress uses to decide whether confirmation can apply.
     */
    public final boolean hasSelectedPlayers() {
        return selectedPlayers != null && !selectedPlayers.isEmpty();
    }

    public final boolean isScreenResumed() {
        return resumed;
    }

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Nullable
    public final FirebaseRemoteConfig getMFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

}
