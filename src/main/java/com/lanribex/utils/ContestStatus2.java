/*
 * Ten contest states as constants, running from DELAYED through CLOSED.
 */
package com.lanribex.utils;

public enum ContestStatus2 {
    DELAYED, OPEN, LOCKED, LIVE, RESULT, NO_RESULT, OTHERS, PROGRESS, COMPLETED, CLOSED;
}
