/*
 * Base activity for the team-creation screens: each subclass supplies its layout, and onCreate
 * inflates it, reads the app's remote config and turns the toolbar into a custom header with back,
 * timer, playing-XI and pick-count views. Subclasses push the picked players, their bottom sheet
 * and the confirm-exit flag through setters, and back handling reads them to collapse the sheet,
 * ask for confirmation or leave. startCutoffTimer runs a one-second countdown into the header
 * timer. When it ends, the state becomes STOP, the dialog closes, the sheet collapses and the
 * screen finishes, and onResume finishes again if STOP is found. onDestroy cancels the timer and
 * disposes the shared CompositeDisposable.
 */
package com.lanribex.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.ToastUtils;
import com.lanribex.utils.AppUtils2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base screen for team creation holding the shared toolbar, countdown timer and back handling.
 */
public abstract class BaseCreateTeamRevampActivity extends BaseLanguageActivity {
    /**
     * Looked up in configureToolbar from the inflated header; null until onCreate has run.
     */
    public LinearLayout back_layout, help_layout;
    /**
     * Handed to subclasses through getCompositeDisposable and disposed in onDestroy; RxJava
     * disposes anything added to it after that at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private CountDownTimer countDownTimer;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * True only between onResume and onPause; read by subclasses through isScreenResumed.
     */
    private boolean resumed;

    /**
     * Bottom Sheet Behavior
     */
    private BottomSheetBehavior<?> bottomSheetBehavior;
    private Dialog confirmDialog;
    /**
     * A non-empty list, together with showConfirmExit, makes back open the confirm dialog instead
     * of leaving.
     */
    private List<MatchTeamPlayer> teamPlayers;
    private boolean showConfirmExit;
    public Toolbar toolbar;
    public TextViewAvenirNextBold playing_xi_out, create_team_timer;
    public TextViewAvenirNextMedium players_pick;
    /**
     * Moves to RUNNING in startTimer and to STOP in the timer's onFinish, unless a subclass sets
     * it through setState.
     */
    private TimerState state = TimerState.NO_STARTED;

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    /**
     * Called before configureToolbar, so the layout must contain base_toolbar_layout. It is also
     * compared with the captain-selection layout to change the header text and back handling.
     */
    protected abstract int getLayoutResource();

