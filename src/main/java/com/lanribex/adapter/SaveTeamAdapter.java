/*
 * Lists saved teams as expandable cards. onBindViewHolder fills each card from its UserTeam: the
 * name, the contest label, the captain and vice-captain with role icons, and the remaining players
 * split across two columns, with its own set of backgrounds for a team named "SUPER TEAM". The
 * expanded state lives on the UserTeam model. The show/hide taps flip it, rebind the row and, when
 * opening, schedule a delayed scroll through scrollToPositionDelayed, which relies on the
 * RecyclerView saved in onAttachedToRecyclerView. Edit and share taps are handed to the
 * UserTeamActionCallback.
 */
package com.lanribex.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.R;
import com.lanribex.listeners.UserTeamActionCallback;
import com.lanribex.models.userTeamsKt.UserTeam;
import com.lanribex.models.userTeamsKt.UserTeamPlayer;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SaveTeamAdapter extends RecyclerView.Adapter<SaveTeamAdapter.TeamViewHolder> {

    private List<UserTeam> teams;
    private UserTeamActionCallback listener;
    Context context;
    /**
     * Set in onAttachedToRecyclerView and read by scrollToPositionDelayed, so it is null until the
     * adapter is attached.
     */
    private RecyclerView recyclerView;

    public SaveTeamAdapter(Context context, UserTeamActionCallback listener, List<UserTeam> userTeams , long matchId) {
        this.context = context;
        this.teams = userTeams;
        this.listener = listener;
    }

    /**
     * Waits 100 ms on a Handler bound to the calling thread's looper, then compares targetPosition
     * with the last completely visible row. If they differ, the list scrolls down by height
     * pixels; if they match, nothing moves. The layout manager must be a LinearLayoutManager or
     * the cast throws.
     */
    public void scrollToPositionDelayed(final int targetPosition , int height) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if(targetPosition != first) {
                    recyclerView.smoothScrollBy(0, height);
                }
            }
        }, 100);
    }

    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {
        UserTeam team = teams.get(position);
        holder.teamName.setText(team.getName());

        // The visibility, the label and the arrow rotation all follow the model flag, so a
        // recycled holder takes on this team's state.
        if (team.isPlayersVisible()) {
            holder.playerListLayout.setVisibility(View.VISIBLE);
            holder.showHidePlayers.setText(context.getString(R.string.hide_players_text));
            holder.showHideIcon.setRotation(270);
        } else {
            holder.playerListLayout.setVisibility(View.GONE);
            holder.showHidePlayers.setText(context.getString(R.string.show_players_text));
            holder.showHideIcon.setRotation(90);
        }

        List<UserTeamPlayer> players = team.getUserTeamPlayers();
        // A probe player with only its role set is looked up with indexOf, which matches through
        // UserTeamPlayer.equals. Each team needs a player matching the probe, because a miss
        // returns -1 and get(-1) throws.
        UserTeamPlayer player = new UserTeamPlayer();
        player.setPlayerRole("C");
        int index = players.indexOf(player);
        String captainName = players.get(index).getAlias();
        holder.captainName.setText(captainName);
        loadRoleIcon(players.get(index).getPlayerType() , holder.captainIcon);

        // The same probe is reused with its role changed to find the vice-captain.
        player.setPlayerRole("VC");
        index = players.indexOf(player);
        String vCaptainName = players.get(index).getAlias();
        holder.viceCaptainName.setText(vCaptainName);
        loadRoleIcon(players.get(index).getPlayerType() , holder.viceCaptainIcon);

        int count = 0;
        // Both columns are cleared first so that player views from an earlier binding of this
        // recycled holder do not pile up.
        holder.playerList1.removeAllViews();
        holder.playerList2.removeAllViews();
        for(int i = 0; i < players.size(); i++) {
            UserTeamPlayer teamPlayer = players.get(i);
            // Players other than the captain and vice-captain alternate between the columns by
            // count, not by list index. With nine such players, counts 0, 2, 4, 6 and 8 go to the
            // first column and 1, 3, 5 and 7 to the second.
            if(!teamPlayer.getPlayerRole().equalsIgnoreCase("C") && !teamPlayer.getPlayerRole().equalsIgnoreCase("VC")) {
                if(count % 2 == 0){
                    View v = LayoutInflater.from(context).inflate(R.layout.player_role_name_item, holder.playerList1, false);
                    bindPlayerItem(v, teamPlayer);
                    holder.playerList1.addView(v);
                } else {
                    View v = LayoutInflater.from(context).inflate(R.layout.player_role_name_item, holder.playerList2, false);
                    bindPlayerItem(v, teamPlayer);
                    holder.playerList2.addView(v);
                }
                count++;
            }
        }

        // Each branch sets the same four backgrounds, so a recycled row never mixes the super-team
        // style with the normal style.
        if(isSuperTeam(team.getName())){
            holder.teamShare.setBackgroundResource(R.drawable.share_bg__super_bitmap);
            holder.switchTeamItem.setBackgroundResource(R.drawable.switch_team_bg_unselected_sl);
            holder.headerLayout.setBackgroundResource(R.drawable.share_top_layout_super);
            holder.playerListLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_535353));
        } else {
            holder.teamShare.setBackgroundResource(R.drawable.share_bg_bitmap);
            holder.switchTeamItem.setBackgroundResource(R.drawable.switch_team_bg_unselected);
            holder.headerLayout.setBackgroundResource(R.drawable.share_top_layout_bg);
            holder.playerListLayout.setBackgroundColor(ContextCompat.getColor(context , R.color.color_22b73c));
        }

        holder.contestNumber.setText(team.getContestSizeLabel());
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditTeam(team);
            }
        });

        holder.showHidePlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the model flag and rebinds this row so onBindViewHolder applies the
                // change, then scrolls only when opening. The scroll distance is the player list's
                // height read at the moment of the tap. The arrow icon below runs the same steps.
                team.setPlayersVisible(!team.isPlayersVisible());
                notifyItemChanged(position);
                if (team.isPlayersVisible()) {
                    scrollToPositionDelayed(position, holder.playerListLayout.getHeight());
                }
            }
        });

        holder.showHideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                team.setPlayersVisible(!team.isPlayersVisible());
                notifyItemChanged(position);
                if (team.isPlayersVisible()) {
                    scrollToPositionDelayed(position, holder.playerListLayout.getHeight());
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareTeam(team);
            }
        });
    }


    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_save_team_item_adapter, parent, false);
        return new TeamViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // teams is held by reference from the constructor and must be non-null here.
        return teams.size();
    }


    private void bindPlayerItem(View v , UserTeamPlayer teamPlayer){
        ImageView playerTypeIcon = v.findViewById(R.id.playerIcon);
        loadRoleIcon(teamPlayer.getPlayerType() , playerTypeIcon);
        TextView playerName = v.findViewById(R.id.playerName);
        playerName.setText(teamPlayer.getAlias());
    }

    /**
     * Only the wicket keeper check ignores case. BATSMAN and BOWLER must match exactly, and any
     * other value, including those two in another case, gets the last glyph. A null playerType
     * throws.
     */
    private void loadRoleIcon(String playerType , ImageView imageView){
        if(playerType.equalsIgnoreCase("WICKET KEEPER")) {
            Picasso.get().load(R.drawable.assets_create_team_glyph_keeper).into(imageView);
        } else if( playerType.equals("BATSMAN")) {
            Picasso.get().load(R.drawable.assets_create_team_glyph_batsman).into(imageView);
        } else if(playerType.equals("BOWLER")) {
            Picasso.get().load(R.drawable.assets_create_team_glyph_bowler).into(imageView);
        } else {
            Picasso.get().load(R.drawable.assets_create_team_glyph_ar).into(imageView);
        }
    }


    /**
     * An inner holder whose package-private fields are read directly by onBindViewHolder.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView teamName;
        TextView showHidePlayers;
        TextView contestNumber;
        TextView captainName;
        TextView viceCaptainName;
        LinearLayout playerListLayout;
        RelativeLayout headerLayout;
        LinearLayout playerList1;
        LinearLayout playerList2;
        LinearLayout teamShare;
        ImageView showHideIcon;
        ImageView captainIcon;
        ImageView viceCaptainIcon;
        ImageView editButton;
        ImageView shareButton;
        LinearLayout switchTeamItem;


        public TeamViewHolder(View itemView) {
            super(itemView);
            editButton = itemView.findViewById(R.id.edit_button_text);
            switchTeamItem = itemView.findViewById(R.id.switch_team_list_item);
            showHideIcon = itemView.findViewById(R.id.show_hideIcon);
            headerLayout = itemView.findViewById(R.id.header_layout);
            playerListLayout = itemView.findViewById(R.id.player_list_layout);
            teamName = itemView.findViewById(R.id.team_name);
            showHidePlayers = itemView.findViewById(R.id.show_hide_players);
            captainName = itemView.findViewById(R.id.captain_name);
            viceCaptainName = itemView.findViewById(R.id.vcaptain_name);
            playerList1 = itemView.findViewById(R.id.player_list_1);
            playerList2 = itemView.findViewById(R.id.player_list_2);
            contestNumber = itemView.findViewById(R.id.use_contest_number);
            captainIcon = itemView.findViewById(R.id.captain_icon);
            viceCaptainIcon = itemView.findViewById(R.id.vcaptain_icon);
            shareButton = itemView.findViewById(R.id.shareButton);
            teamShare = itemView.findViewById(R.id.teamShare);
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    /**
     * With the literal first, a null name returns false instead of throwing.
     */
    private boolean isSuperTeam(String teamName){
        return "SUPER TEAM".equalsIgnoreCase(teamName);
    }

}
