/*
 * Sends one web page event to analytics when run, so a Handler can deliver it on its thread.
 */
package com.lanribex.fragments

import com.lanribex.LanriBexApplication
import com.lanribex.analytics.Analytics
import com.lanribex.models.webpage.WebPageEvent

class PageEventRunnable(private val webEvents: WebPageEvent) : Runnable {
    override fun run() {
        Analytics.sendWebEvent(LanriBexApplication.appContext, webEvents)
    }
}
