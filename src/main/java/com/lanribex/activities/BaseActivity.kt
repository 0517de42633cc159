/*
 * Shows a bottom-sheet scorecard for one player at a time from a list of team statuses, with
 * points, role-specific rows, a per-category score list and optional power-up cards. Subclasses
 * call bindViews once their layout is set. They then fill teamStatuses, powerUps and darkTheme
 * before calling openScorecard with a starting index. openScorecard rebuilds the per-player row
 * lists, creates the adapter and binds that player, and the previous and next buttons then step
 * currentIndex and rebind. While the sheet is expanded, the back key and the back layout collapse
 * it instead of leaving the screen.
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
import com.lanribex.adapter.FantasyScorecardAdapter
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.teamStatusKt.PowerUps
import com.lanribex.models.teamStatusKt.Teamstatus
import com.lanribex.utils.AppUtils2 as Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso

/**
 * The view fields below stay null until bindViews runs, and most uses go through safe calls, so an
 * id missing from a subclass layout leaves that part unset.
 */
abstract class BaseActivity : BaseLanguageActivity() {

    private var powerUpsLayout: LinearLayout? = null
    private var powerUpIcon: ImageView? = null
    private var powerUpName: TextViewAvenirNextBold? = null
    private var powerUpDesc: TextViewAvenirNextMedium? = null

    private var scorecardHeaderParent: RelativeLayout? = null
    private var backBottomSheetIcon: ImageView? = null
    private var titleText: TextViewAvenirNextBold? = null
    private var scorecardRecycler: RecyclerView? = null
    private var scorecardAdapter: FantasyScorecardAdapter? = null
    /**
     * Must be non-null before openScorecard, because buildScorecardGroups and
     * updateNavigationButtons dereference it with !!.
     */
    var teamStatuses: ArrayList<Teamstatus>? = null
    /**
     * Looked up in addPowerUpViews with indexOf(PowerUps(id)), so matching depends on how PowerUps
     * defines equals.
     */
    var powerUps: ArrayList<PowerUps>? = null
    /**
     * Set by openScorecard and stepped by the navigation buttons; the buttons are disabled at 0
     * and at size - 1, which keeps it inside teamStatuses.
     */
    var currentIndex: Int = 0
    /**
     * Picks the header colours in openScorecard and is required for power-up cards to appear in
     * bindPlayer.
     */
    var darkTheme: Boolean = false
    /**
     * Holds one row list per team status in the same order, so group i belongs to teamStatuses[i];
     * openScorecard recreates it empty before filling.
     */
    private var scorecardGroups: MutableList<List<FantasyScorecardAdapter.ScorecardItem2?>?>? = null
    /**
     * Assigned only in bindViews, and readable by subclasses so they can check or drive the sheet
     * state.
     */
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        private set

    private var bottomSheetLayout: LinearLayout? = null
    private var backLayout: LinearLayout? = null
    private var closeButton: ImageView? = null
    private var playerTypeIcon: ImageView? = null
    private var playerNameText: TextViewAvenirNextMedium? = null
    private var playerTeamNameText: TextViewAvenirNextMedium? = null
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
    private var disclaimerText: TextViewAvenirNextMedium? = null
    private var yourPointLabel: TextViewAvenirNextMedium? = null

