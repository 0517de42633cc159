/*
 * Delivers a first and a last name as two strings.
 */
package com.lanribex.listeners;

public interface NamePairCallback {

    void onNamePair(String firstName, String lastName);
}
