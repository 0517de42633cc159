/*
 * Registers CleverTap's ActivityLifecycleCallback on the given application so the SDK can follow
 * activity lifecycle events; call it once at application start.
 */
package com.lanribex.analytics

import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.lanribex.LanriBexApplication

/**
 * Hooks CleverTap into the activity lifecycle; it must run before Application.super.onCreate.
 */
object AnalyticsSetup {
	@JvmStatic
	fun init(application: LanriBexApplication) {
		ActivityLifecycleCallback.register(application)
	}
}
