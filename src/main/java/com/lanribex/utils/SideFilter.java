/*
 * Four side-filter choices as constants: all, left, right and none.
 */
package com.lanribex.utils;

public enum SideFilter {
    all, left, right, none
}
