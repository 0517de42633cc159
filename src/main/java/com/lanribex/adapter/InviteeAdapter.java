/*
 * Lists referral invitees, showing each one's name, avatar and value formatted with separators.
 * Avatars load through Picasso with a generic user image as placeholder and fallback. Tapping a
 * row asks the hosting BaseBookmarkActivity to show a referral dialog for that invitee's activity.
 * So the adapter's context must be a BaseBookmarkActivity.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.BaseBookmarkActivity;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.referral.InviteeBean;
import com.lanribex.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InviteeAdapter extends RecyclerView.Adapter<InviteeAdapter.InviteeViewHolder> {
    Context context;
    /**
     * Must be non-null, because getItemCount and binding read it directly.
     */
    List<InviteeBean> invitees;

    public InviteeAdapter(Context context, List<InviteeBean> invitees) {
        this.invitees = invitees;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(InviteeAdapter.InviteeViewHolder holder, int position) {
        // The final local lets the click listener below keep the invitee that was bound to this
        // holder.
        final InviteeBean invitee = invitees.get(position);

        holder.nameView.setText(invitee.getName());
        // With no avatar the generic user image is shown instead.
        if (invitee.getAvatar() != null)
            Picasso.get().load(invitee.getAvatar()).placeholder(R.drawable.generic_user).into(holder.avatarIcon);
        else {
            // Holders are recycled. A load still pending from a previously bound invitee is
            // cancelled so it cannot finish later and replace the generic image.
            Picasso.get().cancelRequest(holder.avatarIcon);
            holder.avatarIcon.setImageResource(R.drawable.generic_user);
        }
        holder.amountView.setText(AppUtils.formatNumberWithSeparators(invitee.getValue()));


        // The cast throws ClassCastException if context is not a BaseBookmarkActivity.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseBookmarkActivity)context).showReferralDialog(invitee.getActivity());
            }
        });
    }

    @Override
    public InviteeAdapter.InviteeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invitee_item_layout, parent, false);
        return new InviteeAdapter.InviteeViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return invitees.size();
    }

    public class InviteeViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium nameView;
        TextViewAvenirNextMedium amountView;
        ImageView avatarIcon;
        RelativeLayout itemLayout;


        public InviteeViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.invitee_item_layout);
            avatarIcon = (ImageView) itemView.findViewById(R.id.invitee_icon);
            nameView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.invitee_name);
            amountView = (TextViewAvenirNextMedium) itemView.findViewById(R.id.invitee_amount);
        }
    }
}
