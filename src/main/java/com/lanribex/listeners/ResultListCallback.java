/*
 * Reports a selected ContestStatus2 result, or that the result list is empty.
 */
package com.lanribex.listeners;

import com.lanribex.utils.ContestStatus2;

public interface ResultListCallback {

    void onResultSelected(ContestStatus2 contestStatus);

    void onResultsEmpty();

}
