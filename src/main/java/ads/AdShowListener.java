package ads;

/**
 * Told when a shown ad starts, is watched to the end (with its placement id) and is closed.
 */
public interface AdShowListener {
    void onAdStarted();

    void onAdSuccess(String placementId);

    void onAdClosed();
}
