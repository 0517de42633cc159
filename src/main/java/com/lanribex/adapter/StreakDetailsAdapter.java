package com.lanribex.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.streaks.StreakLeaderboardModel;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows streak levels as RecyclerView rows. Each row shows the share of users at that level as
 * text and an animated bar, plus a count that names the current user when they are at that level.
 * Entries flagged as shimmer get a placeholder row with a running shimmer animation, so the same
 * list can first hold placeholders and later the real data passed to setStreakDetails.
 * getItemViewType and onBindViewHolder both read the shimmer flag, so the holder class always
 * matches the entry. Rows where the user is present get green styling, and all others get the
 * default styling.
 */
public class StreakDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<StreakLeaderboardModel.StreakDetailsBean> streakDetails;
    DecimalFormat decimalFormat;

    public StreakDetailsAdapter(Context context, List<StreakLeaderboardModel.StreakDetailsBean> streakDetails) {
        this.context = context;
        this.streakDetails = streakDetails;
        // "#0.00" gives at least one integer digit and exactly two decimals, e.g. 7.5 becomes
        // "7.50" and 0.333 becomes "0.33".
        decimalFormat = new DecimalFormat("#0.00");
    }

    public void setStreakDetails(List<StreakLeaderboardModel.StreakDetailsBean> streakDetails) {
        // Rebinds all rows; a null list yields zero rows.
        this.streakDetails = streakDetails;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // View type 0 is the shimmer placeholder row
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_placeholder_row_2, parent, false);

            vh = new ShimmerViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.streak_leaderboard_recycler_item_layout, parent, false);

            vh = new StreakDetailViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The shimmer flag decides the cast, which holds because getItemViewType uses the same
        // flag to choose the holder type.
        if (streakDetails.get(position).isShimmer()) {
            final ShimmerViewHolder viewHolder = (ShimmerViewHolder) holder;

            // Starts the placeholder animation each time the row is bound.
            viewHolder.shimmerView.startShimmer();
        } else {
            final StreakDetailViewHolder viewHolder = (StreakDetailViewHolder) holder;

            StreakLeaderboardModel.StreakDetailsBean streakDetailsBean = streakDetails.get(position);

            // e.g. a percentage of 42.5 shows as "42.50 %".
            viewHolder.percentageText.setText(decimalFormat.format(streakDetailsBean.getPercentageDecimal()) + " " + "%");
            viewHolder.levelText.setText("" + streakDetailsBean.getStreakCount());
            if (streakDetailsBean.isUserPresent()) {
                // The count includes the user, so the others number is one less, e.g. 1 uses the
                // you_text string, 2 gives you_and_text + " 1 " + other_text and 5 gives
                // you_and_text + " 4 " + others_text.
                if (streakDetailsBean.getStreakUsers() == 1) {
                    viewHolder.countText.setText(context.getString(R.string.you_text));
                } else if (streakDetailsBean.getStreakUsers() == 2) {
                    viewHolder.countText.setText(context.getString(R.string.you_and_text) + " " + (streakDetailsBean.getStreakUsers() - 1) + " " + context.getString(R.string.other_text));
                } else {
                    viewHolder.countText.setText(context.getString(R.string.you_and_text) + " " + (streakDetailsBean.getStreakUsers() - 1) + " " + context.getString(R.string.others_text));
                }
            } else {
                // Without the user only the number shows, e.g. 12 gives "12".
                viewHolder.countText.setText("" + streakDetailsBean.getStreakUsers());
            }

            // Each branch sets the bar drawable, border, level background and text colour, so a
            // recycled row never keeps styling from the entry it showed before.
            if (streakDetailsBean.isUserPresent()) {
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_green_backraound));

                viewHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.green_border));
                viewHolder.levelText.setBackground(context.getResources().getDrawable(R.drawable.green_circle_bg));
                viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            } else {
                // A null background removes the green border a recycled row may still carry.
                viewHolder.itemLayout.setBackground(null);
                viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_blue_backraound));
                viewHolder.levelText.setBackground(context.getResources().getDrawable(R.drawable.streak_level_bg));
                viewHolder.levelText.setTextColor(context.getResources().getColor(R.color.color_2d2542));
            }

            // Squeezes the bar vertically to 30% of its laid-out height.
            viewHolder.progressBar.setScaleY(0.3f);

            // Animates from 0 to the percentage cut to an integer, e.g. 42.5 ends at 42. It runs
            // on every bind, so scrolling a row back into view replays it.
            ObjectAnimator animation = ObjectAnimator.ofInt(viewHolder.progressBar, "progress", 0, (int) streakDetailsBean.getPercentageDecimal());
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    @Override
    public int getItemCount() {
        return streakDetails != null ? streakDetails.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder row and 1 a data row, matching the choice in
        // onCreateViewHolder.
        if (streakDetails.get(position).isShimmer()) {
            return 0;
        } else {
            return 1;
        }
    }

    public class StreakDetailViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium percentageText;
        TextViewAvenirNextBold levelText;
        TextViewAvenirNextBold countText;
        ProgressBar progressBar;
        RelativeLayout itemLayout;

        /**
         * The row layout must contain views of these classes under these ids, or the casts fail
         * when the row is inflated.
         */
        public StreakDetailViewHolder(View itemView) {
            super(itemView);
            percentageText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.streak_percentage);
            levelText = (TextViewAvenirNextBold) itemView.findViewById(R.id.streak_level);
            countText = (TextViewAvenirNextBold) itemView.findViewById(R.id.streak_count);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.streak_leaderboard_item);
        }
    }

    public class ShimmerViewHolder extends RecyclerView.ViewHolder {
        ShimmerFrameLayout shimmerView;

        /**
         * Finds the shimmer container once so binding can start its animation directly.
         */
        public ShimmerViewHolder(View itemView) {
            super(itemView);
            shimmerView = (ShimmerFrameLayout) itemView.findViewById(R.id.shimmer_view_container);
        }
    }
}
