/*
 * Carries one no-argument click event from a view to its implementer.
 */
package com.lanribex.callbacks;

public interface ClickCallback {

    public void onClick2();
}
