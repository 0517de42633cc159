/*
 * Reports success or failure of the player rules API call.
 */
package com.lanribex.listeners;

public interface RulesCallback {

    void playerRulesAPICallSuccess();

    void playerRulesAPICallFailure();

}