    /**
     * Fills the sheet from teamStatuses[index] and swaps scorecardGroups[index] into the existing
     * adapter, so openScorecard must have run first to create both.
     */
    private fun bindPlayer(index: Int) {
        val teamstatus = teamStatuses?.get(index)

        val powerUpIds = teamstatus?.powerUp
        val dto=powerUps

        // Cards need dark theme, at least one power-up id on the player and a non-empty catalogue;
        // otherwise the layout is only hidden and any earlier cards stay in it.
        if (darkTheme && powerUpIds != null && powerUpIds.isNotEmpty() && dto!=null && dto.isNotEmpty()) {
            powerUpsLayout?.visibility=View.VISIBLE
            addPowerUpViews(powerUpIds,dto)
        }else{
            powerUpsLayout?.visibility=View.GONE
        }

        playerNameText?.text = teamstatus?.alias
        playerTeamNameText?.text = teamstatus?.teamName

        // With a null teamstatus or value, Kotlin's nullable toString puts the text "null" in
        // these fields.
        totalMatchPoint?.text = teamstatus?.playerPoints.toString()
        viceCaptainPoint?.text = teamstatus?.playerMultiplier.toString()
        captainPoint?.text = teamstatus?.playerMultiplier.toString()
        yourPointPoint?.text = teamstatus?.matchPoints.toString()

        val rules=Utils.getPlayerRules()
        // Text is replaced only when rules supply a disclaimer, so otherwise the previous or
        // layout text stays.
        if(rules!=null&&rules.disclaimerText!=null){
            disclaimerText?.text = rules.disclaimerText
        }

        // An empty logo string takes the default drawable directly; with a real URL, Picasso shows
        // the same drawable as its placeholder while loading.
        if (teamstatus?.teamLogo != null && !teamstatus.teamLogo!!.equals("", ignoreCase = true)) {
            Picasso.get().load(teamstatus.teamLogo).placeholder(R.drawable.default_team_logo)
                .into(playerTeamIcon)
        } else {
            playerTeamIcon?.setImageResource(R.drawable.default_team_logo)
        }

        // The bottom margin reserves space under the list for the footer rows: 140 scaled units
        // when a captain or vice-captain row is shown, 50 when none is.
        val layoutParams = scorecardRecycler?.layoutParams as ViewGroup.MarginLayoutParams

        // Role "C" shows the captain row, "VC" the vice-captain row, and any other role, null
        // included, hides both along with the total row.
        if (teamstatus?.playerRole.equals("C", ignoreCase = true)) {
            layoutParams.setMargins(0, 0, 0, Utils.scaleByDensity(this, 140))
            scorecardRecycler?.layoutParams = layoutParams
            viceCaptainParent?.visibility = View.GONE
            captainParent?.visibility = View.VISIBLE
            totalMatchPointParent?.visibility = View.VISIBLE
        } else if (teamstatus?.playerRole.equals("VC", ignoreCase = true)) {
            layoutParams.setMargins(0, 0, 0, Utils.scaleByDensity(this, 140))
            scorecardRecycler?.layoutParams = layoutParams
            viceCaptainParent?.visibility = View.VISIBLE
            captainParent?.visibility = View.GONE
            totalMatchPointParent?.visibility = View.VISIBLE
        } else {
            layoutParams.setMargins(0, 0, 0, Utils.scaleByDensity(this, 50))
            scorecardRecycler?.layoutParams = layoutParams
            viceCaptainParent?.visibility = View.GONE
            captainParent?.visibility = View.GONE
            totalMatchPointParent?.visibility = View.GONE
        }

        updateNavigationButtons(index)
        setPlayerTypeIcon(teamstatus?.playerType)

        // The adapter is reused across players, so rows are swapped, the list is refreshed and all
        // categories are expanded again.
        scorecardAdapter?.setItems(scorecardGroups?.get(index))
        scorecardAdapter?.notifyDataSetChanged()
        scorecardAdapter?.expandAll()
    }

    // One row list per player: each category header, its point details, then the category total.
    private fun buildScorecardGroups() {
        // Example: a player with one category holding two point details gets four rows: the
        // header, the two details, then a total labelled with total_text plus the category name.
        // scorecard and pointsDetail must be non-null here.
        for (i in teamStatuses!!.indices) {
            val teamstatus = teamStatuses!![i]

            val list: MutableList<FantasyScorecardAdapter.ScorecardItem2?> = ArrayList()

            for (scorecardItem in teamstatus.scorecard!!) {
                list.add(FantasyScorecardAdapter.ScorecardItem2(scorecardItem.category))
                for (pointsDetailItem in scorecardItem.pointsDetail!!) {
                    list.add(
                        FantasyScorecardAdapter.ScorecardItem2(
                            pointsDetailItem.label,
                            "" + pointsDetailItem.points,
                            false
                        )
                    )
                }
                list.add(
                    FantasyScorecardAdapter.ScorecardItem2(
                        getString(R.string.total_text) + " " + scorecardItem.category,
                        "" + scorecardItem.total,
                        true
                    )
                )
            }
            // Nothing is added if scorecardGroups is null, so openScorecard creates the list
            // before calling this.
            scorecardGroups?.add(list)
        }
    }

