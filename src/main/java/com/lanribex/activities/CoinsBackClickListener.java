/*
 * Holds the screen it was built with and, on every click, calls its backPressEvent; the listener
 * keeps no other state.
 */
package com.lanribex.activities;

import android.view.View;

/**
 * The coins wallet header's back button: hands the press to the screen's own back handling.
 */
final class CoinsBackClickListener implements View.OnClickListener {

    private final BaseMyCoinsActivity activity;

    CoinsBackClickListener(BaseMyCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backPressEvent();
    }
}