    public final FirebaseRemoteConfig getMFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through handleBackPress; only exitScreen reaches the framework's
        // back handling.
        handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setTransparentStatusBar(this);
        LanriBexApplication application = LanriBexApplication.getInstance();
        // Null when there is no application instance; startTimer then treats showDaysInTimer as
        // false.
        mFirebaseRemoteConfig = application != null ? application.getRemoteConfig() : null;
        setContentView(getLayoutResource());
        configureToolbar();
        LanriBexApplication application1 = LanriBexApplication.getInstance();
        mFirebaseRemoteConfig = application1 != null ? application1.getRemoteConfig() : null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from ticking into or finishing a destroyed activity.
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
        // A countdown that reached zero, or a STOP set from outside, makes a return to this screen
        // show the time-up toast and close it.
        if (state == TimerState.STOP) {
            showTimeUpAndFinish();
        }

    }

    /**
     * Set timer ticking state
     *
     * @param state State to set {@link TimerState}
     */
    public final void setState(TimerState state) {
        // Only records the state; it neither starts nor cancels the timer.
        this.state = state;
    }

    /**
     * Set team players
     *
     * @param teamPlayers list of team players
     */
    public final void setTeamPlayers(List<MatchTeamPlayer> teamPlayers) {
        this.teamPlayers = teamPlayers;
    }

    /**
     * Set bottom sheet behavior
     *
     * @param bottomSheetBehavior Bottom sheet behavior and it's sub class
     */
    public final void setBottomSheetBehavior(BottomSheetBehavior<?> bottomSheetBehavior) {
        this.bottomSheetBehavior = bottomSheetBehavior;
    }

    /**
     * Should show confirm exit dialog on back pressed
     *
     * @param showConfirmExit Boolean value
     */
    public final void setShowConfirmExit(boolean showConfirmExit) {
        this.showConfirmExit = showConfirmExit;
    }

    /**
     * Configure the {@link Toolbar} and its custom header view
     */
    private void configureToolbar() {
        toolbar = findViewById(R.id.base_toolbar_layout);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // setDisplayOptions with a single flag replaces the whole option mask, so home-as-up from
        // the two lines above is switched off and only the custom header shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Drawable drawable = toolbar.getOverflowIcon();
        if (drawable != null) {
            // Wrapping and mutating lets the white tint apply to this icon instance without
            // changing other users of the same drawable state.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(this, R.color.color_ffffff));
            toolbar.setOverflowIcon(drawable);
        }
        // Inflated without a parent, which is why the lint warning is suppressed; the action bar
        // supplies the layout params when the view is set.
        @SuppressLint("InflateParams") View headerView =
                LayoutInflater.from(this).inflate(R.layout.create_team_revamp_header_layout, null);
        getSupportActionBar().setCustomView(headerView);
        // Zero insets let the custom header span the full toolbar width.
        toolbar.setContentInsetsAbsolute(0, 0);

        // These lookups find the header's views because setCustomView has already attached it to
        // the activity's toolbar.
        back_layout = findViewById(R.id.back_layout);
        create_team_timer = findViewById(R.id.create_team_timer);
        playing_xi_out = findViewById(R.id.playing_xi_out);
        players_pick = findViewById(R.id.players_pick);
        help_layout = findViewById(R.id.help_layout);
        back_layout.setOnClickListener(view -> handleBackPress());
        playing_xi_out.setVisibility(View.GONE);

        // The captain/vice-captain screen reuses the header with a different prompt.
        if (getLayoutResource() == R.layout.select_c_n_vc_new_layout) {
            players_pick.setText(R.string.select_your_captains_text);
        }


        help_layout.setOnClickListener(view -> {
        });
    }

    /**
     * Only the value 1 shows the playing-XI notice; null, 0 or any other number, e.g. 2, hides it.
     */
    public final void setPlayingXiOutVisibility(Integer playing_xi_player) {
        if (playing_xi_out != null) {
            if (playing_xi_player != null && playing_xi_player == 1) {
                playing_xi_out.setVisibility(View.VISIBLE);
            } else {
                playing_xi_out.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Handle back press functionality, it might collapse {@link BottomSheetBehavior} if it is expanded
     * or finish the activity. {@link BottomSheetBehavior#STATE_EXPANDED}
     */
    private void handleBackPress() {
        // The captain screen exits at once, ignoring the bottom sheet and the confirm flag.
        if (getLayoutResource() == R.layout.select_c_n_vc_new_layout) {
            exitScreen();
        } else {
            // An expanded sheet takes the back press and only collapses, so the user stays on the
            // screen.
            if (bottomSheetBehavior != null && bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                if (bottomSheetBehavior != null)
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                // Confirmation is asked only when players have been picked and the subclass
                // enabled it; otherwise back leaves directly.
                if (teamPlayers != null && !teamPlayers.isEmpty()) {
                    if (showConfirmExit) {
                        showConfirmExitDialog();
                    } else {
                        exitScreen();
                    }
                } else {
                    exitScreen();
                }
            }
        }
    }

    private void exitScreen() {
        // The timer is cancelled first so its onFinish cannot fire after the screen has gone.
        cancelTimer();
        super.onBackPressed();
    }

    /**
     * Handle back press event and Show confirm exit dialog
     */
    private void showConfirmExitDialog() {
        // Closing any earlier dialog first keeps repeated back presses from stacking dialogs.
        dismissConfirmDialog();
        confirmDialog = AppUtils2.getInstance().showDialogWithLayout(this, R.layout.create_team_confirm_exit_layout);
        Button button1 = null, button2 = null;
        if (confirmDialog != null) {
            // button_1 only dismisses, keeping the user here; button_2 dismisses and exits. Both
            // views must be ButtonAvenirNextBold, or the cast throws.
            button1 = (ButtonAvenirNextBold) confirmDialog.findViewById(R.id.button_1);
        }
        if (confirmDialog != null) {
            button2 = (ButtonAvenirNextBold) confirmDialog.findViewById(R.id.button_2);
        }
        if (button2 != null) {
            button2.setOnClickListener(view -> {
                dismissConfirmDialog();
                exitScreen();
            });
        }

        if (button1 != null) {
            button1.setOnClickListener(view -> dismissConfirmDialog());
        }
    }

    /**
     * Show time up message & finish the activity
     */
    private void showTimeUpAndFinish() {
        // The toast is shown before finish so it stays visible after the activity closes.
        ToastUtils.showToast(this, getString(R.string.time_up_match_closed_text));
        finish();
    }

    private void startTimer(long time) {
        // Read once per start; null without remote config, and onTick treats null as false.
        Boolean showDays = mFirebaseRemoteConfig != null ? mFirebaseRemoteConfig.getBoolean("showDaysInTimer") : null;
        // Cancelling the old countdown keeps a single timer writing to the header.
        cancelTimer();
        state = TimerState.RUNNING;
        // Ticks every 1000 ms; onTick receives the milliseconds still left.
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long l) {
                String timeLeft = AppUtils.formatTimeLeft(l, showDays != null && showDays);
                create_team_timer.setText(timeLeft);
            }

            @Override
            public void onFinish() {
                cancelTimer();
                state = TimerState.STOP;
                dismissConfirmDialog();
                // The sheet is collapsed and the dialog dismissed before finishing, so neither is
                // left open.
                if (bottomSheetBehavior != null) bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                showTimeUpAndFinish();
            }
        };
        countDownTimer.start();
    }

    /**
     * Start the countdown until the match cutoff, correcting for the time passed on the device
     * since the server time was received.
     */
    public final void startCutoffTimer(Match match, long serverServerTime, long deviceTime) {
        // Both times pass through the same adjustment, and the time elapsed on the device since
        // deviceTime is subtracted. For example, with a cutoff at 10:00:00, a server time of
        // 09:50:00 and 5 s gone on the device, 600000 − 5000 = 595000 ms remain.
        long matchServerTime = AppUtils2.getInstance().adjustToIst(serverServerTime);
        long cutoffTime = AppUtils2.getInstance().adjustToIst(match.getCutoffTime());
        long timeRemaining = cutoffTime - matchServerTime - (System.currentTimeMillis() - deviceTime);
        // Zero or negative time means the cutoff has passed: the times-up toast is shown, the
        // screen finishes and the state is left unchanged.
        if (timeRemaining > 0) {
            startTimer(timeRemaining);
        } else {
            ToastUtils.showToast(BaseCreateTeamRevampActivity.this, getString(R.string.times_up_text));
            finish();
        }
    }

    /**
     * Can be called when no timer exists; it always leaves the field null, which startTimer and
     * onFinish rely on.
     */
    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    public final void setBackLayoutVisibility(int visibility) {
        // Guarded because back_layout is null before configureToolbar has run.
        if (back_layout != null) {
            back_layout.setVisibility(visibility);
        }
    }

    /**
     * State of the cutoff countdown timer; {@link #STOP} finishes the screen on resume.
     */
    public enum TimerState {
        /**
         * Initial value until startTimer runs.
         */
        NO_STARTED,
        RUNNING,
        STOP
    }

    public final TextViewAvenirNextBold getCreateTeamTimer() {
        return create_team_timer;
    }

    public final Dialog getConfirmDialog() {
        return confirmDialog;
    }

    public final BottomSheetBehavior<?> getBottomSheetBehavior() {
        return bottomSheetBehavior;
    }

    public final List<MatchTeamPlayer> getTeamPlayers() {
        return teamPlayers;
    }

    public final boolean hasTeamPlayers() {
        // The same test handleBackPress uses before considering the confirm dialog.
        return teamPlayers != null && !teamPlayers.isEmpty();
    }

    public final boolean isScreenResumed() {
        return resumed;
    }

    public final void dismissConfirmDialog() {
        // Dismisses only a showing dialog; the reference is kept, so getConfirmDialog can still
        // return it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public final void showPlayersPickCount(int maxPlayer) {
        // maxPlayer is placed into the string's format argument; players_pick must already be
        // looked up, so this needs onCreate to have run.
        players_pick.setText(getString(R.string.you_can_pick_only_players_from_each_team, maxPlayer));
    }

    public final LinearLayout getBack_layout() {
        return back_layout;
    }

}
