/*
 * Read-only, with getters only. getActivity returns the held list itself, so a caller that changes
 * it changes this invitee; the list is null until filled in.
 */
package com.lanribex.models.referral;

import java.util.List;

/**
 * One invited friend: name, avatar, the coins earned through them and the activity behind it.
 */
public class InviteeBean {

    private String name;
    private String avatar;
    private int value;
    private List<ActivityBean> activity;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getValue() {
        return value;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }
}
