/*
 * Shows one day of the streak prediction feature inside a parent StreakFragment, driven by a
 * single Streaks object taken from the arguments or fetched by date and tab position.
 * refreshStreakUi picks the loading, error, question-list or no-question layout from that object.
 * updatePastDayUi and updateCurrentDayUi then colour the message card by day status. Each user
 * action (undo, coin collection, streak save, googly answer) calls the API, edits the shared
 * Streaks object in its callback and redraws through refreshStreakUi, often asking the parent to
 * refresh too. Callbacks return early once the fragment is detached, and one-time showcases are
 * gated by stored preference flags.
 */
package com.lanribex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.LanriBexApplication;
import com.lanribex.R;
import com.lanribex.activities.HomeScreen;
import com.lanribex.activities.StreakFirstTimeActivity;
import com.lanribex.adapter.StreakQuestionAdapter;
import com.lanribex.analytics.Analytics;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.streaks.DayStatuses;
import com.lanribex.models.streaks.Googly;
import com.lanribex.models.streaks.OptionsBean;
import com.lanribex.models.streaks.QuestionAttempted;
import com.lanribex.models.streaks.QuestionsBean;
import com.lanribex.models.streaks.SaveStreaks;
import com.lanribex.models.streaks.StreakMessageBean;
import com.lanribex.models.streaks.Streaks;
import com.lanribex.models.streaks.WalletCoin;
import com.lanribex.retrofit.RetrofitApiInterface;
import com.lanribex.retrofit.RetrofitClient;
import com.lanribex.retrofit.entity.QuizAnswer;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.StaticPageUrls;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lanribex.utils.DebouncedClickListener2;

public class StreakDayFragment extends Fragment implements View.OnClickListener {
    /**
     * Handles of the last enqueued requests of each kind. Each new request overwrites its field,
     * so only the latest one is reachable from here.
     */
    Call<StreakMessageBean> savePredictionCall;
    Call<SaveStreaks> saveStreakCall;
    Call<WalletCoin> collectCoinCall;
    /**
     * Created once in onCreateView from the base URL. Every request in this class goes through it,
     * so it must be set before refreshStreakUi can reach loadStreakData.
     */
    RetrofitApiInterface apiInterface;
    /**
     * Built on the first refreshStreakUi that finds questions; later refreshes only notify it. The
     * undo and save paths also read the selected question and position back from it.
     */
    StreakQuestionAdapter questionsAdapter;
    TextViewAvenirNextBold streakDayText;
    TextViewAvenirNextBold titleText;
    TextViewAvenirNextMedium descText;
    TextViewAvenirNextMedium timerText;
    TextViewAvenirNextMedium googlyTimerText;
    TextViewAvenirNextMedium googlyQuestionText;
    TextViewAvenirNextMedium option1Text;
    TextViewAvenirNextMedium option2Text;
    TextViewAvenirNextMedium option3Text;
    TextViewAvenirNextMedium bonusDescText;
    TextViewAvenirNextBold bonusTitleText;
    TextViewAvenirNextBold submitAnswerButton;
    TextViewAvenirNextBold shareButton;
    TextViewAvenirNextBold undoText;
    TextViewAvenirNextBold claimButton;
    TextViewAvenirNextBold collectCoinText;
    TextViewAvenirNextBold coinsText;
    LinearLayout rulesLayout;
    LinearLayout previousResultLayout;
    LinearLayout noQuestionLayout;
    LinearLayout noQuestionResultLayout;
    RelativeLayout quesAnsHeaderLayout;
    LinearLayout completeUiLayout;
    RelativeLayout notifyOtherLayout;
    RelativeLayout claimButtonLayout;
    LinearLayout internetErrorLayout;
    ImageView sponsoredImage, iconView;
    LinearLayout sponsoredImageLayout;
    LinearLayout saveStreakLayout;
    ShimmerFrameLayout shimmerView;
    RecyclerView quesAnsList;
    LinearLayoutManager layoutManager;
    NestedScrollView nestedScrollView;
    /**
     * The day's model, shared with the adapter and mutated in place by every callback. Its
     * streakResult selects the screen in refreshStreakUi: 1 means loaded, 0 means not loaded yet,
     * and any other value shows the error layout.
     */
    Streaks streaks;
    /**
     * The dayStatuses entry whose day equals streaks.getStreakDay(), looked up in
     * updateCurrentDayUi.
     */
    DayStatuses currentDayStatus;
    String streakDate;
    /**
     * Holds whichever googly dialog is open: question, confirm or result. Opening another replaces
     * this reference, so the timer's onFinish only closes the latest one.
     */
    Dialog currentDialog;
    Dialog saveDialog;
    /**
     * Progress dialog for the running request. Each request dismisses the previous one before
     * showing its own, and each callback dismisses it again.
     */
    Dialog loadingDialog;
    /**
     * Googly countdown. It is cancelled before a new one starts and before an answer is submitted,
     * so only one writes to the timer texts.
     */
    CountDownTimer countDownTimer;
    /**
     * Time the question list was last shown. Only the value present when the adapter is created is
     * handed to it.
     */
    long loadTime;
    /**
     * This day's tab index. It indexes dayNames, indexes dayStatuses in onCoinCollected and is
     * sent with the day request. Position 6 also takes the current-day styling in updatePastDayUi.
     */
    int tabPosition;
    String[] dayNames;
    ImageView option1Icon, option2Icon, option3Icon;
    View option1View, option2View, option3View;
    ButtonAvenirNextBold retryButton;
    /**
     * Googly option chosen in the question dialog: -1 for none yet, otherwise 0, 1 or 2, matching
     * the index into the question's options.
     */
    int selectedOption;
    public boolean isActive;
    // Set by the question adapter once the user chose to keep a prediction instead of restarting the streak
    public boolean saveRequested;
    TextView bonusCoinsText;
    Bundle arguments;

    /**
     * One-time showcase pointing at the card that shows today's recorded answer. The flag is
     * stored only after the showcase appears, so while the streak message is not first-time
     * nothing is recorded and later calls check again.
     */
    private void showQuestionAttemptedShowcase() {
        if (AppPreferences.getInstance().getBooleanValue(getActivity(), "showcaseQuestionAttempted")) {
            return;
        }

        if (streaks.getStreakMessage().isFirstTime()) {
            nestedScrollView.scrollTo(0,0);// to scroll to top
            String title = getString(R.string.question_attempted_showcase_title_text);
            String desc = getString(R.string.question_attempted_showcase_desc_text);
            // The activity is cast to HomeScreen, so this fragment must be hosted there.
            String ctaText = getString(R.string.okay_text);
            ((HomeScreen) getActivity()).showShowcaseWithBounds(getActivity(), notifyOtherLayout, ctaText, title, desc);
            AppPreferences.getInstance().putBoolean(getActivity(), "showcaseQuestionAttempted", true);
            AppUtils.updateCoachMark(getActivity(), "showcaseQuestionAttempted");
        }
    }

    /**
     * One-time showcase anchored on the question list. It uses open wording for an unlocked day
     * and missed wording for a locked one. As with the other showcases, the flag is written only
     * when something was actually shown.
     */
    private void showQuestionListShowcase() {
        if (AppPreferences.getInstance().getBooleanValue(getActivity(), "showcaseQuestionList")) {
            return;
        }

        if (streaks.getStreakMessage().isFirstTime()) {
            if (!streaks.getStreakMessage().isLocked()) {
                String title = getString(R.string.question_showcase_title_text);
                String desc = getString(R.string.question_showcase_desc_text);
                String ctaText = getString(R.string.question_showcase_btn_text);
                ((HomeScreen) getActivity()).showShowcaseWithBounds(getActivity(), quesAnsList, ctaText, title, desc);
            } else {
                String title = getString(R.string.question_missed_showcase_title_text);
                String desc = getString(R.string.question_missed_showcase_desc_text);
                String ctaText = getString(R.string.okay_text);
                ((HomeScreen) getActivity()).showShowcaseWithBounds(getActivity(), quesAnsList, ctaText, title, desc);
            }
            AppPreferences.getInstance().putBoolean(getActivity(), "showcaseQuestionList", true);
            AppUtils.updateCoachMark(getActivity(), "showcaseQuestionList");
        }
    }

