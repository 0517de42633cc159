package com.lanribex.activities

import ads.AdLoadError
import ads.AdLoadListener

/**
 * Listener for ad loading events related to the Create Team screen.
 * Implements the AdLoadListener interface; both events are ignored.
 */
class CreateTeamAdListener : AdLoadListener {

    /**
     * Called when the ad is loaded successfully.
     */
    override fun onAdLoaded() {
    }

    /**
     * Called when the ad fails to load.
     *
     * @param adLoadError The error encountered during ad loading
     */
    override fun onAdLoadFailed(adLoadError: AdLoadError) {
    }

}
