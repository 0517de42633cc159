/*
 * Each AdAdapter wraps one ad object. initialize prepares it, load reports through an
 * AdLoadListener, isAdLoaded lets callers check before showing, and show reports through an
 * AdShowListener.
 */
package ads;

import android.app.Activity;
import android.content.Context;

/**
 * One ad of one network: it is initialized, loaded and then shown.
 */
public interface AdAdapter {
    void initialize(Context context, Activity activity);

    void load(Context context, AdLoadListener adLoadListener);

    boolean isAdLoaded();

    void show(AdShowListener adShowListener);

    /**
     * Loads the ad and shows it once it has loaded.
     */
    void show(Context context, AdLoadListener adLoadListener);

    void setAdShowListener(AdShowListener adShowListener);
}
