/*
 * Read-only from outside: id and name have getters but no setters or constructor.
 */
package com.lanribex.models.messageInbox;

/**
 * An inbox filter tag; its id is the filter value sent back with MessageInput.
 */
public class TagDto {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
