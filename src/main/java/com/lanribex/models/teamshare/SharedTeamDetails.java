/*
 * Holds the data of a shared team: the owner's alias and profile image, a code, share text, the
 * Match, the user team id and its UserTeamPlayer entries. It is a plain mutable container with no
 * constructor logic, so every field, including the boxed userTeamId, stays null until its setter
 * runs.
 */
package com.lanribex.models.teamshare;

import com.lanribex.models.MatchKt.Match;
import com.lanribex.models.userTeamsKt.UserTeamPlayer;

import java.util.ArrayList;

public final class SharedTeamDetails {
    private String alias;
    private String code;
    private Match match;
    private String profileImage;
    private String shareText;
    private Long userTeamId;
    /**
     * The setter keeps the given list reference, so changes the caller later makes to that list
     * are seen through getUserTeamPlayers.
     */
    private ArrayList<UserTeamPlayer> userTeamPlayers;

    public final String getAlias() {
        return this.alias;
    }

    public final String getCode() {
        return this.code;
    }

    public final Match getMatch() {
        return this.match;
    }

    public final String getProfileImage() {
        return this.profileImage;
    }

    public final String getShareText() {
        return this.shareText;
    }

    public final Long getUserTeamId() {
        return this.userTeamId;
    }

    public final ArrayList<UserTeamPlayer> getUserTeamPlayers() {
        return this.userTeamPlayers;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMatch(Match match) {
        this.match = match;
    }

    public final void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public final void setUserTeamId(Long userTeamId) {
        this.userTeamId = userTeamId;
    }

    public final void setUserTeamPlayers(ArrayList<UserTeamPlayer> userTeamPlayers) {
        this.userTeamPlayers = userTeamPlayers;
    }
}
