/*
 * Shows a wallet statement as a scrolling list, one row per Statement in the Winnings object. Each
 * bind sets the label, a day-and-month date and a signed two-decimal rupee amount coloured by
 * credit or debit. A transaction id appears only for wallet withdrawals. While Winnings reports
 * more entries, the last row carries a rotating progress image. Tapping a row maps its event
 * either to a leaderboard screen with a league type and cumulative flag, or to an order summary
 * for withdrawals.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.LeaderBoardActivityKt;
import com.lanribex.activities.OrderSummaryActivity;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.winnings.Statement;
import com.lanribex.models.winnings.Winnings;
import com.lanribex.utils.AppUtils;
import com.lanribex.utils.AppUtils2;

public class MyWinningsAdapter extends RecyclerView.Adapter<MyWinningsAdapter.WinningViewHolder> {

    Context context;
    /**
     * Holds the statement list and the more-entries flag. Both are read live on each bind and in
     * getItemCount.
     */
    Winnings winnings;

    public MyWinningsAdapter(Context context, Winnings winnings) {
        this.context = context;
        this.winnings = winnings;
    }

    @Override
    public void onBindViewHolder(WinningViewHolder holder, int position) {
        final Statement statement = winnings.getStatement().get(position);
        // The last row shows a spinner while more winnings are being loaded
        if (winnings.isMoreWinnings() && position == winnings.getStatement().size() - 1) {
            holder.progressBar.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
            holder.progressBar.startAnimation(animation);
        } else {
            // A recycled holder may still be rotating from an earlier last-row bind, so its
            // animation is cleared before it is hidden.
            holder.progressBar.clearAnimation();
            holder.progressBar.setVisibility(View.GONE);
        }
        holder.titleText.setText(statement.getLabel());
        // The pattern keeps only the day and abbreviated month of the timestamp.
        holder.timeText.setText(AppUtils.formatDateMillis(statement.getTimestamp(), "dd MMM"));
        String mRupee;
        // Any type other than CREDIT, compared case-insensitively, is shown as a debit with a
        // minus sign and the second colour. A value of 12.5 is formatted as "12.50" before it is
        // placed in the rupee string.
        if (statement.getType().equalsIgnoreCase("CREDIT")) {
            mRupee = "+" + context.getString(R.string.rupee_amount_variable, String.format("%.2f", statement.getValue()));
            holder.winningsText.setTextColor(ContextCompat.getColor(context, R.color.color_22b73c));
        } else {
            mRupee = "-" + context.getString(R.string.rupee_amount_variable, String.format("%.2f", statement.getValue()));
            holder.winningsText.setTextColor(ContextCompat.getColor(context, R.color.color_f73017));
        }
        holder.winningsText.setText(AppUtils2.getInstance().makeDecimalSmaller(mRupee, 1.4f));

        // Visibility is set in both branches, so a recycled withdrawal row does not keep its id
        // when it shows a different event.
        if (statement.getEvent().equalsIgnoreCase("WITHDRAWAL_WALLET")) {
            holder.txnIdText.setVisibility(View.VISIBLE);
            holder.txnIdText.setText(context.getString(R.string.txn_id_text) + " " + statement.getData().getOrderId());
        } else {
            holder.txnIdText.setVisibility(View.GONE);
        }

        // WON_CONTEST and WON_CUMULATIVE_CONTEST both open MEGACONTEST and differ only in the
        // cumulative flag. WON_SUPERLEAGUE_CONTEST also opens as cumulative. Challenger and
        // celebrity wins open P2PLEAGUE and CELEBRITYLEAGUE as non-cumulative. For any other event
        // the tap does nothing.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statement.getEvent().equalsIgnoreCase("WON_CONTEST"))
                    openLeaderBoard(statement.getData().getContestCode(), "MEGACONTEST", false);
                else if (statement.getEvent().equalsIgnoreCase("WON_CHALLENGER_CONTEST"))
                    openLeaderBoard(statement.getData().getContestCode(), "P2PLEAGUE", false);
                else if (statement.getEvent().equalsIgnoreCase("WON_CELEBRITY_CONTEST"))
                    openLeaderBoard(statement.getData().getContestCode(), "CELEBRITYLEAGUE", false);
                else if (statement.getEvent().equalsIgnoreCase("WON_CUMULATIVE_CONTEST"))
                    openLeaderBoard(statement.getData().getContestCode(), "MEGACONTEST", true);
                else if (statement.getEvent().equalsIgnoreCase("WON_SUPERLEAGUE_CONTEST"))
                    openLeaderBoard(statement.getData().getContestCode(), "SUPERLEAGUE", true);
                else if (statement.getEvent().equalsIgnoreCase("WITHDRAWAL_WALLET"))
                    openOrderSummary(statement.getData().getOrderId());
            }
        });
    }

    @Override
    public WinningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_winnings_item_activity_layout, parent, false);
        return new WinningViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return winnings.getStatement().size();
    }

    public class WinningViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium titleText, timeText, winningsText, txnIdText;
        ImageView progressBar;
        RelativeLayout mainLayout;

        public WinningViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            titleText = itemView.findViewById(R.id.my_winnings_title);
            timeText = itemView.findViewById(R.id.time);
            winningsText = itemView.findViewById(R.id.winnings);
            txnIdText = itemView.findViewById(R.id.txn_id);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Passes the contest code, league type and cumulative flag under the extra keys contestId,
     * leagueType and isCumulativeContest.
     */
    private void openLeaderBoard(String contestId, String league, boolean isCumulative) {
        Intent intent = new Intent(context, LeaderBoardActivityKt.class);
        intent.putExtra("contestId", contestId);
        intent.putExtra("leagueType", league);
        intent.putExtra("isCumulativeContest", isCumulative);
        context.startActivity(intent);
    }

    /**
     * Reached only from WITHDRAWAL_WALLET rows, using the same order id that the txn id line
     * displays.
     */
    private void openOrderSummary(String orderId) {
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }
}
