/*
 * WebView that takes part in nested scrolling as a child. Vertical drags are first offered to a
 * scrolling parent, the rest goes to the WebView's own scrolling, and what remains is reported
 * back to the parent. All NestedScrollingChild methods forward to one NestedScrollingChildHelper.
 * onTouchEvent keeps the last touch Y and a running offset for how far the view has moved in the
 * window during the gesture.
 */
package com.lanribex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedWebview extends WebView implements NestedScrollingChild {

    private NestedScrollingChildHelper childHelper;
    private int lastMotionY;
    private int nestedYOffset;

    /**
     * Out-arrays reused for every helper call; index 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];


    public NestedWebview(Context context) {

        this(context, null);
    }

    public NestedWebview(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebview(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // The helper must exist before setNestedScrollingEnabled runs, since that override
        // forwards to it.
        this.childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velX, float velY, boolean consumed) {

        return this.childHelper.dispatchNestedFling(velX, velY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velX, float velY) {

        return this.childHelper.dispatchNestedPreFling(velX, velY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {

        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {

        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {

        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {

        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean returnValue = false;

        // Works on a copy so the Y shifts below do not change the event the caller passed in.
        final MotionEvent event = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN)
            this.nestedYOffset = 0;
        // y is read before the shift, so lastMotionY and deltaY use the view's own coordinates.
        int y = (int) event.getY();
        // Adding the running offset makes the WebView see positions as if the view had not moved
        // during the gesture.
        event.offsetLocation(0, this.nestedYOffset);

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                returnValue = super.onTouchEvent(event);
                this.lastMotionY = y;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, e.g. lastMotionY 300 and y 280 give 20.
                int deltaY = this.lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, this.scrollConsumed, this.scrollOffset)) {

                    // If the parent used 15 of that 20, 5 is left; the parent's movement of the
                    // view in the window is undone on the copy and added to the running offset.
                    deltaY -= this.scrollConsumed[1];
                    this.lastMotionY = y - this.scrollOffset[1];
                    event.offsetLocation(0, -this.scrollOffset[1]);
                    this.nestedYOffset += this.scrollOffset[1];
                }
                returnValue = super.onTouchEvent(event);
                // Whatever deltaY remains is offered to the parent as unconsumed; if the view
                // moves again, the copy, the offset and the last Y follow that shift.
                if (dispatchNestedScroll(0, this.scrollOffset[1], 0, deltaY, this.scrollOffset)) {

                    event.offsetLocation(0, this.scrollOffset[1]);
                    this.nestedYOffset += this.scrollOffset[1];
                    this.lastMotionY -= this.scrollOffset[1];
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                returnValue = super.onTouchEvent(event);
                // A cancelled gesture ends the nested scroll just as a lifted finger does.
                stopNestedScroll();
                break;

            case MotionEvent.ACTION_UP:
                returnValue = super.onTouchEvent(event);
                stopNestedScroll();
                break;

            default:
                returnValue = super.onTouchEvent(event);
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {

        this.childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {

        return this.childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {

        this.childHelper.stopNestedScroll();
    }
}
