/*
 * Represents one inbox message with its text, images, call-to-action fields, timestamp, type, tag,
 * read and bookmark flags, and a more-messages flag. Equality and hashing depend only on msg_id,
 * so two Message objects with the same id count as the same message in sets and maps whatever
 * their other fields hold. Every field is mutable, including msg_id.
 */
package com.lanribex.models.messageInbox;

import java.util.Objects;

public class Message {
    private String title;
    private String description;
    private String cta;
    private String cta_button_text;
    private String header_image;
    private String logo;
    private long timestamp;
    /**
     * Package-private, like isMoreMessage below, so same-package code can access it without the
     * getter or setter.
     */
    String type;
    private int msg_id;

    /**
     * Stored as an int rather than a boolean; the class does not limit it to particular values,
     * and is_read below works the same way.
     */
    private int is_bookmarked;

    private int is_read;

    private String tag;

    private String cta_data;

    boolean isMoreMessage;

    @Override
    public boolean equals(Object obj) {
        // A fast path for comparing an object with itself, which skips the cast.
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a plain Message, even when
        // their ids match.
        if (obj == null || obj.getClass() != Message.class) {
            return false;
        }
        Message other = (Message) obj;
        // Compares only msg_id; for example, two messages with id 7 but different titles are
        // equal.
        return this.msg_id == other.msg_id;
    }

    public String getCta() {
        return cta;
    }

    public String getCta_button_text() {
        return cta_button_text;
    }

    public String getCta_data() {
        return cta_data;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader_image() {
        return header_image;
    }

    public int getIs_bookmarked() {
        return is_bookmarked;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getLogo() {
        return logo;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes msg_id alone, which keeps it consistent with equals; for id 5, Objects.hash gives
        // 31 * 1 + 5 = 36.
        return Objects.hash(msg_id);
    }

    public boolean isMoreMessage() {
        return isMoreMessage;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setCta_button_text(String cta_button_text) {
        this.cta_button_text = cta_button_text;
    }

    public void setCta_data(String cta_data) {
        this.cta_data = cta_data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeader_image(String header_image) {
        this.header_image = header_image;
    }

    public void setIs_bookmarked(int is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMoreMessage(boolean moreMessage) {
        isMoreMessage = moreMessage;
    }

    /**
     * Changing msg_id after a message is placed in a hash-based set or map changes its hash, so
     * later lookups for that entry can miss.
     */
    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
