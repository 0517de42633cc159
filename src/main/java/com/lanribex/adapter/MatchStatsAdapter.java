/*
 * Shows one row per match stat entry in a RecyclerView. onCreateViewHolder inflates the match row
 * layout, MatchStatsViewHolder looks up its ten text views once, and onBindViewHolder fills them
 * from the MatchStats at that position. Point totals and the three percentages all go through one
 * shared DecimalFormat, and the start time goes through AppUtils2.formatDate. The list is held by
 * reference as given, so the RecyclerView shows later changes to it only after the owner notifies
 * the adapter.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.playerstats.MatchStats;
import com.lanribex.utils.AppUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class MatchStatsAdapter extends RecyclerView.Adapter<MatchStatsAdapter.MatchStatsViewHolder> {
    List<MatchStats> matchStats;
    /**
     * The pattern "0.#" keeps at least one integer digit and at most one fraction digit, so 12.0
     * prints as "12" and 7.26 prints as "7.3".
     */
    DecimalFormat formatter;


    /**
     * The Context argument is not stored; only the list is kept. The formatter is built once here
     * and reused by every bind.
     */
    public MatchStatsAdapter(Context context, List<MatchStats> matchStats) {
        this.matchStats = matchStats;
        formatter = new DecimalFormat("0.#");


    }

    @Override
    public void onBindViewHolder(@NonNull MatchStatsViewHolder holder, int position) {
        MatchStats stat = matchStats.get(position);
        holder.teamNames.setText(stat.getMatchTitle());
        holder.dates.setText(AppUtils2.formatDate(stat.getStartTime()));
        holder.totalPoints.setText(formatter.format(stat.getTotalPoints()));
        holder.battingPoints.setText(formatter.format(stat.getTotalBattingPoints()));
        holder.bowlingPoints.setText(formatter.format(stat.getTotalBowlingPoints()));
        holder.fieldingPoints.setText(formatter.format(stat.getTotalFieldingPoints()));
        holder.bonusPoints.setText(formatter.format(stat.getTotalOtherPoints()));
        // Each percentage line formats whatever AppUtils2.percentage returns for a count over
        // getTotalUserCount, then appends a literal percent sign.
        holder.pickedPercentage.setText(formatter.format(AppUtils2.percentage(stat.getPickedUserCount(), stat.getTotalUserCount())) + "%");
        holder.captainPercentage.setText(formatter.format(AppUtils2.percentage(stat.getCaptainMadeCount(), stat.getTotalUserCount())) + "%");
        holder.viceCaptainPercentage.setText(formatter.format(AppUtils2.percentage(stat.getViceCaptainMadeCount(), stat.getTotalUserCount())) + "%");
    }

    @NonNull
    @Override
    public MatchStatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stat_info_match_item, parent, false);
        return new MatchStatsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return matchStats == null ? 0 : matchStats.size();
    }

    /**
     * This holder is static, so it keeps no reference to the adapter; its views are found once per
     * inflated row and reused on every rebind.
     */
    public static class MatchStatsViewHolder extends RecyclerView.ViewHolder {

        TextViewAvenirNextBold totalPoints;
        TextViewAvenirNextBold battingPoints;
        TextViewAvenirNextBold bowlingPoints;

        TextViewAvenirNextBold fieldingPoints;

        TextViewAvenirNextBold bonusPoints;
        TextViewAvenirNextBold pickedPercentage;
        TextViewAvenirNextBold captainPercentage;
        TextViewAvenirNextBold viceCaptainPercentage;
        TextViewAvenirNextMedium teamNames;
        TextViewAvenirNextMedium dates;

        public MatchStatsViewHolder(@NonNull View itemView) {
            super(itemView);
            totalPoints = itemView.findViewById(R.id.total_points);
            battingPoints = itemView.findViewById(R.id.bat_point);
            bowlingPoints = itemView.findViewById(R.id.bowl_point);
            fieldingPoints = itemView.findViewById(R.id.feild_point);
            bonusPoints = itemView.findViewById(R.id.bonus_point);
            pickedPercentage = itemView.findViewById(R.id.picked_percentage);
            captainPercentage = itemView.findViewById(R.id.captain_percentage);
            viceCaptainPercentage = itemView.findViewById(R.id.vice_captain_percentage);
            teamNames = itemView.findViewById(R.id.team_names);
            dates = itemView.findViewById(R.id.dates);
        }
    }
}
