/*
 * Sends app analytics to CleverTap and Firebase Analytics through lazily created, cached clients.
 * Event methods look up a JSON AnalyticsItem in a SharedPreferences store under a key derived from
 * the event, and send only to the platforms its firebase and clevertap flags enable; an event
 * whose key is not stored is dropped. Profile methods read user fields from AppPreferences and
 * push them both as a CleverTap profile and as Firebase user properties. The event senders run on
 * Dispatchers.IO coroutines, so they read and change the caller's map after the call returns.
 */
package com.lanribex.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.lanribex.LanriBexApplication
import com.lanribex.models.analytics.AnalyticsItem
import com.lanribex.models.webpage.WebPageEvent
import com.lanribex.utils.AppLogger
import com.lanribex.utils.AppPreferences
import com.lanribex.utils.AppUtils
import com.lanribex.utils.AppUtils2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

object Analytics {

	const val EVENT_CLICK_CHECK_FULL_SCORECARD = "Check Full Scorecard"

	/**
	 * Holds the per-event AnalyticsItem JSON that the send methods consult before sending
	 * anything.
	 */
	private var prefs: SharedPreferences? = null
	private var clevertapClient: CleverTapAPI? = null
	private var firebaseAnalytics: FirebaseAnalytics? = null

	/**
	 * The first context passed fixes the cached instance; contexts passed later are ignored.
	 */
	fun getAnalyticsPrefs(context: Context): SharedPreferences {
		if (prefs == null) {
			prefs = context.getSharedPreferences("analyticsEventData", Context.MODE_PRIVATE)
		}
		return prefs!!
	}

