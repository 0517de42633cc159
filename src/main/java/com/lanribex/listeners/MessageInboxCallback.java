/*
 * Reports an opened inbox Message along with a source string.
 */
package com.lanribex.listeners;

import com.lanribex.models.messageInbox.Message;

public interface MessageInboxCallback {

    void onMessageOpened(Message message, String source);
}
