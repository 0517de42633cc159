/*
 * Reports a view to the implementer together with a float animation value.
 */
package com.lanribex.callbacks;

import android.view.View;

public interface ViewAnimCallback {
    void onViewAnimated(View view, float animVal);
}
