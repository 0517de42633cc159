/*
 * Shows power-ups in a RecyclerView, each as either a shimmer placeholder or a time-dependent
 * power-up row. bindPowerUp runs each item's start and cutoff through
 * AppUtils.convertIstToLocalTime and compares them with the current clock. It then shows one of
 * three states: a countdown until the power-up opens, a full-opacity purchasable view, or the same
 * view dimmed. The countdown is a CountDownTimer stored on the holder. It is cancelled on every
 * rebind, and when it finishes it clears the item's start and asks for a rebind. Clicks and
 * discounts are reported through the PowerUpsView listener, which also decides whether countdown
 * ticks and finishes are applied.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.contestKt.ContestItem;
import com.lanribex.models.powerups.PowerUpsListBean;
import com.lanribex.listeners.PowerUpsView;
import com.lanribex.utils.AppPreferences;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;
import com.lanribex.utils.ToastUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class PowerUpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cancels out of every difference in bindPowerUp: (start - ref) - (now - ref) is simply start
     * - now.
     */
    long referenceTime;
    boolean isMissedContest;
    Context context;
    List<PowerUpsListBean> powerUps;
    /**
     * Adapter-wide end time. The value -1 locks every row whatever that row's own times are.
     */
    long endTime;
    PowerUpsView listener;
    /**
     * Captured on attach so that onFinish can avoid notifying while the RecyclerView is computing
     * layout.
     */
    RecyclerView recyclerView;

    public PowerUpsAdapter(PowerUpsView listener, Context context, List<PowerUpsListBean> powerUps, long referenceTime, long endTime, ContestItem contestItem, boolean isMissedContest) {
        this.context = context;
        this.powerUps = powerUps;
        this.referenceTime = referenceTime;
        this.endTime = endTime;
        this.listener = listener;
        this.isMissedContest = isMissedContest;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // viewType 0 is a real row. Any other value, which getItemViewType returns as 1, is a
        // shimmer placeholder.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.power_ups_adapter_item_layout, parent, false);
            viewHolder = new PowerUpViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.power_ups_shimmer, parent, false);
            viewHolder = new ShimmerViewHolder(view);
        }

        return viewHolder;
    }

    private void bindPowerUp(PowerUpViewHolder holder, final int position) {
        // Show/hide divider
        if (position == powerUps.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Get power-up item
        final PowerUpsListBean selectedBean = powerUps.get(position);

        // Set icon
        if (selectedBean.getPowerupId().equalsIgnoreCase("SUPER_SUB")) {
            holder.icon.setImageResource(R.drawable.icon_super_sub);

        } else if (selectedBean.getPowerupId().equalsIgnoreCase("MY_SKIPPER")) {
            holder.icon.setImageResource(R.drawable.icon_my_skipper);

        } else if (selectedBean.getPowerupId().equalsIgnoreCase("MY_DEPUTY")) {
            holder.icon.setImageResource(R.drawable.icon_my_deputy);

        } else {
            // Any id other than the three matched ones (compared case-insensitively) falls back to
            // the auto-captain icon.
            holder.icon.setImageResource(R.drawable.icon_auto_captain);
        }

        // Set title and description
        holder.title.setText(selectedBean.getName());
        holder.desc.setText(selectedBean.getDescription());

        // Time calculations
        final long deputyStartTime;
        // A null start becomes 0, which makes the start difference negative so the row skips the
        // countdown. onFinish relies on this when it nulls the start.
        if (selectedBean.getPowerupStart() == null) {
            deputyStartTime = 0L;
        } else {
            deputyStartTime = AppUtils.convertIstToLocalTime(selectedBean.getPowerupStart());
        }

        long deputyEndTime = AppUtils.convertIstToLocalTime(selectedBean.getPowerupCutoff());
        // Worked example: with the start 10 minutes ahead and the cutoff 30 minutes ahead,
        // startTime comes out near 600000 ms and endTimeResult near 1800000 ms, whatever
        // referenceTime is.
        long deputyTime = deputyStartTime - referenceTime;
        long currentTime = System.currentTimeMillis();
        long startTime = deputyTime - (currentTime - referenceTime);
        // This local endTime shadows the field; the adapter-wide value is read below as
        // this.endTime.
        long endTime = deputyEndTime - referenceTime;
        long endTimeResult = endTime - (System.currentTimeMillis() - referenceTime);

        // Stops any timer left from the holder's previous binding, so a recycled holder never
        // keeps counting down for another item.
        cancelCountdown(holder);

        // Determine visibility based on start and end times
        if (this.endTime == -1L) {
            holder.timerLayout.setVisibility(View.GONE);
            holder.enabledTrueLayout.setVisibility(View.GONE);
            holder.enabledFalseLayout.setVisibility(View.VISIBLE);

            // Set coins required
            setBoldText(holder.coinRequired, "" + selectedBean.getCoinsRequired());
            // Alpha 0.3 is also the marker the click listener reads to treat the row as locked.
            holder.enabledFalseLayout.setAlpha(0.3f);

        } else if (selectedBean.getStatus() != null) {
            holder.timerLayout.setVisibility(View.GONE);
            holder.enabledTrueLayout.setVisibility(View.VISIBLE);
            holder.enabledFalseLayout.setVisibility(View.GONE);

        } else {
            TextViewAvenirNextBold coinView;
            TextView strikeView;
            // Before the start, only the timer layout is visible, and the price goes into the
            // views named before-locked.
            if (startTime > 0) {
                holder.timerLayout.setVisibility(View.VISIBLE);
                holder.enabledTrueLayout.setVisibility(View.GONE);
                holder.enabledFalseLayout.setVisibility(View.GONE);
                coinView = holder.coinRequiredBeforeLocked;
                strikeView = holder.strikeThroughBeforeLocked;
                startCountdown(holder, startTime, position);

            } else if (endTimeResult > 0) {
                holder.timerLayout.setVisibility(View.GONE);
                holder.enabledTrueLayout.setVisibility(View.GONE);
                holder.enabledFalseLayout.setVisibility(View.VISIBLE);
                coinView = holder.coinRequired;
                strikeView = holder.strikeThrough;
                holder.enabledFalseLayout.setAlpha(1.0f);

            } else {
                holder.timerLayout.setVisibility(View.GONE);
                holder.enabledTrueLayout.setVisibility(View.GONE);
                holder.enabledFalseLayout.setVisibility(View.VISIBLE);
                coinView = holder.coinRequired;
                strikeView = holder.strikeThrough;
                holder.enabledFalseLayout.setAlpha(0.3f);

            }

            // Show the original price struck through when a discount applies
            if (selectedBean.getDiscount() > 0) {
                strikeView.setVisibility(View.VISIBLE);
                strikeView.setText("" + selectedBean.getInitialCurrency());
                strikeView.setPaintFlags(holder.strikeThrough.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The discount is reported to the listener on every bind of a discounted row,
                // including rebinds.
                listener.onPowerUpRemoved(selectedBean.getDiscount());
            } else {
                strikeView.setVisibility(View.GONE);
            }
            setBoldText(coinView, "" + selectedBean.getCoinsRequired());
        }

        holder.timerLayout.setOnClickListener(v -> {
            // Calculate remaining time
            long deputyTime1 = deputyStartTime - referenceTime;
            long currentTime1 = System.currentTimeMillis();
            // The wait is recomputed at click time, because the value computed during binding has
            // gone stale by then.
            long startTime1 = deputyTime1 - (currentTime1 - referenceTime);

            // Show toast message for time available
            ToastUtils.showLongToast(context, context.getString(R.string.power_up_time_available_text, selectedBean.getName(), AppUtils.formatClockTime(startTime1)));
        });

        holder.enabledFalseLayout.setOnClickListener(v -> {
            // Handle click on enabled false layout
            if (v.getAlpha() == 0.3f) {
                if (PowerUpsAdapter.this.endTime == -1L) {
                    if (isMissedContest)
                        ToastUtils.showLongToast(context, context.getString(R.string.missed_contest_title_text));
                    else
                        ToastUtils.showLongToast(context, context.getString(R.string.super_league_joined_text));
                } else {
                    ToastUtils.showLongToast(context, context.getString(R.string.power_up_locked_text));
                }
            } else {
                // Check if user has enough coins for the action
                long numberOfCoins = AppPreferences.getInstance().getLongWithDefault(context, "coinsUpdateNew", 0L);
                if (numberOfCoins < selectedBean.getCoinsRequired()) {
                    listener.onPowerUpSelected(selectedBean.getCoinsRequired() - numberOfCoins, selectedBean.getName());
                } else {
                    // Calculate remaining time
                    long deputyTime1 = deputyEndTime - referenceTime;
                    long currentTime1 = System.currentTimeMillis();
                    long endTime1 = deputyTime1 - (currentTime1 - referenceTime);

                    // The cutoff is checked again at click time. If it has already passed, the
                    // cutoff is set to 0 and the row is rebound, so its state is recomputed from
                    // that value.
                    if (endTime1 > 0) {
                        // Handle logic for when user can perform the action
                        listener.showPowerUps(selectedBean);
                    } else {
                        selectedBean.setPowerupCutoff(0L);
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding reads strings through the context, so nothing is bound without one.
        if (context == null) {
            return;
        }

        if (getItemViewType(position) == 0) {
            bindPowerUp((PowerUpViewHolder) holder, position);
        } else {
            stopShimmer((ShimmerViewHolder) holder);
        }
    }

    @Override
    public int getItemCount() {
        return powerUps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean's own shimmer flag decides its row type, so placeholders and real rows can be
        // mixed in one list.
        return powerUps.get(position).isShimmerEnable() ? 1 : 0;
    }

    private void setBoldText(TextViewAvenirNextBold textView, String text) {
        textView.setText(text);
    }

    /**
     * Counts down the remaining milliseconds until the start, ticking once per second. The holder
     * keeps the timer so the next bind can cancel it.
     */
    private void startCountdown(final PowerUpViewHolder holder, long deputyLeagueTime, final int position) {

        holder.countDownTimer = new CountDownTimer(deputyLeagueTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While the listener reports a power-up as active, ticks leave the timer text
                // unchanged.
                if (!listener.isPowerUpActive()) {
                    String myString = context.getString(R.string.available_in_text, "" + AppUtils2.formatCountdown(millisUntilFinished));
                    CharSequence htmlText;
                    // The flags overload of Html.fromHtml exists only from API 24 (N); older
                    // devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        htmlText = Html.fromHtml(myString, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        htmlText = Html.fromHtml(myString);
                    }
                    // Update the timer text every second
                    holder.timer.setText(htmlText);
                }
            }

            @Override
            public void onFinish() {
                // Timer finished
                if (!listener.isPowerUpActive() && !recyclerView.isComputingLayout()) {
                    powerUps.get(position).setPowerupStart(null);
                    notifyItemChanged(position);
                }
            }
        }.start();
    }

    private void cancelCountdown(PowerUpViewHolder holder) {
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
    }

    private void stopShimmer(ShimmerViewHolder holder) {
        // Starts the shimmer animation each time a placeholder is bound.
        holder.shimmerView.startShimmer();
    }

    /**
     * Holds only the shimmer container of a placeholder row.
     */
    public class ShimmerViewHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerView;

        public ShimmerViewHolder(View itemView) {
            super(itemView);
            shimmerView = itemView.findViewById(R.id.shimmer_view_container);
        }
    }

    /**
     * Caches a row's views together with the one countdown that may be running for it.
     */
    private class PowerUpViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextViewAvenirNextBold title, coinRequiredBeforeLocked, coinRequired;
        TextViewAvenirNextMedium desc, timer, strikeThroughBeforeLocked, strikeThrough;
        LinearLayout timerLayout, enabledTrueLayout, enabledFalseLayout;
        /**
         * Kept per holder so that rebinding a recycled holder cancels its own timer.
         */
        CountDownTimer countDownTimer;
        View divider;


        public PowerUpViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.title = itemView.findViewById(R.id.title);
            this.desc = itemView.findViewById(R.id.desc);

            this.timerLayout = itemView.findViewById(R.id.timer_layout);
            this.timer = itemView.findViewById(R.id.timer);

            this.enabledTrueLayout = itemView.findViewById(R.id.enabled_true_layout);
            this.enabledFalseLayout = itemView.findViewById(R.id.enabled_false_layout);

            this.strikeThroughBeforeLocked = itemView.findViewById(R.id.strike_through_text_before_locked);
            this.strikeThrough = itemView.findViewById(R.id.strike_through_text);

            this.coinRequired = itemView.findViewById(R.id.coin_required);
            this.divider = itemView.findViewById(R.id.divider);
            this.coinRequiredBeforeLocked = itemView.findViewById(R.id.coin_required_before_locked);
        }
    }


}
