/*
 * Shows one row per match in a player's stats history: match title, formatted start date, total,
 * batting, bowling, fielding and bonus points, and the share of users who picked the player or
 * made them captain or vice captain. A single DecimalFormat built in the constructor formats every
 * number, and percentages come from AppUtils2.percentage with a "%" sign appended. getItemCount
 * treats a null list as empty.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.playerstats.MatchStatsKt;
import com.lanribex.utils.AppUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class PlayerStatsAdapter extends RecyclerView.Adapter<PlayerStatsAdapter.MatchStatsViewHolder> {


    /**
     * Position order here is display order; the list is kept by reference, not copied.
     */
    List<MatchStatsKt> matches;
    DecimalFormat decimalFormat;

    public PlayerStatsAdapter(Context context,List<MatchStatsKt> matches){
        this.matches=matches;
        // Also drops a trailing zero and rounds to one place: 45.0 gives "45" and 12.34 gives
        // "12.3".
        decimalFormat = new DecimalFormat("0.#"); // Shows up to 1 decimal
    }

    /**
     * Static, so a holder keeps no reference to the adapter and only caches the row's views.
     */
    public static class MatchStatsViewHolder extends RecyclerView.ViewHolder{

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

        public MatchStatsViewHolder(View itemView) {
            super(itemView);
            totalPoints=itemView.findViewById(R.id.total_points);
            battingPoints=itemView.findViewById(R.id.bat_point);
            bowlingPoints=itemView.findViewById(R.id.bowl_point);
            fieldingPoints=itemView.findViewById(R.id.feild_point);
            bonusPoints=itemView.findViewById(R.id.bonus_point);
            pickedPercentage=itemView.findViewById(R.id.picked_percentage);
            captainPercentage=itemView.findViewById(R.id.captain_percentage);
            viceCaptainPercentage=itemView.findViewById(R.id.vice_captain_percentage);
            teamNames=itemView.findViewById(R.id.team_names);
            dates=itemView.findViewById(R.id.dates);
        }
    }

    @Override
    public void onBindViewHolder(MatchStatsViewHolder holder, int position) {

        MatchStatsKt match=matches.get(position);

        holder.teamNames.setText(match.getMatchTitle());
        holder.dates.setText(AppUtils2.formatDate(match.getStartTime()));

        holder.totalPoints.setText(decimalFormat.format(match.getTotalPoints()));
        holder.battingPoints.setText(decimalFormat.format(match.getTotalBattingPoints()));
        holder.bowlingPoints.setText(decimalFormat.format(match.getTotalBowlingPoints()));
        holder.fieldingPoints.setText(decimalFormat.format(match.getTotalFieldingPoints()));
        holder.bonusPoints.setText(decimalFormat.format(match.getTotalOtherPoints()));
        // All three shares use the same total user count as denominator; what happens when it is 0
        // is up to AppUtils2.percentage.
        holder.pickedPercentage.setText(decimalFormat.format(AppUtils2.percentage(match.getPickedUserCount(),match.getTotalUserCount()))+"%");
        holder.captainPercentage.setText(decimalFormat.format(AppUtils2.percentage(match.getCaptainMadeCount(),match.getTotalUserCount()))+"%");
        holder.viceCaptainPercentage.setText(decimalFormat.format(AppUtils2.percentage(match.getViceCaptainMadeCount(),match.getTotalUserCount()))+"%");
    }

    @Override
    public MatchStatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, since this adapter keeps no Context field.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stat_info_match_item,parent,false);

        return new MatchStatsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder is never reached and matches is not
        // dereferenced.
        return matches==null?0:matches.size();
    }
}
