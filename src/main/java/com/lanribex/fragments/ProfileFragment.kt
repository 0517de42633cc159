/*
 * Shows the signed-in user's profile tab: name, mobile number, wallet balances, a message badge
 * and a list of rows that open other screens. Cached values are read from AppPreferences in
 * onResume, and an Rx wallet fetch started in onCreate writes fresh balances back to the same keys
 * and the visible texts. The avatar flow runs through permission request, camera or gallery, the
 * cropper, a size check and a multipart upload, and ends by reloading the image from the stored
 * "avatar" preference. The fragment also hosts the logout confirmation dialog and routes the
 * settings screen's result to either the verification screen or a full restart.
 */
package com.lanribex.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.lanribex.LanriBexApplication
import com.lanribex.R
import com.lanribex.activities.AboutUsActivity
import com.lanribex.activities.BuyCoinActivity
import com.lanribex.activities.GemsAndOfferActivity
import com.lanribex.activities.HomeScreen
import com.lanribex.activities.MessageInboxActivity
import com.lanribex.activities.MyWinningsActivity
import com.lanribex.activities.ReferActivity
import com.lanribex.activities.SplashActivity
import com.lanribex.activities.VerificationActivity
import com.lanribex.activities.language.SettingActivity
import com.lanribex.analytics.Analytics
import com.lanribex.customviews.ButtonAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextBold
import com.lanribex.customviews.TextViewAvenirNextMedium
import com.lanribex.models.messageInbox.ResetCounterInput
import com.lanribex.models.verifyotp.UserDetails
import com.lanribex.retrofit.DataManager
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.lanribex.retrofit.wallet.WalletWrapper
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.ToastUtils
import com.lanribex.utils.AppUtils as Utilities
import com.lanribex.utils.AppUtils2 as Utils
import com.lanribex.utils.StaticPageUrls
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.makeramen.roundedimageview.RoundedImageView
import com.squareup.picasso.Picasso
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.HashMap

/**
 * Fragment for the profile tab, attached to a HomeScreen activity, whose toolbar it installs as
 * the support action bar; it handles its own clicks for the settings row, avatar and edit icon
 * through onClick.
 */
class ProfileFragment : DisposableFragment(), View.OnClickListener {

    /**
     * Root views of the included row layouts; each row's icon, title, description and clickable
     * detail layout are looked up inside these by shared ids.
     */
    private var winningsLayout: View? = null
    private var coinsLayout: View? = null
    private var gemsLayout: View? = null
    private var referralLayout: View? = null
    private var helpLayout: View? = null
    private var aboutLayout: View? = null
    private var messageLayout: View? = null
    private var rateUsLayout: View? = null

    /**
     * Title text of each row, filled in populateProfileData and, for winnings, coins and gems,
     * overwritten when wallet data arrives.
     */
    private var winningsText: TextViewAvenirNextMedium? = null
    private var coinsText: TextViewAvenirNextMedium? = null
    private var referralText: TextViewAvenirNextMedium? = null
    private var helpText: TextViewAvenirNextMedium? = null
    private var aboutText: TextViewAvenirNextMedium? = null
    private var messageText: TextViewAvenirNextMedium? = null
    private var gemsText: TextViewAvenirNextMedium? = null
    private var rateUsText: TextViewAvenirNextMedium? = null

    /**
     * Header texts: the name comes from the "alias" preference and the number from "mobile".
     */
    private var nameText: TextViewAvenirNextBold? = null
    private var numberText: TextViewAvenirNextMedium? = null

    /**
     * Subtitle text of each row; the referral one carries an inline coin image span.
     */
    private var winningsDesc: TextViewAvenirNextMedium? = null
    private var coinsDesc: TextViewAvenirNextMedium? = null
    private var referralDesc: TextViewAvenirNextMedium? = null
    private var helpDesc: TextViewAvenirNextMedium? = null
    private var aboutDesc: TextViewAvenirNextMedium? = null
    private var messageDesc: TextViewAvenirNextMedium? = null
    private var gemsDesc: TextViewAvenirNextMedium? = null
    private var rateUsDesc: TextViewAvenirNextMedium? = null

    /**
     * Unread-message count badge inside the message row, hidden when the count is zero.
     */
    private var messageBadge: TextViewAvenirNextMedium? = null

    /**
     * Toolbar installed as the host activity's action bar so profile_menu can supply the logout
     * item.
     */
    private var toolbar: Toolbar? = null
    private var settingLayout: RelativeLayout? = null
    private var winningsDetailLayout: RelativeLayout? = null
    private var coinsDetailLayout: RelativeLayout? = null
    private var referralDetailLayout: RelativeLayout? = null
    private var helpDetailLayout: RelativeLayout? = null
    private var aboutDetailLayout: RelativeLayout? = null
    private var messageDetailLayout: RelativeLayout? = null

    /**
     * Root layout, also used as the anchor view for the permission snackbar via getMainLayout.
     */
    private var mainLayout: RelativeLayout? = null
    private var gemsDetailLayout: RelativeLayout? = null
    private var rateUsDetailLayout: RelativeLayout? = null

    /**
     * Avatar view plus a spinning loader overlay that is visible only while Picasso is loading a
     * remote avatar.
     */
    private var profileIcon: RoundedImageView? = null
    private var imageLoader: ImageView? = null
    private var editIcon: ImageView? = null

