/*
 * Shows one match's activity cards: thank-you cards, an info card and pages of messages from users
 * who copied the user's team. Loading is a chain. Thank-you cards are fetched first, and their
 * copiedTeamCount decides whether copied-team messages are fetched too. Both results are merged
 * into the single MyActivityDetails list that the adapter renders. Later message pages come
 * through a scroll listener, which is installed only when the first page is full; a LAST_ITEM card
 * is kept at the end while more pages may follow. Sending a thank-you removes the clicked card
 * once the server answers 200.
 */
package com.lanribex.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanribex.LanriBexApplication
import com.lanribex.activities.MyTeamActivity
import com.lanribex.adapter.MyActivityAdapter
import com.lanribex.analytics.Analytics
import com.lanribex.callbacks.IndexCallback
import com.lanribex.callbacks.RetryCallback
import com.lanribex.callbacks.ShareCardCallback
import com.lanribex.callbacks2.EndlessScrollListener
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.dialogs.SayThanksDialog
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.teamshare.CopiedTeamMessageResponse
import com.lanribex.models.teamshare.MyActivityCard
import com.lanribex.models.teamshare.MyActivityDetails
import com.lanribex.models.teamshare.NotifyNotificationRequest
import com.lanribex.models.teamshare.ThankYouCardListResponse
import com.lanribex.models.teamshare.ThankYouSendMessage
import com.lanribex.retrofit.DataManager
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils2
import com.lanribex.utils.CardType
import com.lanribex.utils.ToastUtils
import com.lanribex.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.HashMap

class SavedTeamFragment : DisposableFragment(), RetryCallback, IndexCallback, ShareCardCallback, View.OnClickListener {

    /**
     * Size of a copied-team page. A page with exactly this many items is treated as possibly
     * followed by more, so a LAST_ITEM card is appended, and for page 0 the scroll listener is
     * installed.
     */
    private val pageSize = 20

    private var attachedContext: Context? = null
    private var match: Match? = null
    private var loaderImage: ImageView? = null
    private var emptyState: LinearLayout? = null
    private var savedTeamList: RecyclerView? = null
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Current copied-team page. It is changed only by setPageAndLoad, and the response handlers
     * read it to decide on the loader and on adding the info card.
     */
    private var pageIndex: Int = 0

    /**
     * Last copied-team page body; onRetryClicked only checks whether it is null.
     */
    private var copiedTeamResponse: CopiedTeamMessageResponse? = null
    /**
     * Stays null until a 200 thank-you response is handled. Its copiedTeamCount decides whether
     * copied teams are fetched and whether the info card is added.
     */
    private var thankYouResponse: ThankYouCardListResponse? = null
    /**
     * Set after any 200 copied-team response, even an empty one; once true, onRetryClicked returns
     * at once.
     */
    private var copiedLoaded: Boolean = false
    /**
     * Holds every card shown. The adapter is built from this object on the first
     * updateActivityList, and later edits to its list are announced with notifyDataSetChanged.
     */
    private var activityDetails: MyActivityDetails? = null
    private var adapter: MyActivityAdapter? = null
    private var progressDialog: Dialog? = null
    /**
     * Index of the card whose thank-you request is in flight; the success handler removes the card
     * at this index.
     */
    private var clickedPosition: Int = 0
    /**
     * When true, each 200 or 204 thank-you response also calls sendNotification.
     */
    private var isActive: Boolean? = false
    /**
     * When true, onCreateView starts loading at once; otherwise loading waits until onRetryClicked
     * is called.
     */
    private var isOnlyScreen: Boolean? = false

    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var internet_error_new_layout: LinearLayout
    lateinit var retry: ButtonAvenirNextBold

    /**
     * Opens SayThanksDialog for the card at index and ignores indexes past the end of the list.
     */
    override fun onIndexSelected(index: Int) {
        if (activityDetails?.thankYouList != null && activityDetails?.thankYouList!!.size > index) {
            SayThanksDialog(context, this, activityDetails?.thankYouList!![index], match!!).showDialog(index)
        }
    }

