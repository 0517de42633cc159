/*
 * Lists the tournaments a player took part in as collapsible headers, each able to show that
 * tournament's match stats in a nested list. expandedPosition starts at 0 and tracks the one row
 * treated as open. Tapping a different header collapses the old row and notifies whichever of the
 * fragment's context or the bottom sheet implements ProgressCallback, passing the contest id and
 * the tapped tournament's id. setMatchStats then stores the stats and redraws the row at
 * expandedPosition.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.listeners.ProgressCallback;
import com.lanribex.models.playerstats.MatchStats;
import com.lanribex.models.playerstats.TournamentPlayedList;

import java.util.ArrayList;
import java.util.List;

public class TournamentAdapter extends RecyclerView.Adapter<TournamentAdapter.TournamentViewHolder> {

    List<TournamentPlayedList> tournaments;
    List<MatchStats> matchStats;
    Context context;
    /**
     * Index of the row treated as open. The click handler reads and updates it, and setMatchStats
     * redraws the row it points to.
     */
    int expandedPosition = 0;
    private com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet;
    private long contestId;

    public TournamentAdapter(com.google.android.material.bottomsheet.BottomSheetDialogFragment context, List<TournamentPlayedList> tournaments, long contestId) {
        this.tournaments = tournaments;
        this.context = context.getContext();
        this.contestId = contestId;
        this.bottomSheet = context;
    }

    /**
     * A null argument becomes an empty list, so from here on the nested adapter always receives a
     * list.
     */
    public void setMatchStats(List<MatchStats> matchStats) {
        if (matchStats == null)
            this.matchStats = new ArrayList<>();
        else
            this.matchStats = matchStats;
        notifyItemChanged(expandedPosition);
    }

    @Override
    public TournamentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_stat_info_match_header_item, parent, false);
        return new TournamentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TournamentViewHolder holder, final int position) {
        final TournamentPlayedList tournament = tournaments.get(position);
        holder.tournamentName.setText(tournament.getTournamentName());
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle happens first, so tapping the open row again collapses it, and a
                // tapped closed row is marked expanded before the old row is cleared.
                tournament.setExpanded(!tournament.isExpanded());
                // Collapse the previously expanded tournament and ask for the new one's stats
                if (expandedPosition != position) {
                    tournaments.get(expandedPosition).setExpanded(false);
                    if (context instanceof ProgressCallback)
                        ((ProgressCallback) context).onProgressUpdate(false, contestId, tournament.getId());
                    if (bottomSheet instanceof ProgressCallback)
                        ((ProgressCallback) bottomSheet).onProgressUpdate(false, contestId, tournament.getId());
                }
                // Redraws only the previously open row. When a different header was tapped, the
                // new row is redrawn once setMatchStats notifies the updated expandedPosition.
                notifyItemChanged(expandedPosition);
                expandedPosition = position;
            }
        });

        // An expanded row gets a fresh layout manager and MatchStatsAdapter on each bind, both
        // built from the current matchStats list, which is shared by whichever row is open.
        if (tournament.isExpanded()) {
            holder.matchList.setVisibility(View.VISIBLE);
            // The arrow is set to 270 degrees when open and 90 when closed; setting both cases
            // keeps a recycled holder from showing the other state.
            holder.arrowImage.setRotation(270);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.matchList.setLayoutManager(linearLayoutManager);
            MatchStatsAdapter adapter = new MatchStatsAdapter(context, matchStats);
            holder.matchList.setAdapter(adapter);
        } else {
            holder.matchList.setVisibility(View.GONE);
            holder.arrowImage.setRotation(90);
        }
    }

    @Override
    public int getItemCount() {
        return tournaments.size();
    }

    public static class TournamentViewHolder extends RecyclerView.ViewHolder {
        TextViewAvenirNextBold tournamentName;
        ImageView arrowImage;
        RelativeLayout headerLayout;
        RecyclerView matchList;

        public TournamentViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.player_stat_info_header);
            tournamentName = itemView.findViewById(R.id.tournament_names);
            arrowImage = itemView.findViewById(R.id.arrow);
            matchList = itemView.findViewById(R.id.tournament_match_list_recycler);
        }
    }
}