    private var walletIcon: ImageView? = null
    private var coinIcon: ImageView? = null
    private var referIcon: ImageView? = null
    private var helpIcon: ImageView? = null
    private var gameRulesIcon: ImageView? = null
    private var messagesIcon: ImageView? = null
    private var gemsIcon: ImageView? = null
    private var rateUsIcon: ImageView? = null

    /**
     * Output URI handed to the camera app; it must survive until onActivityResult with request
     * code 0 so the same file can be cropped.
     */
    private var photoUri: Uri? = null
    /**
     * Retrofit calls for avatar upload and removal, kept in fields after being enqueued.
     */
    private var uploadCall: Call<UserDetails>? = null
    private var removeCall: Call<UserDetails>? = null
    /**
     * Logout confirmation dialog; kept so a second showLogoutDialog call can dismiss the previous
     * one and so the host can reach it through getLogoutDialog.
     */
    private var logoutDialog: Dialog? = null
    /**
     * Permission snackbar with indefinite duration; kept so it can be replaced or dismissed in
     * onStop.
     */
    private var snackbar: Snackbar? = null

    /**
     * Retrofit service built in onCreateView; resetMessageCounter, uploadProfileImage and
     * removeProfileImage all dereference it with !!, so they need onCreateView to have run first.
     */
    private var apiInterface: RetrofitApiInterface? = null

    /**
     * Request code for SettingActivity, matched in onActivityResult to decide between logout and
     * restart.
     */
    private val settingRequestCode = 200

    /**
     * Only the logout menu item is consumed here, by showing the confirmation dialog; every other
     * item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId != R.id.logout_btn) super.onOptionsItemSelected(item) else {
            showLogoutDialog(activity)
            true
        }
    }

    /**
     * Refreshes the header and row texts from preferences on every resume, so values stored while
     * another screen was open appear when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        populateProfileData()
        updateMobileVisibility()
    }

    /**
     * Hides the number line unless the stored mobile passes Utilities.isValidMobileNumber; a
     * missing preference reaches that check as null.
     */
    private fun updateMobileVisibility() {
        val mobile = AppPreferences.getInstance().getStringOrNull(activity, "mobile")
        if (Utilities.isValidMobileNumber(mobile)) numberText!!.visibility = View.VISIBLE else numberText!!.visibility = View.GONE
    }

    /**
     * Only ever sets the gems row visible; when the remote flag is false the row keeps whatever
     * visibility the layout inflated it with.
     */
    private fun updateGemsVisibility() {
        val remoteConfig = LanriBexApplication.getInstance()!!.getRemoteConfig()!!
        if (remoteConfig.getBoolean("showGemsAndOffers")) gemsLayout!!.visibility = View.VISIBLE
    }

    /**
     * Shows or hides the rate-us row according to the "rateUsProfileVisibility" remote flag.
     */
    private fun updateRateUsVisibility() {
        val remoteConfig = LanriBexApplication.getInstance()!!.getRemoteConfig()!!
        if (remoteConfig.getBoolean("rateUsProfileVisibility")) rateUsDetailLayout!!.visibility = View.VISIBLE else rateUsDetailLayout!!.visibility = View.GONE
    }

    /**
     * The snackbar has indefinite duration, so it is dismissed here or it would stay until the
     * user acts on it.
     */
    override fun onStop() {
        super.onStop()
        if (snackbar != null && snackbar!!.isShown) snackbar!!.dismiss()
    }

