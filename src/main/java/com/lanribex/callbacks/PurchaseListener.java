/*
 * Single no-argument hook, openTimesPoint, for its implementer to act on.
 */
package com.lanribex.callbacks;

public interface PurchaseListener {

        void openTimesPoint();
}
