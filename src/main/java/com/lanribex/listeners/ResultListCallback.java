package com.lanribex.listeners;

import com.lanribex.utils.AppUtils2;

/**
 * Reports the chosen result status, or that there are no results.
 */
public interface ResultListCallback {

    void onResultSelected(AppUtils2.ContestStatus contestStatus);

    void onResultsEmpty();

}
