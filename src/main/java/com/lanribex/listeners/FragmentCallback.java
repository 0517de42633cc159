/*
 * Reports a changed androidx Fragment to the implementer.
 */
package com.lanribex.listeners;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {

    void onFragmentChanged(Fragment fragment);

}
