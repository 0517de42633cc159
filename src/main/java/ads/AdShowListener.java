/*
 * Every method has an empty default body, so an implementer that overrides nothing ignores all
 * show events.
 */
package ads;

/**
 * Told when a shown ad starts, is watched to the end (with its placement id) and is closed; a
 * listener overrides only the events it needs.
 */
public interface AdShowListener {
    default void onAdStarted() {
    }

    default void onAdSuccess(String placementId) {
    }

    default void onAdClosed() {
    }
}
