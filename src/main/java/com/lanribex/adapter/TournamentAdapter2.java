/*
 * Lists tournaments as collapsible headers and shows match stats under whichever header is
 * expanded. Tapping a header flips that tournament's expanded flag and collapses the previously
 * expanded one. When the tap hits a different row, it also reports the series id and the tapped
 * tournament id to a ProgressCallback host. setMatchStats then stores the stats and refreshes the
 * row at expandedPosition, and binding an expanded row builds a nested list over that one shared
 * list. Expansion state lives on the TournamentPlayedListKt items themselves, while
 * expandedPosition only remembers which row to collapse and refresh next.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.listeners.ProgressCallback;
import com.lanribex.models.playerstats.MatchStatsKt;
import com.lanribex.models.playerstats.TournamentPlayedListKt;

import java.util.ArrayList;
import java.util.List;

public class TournamentAdapter2 extends RecyclerView.Adapter<TournamentAdapter2.TournamentViewHolder> {
    Context context;
    List<TournamentPlayedListKt> tournaments;
    /**
     * This is the index of the row last tapped, starting at 0. A click uses it to collapse and
     * refresh the old row before it is moved to the new one.
     */
    int expandedPosition = 0;
    /**
     * One list is shared by all rows: any expanded row binds its nested list to whatever was last
     * passed to setMatchStats.
     */
    List<MatchStatsKt> matchStats;
    private com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet;
    private long seriesId;

    public TournamentAdapter2(Context context, List<TournamentPlayedListKt> tournaments, long seriesId) {
        this.context = context;
        this.tournaments = tournaments;
        this.seriesId = seriesId;
    }

    /**
     * A null argument becomes an empty list. The refresh targets whatever row expandedPosition
     * names when this runs, so the stats land under the most recently tapped header.
     */
    public void setMatchStats(List<MatchStatsKt> matchStats) {
        if (matchStats == null) {
            this.matchStats = new ArrayList<>();
        } else {
            this.matchStats = matchStats;
        }
        notifyItemChanged(expandedPosition);
    }

    @NonNull
    @Override
    public TournamentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_stat_info_match_header_item, parent, false);
        return new TournamentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TournamentViewHolder holder, int position) {
        TournamentPlayedListKt tournament = tournaments.get(position);
        holder.tournamentName.setText(tournament.getTournamentName());
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag rather than setting it lets a second tap on the same header
                // collapse that header.
                tournament.setExpanded(!tournament.isExpanded());
                // to collapse the previous one
                if (expandedPosition != position) {
                    tournaments.get(expandedPosition).setExpanded(false);
                    if (context instanceof ProgressCallback) {
                        ((ProgressCallback) context).onProgressUpdate(false, seriesId, tournament.getId());

                    }
                    if (bottomSheet instanceof ProgressCallback) {
                        ((ProgressCallback) bottomSheet).onProgressUpdate(false, seriesId, tournament.getId());

                    }
                }
                // This refreshes the previous row so its collapse is drawn, and only afterwards
                // moves the index to the tapped row. When the same row is tapped twice, this
                // refresh is what redraws it.
                notifyItemChanged(expandedPosition);
                expandedPosition = position;
            }
        });

        // A new LinearLayoutManager and a new PlayerStatsAdapter are created on every bind of an
        // expanded row, both over the shared matchStats list.
        if (tournament.isExpanded()) {
            holder.matchList.setVisibility(View.VISIBLE);
            holder.arrow.setRotation(270);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.matchList.setLayoutManager(layoutManager);
            PlayerStatsAdapter adapter = new PlayerStatsAdapter(context, matchStats);
            holder.matchList.setAdapter(adapter);
        } else {
            // The arrow at 90 degrees marks a collapsed row and at 270 degrees an expanded one.
            holder.matchList.setVisibility(View.GONE);
            holder.arrow.setRotation(90);
        }
    }

    @Override
    public int getItemCount() {
        return tournaments.size();
    }


    public static class TournamentViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerLayout;
        TextViewAvenirNextBold tournamentName;
        ImageView arrow;
        RecyclerView matchList;


        public TournamentViewHolder(@NonNull View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.player_stat_info_header);
            tournamentName = itemView.findViewById(R.id.tournament_names);
            arrow = itemView.findViewById(R.id.arrow);
            matchList = itemView.findViewById(R.id.tournament_match_list_recycler);
        }
    }
}
