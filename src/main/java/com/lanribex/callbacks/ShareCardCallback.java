/*
 * Reports selection of a MyActivityCard, or an action string on it together with an int argument.
 */
package com.lanribex.callbacks;

import com.lanribex.models.teamshare.MyActivityCard;

public interface ShareCardCallback {
    void onCardAction(String action, MyActivityCard myActivityCard, int t);
    void onCardSelected(MyActivityCard myActivityCard);
}