    /**
     * The progress dialog blocks further taps until the response arrives. The match description
     * joins both team aliases, e.g. "A vs B"; a null alias is concatenated as the text "null".
     */
    override fun onCardAction(message: String, myActivity: MyActivityCard, position: Int) {
        showProgressDialog()
        clickedPosition = position
        sendThankYouMessage(message, match!!.id, myActivity.alias!!, match?.team1?.alias + " vs " + match?.team2?.alias)
    }

    override fun onCardSelected(myActivity: MyActivityCard) {

    }

    /**
     * The stored context is later cast to MyTeamActivity and used to build the layout manager.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.attachedContext = context
    }

    /**
     * Registers this fragment with the hosting MyTeamActivity. The cast throws ClassCastException
     * under any other activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (attachedContext as MyTeamActivity).myActivityInterface = this
    }


    /**
     * With no arguments, match stays null and both flags become null; the == true checks then
     * treat the flags as false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_save_team_layout, container, false)
        val bundle = arguments
        match = bundle?.getParcelable("match")
        isActive = bundle?.getBoolean("isActive")
        isOnlyScreen = bundle?.getBoolean("isOnlyScreen")
        savedTeamList = view.findViewById(R.id.saved_team_list)
        loaderImage = view.findViewById(R.id.loader_img)
        emptyState = view.findViewById(R.id.empty_state)

        internet_error_new_layout = view.findViewById(R.id.internet_connection_error_layout)
        retry = view.findViewById(R.id.retry_button)
        retry.setOnClickListener(this)
        // The error layout starts hidden; only the failure paths make it visible.
        internet_error_new_layout.visibility = View.GONE

        linearLayoutManager = LinearLayoutManager(attachedContext)
        savedTeamList?.layoutManager = linearLayoutManager
        loaderImage?.visibility = View.GONE
        // Screens shown on their own load immediately; otherwise the first onRetryClicked call
        // starts the chain.
        if (isOnlyScreen == true) {
            onRetryClicked()
        }
        return view
    }

    /**
     * Resumes the chain at the first step not yet done: thank-you cards if none have arrived,
     * otherwise copied teams from the current pageIndex. The screen-view analytics event is sent
     * only along with the thank-you fetch.
     */
    override fun onRetryClicked() {
        if (copiedLoaded) {
            return
        }
        if (thankYouResponse == null) {
            sendScreenViewEvent()
            fetchThankYouCards(match!!.id)
        } else if (copiedTeamResponse == null) {
            fetchCopiedTeams(match!!.id, pageIndex)
        }
    }

