/*
 * Drives page changes with one Runnable posted on a main-looper Handler. Each run advances one
 * page and reposts itself after interval, so the loop keeps going until stopAutoScroll removes it.
 */
package com.lanribex.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, once startAutoScroll is called, moves to the next page every interval
 * milliseconds until stopAutoScroll. With cycle on, the last page is followed by the first;
 * with cycle off, scrolling stops at the last page.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * In milliseconds. A new value applies from the next repost, not to a delay already queued.
     */
    private long interval = 1500;
    private boolean isCycle = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing first keeps a second start from running two loops at once.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or only one page there is nothing to move to, but the task still reposts
        // itself and checks again next time.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // For example, with 5 pages on index 4, next is 5. With cycle on it wraps to 0; otherwise
        // the pager stays on 4.
        if (next >= adapter.getCount()) {
            if (!isCycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }
}
