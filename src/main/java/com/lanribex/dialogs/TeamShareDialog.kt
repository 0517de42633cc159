/*
 * Shows a dialog with a team's captain, vice captain and other players, plus an editable message,
 * and shares that team through the server. showDialog builds the dialog, binds the view fields and
 * sets up the click handlers. The share button calls sendShareRequest, whose Retrofit callback
 * passes the returned URL and a message to sendShareLink, which closes the dialog and calls the
 * callback. The view fields are only set inside showDialog, so the other methods depend on it
 * having run first.
 */
package com.lanribex.dialogs

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.listeners.NamePairCallback
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.teamshare.TeamShareRequest
import com.lanribex.models.teamshare.TeamShareResponse
import com.lanribex.models.userTeamsKt.UserTeamPlayer
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.utils.AppUtils2 as ApiUtils
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.DebouncedClickListener2 as DebouncedClickListener
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils as Utilities
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context and match are nullable but are dereferenced with !!, so both must be non-null
 * whenever showDialog or a share runs. userTeamPlayers must contain a captain and a vice captain
 * for populatePlayers to succeed.
 */
class TeamShareDialog(private var context: Context?,
                      private val shareTeamInterface: NamePairCallback,
                      private val userTeamPlayers: MutableList<UserTeamPlayer>,
                      private var match: Match?,
                      private val userTeamId : Long) {

    /**
     * Stays null until showDialog runs, and each call to showDialog replaces it. The network
     * callbacks read it to tell whether the user has already closed the dialog.
     */
    private var dialog: Dialog? = null

    private var shareButton: TextView? = null
    private var headerTitle: TextView? = null
    private var shareEditText: EditText? = null
    private var headerIcon: ImageView? = null
    private var captainIcon: ImageView? = null
    private var captainName: TextView? = null
    private var vCaptainName: TextView? = null
    private var vCaptainIcon: ImageView? = null
    private var playerList1: LinearLayout? = null
    private var playerList2: LinearLayout? = null

    /**
     * Written only from a 200 response body, which may be null.
     */
    private var teamShareResponse: TeamShareResponse? = null

    private val apiInterface: RetrofitApiInterface =
            RetrofitClient.getClient(ApiUtils.getBaseUrl()).create(RetrofitApiInterface::class.java)

    /**
     * The request carries the stored user id, the match id, userTeamId and the message. A blank
     * message is replaced by the default text before sending, and both callbacks do nothing once
     * the dialog is closed.
     */
    private fun sendShareRequest(){

        val userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")

        // The !! throws if showDialog has not run yet.
        var message = shareEditText!!.text.toString()

        if(TextUtils.isEmpty(message))
            // The later check in onResponse compares against this same default text to decide
            // which message to share.
            message = Utilities.getTeamShareDefaultMessage2()

        val matchId = match!!.id

        val request = TeamShareRequest(userId, matchId, userTeamId, message)


        apiInterface.shareUsersTeam(ApiUtils.buildAuthParams(context), request).enqueue(object : Callback<TeamShareResponse>{

               override fun onFailure(call: Call<TeamShareResponse>, t: Throwable) {

                   // A closed dialog or a null context ends the failure path silently. Because
                   // context is checked here, the context!! below cannot be null.
                   if(context == null || !dialog!!.isShowing)
                       return
                    dismissDialog()
                   ToastUtils.showLongCustomToast(
                           LanriBexApplication.getAppContext(),
                           R.layout.custom_fail_toast ,
                           context!!.getString(R.string.something_went_wrong_text)
                   )

                }

                override fun onResponse(call: Call<TeamShareResponse>, response: Response<TeamShareResponse>?) {

                    // Only the dialog is checked here, not context, so the error branch below
                    // still relies on context being non-null.
                    if(!dialog!!.isShowing)
                        return

                    // Only an exact 200 counts as success, so a 201 shows the error toast. A null
                    // body still reaches sendShareLink, which then passes a null URL.
                    if(response != null && response.code() == 200) {
                        teamShareResponse = response.body()
                        // With the default message, share the server's description instead
                        if (message == Utilities.getTeamShareDefaultMessage2())
                            // A typed message that happens to equal the default text also takes
                            // this branch. If description is null or empty, sendShareLink falls
                            // back to the default text.
                            sendShareLink(teamShareResponse, teamShareResponse?.description)
                        else
                            sendShareLink(teamShareResponse, message)

                    } else{
                        // The dialog stays open after an error, so the user can tap share again.
                        ToastUtils.showLongCustomToast(
                                LanriBexApplication.getAppContext(),
                                R.layout.custom_fail_toast ,
                                context!!.getString(R.string.something_went_wrong_text)
                        )
                    }

                }
            })
    }

    /**
     * Any earlier dialog is closed first, then a new one is built and every view field is rebound
     * to it.
     */
    fun showDialog(){

        dismissDialog()

        dialog = Dialog(context!!, R.style.ProgressDialogBottom)
        dialog?.let {
            it.setContentView(R.layout.share_dialog_layout)
            val window = it.window!!
            // Full width, with the height fitted to the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)


            shareButton = it.findViewById(R.id.share_button)
            headerTitle = it.findViewById(R.id.header_title)
            shareEditText = it.findViewById(R.id.share_edit_text)
            vCaptainIcon = it.findViewById(R.id.vcaptain_icon)
            captainIcon = it.findViewById(R.id.captain_icon)
            headerIcon = it.findViewById(R.id.header_icon)
            captainName = it.findViewById(R.id.captain_name)
            vCaptainName = it.findViewById(R.id.vcaptain_name)
            playerList1 = it.findViewById(R.id.player_list_1)
            playerList2 = it.findViewById(R.id.player_list_2)


            headerTitle?.let {headerTitle ->
                headerTitle.text =  context?.getString(R.string.share_heading_text, match!!.team1!!.alias, match!!.team2!!.alias)
            }

            headerIcon!!.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View) {
                    dismissDialog()
                }

            })

            shareButton!!.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(view: View) {
                    sendShareRequest()
                }

            })
            populatePlayers(userTeamPlayers)
            dialog?.show()
        }
    }

    /**
     * The list must contain a player equal to each probe. Otherwise indexOf returns -1 and get(-1)
     * throws.
     */
    private fun populatePlayers(userTeamPlayers: MutableList<UserTeamPlayer>) {

        // Captain and vice captain are found by a probe player carrying only the role
        var userTeamPlayer= UserTeamPlayer().apply { playerRole="C" }
        var captain =  userTeamPlayers.get(userTeamPlayers.indexOf(userTeamPlayer))

        captainName?.text = captain .alias
        setRoleIcon(captain.playerType!!, captainIcon)
        // apply changes the same probe object in place, so only the role differs between the two
        // lookups.
        userTeamPlayer = userTeamPlayer.apply { this.playerRole="VC" }
        var vCaptain =  userTeamPlayers.get(userTeamPlayers.indexOf(userTeamPlayer))

        vCaptainName?.text = vCaptain .alias
        setRoleIcon(vCaptain.playerType!!, vCaptainIcon)

        // Clearing first keeps the rows from repeating if this runs again.
        playerList1?.removeAllViews()
        playerList2?.removeAllViews()

        // Remaining players alternate between the two columns
        var index = 0
        // Roles are compared ignoring case, and a null role throws at !!. For example, with 9
        // other players, entries 0, 2, 4, 6 and 8 go to the first column (5 rows) and entries 1,
        // 3, 5 and 7 go to the second (4 rows).
        userTeamPlayers.forEach {
            if(!it.playerRole?.equals("C", true)!! && !it.playerRole?.equals("VC", true)!!) {
                if (index % 2 == 0) {
                    val view = LayoutInflater.from(context).inflate(R.layout.player_role_name_item, playerList1, false)
                    bindPlayerView(view, it)
                    playerList1?.addView(view)
                } else {
                    val view = LayoutInflater.from(context).inflate(R.layout.player_role_name_item, playerList2, false)
                    bindPlayerView(view, it)
                    playerList2?.addView(view)

                }
                // Only non-captain players advance the counter, so the columns stay balanced
                // however the captains sit in the list.
                index++
            }
        }


    }

    /**
     * Does nothing if there is no dialog or it is already hidden.
     */
    fun dismissDialog(){
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
    /**
     * The inflated item layout must contain playerIcon and playerName.
     */
    private fun bindPlayerView(view: View, it: UserTeamPlayer) {

        setRoleIcon(it.playerType!!,view.findViewById(R.id.playerIcon))
        (view.findViewById<View>(R.id.playerName) as TextView).text = it.alias
    }
    /**
     * The match ignores case, and any type other than the three listed, including unknown ones,
     * gets the all-rounder glyph.
     */
    private fun setRoleIcon(playerType: String, view: ImageView?) {

        if (playerType.equals("WICKET KEEPER", true)){
            Picasso.get().load(R.drawable.assets_create_team_glyph_keeper).into(view)
        }else if(playerType.equals("BATSMAN", true)){
            Picasso.get().load(R.drawable.assets_create_team_glyph_batsman).into(view)
        }else if(playerType.equals("BOWLER", true)){
            Picasso.get().load(R.drawable.assets_create_team_glyph_bowler).into(view)
        }else{
            Picasso.get().load(R.drawable.assets_create_team_glyph_ar).into(view)
        }

    }

    /**
     * Closes the dialog before calling the callback. A null or empty message is replaced by the
     * default text, and the URL is null when the response body was null.
     */
    fun sendShareLink(teamShareResponse: TeamShareResponse?, message: String?) {
        dismissDialog()
        if(TextUtils.isEmpty(message))
            shareTeamInterface.onNamePair(teamShareResponse?.url, Utilities.getTeamShareDefaultMessage2())
        else
            shareTeamInterface.onNamePair(teamShareResponse?.url, message!!)




    }
}
