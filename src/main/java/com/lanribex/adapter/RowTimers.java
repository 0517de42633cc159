package com.lanribex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stops the row timers of a list when it leaves the window, as when the user leaves its screen; a
 * rebind starts them again if the list comes back.
 */
final class RowTimers {

    /** Stops what one row runs. */
    interface Stopper {
        void stop(RecyclerView.ViewHolder holder);
    }

    private RowTimers() {
    }

    static void stopWhenDetached(final RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter, final Stopper stopper) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    stopper.stop(recyclerView.getChildViewHolder(recyclerView.getChildAt(i)));
                }
            }
        });
    }
}
