/*
 * Lets the user pick one captain and one vice-captain from a player list. The choice is kept in
 * two forms: the role string ("C", "VC" or "NA") on each MatchTeamPlayer, and two index fields
 * where -1 means none. The constructor scans for existing roles and reports aliases through
 * TeamEditCallback: onCodeChanged for the captain, onNameChanged for the vice-captain. A role tap
 * clears the previous holder to "NA", moves the index, rebinds every row and reports the new
 * alias. getRoleState then condenses both indices into one code.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.callbacks.TeamEditCallback;
import com.lanribex.customviews.TextViewAvenirNextBold;
import com.lanribex.customviews.TextViewAvenirNextMedium;
import com.lanribex.models.MatchKt.Team1;
import com.lanribex.models.squadKt.MatchTeamPlayer;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class SelectCnVcAdapter extends RecyclerView.Adapter<SelectCnVcAdapter.PlayerViewHolder> {
    private Context context;
    /**
     * Index into players of the current captain, or -1. Any code reading it must keep it in step
     * with the "C" role string on that player.
     */
    private int captainPosition;
    private int viceCaptainPosition;
    private List<MatchTeamPlayer> players;
    private TeamEditCallback cnVcListener;
    private Team1 homeTeam;
    private Team1 awayTeam;

    public SelectCnVcAdapter(Context context, TeamEditCallback teamEditCallback, List<MatchTeamPlayer> list, Team1 team1, Team1 team2) {
        this.context = context;
        this.cnVcListener = teamEditCallback;
        this.players = list;
        this.homeTeam = team1;
        this.awayTeam = team2;
        // Both indices start at -1 before the scan, so finding no role leaves "none".
        this.captainPosition = -1;
        this.viceCaptainPosition = -1;
        initRolePositions();
    }

    /**
     * Walks first..last inclusive; for an empty list the indices are 0..-1 and the loop is
     * skipped. Roles are compared ignoring case. If several players carry "C", the callback fires
     * once for each and the last index wins. A matched player with a null alias throws
     * NullPointerException.
     */
    private final void initRolePositions() {
        IntRange indices;
        List<MatchTeamPlayer> list = this.players;
        if (list != null) {
            indices = CollectionsKt.getIndices(list);
        } else {
            indices = null;
        }

        // A null players list ends in NullPointerException here rather than being treated as
        // empty.
        if (indices != null) {
            int first = indices.getFirst();
            int last = indices.getLast();
            if (first <= last) {
                while (true) {
                    MatchTeamPlayer matchTeamPlayer = null;
                    List<MatchTeamPlayer> list2 = this.players;
                    if (list2 != null) {
                        matchTeamPlayer = list2.get(first);
                    }

                    if (StringsKt.equals(matchTeamPlayer != null ? matchTeamPlayer.getPlayerRole() : null, "C", true)) {
                        String captainAlias = matchTeamPlayer != null ? matchTeamPlayer.getAlias() : null;
                        if (captainAlias == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        cnVcListener.onCodeChanged(captainAlias);
                        this.captainPosition = first;
                    }

                    if (StringsKt.equals(matchTeamPlayer != null ? matchTeamPlayer.getPlayerRole() : null, "VC", true)) {
                        String viceCaptainAlias = matchTeamPlayer != null ? matchTeamPlayer.getAlias() : null;
                        if (viceCaptainAlias == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        cnVcListener.onNameChanged(viceCaptainAlias);
                        this.viceCaptainPosition = first;
                    }

                    // Breaking on first == last before incrementing covers the inclusive end
                    // without stepping past it.
                    if (first == last) {
                        break;
                    }

                    first++;
                }
            }

        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_c_n_vc_revamp_list_item_layout, viewGroup, false);
        return new PlayerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final PlayerViewHolder holder, final int position) {
        List<MatchTeamPlayer> list = this.players;
        final MatchTeamPlayer currentPlayer = list != null ? list.get(position) : null;
        // The 2x icon marks the captain and the 1.5x icon the vice-captain. Only rows with neither
        // role have their captain and vice-captain backgrounds reset here.
        if (StringsKt.equals("C", currentPlayer != null ? currentPlayer.getPlayerRole() : null, true)) {
            holder.getPoints2xIcon().setVisibility(View.VISIBLE);
            holder.getPoints15xIcon().setVisibility(View.GONE);
        } else if (StringsKt.equals("VC", currentPlayer != null ? currentPlayer.getPlayerRole() : null, true)) {
            holder.getPoints15xIcon().setVisibility(View.VISIBLE);
            holder.getPoints2xIcon().setVisibility(View.GONE);
        } else {
            holder.getPoints2xIcon().setVisibility(View.GONE);
            holder.getPoints15xIcon().setVisibility(View.GONE);
            holder.getCaptainText().setBackgroundResource(R.drawable.unselected_gradient_bg_new);
            holder.getViceCaptainText().setBackgroundResource(R.drawable.unselected_gradient_bg_new);
        }
        // Type matching ignores case; any other value, null included, gets the keeper glyph.
        String playerType = currentPlayer != null ? currentPlayer.getPlayerType() : null;
        // A null player ends in NullPointerException in the else branch below, so none of the row
        // is filled.
        if (currentPlayer != null) {
            if (StringsKt.equals(playerType, "BATSMAN", true)) {
                holder.getPlayerTypeIcon().setImageResource(R.drawable.glyph_batsman);

            } else if (StringsKt.equals(playerType, "BOWLER", true)) {
                holder.getPlayerTypeIcon().setImageResource(R.drawable.glytph_bowler);

            } else if (StringsKt.equals(playerType, "ALL ROUNDER", true)) {
                holder.getPlayerTypeIcon().setImageResource(R.drawable.glyph_ar);

            } else {
                holder.getPlayerTypeIcon().setImageResource(R.drawable.glyph_keeper);

            }
            holder.getPlayerName().setText(currentPlayer.getAlias());
            long teamId = currentPlayer.getTeamId();
            // Only an id matching the home team shows the home alias. Every other player,
            // including every player when homeTeam is null, shows the away alias, which is null if
            // awayTeam is null.
            if (this.homeTeam != null && teamId == this.homeTeam.getId()) {
                TextView playerTeam = holder.getPlayerTeam();
                Team1 team1 = this.homeTeam;
                playerTeam.setText(team1 != null ? team1.getAlias() : null);
            } else {
                TextView playerTeam2 = holder.getPlayerTeam();
                Team1 team2 = this.awayTeam;
                playerTeam2.setText(team2 != null ? team2.getAlias() : null);
            }
            holder.getPlayerPoints().setText(String.valueOf(currentPlayer.getPlayerCost()));
            // Listeners are created on every bind and capture this row's position and player.
            // Because every role change calls notifyDataSetChanged, all rows are rebound and get
            // fresh listeners.
            holder.getCaptainLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The previous captain drops to "NA". Tapping the existing captain sets its
                    // role to "NA" and then straight back to "C" below.
                    if (SelectCnVcAdapter.this.getCaptainPosition() != -1) {
                        List<MatchTeamPlayer> players = SelectCnVcAdapter.this.getPlayers();
                        if (players != null) {
                            MatchTeamPlayer matchTeamPlayer = players.get(SelectCnVcAdapter.this.getCaptainPosition());
                            if (matchTeamPlayer != null) {
                                matchTeamPlayer.setPlayerRole("NA");
                            }
                        }

                    }

                    // The player was vice-captain until now, so that slot is reset
                    if (SelectCnVcAdapter.this.getViceCaptainPosition() == position) {
                        // The callback receives the vice_captain_text string in place of an alias.
                        // The old "VC" role is not set to "NA" here; it is overwritten by "C" a
                        // few lines down.
                        TeamEditCallback listener = SelectCnVcAdapter.this.getCnVcListener();
                        String string = SelectCnVcAdapter.this.getContext().getString(R.string.vice_captain_text);
                        listener.onNameChanged(string);
                        SelectCnVcAdapter.this.setViceCaptainPosition(-1);
                    }

                    // Role and index change before notifyDataSetChanged so the rebind shows the
                    // new icons. Example: captain at 2, vice-captain at 5, captain tap on row 5.
                    // Row 2 becomes "NA", the vice-captain callback gets the placeholder text and
                    // its index becomes -1, row 5 becomes "C" with captainPosition 5, so
                    // getRoleState returns 1. A null alias throws only after all this state has
                    // changed.
                    currentPlayer.setPlayerRole("C");
                    SelectCnVcAdapter.this.setCaptainPosition(position);
                    notifyDataSetChanged();
                    TeamEditCallback listener2 = SelectCnVcAdapter.this.getCnVcListener();
                    String alias = currentPlayer.getAlias();
                    if (alias != null) {
                        listener2.onCodeChanged(alias);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
            holder.getViceCaptainLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Mirrors the captain tap: the previous vice-captain drops to "NA", and the
                    // tapped player's old "C" role is overwritten by "VC" below.
                    if (SelectCnVcAdapter.this.getViceCaptainPosition() != -1) {
                        List<MatchTeamPlayer> players = SelectCnVcAdapter.this.getPlayers();
                        if (players != null) {
                            MatchTeamPlayer matchTeamPlayer = players.get(SelectCnVcAdapter.this.getViceCaptainPosition());
                            if (matchTeamPlayer != null) {
                                matchTeamPlayer.setPlayerRole("NA");
                            }
                        }

                    }

                    // The player was captain until now, so that slot is reset
                    if (SelectCnVcAdapter.this.getCaptainPosition() == position) {
                        TeamEditCallback listener = SelectCnVcAdapter.this.getCnVcListener();
                        String string = SelectCnVcAdapter.this.getContext().getString(R.string.captain_text);
                        listener.onCodeChanged(string);
                        SelectCnVcAdapter.this.setCaptainPosition(-1);
                    }

                    currentPlayer.setPlayerRole("VC");
                    SelectCnVcAdapter.this.setViceCaptainPosition(position);
                    SelectCnVcAdapter.this.notifyDataSetChanged();
                    TeamEditCallback listener2 = SelectCnVcAdapter.this.getCnVcListener();
                    String alias = currentPlayer.getAlias();
                    if (alias != null) {
                        listener2.onNameChanged(alias);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            });
            // The player is only handed to onPlayerRemoved; this adapter leaves its own list and
            // indices unchanged here.
            holder.getPlayerStatLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SelectCnVcAdapter.this.getCnVcListener().onPlayerRemoved(currentPlayer);
                }
            });
        } else {
            Intrinsics.throwNpe();
            throw null;
        }

    }

    @Override
    public int getItemCount() {
        // A null players list throws NullPointerException instead of reporting zero rows.
        List<MatchTeamPlayer> list = this.players;
        Integer valueOf = list != null ? list.size() : null;
        if (valueOf != null) {
            return valueOf.intValue();
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getCaptainPosition() {
        return this.captainPosition;
    }

    public final int getViceCaptainPosition() {
        return this.viceCaptainPosition;
    }

    public final List<MatchTeamPlayer> getPlayers() {
        return this.players;
    }

    public final TeamEditCallback getCnVcListener() {
        return this.cnVcListener;
    }

    // 0: captain and vice-captain chosen, 1: only captain, 2: only vice-captain, 3: neither
    public int getRoleState() {
        if (this.captainPosition != -1 && this.viceCaptainPosition != -1) {
            return 0;
        }
        if (this.captainPosition != -1 && this.viceCaptainPosition == -1) {
            return 1;
        }
        // By this point captainPosition is always -1, because both cases with a captain already
        // returned. So this returns 3 only when neither role is chosen, and falling through means
        // only a vice-captain is set.
        if (this.captainPosition != -1 || this.viceCaptainPosition == -1) {
            return 3;
        }
        return 2;
    }

    public final void setCaptainPosition(int i) {
        this.captainPosition = i;
    }

    public final void setViceCaptainPosition(int i) {
        this.viceCaptainPosition = i;
    }

    /**
     * Each row's views are looked up once and cast to fixed widget types; a layout with different
     * types fails with ClassCastException when the holder is created.
     */
    public final class PlayerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout playerLayout;
        private ImageView playerTypeIcon;
        private TextViewAvenirNextMedium playerName;
        private TextViewAvenirNextMedium playerTeam;
        private TextViewAvenirNextBold playerPoints;
        private LinearLayout playerStatLayout;
        private RelativeLayout captainLayout;
        private TextViewAvenirNextMedium captainText;
        private ImageView points2xIcon;
        private RelativeLayout viceCaptainLayout;
        private ImageView points15xIcon;
        private TextViewAvenirNextMedium viceCaptainText;
        private View emptyView;

        public RelativeLayout getCaptainLayout() {
            return this.captainLayout;
        }

        public TextViewAvenirNextMedium getCaptainText() {
            return this.captainText;
        }

        public TextViewAvenirNextMedium getPlayerName() {
            return this.playerName;
        }

        public TextViewAvenirNextBold getPlayerPoints() {
            return this.playerPoints;
        }

        public LinearLayout getPlayerStatLayout() {
            return this.playerStatLayout;
        }

        public TextViewAvenirNextMedium getPlayerTeam() {
            return this.playerTeam;
        }

        public ImageView getPlayerTypeIcon() {
            return this.playerTypeIcon;
        }

        public ImageView getPoints15xIcon() {
            return this.points15xIcon;
        }

        public ImageView getPoints2xIcon() {
            return this.points2xIcon;
        }

        public RelativeLayout getViceCaptainLayout() {
            return this.viceCaptainLayout;
        }

        public TextViewAvenirNextMedium getViceCaptainText() {
            return this.viceCaptainText;
        }

        public PlayerViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.player_layout);
            this.playerLayout = (RelativeLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.player_type_icon);
            this.playerTypeIcon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.player_name);
            this.playerName = (TextViewAvenirNextMedium) findViewById3;
            View findViewById4 = view.findViewById(R.id.player_team);
            this.playerTeam = (TextViewAvenirNextMedium) findViewById4;
            View findViewById5 = view.findViewById(R.id.player_points);
            this.playerPoints = (TextViewAvenirNextBold) findViewById5;
            View findViewById6 = view.findViewById(R.id.player_stat_layout);
            this.playerStatLayout = (LinearLayout) findViewById6;
            View findViewById7 = view.findViewById(R.id.captain_layout);
            this.captainLayout = (RelativeLayout) findViewById7;
            View findViewById8 = view.findViewById(R.id.captain_text);
            this.captainText = (TextViewAvenirNextMedium) findViewById8;
            View findViewById9 = view.findViewById(R.id.points_2x_imageView);
            this.points2xIcon = (ImageView) findViewById9;
            View findViewById10 = view.findViewById(R.id.vice_captain_layout);
            this.viceCaptainLayout = (RelativeLayout) findViewById10;
            View findViewById11 = view.findViewById(R.id.points_1_5x_imageView);
            this.points15xIcon = (ImageView) findViewById11;
            View findViewById12 = view.findViewById(R.id.vice_captain_text);
            this.viceCaptainText = (TextViewAvenirNextMedium) findViewById12;
            View findViewById13 = view.findViewById(R.id.empty_view);
            this.emptyView = findViewById13;
        }
    }
}
