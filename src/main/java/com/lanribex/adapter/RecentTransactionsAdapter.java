/*
 * Shows recent transactions as rows whose detail section can expand or collapse. The open state is
 * kept on each RecentTransactions object, not on the holder, so it survives recycling and
 * scrolling. A tap flips that flag, starts a delayed transition on the RecyclerView passed in, and
 * rebinds every row, so the transition animates the resulting layout changes.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.RecentTransactions;

import java.util.List;

public class RecentTransactionsAdapter extends RecyclerView.Adapter<RecentTransactionsAdapter.RecentTransactionViewHolder> {

    List<RecentTransactions> transactions;
    /**
     * Used as the scene root for TransitionManager, so it must be the RecyclerView that shows this
     * adapter.
     */
    RecyclerView recyclerView;

    public RecentTransactionsAdapter(Context context, List<RecentTransactions> transactions, RecyclerView recyclerView) {
        this.transactions = transactions;
        this.recyclerView = recyclerView;
    }


    @Override
    public RecentTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_transactions_item_layout, parent, false);
        return new RecentTransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentTransactionViewHolder holder, int position) {
        final RecentTransactions transaction = transactions.get(position);

        holder.date.setText(transaction.getDate());
        holder.amount.setText(transaction.getAmount());
        holder.expiry.setText(transaction.getExpiryText());

        // From API 24 the two-argument fromHtml is used with legacy mode. Older releases use the
        // one-argument form. Either way the id, date and team name are shown as rendered HTML, not
        // raw markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.transactionId.setText(Html.fromHtml(transaction.getTransactionId(), Html.FROM_HTML_MODE_LEGACY));
            holder.transactionDate.setText(Html.fromHtml(transaction.getTransactionDate(), Html.FROM_HTML_MODE_LEGACY));
            holder.teamName.setText(Html.fromHtml(transaction.getTeamName(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.transactionId.setText(Html.fromHtml(transaction.getTransactionId()));
            holder.transactionDate.setText(Html.fromHtml(transaction.getTransactionDate()));
            holder.teamName.setText(Html.fromHtml(transaction.getTeamName()));
        }


        // The arrow is turned 180 degrees when open and 0 when closed, and the detail layout is
        // shown or hidden to match. Both states are set on every bind because holders are
        // recycled.
        if (transaction.isExpanded()) {
            holder.dropDown.setRotation(180);
            holder.transactionDetailLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dropDown.setRotation(0);
            holder.transactionDetailLayout.setVisibility(View.GONE);
        }

        holder.transactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag must change before the transition starts. beginDelayedTransition
                // records the current layout, and notifyDataSetChanged then rebinds with the new
                // flag. If the order were swapped, the change would not be captured and would not
                // animate.
                transaction.setExpanded(!transaction.isExpanded());
                TransitionManager.beginDelayedTransition(recyclerView);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return transactions.size();
    }

    /**
     * This inner holder finds each view once. transactionLayout is the tappable header, and
     * transactionDetailLayout is the section that is shown or hidden.
     */
    public class RecentTransactionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout transactionLayout;
        LinearLayout transactionDetailLayout;

        TextViewAvenirNextMedium date, amount, expiry;
        TextViewAvenirNextMedium transactionId, transactionDate, teamName;

        ImageView dropDown;


        public RecentTransactionViewHolder(View itemView) {
            super(itemView);

            transactionLayout = (RelativeLayout) itemView.findViewById(R.id.transaction_layout);
            transactionDetailLayout = (LinearLayout) itemView.findViewById(R.id.transaction_detail_layout);

            date = (TextViewAvenirNextMedium) itemView.findViewById(R.id.date);
            amount = (TextViewAvenirNextMedium) itemView.findViewById(R.id.amount);
            expiry = (TextViewAvenirNextMedium) itemView.findViewById(R.id.expiry);

            transactionId = (TextViewAvenirNextMedium) itemView.findViewById(R.id.transactions_id);
            transactionDate = (TextViewAvenirNextMedium) itemView.findViewById(R.id.transactions_date);
            teamName = (TextViewAvenirNextMedium) itemView.findViewById(R.id.team_name);

            dropDown = (ImageView) itemView.findViewById(R.id.drop_down);

        }

    }
}
