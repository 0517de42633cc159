/*
 * Shows the players of a match's squads in a scrolling list, next to an optional disclaimer, for
 * picking a team. The fragment lifecycle sets things up in order: onAttach keeps the context,
 * onCreateView binds the views and reads the squads, match and super-contest flag from the
 * arguments, and onActivityCreated takes the host activity as the player-action callback before
 * building the list. The list cannot be built until all three steps have run.
 */
package com.lanribex.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanribex.R
import com.lanribex.activities.CreateTeamRevampActivity
import com.lanribex.adapter.CreateTeamPlayersAdapter
import com.lanribex.callbacks.PlayerActionCallback
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.squadKt.MatchTeamPlayer
import com.lanribex.utils.AppUtils2 as Utils

class CreateTeamFragment : Fragment() {

    private var playerList: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var playerAdapter: CreateTeamPlayersAdapter? = null
    private var disclaimerText: TextView? = null
    private var matchSquads: ArrayList<MatchTeamPlayer>? = null
    private var superContest: Boolean = false
    private var teamSelectionListener: PlayerActionCallback? = null
    private var match: Match? = null
    private var context: Context? = null

    /**
     * The disclaimer text is replaced only when the player rules and their disclaimer text are
     * both non-null; otherwise the layout's own text stays. A new adapter is then built from the
     * stored squads, match and super-contest flag, so the !! reads throw if any earlier lifecycle
     * step has not run.
     */
    private fun populateTeamList() {
        if (Utils.getPlayerRules() != null) {
            val rules = Utils.getPlayerRules()
            if (rules.disclaimerText != null)
                disclaimerText?.text = Utils.getPlayerRules().disclaimerText
        }

        playerList?.layoutManager = layoutManager

        playerAdapter = CreateTeamPlayersAdapter(context!!, teamSelectionListener!!, matchSquads!!, match, superContest)
        playerList?.adapter = playerAdapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must be CreateTeamRevampActivity; any other host throws ClassCastException
        // here.
        teamSelectionListener = context as CreateTeamRevampActivity
        populateTeamList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.create_team_fragment_layout, container, false)
        playerList = view.findViewById(R.id.player_list)
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        disclaimerText = view.findViewById(R.id.disclaimer)
        // The fragment needs its arguments bundle, or these reads throw. If the "matchSquads" key
        // is absent, matchSquads stays null and populateTeamList fails later.
        matchSquads = arguments!!.getParcelableArrayList("matchSquads")
        match = arguments!!.getParcelable("match")
        arguments!!.getInt("tabPosition")
        superContest = arguments!!.getBoolean("isSuperContest")
        return view
    }
}