    /**
     * Shows the loader and content layout before the request. The response is delivered on the
     * main thread to handleThankYouMessageResponse or handleThankYouMessagesError, and the
     * subscription is added to disposables.
     */
    fun fetchThankYouCards(id: Long) {
        showLoader(loaderImage)
        showContentLayout()
        val userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val thankYouCardCall = DataManager.getInstance().getUserThankyouCardList(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), userId, id)
        disposables?.add(thankYouCardCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handleThankYouMessageResponse,
                this::handleThankYouMessagesError))
    }

    /**
     * On 200, rebuilds activityDetails from scratch and turns each returned entry into a
     * THANKYOU_CARD with its alias, avatar and contest count.
     */
    private fun handleThankYouMessageResponse(thankYouCardListResponse: Response<ThankYouCardListResponse>) {
        hideLoader(loaderImage)
        val code = thankYouCardListResponse.code()
        if (code == HttpURLConnection.HTTP_OK) {
            this.thankYouResponse = thankYouCardListResponse.body()
            activityDetails = MyActivityDetails()
            activityDetails?.thankYouList = ArrayList<MyActivityCard>()
            if (thankYouResponse?.thankYouList != null && !thankYouResponse?.thankYouList!!.isEmpty()) {
                for (thanku in thankYouResponse?.thankYouList!!) {
                    val card = MyActivityCard()
                    card.activityType = CardType.THANKYOU_CARD
                    card.alias = thanku.alias
                    card.avatar = thanku.avatar
                    card.contestJoinedCount = thanku.contestJoinedCount
                    activityDetails?.thankYouList?.add(card)
                }
            }
            activityDetails?.copiedTeamCount = thankYouResponse?.copiedTeamCount
            // A count of 0 means there are no copied teams, so the list is shown now. Any other
            // value, including null, goes to fetchCopiedTeams, whose handler shows the list.
            if (thankYouResponse?.copiedTeamCount == 0) {
                updateActivityList()
            } else {
                fetchCopiedTeams(match!!.id, pageIndex)
            }
            if (isActive == true) {
                sendNotification(match!!.id)
            }
        } else if (thankYouCardListResponse.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            fetchCopiedTeams(match!!.id, pageIndex)
            if (isActive == true) {
                sendNotification(match!!.id)
            }
        } else {
            // Any other status code shows the error layout in place of the list.
            showInternetError()
        }
    }

    private fun handleThankYouMessagesError(throwable: Throwable) {
        hideLoader(loaderImage)

        showInternetError()
    }

    /**
     * The loader is shown only for the first page, so later pages load behind the visible list.
     * The request uses the parameter, but the handlers read the pageIndex field.
     */
    fun fetchCopiedTeams(matchId: Long, pageIndex: Int) {
        if (pageIndex == 0) {
            showLoader(loaderImage)
        }
        val userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val copiedCardResponse = DataManager.getInstance().getUserCopiedMessageList(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), userId, matchId, pageIndex)
        disposables?.add(copiedCardResponse.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handleCopiedTeamResponse,
                this::handleCopiedTeamError))
    }

    private fun ensureActivityDetails() {
        if (activityDetails == null) {
            activityDetails = MyActivityDetails()
            activityDetails?.thankYouList = ArrayList<MyActivityCard>()
        }
    }

    /**
     * Appends one page of copied-team messages to the shared list and then refreshes the view.
     */
    private fun handleCopiedTeamResponse(copiedTeamResponse: Response<CopiedTeamMessageResponse>) {
        if (pageIndex == 0) {
            hideLoader(loaderImage)
        }
        ensureActivityDetails()
        if (copiedTeamResponse.code() == HttpURLConnection.HTTP_OK) {
            this.copiedTeamResponse = copiedTeamResponse.body()
            // The info card goes in only on the first page, and only when a thank-you response
            // reported a non-zero copied-team count.
            if (pageIndex == 0 && this.copiedTeamResponse != null && thankYouResponse != null && thankYouResponse?.copiedTeamCount != 0) {
                val card = MyActivityCard()
                card.activityType = CardType.INFO_CARD

                activityDetails?.thankYouList?.add(card)
                activityDetails?.copiedTeamRecentList = this.copiedTeamResponse?.copiedTeamRecentList
            }
            var lastItem: MyActivityCard? = null;
            if (this.copiedTeamResponse != null && this.copiedTeamResponse!!.copiedTeamBeanList != null && !this.copiedTeamResponse!!.copiedTeamBeanList!!.isEmpty()) {
                // the list is still empty when neither thank-you cards nor the info card were added
                val lastItemType = activityDetails?.thankYouList?.getOrNull(activityDetails?.thankYouList!!.lastIndex)?.activityType
                // The trailing LAST_ITEM card is taken off before new messages are appended so it
                // stays last. Example: [THANKYOU, INFO, 20 MESSAGE, LAST_ITEM] plus a full page of
                // 20 becomes [..., 40 MESSAGE, LAST_ITEM]. A page of 5 gives 25 messages and no
                // LAST_ITEM.
                if (lastItemType == CardType.LAST_ITEM) {
                    lastItem = activityDetails?.thankYouList?.removeAt(activityDetails!!.thankYouList!!.lastIndex)
                }
                for (copiedteam in this.copiedTeamResponse!!.copiedTeamBeanList!!) {
                    val card = MyActivityCard()
                    card.activityType = CardType.MESSAGE_CARD
                    card.alias = copiedteam.alias
                    card.avatar = copiedteam.avatar
                    card.message = copiedteam.message
                    activityDetails?.thankYouList?.add(card)
                }
                // Only a full first page installs the scroll listener, so a short first page never
                // triggers more loads.
                if (pageIndex == 0 && this.copiedTeamResponse!!.copiedTeamBeanList!!.size == pageSize) {
                    setupScrollListener();
                }
                // The removed LAST_ITEM card is reused when there is one; otherwise a new one is
                // created.
                if (this.copiedTeamResponse!!.copiedTeamBeanList!!.size == pageSize) {
                    if (lastItem != null) {
                        activityDetails?.thankYouList?.add(lastItem);
                    } else {
                        val card = MyActivityCard()
                        card.activityType = CardType.LAST_ITEM
                        activityDetails?.thankYouList?.add(card);
                    }
                }
            }
            // Set on every 200 response, whether or not the body held messages.
            copiedLoaded = true
        } else {
            // On a non-200 response the trailing LAST_ITEM card is dropped, so no further page is
            // announced at the end of the list.
            val lastItemType = activityDetails?.thankYouList?.getOrNull(activityDetails?.thankYouList!!.lastIndex)?.activityType
            if (lastItemType == CardType.LAST_ITEM) {
                activityDetails?.thankYouList?.removeAt(activityDetails!!.thankYouList!!.lastIndex)
            }
        }
        updateActivityList()
    }

    /**
     * Same cleanup as a failed response: hides the first-page loader, drops a trailing LAST_ITEM
     * card and refreshes the list.
     */
    private fun handleCopiedTeamError(throwable: Throwable) {
        if (pageIndex == 0) {
            hideLoader(loaderImage)
        }
        ensureActivityDetails()
        // The emptiness check is needed because get at lastIndex -1 would throw on an empty list.
        if (!activityDetails?.thankYouList.isNullOrEmpty()) {
            val lastItemType = activityDetails?.thankYouList?.get(activityDetails?.thankYouList!!.lastIndex)?.activityType
            if (lastItemType == CardType.LAST_ITEM) {
                activityDetails?.thankYouList?.removeAt(activityDetails!!.thankYouList!!.lastIndex)
            }
        }
        updateActivityList()
    }

    /**
     * Tells the server about this user and match. A 200 answer hides the activity's notify icon.
     */
    fun sendNotification(matchId: Long) {
        val userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val notifyNotificationRequest = NotifyNotificationRequest(userId, matchId)
        val teamNotification = DataManager.getInstance().notifyForNotification(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), notifyNotificationRequest)
        disposables?.add(teamNotification.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handleNotifyNotificationResponse,
                this::handleNotifyNotificationError))
    }

    private fun handleNotifyNotificationResponse(notifyNotificationResponse: Response<Void>) {
        // Only a 200 answer hides the icon; other codes leave it as it is.
        if (notifyNotificationResponse.code() == HttpURLConnection.HTTP_OK) {
            (attachedContext as MyTeamActivity).hideNotifyIcon()
        }
    }

    // a failed notification request is ignored
    private fun handleNotifyNotificationError(throwable: Throwable) {
    }

    /**
     * Builds the thank-you request from the current user id and the card's alias. The response
     * handlers dismiss the progress dialog that onCardAction opened.
     */
    fun sendThankYouMessage(message: String, matchId: Long, alias: String, matchDesc: String) {
        val userId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val thankyou = ThankYouSendMessage()
        thankyou.alias = alias
        thankyou.userId = userId
        thankyou.matchId = matchId
        thankyou.message = message
        thankyou.matchDesc = matchDesc
        val thankYouCall = DataManager.getInstance().sendThankyou(AppUtils2.buildAuthParams(LanriBexApplication.getInstance()), thankyou)

        disposables?.add(thankYouCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::handleSendMessageResponse,
                this::handleSendMessageError))
    }

    /**
     * Network failures close the dialog and show the failure toast; the list is left unchanged.
     */
    private fun handleSendMessageError(throwable: Throwable) {
        dismissProgressDialog()
        ToastUtils.showLongCustomToast(LanriBexApplication.getInstance(),
                R.layout.custom_fail_toast, getString(R.string.network_error_text))
    }

    /**
     * On 200, removes the card at clickedPosition and shows the success toast only if that index
     * is still inside the list. If the index is out of range, nothing is removed and no toast
     * appears.
     */
    private fun handleSendMessageResponse(response: Response<Void>) {
        dismissProgressDialog()
        if (response.code() == HttpURLConnection.HTTP_OK) {
            if (activityDetails != null && activityDetails!!.thankYouList != null && !activityDetails!!.thankYouList!!.isEmpty()) {
                if (activityDetails!!.thankYouList!!.size > clickedPosition) {
                    activityDetails?.thankYouList?.removeAt(clickedPosition)
                    adapter?.notifyDataSetChanged()
                    // Removing the last remaining card switches to the empty state.
                    if (activityDetails?.thankYouList?.isEmpty() == true) {
                        showEmptyState()
                    }
                    ToastUtils.showLongCustomToast(LanriBexApplication.getInstance(),
                            R.layout.custom_ok_toast, getString(R.string.message_successfully_sent))
                }
            }
        } else {
            ToastUtils.showLongCustomToast(LanriBexApplication.getInstance(),
                    R.layout.custom_fail_toast, getString(R.string.network_error_text))
        }
    }

    /**
     * Every caller sets or ensures activityDetails first, and the !! below relies on that. An
     * empty list shows the empty state, while a null list hides it. The adapter is created once
     * and afterwards only notified.
     */
    private fun updateActivityList() {
        if (activityDetails?.thankYouList != null && activityDetails?.thankYouList!!.isEmpty()) {
            showEmptyState()
        } else {
            emptyState?.visibility = View.GONE
        }
        if (adapter == null) {
            adapter = MyActivityAdapter(context!!, this@SavedTeamFragment, activityDetails!!)
            savedTeamList?.adapter = adapter
            savedTeamList?.visibility = View.VISIBLE
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Swaps the list for the error layout; the retry button in that layout leads to onClick.
     */
    fun showInternetError() {
        internet_error_new_layout.visibility = View.VISIBLE
        savedTeamList?.visibility = View.GONE
    }

    fun showContentLayout() {
        internet_error_new_layout.visibility = View.GONE
        savedTeamList?.visibility = View.VISIBLE
    }

    /**
     * Retry always restarts from the thank-you fetch, whatever had already loaded.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.retry_button -> {
                showContentLayout()
                fetchThankYouCards(match!!.id)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dismisses any earlier dialog first, so only one is kept. It is not cancelable, so it stays
     * up until a send handler dismisses it.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        progressDialog = Dialog(activity!!, R.style.ProgressDialog)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setContentView(R.layout.custom_progress_dialog_layout)
        val imageslide = progressDialog!!.findViewById<ImageView>(R.id.loader_img)
        imageslide?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_animation))
        progressDialog!!.show()
    }

    /**
     * cancel also dismisses the dialog. Setting the field to null lets showProgressDialog build a
     * new one next time.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.cancel()
            progressDialog = null
        }
    }

    /**
     * Sends the match id and status with the screen-view event. The !! calls throw if match or its
     * status is null.
     */
    private fun sendScreenViewEvent() {
        val eventProperties = HashMap<String, Any?>()
        eventProperties["matchId"] = match!!.id
        eventProperties["status"] = match!!.matchStatus!!.toString()
        Analytics.sendAnalyticsData(LanriBexApplication.getInstance(), "Screen View Shared Activity", eventProperties)
    }

    private fun showEmptyState() {
        emptyState?.visibility = View.VISIBLE
    }

    /**
     * Shows the loader and restarts its rotation animation each time.
     */
    private fun showLoader(loaderImage: ImageView?) {
        loaderImage?.visibility = View.VISIBLE
        loaderImage?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_animation))
    }

    /**
     * The animation is cleared before hiding so the view does not keep animating.
     */
    private fun hideLoader(loaderImage: ImageView?) {
        loaderImage?.clearAnimation()
        loaderImage?.visibility = View.GONE
    }

    /**
     * Creates the endless-scroll listener with the shared layout manager and 0. The position it
     * reports to onLoadMore is used directly as the next page index.
     */
    private fun setupScrollListener() {
        scrollListener = object : EndlessScrollListener(linearLayoutManager, 0) {
            override fun onLoadMore(position: Int) {
                AppLogger.logDebug("onLoadMore", "" + position)
                setPageAndLoad(position)
            }

            override fun onFirstVisibleItemChanged(firstVisibleItem: Int) {
            }

            override fun onLastVisibleItemChanged(lastVisibleItem: Int) {
            }
        }

        savedTeamList?.addOnScrollListener(scrollListener!!)
    }

    /**
     * Stores the page before the request so the response handlers see the same page index.
     */
    private fun setPageAndLoad(pageIndex: Int) {
        this.pageIndex = pageIndex
        fetchCopiedTeams(match!!.id, pageIndex)
    }

}
