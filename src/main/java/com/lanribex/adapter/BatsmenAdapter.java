/*
 * RecyclerView adapter that shows one scorecard row per batsman: name, dismissal text, runs,
 * balls, fours, sixes and formatted points. Rows whose dismissal text reads "batting" are tinted.
 * The list and the Context used for colour lookups both arrive through setData, and no rows exist
 * until then, because getItemCount reports zero for a null list.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.scorecard.Batsmen;
import com.lanribex.utils.AppUtils2;

import java.util.List;

public class BatsmenAdapter extends RecyclerView.Adapter<BatsmenAdapter.BatsmenViewHolder> {

    Context context;

    /**
     * A null list is ignored, so the previous list and context stay in place. Context is only
     * stored together with a non-null list, which is what onBindViewHolder relies on for its
     * colour lookups.
     */
    public void setData(Context context, List<Batsmen> batsmen) {
        if (batsmen != null) {
            this.context = context;
            this.batsmen = batsmen;
            notifyDataSetChanged();
        }
    }

    public void onItemSelected(int position) {

    }

    public class BatsmenViewHolder extends RecyclerView.ViewHolder {
        LinearLayout battingLayout;
        TextViewAvenirNextMedium playerName, wicketTakerName, runs, balls, fours, sixes, points;

        public BatsmenViewHolder(View view) {
            super(view);
            battingLayout = view.findViewById(R.id.batting_layout);
            playerName = view.findViewById(R.id.player_name);
            wicketTakerName = view.findViewById(R.id.wicket_taker_name);
            runs = view.findViewById(R.id.runs);
            balls = view.findViewById(R.id.balls);
            fours = view.findViewById(R.id.fours);
            sixes = view.findViewById(R.id.sixes);
            points = view.findViewById(R.id.points);
        }
    }

    @Override
    public BatsmenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_scoreboard_batsmen_item_layout, parent, false);
        return new BatsmenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BatsmenViewHolder holder, int position) {
        Batsmen currentBatsmen = batsmen.get(position);

        holder.playerName.setText(currentBatsmen.getPlayerName());

        holder.wicketTakerName.setText(currentBatsmen.getHowOut());

        // The check is null-safe and ignores case, so "Batting" also counts. Both branches set a
        // background so that a recycled row does not keep an old highlight.
        boolean batting = currentBatsmen.getHowOut() != null && currentBatsmen.getHowOut().equalsIgnoreCase("batting");

        if (batting) {
            holder.battingLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1922b73c));
        } else {
            holder.battingLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_transparent));
        }

        // Prefixing "" turns the number into text, so setText takes a CharSequence rather than
        // being read as a string resource id.
        holder.runs.setText("" + currentBatsmen.getRuns());

        holder.balls.setText("" + currentBatsmen.getBalls());

        holder.fours.setText("" + currentBatsmen.getFours());

        holder.sixes.setText("" + currentBatsmen.getSixes());

        holder.points.setText("" + AppUtils2.formatDecimal(currentBatsmen.getPoints()));

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list, before any setData call, gives zero rows.
        return batsmen == null ? 0 : batsmen.size();
    }

    List<Batsmen> batsmen;
}
