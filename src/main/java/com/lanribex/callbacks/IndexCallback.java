/*
 * Reports a selected integer index to the implementer in one call.
 */
package com.lanribex.callbacks;

public interface IndexCallback {

    void onIndexSelected(int index);

}
