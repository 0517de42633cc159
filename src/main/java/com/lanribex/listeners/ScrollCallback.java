/*
 * Reports that scrolling reached the top or the bottom.
 */
package com.lanribex.listeners;

public interface ScrollCallback {

    void onScrollTop();

    void onScrollBottom();

}
