/*
 * Firebase-mapped holder for one bucket of leaderboard data: int start and end values, an entry
 * count, next and prev strings, the MatchData it belongs to, and a list of PositionBucket rows.
 */
package com.lanribex.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

/**
 * Stored keys with no matching property are skipped by the database mapper.
 */
@IgnoreExtraProperties
public class LeadBucket{
    int start;

    int end;

    int entryCount;

    /**
     * Like prev, this stays null when the stored data has no value for it, while the int fields
     * fall back to 0.
     */
    String next;

    String prev;

    MatchData match;

    List<PositionBucket> positionBucketList;

    public int getEnd() {
        return end;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public MatchData getMatch() {
        return match;
    }

    public String getNext() {
        return next;
    }

    public List<PositionBucket> getPositionBucketList() {
        return positionBucketList;
    }

    public String getPrev() {
        return prev;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public void setMatch(MatchData match) {
        this.match = match;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPositionBucketList(List<PositionBucket> positionBucketList) {
        this.positionBucketList = positionBucketList;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public String toString() {
        // Prints every field; match and each PositionBucket render through their own toString.
        return "LeadBucket{" +
                "start=" + start +
                ", end=" + end +
                ", entryCount=" + entryCount +
                ", next='" + next + '\'' +
                ", prev='" + prev + '\'' +
                ", match=" + match +
                ", positionBucketList=" + positionBucketList +
                '}';
    }
}
