/*
 * Runs the player-picking rules for building a fantasy cricket team of maxPlayers from two sides,
 * and keeps per-role and per-team counters and tab badges in step with each pick. A tap enters
 * through togglePlayerSelection and onPlayerSelected. Removals go straight to updateDataOnUI;
 * additions first pass the checks in validateAndAddPlayer and validateRoleRequirements.
 * updateDataOnUI then updates the counters, flips the player's inUserTeam flag and hands
 * screen-specific feedback to the abstract hooks that subclasses implement. selectedCount and
 * creditsLeft are only read here; no method in this class changes them.
 */
package com.lanribex.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import androidx.core.content.ContextCompat
import com.lanribex.R
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.PlayerActionCallback
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.fragments.PlayerFantasyInfoSheet
import com.lanribex.models.MatchKt.Team1
import com.lanribex.models.squadKt.MatchTeamPlayer
import com.lanribex.utils.ToastUtils
import com.lanribex.viewpager.tabs.SquadsPagerAdapter
import com.google.android.material.tabs.TabLayout

abstract class BaseTeamCreationActivity : PlayerFantasyInfoSheet(), PlayerActionCallback {

    /**
     * Number of selected players from each side, matched by team id. Only incrementTeamPlayerCount
     * and decrementTeamPlayerCount change these counts.
     */
    var team1Count: Int = 0
    var team2Count: Int = 0
    /**
     * Goes up for each addition that is not a team switch, and down only when a removed player has
     * isUserPicked set.
     */
    var userPickedCount: Int = 0
    /**
     * Only read, after a toggle: a negative value triggers the credit error path in
     * updateDataOnUI.
     */
    var creditsLeft: Int = 0
    var tabLayout: TabLayout? = null
    var adapter: SquadsPagerAdapter? = null
    var countView: TextViewAvenirNextBold? = null
    /**
     * Only read here, compared with maxPlayers for the team-full checks.
     */
    var selectedCount: Int = 0
    var batsmenTotal: Int = 0
    /**
     * adjustTypeCount overwrites these role counters with the post-toggle value. The validation
     * methods compare them against the min and max limits below.
     */
    var batsmanCount: Int = 0
    var bowlerCount: Int = 0
    var allRounderCount: Int = 0
    var wicketKeeperCount: Int = 0
    /**
     * The limits start at 0. Role maximums are checked with == and role minimums with <.
     */
    var minBatsmen: Int = 0
    var maxBatsmen: Int = 0
    var minBowlers: Int = 0
    var maxBowlers: Int = 0
    var minWicketKeepers: Int = 0
    var maxWicketKeepers: Int = 0
    var minAllRounders: Int = 0
    var maxAllRounders: Int = 0
    /**
     * A side is full once its count is >= this value.
     */
    var maxPlayersPerTeam: Int = 0
    var maxCredits: Int = 0
    /**
     * Fixed team size, used by the full-team checks and as the bound in validateRoleRequirements.
     */
    val maxPlayers: Int = 11
    var isFirstTeamCreated: Boolean = true
        set(value) { field = value }

    /**
     * Called only on the removal path, before any counter changes. On a full team, selectedCount
     * therefore still equals maxPlayers here, so updateTabCounts runs once as the team stops being
     * full.
     */
    private fun notifyIfTeamFull() {
        if (selectedCount == maxPlayers) {
            updateTabCounts()
        }
    }

