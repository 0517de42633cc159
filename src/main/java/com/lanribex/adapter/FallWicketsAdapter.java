/*
 * Lists the fall of wickets of an innings in a RecyclerView, one row per wicket. updateFallWickets
 * sets the list and triggers a full rebind. RecyclerView inflates rows through onCreateViewHolder
 * and fills them in onBindViewHolder from the entry at each position. FallWicketViewHolder holds
 * the row's text views and divider. The adapter shows zero rows until a non-null list has been
 * given.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.scorecard.FallWickets;

import java.util.List;

public class FallWicketsAdapter extends RecyclerView.Adapter<FallWicketsAdapter.FallWicketViewHolder> {

    List<FallWickets> fallWickets;

    /**
     * A null list is ignored and the list already shown stays in place.
     */
    public void updateFallWickets(Context context, List<FallWickets> fallWickets) {
        if (fallWickets != null) {
            this.fallWickets = fallWickets;
            // Every row is rebound because the whole list has been replaced.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(FallWicketViewHolder holder, int position) {
        FallWickets fallWicket = fallWickets.get(position);
        // The last row shows no divider
        if (position == (fallWickets.size() - 1)) {
            holder.verticalDivider.setVisibility(View.GONE);
        } else {
            holder.verticalDivider.setVisibility(View.VISIBLE);
        }

        // Concatenating with an empty string turns the over value into text for setText.
        holder.overText.setText(fallWicket.getOver() + "");
        // Joins team score and wicket number, e.g. score 120 and wickets 4 give "120/4".
        holder.scoreText.setText(fallWicket.getScore() + "/" + fallWicket.getWickets());
        holder.batsmanNameText.setText(fallWicket.getPlayerName());
        // Shows the batsman's runs with balls faced in brackets, e.g. runs 35 and balls 28 give
        // "35 (28)".
        holder.playerScoreText.setText(fallWicket.getRuns() + " (" + fallWicket.getBalls() + ")");
        holder.wicketTakerNameText.setText(fallWicket.getHowOut());

        // Keeps the bound position on the row view for code that reads the view's tag.
        holder.itemView.setTag(position);
    }

    @Override
    public FallWicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.full_scoreboard_fall_wickets_item_layout, parent, false);
        return new FallWicketViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Zero rows until updateFallWickets has set a non-null list.
        return this.fallWickets == null ? 0 : this.fallWickets.size();
    }

    public void onItemSelected(int position) {

    }



    public class FallWicketViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextMedium overText, scoreText, playerScoreText, wicketTakerNameText;
        TextViewAvenirNextBold batsmanNameText;
        /**
         * The row layout must hold a LinearLayout under this id, or the cast in the constructor
         * fails.
         */
        LinearLayout verticalDivider;

        /**
         * Looks up each child view once per inflated row, so binding only sets text and
         * visibility.
         */
        public FallWicketViewHolder(View itemView) {
            super(itemView);

            overText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.over);
            scoreText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.score);
            batsmanNameText = (TextViewAvenirNextBold) itemView.findViewById(R.id.batsmen_name);
            playerScoreText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.player_score);
            wicketTakerNameText = (TextViewAvenirNextMedium) itemView.findViewById(R.id.wicket_taker_name);
            verticalDivider = (LinearLayout) itemView.findViewById(R.id.vertical_divider);
        }
    }
}
