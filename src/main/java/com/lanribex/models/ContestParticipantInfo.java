/*
 * Data holder for one user's standing in a contest, mapped by the Firebase Realtime Database
 * through its public getters and setters. The class annotation makes the mapper skip stored keys
 * that match no property. Every getter returns the held reference, so callers that change a
 * returned list or map change this object.
 */
package com.lanribex.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;
import java.util.Map;

/**
 * Per-user contest standing, holding rank data plus that user's entries, both as a list and as a
 * map keyed by the entry's id as a string, as the database mapper reads only string-keyed maps.
 */
@IgnoreExtraProperties
public class ContestParticipantInfo {

    String alias;

    String avatar;

    /**
     * Both rank values are primitive ints, so they read as 0 when the stored data lacks them; the
     * String fields stay null instead.
     */
    int topRank;

    String userId;

    int topRankRise;

    String contestCode;
    String profileImage;


    /**
     * This list and userTeams are set independently, and nothing in this class keeps them in step;
     * code that updates one must update the other.
     */
    List<ParticipantEntry> participantEntryList;

    Map<String, ParticipantEntry> userTeams;

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContestCode() {
        return contestCode;
    }

    public List<ParticipantEntry> getParticipantEntryList() {
        return participantEntryList;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getTopRank() {
        return topRank;
    }

    public int getTopRankRise() {
        return topRankRise;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, ParticipantEntry> getUserTeams() {
        return userTeams;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public void setParticipantEntryList(List<ParticipantEntry> participantEntryList) {
        this.participantEntryList = participantEntryList;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setTopRank(int topRank) {
        this.topRank = topRank;
    }

    public void setTopRankRise(int topRankRise) {
        this.topRankRise = topRankRise;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTeams(Map<String, ParticipantEntry> userTeams) {
        this.userTeams = userTeams;
    }

    @Override
    public String toString() {
        // Leaves out contestCode, profileImage and userTeams. Entries in the list print through
        // ParticipantEntry.toString, and userId is printed without quotes, unlike alias.
        return "ContestParticipantInfo{" +
                "alias='" + alias + '\'' +
                ", avatar='" + avatar + '\'' +
                ", topRank=" + topRank +
                ", userId=" + userId +
                ", topRankRise=" + topRankRise +
                ", participantEntryList=" + participantEntryList +
                '}';
    }
}
