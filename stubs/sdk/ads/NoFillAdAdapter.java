/*
 * Every load, including show with a listener, fails at once with error code 3, and no ad is ever
 * held.
 */
package ads;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads and Fyber FairBid ad adapters: no ad network is reached, no
 * ad is ever loaded, and every load reports the networks' "no fill" error (code 3).
 */
public class NoFillAdAdapter implements AdAdapter {
    public static final int ERROR_CODE_NO_FILL = 3;

    public NoFillAdAdapter(AdRequest2 adRequest) {
    }

    @Override
    public void initialize(Context context, Activity activity) {
    }

    @Override
    public void load(Context context, AdLoadListener adLoadListener) {
        if (adLoadListener != null) {
            adLoadListener.onAdLoadFailed(new AdLoadError(ERROR_CODE_NO_FILL));
        }
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Nothing is loaded, so nothing is shown and the listener is not called.
     */
    @Override
    public void show(AdShowListener adShowListener) {
    }

    @Override
    public void show(Context context, AdLoadListener adLoadListener) {
        load(context, adLoadListener);
    }

    @Override
    public void setAdShowListener(AdShowListener adShowListener) {
    }
}
