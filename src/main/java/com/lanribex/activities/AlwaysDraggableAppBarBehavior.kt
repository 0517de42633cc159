/*
 * Lets an AppBarLayout be dragged by touch in every case, because canDrag returns true.
 */
package com.lanribex.activities

import com.google.android.material.appbar.AppBarLayout

class AlwaysDraggableAppBarBehavior : AppBarLayout.Behavior.DragCallback() {

    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return true
    }
}
