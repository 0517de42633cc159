package com.lanribex.callbacks;

import com.lanribex.utils.AppUtils2;

/**
 * Delivers a contest status worked out by AppUtils2.
 */
public interface UtilCallback {

    void onUtilResult(AppUtils2.ContestStatus contestStatus);
}
