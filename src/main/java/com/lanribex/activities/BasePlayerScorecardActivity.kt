/*
 * Shows one player's fantasy scorecard at a time in a bottom sheet, with previous and next buttons
 * to step through a list of team statuses. A subclass sets teamStatuses, powerUps and
 * useDarkTheme, calls bindViews once the layout exists, then calls showPlayerDetails with a
 * starting index. showPlayerDetails flattens every player's scorecard into scorecardRows, creates
 * the adapter and calls bindPlayer. bindPlayer fills the header, power-ups, role sections and
 * adapter rows for one index. The buttons change selectedIndex and rebind; updateNavigationButtons
 * disables them at both ends so the index stays inside the list.
 */
package com.lanribex.activities

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.R
import com.lanribex.activities.language.BaseLanguageActivity
import com.lanribex.adapter.ScorecardAdapter
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.teamStatusKt.PowerUps
import com.lanribex.models.teamStatusKt.Teamstatus
import com.lanribex.utils.AppUtils2 as Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

abstract class BasePlayerScorecardActivity : BaseLanguageActivity() {
    /**
     * Picks the header styling in showPlayerDetails, and power-ups are only ever shown when this
     * is true.
     */
    var useDarkTheme = false

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetLayout: LinearLayout? = null
    private var bottomSheetBackLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var playerTypeIcon: ImageView? = null
    private var playerNameView: TextViewAvenirNextMedium? = null
    private var playerTeamNameView: TextViewAvenirNextMedium? = null
    private var playerTeamIcon: RoundedImageView? = null
    private var previousButton: TextViewAvenirNextBold? = null
    private var nextButton: TextViewAvenirNextBold? = null
    private var totalMatchPointParent: RelativeLayout? = null
    private var viceCaptainParent: RelativeLayout? = null
    private var captainParent: RelativeLayout? = null
    private var totalMatchPoint: TextViewAvenirNextMedium? = null
    private var viceCaptainPoint: TextViewAvenirNextMedium? = null
    private var captainPoint: TextViewAvenirNextMedium? = null
    private var yourPointPoint: TextViewAvenirNextMedium? = null
    private var disclaimerView: TextViewAvenirNextMedium? = null
    private var yourPointLabel: TextViewAvenirNextMedium? = null
    private var powerUpsLayout: LinearLayout? = null
    private var powerUpIcon: ImageView? = null
    private var powerUpName: TextViewAvenirNextBold? = null
    private var powerUpDesc: TextViewAvenirNextMedium? = null
    private var headerParent: RelativeLayout? = null
    private var backButton: ImageView? = null
    private var titleText: TextViewAvenirNextBold? = null
    private var scorecardRecycler: RecyclerView? = null

    private var adapter: ScorecardAdapter? = null
    /**
     * Holds one inner row list per entry of teamStatuses, in the same order, so one index
     * addresses both lists; it is replaced on each showPlayerDetails call.
     */
    private var scorecardRows: MutableList<MutableList<ScorecardAdapter.ScorecardRow>>? = null
    private var selectedId: String? = null
    /**
     * Index of the player currently bound, in teamStatuses and scorecardRows alike.
     */
    var selectedIndex: Int = 0

    /**
     * Must be non-null and hold the chosen index before showPlayerDetails runs, since
     * buildScorecardRows and updateNavigationButtons dereference it with !!.
     */
    var teamStatuses: ArrayList<Teamstatus>? = null
    /**
     * Catalogue that showPowerUps searches for each power-up id a player holds.
     */
    var powerUps: ArrayList<PowerUps>? = null