    /**
     * Explains saving a streak, anchored on the parent's streak count view, so the parent must be
     * a StreakFragment and the activity a HomeScreen. It is reached from applyStatusStyle only
     * when a save is available.
     */
    private void showSaveStreakShowcase() {
        if (AppPreferences.getInstance().getBooleanValue(getActivity(), "showcaseSaveStreak")) {
            return;
        }

        String title = getString(R.string.save_streak_showcase_title_text);
        String currentStatus = streaks.getCurrentStatus();
        String previousStatus = streaks.getPreviousStatus();
        String ctaText;
        // The current status is tested before the previous one, so a current INCORRECT takes
        // desc_1 even when the previous day was MISSED. With current PENDING and previous MISSED,
        // desc_2 is used. Every variant is formatted with the save cost.
        if (currentStatus.equalsIgnoreCase("MISSED")) {
            ctaText = getString(R.string.save_streak_showcase_desc_2_text, AppUtils.getSaveStreakCoins());
        } else if (currentStatus.equalsIgnoreCase("INCORRECT")) {
            ctaText = getString(R.string.save_streak_showcase_desc_1_text, AppUtils.getSaveStreakCoins());
        } else if (previousStatus.equalsIgnoreCase("MISSED")) {
            ctaText = getString(R.string.save_streak_showcase_desc_2_text, AppUtils.getSaveStreakCoins());
        } else if (previousStatus.equalsIgnoreCase("INCORRECT")) {
            ctaText = getString(R.string.save_streak_showcase_desc_1_text, AppUtils.getSaveStreakCoins());
        } else {
            ctaText = getString(R.string.save_streak_showcase_desc_3_text, AppUtils.getSaveStreakCoins());
        }
        // Up to here ctaText held the description; it is then reused for the button label.
        String desc = ctaText;
        ctaText = getString(R.string.okay_text);
        StreakFragment parentFragment = ((StreakFragment) getParentFragment());
        ((HomeScreen) getActivity()).showShowcaseWithBounds(getActivity(), parentFragment.streakCountText, ctaText, title, desc);
        AppPreferences.getInstance().putBoolean(getActivity(), "showcaseSaveStreak", true);
        AppUtils.updateCoachMark(getActivity(), "showcaseSaveStreak");
    }

    /**
     * The streak showcase is offered only to a user with a running streak, whose deciding status
     * is neither MISSED nor INCORRECT, and whose message has no userWon value yet. Every early
     * return leaves the flag unset, so a later refresh tries again.
     */
    private void showStreakShowcase() {
        if (AppPreferences.getInstance().getBooleanValue(getActivity(), "showcaseStreak")) {
            return;
        }

        String status;
        // When today's status is PENDING or SKIPPED, the previous day's status decides. For
        // example, current SKIPPED with previous CORRECT yields CORRECT and passes the loss check
        // below.
        if (streaks.getCurrentStatus().equalsIgnoreCase("PENDING")
                || streaks.getCurrentStatus().equalsIgnoreCase("SKIPPED")) {
            status = streaks.getPreviousStatus();
        } else {
            status = streaks.getCurrentStatus();
        }

        if (status == null) {
            return;
        }
        if (status.equalsIgnoreCase("MISSED") || status.equalsIgnoreCase("INCORRECT")) {
            return;
        }
        if (!streaks.getStreakMessage().isHasStreak()) {
            return;
        }
        if (streaks.getStreakMessage().getUserWon() != null) {
            return;
        }

        String title = getString(R.string.streak_showcase_title_text);
        String desc = getString(R.string.streak_showcase_desc_text);
        String ctaText = getString(R.string.okay_text);
        StreakFragment parentFragment = ((StreakFragment) getParentFragment());
        ((HomeScreen) getActivity()).showShowcaseWithBounds(getActivity(), parentFragment.streakCountText, ctaText, title, desc);
        AppPreferences.getInstance().putBoolean(getActivity(), "showcaseStreak", true);
        AppUtils.updateCoachMark(getActivity(), "showcaseStreak");
    }

