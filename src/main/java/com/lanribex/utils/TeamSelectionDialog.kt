/*
 * Shows a full-screen dialog of the picked players in five rows grouped by type, with each team's
 * player count and the remaining credits, and lets the user remove players. showDialog must run
 * first, because it builds the dialog and looks up every view that the other methods reach through
 * nullable fields. populatePlayers builds one card per player through createPlayerView, which
 * wires each card's remove button through setRemovePlayerListener. A removal changes the players
 * list and the count and credit properties in place, tells the listener, and calls updateViews to
 * redraw the header.
 */
package com.lanribex.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.lanribex.R
import com.lanribex.callbacks.PlayerSelectCallback
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.MatchKt.Team1
import com.lanribex.models.squadKt.MatchTeamPlayer

/**
 * players is the list passed in, held by reference, so removals made here also show in the
 * caller's list; the two counts and credits are public vars that each removal updates.
 */
class TeamSelectionDialog(
    private val context: Context?,
    val listener: PlayerSelectCallback?,
    val players: MutableList<MatchTeamPlayer>?,
    val team1: Team1?,
    private val team2: Team1?,
    var team1PlayerCount: Int,
    var team2PlayerCount: Int,
    var credits: Int,

    ) {

    /**
     * Null until showDialog runs, so calling dismiss before that does nothing.
     */
    private var dialog: Dialog? = null

    private var emptyViewLayout: LinearLayout? = null
    private var selectedTeamText: TextViewAvenirNextBold? = null

    private var playerCount1: TextViewAvenirNextBold? = null
    private var playerCount2: TextViewAvenirNextBold? = null
    private var team1Text: TextViewAvenirNextMedium? = null
    private var team2Text: TextViewAvenirNextMedium? = null
    private var warningIcon: ImageView? = null

    private var creditsCount: TextViewAvenirNextBold? = null


    /**
     * Five rows filled in order: keepers, batsmen, all-rounders, bowlers. Overflow from one type
     * pushes the next type down a row.
     */
    private var layout1: LinearLayout? = null
    private var layout2: LinearLayout? = null
    private var layout3: LinearLayout? = null
    private var layout4: LinearLayout? = null
    private var layout5: LinearLayout? = null

    /**
     * Used when there are no players at the start or after the last removal; its button only
     * closes the dialog.
     */
    private fun setupEmptyView() {
        emptyViewLayout?.visibility = View.VISIBLE
        val selectPlayerButton = emptyViewLayout?.findViewById<TextViewAvenirNextBold>(R.id.select_players_button)
        selectPlayerButton?.setOnClickListener {
            dismiss()
        }

    }

    fun showDialog() {
        // context!! throws if the dialog was constructed with a null context.
        dialog = Dialog(context!!, R.style.FullScreenDialogStyle)
        val window = dialog?.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window?.statusBarColor = ContextCompat.getColor(context, R.color.color_22b73c)
        // The content view must be set before the lookups below, or every findViewById would
        // return null.
        dialog?.setContentView(R.layout.create_team_revamp_team_structure_layout)

        val backButton = dialog?.findViewById<LinearLayout>(R.id.back_layout)

        emptyViewLayout = dialog?.findViewById(R.id.empty_view_layout)
        selectedTeamText = dialog?.findViewById(R.id.my_selected_team_text)
        playerCount1 = dialog?.findViewById(R.id.player_count_1)
        playerCount2 = dialog?.findViewById(R.id.player_count_2)
        team1Text = dialog?.findViewById(R.id.team_1)
        team2Text = dialog?.findViewById(R.id.team_2)
        warningIcon = dialog?.findViewById(R.id.warning_icon)
        creditsCount = dialog?.findViewById(R.id.credits_count)

        layout1 = dialog?.findViewById(R.id.layout_1)
        layout2 = dialog?.findViewById(R.id.layout_2)
        layout3 = dialog?.findViewById(R.id.layout_3)
        layout4 = dialog?.findViewById(R.id.layout_4)
        layout5 = dialog?.findViewById(R.id.layout_5)

        selectedTeamText?.text = context?.getString(R.string.my_team_only_text)

        if (players.isNullOrEmpty()) {
            setupEmptyView()
        } else {
            emptyViewLayout?.visibility = View.GONE
            populatePlayers(players)
        }

        // Passing 0 skips the count animation, so the first draw just sets the credit text.
        updateViews(0)

        dialog?.show()

        backButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Redraws the header from the current properties. previousCredits is the value to animate
     * from, and 0 means no animation, so a removal that starts from exactly 0 credits jumps
     * straight to the new value. Negative credits turn the number color_ce1514 and show the
     * warning icon.
     */
    private fun updateViews(previousCredits: Int) {
        team1Text?.text = team1?.alias
        team2Text?.text = team2?.alias

        playerCount1?.text = team1PlayerCount.toString()
        playerCount2?.text = team2PlayerCount.toString()

        if (credits < 0) {
            creditsCount?.setTextColor(ContextCompat.getColor(context!!, R.color.color_ce1514))
            warningIcon?.visibility = View.VISIBLE
        } else {
            creditsCount?.setTextColor(ContextCompat.getColor(context!!, R.color.color_ffffff))
            warningIcon?.visibility = View.GONE
        }

        if (previousCredits != 0) {
            AppUtils.animateTextCount(creditsCount, previousCredits, credits)
        }
        creditsCount?.text = credits.toString()
    }

    // Each row holds up to three players; any further players of a type spill into the next row.
    private fun populatePlayers(players: MutableList<MatchTeamPlayer>?) {
        val wkList = arrayListOf<MatchTeamPlayer>()
        val batsmenList = arrayListOf<MatchTeamPlayer>()
        val arList = arrayListOf<MatchTeamPlayer>()
        val bowlersList = arrayListOf<MatchTeamPlayer>()

        // Matching ignores case, and any type other than the three named ones lands in the keeper
        // list.
        players?.forEach {
            when {
                "BATSMAN".equals(it.playerType, ignoreCase = true) -> batsmenList.add(it)
                "BOWLER".equals(it.playerType, ignoreCase = true) -> bowlersList.add(it)
                "ALL ROUNDER".equals(it.playerType, ignoreCase = true) -> arList.add(it)
                else -> wkList.add(it)
            }
        }

        // Example: with 1 keeper, 5 batsmen, 2 all-rounders and 3 bowlers, the keeper fills
        // layout1 and the batsmen split 3 into layout2 and 2 into layout3. The all-rounders then
        // see layout3 in use and go to layout4, and the bowlers fill layout5.
        if (wkList.isNotEmpty()) {
            for (i in 0 until wkList.size) {
                val view = createPlayerView(wkList[i], R.drawable.assets_create_team_glyph_keeper)
                if (i < 3) {
                    layout1?.addView(view)
                } else {
                    layout2?.addView(view)
                }
            }
        }

        if (batsmenList.isNotEmpty()) {
            // layout2!! throws if the row is missing. The check relies on the keeper loop having
            // run first: keepers overflowing into layout2 push batsmen down to layout3. Batsman
            // overflow also goes to layout3, so that row can then hold more than three cards.
            val batsmanLayout = if (layout2!!.childCount > 0) {
                layout3
            } else {
                layout2
            }
            for (i in 0 until batsmenList.size) {
                val view = createPlayerView(batsmenList[i], R.drawable.assets_create_team_glyph_batsman)
                if (i < 3) {
                    batsmanLayout?.addView(view)
                } else {
                    layout3?.addView(view)
                }
            }
        }

        if (arList.isNotEmpty()) {
            // Same shift as for batsmen, one row lower, and it depends on the batsman loop having
            // already filled or skipped layout3.
            val arLayout = if (layout3!!.childCount > 0) {
                layout4
            } else {
                layout3
            }
            for (i in 0 until arList.size) {
                val view = createPlayerView(arList[i], R.drawable.assets_create_team_glyph_ar)
                if (i < 3) {
                    arLayout?.addView(view)
                } else {
                    layout4?.addView(view)
                }
            }
        }

        if (bowlersList.isNotEmpty()) {
            // Bowlers always start in the last row and overflow back up into layout4, which may
            // already hold all-rounders.
            for (i in 0 until bowlersList.size) {
                val view = createPlayerView(bowlersList[i], R.drawable.assets_create_team_glyph_bowler)
                if (i < 3) {
                    layout5?.addView(view)
                } else {
                    layout4?.addView(view)
                }
            }
        }
    }

    private fun setRemovePlayerListener(playerView: View, removeButton: View, player: MatchTeamPlayer) {
        removeButton.setOnClickListener {
            listener?.onPlayerSelected(player)

            // GONE takes the card out of its row's layout, so the remaining weighted cards in that
            // row widen to fill the space.
            playerView.visibility = View.GONE
            players?.remove(player)

            // A null team1, or a teamId that does not match team1, counts against team2.
            if (team1?.id == player.teamId.toLong()) {
                team1PlayerCount -= 1
            } else {
                team2PlayerCount -= 1
            }


            credits += player.playerCost
            // Subtracting the cost hands updateViews the value before the removal. With 5 credits
            // and a cost of 9, credits becomes 14 and the count animates from 5 to 14.
            updateViews(credits - player.playerCost)

            // Removing the last player swaps the empty view back in.
            if (players?.isEmpty() == true) {
                setupEmptyView()
            }
        }
    }

    private fun createPlayerView(player: MatchTeamPlayer, resId: Int): View {
        // The cast throws unless context is an AppCompatActivity, whose inflater is used.
        val activity = context as AppCompatActivity
        val inflater: LayoutInflater = activity.layoutInflater
        // The view is inflated with no parent, so the params set below decide its size. Width 0
        // with weight 1 makes the cards in a row split its width equally.
        val view = inflater.inflate(R.layout.create_team_revamp_team_structure_player_layout, null)

        val mLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        mLayoutParams.weight = 1F
        view.layoutParams = mLayoutParams

        val typIcon = view.findViewById<ImageView>(R.id.player_type_icon)
        val remove_player = view.findViewById<ImageView>(R.id.remove_player)
        val player_name = view.findViewById<TextViewAvenirNextMedium>(R.id.player_name)
        val cardLayout = view.findViewById<CardView>(R.id.player_card_layout)
        val pointsLayout = view.findViewById<CardView>(R.id.player_points_layout)
        val player_cost_after_match_locked =
            view.findViewById<TextViewAvenirNextMedium>(R.id.player_cost_after_match_locked)

        // Cards here show the player's cost in place of the points panel.
        pointsLayout?.visibility = View.GONE
        player_cost_after_match_locked?.visibility = View.VISIBLE

        typIcon.setImageResource(resId)
        player_name.text = player.alias
        player_cost_after_match_locked.text = player.playerCost.toString()

        // Team1 players get color_ce1514 cards and all others get color_1e1e1e, using the same
        // team1 id check as the removal count.
        if (team1?.id == player.teamId.toLong()) {
            cardLayout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.color_ce1514))
        } else {
            cardLayout.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.color_1e1e1e))
        }

        setRemovePlayerListener(view, remove_player, player)
        return view
    }

    /**
     * Closes the dialog if it was shown. Both the back button and the empty view's button call
     * this.
     */
    fun dismiss() {
        dialog?.dismiss()
    }
}