    /**
     * For each scorecard category this adds a header row carrying only the category, one row per
     * points detail, and a closing total row flagged true. For example, a category with two
     * details gives four rows. A null scorecard or pointsDetail throws.
     */
    private fun buildScorecardRows() {
        for (i in teamStatuses!!.indices) {
            val teamstatus = teamStatuses?.get(i)
            val rows = ArrayList<ScorecardAdapter.ScorecardRow>()
            for (scorecardItem in teamstatus?.scorecard!!) {
                rows.add(ScorecardAdapter.ScorecardRow(scorecardItem.category))
                for (pointsDetailItem in scorecardItem.pointsDetail!!) {
                    rows.add(
                        ScorecardAdapter.ScorecardRow(
                            pointsDetailItem.label,
                            pointsDetailItem.points.toString(),
                            false
                        )
                    )
                }
                rows.add(
                    ScorecardAdapter.ScorecardRow(
                        resources.getString(R.string.total_text) + " " + scorecardItem.category,
                        scorecardItem.total.toString() + "",
                        true
                    )
                )
            }
            // If scorecardRows were null the rows would be dropped, so showPlayerDetails assigns a
            // fresh list before calling this method.
            scorecardRows?.add(rows)
        }
    }

    private fun bindPlayer(key: Int) {
        val teamstatus = teamStatuses?.get(key)
        val powerUpList = teamstatus?.powerUp
        // The section appears only when the catalogue exists, the dark theme is on, the player
        // holds at least one id and the catalogue is non-empty; every other case hides it.
        if (powerUps != null && useDarkTheme) {
            if (powerUpList != null && !powerUpList.isEmpty() && powerUps!!.size > 0) {
                powerUpsLayout?.visibility = View.VISIBLE
                showPowerUps(powerUpList, powerUps)
            } else {
                powerUpsLayout?.visibility = View.GONE
            }
        } else {
            powerUpsLayout?.visibility = View.GONE
        }
        playerNameView?.text = teamstatus?.alias
        playerTeamNameView?.text = teamstatus?.teamName
        totalMatchPoint?.text = teamstatus?.playerPoints.toString()
        // Captain and vice-captain texts both get playerMultiplier; the role check below decides
        // which one is visible.
        viceCaptainPoint?.text = teamstatus?.playerMultiplier.toString()
        captainPoint?.text = teamstatus?.playerMultiplier.toString()
        yourPointPoint?.text = teamstatus?.matchPoints.toString()
        // When the rules have no disclaimer, the text from the previous binding stays on screen.
        if (Utils.getPlayerRules() != null && Utils.getPlayerRules().disclaimerText != null) {
            disclaimerView?.text = Utils.getPlayerRules().disclaimerText
        }
        val teamLogoUrl = teamstatus?.teamLogo
        // A null or empty URL shows the default logo directly; otherwise Picasso shows it as a
        // placeholder while loading.
        if (teamLogoUrl != null && !teamLogoUrl.equals("", true)) {
            Picasso.with(this)
                .load(teamLogoUrl)
                .placeholder(R.drawable.default_team_logo)
                .into(playerTeamIcon)
        } else {
            playerTeamIcon?.setImageResource(R.drawable.default_team_logo)
        }
        // The recycler must be bound and carry margin layout params; otherwise this cast throws.
        val params = scorecardRecycler?.layoutParams as ViewGroup.MarginLayoutParams
        val playerRole = teamstatus?.playerRole
        // Role matching ignores case; a null role fails both checks and takes the last branch. "C"
        // and "VC" get a 140dp bottom margin to leave room for the total-points block, while other
        // roles get 50dp with all three blocks hidden.
        if (playerRole.equals("C", true)) {
            params.setMargins(0, 0, 0, Utils.dpToPx(this, 140f))
            scorecardRecycler?.layoutParams = params
            totalMatchPointParent?.visibility = View.VISIBLE
            captainParent?.visibility = View.VISIBLE
            viceCaptainParent?.visibility = View.GONE
        } else if (playerRole.equals("VC", true)) {
            params.setMargins(0, 0, 0, Utils.dpToPx(this, 140f))
            scorecardRecycler?.layoutParams = params
            totalMatchPointParent?.visibility = View.VISIBLE
            captainParent?.visibility = View.GONE
            viceCaptainParent?.visibility = View.VISIBLE
        } else {
            params.setMargins(0, 0, 0, Utils.dpToPx(this, 50f))
            scorecardRecycler?.layoutParams = params
            totalMatchPointParent?.visibility = View.GONE
            captainParent?.visibility = View.GONE
            viceCaptainParent?.visibility = View.GONE
        }
        // Rows are swapped into the existing adapter created in showPlayerDetails rather than
        // building a new one per player.
        updateNavigationButtons(key)
        setPlayerTypeIcon(teamstatus?.playerType)
        adapter?.setRows(scorecardRows?.get(key))
        adapter?.notifyDataSetChanged()
        adapter?.refreshSelection()
    }

