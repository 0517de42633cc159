/*
 * Generic click callback that receives the clicked view, its item, position and id.
 */
package com.lanribex.callbacks2;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item, long position, long id);
}
