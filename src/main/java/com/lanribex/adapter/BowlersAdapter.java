/*
 * Shows one row per bowler of a scorecard in a RecyclerView. updateBowlers swaps in a new list and
 * asks the view to rebind. RecyclerView then calls getItemCount, onCreateViewHolder to inflate
 * rows and onBindViewHolder to fill each row from the list entry at its position. BowlerViewHolder
 * keeps the row's text views and divider, so binding only sets values. Until a non-null list
 * arrives the adapter reports no rows.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.scorecard.Bowlers;
import com.lanribex.utils.AppUtils2;

import java.util.List;

public class BowlersAdapter extends RecyclerView.Adapter<BowlersAdapter.BowlerViewHolder> {

    List<Bowlers> bowlers;

    /**
     * A null list is ignored, so whatever list was shown before, or none, stays in place.
     */
    public void updateBowlers(Context context, List<Bowlers> bowlers) {
        if (bowlers != null) {
            this.bowlers = bowlers;
            // Rebinds every row, since the new list may differ from the old one at any position.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BowlerViewHolder holder, int position) {

        // RecyclerView asks only for positions from 0 to getItemCount() - 1, so the list is
        // non-null here.
        Bowlers bowler = bowlers.get(position);

        // The last row shows no divider
        if (position == (bowlers.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.bowlerNameText.setText(bowler.getPlayerName());
        holder.oversText.setText(AppUtils2.formatDecimal(bowler.getOvers()));
        // Concatenating with an empty string turns each numeric value into its text form for
        // setText.
        holder.wicketsText.setText(bowler.getWickets() + "");
        holder.maidensText.setText(bowler.getMaidens() + "");
        holder.runsText.setText(bowler.getRuns() + "");
        holder.economyText.setText(bowler.getEconomy() + "");

        holder.pointsText.setText(AppUtils2.formatDecimal(bowler.getPoints()));

        // Stores the bound position on the row view so code handling that view can read it back.
        holder.itemView.setTag(position);
    }

    @Override
    public BowlerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.full_scoreboard_bowlers_item_layout, parent, false);
        return new BowlerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reports no rows until updateBowlers has set a non-null list.
        return this.bowlers == null ? 0 : this.bowlers.size();
    }

    public void onItemSelected(int position) {

    }




    public class BowlerViewHolder extends RecyclerView.ViewHolder{

        TextViewAvenirNextMedium bowlerNameText, oversText, wicketsText, maidensText, runsText, economyText, pointsText;
        View divider;

        /**
         * Each child view is looked up once, when the row is inflated, so rebinding a recycled row
         * needs no further searches.
         */
        public BowlerViewHolder(View itemView) {
            super(itemView);

            bowlerNameText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.bowler_name);
            oversText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.overs);
            wicketsText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.wickets);
            maidensText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.maidens);
            runsText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.runs);
            economyText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.eco);
            pointsText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.points);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