    /**
     * Index 0 disables previous and the last index disables next, so a single player disables
     * both; disabled buttons are dimmed to 0.2 alpha and greyed.
     */
    private fun updateNavigationButtons(index: Int) {
        if (index == 0) {
            previousButton?.isEnabled = false
            previousButton?.alpha = 0.2f
            previousButton?.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542))
        } else {
            previousButton?.isEnabled = true
            previousButton?.alpha = 1.0f
            previousButton?.setTextColor(ContextCompat.getColor(this, R.color.color_2a9afe))
        }

        if (index == teamStatuses!!.size - 1) {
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
     * Matching ignores case, and any other value, null included, falls through to the keeper icon.
     */
    private fun setPlayerTypeIcon(playerType: String?) {
        if (playerType.equals("BATSMAN", ignoreCase = true)) {
            playerTypeIcon?.setImageResource(R.drawable.glyph_batsman)
        } else if (playerType.equals("BOWLER", ignoreCase = true)) {
            playerTypeIcon?.setImageResource(R.drawable.glytph_bowler)
        } else if (playerType.equals("ALL ROUNDER", ignoreCase = true)) {
            playerTypeIcon?.setImageResource(R.drawable.glyph_ar)
        } else {
            playerTypeIcon?.setImageResource(R.drawable.glyph_keeper)
        }
    }

    /**
     * Call after the content view is set and before openScorecard; the layout must contain
     * bottom_sheet_layout because of the !!, and the sheet starts hidden.
     */
    fun bindViews() {
        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        backLayout = findViewById(R.id.back_layout_bottom_sheet)
        closeButton = findViewById(R.id.close)
        playerNameText = findViewById(R.id.player_name_bottom_sheet)
        playerTeamNameText = findViewById(R.id.player_team_name)
        playerTeamIcon = findViewById(R.id.player_team_icon)
        disclaimerText=findViewById(R.id.disclaimer)
        previousButton = findViewById(R.id.previous)
        nextButton = findViewById(R.id.next)

        totalMatchPointParent = findViewById(R.id.total_match_point_parent)
        viceCaptainParent = findViewById(R.id.vice_captain_parent)
        captainParent = findViewById(R.id.captain_parent)
        totalMatchPoint = findViewById(R.id.total_match_point)
        viceCaptainPoint = findViewById(R.id.vice_captain_point)
        captainPoint = findViewById(R.id.captain_point)
        yourPointPoint = findViewById(R.id.your_point_point)

        playerTypeIcon=findViewById(R.id.player_type)
        yourPointLabel=findViewById(R.id.your_point_point_label)

        powerUpsLayout=findViewById(R.id.power_ups_ids_layout)
        powerUpIcon=findViewById(R.id.power_up_icon)
        powerUpName=findViewById(R.id.power_up_name)
        powerUpDesc=findViewById(R.id.power_up_desc)

         scorecardHeaderParent=findViewById(R.id.player_fantacy_scorecard_inner_header_parent)
         backBottomSheetIcon=findViewById(R.id.back_bottom_sheet)
         titleText=findViewById(R.id.title_text)
         scorecardRecycler=findViewById(R.id.scorecard_recycler)


        // Only an expanded sheet is collapsed; taps in any other state do nothing.
        backLayout?.setOnClickListener {
            if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        // No bounds check here; the enabled state set by updateNavigationButtons is what keeps
        // currentIndex valid.
        previousButton?.setOnClickListener { v ->
            currentIndex--
            bindPlayer(
                currentIndex
            )
        }
        nextButton?.setOnClickListener { v ->
            currentIndex++
            bindPlayer(
                currentIndex
            )
        }
    }

    /**
     * A first back press collapses an expanded sheet, and a later press, with the sheet collapsed
     * or hidden, goes to the normal activity handling.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    /**
     * index must be valid for teamStatuses. Each call rebuilds the groups and the adapter, so
     * changes to teamStatuses since the last open are picked up.
     */
    fun openScorecard(index: Int, name: String?) {
        currentIndex = index
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED

        scorecardGroups = ArrayList<List<FantasyScorecardAdapter.ScorecardItem2?>?>()

        if (darkTheme) {
            scorecardHeaderParent?.setBackgroundResource(R.drawable.grey_background_radius_12)
            backBottomSheetIcon?.setImageResource(R.drawable.ic_back_arrow_white)
            titleText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
            backLayout?.setBackgroundResource(R.drawable.team_map_back_selector_2)
        } else {
            scorecardHeaderParent?.setBackgroundResource(R.drawable.white_background_radius_12)
            backBottomSheetIcon?.setImageResource(R.drawable.ic_back_arrow_grey)
            titleText?.setTextColor(ContextCompat.getColor(this, R.color.color_2d2542))
            backLayout?.setBackgroundResource(R.drawable.team_map_back_selector)
        }

        // Groups must exist before the adapter is built from group index, and bindPlayer runs last
        // because it calls setItems on that adapter.
        buildScorecardGroups()
        scorecardAdapter = FantasyScorecardAdapter(this, scorecardGroups?.get(index))
        scorecardAdapter?.setExpandMode(0)
        scorecardRecycler?.layoutManager = LinearLayoutManager(this)
        scorecardRecycler?.adapter = scorecardAdapter

        bindPlayer(index)
    }

    /**
     * Removes earlier cards and then inflates one card per id, in id order, filled from the
     * matching catalogue entry.
     */
    private fun addPowerUpViews(powerUpIds: List<String>, powerUpsList: ArrayList<PowerUps>) {
        if (powerUpsLayout?.childCount!! > 0) {
            powerUpsLayout?.removeAllViews()
        }
        val margin = Utils.scaleByDensity(this, 8)
        for (i in powerUpIds.indices) {
            val lp =  LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Inflated without a parent, so the layout params are assigned explicitly below.
            val convertView: View = layoutInflater.inflate(R.layout.player_fantasy_power_up_layout, null)

            // Every card except the first gets an 8-unit scaled top margin, which spaces the cards
            // apart without a gap above the first.
            if(i!=0) {
                lp.setMargins(0, margin, 0, 0)
            }

            convertView.layoutParams = lp

            val powerUpIcon: ImageView = convertView.findViewById(R.id.power_up_icon)

            val powerUpName: TextViewAvenirNextBold = convertView.findViewById(R.id.power_up_name)
            val powerUpDesc: TextViewAvenirNextMedium = convertView.findViewById(R.id.power_up_desc)

            val powerUp = powerUpIds[i]
            val index=powerUpsList.indexOf(PowerUps(powerUp))
            val dto=powerUpsList[index]

            // Only these three ids set an icon; any other id keeps whatever background the
            // inflated layout provides.
            if (powerUp.equals("SUPER_SUB", ignoreCase = true)) {
                powerUpIcon.setBackgroundResource(R.drawable.icon_super_sub_small)
            } else if (powerUp.equals("MY_SKIPPER", ignoreCase = true)) {
                powerUpIcon.setBackgroundResource(R.drawable.icon_my_skipper_small)
            } else if (powerUp.equals("MY_DEPUTY", ignoreCase = true)) {
                powerUpIcon.setBackgroundResource(R.drawable.icon_my_deputy_small)
            }
            powerUpName.text = dto.name
            powerUpDesc.text=dto.postDescription

            powerUpsLayout?.addView(convertView)
        }
    }
}
