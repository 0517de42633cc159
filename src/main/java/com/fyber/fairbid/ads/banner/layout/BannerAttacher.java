/*
 * Places a banner straight into the activity's content view and keeps it there when the window
 * width changes. attach adds the banner at wrap-content size, centred horizontally at the
 * configured vertical gravity, and registers this object on the window's decor view.
 * onLayoutChange runs attach again whenever that view's width changes, and detach removes both the
 * banner and the listener. The activity is held weakly so that this object does not keep it alive.
 */
package com.fyber.fairbid.ads.banner.layout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.internal.WindowUtils;

import java.lang.ref.WeakReference;

public final class BannerAttacher implements View.OnLayoutChangeListener, BannerAttachListener {
    private final BannerConfig config;

    private final BannerView banner;
    private WeakReference<Activity> activityRef;

    public BannerAttacher(BannerView banner, BannerConfig config) {
        this.banner = banner;
        this.config = config;
    }

    @Override
    public void attach(BannerView view, Activity activity) {
        this.activityRef = new WeakReference<>(activity);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        // The gravities are combined bitwise, so the default BOTTOM config places the banner at
        // the bottom centre.
        params.gravity = Gravity.CENTER_HORIZONTAL | config.gravity;
        boolean isFullscreen =
                WindowUtils.isFullscreen(activity.getWindow());
        activity.getWindow().getDecorView().addOnLayoutChangeListener(this);
        // Only a fullscreen window with top gravity gets a top margin, equal to the reported top
        // inset; every other case keeps zero margins.
        if (isFullscreen && config.gravity == Gravity.TOP) {
            params.setMargins(0, WindowUtils.getTopInset(activity.getWindow().getDecorView().getRootView()), 0, 0);
        }

        activity.addContentView(view, params);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only a width change re-attaches, for example 1080 to 2340 px; a change in height alone
        // is ignored. The banner is removed from its parent first because addContentView gives it
        // a new parent, and an Android view can have only one.
        if ((oldRight - oldLeft) != (right - left)) {
            unregisterLayoutListener();
            ((ViewGroup) banner.getParent()).removeView(banner);
            attach(banner, activityRef.get());
        }
    }

    @Override
    public void detach(BannerView view) {
        ViewParent parent = view.getParent();
        // A banner that was never attached, or is already detached, has no parent, so nothing is
        // removed and the listener is left as it is.
        if (parent != null) {
            ((ViewManager) parent).removeView(view);
            unregisterLayoutListener();
        }
    }

    /**
     * Does nothing because addContentView in attach already displays the banner.
     */
    @Override
    public void show(BannerView view) {
        // no op
    }

    private void unregisterLayoutListener() {
        Activity activity = activityRef.get();
        if (activity != null) {
            activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
        }
    }
}
