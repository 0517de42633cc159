/*
 * Shows a banner in a PopupWindow over the activity, anchored to the window's root view and moved
 * into place with negative drop-down offsets. attach records the activity and cutout inset, then
 * either shows an existing popup again or marks a show as pending. show builds the popup only when
 * a show is pending. After the popup's first layout with a non-zero width, the presenter listens
 * to the activity's decor view and view tree and recomputes position and size in
 * updatePopupLayout. onDismiss removes those listeners. All sizes and offsets are in pixels.
 */
package com.fyber.fairbid.ads.banner.layout;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.fyber.fairbid.internal.DisplayUtils;
import com.fyber.fairbid.internal.WindowUtils;
import com.fyber.fairbid.internal.display.DisplayCutouts;
import com.fyber.inneractive.sdk.util.ScreenUtils;

@SuppressWarnings("deprecation")
public final class PopupBannerPresenter implements View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener, PopupWindow.OnDismissListener,
        BannerAttachListener {
    private final BannerConfig config;
    /**
     * Holds the second entry of the cutout inset array when the display has a cutout, otherwise
     * -1. A non-negative value also chooses systemUiVisibility over flags and turns off clipping
     * on update.
     */
    private int cutoutInset = -1;
    private Activity activity;

    private PopupWindow popupWindow;
    private BannerView banner;
    private int systemUiVisibility;
    /**
     * Set by attach when no popup exists yet and cleared by show and detach, so show does nothing
     * unless attach ran first.
     */
    private boolean showPending = false;
    /**
     * True when the banner last reported a height of -1, the MATCH_PARENT value; the popup then
     * takes the full root height.
     */
    private boolean fillHeight = false;
    /**
     * Both insets stay 0 until show finds a fullscreen or cutout window, and onLayoutChange
     * refreshes them only for fullscreen windows.
     */
    private int bottomInset = 0;
    private int topInset = 0;


    public PopupBannerPresenter(BannerView banner, BannerConfig config) {
        this.banner = banner;
        this.config = config;
    }

    /**
     * Uses the full root height when fillHeight is set, otherwise the size override or the ad's
     * own height. A height of zero or less falls back to 50 dp converted to pixels.
     */
    private int getBannerHeight(BannerView adView) {
        if (fillHeight) {
            return getRootHeight();
        }
        int adHeight = config.sizeOverride == null ?
                adView.getAdHeight() :
                config.sizeOverride.getHeight();
        return adHeight <= 0 ? DisplayUtils.dpToPx(this.activity, 50) : adHeight;
    }

    /**
     * showAsDropDown puts the popup below the anchor's bottom edge, so the offsets are negative to
     * pull it up. With bottom gravity, a 150 px banner, no bottom inset and no cutout give -150,
     * so the banner sits flush with the bottom. Any other gravity uses the top formula: a 2000 px
     * root with a 60 px top inset gives -1940, which puts the banner 60 px below the top. The
     * cutout inset counts only when the root is taller than it is wide, and -1 is clamped to 0.
     */
    private int getYOffset(BannerView adView) {
        int cutoutInset = getRootHeight() > getRootWidth() ?
                Math.max(0, this.cutoutInset) :
                0;
        return config.gravity == Gravity.BOTTOM ? -getBannerHeight(adView) - bottomInset + cutoutInset :
                -getRootHeight() + topInset - cutoutInset;
    }

    @Override
    public void onDismiss() {
        // Each link in the chain is null-checked, so a dismissal after the activity's window is
        // gone removes nothing.
        if (this.activity != null && this.activity.getWindow() != null && this.activity.getWindow().getDecorView() != null) {
            this.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
            if (this.activity.getWindow().getDecorView().getRootView() != null) {
                this.activity.getWindow().getDecorView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if (this.popupWindow.isShowing()) {
            updatePopupLayout();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Reacts only to width changes of the decor view while the popup is showing; insets are
        // read again only for fullscreen windows before the popup is repositioned.
        if (this.popupWindow.isShowing() && (oldRight - oldLeft) != (right - left)) {

            if ((this.activity != null && WindowUtils.isFullscreen(this.activity.getWindow()))) {
                this.bottomInset = WindowUtils.getBottomInset(getRootView());
                this.topInset = WindowUtils.getTopInset(getRootView());
            }

            updatePopupLayout();
        }
    }

    private View getRootView() {
        return this.activity.getWindow().getDecorView().getRootView();
    }


    private int getBannerWidth(BannerView adView) {
        return config.sizeOverride == null ? adView.getAdWidth() : config.sizeOverride.getWidth();
    }

    @Override
    public void show(BannerView adView) {
        // A destroyed banner, no pending attach, or a popup that is already showing each leave the
        // presenter untouched.
        if (showPending && !adView.destroyed.get()) {
            if (popupWindow == null || !popupWindow.isShowing()) {
                popupWindow = new PopupWindow(adView, getBannerWidth(adView),
                        getBannerHeight(adView));
                // Keeps fillHeight in step with the banner's requested height and applies the UI
                // visibility again before re-laying out a visible popup.
                adView.setOnSizeChangeListener((width, height) -> {
                    fillHeight = height == -1;
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.getContentView().setSystemUiVisibility(systemUiVisibility);
                        updatePopupLayout();
                    }
                });

                // Animation style 0 shows and moves the popup without animation.
                popupWindow.setAnimationStyle(0);
                // With a cutout, the window's systemUiVisibility is copied; otherwise its flags
                // value is used. The chosen int is applied to the popup's content view.
                systemUiVisibility = this.cutoutInset >= 0 ?
                        this.activity.getWindow().getAttributes().systemUiVisibility :
                        this.activity.getWindow().getAttributes().flags;
                popupWindow.getContentView().setSystemUiVisibility(systemUiVisibility);

                // A cutout is treated like fullscreen here, which reads both insets. Otherwise, on
                // Android P and later, the popup uses the attached-dialog window type instead of
                // the sub-panel default.
                boolean isFullscreen = WindowUtils.isFullscreen(this.activity.getWindow()) || DisplayCutouts.hasCutout(this.activity);

                int windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
                if (isFullscreen) {
                    this.bottomInset = WindowUtils.getBottomInset(this.getRootView());
                    this.topInset = WindowUtils.getTopInset(this.getRootView());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    windowLayoutType = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                }


                // setWindowLayoutType exists only from API 23, so older devices keep the
                // PopupWindow's default type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    popupWindow.setWindowLayoutType(windowLayoutType);
                }

                // Registered before the popup is shown, so every global layout of the activity's
                // view tree re-lays out a popup that is showing.
                activity.getWindow().getDecorView().getRootView().getViewTreeObserver()
                        .addOnGlobalLayoutListener(this);

                showPopup(adView, isFullscreen);
                showPending = false;
            }
        }
    }

    @Override
    public void attach(BannerView adView, Activity activity) {
        this.activity = activity;
        this.cutoutInset = DisplayCutouts.hasCutout(this.banner.getContext()) ?
                DisplayCutouts.getCutoutInsets(this.activity)[1] :
                -1;
        // A popup created by an earlier show is shown again at once against the new activity;
        // without one, the work is deferred to the next show call.
        if (popupWindow != null) {
            showPopup(adView, WindowUtils.isFullscreen(activity.getWindow()) || DisplayCutouts.hasCutout(activity));
        } else {
            showPending = true;
        }
    }

    private boolean canShowPopup() {
        return activity != null && !activity.isFinishing() && popupWindow != null;
    }

    private void updatePopupLayout() {
        // Width is the full root width when the banner reports full width, or when the popup was
        // created with MATCH_PARENT width and the root has been measured. Otherwise it is the
        // smallest of the popup, root and banner widths, for example min(320, 1080, 320) = 320.
        boolean isFullscreen = banner.isFullWidth();
        int yOffset = getYOffset(banner);
        int xOffset = getXOffset(isFullscreen);
        int popupWindowWidth = popupWindow.getWidth();
        int rootWidth = getRootWidth();
        int width = (isFullscreen || (popupWindowWidth == FrameLayout.LayoutParams.MATCH_PARENT && rootWidth > 0)) ?
                rootWidth :
                Math.min(Math.min(popupWindowWidth, rootWidth),
                        getBannerWidth(banner));

        int height = getBannerHeight(banner);

        // Position and size are applied only while the activity exists and is not finishing.
        if (canShowPopup()) {
            if (this.cutoutInset >= 0) {
                popupWindow.setClippingEnabled(false);
            }

            popupWindow.update(getRootView(), xOffset, yOffset, width, height);
        }
    }

    @Override
    public void detach(BannerView adView) {
        // Clearing the pending flag stops a later show from creating the popup again. onDismiss is
        // called directly so the listeners are removed even if the dismiss listener was never set.
        showPending = false;
        if (popupWindow != null) {
            popupWindow.dismiss();
            onDismiss();
        }
    }

    /**
     * Falls back to the screen width when the activity, or any view in the window chain, is
     * missing, as it is before attach.
     */
    private int getRootWidth() {
        if (activity != null && activity.getWindow() != null &&
                activity.getWindow().getDecorView() != null && activity.getWindow().getDecorView().getRootView() != null) {
            return activity.getWindow().getDecorView().getRootView().getWidth();
        }
        return ScreenUtils.getScreenWidth();
    }

    private int getRootHeight() {
        if (activity != null && activity.getWindow() != null &&
                activity.getWindow().getDecorView() != null && activity.getWindow().getDecorView().getRootView() != null) {
            return activity.getWindow().getDecorView().getRootView().getHeight();
        }
        return ScreenUtils.getScreenHeight();
    }

    private int getXOffset(boolean isFullscreen) {
        // Centres the banner: a 1080 px root and a 320 px banner give (1080 - 320) / 2 = 380.
        // Full-width banners start at 0.
        return isFullscreen ? 0 : (getRootWidth() - getBannerWidth(banner)) / 2;
    }

    private void showPopup(BannerView banner, boolean isFullscreen) {
        int xOffset = getXOffset(banner.isFullWidth());
        int yOffset = getYOffset(banner);
        popupWindow.setTouchable(true);

        // Turning off clipping lets the popup be placed partly outside the screen area instead of
        // being pushed back inside.
        if (isFullscreen) {
            popupWindow.setClippingEnabled(false);
        }

        popupWindow.showAsDropDown(getRootView(), xOffset, yOffset);

        final ViewGroup decorView;

        // Watches the parent of the popup's content, or else the banner's root view, for its first
        // sized layout. With neither, the decor listener and dismiss listener are not registered
        // from here.
        if (popupWindow != null && popupWindow.getContentView() != null &&
                popupWindow.getContentView().getParent() != null &&
                popupWindow.getContentView().getParent() instanceof ViewGroup) {
            decorView = (ViewGroup) popupWindow.getContentView().getParent();
        } else if (banner.getRootView() instanceof ViewGroup) {
            decorView = (ViewGroup) banner.getRootView();
        } else {
            decorView = null;
        }

        if (decorView != null) {
            decorView.setId(android.R.id.content);
            decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getWidth() > 0) {  //The popupWindow is ready to be positioned
                        // Removing itself makes this a one-shot hook, so each showPopup call
                        // registers the decor listener and dismiss listener once.
                        v.removeOnLayoutChangeListener(this);
                        if (activity != null && activity.getWindow() != null
                                && activity.getWindow().getDecorView() != null) {

                            activity.getWindow().getDecorView().addOnLayoutChangeListener(PopupBannerPresenter.this);
                            popupWindow.setOnDismissListener(PopupBannerPresenter.this);
                            updatePopupLayout();
                        }

                    }
                }
            });
        }
    }
}