    /**
     * Enables the options menu and starts the wallet fetch before any view exists; the response
     * handlers then write to preferences and to the row texts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        fetchWalletData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.profile_menu, menu)
    }

    /**
     * Inflates the layout, sends a screen-view event, binds every row's child views, sets row
     * icons and click targets, then applies the cached avatar, message badge and remote-config
     * visibility. Texts are filled later in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.profile_fragment_layout, container, false)
        // Service client for the profile-image and message-counter endpoints, built against
        // Utils.getBaseUrl().
        apiInterface = RetrofitClient.getClient(Utils.getBaseUrl()).create(RetrofitApiInterface::class.java)
        val analyticsMap = HashMap<String, Any?>()
        analyticsMap["screen"] = "Home"
        analyticsMap["tab"] = "My Profile"
        Analytics.sendAnalyticsData(LanriBexApplication.getAppContext(), "Screen View", analyticsMap)
        toolbar = rootView.findViewById(R.id.toolbar)
        (activity as HomeScreen?)!!.setSupportActionBar(toolbar)
        toolbar?.title = ""
        settingLayout = rootView.findViewById(R.id.setting_layout)
        nameText = rootView.findViewById(R.id.name)
        numberText = rootView.findViewById(R.id.number)
        winningsLayout = rootView.findViewById(R.id.my_winnings_layout)
        coinsLayout = rootView.findViewById(R.id.my_coins_layout)
        gemsLayout = rootView.findViewById(R.id.my_gems_layout)
        referralLayout = rootView.findViewById(R.id.referral_layout)
        helpLayout = rootView.findViewById(R.id.help_layout)
        aboutLayout = rootView.findViewById(R.id.about_us_layout)
        messageLayout = rootView.findViewById(R.id.message_layout)
        mainLayout = rootView.findViewById(R.id.main_layout)
        rateUsLayout = rootView.findViewById(R.id.rate_us)
        // Each row layout includes the same child ids, so each child is found by searching within
        // its own row root rather than in rootView.
        winningsDetailLayout = winningsLayout?.findViewById(R.id.profile_detail_layout)
        coinsDetailLayout = coinsLayout?.findViewById(R.id.profile_detail_layout)
        referralDetailLayout = referralLayout?.findViewById(R.id.profile_detail_layout)
        helpDetailLayout = helpLayout?.findViewById(R.id.profile_detail_layout)
        aboutDetailLayout = aboutLayout?.findViewById(R.id.profile_detail_layout)
        messageDetailLayout = messageLayout?.findViewById(R.id.profile_detail_layout)
        gemsDetailLayout = gemsLayout?.findViewById(R.id.profile_detail_layout)
        rateUsDetailLayout = rateUsLayout?.findViewById(R.id.profile_detail_layout)
        profileIcon = rootView.findViewById(R.id.profile_icon)
        imageLoader = rootView.findViewById(R.id.image_loader)
        editIcon = rootView.findViewById(R.id.edit_icon)
        walletIcon = winningsLayout?.findViewById(R.id.icon)
        coinIcon = coinsLayout?.findViewById(R.id.icon)
        referIcon = referralLayout?.findViewById(R.id.icon)
        helpIcon = helpLayout?.findViewById(R.id.icon)
        gameRulesIcon = aboutLayout?.findViewById(R.id.icon)
        messagesIcon = messageLayout?.findViewById(R.id.icon)
        gemsIcon = gemsLayout?.findViewById(R.id.icon)
        rateUsIcon = rateUsLayout?.findViewById(R.id.icon)
        winningsText = winningsLayout?.findViewById(R.id.profile_detail_title)
        coinsText = coinsLayout?.findViewById(R.id.profile_detail_title)
        referralText = referralLayout?.findViewById(R.id.profile_detail_title)
        helpText = helpLayout?.findViewById(R.id.profile_detail_title)
        aboutText = aboutLayout?.findViewById(R.id.profile_detail_title)
        messageText = messageLayout?.findViewById(R.id.profile_detail_title)
        // The gems title and description are looked up inside the gems detail layout, not the gems
        // row root.
        gemsText = gemsDetailLayout?.findViewById(R.id.profile_detail_title)
        rateUsText = rateUsLayout?.findViewById(R.id.profile_detail_title)
        winningsDesc = winningsLayout?.findViewById(R.id.profile_detail_desc)
        coinsDesc = coinsLayout?.findViewById(R.id.profile_detail_desc)
        referralDesc = referralLayout?.findViewById(R.id.profile_detail_desc)
        helpDesc = helpLayout?.findViewById(R.id.profile_detail_desc)
        aboutDesc = aboutLayout?.findViewById(R.id.profile_detail_desc)
        messageDesc = messageLayout?.findViewById(R.id.profile_detail_desc)
        gemsDesc = gemsDetailLayout?.findViewById(R.id.profile_detail_desc)
        rateUsDesc = rateUsLayout?.findViewById(R.id.profile_detail_desc)
        messageBadge = messageLayout?.findViewById(R.id.has_message_count)
        walletIcon?.setImageResource(R.drawable.icon_wallet)
        coinIcon?.setImageResource(R.drawable.coin_myprofile)
        referIcon?.setImageResource(R.drawable.icon_refer)
        helpIcon?.setImageResource(R.drawable.icon_help_support)
        gameRulesIcon?.setImageResource(R.drawable.icon_game_rules)
        messagesIcon?.setImageResource(R.drawable.icon_messages)
        gemsIcon?.setImageResource(R.drawable.gems_myprofile)
        gemsIcon?.setImageResource(R.drawable.gems_myprofile)
        rateUsIcon?.setImageResource(R.drawable.rate_us_profile)
        // The loader starts hidden; reloadProfileImage shows it only when a remote avatar URL is
        // stored.
        imageLoader?.visibility = View.GONE
        reloadProfileImage()
        // The unread count stored under "hasMessages" sets the initial badge; the !! requires
        // getIntValue to return a non-null value here.
        val count = AppPreferences.getInstance().getIntValue(activity, "hasMessages")
        updateMessageBadge(count!!)
        updateMobileVisibility()
        // The winnings, coins, referral, about, gems and rate-us rows each open their screen
        // directly with no extra data.
        winningsDetailLayout?.setOnClickListener { startActivity(Intent(activity, MyWinningsActivity::class.java)) }
        coinsDetailLayout?.setOnClickListener { startActivity(Intent(activity, BuyCoinActivity::class.java)) }
        referralDetailLayout?.setOnClickListener { startActivity(Intent(activity, ReferActivity::class.java)) }
        // Help opens an in-app web view; the URL depends on the language preference, and the auth
        // token travels in the URL in both branches.
        helpDetailLayout?.setOnClickListener {
            Analytics.sendCategoryEvent(context!!.applicationContext, "Screen View", Analytics.Category.SCREEN, "Help & Support", "Opens Help & Support screen")
            val authToken = AppPreferences.getInstance().getStringValue(activity, "authorization")
            var url: String? = null
            // For "hi" (compared ignoring case), the support-page template's <lang> and
            // <auth_token> placeholders are filled, the web base URL is prepended and the theme
            // preference is appended as a query parameter.
            if (Utilities.getLanguagePreference(activity).equals("hi", ignoreCase = true)) {
                url = StaticPageUrls.supportPage.replace("<lang>", Utilities.getLanguagePreference(activity)).replace("<auth_token>", authToken)
                url = Utils.getWebBaseUrl() + url + "&theme=" + Utilities.getThemePreference(activity)
            } else url = Utils.getBaseUrl() + "cric-support/freshchat?token=" + authToken
            Utils.openInAppWebView(activity, url)
        }
        aboutDetailLayout?.setOnClickListener { activity!!.startActivity(Intent(context, AboutUsActivity::class.java)) }
        // The badge is cleared before the inbox opens, so returning to this tab does not show the
        // old count.
        messageDetailLayout?.setOnClickListener {
            clearMessageCount()
            activity!!.startActivity(Intent(context, MessageInboxActivity::class.java))
        }
        gemsDetailLayout?.setOnClickListener { activity!!.startActivity(Intent(context, GemsAndOfferActivity::class.java)) }
        rateUsDetailLayout?.setOnClickListener {
            Utils.openPlayStore(context)
        }
        // These three views share onClick; the others use the lambdas above.
        settingLayout?.setOnClickListener(this)
        profileIcon?.setOnClickListener(this)
        editIcon?.setOnClickListener(this)
        // Both remote-config checks run last, after every row view has been bound.
        updateGemsVisibility()
        updateRateUsVisibility()
        return rootView
    }

    /**
     * Clears the badge locally, hides the HomeScreen profile dot and tells the server to reset the
     * counter. It returns early only when the stored count is exactly 0; a null count still goes
     * through the reset.
     */
    private fun clearMessageCount() {
        val count = AppPreferences.getInstance().getIntValue(activity, "hasMessages")
        if (count != null && count == 0) {
            return
        }
        updateMessageBadge(0)
        // The host must be a HomeScreen here as well; the cast and !! fail otherwise.
        val homeScreen = activity as HomeScreen?
        homeScreen!!.setProfileNotifyVisibility(0)
        // The stored "hasMessages" value is set to 0 only when the server call responds, in
        // resetMessageCounter.
        resetMessageCounter()
    }

