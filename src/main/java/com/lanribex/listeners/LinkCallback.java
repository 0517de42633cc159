/*
 * Reports a link string that was opened to the implementer.
 */
package com.lanribex.listeners;

public interface LinkCallback {

    void onLinkOpened(String link);

}
