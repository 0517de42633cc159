/*
 * A mutable static flag shared across the process, false at start, that any code may set or clear.
 */
package com.lanribex.utils;

/**
 * Static holder for app-wide flags.
 */
public class AppFlags {
    public static boolean contestUpdated = false;
}
