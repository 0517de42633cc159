package com.lanribex.interfaces;

import com.lanribex.callbacks.ScreenLoadCallback;

/**
 * The create-team screen as the auto-pick dialog sees it: confirming starts the pick, declining
 * stops it.
 */
public interface CreatePlayerRevampView extends ScreenLoadCallback {
}