    fun updateDataOnUI(matchTeamPlayer: MatchTeamPlayer, isTeamSwitch: Boolean = false) {
        onPlayerToggled(matchTeamPlayer, false)
        updateCountsForPlayer(matchTeamPlayer)
        if (isFirstTeamCreated) {
            countView?.text = selectedCount.toString()
        }
        if (matchTeamPlayer.inUserTeam) {
            selectedPlayers?.remove(matchTeamPlayer)
            if (matchTeamPlayer.isUserPicked) {
                userPickedCount--
            }
        } else {
            selectedPlayers?.add(matchTeamPlayer)
            // A switch adds the player to selectedPlayers without counting it as a user pick.
            if (!isTeamSwitch) {
                userPickedCount++
            }
        }
        matchTeamPlayer.inUserTeam = !matchTeamPlayer.inUserTeam
        adapter?.notifyDataSetChanged()
        setExitConfirmNeeded(true)
        // Checks run in priority order: the credit error wins over the full-team message, and
        // otherwise the current tab is reselected.
        if (creditsLeft < 0) {
            Analytics.sendCategoryEvent(
                this,
                "Create Team Error",
                Analytics.Category.ERROR,
                "Credit",
                "Error state in team creation due to credits"
            )
            showCreditError()
        } else if (selectedCount == maxPlayers) {
            showTeamFullMessage()
            enableCreateTeam()
        } else {
            selectTab(tabLayout!!.selectedTabPosition)
        }
        updateAutoPickState()
    }

    override fun togglePlayerSelection(matchTeamPlayer: MatchTeamPlayer) {
        onPlayerSelected(matchTeamPlayer)
    }

    /**
     * Checks team1 first. If the player's teamId matches neither side's id, or both sides are
     * null, neither count changes.
     */
    fun incrementTeamPlayerCount(matchTeamPlayer: MatchTeamPlayer) {
        if (team1 != null && team1!!.id == matchTeamPlayer.teamId.toLong()) {
            team1Count++
        } else if (team2 != null && team2!!.id == matchTeamPlayer.teamId.toLong()) {
            team2Count++
        }
    }

    /**
     * Gets the role's current count, its maximum and its tab, then updates the badge and the side
     * count. It finishes with refreshSelectionUi.
     */
    open fun updateCountsForPlayer(matchTeamPlayer: MatchTeamPlayer) {
        val playerTypeCounts = buildPlayerTypeCounts(matchTeamPlayer)
        val typeCount = playerTypeCounts["count"] as? Int ?: 0
        val typeMax = playerTypeCounts["maxCount"] as? Int ?: 0
        // Needs tabLayout set with tabs at positions 0 to 3. The casts here and in
        // buildPlayerTypeCounts throw otherwise.
        val tab = playerTypeCounts["tab"] as TabLayout.Tab
        updateTabText(matchTeamPlayer, typeCount, typeMax, tab)
        if (isFirstTeamCreated) {
            countView?.text = selectedCount.toString()
        }
        if (matchTeamPlayer.inUserTeam) {
            decrementTeamPlayerCount(matchTeamPlayer)
        } else {
            incrementTeamPlayerCount(matchTeamPlayer)
        }
        refreshSelectionUi()
    }

