/*
 * Two constants. AdRequest2 stores one of them as its network.
 */
package ads;

/**
 * The ad networks a request can be routed to.
 */
public enum AdNetwork {
    GOOGLE, FYBER
}
