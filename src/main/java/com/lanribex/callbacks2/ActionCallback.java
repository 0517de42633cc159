/*
 * Single no-argument callback, invoked to signal that an action happened.
 */
package com.lanribex.callbacks2;

public interface ActionCallback{
    void onAction();
}
