/*
 * Groups the inbox contents: a read-all indicator, a list of tags and a list of messages, each a
 * mutable package-private field with a getter and setter.
 */
package com.lanribex.models.messageInbox;

import java.util.List;

public class MessageInbox {

    /**
     * An int, not a boolean, with no range check; it defaults to 0 until set.
     */
    int isReadAll;

    /**
     * Both lists are null until set, and their getters return the stored references.
     */
    List<TagDto> tagList;

    List<Message> messageList;

    public int getIsReadAll() {
        return isReadAll;
    }

    public List<Message> getMessageList() {
        return messageList;
    }

    public List<TagDto> getTagList() {
        return tagList;
    }

    public void setIsReadAll(int isReadAll) {
        this.isReadAll = isReadAll;
    }

    public void setMessageList(List<Message> messageList) {
        this.messageList = messageList;
    }

    public void setTagList(List<TagDto> tagList) {
        this.tagList = tagList;
    }
}
