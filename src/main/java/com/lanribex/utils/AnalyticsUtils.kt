/*
 * Seeds and refreshes a SharedPreferences store of analytics items, keyed by name, with each item
 * stored as a JSON string. One background coroutine first copies the bundled asset JSON in if the
 * "savedDataCopy" marker is absent. Then, once enough minutes have passed since the stored sync
 * time, it replaces the whole store with the server's map. The marker records which source last
 * wrote the store and gates the network step, so the local copy must succeed once before any
 * server refresh can happen.
 */
package com.lanribex.utils

import com.lanribex.LanriBexApplication
import com.lanribex.analytics.Analytics
import com.lanribex.models.analytics.AnalyticsItem
import com.lanribex.retrofit.RetrofitApiInterface
import com.lanribex.retrofit.RetrofitClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnalyticsUtils {
    companion object {

        /**
         * copy the bundled analytics data if needed, then refresh it from the server
         * once the sync interval has passed
         */
        fun checkAndStartAppSync() {
            // Runs on the IO dispatcher in a new scope, so the caller returns at once and the
            // blocking network call later stays off the calling thread.
            CoroutineScope(Dispatchers.IO).launch {
                val syncIntervalMinutes = 60
                // When no sync time is stored, the fixed default value is used instead.
                val lastSyncTime = AppPreferences.getInstance().getLongWithDefault(
                    LanriBexApplication.appContext,
                    "analyticsDataSyncTime",
                    1566811598614L
                )
                // Whole minutes elapsed, truncated by integer division: 7,200,000 ms gives 120,
                // which reaches the 60-minute interval and triggers the server refresh, while
                // 1,800,000 ms gives 30 and skips it.
                val syncAfterTimeInMinutes = (System.currentTimeMillis() - lastSyncTime) / 60000
                // Runs first so that the marker exists before the network step checks for it.
                checkAndSaveLocalData()
                if (syncAfterTimeInMinutes >= syncIntervalMinutes) {
                    checkAndSaveNetworkData()
                }
            }
        }

        /**
         * set the local data into shared preferences if local data is not set yet
         */
        private suspend fun checkAndSaveLocalData() {
            try {
                AppLogger.logError("analyticsEventData", "new data")
                val analyticsPrefs =
                    Analytics.getAnalyticsPrefs(LanriBexApplication.appContext)
                val isLocalDataCopied = analyticsPrefs.contains("savedDataCopy")
                // Skipped once any source has written the marker, so the asset data is copied at
                // most once and never overwrites server data.
                if (!isLocalDataCopied) {
                    val analyticSharedPreferences = analyticsPrefs.edit()
                    val analyticItemToJsonParser = Gson()
                    val jsonToAnalyticItemParser = Gson()
                    val myJSON = readJSON()
                    val analyticsInJson: Map<String, AnalyticsItem> =
                        jsonToAnalyticItemParser.fromJson(
                            myJSON,
                            object : TypeToken<Map<String, AnalyticsItem>>() {}.type
                        )
                    // Each item is written back as its own JSON string under its map key.
                    for (it in analyticsInJson.keys) {
                        analyticSharedPreferences.putString(
                            it,
                            analyticItemToJsonParser.toJson(analyticsInJson[it])
                        )
                    }
                    // Written in the same edit as the items, so apply stores the marker together
                    // with them.
                    analyticSharedPreferences.putString("savedDataCopy", "local")
                    analyticSharedPreferences.apply()
                }
                AppLogger.logError("analyticsEventData", "new data saved")
            } catch (e: Exception) {
                // Any read, parse or preferences failure is swallowed here, leaving the marker
                // unset so the next call retries the copy.
                e.printStackTrace()
            }
        }


        /**
         * read the file from assets in string format
         */
        suspend fun readJSON(): String {
            // Returns an empty string when the asset cannot be opened or read; use closes the
            // reader in either case.
            return try {
                val myJSON: String =
                    LanriBexApplication.appContext.assets.open("analytics.json")
                        .bufferedReader().use { it.readText() }
                myJSON
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Retrieve the analytics info from server and override the local data
         */
        private suspend fun checkAndSaveNetworkData() {
            try {
                AppLogger.logError("analyticsEventData", "checkAndSaveNetworkData start")
                val analyticsPrefs =
                    Analytics.getAnalyticsPrefs(LanriBexApplication.appContext)
                val isLocalDataCopied = analyticsPrefs.contains("savedDataCopy")
                // Without the marker, the server refresh does nothing.
                if (isLocalDataCopied) {
                    val analyticsItemToJsonParser = Gson()
                    val retrofitApiInterface: RetrofitApiInterface =
                        RetrofitClient.getClientForConfig(AppUtils2.getImageBaseUrl())
                            .create<RetrofitApiInterface>(RetrofitApiInterface::class.java)
                    // execute runs the request synchronously on the current IO thread.
                    val response2 = retrofitApiInterface.getAnalyticsData().execute()
                    val response: Map<String, AnalyticsItem>? =
                        response2.body() as Map<String, AnalyticsItem>?
                    val analyticSharedPreferences = analyticsPrefs.edit()
                    // Clearing drops every stored key, the marker included, so items missing from
                    // the response are removed, and the marker is rewritten below.
                    analyticSharedPreferences.clear()
                    // A null body throws here before apply is reached, so the catch leaves the
                    // stored data unchanged.
                    for (it in response!!.keys) {
                        analyticSharedPreferences.putString(
                            it,
                            analyticsItemToJsonParser.toJson(response[it])
                        )
                    }
                    analyticSharedPreferences.putString("savedDataCopy", "network")
                    analyticSharedPreferences.apply()
                }
                AppLogger.logError("analyticsEventData", "checkAndSaveNetworkData start")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