    /**
     * Routes all results started by this fragment: 1 is the gallery picker, 0 the camera,
     * settingRequestCode the settings screen, 4500 refreshes the number line, and the cropper's
     * own code carries the cropped avatar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass handler is skipped for canceled results; the code below still runs for
        // them.
        if (resultCode != Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data)
        }
        if (resultCode == Activity.RESULT_OK) {
            // Gallery returns the chosen image as the result data URI, while the camera wrote into
            // photoUri, so the two branches crop different sources.
            if (requestCode == 1) {
                cropImage(data?.data)
            } else if (requestCode == 0) {
                cropImage(photoUri)
            } else if (requestCode == settingRequestCode) {
                // The settings screen reports a logout through the "isLogout" boolean extra;
                // without it, or with false, the app is restarted from the splash screen.
                if (data != null && data.getBooleanExtra("isLogout", false)) {
                    val intent = Intent(activity, VerificationActivity::class.java)
                    startActivity(intent)
                } else {
                    restartToSplash()
                }
                activity!!.finish()
            }
            if (requestCode == 4500) {
                updateMobileVisibility()
            }
        }
        // The crop result is checked apart from the RESULT_OK block above, since errors arrive
        // with the cropper's own error result code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val file = File(result.uri.path)
                var options = BitmapFactory.Options()
                var bitmap = BitmapFactory.decodeFile(result.uri.path, options)
                // Whatever the crop size, the image is scaled to 200 by 200 pixels without
                // filtering, for example 600x600 becomes 200x200, before compression.
                bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false)
                val bytes = ByteArrayOutputStream()
                // Compressed at JPEG quality 100; the size check below uses these compressed
                // bytes, not the original file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                val tempBytes = bytes.toByteArray()
                AppLogger.logError("size 1", "File size in bytes " + tempBytes.size)
                // Upload limit in KB comes from the player rules when they exist and give a
                // non-zero maxUploadSize; otherwise 1024 KB is used.
                val sizeInKb = if (Utils.getPlayerRules() != null && Utils.getPlayerRules()!!.maxUploadSize != 0) Utils.getPlayerRules()!!.maxUploadSize else 1024
                // The limit is converted to bytes: the default 1024 KB allows arrays under
                // 1,048,576 bytes, and a rule of 500 allows under 512,000.
                if (tempBytes.size < sizeInKb * 1024) {
                    uploadProfileImage(tempBytes)
                } else {
                    // Limits under 1024 are shown in KB, for example "500 KB"; larger ones are
                    // divided by 1024 and shown in MB, for example 2048 becomes "2 MB".
                    if (sizeInKb < 1024) ToastUtils.showLongToast(activity, getString(R.string.max_image_size_text,
                            sizeInKb.toString() + " " + getString(R.string.kb_text)))
                    else ToastUtils.showLongToast(activity, getString(R.string.max_image_size_text,
                            (sizeInKb / 1024).toString() + " " + getString(R.string.mb_text)))
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper's error is appended to the failure message.
                ToastUtils.showLongToast(activity, getString(R.string.cropping_failed_text) + " " + result.getError())
            }
        }
    }

    /**
     * Both the avatar and the edit icon open the same image-options dialog; settings is started
     * for a result so onActivityResult can handle logout or restart.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.edit_icon -> showImageOptionsDialog()
            R.id.profile_icon -> showImageOptionsDialog()
            R.id.setting_layout -> {
                val intent = Intent(activity, SettingActivity::class.java)
                startActivityForResult(intent, settingRequestCode)
            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK discards the current task, so the splash screen starts in
     * a fresh task with no old screens behind it.
     */
    private fun restartToSplash() {
        val intent = Intent(activity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Gives the host access to the current logout dialog, which is null until showLogoutDialog has
     * run.
     */
    fun getLogoutDialog(): Dialog? {
        return logoutDialog
    }

    /**
     * Used as the snackbar anchor in requestPermission; it is null before onCreateView.
     */
    fun getMainLayout(): RelativeLayout? {
        return mainLayout
    }

    /**
     * Requests the wallet for the stored unique id, runs it on the IO scheduler, delivers on the
     * main thread and adds the subscription to the inherited disposables collection when that
     * collection is not null.
     */
    fun fetchWalletData() {
        val uniqueId = AppPreferences.getInstance().getStringValue(context, "userUniqueId")
        val walletObservable = DataManager.getInstance().getUpdatedWallet(Utils.buildAuthParams(LanriBexApplication.getAppContext()), uniqueId)
        disposables?.add(walletObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleWalletResponseResponse, this::handleWalletError)
        )
    }

    /**
     * Reads balances only from a 200 response with a non-empty wallet list. Each entry is matched
     * by currency: "GEMS" as Int, "COIN" as Long and "WINNING" as Float. Other currencies and null
     * entries are ignored.
     */
    private fun handleWalletResponseResponse(response: Response<WalletWrapper>) {
        val responseCode = response.code()
        if (responseCode == 200) {
            val respData = response.body()
            if (respData != null) {
                if (!respData.wallet.isNullOrEmpty()) {
                    for (singleWrapper in respData.wallet!!) {
                        // A matched entry must have a value, since the converted number is passed
                        // on with !!.
                        if (singleWrapper != null && "GEMS" == singleWrapper.currency) {
                            val gems = singleWrapper.value?.toInt()
                            updateGemsCount(gems!!)
                        } else if (singleWrapper != null && "COIN" == singleWrapper.currency) {
                            val coins = singleWrapper.value?.toLong()
                            updateCoinsCount(coins!!)
                        } else if (singleWrapper != null && "WINNING" == singleWrapper.currency) {
                            val winnings = singleWrapper.value?.toFloat()
                            updateWinningsView(winnings!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores winnings for the next populateProfileData, and updates the title only if the view has
     * been bound, since this can run from the fetch started in onCreate.
     */
    private fun updateWinningsView(winnings: Float) {
        AppPreferences.getInstance().putFloat(context, "winnings", winnings)
        if (winningsText != null) {
            // Formats to two decimals, so 12.5 shows as "12.50" inside the rupee string before the
            // decimal part is restyled.
            val rupeeString = String.format("%.2f", winnings)
            winningsText!!.text = Utils.getInstance().makeDecimalSmaller(getString(R.string.rupee_amount_variable, rupeeString), 1.4f)
        }
    }

    /**
     * Wallet errors are swallowed; the rows keep the values cached in preferences.
     */
    private fun handleWalletError(throwable: Throwable) {}

    /**
     * Fills the header and every row from preferences and string resources. Every view is
     * dereferenced with !!, so this must run after onCreateView, which onResume ensures.
     */
    private fun populateProfileData() {
        // The name text comes from the "alias" preference despite the variable name.
        val authToken = AppPreferences.getInstance().getStringValue(activity, "alias")
        val mobile = AppPreferences.getInstance().getStringValue(activity, "mobile")
        val winning = AppPreferences.getInstance().getFloatValue(activity, "winnings")
        val tempCoins = AppPreferences.getInstance().getLongWithDefault(activity, "coinsUpdateNew", 0L)
        val tempGems = AppPreferences.getInstance().getIntValue(activity, "gemsUpdated")
        nameText!!.text = authToken
        // The number is always shown with a "+91-" prefix; whether the line is visible is decided
        // separately in updateMobileVisibility.
        numberText!!.text = "+91-$mobile"
        val rupeeString = String.format("%.2f", winning)
        val winningsString = getString(R.string.rupee_amount_variable, rupeeString)
        val coinsString = Utilities.formatAmount(tempCoins)
        val gemsString = tempGems.toString() + ""
        val referralString = getString(R.string.referral_text)
        val helpString = getString(R.string.help_and_support_text)
        val aboutUsString = getString(R.string.about_us)
        val messageInboxString = getString(R.string.message_inbox)
        val rateUsString = getString(R.string.rate_us)
        // The winnings row is hidden on every populate, though its text is still filled below.
        winningsLayout?.visibility = View.GONE
        // All titles, including plain labels, pass through makeDecimalSmaller with factor 1.4.
        winningsText!!.text = Utils.getInstance().makeDecimalSmaller(winningsString, 1.4f)
        coinsText!!.text = Utils.getInstance().makeDecimalSmaller(coinsString, 1.4f)
        referralText!!.text = Utils.getInstance().makeDecimalSmaller(referralString, 1.4f)
        helpText!!.text = Utils.getInstance().makeDecimalSmaller(helpString, 1.4f)
        aboutText!!.text = Utils.getInstance().makeDecimalSmaller(aboutUsString, 1.4f)
        messageText!!.text = Utils.getInstance().makeDecimalSmaller(messageInboxString, 1.4f)
        gemsText!!.text = Utils.getInstance().makeDecimalSmaller(gemsString, 1.4f)
        rateUsText!!.text = Utils.getInstance().makeDecimalSmaller(rateUsString, 1.4f)
        winningsDesc!!.text = getString(R.string.my_winnings_text)
        coinsDesc!!.text = getString(R.string.my_coins_text)
        helpDesc!!.text = getString(R.string.help_and_support_desc_text)
        aboutDesc!!.text = getString(R.string.about_us_description)
        messageDesc!!.text = getString(R.string.message_details_text)
        gemsDesc!!.text = getString(R.string.my_gems)
        rateUsDesc!!.text = getString(R.string.like_us_review_store)
        // The referral subtitle embeds the formatted referral coin value into a resource string
        // that contains the coinIconSpan placeholder.
        val sentFriendReferral = Utilities.getReferralCoinValue()
        val userAmount = Utilities.formatAmount(sentFriendReferral?.toLong())
        val referralDescText = getString(R.string.refer_friend_desc_text, userAmount)
        // the 12-character "coinIconSpan" placeholder is replaced by the coin image
        val pos = referralDescText.indexOf("coinIconSpan")
        // The coin drawable is decoded as a bitmap and attached as a bottom-aligned ImageSpan over
        // the placeholder, so the placeholder word is drawn as the coin image.
        val referralDescSpannable = SpannableStringBuilder(referralDescText)
        val icon = BitmapFactory.decodeResource(resources, R.drawable.coin)
        // For a description such as "Get 50 coinIconSpan", pos is 7 and the span covers indices 7
        // to 19.
        referralDescSpannable.setSpan(ImageSpan(context!!, icon, ImageSpan.ALIGN_BOTTOM), pos, pos + 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        referralDesc!!.setText(referralDescSpannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Zero hides the badge; any other count shows as plain text, for example 3 shows "3".
     */
    private fun updateMessageBadge(count: Int) {
        if (count == 0) {
            messageBadge!!.visibility = View.GONE
        } else {
            messageBadge!!.visibility = View.VISIBLE
            messageBadge!!.text = "" + count
        }
    }

    /**
     * Stores gems under "gemsUpdated", the key populateProfileData reads, then updates the title
     * immediately.
     */
    private fun updateGemsCount(gems: Int) {
        AppPreferences.getInstance().putInt(LanriBexApplication.getAppContext(), "gemsUpdated", gems)
        gemsText!!.text = Utils.getInstance().makeDecimalSmaller("" + gems, 1.4f)
    }

    /**
     * Stores coins under "coinsUpdateNew", matching populateProfileData, and shows them through
     * Utilities.formatAmount.
     */
    private fun updateCoinsCount(coins: Long) {
        AppPreferences.getInstance().putLong(LanriBexApplication.getAppContext(), "coinsUpdateNew", coins)
        coinsText!!.text = Utils.getInstance().makeDecimalSmaller(Utilities.formatAmount(coins), 1.4f)
    }

    /**
     * Sends the stored unique id to the message endpoint. Only a response, of any status, sets the
     * stored count to 0, and only while the fragment is still added; failures leave it unchanged.
     */
    private fun resetMessageCounter() {
        val uniqueId = AppPreferences.getInstance().getStringValue(activity, "userUniqueId")
        val resetCounterInput = ResetCounterInput(uniqueId)
        val call = apiInterface!!.callHasMessageApi(Utils.buildAuthParams(activity), resetCounterInput)
        call.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (isAdded) {
                    AppPreferences.getInstance().putInt(activity, "hasMessages", 0)
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {}
        })
    }

    /**
     * Builds a fresh confirmation dialog on each call after dismissing any dialog still showing.
     * The layout's title is hidden, button_1 is "no" and button_2 is "yes".
     */
    fun showLogoutDialog(context: Context?): Dialog? {
        if (logoutDialog != null && logoutDialog!!.isShowing) logoutDialog!!.dismiss()
        logoutDialog = Dialog(context!!, R.style.ProgressDialog)
        logoutDialog!!.setContentView(R.layout.create_team_confirm_exit_layout)
        val title = logoutDialog!!.findViewById<TextViewAvenirNextBold>(R.id.title)
        val desc = logoutDialog!!.findViewById<TextViewAvenirNextMedium>(R.id.desc)
        val button1 = logoutDialog!!.findViewById<ButtonAvenirNextBold>(R.id.button_1)
        val button2 = logoutDialog!!.findViewById<ButtonAvenirNextBold>(R.id.button_2)
        title.visibility = View.GONE
        desc.text = getString(R.string.confirm_logout_desc)
        button1.text = getString(R.string.no_text)
        button2.text = getString(R.string.yes_text)
        // On "yes", the dialog is dismissed, the event is logged, "isOnBoardingDone" is set true
        // before the session is cleared, the verification screen opens and the host activity
        // finishes.
        button2.setOnClickListener {
            logoutDialog!!.dismiss()
            Analytics.sendCategoryEvent(getContext()!!, "UCTA", Analytics.Category.ACTION, "Log out", "Invokes log out option")
            AppPreferences.getInstance().putBoolean(activity, "isOnBoardingDone", true)
            Utils.clearSession(activity)
            val intent = Intent(activity, VerificationActivity::class.java)
            startActivity(intent)
            activity!!.finish()
        }
        button1.setOnClickListener { logoutDialog!!.dismiss() }
        val window = logoutDialog!!.window
        // Full width and content height, the same sizing used by the other dialogs here.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        logoutDialog!!.show()
        return logoutDialog
    }

    /**
     * Offers camera, gallery and remove. Remove is shown only when an avatar URL is stored; each
     * choice dismisses the dialog before acting.
     */
    private fun showImageOptionsDialog() {
        val dialog = Dialog(context!!, R.style.ProgressDialog)
        dialog.setContentView(R.layout.select_image_dialog)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val cameraIntent = dialog.findViewById<TextViewAvenirNextMedium>(R.id.camera_intent)
        val galleryIntent = dialog.findViewById<TextViewAvenirNextMedium>(R.id.gallery_intent)
        val removeImage = dialog.findViewById<TextViewAvenirNextMedium>(R.id.remove_image)
        val tempAvatar = AppPreferences.getInstance().getStringOrNull(activity, "avatar")
        if (tempAvatar == null || tempAvatar == "") removeImage.visibility = View.GONE else removeImage.visibility = View.VISIBLE
        removeImage.setOnClickListener {
            dialog.dismiss()
            removeProfileImage()
        }
        // Camera needs the CAMERA permission, while gallery asks for WRITE_EXTERNAL_STORAGE; the
        // boolean tells the permission listener which picker to launch.
        cameraIntent.setOnClickListener {
            dialog.dismiss()
            requestPermission(Manifest.permission.CAMERA, true)
        }
        galleryIntent.setOnClickListener {
            dialog.dismiss()
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)
        }
    }

    /**
     * Runs only while attached to an activity; shows a non-cancelable "removing" dialog, which
     * RemoveImageCallback dismisses when the call finishes.
     */
    private fun removeProfileImage() {
        activity?.let {
            val uploadingDialog = showUploadingDialog(it, false)
            removeCall = apiInterface!!.removeProfileImage(Utils.buildAuthParams(activity))
            removeCall?.enqueue(RemoveImageCallback(uploadingDialog, this@ProfileFragment))
        }
    }

    /**
     * Returns a shown, non-cancelable dialog with a rotating loader; the caller must dismiss it,
     * because back cannot close it.
     */
    fun showUploadingDialog(context: Context?, uploading: Boolean): Dialog {
        val dialog = Dialog(context!!, R.style.ProgressDialog)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_uploading_dialog_layout)
        val loader = dialog.findViewById<ImageView>(R.id.loader_img)
        val animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation)
        loader.startAnimation(animation)
        val uploadRemoveText = dialog.findViewById<TextViewAvenirNextBold>(R.id.upload_remove_text)
        uploadRemoveText.text = if (uploading) getString(R.string.uploading_text) else getString(R.string.removing_text)
        dialog.show()
        return dialog
    }

    /**
     * Checks one permission through Dexter. Granting launches the chosen picker, a permanent
     * denial shows the settings snackbar, and any other denial shows a toast.
     */
    fun requestPermission(permission: String?, camera: Boolean) {
        Dexter.withActivity(activity)
                .withPermission(permission)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        if (camera) launchCamera() else pickImageFromGallery()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        if (response.isPermanentlyDenied) {
                            if (camera) {
                                showPermissionSnackbar(getMainLayout(), getString(R.string.permission_msg_cam, getString(R.string.app_name)))
                            } else {
                                showPermissionSnackbar(getMainLayout(), getString(R.string.permission_msg_storage, getString(R.string.app_name)))
                            }
                        } else {
                            ToastUtils.showLongToast(activity, getString(R.string.permission_not_granted_text))
                        }
                    }

                    // The rationale step continues straight to the system prompt with no custom
                    // explanation.
                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        token.continuePermissionRequest()
                    }
                })
                .check()
    }

    /**
     * Points the camera at a file created by createImageUri and uses request code 0; a null URI
     * from a failed file creation is still passed as the output extra.
     */
    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Always uses the same file name, so each capture overwrites the previous one.
        photoUri = createImageUri("profile.jpg")
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(takePictureIntent, 0)
    }

    /**
     * Opens a chooser for any image type with request code 1; the picked URI comes back in the
     * result data.
     */
    private fun pickImageFromGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select File"), 1)
    }

    /**
     * Starts the cropper with a fixed square aspect, guidelines, no flipping and no multi-touch.
     * The minimum crop side is the rules' minDimension, or 200 when the rules are absent or give
     * 0, passed through Utils.dpToPx for width and height.
     */
    private fun cropImage(imageUri: Uri?) {
        val sizeInPixel = if (Utils.getPlayerRules() != null && Utils.getPlayerRules()!!.minDimension != 0) Utils.getPlayerRules()!!.minDimension else 200
        // The cropper is started from the activity, not this fragment, so its result is delivered
        // to the activity first; the imageUri !! requires a non-null source.
        CropImage.activity(imageUri!!)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(false)
                .setAspectRatio(1, 1)
                .setAllowFlipping(false)
                .setFixAspectRatio(true)
                .setBorderLineColor(ContextCompat.getColor(activity!!, R.color.color_3b99fc))
                .setMinCropResultSize(Utils.dpToPx(activity, sizeInPixel.toFloat()), Utils.dpToPx(activity, sizeInPixel.toFloat()))
                .start(activity!!)
    }

    /**
     * Creates or truncates an empty file in the app's external Pictures directory and returns a
     * URI another app can write to. On IOException it logs the stack trace and returns null.
     */
    fun createImageUri(filename: String?): Uri? {
        try {
            val storageDir = activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val image = File(storageDir, filename)
            val outputStream: OutputStream = FileOutputStream(image)
            outputStream.close()
            return if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(activity!!, activity!!.packageName + ".fileprovider", image) else Uri.fromFile(image)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shows the "uploading" dialog and posts the bytes as a multipart part. On 200 it saves the
     * returned user details and reloads the avatar from them; any other status or a failure shows
     * a toast.
     */
    private fun uploadProfileImage(profileImage: ByteArray) {
        val uploadingDialog = showUploadingDialog(activity!!, true)
        // The form field name "image", file name "image.jpg" and type image/jpeg are fixed; the
        // bytes are always JPEG from the compression in onActivityResult.
        val image = MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), profileImage))
        uploadCall = apiInterface!!.uploadProfileImage(Utils.buildAuthParams(activity), image)
        uploadCall?.enqueue(object : Callback<UserDetails?> {
            override fun onResponse(call: Call<UserDetails?>, response: Response<UserDetails?>) {
                // If the fragment is no longer added, the callback returns before touching the
                // dialog, preferences or views.
                if (!isAdded) return
                uploadingDialog.dismiss()
                if (response.code() == 200) {
                    Utils.getInstance().saveUserDetails(activity, response.body())
                    reloadProfileImage()
                    Analytics.sendProfileImageStatus(activity!!, true)
                } else ToastUtils.showLongToast(activity, getString(R.string.something_went_wrong_text))
            }

            override fun onFailure(call: Call<UserDetails?>, t: Throwable) {
                if (!isAdded) return
                uploadingDialog.dismiss()
                ToastUtils.showLongToast(activity, getString(R.string.internet_error_text))
            }
        })
    }

