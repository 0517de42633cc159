package com.lanribex;

/**
 * State of the running app session that screens consult: whether ads are blocked for it. Nothing
 * blocks ads in this session, so rewarded ads may load.
 */
public class AppSession {
    private boolean adBlocked;

    public boolean isAdBlocked() {
        return adBlocked;
    }
}
