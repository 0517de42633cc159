/*
 * Reports progress against a total, with a foreground flag.
 */
package com.lanribex.listeners;

public interface ProgressCallback {

    void onProgressUpdate(boolean foreground, long total, long progress);

}
