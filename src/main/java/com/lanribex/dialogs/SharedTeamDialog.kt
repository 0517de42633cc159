/*
 * Shows a dialog that previews a team another user shared for a match, with players laid out in
 * rows by role, and hands the shared details back to a SharedTeamCallback when the user copies or
 * edits it. Constructing the dialog sends an analytics screen view. show() then builds a new
 * Dialog, finds its views, wires debounced buttons and reorders the players so captain and
 * vice-captain come first. It then fills the role rows and binds the match header last. The header
 * goes last because building each player card updates team1Count and team2Count, and the header's
 * count labels read those totals.
 */
package com.lanribex.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.SharedTeamCallback
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.userTeamsKt.UserTeamPlayer
import com.lanribex.models.teamshare.SharedTeamDetails
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.squareup.picasso.Picasso

/**
 * The context must be an Activity, because init casts it to get a LayoutInflater and fails with a
 * ClassCastException otherwise. show() also needs it to be non-null.
 */
class SharedTeamDialog(
    private val context: Context?,
    private val shareTeamInterface: SharedTeamCallback,
    private val shareTeamDetails: SharedTeamDetails
) {
    private var dialog: Dialog? = null
    private var headerIcon: ImageView? = null
    private var team1Icon: ImageView? = null
    private var team2Icon: ImageView? = null
    private var team1Name: TextView? = null
    private var team2Name: TextView? = null
    private var startTime: TextView? = null
    private var avatarIcon: ImageView? = null
    private var aliasName: TextView? = null
    private var editTeamButton: TextView? = null
    private var copyTeamButton: TextView? = null
    private var team1PlayerCount: TextView? = null
    private var team2PlayerCount: TextView? = null
    private var team1Label: TextView? = null
    private var team2Label: TextView? = null
    /**
     * These counters are increased by createPlayerView, once per card, and are shown by
     * bindMatchDetails.
     */
    private var team1Count: Int = 0
    private var team2Count: Int = 0
    private var layoutInflater: LayoutInflater? = null
    private var keeperRow1: LinearLayout? = null
    private var keeperRow2: LinearLayout? = null
    private var batsmanRow: LinearLayout? = null
    private var allRounderRow: LinearLayout? = null
    private var bowlerRow: LinearLayout? = null
    /**
     * This is compared with each player's teamId to decide the card colour and which counter to
     * increase. When it is null, every player counts toward team 2.
     */
    private var team1Id: Int? = 0

    init {
        val retrofitApiInterface = RetrofitClient.getClient(AppUtils2.getBaseUrl())
            .create(RetrofitApiInterface::class.java)
        // This cast is the reason the constructor accepts only an Activity context.
        layoutInflater = (context as Activity).layoutInflater
        // The value is null when the match, team 1 or its id is missing.
        team1Id = shareTeamDetails.match?.team1?.id?.toInt()
        // Runs on every construction, before show() is called, so constructing the dialog logs a
        // view even if it is never shown.
        trackScreenView()
    }

    fun show() {
        // Closes any dialog this instance is already showing, so calling show() again does not
        // stack a second dialog over the first.
        dismiss()
        dialog = Dialog(context!!, R.style.ProgressDialogBottom)
        dialog?.run {
            setContentView(R.layout.share_team_copy_layout)
            val window: Window = this.window!!
            // The content spans the full screen width and is only as tall as its content, centred
            // vertically.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
            headerIcon = findViewById(R.id.header_icon)
            keeperRow1 = findViewById(R.id.layout_1)
            keeperRow2 = findViewById(R.id.layout_2)
            batsmanRow = findViewById(R.id.layout_3)
            allRounderRow = findViewById(R.id.layout_4)
            bowlerRow = findViewById(R.id.layout_5)
            copyTeamButton = findViewById(R.id.copyThisTeam)
            editTeamButton = findViewById(R.id.edit_this_team)
            aliasName = findViewById(R.id.alias_name)
            team1Name = findViewById(R.id.team_1_name)
            team2Name = findViewById(R.id.team_2_name)
            team1Icon = findViewById(R.id.team_1_icon)
            team2Icon = findViewById(R.id.team_2_icon)
            startTime = findViewById(R.id.startTime)
            avatarIcon = findViewById(R.id.avatar_icon)
            team1PlayerCount = findViewById(R.id.player_count_1)
            team2PlayerCount = findViewById(R.id.player_count_2)
            team1Label = findViewById(R.id.team_1)
            team2Label = findViewById(R.id.team_2)

            headerIcon!!.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View) {
                    this@SharedTeamDialog.dismiss()
                }
            })
            // Editing reports onShareCancelled with the shared details before closing the dialog.
            editTeamButton!!.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View) {
                    shareTeamInterface.onShareCancelled(shareTeamDetails)
                    this@SharedTeamDialog.dismiss()
                }
            })
            // Unlike the edit button, copying closes the dialog first and only then calls
            // onShareTeam.
            copyTeamButton!!.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View) {
                    this@SharedTeamDialog.dismiss()
                    shareTeamInterface.onShareTeam(shareTeamDetails)
                }
            })

            // This call must come before bindMatchDetails, because it builds the player cards that
            // fill the per-team counters the header displays.
            moveCaptainsToTop(shareTeamDetails.userTeamPlayers)
            bindMatchDetails(shareTeamDetails.match)

            dialog?.show()
        }
    }

    /**
     * Does nothing when show() has not run yet or when the dialog is already closed.
     */
    fun dismiss() {
        dialog?.run {
            if (isShowing)
                dismiss()
        }
    }

    fun trackScreenView() {
        val attributes: HashMap<String, Any?> = HashMap<String, Any?>()
        attributes["screen"] = "Shared Team"
        // The match id and the sharer alias are asserted non-null, so a share without them throws
        // a NullPointerException while the dialog is being constructed.
        attributes["matchId"] = shareTeamDetails.match?.id!!
        // Calling toString on a nullable value yields the text "null" when the match or its status
        // is missing.
        attributes["status"] = shareTeamDetails.match?.matchStatus.toString()
        attributes["sharer"] = shareTeamDetails.alias!!

        Analytics.sendAnalyticsData(
            LanriBexApplication.getInstance(),
            "Screen View Shared Team",
            attributes
        )
    }

    fun bindMatchDetails(match: Match?) {
        Picasso.get()
            .load(match?.team1?.image)
            .placeholder(R.drawable.default_team_logo)
            .into(team1Icon)
        Picasso.get()
            .load(match?.team2?.image)
            .placeholder(R.drawable.default_team_logo)
            .into(team2Icon)
        Picasso.get()
            .load(shareTeamDetails.profileImage)
            .placeholder(R.drawable.generic_user)
            .into(avatarIcon)
        team1Name?.text = shareTeamDetails.match?.team1?.alias
        team2Name?.text = shareTeamDetails.match?.team2?.alias
        aliasName?.text = context?.getString(R.string.x_team, shareTeamDetails.alias)
        // Asserts that match is non-null. The line combines the formatted start time and the match
        // type into one string.
        startTime?.text = context?.getString(R.string.share_time,AppUtils2.formatDate(match!!.startTime), match.matchType)
        // These hold final totals only because show() builds every player card before it calls
        // this method.
        team1PlayerCount?.text = team1Count.toString()
        team2PlayerCount?.text = team2Count.toString()
        team1Label?.text = shareTeamDetails.match?.team1?.alias
        team2Label?.text = shareTeamDetails.match?.team2?.alias
    }

    private fun moveCaptainsToTop(userTeamPlayers: MutableList<UserTeamPlayer>?) {
        // Looks for the first element equal to a player built from "C", so what matches depends on
        // UserTeamPlayer's equality. A match is moved to index 0.
        userTeamPlayers?.indexOf(UserTeamPlayer("C"))?.let { index ->
            if (index != -1) {
                val player = userTeamPlayers[index]
                userTeamPlayers.removeAt(index)
                userTeamPlayers.add(0, player)
            }
        }
        // This runs after the captain step, so the vice-captain lands just after the captain. For
        // example, [A, B, VC, C] becomes [C, A, B, VC] after the first step and [C, VC, A, B]
        // after this one.
        userTeamPlayers?.indexOf(UserTeamPlayer("VC"))?.let { index ->
            if (index != -1) {
                val player = userTeamPlayers[index]
                userTeamPlayers.removeAt(index)
                userTeamPlayers.add(1, player)
            }
        }
        // The list is reordered in place, so the order inside shareTeamDetails changes too.
        distributePlayersByRole(userTeamPlayers)
    }

    private fun distributePlayersByRole(userTeamPlayers: MutableList<UserTeamPlayer>?) {
        val keepers = java.util.ArrayList<UserTeamPlayer>()
        val batsmen = java.util.ArrayList<UserTeamPlayer>()
        val allRounders = java.util.ArrayList<UserTeamPlayer>()
        val bowlers = java.util.ArrayList<UserTeamPlayer>()

        // Any type other than the three named ones, including a null type, is placed with the
        // keepers.
        if (userTeamPlayers != null && userTeamPlayers.isNotEmpty()) {
            for (player in userTeamPlayers) {
                when {
                    "BATSMAN".equals(player.playerType, ignoreCase = true) -> batsmen.add(player)
                    "BOWLER".equals(player.playerType, ignoreCase = true) -> bowlers.add(player)
                    "ALL ROUNDER".equals(player.playerType, ignoreCase = true) -> allRounders.add(player)
                    else -> keepers.add(player)
                }
            }
        }
        // This order matters, because the batsman and all-rounder steps inspect the rows filled by
        // the steps before them.
        addKeepers(keepers)
        addBatsmen(batsmen)
        addAllRounders(allRounders)
        addBowlers(bowlers)
    }

    /**
     * The first three keepers go into keeperRow1 and the rest into keeperRow2. With four keepers,
     * for example, three go in the first row and one in the second.
     */
    private fun addKeepers(keepers: java.util.ArrayList<UserTeamPlayer>) {
        if (keepers.isNotEmpty()) {
            for(i in 0 until keepers.size){
                val playerView = createPlayerView(keepers[i],R.drawable.assets_create_team_glyph_keeper)
                if (i < 3)
                    keeperRow1?.addView(playerView)
                else
                    keeperRow2?.addView(playerView)
            }
        }
    }

    private fun addBatsmen(batsmen: java.util.ArrayList<UserTeamPlayer>) {
        if (batsmen.isNotEmpty()) {
            // Share the second row with keepers if it is still empty
            var mainLayout: LinearLayout? = if (keeperRow2!!.childCount > 0) batsmanRow else keeperRow2
            for(i in 0 until batsmen.size){
                val playerView = createPlayerView(batsmen[i],R.drawable.assets_create_team_glyph_batsman)
                // For example, with no overflow keepers and five batsmen, three batsmen go into
                // keeperRow2 and two into batsmanRow. When keeperRow2 already holds a keeper, all
                // five go into batsmanRow.
                if (i < 3)
                    mainLayout?.addView(playerView)
                else{
                    mainLayout = batsmanRow
                    mainLayout?.addView(playerView)
                }
            }
        }
    }

    private fun addAllRounders(allRounders: java.util.ArrayList<UserTeamPlayer>) {
        if (allRounders.isNotEmpty()) {
            // Uses the same sharing rule one row lower. All-rounders start in batsmanRow only when
            // no batsman or keeper filled it, and any from the fourth onward go to allRounderRow.
            var mainLayout: LinearLayout? = if (batsmanRow!!.childCount > 0) allRounderRow else batsmanRow
            for(i in 0 until allRounders.size){
                val playerView = createPlayerView(allRounders[i],R.drawable.assets_create_team_glyph_ar)
                if (i < 3)
                    mainLayout?.addView(playerView)
                else{
                    mainLayout = allRounderRow
                    mainLayout?.addView(playerView)
                }
            }
        }
    }

    private fun addBowlers(bowlers: java.util.ArrayList<UserTeamPlayer>) {
        if (bowlers.isNotEmpty()) {
            // The first three bowlers fill bowlerRow, and any more are appended to allRounderRow.
            for(i in 0 until bowlers.size){
                val playerView = createPlayerView(bowlers[i],R.drawable.assets_create_team_glyph_bowler)
                if (i < 3)
                    bowlerRow?.addView(playerView)
                else
                    allRounderRow?.addView(playerView)
            }
        }
    }

    private fun createPlayerView(userTeamPlayer: UserTeamPlayer, @DrawableRes icon: Int): View? {
        // The view is inflated without a parent, so layout params are set explicitly. A width of 0
        // with weight 1 shares each row's width equally among its cards.
        val playerView = layoutInflater?.inflate(R.layout.create_team_revamp_team_structure_player_layout, null)
        val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        playerView?.layoutParams = lp
        val playerRole = playerView?.findViewById<TextViewAvenirNextBold>(R.id.player_role)
        val playerType = playerView?.findViewById<ImageView>(R.id.player_type_icon)
        val removePlayer = playerView?.findViewById<ImageView>(R.id.remove_player)
        val playerName = playerView?.findViewById<TextViewAvenirNextMedium>(R.id.player_name)
        val playerCredits = playerView?.findViewById<CardView>(R.id.player_points_layout)
        val cardLayoutView = playerView?.findViewById<CardView>(R.id.player_card_layout)
        val lockedMessage = playerView?.findViewById<TextViewAvenirNextMedium>(R.id.player_cost_after_match_locked)

        // Hides the controls that do not apply to a read-only preview, and the credits panel below
        // as well.
        removePlayer?.visibility = View.GONE
        lockedMessage?.visibility = View.GONE

        playerType?.setImageResource(icon)
        playerName?.text = userTeamPlayer.alias
        playerCredits?.visibility = View.GONE

        // The role badge is made visible only for "C" or "VC", compared case-insensitively. Its
        // text is still set for every player.
        if ("C".equals(userTeamPlayer.playerRole, ignoreCase = true)) {
            playerRole?.visibility = View.VISIBLE
        }
        if ("VC".equals(userTeamPlayer.playerRole, ignoreCase = true)) {
            playerRole?.visibility = View.VISIBLE
        }
        playerRole?.text = userTeamPlayer.playerRole
        // Colour the card by team and count players per team
        if (team1Id == null || team1Id != userTeamPlayer.teamId){
            cardLayoutView?.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.color_1e1e1e))
            team2Count++
        }
        else {
            cardLayoutView?.setCardBackgroundColor(ContextCompat.getColor(context!!, R.color.color_ce1514))
            team1Count++
        }
        return playerView
    }
}
