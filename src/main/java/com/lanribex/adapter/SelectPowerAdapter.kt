/*
 * Shows a list of players for a power-up choice and routes taps on each row to a
 * PowerPlayerCallback. bindPlayer fills each row from the shared powerList models and stores an
 * ItemState in the row layout's tag, which the click listener reads to decide what a tap does.
 * With showPlayingXi the row shows cost and playing-XI status; otherwise it shows cost with a
 * substitute icon and a highlighted chosen player. togglePlayer changes isPlayerChoose on the
 * models and rebinds every row, so the display and selectedPosition come only from model state
 * during binding.
 */
package com.lanribex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.R
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.listeners.PowerPlayerCallback
import com.lanribex.models.selectPowerPlayer.SelectPowerPlayer
import com.lanribex.utils.ToastUtils

class SelectPowerAdapter(val selectPowerUpInterface: PowerPlayerCallback, val context: Context?, private val powerList: List<SelectPowerPlayer>, private val powerUpId: String, val showPlayingXi: Boolean) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Set only when a chosen row is bound in the non-playing-XI mode, so it stays -1 until such a
     * row is bound. It is never reset, so it holds the index of the last chosen row bound.
     */
    var selectedPosition = -1
        private set
    private var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
    /**
     * bindPlayer writes one of these into mainLayout's tag, and the row's click listener reads it
     * back to pick the tap action.
     */
    private enum class ItemState {
        DISABLED,
        CALL_CHOOSE_PLAYER,
        CONFIRM_LAYOUT
    }
     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return PlayerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.select_power_adapter_item, parent, false))
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

     override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // With no context the row is left unbound, because bindPlayer dereferences context with
        // !!.
        context ?: return
        bindPlayer(holder as PlayerViewHolder, position)
    }

    override fun getItemCount(): Int {
        return powerList.size
    }

    private fun bindPlayer(holder: PlayerViewHolder, index: Int) {
        val player = powerList[index]
        val type = player.playerType

        // Types are matched ignoring case, and any value other than the three listed gets the
        // keeper icon.
        if (type.equals("BATSMAN", true))holder.icon?.setImageResource(R.drawable.glyph_batsman)
        else if (type.equals("BOWLER", true))holder.icon?.setImageResource(R.drawable.glytph_bowler)
        else if (type.equals("ALL ROUNDER", true))holder.icon?.setImageResource(R.drawable.glyph_ar)
        else holder.icon?.setImageResource(R.drawable.glyph_keeper)

        val playerRole = player.playerRole
        // Captain and vice-captain roles are shown uppercased after the alias, so alias "Rahul"
        // with role "vc" displays "Rahul (VC)".
        if (playerRole.equals("C", true) || playerRole.equals("VC", true)) {
            holder.playerNameView.setText(player.playerAlias+" ("+playerRole.uppercase()+")")
        } else {
            holder.playerNameView.setText(player.playerAlias)
        }
        // Every branch sets both alpha and tag because holders are recycled and could otherwise
        // keep a previous row's state. Under SUPER_SUB, captain and vice-captain rows are dimmed
        // and cannot be picked.
        if (powerUpId.equals("SUPER_SUB", true)) {
            if (playerRole.equals("C", true) || playerRole.equals("VC", true)) {
                holder.mainLayout?.alpha = 0.5f
                holder.mainLayout?.tag = ItemState.DISABLED
            } else {
                holder.mainLayout?.alpha = 1f
                holder.mainLayout?.tag = ItemState.CALL_CHOOSE_PLAYER
            }
        } else {
            holder.mainLayout?.alpha = 1f
            holder.mainLayout?.tag = ItemState.CONFIRM_LAYOUT
        }


        holder.teamNameView.setText(player.teamAlias)
        if (showPlayingXi) {
            holder.rightLayout1?.visibility = View.VISIBLE
            holder.rightLayout2?.visibility = View.GONE
            holder.pointsView1.setText(""+player.playerCost)
            // Only "YES" or "NO" (ignoring case) give a status label; any other value leaves the
            // text blank.
            if (player.isPlayingx1.equals("YES", true)) {
                holder.playingXiView.setText(context!!.getString(R.string.in_playing_xi_text))
                holder.playingXiView.setTextColor(ContextCompat.getColor(context!!, R.color.color_22b73c))
            } else if (player.isPlayingx1.equals("NO", true)) {
                holder.playingXiView.setText(context!!.getString(R.string.not_in_playing_xi_text))
                holder.playingXiView.setTextColor(ContextCompat.getColor(context!!, R.color.color_f73017))
            } else {
                holder.playingXiView.setText("")
            }
        } else {
            holder.rightLayout1?.visibility = View.GONE
            holder.rightLayout2?.visibility = View.VISIBLE
            holder.pointsView2.setText(""+player.playerCost)
            // The chosen row gets the selected icon and a tinted background, and its index is
            // recorded for the stats callback.
            if (player.isPlayerChoose) {
                holder.switchIcon?.setImageResource(R.drawable.icon_substitute_selected)
                holder.mainLayout?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_19f6ce4d))
                selectedPosition = index
            } else {
                holder.switchIcon?.setImageResource(R.drawable.icon_substitute)
                holder.mainLayout?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.color_ffffff))
            }
        }

        holder.ratingLayout?.setOnClickListener {
            // Passes the selectedPosition current at tap time, not this row's own index.
            selectPowerUpInterface.showPlayerStats(player, selectedPosition)
        }


        holder.mainLayout?.setOnClickListener {
            // The tag is set on every bind path before this listener can fire, so the cast finds
            // an ItemState.
            when (holder.mainLayout?.tag as ItemState) {
                ItemState.DISABLED -> {
                    ToastUtils.showLongToast(context, context!!.getString(R.string.choose_another_player_text))
                }
                // In the playing-XI mode the pick goes straight to the callback by playerId;
                // otherwise the row toggles locally like CONFIRM_LAYOUT rows.
                ItemState.CALL_CHOOSE_PLAYER -> {
                    if (showPlayingXi) {
                        selectPowerUpInterface.onSubstituteSelected(player.playerId)
                    } else {
                        togglePlayer(player);
                    }

                }
                else -> {
                    togglePlayer(player);
                }
            }
        }
    }

    /**
     *  It toggles the player state selected or unselected state
     */
    private fun togglePlayer(player: SelectPowerPlayer) {
        // An already chosen player reports onPowerPlayerSelected and is then unchosen by the flip
        // below. Tapping an unchosen player reports onPowerPlayerChosen and clears all rows first.
        if (player.isPlayerChoose) {
            selectPowerUpInterface.onPowerPlayerSelected(player)
        } else {
            selectPowerUpInterface.onPowerPlayerChosen(player)
            // Clears the previously chosen row so at most one player stays chosen.
            // Every row is cleared, since selectedPosition can be stale or still -1 here.
            for (other in powerList) {
                other.isPlayerChoose = false
            }
        }
        // The flip must come after the clearing loop, or the tapped player would be reset too.
        // Example: A is chosen and B is tapped; the loop clears A and B, then the flip sets B,
        // leaving only B chosen.
        player.isPlayerChoose = !player.isPlayerChoose
        // Rebinding all rows refreshes every highlight and lets bindPlayer record the new
        // selectedPosition.
        notifyDataSetChanged()
    }

    /**
     * Views typed as nullable are accessed with safe calls, so a layout without them still binds;
     * the non-null ones must exist in the layout.
     */
    private inner class PlayerViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        val mainLayout: RelativeLayout? = view.findViewById(R.id.main_layout)
        val icon: ImageView? = view.findViewById(R.id.icon)
        val playerNameView: TextViewAvenirNextMedium = view.findViewById(R.id.player_name)
        val teamNameView: TextViewAvenirNextMedium = view.findViewById(R.id.team_name)
        val rightLayout1: LinearLayout? = view.findViewById(R.id.right_layout_1)
        val rightLayout2: LinearLayout? = view.findViewById(R.id.right_layout_2)
        val playingXiView: TextViewAvenirNextMedium = view.findViewById(R.id.playing_xi_text)
        val pointsView1: TextViewAvenirNextMedium = view.findViewById(R.id.points_1)
        val ratingLayout: LinearLayout? = view.findViewById(R.id.rating_layout)
        val pointsView2: TextViewAvenirNextMedium = view.findViewById(R.id.points_2)
        val switchIcon: ImageView? = view.findViewById(R.id.switch_icon)
    }
}
