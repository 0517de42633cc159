/*
 * Runs a two-step bottom-sheet flow for a contest entry. The first sheet offers either editing the
 * team or switching it. The switch sheet starts two requests at once, one for the user's teams and
 * one for the team currently entered, both on the IO scheduler with replies on the main thread.
 * The flags selectedTeamLoaded and teamListLoaded gate populateTeamList, so the list is built only
 * once both replies have succeeded, in whichever order they arrive. The picked team is sent
 * through switchTeamWithContestRx, and all subscriptions go into the caller's CompositeDisposable.
 */
package com.lanribex.utils

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.adapter.SwitchTeamAdapter
import com.lanribex.callbacks.CreateTeamCallback
import com.lanribex.callbacks.UserTeamCallback
import com.lanribex.customviews.MaxHeightRecyclerView
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.contestAndLeaderBoard.CreateTeamOptionDto
import com.lanribex.models.userTeamsKt.UserTeam
import com.lanribex.models.userTeamsKt.UserTeamDto
import com.lanribex.retrofit.DataManager

import io.reactivex.disposables.CompositeDisposable

import java.net.HttpURLConnection

import retrofit2.Response

/**
 * Implements UserTeamCallback so the team adapter can report each pick back through
 * onUserTeamSelected, which updates the continue button.
 */
class SwitchTeamPresenter() : UserTeamCallback {

    /**
     * The view fields from here to headerIcon are filled by bindDialogViews from the switch sheet;
     * until then they are null and the safe calls on them do nothing.
     */
    private var loaderImage : ImageView? = null
    private var teamListLayout : View? = null
    private var confirmLayout : View? = null
    private var continueButtonLayout : RelativeLayout? = null
    private var rightIcon : ImageView? = null
    private var headerTitle : TextViewAvenirNextBold? = null
    private var continueButton : TextViewAvenirNextBold? = null
    private var teamListView : MaxHeightRecyclerView? = null
    private var headerIconLayout : LinearLayout? = null

    private var headerIcon : ImageView? = null
    /**
     * Holds whichever sheet is current: showSwitchTeamDialog overwrites the edit sheet. It must be
     * assigned before onDismissClick reads it.
     */
    lateinit var editAndSwitchTeamDialog: Dialog
    private var progressDialog: WelcomeBonusClaimer? = null
    /**
     * Each flag is set only on a successful reply; populateTeamList acts only when both are true.
     */
    private var selectedTeamLoaded = false
    private var teamListLoaded = false
    private var selectedTeam : UserTeam? = null
    private var userTeams : List<UserTeam>? = null

    private var context: Context? = null
    private var listener: CreateTeamCallback? = null
    private var disposables: CompositeDisposable? = null
    private var match: Match? = null
    private var teamOption: CreateTeamOptionDto? = null
    private var contestId: Long? = null
    private var contestKey: String? = null

    /**
     * Delegates to the empty primary constructor and stores the values. showEditTeamDialog casts
     * the context to AppCompatActivity, so it must be one.
     */
    constructor(
        mContext: Context,
        listener: CreateTeamCallback?,
        disposables: CompositeDisposable?,
        match: Match?,
        teamOption: CreateTeamOptionDto?,
        contestId: Long?,
        contestKey: String?
    ) : this() {
        context = mContext
        this.listener = listener
        this.disposables = disposables
        this.match = match
        this.teamOption = teamOption
        this.contestId = contestId
        this.contestKey = contestKey
    }

    fun showEditTeamDialog(){
        // With no context, nothing is shown.
        if (context != null) {
            editAndSwitchTeamDialog = Dialog(context!!, R.style.ProgressDialogBottom)
            // Inflated without a parent, then set as the dialog's content.
            val inflate = (context as AppCompatActivity).layoutInflater.inflate(
                R.layout.join_contest_edit_team_dialog, null)
            editAndSwitchTeamDialog.setContentView(inflate)
            val window = editAndSwitchTeamDialog.window!!
            // Full width and anchored to the bottom, so it shows as a bottom sheet.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)

            editAndSwitchTeamDialog.show()

            val header = editAndSwitchTeamDialog.findViewById<LinearLayout>(R.id.switch_header_icon_layout)
            val editTeamLayout = editAndSwitchTeamDialog.findViewById<LinearLayout>(R.id.edit_team_layout)
            val switchTeamLayout = editAndSwitchTeamDialog.findViewById<LinearLayout>(R.id.switch_team_layout)

            header.setOnClickListener { this.onDismissClick() }
            // Editing hands teamOption, contestId and match to the listener, then closes this
            // sheet.
            editTeamLayout.setOnClickListener {
                listener?.onCreateTeamSubmit(teamOption, contestId, match)
                onDismissClick()
            }
            // The dismiss must come first, because showSwitchTeamDialog replaces
            // editAndSwitchTeamDialog; dismissing afterwards would close the new sheet and leave
            // the old one open.
            switchTeamLayout.setOnClickListener {
                onDismissClick()
                showSwitchTeamDialog(contestKey)
            }
        }

    }