    /**
     * Uses the generic avatar when no URL is stored; otherwise shows the spinning loader and loads
     * with Picasso, with the generic avatar as placeholder until the load ends.
     */
    private fun reloadProfileImage() {
        val imageUrl = AppPreferences.getInstance().getStringValue(activity, "avatar")
        if (imageUrl == null || imageUrl == "") {
            profileIcon!!.setImageResource(R.drawable.generic_user)
        } else {
            imageLoader!!.visibility = View.VISIBLE
            val rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate_animation)
            imageLoader!!.startAnimation(rotateAnim)
            // Success and error both stop the loader, so a broken URL leaves the placeholder
            // without an endless spinner.
            Picasso.get().load(imageUrl)
                    .placeholder(R.drawable.generic_user)
                    .into(profileIcon, object : com.squareup.picasso.Callback {
                        override fun onSuccess() {
                            if (!isAdded) return
                            hideLoaderImage()
                        }

                        override fun onError(e: Exception?) {
                            if (!isAdded) return
                            hideLoaderImage()
                        }
                    })
        }
    }

    /**
     * The animation is cleared before hiding, since a running animation would keep the view
     * drawing.
     */
    private fun hideLoaderImage() {
        imageLoader!!.clearAnimation()
        imageLoader!!.visibility = View.GONE
    }

    /**
     * Replaces any visible snackbar with an indefinite one whose action opens the system
     * app-details settings for the "com.lanribex" package, with a bold, colored action label.
     */
    private fun showPermissionSnackbar(mainLayout: View?, s: String) {
        if (snackbar != null && snackbar!!.isShown) snackbar!!.dismiss()
        snackbar = Snackbar.make(mainLayout!!, s, Snackbar.LENGTH_INDEFINITE).setAction(resources.getString(R.string.settings)) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", "com.lanribex", null)
            intent.data = uri
            startActivity(intent)
        }
        val sbView = snackbar!!.view
        val snackbarActionLabel = sbView.findViewById<View>(R.id.snackbar_action) as TextView
        snackbarActionLabel.setTypeface(null, Typeface.BOLD)
        snackbarActionLabel.setTextColor(resources.getColor(R.color.color_3b99fc))
        snackbar!!.show()
    }

    /**
     * Static nested callback for avatar removal that holds the fragment explicitly. It mirrors the
     * upload callback but reports false to analytics.
     */
    class RemoveImageCallback(private val uploadingDialog: Dialog, private val profileFragment: ProfileFragment) : Callback<UserDetails?> {
        override fun onResponse(call: Call<UserDetails?>, response: Response<UserDetails?>) {
            // Returns before dismissing the dialog when the fragment is no longer added, the same
            // guard as the upload callback.
            if (!profileFragment.isAdded) return
            uploadingDialog.dismiss()
            if (response.code() == 200) {
                Utils.getInstance().saveUserDetails(profileFragment.activity, response.body())
                profileFragment.reloadProfileImage()
                Analytics.sendProfileImageStatus(profileFragment.activity!!, false)
            } else ToastUtils.showLongToast(profileFragment.activity, profileFragment.getString(R.string.something_went_wrong_text))
        }

        override fun onFailure(call: Call<UserDetails?>, t: Throwable) {
            if (!profileFragment.isAdded) return
            uploadingDialog.dismiss()
            ToastUtils.showLongToast(profileFragment.activity, profileFragment.getString(R.string.internet_error_text))
        }

    }

    companion object
}
