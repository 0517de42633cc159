/*
 * Forwards every onClick straight to onViewClicked, so a subclass implements only that one method.
 */
package com.lanribex.utils;

import android.view.View;

/**
 * Click listener whose subclasses implement onViewClicked.
 */
public abstract class ViewClickListener implements View.OnClickListener {

    public abstract void onViewClicked(View v);

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }
}
