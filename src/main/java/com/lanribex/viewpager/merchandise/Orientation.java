/*
 * An enum with a single constant, so only horizontal scrolling can be named.
 */
package com.lanribex.viewpager.merchandise;

/**
 * Scroll direction of a MerchandiseDiscreteScrollView.
 */
public enum Orientation {
    HORIZONTAL
}
