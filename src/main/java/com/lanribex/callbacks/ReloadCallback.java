/*
 * No-argument reload hook; ReloadView in listeners declares the same onReload method.
 */
package com.lanribex.callbacks;

public interface ReloadCallback {

    void onReload();
}
