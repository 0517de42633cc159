/*
 * Shows one streak day's questions as cards in a RecyclerView, each with two options, a percentage
 * for each option, and a countdown to the question's lock-in time. Binding reads the shared
 * Streaks model and records the row with a picked option in selectedPosition. Option clicks check
 * the day, any pending googly, the question's time status and that selection, then either call the
 * StreakDayFragment's saveOrRemovePrediction directly or open a save or restart dialog first. When
 * a row's timer runs out, the question is marked LOCKED and the list is refreshed. Once every
 * question is locked, the fragment is told to update its past-day UI.
 */
package com.lanribex.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.ButtonAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.fragments.StreakDayFragment;
import com.lanribex.models.streaks.Googly;
import com.lanribex.models.streaks.OptionsBean;
import com.lanribex.models.streaks.QuestionsBean;
import com.lanribex.models.streaks.StreakMessageBean;
import com.lanribex.models.streaks.Streaks;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;

public class StreakQuestionAdapter extends RecyclerView.Adapter<StreakQuestionAdapter.QuestionViewHolder> {
    Context context;
    StreakDayFragment presenter;
    Streaks streaks;
    /**
     * Index of the row whose question has a picked option, or -1 when there is none;
     * onOptionClicked uses it to choose between saving directly and asking for confirmation.
     */
    int selectedPosition = -1;
    /**
     * Stored when the adapter is attached; timer callbacks read it, so it must be attached before
     * any countdown finishes.
     */
    private RecyclerView recyclerView;
    /**
     * Moment the streak data was received, used to subtract the time that has passed since then
     * from the server-based countdowns.
     */
    long startTime;
    /**
     * The single dialog this adapter has open; every show method dismisses the previous one before
     * replacing it.
     */
    Dialog dialog;

    public StreakQuestionAdapter(Context context, StreakDayFragment presenter, Streaks streaks, long startTime) {
        this.context = context;
        this.presenter = presenter;
        this.streaks = streaks;
        this.startTime = startTime;
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout timerLayout, buttonLayout1, buttonLayout2;
        ImageView timerIcon, optionIcon1, optionIcon2;
        TextViewAvenirNextMedium timerText, questionText, option1Text, percentage1Text, option2Text, percentage2Text;
        CardView card;
        CountDownTimer timer;
        TextViewAvenirNextBold teamNameText, lockedText;
        View emptyView, borderView;

        public QuestionViewHolder(View view) {
            super(view);
            emptyView = view.findViewById(R.id.empty_view);
            borderView = view.findViewById(R.id.border_view);
            card = view.findViewById(R.id.streak_ques_ans_card);
            timerLayout = view.findViewById(R.id.timer_layout);
            timerIcon = view.findViewById(R.id.timer_icon);
            timerText = view.findViewById(R.id.streak_timer);
            lockedText = view.findViewById(R.id.locked_text);
            teamNameText = view.findViewById(R.id.team_name);
            questionText = view.findViewById(R.id.question);
            optionIcon1 = view.findViewById(R.id.option_icon_1);
            optionIcon2 = view.findViewById(R.id.option_icon_2);
            option1Text = view.findViewById(R.id.option_1);
            percentage1Text = view.findViewById(R.id.option_percentage_1);
            option2Text = view.findViewById(R.id.option_2);
            percentage2Text = view.findViewById(R.id.option_percentage_2);
            buttonLayout1 = view.findViewById(R.id.button_layout_1);
            buttonLayout2 = view.findViewById(R.id.button_layout_2);
        }
    }

