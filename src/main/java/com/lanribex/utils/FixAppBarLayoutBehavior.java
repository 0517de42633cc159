/*
 * Extends the default app bar behavior so that a fling stops once the bar can move no further.
 * Both nested scroll callbacks first run the default handling. They then pass a vertical delta to
 * a shared check. For non-touch scrolls only, that check stops the target's nested scroll when the
 * bar is fully expanded and the delta is negative, or fully collapsed and the delta is positive.
 */
package com.lanribex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    
    public FixAppBarLayoutBehavior() {
    }

    /**
     * The coordinator layout uses this two-argument constructor when the behavior is named in a
     * layout XML attribute.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here only the unconsumed delta is checked, while the pre-scroll passes the raw dy, so
        // either phase of a fling can be cut short.
        updateViewImportance(dyUnconsumed, child, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        updateViewImportance(dy, child, target, type);
    }

    private void updateViewImportance(int dy, AppBarLayout child, View target, int type) {
        // type 1: non-touch (fling) scroll
        if (type == 1) {
            // Example: with a total scroll range of 240 and an offset of -240, a fling with dy 15
            // is stopped; at an offset of -100 it carries on, because the bar can still collapse.
            int currentOffset = getTopAndBottomOffset();
            // the app bar is already fully expanded or fully collapsed in the scroll direction
            if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -child.getTotalScrollRange())) {
                androidx.core.view.ViewCompat.stopNestedScroll(target, 1);
            }
        }
    }
}
