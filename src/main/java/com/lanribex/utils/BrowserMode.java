/*
 * Enumerates three browser modes: standard, chrometab and chrometabstrict.
 */
package com.lanribex.utils;

public enum BrowserMode {
    standard,chrometab, chrometabstrict
}