    /**
     * Previous is disabled at index 0 and next at the last index; a disabled button is dimmed to
     * 0.2 alpha with the grey colour. With three players, key 2 disables only next; with one
     * player, both are disabled.
     */
    private fun updateNavigationButtons(key: Int) {
        if (key == 0) {
            previousButton?.isEnabled = false
            previousButton?.alpha = 0.2f
            previousButton?.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542))
        } else {
            previousButton?.isEnabled = true
            previousButton?.alpha = 1.0f
            previousButton?.setTextColor(ContextCompat.getColor(this, R.color.color_2a9afe))
        }
        if (key == teamStatuses!!.size - 1) {
            nextButton?.isEnabled = false
            nextButton?.alpha = 0.2f
            nextButton?.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542))
        } else {
            nextButton?.isEnabled = true
            nextButton?.alpha = 1.0f
            nextButton?.setTextColor(ContextCompat.getColor(this, R.color.color_2a9afe))
        }
    }

    /**
     * Must run after the content view is set and before showPlayerDetails.
     * BottomSheetBehavior.from throws unless the view sits in a CoordinatorLayout with a
     * bottom-sheet behavior. The sheet starts hidden.
     */
    fun bindViews() {
        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBackLayout = findViewById(R.id.back_layout_bottom_sheet)
        closeButton = findViewById(R.id.close)
        playerNameView = findViewById(R.id.player_name_bottom_sheet)
        playerTeamNameView = findViewById(R.id.player_team_name)
        playerTeamIcon = findViewById(R.id.player_team_icon)
        disclaimerView = findViewById(R.id.disclaimer)
        previousButton = findViewById(R.id.previous)
        nextButton = findViewById(R.id.next)
        totalMatchPointParent = findViewById(R.id.total_match_point_parent)
        viceCaptainParent = findViewById(R.id.vice_captain_parent)
        captainParent = findViewById(R.id.captain_parent)
        totalMatchPoint = findViewById(R.id.total_match_point)
        viceCaptainPoint = findViewById(R.id.vice_captain_point)
        captainPoint = findViewById(R.id.captain_point)
        yourPointPoint = findViewById(R.id.your_point_point)
        playerTypeIcon = findViewById(R.id.player_type)
        yourPointLabel = findViewById(R.id.your_point_point_label)
        powerUpsLayout = findViewById(R.id.power_ups_ids_layout)
        powerUpIcon = findViewById(R.id.power_up_icon)
        powerUpName = findViewById(R.id.power_up_name)
        powerUpDesc = findViewById(R.id.power_up_desc)
        headerParent = findViewById(R.id.player_fantacy_scorecard_inner_header_parent)
        backButton = findViewById(R.id.back_bottom_sheet)
        titleText = findViewById(R.id.title_text)
        scorecardRecycler = findViewById(R.id.scorecard_recycler)

        // Tapping the back strip acts like the system back press.
        bottomSheetBackLayout?.setOnClickListener { onBackPressed() }

        // Both handlers change the index before rebinding; they cannot leave the range because
        // updateNavigationButtons disables the button at each end.
        previousButton?.setOnClickListener {
            selectedIndex--
            bindPlayer(selectedIndex)
        }

        nextButton?.setOnClickListener {
            selectedIndex++
            bindPlayer(selectedIndex)
        }
    }

    /**
     * Rebuilds the container from scratch on each call, so moving between players does not stack
     * old rows. Each id gets its own inflated row.
     */
    private fun showPowerUps(powerUpIds: List<String>, powerUpsList: ArrayList<PowerUps>?) {
        var layoutParams: LinearLayout.LayoutParams
        if (powerUpsLayout?.childCount!! > 0)
            powerUpsLayout?.removeAllViews()
        // Rows after the first get this 8dp top margin as spacing.
        val space = Utils.dpToPx(this, 8f)
        for (i in powerUpIds.indices) {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Inflated without a root, so the layout params set just above are what the container
            // uses.
            val powerUpLayout =
                layoutInflater.inflate(R.layout.player_fantasy_power_up_layout, null)
            if (i != 0)
                layoutParams.setMargins(0, space, 0, 0)
            powerUpLayout.layoutParams = layoutParams
            val powerUpIcon = powerUpLayout.findViewById<ImageView>(R.id.power_up_icon)
            val powerUpName = powerUpLayout.findViewById<TextViewAvenirNextBold>(R.id.power_up_name)
            val powerUpDesc = powerUpLayout.findViewById<TextViewAvenirNextMedium>(R.id.power_up_desc)
            val powerupId = powerUpIds[i]
            // The lookup finds a catalogue entry equal to a PowerUps built from the id alone. An
            // id absent from the catalogue gives -1, and get then throws.
            val index = powerUpsList!!.indexOf(PowerUps(powerupId))
            val powerup = powerUpsList.get(index)
            // Ids other than these three leave the inflated row's own icon background.
            if (powerupId.equals("SUPER_SUB", true))
                powerUpIcon.setBackgroundResource(R.drawable.icon_super_sub_small)
            else if (powerupId.equals("MY_SKIPPER", true))
                powerUpIcon.setBackgroundResource(R.drawable.icon_my_skipper_small)
            else if (powerupId.equals("MY_DEPUTY", true))
                powerUpIcon.setBackgroundResource(R.drawable.icon_my_deputy_small)
            powerUpName.text = powerup.name
            powerUpDesc.text = powerup.postDescription
            powerUpsLayout?.addView(powerUpLayout)
        }
    }

    /**
     * Entry point that expands the sheet and rebuilds every player's rows from the current
     * teamStatuses. selectedIndex must lie within that list.
     */
    fun showPlayerDetails(selectedIndex: Int, selectedPlayerId: String?) {
        this.selectedIndex = selectedIndex
        this.selectedId = selectedPlayerId
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        // buildScorecardRows only appends, so a new list keeps rows from an earlier call from
        // piling up and shifting indices.
        scorecardRows = ArrayList()
        if (useDarkTheme) {
            headerParent?.setBackgroundResource(R.drawable.grey_background_radius_12)
            backButton?.setImageResource(R.drawable.ic_back_arrow_white)
            titleText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            bottomSheetBackLayout?.setBackgroundResource(R.drawable.team_map_back_selector_2)
        } else {
            headerParent?.setBackgroundResource(R.drawable.white_background_radius_12)
            backButton?.setImageResource(R.drawable.ic_back_arrow_grey)
            titleText?.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542))
            bottomSheetBackLayout?.setBackgroundResource(R.drawable.team_map_back_selector)
        }
        // The theme styling is applied before the rows are built, the adapter is created and the
        // player is bound.
        buildScorecardRows()
        // The adapter starts with the chosen player's rows and row 0 selected; bindPlayer then
        // sets the same rows again and refreshes.
        adapter = ScorecardAdapter(this, scorecardRows?.get(selectedIndex))
        adapter?.selectRow(0)
        scorecardRecycler?.layoutManager = LinearLayoutManager(this)
        scorecardRecycler?.adapter = adapter
        bindPlayer(selectedIndex)
    }

    /**
     * Matching ignores case; any other value, including null, shows the keeper glyph.
     */
    private fun setPlayerTypeIcon(playerType: String?) {
        if (playerType.equals("BATSMAN", true))
            playerTypeIcon?.setImageResource(R.drawable.glyph_batsman)
        else if (playerType.equals("BOWLER", true))
            playerTypeIcon?.setImageResource(R.drawable.glytph_bowler)
        else if (playerType.equals("ALL ROUNDER", true))
            playerTypeIcon?.setImageResource(R.drawable.glyph_ar)
        else
            playerTypeIcon?.setImageResource(R.drawable.glyph_keeper)
    }
}
