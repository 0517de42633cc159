/*
 * Three ad formats. AdRequest2 fixes one of them at construction.
 */
package ads;

/**
 * The kinds of ad the app asks for.
 */
public enum AdType {
    BANNER, INTERSTITIAL, REWARDED_VIDEO
}
