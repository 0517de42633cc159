package com.lanribex.activities

import com.google.android.material.appbar.AppBarLayout

/**
 * Drag callback for the AppBarLayout in the contest list screen that allows dragging.
 * When this callback is applied to an AppBarLayout, dragging of the layout is enabled,
 * allowing users to collapse and expand the layout.
 */
class ContestListDragEnabledBehavior: AppBarLayout.Behavior.DragCallback() {

    /**
     * Overrides the canDrag method from AppBarLayout.Behavior.DragCallback to allow dragging.
     *
     * @param appBarLayout The AppBarLayout instance
     * @return true, indicating that the AppBarLayout can be dragged
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        // Returning true lets the user collapse or expand the app bar by dragging the bar itself,
        // not only by scrolling the content beneath it.
        return true
    }
}