    /**
     * Offers a coin-paid streak save before a new prediction restarts the streak. "Save" hands off
     * to the fragment's save-streak dialog. "Restart" sets presenter.saveRequested, so
     * submitSelection won't offer this dialog again, and then saves the prediction.
     */
    private void showRestartDialog(QuestionsBean question, OptionsBean option, QuestionViewHolder holder, int position) {
        dismissDialog(dialog);
        dialog = AppUtils2.getInstance().showDialogWithLayout(context, R.layout.streak_prediction_dialog);
        ImageView icon = dialog.findViewById(R.id.icon);
        TextViewAvenirNextBold title = dialog.findViewById(R.id.title);
        TextViewAvenirNextMedium desc = dialog.findViewById(R.id.desc);
        ButtonAvenirNextBold button1 = dialog.findViewById(R.id.button_1);
        ButtonAvenirNextBold button2 = dialog.findViewById(R.id.button_2);

        icon.setBackgroundResource(R.drawable.img_save_prediction);
        title.setText(context.getString(R.string.restart_streak_title_text));
        String text = context.getString(R.string.restart_streak_desc_text, streaks.getStreakMessage().getCoin());
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Replace the "coinIconSpan" placeholder with the coin image
        int index = text.indexOf("coinIconSpan");
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.coin);
        // The span covers index to index+12, which is exactly the length of the 12-character
        // "coinIconSpan" placeholder, so the whole word is drawn as the coin bitmap.
        spannable.setSpan(new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE), index, index+12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        desc.setText(spannable, TextView.BufferType.SPANNABLE);
        button1.setText(context.getString(R.string.save_streak_text));
        button2.setText(context.getString(R.string.restart_text));

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showSaveStreakDialog(context);
                dismissDialog(dialog);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveRequested = true;
                presenter.saveOrRemovePrediction(question, option, "save");
                dismissDialog(dialog);
            }
        });
    }

    /**
     * The loop stops at the first question that is not LOCKED, so i reaches size() only when all
     * of them are locked. With three questions where the second is OPEN, i stops at 1 and nothing
     * changes. An empty list leaves i at 0, which equals size(), so the day is marked locked.
     */
    private void checkAllQuestionsLocked() {
        int i = 0;
        for (i = 0; i<streaks.getQuestions().size(); i++) {
            QuestionsBean questionsBean = streaks.getQuestions().get(i);
            if (questionsBean.getTimeStatus() != null && questionsBean.getTimeStatus().equalsIgnoreCase("LOCKED"))
                continue;
            else break;
        }
        if (i == streaks.getQuestions().size()) {
            streaks.getStreakMessage().setLocked(true);
            presenter.updatePastDayUi();
        }
    }

    /**
     * Returns null when no row has a picked option.
     */
    public QuestionsBean getSelectedQuestion() {
        if (selectedPosition != -1) {
            return streaks.getQuestions().get(selectedPosition);
        }
        return null;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearSelection() {
        selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(final QuestionViewHolder holder, final int position) {
        // The last row shows an extra empty view, so the final card has spacing below it.
        if (position == streaks.getQuestions().size()-1) {
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
        }

        final QuestionsBean question = streaks.getQuestions().get(position);
        // Reads options 0 and 1 without checking, so every question must have at least two
        // options.
        OptionsBean option1 = question.getOptions().get(0);
        OptionsBean option2 = question.getOptions().get(1);
        // View holders are recycled, so the timer left over from a previous binding is cancelled
        // before this row's state is applied.
        if (holder.timer != null) {
            holder.timer.cancel();
            holder.timer = null;
        }

        if (question.getTimeStatus().equalsIgnoreCase("OPEN")) {
            holder.timerLayout.setVisibility(View.VISIBLE);
            holder.lockedText.setVisibility(View.GONE);
            holder.timerIcon.setVisibility(View.VISIBLE);
            // Remaining time is lock-in minus server time, less the time elapsed since startTime.
            // Example: lock-in 10:00:00, server 09:30:00 gives 1,800,000 ms; with 60,000 ms
            // elapsed, the timer starts at 1,740,000 ms and shows 00:29:00.
            long diff = (AppUtils2.getInstance().adjustToIst(question.getLockInTime())) - (AppUtils2.getInstance().adjustToIst(streaks.getServerTime()));
            diff -= (System.currentTimeMillis() - startTime);
            startCountdown(holder, question, diff);
            holder.card.setAlpha(1.0f);
        } else if (question.getTimeStatus().equalsIgnoreCase("LOCKED")) {
            holder.lockedText.setVisibility(View.GONE);
            holder.timerLayout.setVisibility(View.VISIBLE);
            holder.timerIcon.setVisibility(View.GONE);
            if (streaks.isCurrentDay()) {
                holder.timerText.setVisibility(View.VISIBLE);
                holder.timerText.setText(context.getString(R.string.time_up_text));
            } else holder.timerText.setVisibility(View.INVISIBLE);
            holder.card.setAlpha(0.6f);
        } else {
            holder.timerLayout.setVisibility(View.GONE);
            if (streaks.isCurrentDay()) {
                if(option1.isSelected() || option2.isSelected()) {
                    holder.lockedText.setVisibility(View.VISIBLE);
                    holder.card.setAlpha(1.0f);
                } else {
                    holder.lockedText.setVisibility(View.INVISIBLE);
                    holder.card.setAlpha(0.6f);
                }
            } else  {
                holder.lockedText.setVisibility(View.INVISIBLE);
                holder.card.setAlpha(0.6f);
            }
        }

        if (option1.isSelected() || option2.isSelected()) {
            holder.borderView.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setVisibility(View.GONE);
        }

        holder.teamNameText.setText(question.getQuestionHead());
        holder.questionText.setText(question.getQuestionText());
        holder.option1Text.setText(option1.getOptionLabel());
        // Formats with one decimal in the default locale, so 62.47 shows as "(62.5%)".
        holder.percentage1Text.setText("(" + String.format("%.1f", option1.getPercentage()) + "%)");
        holder.option2Text.setText(option2.getOptionLabel());
        holder.percentage2Text.setText("(" + String.format("%.1f", option2.getPercentage()) + "%)");

        if (!option1.isSelected() && !option2.isSelected()) {
            holder.optionIcon1.setBackgroundResource(R.drawable.radio_unselected_old);
            holder.optionIcon1.setImageResource(0);
            holder.optionIcon2.setBackgroundResource(R.drawable.radio_unselected_old);
            holder.optionIcon2.setImageResource(0);
            holder.card.animate().scaleX(1.0f);
            holder.card.animate().scaleY(1.0f);
            holder.card.setCardElevation(0f);
        } else {
            // Set for every bound row with a pick but never cleared for rows without one, so the
            // last such row bound wins until clearSelection is called.
            selectedPosition = position;
            holder.card.setCardElevation(AppUtils2.getInstance().dpToPx(context, 4.0f));
            holder.card.animate().scaleX(1.03f);
            holder.card.animate().scaleY(1.03f);
            if (option1.isSelected()) {
                holder.optionIcon2.setBackgroundResource(R.drawable.radio_unselected_old);
                holder.optionIcon2.setImageResource(0);
                holder.optionIcon1.setBackgroundResource(R.drawable.blue_circle_bg);
                holder.optionIcon1.setImageResource(R.drawable.ic_done24dp);
            } else {
                holder.optionIcon1.setBackgroundResource(R.drawable.radio_unselected_old);
                holder.optionIcon1.setImageResource(0);
                holder.optionIcon2.setBackgroundResource(R.drawable.blue_circle_bg);
                holder.optionIcon2.setImageResource(R.drawable.ic_done24dp);
            }
        }

        // Both listeners capture this binding's question and position, and clicks do nothing on
        // days other than the current one.
        holder.buttonLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (streaks.isCurrentDay())
                onOptionClicked(question, question.getOptions().get(0), holder, position);
            }
        });

        holder.buttonLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (streaks.isCurrentDay())
                onOptionClicked(question, question.getOptions().get(1), holder, position);
            }
        });
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.streak_question_answer_item_layout, parent, false);
        return new QuestionViewHolder(view);
    }

    /**
     * A pending googly blocks every pick and shows the googly confirmation instead.
     */
    private void onOptionClicked(QuestionsBean question, OptionsBean option, QuestionViewHolder holder, int position) {
        Googly googly = streaks.getGoogly();
        if (googly != null && googly.getStatus().equalsIgnoreCase("PENDING")) {
            presenter.showGooglyConfirm(null);
        } else {
            if (question.getTimeStatus().equalsIgnoreCase("OPEN")) {
                // This if has no braces, so the whole chain below runs only when the tapped option
                // isn't already picked; tapping the current pick does nothing.
                if (!option.isSelected())
                    if (selectedPosition == -1) {
                        submitSelection(question, option, holder, position, "save");
                    } else if (selectedPosition == position) {
                        presenter.saveOrRemovePrediction(question, option, "save");
                    } else {
                        // A pick already exists on another row, so the user confirms before this
                        // one is saved.
                        showSaveDialog(question, option, holder, position);
                    }
            } else if (question.getTimeStatus().equalsIgnoreCase("LOCKED")) {
                ToastUtils.showLongToast(context, context.getString(R.string.question_locked_text));
            } else {
                ToastUtils.showLongToast(context, context.getString(R.string.selection_locked_text));
            }
        }
    }

    @Override
    public int getItemCount() {
        return streaks.getQuestions().size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the isComputingLayout check in the timer's onFinish.
        this.recyclerView = recyclerView;
        // Timers stop when the list leaves the window, as when the user leaves the streak screen.
        RowTimers.stopWhenDetached(recyclerView, this, holder -> {
            if (((QuestionViewHolder) holder).timer != null) {
                ((QuestionViewHolder) holder).timer.cancel();
            }
        });
    }

    /**
     * The restart dialog appears only when all of these hold: the previous day was INCORRECT or
     * MISSED, a save is available, a streak exists, the stored "coinsUpdateNew" balance covers the
     * save cost, and no save was requested yet. Every other case saves the prediction straight
     * away, including when there is no previous status.
     */
    private void submitSelection(QuestionsBean question, OptionsBean option, QuestionViewHolder holder, int position, String action) {
        StreakMessageBean streakMessage = streaks.getStreakMessage();
        String previousStatus = streaks.getPreviousStatus();
        if (previousStatus == null) {
            presenter.saveOrRemovePrediction(question, option, "save");
        } else {
            boolean previousIncorrect = previousStatus.equalsIgnoreCase("INCORRECT") || previousStatus.equalsIgnoreCase("MISSED");

            if (previousIncorrect) {
                if (streakMessage.isSaveAvailable() && streakMessage.isHasStreak()) {
                    if (AppPreferences.getInstance().getLongWithDefault(context, "coinsUpdateNew", 0L) >= streakMessage.getCoin() && !presenter.saveRequested) {
                        showRestartDialog(question, option, holder, position);
                    } else presenter.saveOrRemovePrediction(question, option, "save");
                } else presenter.saveOrRemovePrediction(question, option, "save");
            } else presenter.saveOrRemovePrediction(question, option, "save");
        }
    }

    /**
     * CountDownTimer finishes at once when diff is zero or negative, so a question whose lock-in
     * time has passed flips to LOCKED right after binding. Ticks come every 1000 ms.
     */
    private void startCountdown(QuestionViewHolder holder, QuestionsBean question, long diff) {
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        holder.timer = new CountDownTimer(diff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.timerText.setText(formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Changes the shared model, so this question is rendered as locked and clicks on
                // it show the locked toast.
                question.setTimeStatus("LOCKED");
                // The list is refreshed only when recyclerView.isComputingLayout() is false. Either way the
                // question has already been marked LOCKED above, so the next bind shows it as
                // locked.
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                }
                // Runs after each expiry, so the check happens again every time one more question
                // locks.
                checkAllQuestionsLocked();
            }
        }.start();
    }

    /**
     * Hours are not wrapped at 24: 90,061,000 ms gives 25 h, 1 min and 1 s, which shows as
     * "25:01:01".
     */
    public String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000 % 60;
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours = (milliseconds / (1000 * 60 * 60));

        return String.format("%02d:%02d:%02d",hours, minutes, seconds);
    }

    /**
     * Confirms a pick on a new row while another row already has one; "yes" saves the new
     * prediction and "no" only closes the dialog.
     */
    public void showSaveDialog(QuestionsBean question, OptionsBean option, QuestionViewHolder holder, int position) {
        dismissDialog(dialog);
        dialog = AppUtils2.getInstance().showDialogWithLayout(context, R.layout.streak_prediction_dialog);
        ButtonAvenirNextBold yesButton = dialog.findViewById(R.id.button_1);
        ButtonAvenirNextBold noButton = dialog.findViewById(R.id.button_2);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
                presenter.saveOrRemovePrediction(question, option, "save");
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
            }
        });
    }

    /**
     * The parameter shadows the field. It doesn't fail on null and only dismisses a dialog that is
     * still showing, so it can be called before any dialog exists or from a dialog's own buttons.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
