/*
 * Binds referral activity entries into display-only rows showing a label, a formatted date and an
 * amount. There is no click handling.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.referral.ActivityBean;
import com.lanribex.utils.AppUtils;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
    Context context;
    /**
     * Must be non-null, because getItemCount and binding read it without a check.
     */
    List<ActivityBean> activities;

    public ActivityAdapter(Context context, List<ActivityBean> activities) {
        this.activities = activities;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ActivityAdapter.ActivityViewHolder holder, int position) {
        final ActivityBean activity = activities.get(position);

        holder.titleView.setText(activity.getLabel());
        // The timestamp is passed as milliseconds together with the pattern "dd MMM yyyy".
        holder.dateView.setText(AppUtils.formatDateMillis(activity.getTimestamp(), "dd MMM yyyy"));
        // A leading plus sign is always added: a value of 25 shows as "+25".
        holder.amountView.setText("+" + activity.getValue());
    }

    @Override
    public ActivityAdapter.ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the context given to the constructor, not the parent's context,
        // so that context's theme styles them.
        View view = LayoutInflater.from(context).inflate(R.layout.invitee_detail_item_layout, parent, false);
        return new ActivityAdapter.ActivityViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium titleView;
        TextViewAvenirNextMedium dateView;
        TextViewAvenirNextMedium amountView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.title);
            dateView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.date);
            amountView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.amount);
        }
    }
}