    /**
     * With a null player, typeCount is shown as it is and nothing animates. With a player, the
     * count is first moved one step in the direction of the toggle.
     */
    fun updateTabText(
        matchTeamPlayer: MatchTeamPlayer?,
        typeCount: Int,
        typeMax: Int,
        tab: TabLayout.Tab?
    ) {
        var adjustCount = typeCount
        if (matchTeamPlayer != null) {
            adjustCount = adjustTypeCount(adjustCount, matchTeamPlayer)
        }
        val countText = tab?.customView?.findViewById<TextViewAvenirNextBold>(R.id.tab_count)
        countText?.text = "($adjustCount)"
        // The badge turns to the color_22b73c resource exactly when the role reaches its maximum.
        // Any other count shows color_ffffff.
        if (adjustCount == typeMax) {
            countText?.setTextColor(ContextCompat.getColor(this, R.color.color_22b73c))
        } else {
            countText?.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff))
        }

        // Pulses only on additions, because inUserTeam has not been flipped yet at this point.
        if (matchTeamPlayer != null && !matchTeamPlayer.inUserTeam) {
            animateCountPulse(countText)
        }
    }

    override fun onPlayerSelected(matchTeamPlayer: MatchTeamPlayer) {
        if (matchTeamPlayer.inUserTeam) {
            notifyIfTeamFull()
            updateDataOnUI(matchTeamPlayer)
        } else {
            validateAndAddPlayer(matchTeamPlayer)
        }
        matchTeamPlayer.isUserPicked = matchTeamPlayer.inUserTeam
    }

    /**
     * Example: batsmanCount 3 and a batsman not yet in the team gives 4, which is stored in
     * batsmanCount and returned. Removing that batsman would give 2.
     */
    private fun adjustTypeCount(typeCount: Int, matchTeamPlayer: MatchTeamPlayer): Int {
        var adjustCount = typeCount
        if (matchTeamPlayer.inUserTeam) {
            adjustCount -= 1
        } else {
            adjustCount += 1
        }
        if (matchTeamPlayer.playerType.equals("BATSMAN", ignoreCase = true)) {
            batsmanCount = adjustCount
        } else if (matchTeamPlayer.playerType.equals("BOWLER", ignoreCase = true)) {
            bowlerCount = adjustCount
        } else if (matchTeamPlayer.playerType.equals("ALL ROUNDER", ignoreCase = true)) {
            allRounderCount = adjustCount
        } else {
            // Any playerType other than the three names checked above is counted as a wicket
            // keeper.
            wicketKeeperCount = adjustCount
        }
        return adjustCount
    }

    /**
     * Scales the badge to 1.3 over 300 ms. The listener then scales it back to 1 over another 300
     * ms.
     */
    private fun animateCountPulse(countText: TextViewAvenirNextBold?) {
        val scaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1.3f)
        val scaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1.3f)
        val scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(countText, scaleUpX, scaleUpY)
        scaleUpAnimator.duration = 300
        scaleUpAnimator.start()
        scaleUpAnimator.addListener(ScaleBackListener(countText))
    }

    /**
     * Static nested listener holding only the badge view, so it keeps no reference to the
     * activity.
     */
    private class ScaleBackListener(
        private val countText: TextViewAvenirNextBold?
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            val scaleBackX = PropertyValuesHolder.ofFloat("scaleX", 1f)
            val scaleBackY = PropertyValuesHolder.ofFloat("scaleY", 1f)
            val scaleBackAnimator =
                ObjectAnimator.ofPropertyValuesHolder(countText, scaleBackX, scaleBackY)
            scaleBackAnimator.duration = 300
            scaleBackAnimator.start()
        }
    }

    /**
     * Conditions are tried top to bottom and the first match wins. The order is: full team, role
     * maximum, side maximum, role below its minimum (added directly), and finally the global role
     * check.
     */
    private fun validateAndAddPlayer(matchTeamPlayer: MatchTeamPlayer) {
        val playerType = matchTeamPlayer.playerType
        when {
            selectedCount >= maxPlayers -> {
                ToastUtils.showLongToast(
                    this,
                    "${getString(R.string.you_already_selected_text)} $maxPlayers ${getString(R.string.players_only_text)}"
                )
            }

            // Uses ==, so the check fires only when the count sits exactly at the maximum.
            playerType.equals("BATSMAN", ignoreCase = true) && batsmanCount == maxBatsmen -> {
                val roleName = getString(R.string.batsmen_in_your_team_text)
                showRoleLimitError(maxBatsmen, roleName)
            }

            playerType.equals("BOWLER", ignoreCase = true) && bowlerCount == maxBowlers -> {
                val roleName = getString(R.string.bowlers_in_your_team_text)
                showRoleLimitError(maxBowlers, roleName)
            }

            playerType.equals("WICKET KEEPER", ignoreCase = true) && wicketKeeperCount == maxWicketKeepers -> {
                val roleName = if (maxWicketKeepers > 1) {
                    getString(R.string.wicket_keepers_your_team_text)
                } else {
                    getString(R.string.wicket_keeper_your_team_text)
                }
                showRoleLimitError(maxWicketKeepers, roleName)
            }

            playerType.equals("ALL ROUNDER", ignoreCase = true) && allRounderCount == maxAllRounders -> {
                val roleName = getString(R.string.all_rounders_in_team_text)
                showRoleLimitError(maxAllRounders, roleName)
            }

            (team1 != null && team1!!.id == matchTeamPlayer.teamId.toLong() && team1Count >= maxPlayersPerTeam) ||
            (team2 != null && team2!!.id == matchTeamPlayer.teamId.toLong() && team2Count >= maxPlayersPerTeam) -> {
                // Reached when the player's side already holds maxPlayersPerTeam picks.
                Analytics.sendCategoryEvent(
                    this,
                    "Create Team Error",
                    Analytics.Category.ERROR,
                    "Team",
                    "Error state in team creation due to max from team"
                )
                showMaxFromTeamError(maxPlayersPerTeam)
            }

            // A role still under its minimum is added with no further check, since the pick itself
            // helps meet the minimums.
            playerType.equals("BATSMAN", ignoreCase = true) && batsmanCount < minBatsmen -> {
                updateDataOnUI(matchTeamPlayer)
            }

            playerType.equals("BOWLER", ignoreCase = true) && bowlerCount < minBowlers -> {
                updateDataOnUI(matchTeamPlayer)
            }

            playerType.equals("WICKET KEEPER", ignoreCase = true) && wicketKeeperCount < minWicketKeepers -> {
                updateDataOnUI(matchTeamPlayer)
            }

            playerType.equals("ALL ROUNDER", ignoreCase = true) && allRounderCount < minAllRounders -> {
                updateDataOnUI(matchTeamPlayer)
            }
            else -> {
                // Reached when the role is at or above its minimum but below its maximum, and the
                // player's side has room.
                validateRoleRequirements(matchTeamPlayer)
            }
        }
    }

    // Adds the player only if the minimums of the other roles can still be met within the team size.
    private fun validateRoleRequirements(matchTeamPlayer: MatchTeamPlayer) {
        // Each role needs at least its minimum, or its current count if that is higher.
        val requiredBatsmen = maxOf(batsmanCount, minBatsmen)
        val requiredBowlers = maxOf(bowlerCount, minBowlers)
        val requiredWicketKeepers = maxOf(wicketKeeperCount, minWicketKeepers)
        val requiredAllRounders = maxOf(allRounderCount, minAllRounders)
        val playerType = matchTeamPlayer.playerType
        // Example with minimums 3 batsmen, 3 bowlers, 1 keeper and 1 all rounder, and current
        // counts 5, 1, 1, 1. Adding a batsman gives 3+1+1+5 = 10, which is below 11, so the pick
        // is allowed. With 6 batsmen the sum is 11 and the pick is rejected.
        val requiredTotal = when {
            "BATSMAN".equals(playerType, ignoreCase = true) ->
                requiredBowlers + requiredWicketKeepers + requiredAllRounders + batsmanCount
            "BOWLER".equals(playerType, ignoreCase = true) ->
                requiredBatsmen + requiredWicketKeepers + requiredAllRounders + bowlerCount
            "ALL ROUNDER".equals(playerType, ignoreCase = true) ->
                requiredBatsmen + requiredBowlers + requiredWicketKeepers + allRounderCount
            else ->
                requiredBatsmen + requiredBowlers + requiredAllRounders + wicketKeeperCount
        }
        // Strictly less than maxPlayers, so after this pick the role minimums still fit in the
        // remaining slots.
        if (requiredTotal < maxPlayers) {
            updateDataOnUI(matchTeamPlayer)
        } else {
            Analytics.sendCategoryEvent(
                this,
                "Create Team Error",
                Analytics.Category.ERROR,
                "Type",
                "Error state in team creation due to player type"
            )
            // Reports the first unmet minimum in the order keeper, all rounder, bowlers. It falls
            // back to batsmen when none of those is short.
            when {
                wicketKeeperCount < minWicketKeepers -> {
                    showMinimumRoleError(
                        minWicketKeepers,
                        getString(R.string.wicket_keeper_text)
                    )
                }
                allRounderCount < minAllRounders -> {
                    showMinimumRoleError(minAllRounders, getString(R.string.all_rounder_text))
                }
                bowlerCount < minBowlers -> {
                    showMinimumRoleError(minBowlers, getString(R.string.alteast_bowlers_text))
                }
                else -> {
                    showMinimumRoleError(minBatsmen, getString(R.string.alteast_batsmen_text))
                }
            }
        }
    }

    /**
     * Mirrors incrementTeamPlayerCount: a player whose teamId matches neither side changes
     * nothing.
     */
    private fun decrementTeamPlayerCount(matchTeamPlayer: MatchTeamPlayer) {
        if (team1 != null && team1!!.id == matchTeamPlayer.teamId.toLong()) {
            team1Count--
        } else if (team2 != null && team2!!.id == matchTeamPlayer.teamId.toLong()) {
            team2Count--
        }
    }

    // Tab order: batsmen, bowlers, wicket keepers, all rounders.
    private fun buildPlayerTypeCounts(matchTeamPlayer: MatchTeamPlayer): HashMap<String, Any?> {
        // Returns the keys "count", "maxCount" and "tab", which updateCountsForPlayer reads back
        // by name.
        val playerTypeCounts = HashMap<String, Any?>()
        var typeCount: Int
        var typeMax: Int
        var tab: TabLayout.Tab

        if (matchTeamPlayer.playerType.equals("BATSMAN", ignoreCase = true)) {
            typeCount = batsmanCount
            typeMax = maxBatsmen
            playerTypeCounts["count"] = typeCount
            playerTypeCounts["maxCount"] = typeMax
            tab = tabLayout?.getTabAt(0) as TabLayout.Tab
            playerTypeCounts["tab"] = tab
        } else if (matchTeamPlayer.playerType.equals("BOWLER", ignoreCase = true)) {
            typeCount = bowlerCount
            typeMax = maxBowlers
            playerTypeCounts["count"] = typeCount
            playerTypeCounts["maxCount"] = typeMax
            tab = tabLayout?.getTabAt(1) as TabLayout.Tab
            playerTypeCounts["tab"] = tab
        } else if (matchTeamPlayer.playerType.equals("ALL ROUNDER", ignoreCase = true)) {
            typeCount = allRounderCount
            typeMax = maxAllRounders
            playerTypeCounts["count"] = typeCount
            playerTypeCounts["maxCount"] = typeMax
            tab = tabLayout?.getTabAt(3) as TabLayout.Tab
            playerTypeCounts["tab"] = tab
        } else {
            typeCount = wicketKeeperCount
            typeMax = maxWicketKeepers
            playerTypeCounts["count"] = typeCount
            playerTypeCounts["maxCount"] = typeMax
            // Any other playerType uses the wicket keeper values and tab 2, matching
            // adjustTypeCount.
            tab = tabLayout?.getTabAt(2) as TabLayout.Tab
            playerTypeCounts["tab"] = tab
        }
        return playerTypeCounts
    }

    /**
     * The abstract members below are the hooks a subclass supplies for messages, errors, button
     * state and tab selection.
     */
    abstract fun showTeamFullMessage()

    abstract fun enableCreateTeam()

    abstract fun showCreditError()

    abstract fun refreshSelectionUi()

    abstract fun updateTabCounts()

    abstract fun showRoleLimitError(limit: Int, roleName: String)

    abstract fun showMinimumRoleError(minimum: Int, roleName: String)

    abstract fun updateAutoPickState()

    abstract fun showMaxFromTeamError(maxPlayersPerTeam: Int)

    abstract fun selectTab(position: Int)
}