    /**
     * Styles the message card for today. Branch order matters: a pending googly wins, then a
     * pending day with a recorded answer, and only then the general message style. Any exception
     * inside is caught and printed, which leaves the card as updatePastDayUi reset it.
     */
    private void updateCurrentDayUi() {
        try {
            StreakMessageBean streakMessage = streaks.getStreakMessage();
            List<DayStatuses> dayStatuses = streaks.getDayStatuses();
            QuestionAttempted questionAttempted = streaks.getQuestionAttempted();
            if (streakMessage.getHeader() != null && !streakMessage.getHeader().equalsIgnoreCase("")) {
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
            // indexOf with a probe that has only its day set relies on DayStatuses equality
            // matching by day. The matched entry becomes currentDayStatus.
            DayStatuses status = new DayStatuses();
            status.setDay(streaks.getStreakDay());
            int i = dayStatuses.indexOf(status);
            currentDayStatus = dayStatuses.get(i);

            Googly googly = streaks.getGoogly();
            // A pending googly shows the claim button and starts the countdown that marks it
            // MISSED if no answer is sent in time. It also forces the green card with the server
            // texts.
            if (googly != null && googly.getStatus().equalsIgnoreCase("PENDING")) {
                claimButtonLayout.setVisibility(View.VISIBLE);
                startGooglyTimer();
                titleText.setText(streakMessage.getHeader());
                descText.setText(streakMessage.getDescription());
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_22b73c, R.color.color_ffffff, R.color.color_ffffff);

            } else if (currentDayStatus.getStatus().equalsIgnoreCase("PENDING")
                    && questionAttempted != null && questionAttempted.getqId() != null) {
                // Today is still pending and an answer was recorded, so the card shows that
                // answer. A locked message gets a lock icon instead of the undo action.
                titleText.setVisibility(View.VISIBLE);
                if (streakMessage.isLocked()) {
                    showAttemptedQuestion(questionAttempted, "locked");
                } else {
                    showAttemptedQuestion(questionAttempted, "open");
                }
            } else {
                applyMessageStyle(streakMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Claims the bonus coin of a day without questions. A 200 marks the coin consumed, stores the
     * returned wallet balance and redraws through onCoinCollected. A 400 is reported as already
     * claimed, and any other code or a failure only shows a toast.
     */
    private void collectCoin() {
        dismissDialog(loadingDialog);
        loadingDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
        String userId = AppPreferences.getInstance().getStringValue(getActivity(), "userUniqueId");
        collectCoinCall = apiInterface.hitCollectCoinApi(AppUtils2.buildAuthParams(getActivity()), userId);
        collectCoinCall.enqueue(new Callback<WalletCoin>() {
            @Override
            public void onResponse(Call<WalletCoin> call, Response<WalletCoin> response) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                if (response != null && response.code() == 200) {
                    Analytics.sendCachedAnalytics(getContext(), "Collect Streak Coin", "User collected a coin on non prediction day");
                    streaks.getStreakMessage().setCoinConsumed(true);
                    WalletCoin walletCoin = response.body();
                    // coinsUpdateNew is the local wallet balance that onSaveStreakClick and
                    // showSaveCoinsPrompt read back.
                    AppPreferences.getInstance().putLong(getActivity(), "coinsUpdateNew", walletCoin.getWalletBalance());
                    onCoinCollected();
                } else if (response != null && response.code() == 400) {
                    ToastUtils.showLongToast(getActivity(), "You already claimed your bonus");
                } else {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<WalletCoin> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                ToastUtils.showLongToast(getActivity(), getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Marks the coin on this tab's day status and in the message. It then has the parent refresh
     * its summary and currency header before redrawing. With coinConsumed set and no questions,
     * refreshStreakUi shows the bonus-received layout. Nothing happens once the parent is gone.
     */
    public void onCoinCollected() {
        if (getParentFragment() == null) {
            return;
        }
        // tabPosition is used directly as the index into dayStatuses.
        streaks.getDayStatuses().get(tabPosition).setCoin(1);
        streaks.getStreakMessage().setCoinConsumed(true);
        ((StreakFragment) getParentFragment()).updateStreakSummary();
        ((StreakFragment) getParentFragment()).refreshCurrencyHeader(false);
        refreshStreakUi();
    }

    /**
     * Does the same parent refresh and redraw as onCoinCollected without touching coin state;
     * saveStreak calls it after a successful save.
     */
    public void refreshAfterSave() {
        if (getParentFragment() == null) {
            return;
        }
        ((StreakFragment) getParentFragment()).updateStreakSummary();
        ((StreakFragment) getParentFragment()).refreshCurrencyHeader(false);
        refreshStreakUi();
    }

    /**
     * Does nothing until a googly countdown has been created.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Spends coins to save a missed or incorrect day. On a 200 the response's streak counts,
     * message texts and day status replace the local ones, the wallet balance is stored, and this
     * page and its parent redraw. Other codes and failures only show a toast.
     */
    public void saveStreak() {
        dismissDialog(loadingDialog);
        loadingDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
        String userId = AppPreferences.getInstance().getStringValue(getActivity(), "userUniqueId");
        saveStreakCall = apiInterface.hitSaveStreakApi(AppUtils2.buildAuthParams(getActivity()), userId);
        saveStreakCall.enqueue(new Callback<SaveStreaks>() {
            @Override
            public void onResponse(Call<SaveStreaks> call, Response<SaveStreaks> response) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                if (response != null && response.code() == 200) {
                    SaveStreaks saveStreaks = response.body();
                    Analytics.sendCachedAnalytics(getContext(), "Saved Streak", "User saved a missed / incorrect prediction day");
                    streaks.setLeadingStreak(saveStreaks.getLeadingStreak());
                    streaks.setYourStreak(saveStreaks.getYourStreak());
                    streaks.getStreakMessage().setHeader(saveStreaks.getHeader());
                    streaks.getStreakMessage().setDescription(saveStreaks.getDescription());
                    // The returned day status replaces the equal entry in dayStatuses. Equality is
                    // whatever DayStatuses defines, the same rule updateCurrentDayUi relies on to
                    // match by day.
                    int i = streaks.getDayStatuses().indexOf(saveStreaks.getDayStatus());
                    streaks.getDayStatuses().set(i, saveStreaks.getDayStatus());
                    // Read before any status is written, so both checks below see the status from
                    // before the save. If today is PENDING or SKIPPED, the saved status goes to
                    // previousStatus; otherwise it replaces currentStatus.
                    String currentStatus = streaks.getCurrentStatus();
                    if (currentStatus.equalsIgnoreCase("PENDING") || currentStatus.equalsIgnoreCase("SKIPPED")) {
                        streaks.setPreviousStatus(saveStreaks.getDayStatus().getStatus());
                    } else {
                        streaks.setCurrentStatus(saveStreaks.getDayStatus().getStatus());
                    }
                    long walletBalance = saveStreaks.getWalletBalance();
                    AppPreferences.getInstance().putLong(getActivity(), "coinsUpdateNew", walletBalance);
                    refreshAfterSave();

                    // In that case the parent also clears the result of the tab before this one.
                    // From tab 3, for example, clearStreakResult(2) runs.
                    if (currentStatus.equalsIgnoreCase("PENDING") || currentStatus.equalsIgnoreCase("SKIPPED")) {
                        int position = tabPosition - 1;
                        ((StreakFragment) getParentFragment()).clearStreakResult(position);
                    }
                } else {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<SaveStreaks> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                ToastUtils.showLongToast(getActivity(), getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Fetches this day's Streaks for streakDate and tabPosition while the shimmer runs. A 200
     * replaces the shared object and marks it loaded (1). Any other code or a failure marks the
     * current object as errored (2), which refreshStreakUi turns into the retry layout.
     */
    private void loadStreakData() {
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
        internetErrorLayout.setVisibility(View.GONE);
        String userId = AppPreferences.getInstance().getStringValue(getActivity(), "userUniqueId");
        apiInterface.streakDayDataApi(AppUtils2.buildAuthParams(getActivity()), userId, streakDate, tabPosition).enqueue(new Callback<Streaks>() {
            @Override
            public void onResponse(Call<Streaks> call, Response<Streaks> response) {
                if (!isAdded()) {
                    return;
                }
                if (response != null && response.code() == 200) {
                    streaks = response.body();
                    streaks.setStreakResult(1);
                    refreshStreakUi();
                } else {
                    streaks.setStreakResult(2);
                    refreshStreakUi();
                }
            }

            @Override
            public void onFailure(Call<Streaks> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                streaks.setStreakResult(2);
                refreshStreakUi();
            }
        });
    }

    /**
     * Opened from the help icon tagged firsttime and from showFirstTimeShowcase.
     */
    private void openFirstTimeScreen() {
        Intent intent = new Intent(getActivity(), StreakFirstTimeActivity.class);
        startActivity(intent);
    }

    /**
     * Counts down to the googly lock-in time, measured against the server time carried in the
     * loaded data rather than the device clock, each value passed through adjustToIst first. For
     * example, lock-in 30 minutes after server time gives 1,800,000 ms, shown about as 00:30:00.
     * Every second it writes the card timer and, while its dialog is attached, the dialog timer.
     */
    private void startGooglyTimer() {
        Googly googly = streaks.getGoogly();
        long finishTime = AppUtils2.getInstance().adjustToIst(googly.getQuestion().getLockInTime());
        long currentTime = AppUtils2.getInstance().adjustToIst(streaks.getServerTime());
        // A lock-in time at or before the server time gives a non-positive duration.
        // CountDownTimer then finishes at once, so the googly is marked MISSED immediately.
        long millis = finishTime - currentTime;

        // Cancelling first keeps a single timer writing to the texts when the card is redrawn.
        cancelTimer();
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isAdded()) {
                    return;
                }
                if (timerText != null) {
                    timerText.setText(formatTime(millisUntilFinished));
                }
                // googlyTimerText is bound to the latest question dialog and may belong to one
                // already closed, hence the attachment check.
                if (googlyTimerText != null && googlyTimerText.isAttachedToWindow()) {
                    googlyTimerText.setText(formatTime(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (!isAdded()) {
                    return;
                }
                // Time ran out: the open googly dialog closes, and a null result marks the googly
                // MISSED with local texts.
                dismissDialog(currentDialog);
                applyGooglyResult(null);
            }
        };
        countDownTimer.start();
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, with hours not wrapped at 24. For
     * example, 3,725,000 ms is 3725 s, giving 5 seconds, 62 % 60 = 2 minutes and 1 hour, so
     * "01:02:05". 90,000,000 ms gives "25:00:00".
     */
    public String formatTime(long millis) {
        long finalSeconds = millis / 1000;
        long seconds = finalSeconds % 60;
        long minutes = (finalSeconds / 60) % 60;
        long hours = (finalSeconds / 3600);

        String time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        return time;
    }

    /**
     * Single dispatcher for the views registered with this fragment. The save-streak and icon
     * cases read tags set by the card styling code, so their behaviour depends on the last styling
     * pass.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.undo_text:
                // Undo removes today's prediction. Only options 0 and 1 are checked: if the first
                // is not selected, the second is taken as the selected one.
                QuestionsBean selectedQuestion = questionsAdapter.getSelectedQuestion();
                List<OptionsBean> optionList = selectedQuestion.getOptions();
                OptionsBean selectedOption = optionList.get(0).isSelected() ? optionList.get(0) : optionList.get(1);
                saveOrRemovePrediction(selectedQuestion, selectedOption, "remove");
                break;

            case R.id.rules_layout:
                Analytics.sendCategoryEvent(getContext(), "Screen View", Analytics.Category.SCREEN, "Prediction Rules", "Opens rules in predictions");
                String lang = AppUtils.getLanguagePreference(getActivity());
                String theme = AppUtils.getThemePreference(getContext());
                // The rules page URL is the web base URL plus the daily prediction path with its
                // <lang> placeholder replaced, followed by the theme as a query parameter. An
                // AppCompatActivity host opens it in-app; any other host uses the browser.
                String url = AppUtils2.getWebBaseUrl()
                        + StaticPageUrls.dailyPredictionPage.replace("<lang>", lang)
                        + "?theme=" + theme;

                if (getActivity() instanceof AppCompatActivity) {
                    AppUtils2.getInstance().openWebPage((AppCompatActivity) getActivity(), url);
                } else {
                    AppUtils2.getInstance().openUrlInBrowser(getActivity(), url);
                }
                break;

            case R.id.collect_coin_text:
                collectCoin();
                break;

            case R.id.icon:
                // Only the firsttime tag opens anything; the locked tag set by
                // showAttemptedQuestion makes a tap do nothing.
                if (iconView.getTag().toString().equalsIgnoreCase("firsttime")) {
                    openFirstTimeScreen();
                }
                break;

            case R.id.save_streak_layout:
                // The tag is set by applyStatusStyle, the only place that shows this layout: 0
                // means the save is unavailable and only a toast appears, 1 starts the save flow.
                int canSave = (int) v.getTag();
                if (canSave == 0) {
                    ToastUtils.showCenteredLongCustomToast(LanriBexApplication.instance.getAppContext(), R.layout.custom_fail_toast, getString(R.string.you_saved_streak_text));
                } else {
                    onSaveStreakClick();
                }
                break;

            case R.id.claim_button:
                showGooglyQuestion();
                break;
        }
    }

    /**
     * Opens the googly question dialog with three options and a submit button. Each call resets
     * the choice to -1 and replaces any open googly dialog. Submitting leads to the confirm
     * dialog, which can return here.
     */
    private void showGooglyQuestion() {
        selectedOption = -1;
        Googly googly = streaks.getGoogly();
        if (googly == null) {
            return;
        }
        dismissDialog(currentDialog);
        // The views below are fields so the option listeners and the countdown can reach them.
        // Each call re-binds them to the new dialog.
        currentDialog = AppUtils2.getInstance().showDialogWithLayout(getActivity(), R.layout.streak_googly_ques_layout);
        googlyTimerText = currentDialog.findViewById(R.id.googly_timer);
        googlyQuestionText = currentDialog.findViewById(R.id.googly_ques);
        option1View = currentDialog.findViewById(R.id.option_1);
        option2View = currentDialog.findViewById(R.id.option_2);
        option3View = currentDialog.findViewById(R.id.option_3);
        option1Icon = option1View.findViewById(R.id.googly_answer_icon);
        option2Icon = option2View.findViewById(R.id.googly_answer_icon);
        option3Icon = option3View.findViewById(R.id.googly_answer_icon);
        option1Text = option1View.findViewById(R.id.googly_answer);
        option2Text = option2View.findViewById(R.id.googly_answer);
        option3Text = option3View.findViewById(R.id.googly_answer);
        submitAnswerButton = currentDialog.findViewById(R.id.googly_submit_answer);

        // Submit starts grey and unclickable; choosing an option enables it.
        submitAnswerButton.setBackgroundResource(R.drawable.ripple_streak_bottom_round_grey_bg);
        submitAnswerButton.setClickable(false);
        QuestionsBean question = googly.getQuestion();
        List<OptionsBean> options = question.getOptions();
        googlyQuestionText.setText(question.getQuestionText());
        // The layout has exactly three options, so the question must carry at least three.
        option1Text.setText(options.get(0).getOptionText());
        option2Text.setText(options.get(1).getOptionText());
        option3Text.setText(options.get(2).getOptionText());

        // Each option marks its own icon, resets the other two to unselected, enables submit and
        // stores its index.
        option1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option1Icon.setImageResource(R.drawable.ic_done24dp);
                option1Icon.setBackgroundResource(R.drawable.blue_circle_bg);
                option2Icon.setImageResource(0);
                option2Icon.setBackgroundResource(R.drawable.radio_unselected_old);
                option3Icon.setImageResource(0);
                option3Icon.setBackgroundResource(R.drawable.radio_unselected_old);
                submitAnswerButton.setBackgroundResource(R.drawable.ripple_streak_bottom_round_bg);
                submitAnswerButton.setClickable(true);
                selectedOption = 0;
            }
        });
        option2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option2Icon.setImageResource(R.drawable.ic_done24dp);
                option2Icon.setBackgroundResource(R.drawable.blue_circle_bg);
                option1Icon.setImageResource(0);
                option1Icon.setBackgroundResource(R.drawable.radio_unselected_old);
                option3Icon.setImageResource(0);
                option3Icon.setBackgroundResource(R.drawable.radio_unselected_old);
                submitAnswerButton.setBackgroundResource(R.drawable.ripple_streak_bottom_round_bg);
                submitAnswerButton.setClickable(true);
                selectedOption = 1;
            }
        });
        option3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option3Icon.setImageResource(R.drawable.ic_done24dp);
                option3Icon.setBackgroundResource(R.drawable.blue_circle_bg);
                option1Icon.setImageResource(0);
                option1Icon.setBackgroundResource(R.drawable.radio_unselected_old);
                option2Icon.setImageResource(0);
                option2Icon.setBackgroundResource(R.drawable.radio_unselected_old);
                submitAnswerButton.setBackgroundResource(R.drawable.ripple_streak_bottom_round_bg);
                submitAnswerButton.setClickable(true);
                selectedOption = 2;
            }
        });
        submitAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 guard ignores a submit before any choice. The chosen OptionsBean goes to
                // the confirm dialog.
                if (selectedOption != -1) {
                    dismissDialog(currentDialog);
                    OptionsBean option = options.get(selectedOption);
                    showGooglyConfirm(option);
                }
            }
        });
    }

    /**
     * Sends the chosen googly option. A 200 shows the result dialog and applies the result to the
     * model and page; other codes and failures only show a toast. The countdown was already
     * cancelled by the confirm button, so it cannot mark the googly MISSED meanwhile.
     */
    private void submitGooglyOption(OptionsBean option) {
        // The context is captured once and reused by the callback's toasts.
        Context context = getActivity();
        String userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId");
        dismissDialog(loadingDialog);
        loadingDialog = AppUtils2.getInstance().showProgressDialog(context);
        // Like the other calls, this callback skips everything once detached, because getString()
        // and the result dialog need an attached fragment.
        apiInterface.hitGooglyResultApi(AppUtils2.buildAuthParams(context), userId, option.getOption()).enqueue(new Callback<com.lanribex.retrofit.payload.StreakInfo>() {
            @Override
            public void onResponse(Call<com.lanribex.retrofit.payload.StreakInfo> call, Response<com.lanribex.retrofit.payload.StreakInfo> response) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                if (response != null && response.code() == 200) {
                    com.lanribex.retrofit.payload.StreakInfo streakInfo = response.body();
                    showGooglyResult(streakInfo);
                    // The result dialog is shown first, then the model is updated and the page
                    // redrawn beneath it.
                    applyGooglyResult(streakInfo);
                } else {
                    ToastUtils.showLongToast(context, getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<com.lanribex.retrofit.payload.StreakInfo> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                ToastUtils.showLongToast(context, getString(R.string.internet_error_text));
            }
        });
    }

    /**
     * Blue help card for a first-time user. The icon is tagged so a tap opens the first-time
     * screen, and the undo and save actions are hidden.
     */
    private void showFirstTimeUi() {
        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_3b99fc, R.color.color_ffffff, R.color.color_ffffff);
        titleText.setVisibility(View.GONE);
        iconView.setVisibility(View.VISIBLE);
        undoText.setVisibility(View.GONE);
        saveStreakLayout.setVisibility(View.GONE);
        descText.setText(getString(R.string.streak_first_time_text));
        iconView.setImageResource(R.drawable.icon_help);
        iconView.setTag("firsttime");
        iconView.setOnClickListener(this);
    }

    /**
     * Writes a googly outcome into the shared model and redraws. A null result (timer expiry) sets
     * MISSED with local strings. A server result copies its status, texts and prize list, which
     * the share button later reads.
     */
    private void applyGooglyResult(com.lanribex.retrofit.payload.StreakInfo streakInfo) {
        Googly googly = streaks.getGoogly();
        StreakMessageBean streakMessage = streaks.getStreakMessage();
        if (streakInfo == null) {
            googly.setStatus("MISSED");
            streakMessage.setHeader(getString(R.string.missed_googly_ques_title_text));
            streakMessage.setDescription(getString(R.string.missed_googly_ques_desc_text));

        } else {
            googly.setStatus(streakInfo.getStatus());
            streakMessage.setHeader(streakInfo.getHeader());
            streakMessage.setDescription(streakInfo.getDescription());
            googly.setStreakPrizeList(streakInfo.getStreakPrizeList());
        }
        refreshStreakUi();
    }

    /**
     * Unlike the other showcases, this one has no status condition: the first current-day refresh
     * opens the first-time screen and stores the flag.
     */
    private void showFirstTimeShowcase() {
        if (AppPreferences.getInstance().getBooleanValue(getActivity(), "showcaseFirstTime")) {
            return;
        }
        openFirstTimeScreen();
        AppPreferences.getInstance().putBoolean(getActivity(), "showcaseFirstTime", true);
        AppUtils.updateCoachMark(getActivity(), "showcaseFirstTime");
    }

    /**
     * Confirm dialog with two modes. The parameter shadows the int field of the same name, so in
     * here selectedOption is the OptionsBean. With null it invites the user to answer; otherwise
     * it repeats the chosen answer in quotes for confirmation.
     */
    public void showGooglyConfirm(OptionsBean selectedOption) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = AppUtils2.getInstance().showDialogWithLayout(getActivity(), R.layout.streak_googly_ans_confirm_dialog);

        LinearLayout yourChoiceLayout = currentDialog.findViewById(R.id.your_choice_layout);
        TextViewAvenirNextBold title = currentDialog.findViewById(R.id.title);
        TextViewAvenirNextMedium desc = currentDialog.findViewById(R.id.desc);
        ButtonAvenirNextBold button_1 = currentDialog.findViewById(R.id.button_1);
        ButtonAvenirNextBold button_2 = currentDialog.findViewById(R.id.button_2);

        // Null mode swaps the texts to the answer prompt with proceed and later buttons, and hides
        // the choice row.
        if (selectedOption == null) {
            yourChoiceLayout.setVisibility(View.GONE);
            title.setText(getString(R.string.streak_googly_ans_title_text));
            desc.setText(getString(R.string.streak_googly_ans_desc_text));
            button_1.setText(getString(R.string.proceed_text));
            button_2.setText(getString(R.string.later_text));
        } else {
            TextViewAvenirNextBold answer = currentDialog.findViewById(R.id.answer);
            answer.setText("\"" + selectedOption.getOptionText() + "\"");
        }

        // Proceed opens the question dialog in null mode. Otherwise it stops the countdown before
        // submitting, so expiry cannot mark the googly MISSED while the request runs.
        button_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(currentDialog);
                if (selectedOption == null) {
                    showGooglyQuestion();
                } else {
                    cancelTimer();
                    submitGooglyOption(selectedOption);
                }
            }
        });
        // Later only closes the dialog in null mode. With a choice it reopens the question dialog,
        // which dismisses this one itself and resets the choice.
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedOption == null) {
                    dismissDialog(currentDialog);
                } else {
                    showGooglyQuestion();
                }
            }
        });
    }

    /**
     * Compares the save cost in the message with the stored wallet balance, which defaults to 0.
     * For example, a cost of 50 against 30 coins goes to the coin prompt; 50 against 80 opens the
     * confirm dialog.
     */
    private void onSaveStreakClick() {
        Long coins = AppPreferences.getInstance().getLongWithDefault(getActivity(), "coinsUpdateNew", 0L);
        StreakMessageBean streakMessage = streaks.getStreakMessage();
        if (streakMessage.getCoin() > coins) {
            showSaveCoinsPrompt(getActivity(), streakMessage.getCoin());
        } else {
            showSaveStreakDialog(getActivity());
        }
    }

    /**
     * Starts the HomeScreen reward flow for the shortfall. With a cost of 50 and 30 coins stored,
     * 20 coins are requested.
     */
    private void showSaveCoinsPrompt(Context context, long coins) {
        long currentCoins = AppPreferences.getInstance().getLongWithDefault(getActivity(), "coinsUpdateNew", 0L);

        // A rewarded ad that exists but is not loaded is asked to load before the reward flow
        // starts.
        if (((HomeScreen) getActivity()).rewardedAd != null && !((HomeScreen) getActivity()).rewardedAd.isAdLoaded()) {
            ((HomeScreen) getActivity()).loadDirectRewardedAd();
        }
        ((HomeScreen) getActivity()).startRewardFlow(coins - currentCoins, getString(R.string.save_your_steak_text), "Save Streak");
    }

    // Colors and actions of the message card for the current or previous day's result
    private void applyStreakStatusUi() {
        // First-time users get the help card regardless of status.
        StreakMessageBean streakMessage = streaks.getStreakMessage();
        if (streakMessage.isFirstTime()) {
            showFirstTimeUi();
        } else {
            titleText.setText(streakMessage.getHeader());
            descText.setText(streakMessage.getDescription());
            String status;
            // As in the showcase, a PENDING or SKIPPED today hands the decision to the previous
            // day's status.
            if (streaks.getCurrentStatus().equalsIgnoreCase("PENDING")
                    || streaks.getCurrentStatus().equalsIgnoreCase("SKIPPED")) {
                status = streaks.getPreviousStatus();
            } else {
                status = streaks.getCurrentStatus();
            }
            // No status, SKIPPED or ABANDONED: a neutral grey card with no actions.
            if (status == null || status.equalsIgnoreCase("SKIPPED") || status.equalsIgnoreCase("ABANDONED")) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_e5e5e5, R.color.color_2d2542, R.color.color_2d2542);
                iconView.setVisibility(View.GONE);
                undoText.setVisibility(View.GONE);
                saveStreakLayout.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("CORRECT")) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_22b73c, R.color.color_ffffff, R.color.color_ffffff);
                iconView.setVisibility(View.GONE);
                undoText.setVisibility(View.GONE);
                saveStreakLayout.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("SAVED")) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_d3f1d8, R.color.color_22b73c, R.color.color_22b73c);
                iconView.setVisibility(View.GONE);
                undoText.setVisibility(View.GONE);
                saveStreakLayout.setVisibility(View.GONE);
            } else {
                // MISSED, INCORRECT and any other status go to applyStatusStyle, which may offer
                // the save button.
                applyStatusStyle(streakMessage, status);
            }
        }
    }

    /**
     * Confirm dialog for spending coins to save the streak, with first-time wording when the
     * message is first-time. Yes closes it and calls saveStreak; cancel only closes it. Any
     * earlier save dialog is dismissed first.
     */
    public void showSaveStreakDialog(final Context context) {
        dismissDialog(saveDialog);
        saveDialog = AppUtils2.getInstance().showDialogWithLayout(context, R.layout.streak_save_prediction_dialog);
        ImageView icon = saveDialog.findViewById(R.id.icon);
        TextView title = saveDialog.findViewById(R.id.title);
        TextView desc = saveDialog.findViewById(R.id.desc);
        TextViewAvenirNextBold coins = saveDialog.findViewById(R.id.coins_required_to_save);
        RelativeLayout button_1_layout = saveDialog.findViewById(R.id.button_1_layout);
        Button button_1 = saveDialog.findViewById(R.id.button_1);
        Button button_2 = saveDialog.findViewById(R.id.button_2);
        // The cost label is shown negative; a cost of 50 reads -50.
        coins.setText("-" + AppUtils.getSaveStreakCoins());
        icon.setBackgroundResource(R.drawable.img_save_prediction);

        if (streaks.getStreakMessage() != null && streaks.getStreakMessage().isFirstTime()) {
            title.setText(context.getString(R.string.save_streak_first_time_title_text));
            desc.setText(context.getString(R.string.save_streak_first_time_desc_text, AppUtils.getSaveStreakCoins()));
        } else {
            title.setText(context.getString(R.string.save_streak_title_text));
            desc.setText(context.getString(R.string.save_streak_desc_text));
        }
        button_1.setText(context.getString(R.string.yes_text));
        button_2.setText(context.getString(R.string.cancel_text));
        // The whole button_1 layout takes the click, not only the button inside it.
        button_1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(saveDialog);
                saveStreak();
            }
        });
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(saveDialog);
            }
        });
    }

    /**
     * Chooses the card style from userWon. Null defers to the day-status styling. True styles by
     * googly outcome. False shows the first-time card or a neutral grey one.
     */
    private void applyMessageStyle(StreakMessageBean streakMessage) {
        if (streakMessage.getUserWon() == null) {
            applyStreakStatusUi();
        } else if (streakMessage.getUserWon()) {
            titleText.setText(streakMessage.getHeader());
            descText.setText(streakMessage.getDescription());
            Googly googly = streaks.getGoogly();
            if (googly == null) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_22b73c, R.color.color_ffffff, R.color.color_ffffff);
            } else if (googly.getStatus().equalsIgnoreCase("WON")) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_22b73c, R.color.color_ffffff, R.color.color_ffffff);
                // The share button appears only when HomeScreen has a remote config with
                // shareResultDialog set to true.
                boolean shareResultDialog = ((HomeScreen) getActivity()).remoteConfig != null && ((HomeScreen) getActivity()).remoteConfig.getBoolean("shareResultDialog");
                if (shareResultDialog) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            } else if (googly.getStatus().equalsIgnoreCase("LOST")) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_f73017, R.color.color_ffffff, R.color.color_ffffff);
            } else if (googly.getStatus().equalsIgnoreCase("MISSED")) {
                applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_e5e5e5, R.color.color_2d2542, R.color.color_2d2542);
            }
        } else if (streakMessage.isFirstTime()) {
            showFirstTimeUi();
        } else {
            // userWon is false and the user is not first-time: a neutral grey card with the server
            // texts.
            applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_e5e5e5, R.color.color_2d2542, R.color.color_2d2542);
            titleText.setText(streakMessage.getHeader());
            descText.setText(streakMessage.getDescription());
        }
    }

    /**
     * Orange card for MISSED, red for anything else that reaches here. The save action is then
     * shown active, shown faded or hidden, depending on save availability and whether a streak
     * exists.
     */
    private void applyStatusStyle(StreakMessageBean streakMessage, String status) {
        if (status.equalsIgnoreCase("MISSED")) {
            applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_ff8a1c, R.color.color_ffffff, R.color.color_ffffff);
        } else {
            applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_f73017, R.color.color_ffffff, R.color.color_ffffff);
        }
        // Save available with a streak: full opacity, tag 1 so a tap starts the save, and the save
        // showcase is offered. Save not available with a streak: half opacity and tag 0, so a tap
        // only shows a toast. No streak: the save action is hidden.
        if (streakMessage.isSaveAvailable() && streakMessage.isHasStreak()) {
            iconView.setVisibility(View.GONE);
            undoText.setVisibility(View.GONE);
            saveStreakLayout.setVisibility(View.VISIBLE);
            coinsText.setText("-" + streakMessage.getCoin());
            saveStreakLayout.setAlpha(1.0f);
            saveStreakLayout.setTag(1);
            saveStreakLayout.setOnClickListener(this);
            showSaveStreakShowcase();
        } else if (!streakMessage.isSaveAvailable() && streakMessage.isHasStreak()) {
            iconView.setVisibility(View.GONE);
            undoText.setVisibility(View.GONE);
            saveStreakLayout.setVisibility(View.VISIBLE);
            coinsText.setText("-" + streakMessage.getCoin());
            saveStreakLayout.setAlpha(.5f);
            saveStreakLayout.setTag(0);
            saveStreakLayout.setOnClickListener(this);
        } else {
            iconView.setVisibility(View.GONE);
            undoText.setVisibility(View.GONE);
            saveStreakLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the colour resource ids against the activity, so the fragment must be attached.
     * Background, title and description each get their own colour.
     */
    private void applyCardColors(RelativeLayout view, TextViewAvenirNextBold title, TextViewAvenirNextMedium desc, int color1, int color2, int color3) {
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), color1));
        title.setTextColor(ContextCompat.getColor(getActivity(), color2));
        desc.setTextColor(ContextCompat.getColor(getActivity(), color3));
    }

    /**
     * Shows the sponsor logo on its background colour only when both are present. Otherwise it
     * hides the sponsor area. The day title's start margin follows: 4 next to a logo, 16 without.
     */
    private void applySponsor(Streaks streaks) {
        if (streaks.getStreakSponsor() != null) {
            String logoUrl = streaks.getStreakSponsor().getSponsorLogo();
            String colorCode = streaks.getStreakSponsor().getBackgroundColor();
            // Hide the sponsored image layout if either logoUrl or colorCode is null or empty
            if (AppUtils.hasText(logoUrl) && AppUtils.hasText(colorCode)) {
                sponsoredImageLayout.setVisibility(View.VISIBLE);
                // The colour filter tints the layout's existing background. colorCode must be in a
                // format Color.parseColor accepts, such as #RRGGBB.
                sponsoredImageLayout.getBackground()
                        .setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.SRC_ATOP);
                Picasso.get()
                        .load(logoUrl)
                        .into(sponsoredImage);
                setTextMarginStart(streakDayText, 4);
            } else {
                sponsoredImageLayout.setVisibility(View.GONE);
                setTextMarginStart(streakDayText, 16);
            }
        } else {
            sponsoredImageLayout.setVisibility(View.GONE);
            setTextMarginStart(streakDayText, 16);
        }
    }

    /**
     * Replaces the view's layout params with new WRAP_CONTENT LinearLayout params, so a
     * LinearLayout parent is expected and any other margins from the layout file are dropped. The
     * value is passed through AppUtils2.scaleByDensity before use as the left margin.
     */
    private void setTextMarginStart(TextViewAvenirNextBold textView, int px) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils2.scaleByDensity(getActivity(), px), 0, 0, 0);
        textView.setLayoutParams(params);
    }

    /**
     * Shows the recorded answer as "question text : option label" on a blue card. Both lookups use
     * probe objects holding only an id, so they rely on QuestionsBean and OptionsBean equality by
     * id.
     */
    private void showAttemptedQuestion(QuestionAttempted questionAttempted, String quesStatus) {
        List<QuestionsBean> questions = streaks.getQuestions();
        int questionIndex = questions.indexOf(new QuestionsBean(questionAttempted.getqId()));
        QuestionsBean attemptedQuestion = questions.get(questionIndex);
        List<OptionsBean> optionList = attemptedQuestion.getOptions();
        int i = optionList.indexOf(new OptionsBean(questionAttempted.getOptionId()));
        OptionsBean attemptedOption = optionList.get(i);
        titleText.setText(getString(R.string.todays_prediction_text));
        descText.setText(attemptedQuestion.getQuestionText() + " : " + attemptedOption.getOptionLabel());
        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_3b99fc, R.color.color_ffffff, R.color.color_ffffff);

        // These defaults are overridden by both branches below.
        iconView.setVisibility(View.VISIBLE);
        undoText.setVisibility(View.VISIBLE);
        saveStreakLayout.setVisibility(View.GONE);
        if (quesStatus.equalsIgnoreCase("open")) {
            iconView.setVisibility(View.GONE);
            undoText.setVisibility(View.VISIBLE);
            undoText.setOnClickListener(this);
        } else {
            iconView.setVisibility(View.VISIBLE);
            undoText.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.icon_locked);
            // The quesStatus string becomes the tag, and onClick acts only on firsttime, so the
            // lock icon is inert.
            iconView.setTag(quesStatus);
            iconView.setOnClickListener(this);
        }

        showQuestionAttemptedShowcase();
    }

    /**
     * Result dialog after a googly answer. WON shows the prize summary with its decimal part
     * scaled down; any other status shows the lost texts. Both use the streak count from the
     * result.
     */
    private void showGooglyResult(com.lanribex.retrofit.payload.StreakInfo streakInfo) {
        currentDialog = AppUtils2.getInstance().showDialogWithLayout(getActivity(), R.layout.streak_googly_result_layout);
        ImageView icon = currentDialog.findViewById(R.id.icon);
        TextView title = currentDialog.findViewById(R.id.title);
        TextView amount = currentDialog.findViewById(R.id.amount);
        TextView desc = currentDialog.findViewById(R.id.desc);
        Button button = currentDialog.findViewById(R.id.button_1);
        String titleText, descText;
        if (streakInfo.getStatus().equalsIgnoreCase("WON")) {
            titleText = getString(R.string.congrats_won_title_text);
            descText = getString(R.string.congrats_won_desc_text, streakInfo.getStreak());
            String prizeBreakup = AppUtils2.formatPrizeSummary(getContext(), streakInfo.getStreakPrizeList());
            icon.setImageResource(R.drawable.img_user_won);
            amount.setText(AppUtils2.getInstance().makeDecimalSmaller(prizeBreakup, 2.0f));
        } else {
            titleText = getString(R.string.lost_title_text);
            descText = getString(R.string.lost_desc_text, streakInfo.getStreak());
            icon.setImageResource(R.drawable.img_user_lost);
        }
        title.setText(titleText);
        desc.setText(descText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(currentDialog);
            }
        });
        // Sharing is offered only after a WON dialog is dismissed, whether by its button or
        // otherwise.
        currentDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (streakInfo.getStatus().equalsIgnoreCase("WON")) {
                    ((HomeScreen) getActivity()).maybeShareResult(streakInfo.getStreakPrizeList(), streaks.getWeek());
                }
            }
        });
    }

    /**
     * Central redraw of the page. Loaded data shows the question list or one of three no-question
     * layouts, then styles the card. Unloaded data triggers a fetch, and anything else shows the
     * retry layout. Nearly every action in this class ends here.
     */
    private void refreshStreakUi() {
        internetErrorLayout.setVisibility(View.GONE);
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
        // Everything result-specific starts hidden, so each branch shows only its own layouts.
        completeUiLayout.setVisibility(View.GONE);
        if (streaks.getStreakResult() == 1) {
            completeUiLayout.setVisibility(View.VISIBLE);
            notifyOtherLayout.setVisibility(View.VISIBLE);
            if (streaks.getQuestions() != null && streaks.getQuestions().size() > 0) {
                quesAnsList.setVisibility(View.VISIBLE);
                noQuestionLayout.setVisibility(View.GONE);
                noQuestionResultLayout.setVisibility(View.GONE);
                previousResultLayout.setVisibility(View.GONE);
                quesAnsHeaderLayout.setVisibility(View.VISIBLE);
                // Today gets the prediction-of-the-day title and sponsor styling. A past day shows
                // its name from dayNames, for example dayNames[2] followed by the challenge suffix
                // for tab 2.
                if (streaks.isCurrentDay()) {
                    streakDayText.setText(getString(R.string.prediction_of_the_day_text));
                    applySponsor(streaks);
                } else {
                    String dayName = dayNames[tabPosition];
                    streakDayText.setText(dayName + getString(R.string.challenge_text));
                    sponsoredImageLayout.setVisibility(View.GONE);
                    setTextMarginStart(streakDayText, 16);
                }
                loadTime = System.currentTimeMillis();
                // The adapter receives this fragment, the Streaks object and loadTime once;
                // afterwards only a data change is signalled.
                if (questionsAdapter == null) {
                    layoutManager = new LinearLayoutManager(getActivity());
                    quesAnsList.setLayoutManager(layoutManager);
                    questionsAdapter = new StreakQuestionAdapter(getActivity(), this, streaks, loadTime);
                    quesAnsList.setAdapter(questionsAdapter);
                } else {
                    questionsAdapter.notifyDataSetChanged();
                }

                if (streaks.isCurrentDay()) {
                    showQuestionListShowcase();
                }

            } else {
                // Without questions: a collected bonus shows the received layout, with extra
                // wording for today. Today without a collected bonus shows the collect layout. A
                // past day shows the previous-result layout.
                if (streaks.getStreakMessage().isCoinConsumed()) {
                    quesAnsList.setVisibility(View.GONE);
                    noQuestionLayout.setVisibility(View.GONE);
                    noQuestionResultLayout.setVisibility(View.VISIBLE);
                    previousResultLayout.setVisibility(View.GONE);
                    quesAnsHeaderLayout.setVisibility(View.GONE);
                    if (streaks.isCurrentDay()) {
                        bonusDescText.setVisibility(View.VISIBLE);
                        bonusTitleText.setText(getString(R.string.received_bonus_coin_text));
                        bonusDescText.setText(getString(R.string.received_bonus_coin_desc_text));
                    } else {
                        bonusDescText.setVisibility(View.GONE);
                        bonusTitleText.setText(getString(R.string.bonus_collected_text));
                    }
                } else if (streaks.isCurrentDay()) {
                    quesAnsList.setVisibility(View.GONE);
                    noQuestionLayout.setVisibility(View.VISIBLE);
                    // The collect layout shows the bonus amount with a plus sign, for example +1
                    // for one coin.
                    bonusCoinsText.setText("+" + AppUtils2.getStreakBonusCoins2());
                    noQuestionResultLayout.setVisibility(View.GONE);
                    previousResultLayout.setVisibility(View.GONE);
                    quesAnsHeaderLayout.setVisibility(View.GONE);
                } else {
                    quesAnsList.setVisibility(View.GONE);
                    noQuestionLayout.setVisibility(View.GONE);
                    noQuestionResultLayout.setVisibility(View.GONE);
                    previousResultLayout.setVisibility(View.VISIBLE);
                    quesAnsHeaderLayout.setVisibility(View.GONE);
                }
            }
            // The card is styled for every loaded day, including days without questions.
            updatePastDayUi();

        } else if (streaks.getStreakResult() == 0) {
            // Not loaded yet, so fetch now. The callback returns here with result 1 or 2, so this
            // branch runs once per load.
            loadStreakData();
        } else {
            internetErrorLayout.setVisibility(View.VISIBLE);
        }
        // These run after every branch, including loading and error, whenever the data is for
        // today.
        if (streaks.isCurrentDay()) {
            showFirstTimeShowcase();
            showStreakShowcase();
        }
        // The retry listener is attached again on every redraw.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadStreakData();
            }
        });
    }

    /**
     * Reads the Streaks object, tab position and date from the arguments, binds the views and
     * draws the first state. Without arguments, streaks stays null and the guarded refresh below
     * fails and is caught.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.streak_viewpager_fragment_layout, container, false);
        dayNames = getActivity().getResources().getStringArray(R.array.days_name);
        arguments = getArguments();
        if (arguments != null) {
            streaks = arguments.getParcelable("streaksNew");
            tabPosition = arguments.getInt("tabPosition");
            streakDate = arguments.getString("streakDate");
        }

        // The client is built once per view creation; every request in this fragment uses it.
        apiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl()).create(RetrofitApiInterface.class);
        nestedScrollView = rootView.findViewById(R.id.streak_nested_scrollview);
        completeUiLayout = rootView.findViewById(R.id.streak_complete_ui_layout);
        shimmerView = rootView.findViewById(R.id.shimmer_view_pager_container);
        internetErrorLayout = rootView.findViewById(R.id.internet_connection_error_layout);
        retryButton = rootView.findViewById(R.id.retry_button);
        notifyOtherLayout = rootView.findViewById(R.id.streak_notify_other_layout);
        // Card child views are looked up inside notifyOtherLayout, so ids such as title and desc
        // resolve to the card's own views.
        titleText = notifyOtherLayout.findViewById(R.id.title);
        descText = notifyOtherLayout.findViewById(R.id.desc);
        iconView = notifyOtherLayout.findViewById(R.id.icon);
        undoText = notifyOtherLayout.findViewById(R.id.undo_text);
        shareButton = notifyOtherLayout.findViewById(R.id.share_button_layout);
        saveStreakLayout = notifyOtherLayout.findViewById(R.id.save_streak_layout);
        coinsText = notifyOtherLayout.findViewById(R.id.coins);
        claimButtonLayout = notifyOtherLayout.findViewById(R.id.claim_button_layout);
        claimButton = notifyOtherLayout.findViewById(R.id.claim_button);
        timerText = notifyOtherLayout.findViewById(R.id.timer);

        quesAnsHeaderLayout = rootView.findViewById(R.id.streak_ques_ans_header_layout);
        streakDayText = rootView.findViewById(R.id.streak_day);
        rulesLayout = rootView.findViewById(R.id.rules_layout);
        collectCoinText = rootView.findViewById(R.id.collect_coin_text);
        noQuestionLayout = rootView.findViewById(R.id.no_question_layout);
        noQuestionResultLayout = rootView.findViewById(R.id.no_question_result_layout);
        bonusTitleText = noQuestionResultLayout.findViewById(R.id.bonus_title);
        bonusDescText = noQuestionResultLayout.findViewById(R.id.bonus_desc);
        previousResultLayout = rootView.findViewById(R.id.no_question_preivous_result_layout);
        quesAnsList = rootView.findViewById(R.id.ques_ans_list);

        sponsoredImageLayout = rootView.findViewById(R.id.sponsored_image_layout);
        sponsoredImage = rootView.findViewById(R.id.sponsored_image);
        bonusCoinsText = rootView.findViewById(R.id.bonus_coins);

        // These four share the onClick dispatcher. The save layout's tag is only meaningful once
        // applyStatusStyle has set it.
        collectCoinText.setOnClickListener(this);
        saveStreakLayout.setOnClickListener(this);
        rulesLayout.setOnClickListener(this);
        claimButton.setOnClickListener(this);

        // Shares the googly prize list and week; the debounced listener keeps rapid taps from
        // starting several shares.
        shareButton.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View v) {
                if (streaks.getGoogly() != null) {
                    ((HomeScreen) getActivity()).shareResult(streaks.getGoogly().getStreakPrizeList(), streaks.getWeek(), false);
                }
            }
        });

        // An exception during the first draw is printed rather than thrown, so the view is still
        // returned.
        try {
            refreshStreakUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called with a dialog never
     * created.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Resets the card to title and description only, then styles it. Today, and the tab at
     * position 6, go to updateCurrentDayUi. Other past days show the server texts and a colour
     * picked from their status.
     */
    public void updatePastDayUi() {
        if (!isAdded()) {
            return;
        }
        // Every action and extra is hidden first, so the later styling shows only what it chooses.
        notifyOtherLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        descText.setVisibility(View.VISIBLE);
        saveStreakLayout.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        undoText.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        claimButtonLayout.setVisibility(View.GONE);

        if (streaks.isCurrentDay()) {
            updateCurrentDayUi();
        } else {
            StreakMessageBean streakMessage = streaks.getStreakMessage();
            // A header or description counts only when non-null and non-empty.
            boolean isTitle = streakMessage.getHeader() != null && !streakMessage.getHeader().equalsIgnoreCase("");
            boolean isDescription = streakMessage.getDescription() != null && !streakMessage.getDescription().equalsIgnoreCase("");
            // With no description, the title gets 8 of vertical padding above and below, passed
            // through scaleByDensity.
            if (!isDescription) {
                int padding = AppUtils2.scaleByDensity(getActivity(), 8);
                titleText.setPadding(0, padding, 0, padding);
            }
            if (isTitle) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(streakMessage.getHeader());
            } else {
                titleText.setVisibility(View.GONE);
            }
            if (isDescription) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(streakMessage.getDescription());
            } else {
                descText.setVisibility(View.GONE);
            }
            // Position 6 takes the current-day styling even when isCurrentDay is false.
            if (tabPosition == 6) {
                updateCurrentDayUi();
            } else {
                // Colour by the day's own status; an unknown or null status keeps the colours from
                // the previous styling.
                String status = streaks.getStatus();
                if (status != null) {
                    if (status.equalsIgnoreCase("CORRECT")) {
                        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_22b73c, R.color.color_ffffff, R.color.color_ffffff);
                    } else if (status.equalsIgnoreCase("INCORRECT")) {
                        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_f73017, R.color.color_ffffff, R.color.color_ffffff);
                    } else if (status.equalsIgnoreCase("MISSED")) {
                        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_ff8a1c, R.color.color_ffffff, R.color.color_ffffff);
                    } else if (status.equalsIgnoreCase("SKIPPED") || status.equalsIgnoreCase("ABANDONED")) {
                        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_e5e5e5, R.color.color_2d2542, R.color.color_2d2542);
                    } else if (status.equalsIgnoreCase("SAVED")) {
                        applyCardColors(notifyOtherLayout, titleText, descText, R.color.color_d3f1d8, R.color.color_22b73c, R.color.color_22b73c);
                    }
                }
            }
        }
    }

    /**
     * Saves ("save") or removes a prediction for a question and option. The status string is sent
     * as-is in the QuizAnswer. On a 200 the model is updated to match and the page redrawn; other
     * codes and failures only show a toast. Nothing happens without an activity.
     */
    public void saveOrRemovePrediction(QuestionsBean question, OptionsBean option, String status) {
        if (getActivity() == null) {
            return;
        }
        dismissDialog(loadingDialog);
        loadingDialog = AppUtils2.getInstance().showProgressDialog(getActivity());
        String userId = AppPreferences.getInstance().getStringValue(getActivity(), "userUniqueId");
        // The answer carries the user id, the action string, the question id and the option's
        // getOption() value.
        QuizAnswer quizAnswer = new QuizAnswer(userId, status, question.getQuestionId(), option.getOption());
        savePredictionCall = apiInterface.hitSaveRemovePredictionApi(AppUtils2.buildAuthParams(getActivity()), quizAnswer);
        savePredictionCall.enqueue(new Callback<StreakMessageBean>() {
            @Override
            public void onResponse(Call<StreakMessageBean> call, Response<StreakMessageBean> response) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                if (response != null && response.code() == 200) {
                    // Only "save" records the answer. Any other status takes the removal path
                    // below, which copies firstTime and hasStreak from the response body.
                    if (status.equalsIgnoreCase("save")) {
                        HashMap<String, Object> analyticMap = new HashMap<>();
                        analyticMap.put("questionId", question.getQuestionId());
                        Analytics.sendAnalyticsData(getContext(), "Answered Prediction", analyticMap);
                        // An existing QuestionAttempted object is reused and overwritten with the
                        // new question and option ids.
                        QuestionAttempted questionAttempted = streaks.getQuestionAttempted();
                        if (questionAttempted == null) {
                            questionAttempted = new QuestionAttempted();
                        }
                        questionAttempted.setqId(question.getQuestionId());
                        questionAttempted.setOptionId(option.getOptionId());
                        streaks.setQuestionAttempted(questionAttempted);
                        // The previously selected question's first two options are cleared before
                        // marking the new one. A position of -1 means nothing was selected.
                        int selectedPosition = questionsAdapter.getSelectedPosition();
                        if (selectedPosition != -1) {
                            QuestionsBean selectedQuestion = streaks.getQuestions().get(selectedPosition);
                            List<OptionsBean> optionList = selectedQuestion.getOptions();
                            optionList.get(0).setSelected(false);
                            optionList.get(1).setSelected(false);
                        }
                        option.setSelected(true);
                    } else {
                        StreakMessageBean streakMessageBean = response.body();
                        streaks.getStreakMessage().setFirstTime(streakMessageBean.isFirstTime());
                        streaks.getStreakMessage().setHasStreak(streakMessageBean.isHasStreak());
                        option.setSelected(false);
                        // Clearing questionAttempted and the adapter selection makes
                        // updateCurrentDayUi fall back to the message style on redraw.
                        streaks.setQuestionAttempted(null);
                        questionsAdapter.clearSelection();
                    }
                    // The redraw shows the recorded answer card, or the message card after a
                    // removal.
                    refreshStreakUi();
                } else {
                    ToastUtils.showLongToast(getActivity(), getString(R.string.something_went_wrong_text));
                }
            }

            @Override
            public void onFailure(Call<StreakMessageBean> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                dismissDialog(loadingDialog);
                ToastUtils.showLongToast(getActivity(), getString(R.string.internet_error_text));
            }
        });
    }
}