	/**
	 * If getDefaultInstance throws, the field stays null and the next call tries again; callers
	 * that use !! then fail with a NullPointerException.
	 */
	fun getClevertapClient(context: Context?): CleverTapAPI? {
		if (clevertapClient == null) {
			try {
				clevertapClient = CleverTapAPI.getDefaultInstance(context)
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}
		return clevertapClient
	}

	/**
	 * A null context throws only on the first call; once the instance is cached the argument is
	 * not used.
	 */
	fun getFirebaseAnalytics(context: Context?): FirebaseAnalytics? {
		if (firebaseAnalytics == null) {
			firebaseAnalytics = FirebaseAnalytics.getInstance(context!!)
		}
		return firebaseAnalytics
	}

	@JvmStatic
	fun createNotificationChannel(context: Context?) {
		CleverTapAPI.createNotificationChannel(
			context,
			"LanriBexO",
			"Scoreboard Oreo",
			"This is for O notification",
			5,
			true
		)
	}
	@JvmStatic
	fun sendUserProfile(context: Context) {
		// Identity and Name repeat userUniqueId and alias under the keys that CleverTap profiles
		// use; every key also becomes a Firebase user property.
		val userMap = HashMap<String, Any?>()
		userMap["userUniqueId"] = AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["alias"] = AppPreferences.getInstance().getStringOrNull(context, "alias")
		userMap["referredBy"] = AppPreferences.getInstance().getStringOrNull(context, "referredBy")
		userMap["Identity"] = AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["Name"] = AppPreferences.getInstance().getStringOrNull(context, "alias")
		getClevertapClient(context)!!.pushProfile(userMap)
		sendFirebaseData(context, userMap)

	}
	@JvmStatic
	fun sendUserProfileWithEmail(context: Context) {
		val userMap = java.util.HashMap<String, Any?>()
		userMap["userUniqueId"] =
			AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["alias"] = AppPreferences.getInstance().getStringOrNull(context, "alias")
		userMap["referredBy"] =
			 AppPreferences.getInstance().getStringOrNull(context, "referredBy")
		userMap["Identity"] =
		AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["Name"] = AppPreferences.getInstance().getStringOrNull(context, "alias")
		// Identical to sendUserProfile except for the added hasEmail flag.
		userMap["hasEmail"] = "Yes"
		getClevertapClient(context)!!.pushProfile(userMap)
		sendFirebaseData(context, userMap)

	}
	@JvmStatic
	fun sendUserIdentity(context: Context) {
		val userMap = HashMap<String, Any?>()
		userMap["userUniqueId"] =
			AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["Identity"] =AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		getClevertapClient(context)!!.pushProfile(userMap)
		sendFirebaseData(context, userMap)
	}
	@JvmStatic
	fun sendProfileImageStatus(context: Context, status: Boolean) {
		val userMap = HashMap<String, Any?>()
		userMap["userUniqueId"] =AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["alias"] = AppPreferences.getInstance().getStringOrNull(context,"alias")
		userMap["referredBy"] =AppPreferences.getInstance().getStringOrNull(context, "referredBy")
		userMap["Identity"] =AppPreferences.getInstance().getStringOrNull(context, "userUniqueId")
		userMap["Name"] = AppPreferences.getInstance().getStringOrNull(context, "alias")
		// The boolean is sent as the string "Yes" or "No", matching hasEmail.
		userMap["hasProfileImage"] = if (status) "Yes" else "No"
		getClevertapClient(context)!!.pushProfile(userMap)
		sendFirebaseData(context, userMap)
	}

	@JvmStatic
	fun sendNotificationSettings(context: Context?, userId: String) {
		val notificationSettingsMap = HashMap<String, Any?>()
		notificationSettingsMap["notifySms"] = "yes"
		notificationSettingsMap["notifyPromo"] = "yes"
		notificationSettingsMap["notifyContest"] = "yes"
		notificationSettingsMap["Identity"] = userId
		getClevertapClient(context)!!.pushProfile(notificationSettingsMap)
	}
	@JvmStatic
	fun sendObjectIdToFirebase() {
		if (clevertapClient != null && firebaseAnalytics != null)
			firebaseAnalytics?.setUserProperty("ct_objectId", Objects.requireNonNull<String>(clevertapClient?.getCleverTapID()))
	}
	@JvmStatic
	fun sendScreenView(context: Context, value: String) {
		val eventData = HashMap<String, Any?>()
		eventData["screen"] = value
		sendAnalyticsData(context,
			"Screen View", eventData)
	}
	fun sendAppError(context: Context?, dataMap: HashMap<String, Any?>) {
		// Sent to CleverTap with no config lookup.
		getClevertapClient(context)!!.pushEvent("AppError", dataMap)
	}
	@JvmStatic
	fun sendSingleProperty(context: Context?, key: String, value: String) {
		val profile = HashMap<String, Any?>()
		profile[key] = value
		getClevertapClient(context)!!.pushProfile(profile)
	}
	@JvmStatic
	fun sendSingleMap(context: Context?, profile: HashMap<String, Any>) {
		getClevertapClient(context)!!.pushProfile(profile)
	}
	@JvmStatic
	fun sendCachedAnalytics(context: Context, key: String, value: String?) {
		CoroutineScope(Dispatchers.IO).launch {
			if (getAnalyticsPrefs(LanriBexApplication.getInstance()).contains(key)) {
				val metaData = Gson().fromJson(
					getAnalyticsPrefs(LanriBexApplication.getInstance()).getString(key, ""),
					AnalyticsItem::class.java
				)
				val eventData = HashMap<String, Any?>()
				if (metaData.firebase) {
					logFirebaseEvent(context, key, eventData)
				}

				if (metaData.clevertap) {
					eventData["appVersion"] = AppUtils2.getAppVersion(context)
					getClevertapClient(context)!!.pushEvent(key, eventData)
				}
			}
		}
	}
	@JvmStatic
	fun sendCategoryEvent(
		context: Context, key: String, category: Category, event: String,
		value: String?
	) {
		CoroutineScope(Dispatchers.IO).launch {
			var eventName = key
			val eventData = HashMap<String, Any?>()
			if ("Screen View" != eventName) {
				eventData[categoryName(category)] = event
			}
			if (getAnalyticsPrefs(LanriBexApplication.getInstance()).contains(eventName)) {
				val metaData = Gson().fromJson(getAnalyticsPrefs(LanriBexApplication.getInstance()).getString(eventName, ""),
					AnalyticsItem::class.java)
				if ("Screen View" == eventName) {
					eventName += " $event"
				}

				if (metaData.firebase) {
					logFirebaseEvent(context, eventName, eventData)
				}
				if (metaData.clevertap) {
					AppLogger.logError("analyticsEventData", eventName)
					eventData["appVersion"] = AppUtils2.getAppVersion(context)
					getClevertapClient(context)!!.pushEvent(eventName, eventData)
				}
			}
		}
	}

	@JvmStatic
	fun sendAnalyticsData(
		context: Context, key: String,
		data: HashMap<String, out Any?>
	) {
		// The cast lets appVersion be added; the caller's map loses "screen" and gains
		// "appVersion" later, on the IO thread.
		@Suppress("UNCHECKED_CAST") val dataMap = data as HashMap<String, Any?>
		CoroutineScope(Dispatchers.IO).launch {
			var eventName = key
			var prefsKey = key
			// Only screen views set this, so only they get a suffix added to the event name.
			var ctEventName: String? = null

			// Screen views are configured per screen name and reported as "Screen View <screen>"
			if ("Screen View" == eventName && dataMap.containsKey("screen")) {
				// The screen is removed so it is not also sent as a parameter; a non-String value
				// leaves the key and name as "Screen View".
				val value = dataMap.remove("screen")
				if (value is String) {
					prefsKey = value
					ctEventName = value
				}
			} else if (dataMap.containsKey("action")) {
				// The action value picks the config entry but not the event name: key "Tap" with
				// action "share" is checked under "share" and sent as "Tap". A non-String action
				// makes the cast throw inside the coroutine.
				prefsKey = dataMap["action"] as String
			}
			if (getAnalyticsPrefs(LanriBexApplication.getInstance()).contains(prefsKey)) {
				val metaData = Gson().fromJson(
					getAnalyticsPrefs(LanriBexApplication.getInstance()).getString(prefsKey, ""),
					AnalyticsItem::class.java
				)

				if (!TextUtils.isEmpty(ctEventName)) {
					eventName = "$eventName $ctEventName"
				}
				if (metaData.firebase) {
					// Logged before appVersion is added, so only CleverTap receives appVersion.
					logFirebaseEvent(context, eventName, dataMap)
				}
				if (metaData.clevertap) {
					dataMap["appVersion"] = AppUtils2.getAppVersion(context)
					getClevertapClient(context)!!.pushEvent(eventName, dataMap)
				}
			}
		}
	}
	fun sendWebEvent(context: Context, webEvents: WebPageEvent) {
		// These three names, compared case-insensitively, update profiles; every other name is
		// sent as an event.
		if ("Update New User".equals(webEvents.eventName, ignoreCase = true)) {
			sendWebEventCtFirst(context, webEvents)
		} else if ("Register User".equals(webEvents.eventName, ignoreCase = true)) {
			sendWebEventCtFirst(context, webEvents)
		} else if ("PN Permission".equals(webEvents.eventName, ignoreCase = true)) {
			sendWebEventCtFirst(context, webEvents)
		} else {
			sendWebEventFbFirst(context, webEvents)
		}
	}
	fun sendWebEventFbFirst(context: Context, webEvents: WebPageEvent) {
		val platform = webEvents.platform
		val eventData = webEvents.eventData
		// platform is matched by substring, so "FB,CT" sends to both; a null platform or null data
		// drops the event.
		if (platform != null && eventData != null) {
			if (platform.contains("FB")) {
				logFirebaseEvent(context, webEvents.eventName, eventData)
			}
			if (platform.contains("CT")) {
				getClevertapClient(context)!!.pushEvent(webEvents.eventName, eventData)
			}
		}
	}
	fun sendWebEventCtFirst(context: Context, webEvents: WebPageEvent) {
		val platform = webEvents.platform
		val eventData = webEvents.eventData
		if (platform != null && eventData != null) {
			if (platform.contains("CT")) {
				// The data is treated as profile fields, not an event: a CleverTap profile push
				// and Firebase user properties.
				getClevertapClient(context)!!.pushProfile(eventData)
			}
			if (platform.contains("FB")) {
				sendFirebaseData(context, eventData)
			}
		}
	}

	fun sendFirebaseData(context: Context, dataMap: HashMap<String, Any?>) {
		// Each entry becomes one user property, with a null value passed on as null.
		for ((key, value) in dataMap) {
			getFirebaseAnalytics(context.applicationContext)!!.setUserProperty(key, value?.toString())
		}
	}
	private fun categoryName(category: Category): String {
		// The else branch covers ACTION, the only remaining constant.
		return when (category) {
			Category.SCREEN -> "screen"
			Category.ERROR -> "error"
			else -> "action"
		}
	}

	// Logs the event under its title-cased name, then sets the Firebase user id
	private fun logFirebaseEvent(context: Context, eventName: String?, eventData: HashMap<String, Any?>?) {
		val bundle = Bundle()
		// A null title returns before anything is logged, so the user id is not set either.
		val title = AppUtils.toTitleCase(eventName) ?: return
		// A null map throws here; every value is sent as its string form.
		for ((key, value) in eventData!!) {
			bundle.putString(key, value?.toString())
		}
		getFirebaseAnalytics(context.applicationContext)!!.logEvent(title, bundle)
		// The user id is set again after every logged event, from the current stored userUniqueId.
		val details = AppPreferences.getInstance().getStringValue(context,"userUniqueId")
		getFirebaseAnalytics(context.applicationContext)!!.setUserId(details)
	}
	enum class Category {
		ACTION, SCREEN, ERROR
	}

	/**
	 * Creates the CleverTap and Firebase clients at app start, so sendObjectIdToFirebase finds
	 * both.
	 */
	object AnalyticsTracker {
		@JvmStatic
		fun init(context: Context) {
			// The clients are cached, so later calls with other contexts reuse these instances.
			getClevertapClient(context)
			getFirebaseAnalytics(context)
		}
	}
}
