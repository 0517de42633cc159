package com.lanribex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lanribex.utils.SideFilter;

/**
 * ViewPager that can block swipes in one direction or both, set through setAllowedSwipeDirection;
 * the default SideFilter.all keeps normal paging.
 */
public class CustomViewPager extends ViewPager {
    // Declare allowed swipe direction
    private SideFilter swipeDirection = SideFilter.all;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Variable to remember starting position
    private float touchStartX;

    // Method to decide if we swipe is allowed
    private boolean isSwipeAllowed(MotionEvent event) {
        if(swipeDirection == SideFilter.all) return true;

        if(swipeDirection == SideFilter.none )//disable any swipe
            return false;

        // The down position is stored so later move events can tell the drag direction; with all
        // or none set it is never recorded.
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
            return true;
        }

        if(event.getAction()==MotionEvent.ACTION_MOVE) {

            try {
                // Positive delta means the finger moved left to right; blocking it for right and
                // the opposite delta for left stops that page change, while a zero delta always
                // passes.
                if (event.getX() - touchStartX > 0 && swipeDirection == SideFilter.right)//left2right swipe
                    return false;
                else if (event.getX() - touchStartX < 0 && swipeDirection == SideFilter.left)//right2left swipe
                    return false;
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }


        return true;
    }

    // Override onInterceptTouchEvent method to detect the swipe and if allowed pass onward
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here keeps the pager from taking the gesture away from its children when
        // the direction is blocked.
        if(isSwipeAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    // Override onTouchEvent method to detect the swipe and if allowed pass onward
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isSwipeAllowed(event)) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    // Sides from where swipe is allowed
    public void setAllowedSwipeDirection(SideFilter direction) {
        swipeDirection = direction;
    }
}
