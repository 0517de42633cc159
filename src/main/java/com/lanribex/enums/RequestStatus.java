/*
 * Enumerates four request states: INIT, PENDING, SUCCESS and FAILED.
 */
package com.lanribex.enums;

public enum RequestStatus {
    INIT,
    PENDING,
    SUCCESS,
    FAILED
}
