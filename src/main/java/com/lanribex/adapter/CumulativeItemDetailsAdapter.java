/*
 * Lists a user's teams as rows showing team name, rank with a leading "#" and points. A tap on a
 * row calls openTeamPreview on the hosting CumulativeItemDetailsActivity with that team's id and
 * rank. The context passed in must be that activity, because the click handler casts it.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.activities.CumulativeItemDetailsActivity;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.models.userBoardLeaderBoardKt.UserTeams;
import com.lanribex.utils.DebouncedClickListener2;

import java.util.List;

public class CumulativeItemDetailsAdapter extends RecyclerView.Adapter<CumulativeItemDetailsAdapter.CumulativeViewHolder> {

    List<UserTeams> userTeams;
    Context context;

    public CumulativeItemDetailsAdapter(Context context, List<UserTeams> userTeams) {
        this.context = context;
        this.userTeams = userTeams;
    }


    @Override
    public CumulativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cumulative_item_detail_recycler_item, parent, false);
        return new CumulativeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CumulativeViewHolder holder, int position) {
        final UserTeams userTeam = userTeams.get(position);

        // Only the first row hides its divider. Every other row shows it, and the else branch
        // resets holders recycled from position 0.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns the points into text, so setText is not handed a number.
        holder.pointsText.setText(userTeam.getPoints() + "");
        holder.teamText.setText(userTeam.getUserTeamName());
        holder.rankText.setText("#" + userTeam.getRank());

        // The cast happens on click, not at bind time, so a context of another type fails only
        // when a row is tapped.
        holder.itemParent.setOnClickListener(new DebouncedClickListener2() {
            @Override
            public void onDebouncedClick(View view) {
                ((CumulativeItemDetailsActivity) context).openTeamPreview(userTeam.getUserTeamId(), userTeam.getRank());
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list is never read in onBindViewHolder.
        return userTeams != null ? userTeams.size() : 0;
    }

    public static class CumulativeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemParent;
        View divider;
        TextViewAvenirNextBold teamText, rankText, pointsText;

        public CumulativeViewHolder(View itemView) {
            super(itemView);

            itemParent = (RelativeLayout) itemView.findViewById(R.id.cumulative_item_parent);
            divider = itemView.findViewById(R.id.divider);
            teamText = (TextViewAvenirNextBold) itemView.findViewById(R.id.team_textview);
            rankText = (TextViewAvenirNextBold) itemView.findViewById(R.id.rank_textview);
            pointsText = (TextViewAvenirNextBold) itemView.findViewById(R.id.points_textview);
        }

    }
}
