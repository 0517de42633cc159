/*
 * Four update states as constants, from UPDATE_NOW to RETRY.
 */
package com.lanribex.utils;

public enum UpdateState {
    UPDATE_NOW, DOWNLOADING_PROGRESS, INSTALL_RESTART, RETRY,
}
