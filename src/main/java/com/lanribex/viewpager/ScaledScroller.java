/*
 * Scroller whose startScroll scales every scroll duration by a settable factor, which starts at 1
 * and so leaves durations unchanged until setScaleFactor is called.
 */
package com.lanribex.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class ScaledScroller extends Scroller {
    private double scaleFactor = 1f;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the requested duration by the configured factor
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }

}