    /**
     * Opens the sheet in list mode with the confirm and continue areas hidden and the loader
     * spinning until the replies arrive.
     */
    private fun showSwitchTeamDialog(contestKey: String?){
        editAndSwitchTeamDialog = Dialog(context!!, R.style.ProgressDialogBottom)
        editAndSwitchTeamDialog.setContentView(R.layout.switch_team_dialog)
        val window = editAndSwitchTeamDialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        bindDialogViews(editAndSwitchTeamDialog)

        headerTitle?.text = context?.getString(R.string.choose_team_text)
        confirmLayout?.visibility = View.GONE
        teamListLayout?.visibility = View.VISIBLE
        continueButtonLayout?.visibility = View.GONE
        headerIcon?.setImageResource(R.drawable.ic_close_black_24dp)
        headerIcon?.rotation = 180f
        rightIcon?.visibility = View.INVISIBLE

        showLoader(loaderImage)
        // Handler() binds to the calling thread's looper, here the main thread of the click. After
        // 100 ms both fetches start; teamOption and its userTeamId must be non-null, or the !!
        // throws.
        Handler().postDelayed(Runnable {
            fetchUserTeams(contestKey)
            fetchUserTeamById(teamOption?.userTeamId!!)
        }, 100)
        editAndSwitchTeamDialog.show()
        headerIconLayout?.setOnClickListener { this.onDismissClick() }
    }

    /**
     * Dismisses only a sheet that is showing, so repeated calls are harmless.
     */
    private fun onDismissClick() {
        if (editAndSwitchTeamDialog.isShowing) {
            editAndSwitchTeamDialog.dismiss()
        }
    }

    /**
     * Looks up the views of the switch_team_dialog layout; an id missing from that layout leaves
     * its field null.
     */
    private fun bindDialogViews(switchTeamDialog : Dialog){
        loaderImage = switchTeamDialog.findViewById(R.id.loader_img)
        teamListLayout = switchTeamDialog.findViewById(R.id.switch_team_list_layout)
        confirmLayout = switchTeamDialog.findViewById(R.id.switch_team_confirm_layout)
        teamListView = switchTeamDialog.findViewById(R.id.switch_team_list)
        continueButtonLayout = switchTeamDialog.findViewById(R.id.continue_button_layout)
        rightIcon = switchTeamDialog.findViewById(R.id.right_icon)
        continueButton = switchTeamDialog.findViewById(R.id.continue_button)
        headerIconLayout = switchTeamDialog.findViewById(R.id.switch_header_icon_layout)
        headerIcon = switchTeamDialog.findViewById(R.id.header_icon)
        headerTitle = switchTeamDialog.findViewById(R.id.header_title)
    }

    /**
     * Receives the contest key as teamKey. match must be non-null. A reply goes to
     * onUserTeamsResponse, and a thrown error goes to handleFailure.
     */
    private fun fetchUserTeams(teamKey : String?){
        val userUniqueId =
            AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val userTeamsApiNewRx =
            DataManager.getInstance().getUserTeamsApiNewRx(AppUtils2.buildAuthParams(context), userUniqueId, match?.id!!, teamKey)
        disposables?.add(
            userTeamsApiNewRx
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({response -> onUserTeamsResponse(response)},{ e -> handleFailure(e) })
                )
    }

    /**
     * Loads the team now entered in the contest. Errors route through onIgnoredError, which does
     * not hide the loader.
     */
    private fun fetchUserTeamById(teamId : Long){
        val userUniqueId =
            AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val userTeamRx =
            DataManager.getInstance().getUserTeamRx(AppUtils2.buildAuthParams(context), userUniqueId, match?.id!!, teamId)
        disposables?.add(
            userTeamRx
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({response -> onUserTeamResponse(response)},{ e -> onIgnoredError(e) })
        )
    }

    /**
     * A failure loading the current team dismisses the dialog and shows a toast, as the team
     * list call does. Only the team list call hides the loader.
     */
    private fun onIgnoredError(e: Throwable) { handleFailure(e) }

