/*
 * Delivers a ContestStatus2 result to the implementer in one call.
 */
package com.lanribex.callbacks;

import com.lanribex.utils.ContestStatus2;

public interface UtilCallback {

    void onUtilResult(ContestStatus2 contestStatus);
}
