/*
 * Stops an AppBarLayout from being dragged by touch, because canDrag always returns false.
 */
package com.lanribex.activities

import com.google.android.material.appbar.AppBarLayout

class NeverDraggableAppBarBehavior : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
