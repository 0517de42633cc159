/*
 * Shows a contest's prize summary: rows for cash, merchandise, coins and gems, plus a team count
 * line. onCreateView binds the views, copies the arguments into fields and calls updatePrizeViews.
 * That method looks up each prize type with findPrizeAmount and shows a row only when its amount
 * is nonzero. It then builds the team text from the league type, challenger type and maximum team
 * size. onActivityCreated takes the host activity as a RefreshCallback, which a tap on the
 * merchandise row calls.
 */
package com.lanribex.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lanribex.R
import com.lanribex.activities.LeaderBoardActivityKt
import com.lanribex.enums.PrizeType
import com.lanribex.listeners.RefreshCallback
import com.lanribex.models.ContestListKt.PrizeValueInfo
import com.lanribex.utils.AppUtils

class PrizeWinnerFragment : Fragment() {
    lateinit var total_prize_layout: LinearLayout
    lateinit var total_coins_layout: LinearLayout
    lateinit var total_gems_layout: LinearLayout
    lateinit var merch_layout: LinearLayout

    lateinit var total_prize: TextView
    lateinit var total_coins: TextView
    lateinit var total_teams: TextView
    lateinit var gems_text: TextView

    lateinit var totalTeamLabel: TextView
    lateinit var merchExclusiveText: TextView
    lateinit var totalCoinsText: TextView
    lateinit var totalGemsText: TextView

    private var prizeValues: List<PrizeValueInfo?>? = null
    private var teamCount: String? = null
    private var maxTeamSize = 0

    private var challengerType: String? = null
    private var leagueType: String? = null
    private var context: Context? = null
    private var listener: RefreshCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be LeaderBoardActivityKt. The merchandise click handler reads listener
        // when it is tapped, so assigning it after the views are bound is still in time.
        listener = context as LeaderBoardActivityKt
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.join_contest_prize_winner_layout, container, false)
        total_prize_layout = view.findViewById(R.id.total_prize_layout)
        total_coins_layout = view.findViewById(R.id.total_coins_layout)
        total_prize = view.findViewById(R.id.total_prize)
        total_coins = view.findViewById(R.id.total_coins)
        total_teams = view.findViewById(R.id.subtitle)
        totalTeamLabel = view.findViewById(R.id.totalTeamLabel)
        totalCoinsText = view.findViewById(R.id.total_coins_text)
        gems_text = view.findViewById(R.id.total_coins_text)
        merch_layout = view.findViewById(R.id.total_merchandise_layout)
        total_gems_layout = view.findViewById(R.id.total_gems_layout)
        gems_text = view.findViewById(R.id.total_gems)
        merchExclusiveText = view.findViewById(R.id.total_merchandise_prize)
        totalGemsText = view.findViewById(R.id.total_gems_text)

        // Without an arguments bundle, no row is hidden or filled in, and the views keep their
        // layout defaults.
        if (arguments != null) {
            prizeValues = arguments!!.getParcelableArrayList<PrizeValueInfo>("prizeValues")
            teamCount = arguments!!.getString("teamCount")
            arguments!!.getInt("winners")
            maxTeamSize = arguments!!.getInt("maxTeamSize")
            challengerType = arguments!!.getString("ChallengerType")
            leagueType = arguments!!.getString("leagueType")
            updatePrizeViews(prizeValues, teamCount, maxTeamSize)
        }
        return view
    }

    /**
     * A null or empty prize list hides all four prize rows but still sets the team text. Otherwise
     * each row is judged on its own. For example, with the list [CASH 500, COIN 0], the cash row
     * shows the rupee string built from "500" and the coins row is hidden.
     */
    private fun updatePrizeViews(prizeValues: List<PrizeValueInfo?>?, teamCount: String?, maxTeamSize: Int) {
        if (AppUtils.isEmptyCollection(prizeValues))  {
            total_prize_layout.visibility = View.GONE
            total_coins_layout.visibility = View.GONE
            merch_layout.visibility = View.GONE
            total_gems_layout.visibility = View.GONE
        } else {
            val amount = findPrizeAmount(prizeValues!!, PrizeType.CASH.name)
            if (amount != 0L) {
                total_prize_layout.visibility = View.VISIBLE
                total_prize.text = getString(R.string.rupee_amount_variable, "" + amount)
            } else {
                total_prize_layout.visibility = View.GONE
            }
            if (findPrizeAmount(prizeValues, PrizeType.MERCHANDISE.name) != 0L) {
                merch_layout.visibility = View.VISIBLE
                val text = SpannableString(getString(R.string.exclusive))
                // Underlines the whole label, from 0 to its length, with no span flags.
                text.setSpan(UnderlineSpan(), 0, text.length, 0)
                merchExclusiveText.text = text
                merch_layout.setOnClickListener { listener?.onRefreshRequested() }
            } else {
                merch_layout.visibility = View.GONE
            }

            val coins = findPrizeAmount(prizeValues, PrizeType.COIN.name)
            if (coins != 0L) {
                total_coins_layout.visibility = View.VISIBLE
                total_coins.text = AppUtils.formatAmount(coins.toLong())
                // For a CELEBRITYLEAGUE league, compared without case, the label changes to the
                // per-winner text. For any other league, the label set in the layout stays.
                if(!TextUtils.isEmpty(leagueType)){
                    if("CELEBRITYLEAGUE".equals(leagueType,true))
                        totalCoinsText.setText(R.string.per_winner)
                }
            } else {
                total_coins_layout.visibility = View.GONE
            }

            val gems = findPrizeAmount(prizeValues, PrizeType.GEMS.name)
            // Gems are shown only when the prize list has fewer than four entries. A list of four
            // entries that includes GEMS 100 therefore hides the gems row.
            if (gems != 0L && prizeValues.size < 4) {
                total_gems_layout.visibility = View.VISIBLE
                gems_text.text = "" + gems
                if(!TextUtils.isEmpty(leagueType)) {
                    if ("CELEBRITYLEAGUE".equals(leagueType, true))
                        totalGemsText.setText(R.string.per_winner)
                }
            } else {
                total_gems_layout.visibility = View.GONE
            }
        }

        // Only P2PLEAGUE contests with a non-empty challenger type change the team text.
        // HEAD_2_HEAD swaps the label to the minimum-players text and shows only maxTeamSize. Any
        // other challenger shows a count over the maximum, for example teamCount "3" with
        // maxTeamSize 10 gives "3/10". Other leagues show teamCount unchanged.
        var teamsText = teamCount
        if ("P2PLEAGUE".equals(leagueType, ignoreCase = true) && AppUtils.hasText(challengerType)) {
            if ("HEAD_2_HEAD".equals(challengerType, ignoreCase = true)) {
                totalTeamLabel.text = getString(R.string.min_players)
                teamsText = maxTeamSize.toString()
            } else {
                teamsText = "$teamCount/$maxTeamSize"
            }
        }
        total_teams.text = teamsText
    }

    /**
     * Returns the number of the first entry whose prize name matches, ignoring case, so "cash"
     * matches PrizeType.CASH.name. Later entries of the same type are not added in. With no match
     * it returns 0, which callers treat as "hide the row". A null entry, or a null number on the
     * matching entry, throws NullPointerException.
     */
    private fun findPrizeAmount(prizeValues: List<PrizeValueInfo?>, prize: String): Long {
        for (info in prizeValues) {
            if (prize.equals(info!!.prize, ignoreCase = true)) {
                return info.number!!
            }
        }
        return 0
    }
}
