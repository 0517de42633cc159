/*
 * Keeps at most one banner holder per integer id in a shared concurrent map and takes each banner
 * through show, hide and destroy, posting view work to an Activity's UI thread. Each holder owns
 * the view, how it is attached, a visible flag, a destroyed flag and a future that the view's load
 * or error callback completes. destroy waits on that future before tearing down, and an error
 * callback calls back into destroy.
 */
package com.fyber.fairbid.ads.banner.layout;

import android.app.Activity;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.banner.BannerAdView;
import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.common.concurrency.ExecutorProvider;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class BannerAdManager {
    /**
     * Entries are replaced by show and removed only by destroy's deferred teardown.
     */
    private static final ConcurrentHashMap<Integer, BannerAdHolder> banners = new ConcurrentHashMap<>();

    /**
     * The visible flag makes a second show for a banner that is already shown do nothing, so it
     * neither reloads nor re-attaches.
     */
    public static synchronized void show(final int bannerId, BannerOptions options, final Activity activity) {
        BannerAdHolder holder = banners.get(bannerId);

        // reuse the holder only when it matches the requested id and options
        if ((holder == null) || (!holder.options.equals(options)) || (holder.bannerId != bannerId)) {
            // tear down the previous banner, if any

            if (holder != null) {
                // A final copy lets the UI-thread Runnable reach the old holder after holder is
                // reassigned below.
                final BannerAdHolder previous = holder;
                if (previous.bannerView != null && previous.bannerView.getContext() != null) {
                    ((Activity) previous.bannerView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Detaching only when the flag flips from true to false keeps a hidden
                            // banner from being detached twice; the view is destroyed either way.
                            if (previous.visible.compareAndSet(true, false)) {
                                Logger.debug("Banner - destroy - hide container: " + previous.container);
                                previous.container.detach(previous.bannerView);
                            }

                            Logger.debug("Banner - destroy - banner view: " + previous.bannerView);
                            previous.bannerView.destroy();
                        }
                    });
                }
            }

            Logger.info("Creating new banner ad");
            // and make a new one
            holder = new BannerAdHolder(activity, bannerId, options);
            banners.put(bannerId, holder);
        }
        final BannerAdHolder current = holder;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the handler is not ready, the compare-and-set is skipped and visible stays
                // false, so a later show can try again.
                if (MediationManager.getInstance().ltvProviderHandler.isReady() &&
                        current.visible.compareAndSet(false, true)) {
                    current.bannerView.load(current.bannerId);

                    Logger.debug("Banner - show - container: " + current.container);
                    current.container.attach(current.bannerView, activity);
                }
            }
        });
    }

    public static synchronized void hide(final int bannerId) {
        BannerAdHolder holder = banners.get(bannerId);

        // The flag is cleared here, before the UI-thread post, so a second hide arriving first
        // sees false and returns.
        if (holder == null || holder.bannerView == null
                || holder.bannerView.getContext() == null
                || !holder.visible.compareAndSet(true, false)) {
            return;
        }

        ((Activity)holder.bannerView.getContext()).runOnUiThread(new Runnable() {
            @Override public void run() {
                Logger.debug("Banner - hide - container: " + holder.container);
                holder.container.detach(holder.bannerView);
            }
        });
    }

    public static synchronized void destroy(final int bannerId) {
        BannerAdHolder holder = banners.get(bannerId);

        if (holder == null) {
            // there's already no record of this banner id
            return;
        }

        // Only the first destroy for a holder flips this flag; any later call returns at the check
        // below without scheduling a second teardown.
        boolean statusChanged = holder.destroyed.compareAndSet(false, true);
        if (statusChanged && holder.bannerView != null) {
            BannerAdView bannerView = holder.bannerView;
            if (bannerView.displayState != null) {
                bannerView.displayState.destroyed = true;
            }
        }

        if (!statusChanged) {
            return;
        }

        // tear down only after the pending load has finished
        holder.loadFuture.addListener(() -> {
            // loadFuture is set only in onLoad and onError, so teardown waits for one of them.
            if (holder.bannerView != null && holder.bannerView.getContext() != null) {
                ((Activity) holder.bannerView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.visible.compareAndSet(true, false)) {
                            Logger.debug("Banner - destroy - hide container: " + holder.container);
                            holder.container.detach(holder.bannerView);
                        }

                        Logger.debug("Banner - destroy - banner view: " + holder.bannerView);
                        holder.bannerView.destroy();

                        // The two-argument remove deletes the entry only if the id still maps to
                        // this holder, so a newer holder that show stored under the same id
                        // survives.
                        banners.remove(bannerId, holder);
                    }
                });
            }
        }, ExecutorProvider.getExecutor());
    }

    static final class BannerAdHolder {
        final BannerOptions options;
        final int bannerId;
        final BannerAdView bannerView;
        /**
         * Set by show and cleared by hide or destroy through compare-and-set, so attach and detach
         * stay paired.
         */
        final AtomicReference<Boolean> visible = new AtomicReference<>(false);
        final BannerAttachListener container;
        SettableFuture<Void> loadFuture = SettableFuture.create();
        AtomicBoolean destroyed = new AtomicBoolean(false);

        private BannerAdHolder(Activity returnRef, int id, BannerOptions options) {
            this.bannerId = id;
            if (options == null) {
                options = new BannerOptions();
            }
            this.options = options;

            this.bannerView = new BannerAdView(returnRef, id);
            this.bannerView.setBannerOptions(options);

            // An explicit container in the options wins; otherwise a popup presenter is used when
            // the framework is "unity3d", and the default attacher for everything else.
            BannerConfig adSize = options.internalOptions;
            if (adSize.container != null) {
                container = new ViewGroupBannerAttacher(adSize.container);
            } else if ("unity3d".equals(Framework.framework)) {
                container = new PopupBannerPresenter(bannerView, adSize);
            } else {
                container = new BannerAttacher(bannerView, adSize);
            }

            bannerView.setBannerListener(new BannerListener() {
                @Override
                public void onClick(String placementId) {
                }

                @Override
                public void onLoad(String placementId) {
                    container.onBannerReleased(bannerView);

                    loadFuture.set(null);
                }

                @Override
                public void onError(String placementId, BannerError error) {
                    // The future is completed before destroy is called, so the teardown that
                    // destroy schedules is not left waiting on a load that has failed.
                    loadFuture.set(null);

                    destroy(bannerId);
                }

                @Override
                public void onShow(String placementId, ImpressionData impressionData) {
                }
            });
        }
    }
}
