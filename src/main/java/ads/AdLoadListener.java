/*
 * Load outcome callback: onAdLoaded on success, onAdLoadFailed with an AdLoadError otherwise.
 */
package ads;

/**
 * Told whether an ad loaded.
 */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdLoadFailed(AdLoadError adLoadError);
}
