package com.lanribex.activities

import com.google.android.material.appbar.AppBarLayout

/**
 * Drag callback for the AppBarLayout in the contest list screen that disables dragging.
 * When this callback is applied to an AppBarLayout, dragging of the layout is disabled,
 * preventing users from collapsing and expanding the layout.
 */
class ContestListDragDisabledBehavior: AppBarLayout.Behavior.DragCallback() {

    /**
     * Overrides the canDrag method from AppBarLayout.Behavior.DragCallback to disable dragging.
     *
     * @param appBarLayout The AppBarLayout instance
     * @return false, indicating that the AppBarLayout cannot be dragged
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        // Returning false makes the app bar ignore touch drags on itself, so the user cannot
        // collapse or expand it by dragging the bar directly.
        return false
    }

}
