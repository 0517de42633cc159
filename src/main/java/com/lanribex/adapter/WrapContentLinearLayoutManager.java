/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException from the base layout
 * and logs it instead of propagating it.
 */
package com.lanribex.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanribex.utils.AppLogger;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Passes a null Context to the base constructor.
     */
    protected WrapContentLinearLayoutManager(){
        super(null);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An exception caught here ends that layout pass early.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.logError("Error", "IndexOutOfBoundsException in RecyclerView happens");
        }

    }
}