    /**
     * Shows a blocking progress dialog before the request. contestId and userTeamId are forced
     * non-null here.
     */
    private fun switchTeam(contestId : Long?, contestKey : String?, userTeamId: Long?){
        progressDialog = WelcomeBonusClaimer(context, false)
        progressDialog?.showProgressDialog()
        val switchTeamRx = DataManager.getInstance()
            .switchTeamWithContestRx(
                AppUtils2.buildAuthParams(context),
                contestKey,
                contestId!!,
                userTeamId!!
            )
        disposables?.add(
            switchTeamRx
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ response -> onSwitchResponse(response) }, { e -> onSwitchTeamFailure(e) }))
    }

    /**
     * Clears the progress dialog and shows the failure toast; the listener is not told.
     */
    private fun onSwitchTeamFailure(e: Throwable) {
        progressDialog?.dismissDialog()
        ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, context?.getString(R.string.something_went_wrong_text))
    }

    /**
     * Only an exact 200 counts as success and notifies the listener; any other code, such as 204,
     * shows the failure toast.
     */
    private fun onSwitchResponse(response: Response<Void>) {
        progressDialog?.dismissDialog()
        if(response.code() == 200){
            listener?.onTeamSwitched()
        }else{
            ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, context?.getString(R.string.something_went_wrong_text))
        }
    }

    /**
     * Makes the loader visible and spins it with rotate_animation.
     */
    private fun showLoader(loaderImage : ImageView?) {
        loaderImage?.visibility = View.VISIBLE
        loaderImage?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation))
    }

    /**
     * Clears the animation first so the spinner stops, then removes the view from layout.
     */
    private fun hideLoader(loaderImage : ImageView?) {
        loaderImage?.clearAnimation()
        loaderImage?.visibility = View.GONE
    }

    /**
     * Closes the current sheet and shows the failure toast through the application context, which
     * still exists after the sheet is gone.
     */
    private fun handleFailure(e: Throwable) {
        onDismissClick()
        ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, context?.getString(R.string.something_went_wrong_text))
    }

    /**
     * A 200 reply with no body leaves selectedTeam null, yet populateTeamList needs it non-null.
     */
    private fun onUserTeamResponse(response: Response<UserTeam>) {
        when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                selectedTeamLoaded = true
                this.selectedTeam = response.body()
                populateTeamList()
            }
            else -> {
                onDismissClick()
                ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, context?.getString(R.string.something_went_wrong_text))
            }
        }
    }

    private fun onUserTeamsResponse(response: Response<UserTeamDto>) {
        // The loader is hidden on any reply, so on success it can stop while the current-team
        // request is still pending.
        hideLoader(loaderImage)
        when (response.code()) {
            HttpURLConnection.HTTP_OK -> {
                teamListLoaded = true
                val userdto = response.body()
                this.userTeams = userdto?.userteamList
                populateTeamList()
            }
            else -> {
                onDismissClick()
                ToastUtils.showLongCustomToast(LanriBexApplication.getAppContext(), R.layout.custom_fail_toast, context?.getString(R.string.something_went_wrong_text))
            }
        }
    }

    /**
     * Builds the list with the current team first. Example: current team A and a reply list [B, C]
     * give [A, B, C], and index 0 marks the team already entered. Marking A selected and calling
     * onUserTeamSelected makes the button read "continue with A" from the start. userTeams must be
     * non-null.
     */
    private fun populateTeamList(){
        if(selectedTeamLoaded && teamListLoaded){
            teamListLayout?.visibility = View.VISIBLE
            continueButtonLayout?.visibility = View.VISIBLE
            val teamList = ArrayList<UserTeam?>()
            selectedTeam?.isTeamSelected = true

            onUserTeamSelected(selectedTeam)
            teamList.add(selectedTeam!!)
            teamList.addAll(userTeams!!)
            // A fresh layout manager and adapter are attached each time both flags are true.
            teamListView?.layoutManager = LinearLayoutManager(context)

            val switchTeamAdapter = SwitchTeamAdapter(context, this, teamList)
            teamListView?.adapter = switchTeamAdapter

            // The listener keeps this adapter and reads its current selection only at click time.
            continueButton?.setOnClickListener(ContinueClickListener(switchTeamAdapter, this))
        }
    }

    /**
     * A null team makes the button unclickable and shows the select prompt; otherwise the button
     * names the team.
     */
    override fun onUserTeamSelected(userTeam: UserTeam?) {
        if (userTeam == null) {
            continueButton?.isClickable = false
            continueButton?.text = context?.getString(R.string.select_team_text)

        } else {
            continueButton?.isClickable = true
            continueButton?.text = context?.getString(R.string.continue_with_text, userTeam.name)
        }
    }

    /**
     * Checks the adapter's pick on each click: no pick shows a prompt, and position 0, the team
     * already entered, shows an "already present" message. Any other pick starts the switch and
     * closes the sheet, while the progress dialog stays until the reply.
     */
    private class ContinueClickListener constructor(private val adapter: SwitchTeamAdapter, private val presenter :
    SwitchTeamPresenter) : View.OnClickListener{
        override fun onClick(v: View?) {
            val selectedTeam = adapter.getSelectedTeam()
            if(selectedTeam == null){
                ToastUtils.showLongToast(presenter.context, presenter.context?.getString(R.string.please_select_any_team_text))
            }
            else {
                val position = adapter.getSelectedPosition()
                if(position == 0){
                    ToastUtils.showLongToast(presenter.context, presenter.context?.getString(R.string.selected_team_already_present_text))
                }else{
                    // Sends the selected team's id, read again from the adapter.
                    presenter.switchTeam(presenter.contestId, presenter.contestKey, adapter.getSelectedTeam()?.id)
                    presenter.onDismissClick()
                }
            }
        }
    }

    /**
     * This getter and the ones below return the values set by the constructor unchanged.
     */
    fun getContext(): Context? {
        return context
    }

    fun getMatch(): Match? {
        return match
    }

    fun getContestId(): Long? {
        return contestId
    }

    fun getListener(): CreateTeamCallback? {
        return listener
    }

    fun getTeamOption(): CreateTeamOptionDto? {
        return teamOption
    }

    fun getContestKey(): String? {
        return contestKey
    }

}
