/*
 * Result of one team entry in a contest: points, rank, rise, sort order, owner and team, plus
 * rewards in cash, merchandise, coins and gems. The Firebase mapper fills it through its
 * accessors, and it can also be passed inside an Android Parcel. The Parcel path carries only some
 * fields: powerupList and refundCoin are neither written nor read there, so after a round trip
 * they come back as null and 0.
 */
package com.lanribex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

@IgnoreExtraProperties
public class ParticipantEntry  implements Parcelable {

    /**
     * Exposed through getPowerUpIds and setPowerUpIds, so the database mapper sees this map under
     * the property name powerUpIds, not powerupList.
     */
    Map<String,PowerUps> powerupList;

    float points;

    int rank;

    /**
     * Boxed so that a missing cash reward stays null rather than becoming 0.0; the Parcel code
     * keeps that distinction with a presence byte.
     */
    Double rewardCash;

    int rise;

    long sortOrder;

    String userId;

    long userTeamId;

    String userTeamName;

    String rewardMerchandise;

    long rewardCoin;

    /**
     * Private, unlike the other fields, and reached only through its accessors.
     */
    private int refundCoin;

    int rewardGems;

    public float getPoints() {
        return points;
    }

    public Map<String, PowerUps> getPowerUpIds() {
        return powerupList;
    }

    public int getRank() {
        return rank;
    }
    public int getRefundCoin() {
        return refundCoin;
    }

    public Double getRewardCash() {
        return rewardCash;
    }

    public long getRewardCoin() {
        return rewardCoin;
    }

    public int getRewardGems() {
        return rewardGems;
    }

    public String getRewardMerchandise() {
        return rewardMerchandise;
    }

    public int getRise() {
        return rise;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public String getUserId() {
        return userId;
    }

    public long getUserTeamId() {
        return userTeamId;
    }

    public String getUserTeamName() {
        return userTeamName;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setPowerUpIds(Map<String, PowerUps> powerupList) {
        this.powerupList = powerupList;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setRefundCoin(int refundCoin) {
        this.refundCoin = refundCoin;
    }

    public void setRewardCash(Double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public void setRewardCoin(long rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setRewardGems(int rewardGems) {
        this.rewardGems = rewardGems;
    }

    public void setRewardMerchandise(String rewardMerchandise) {
        this.rewardMerchandise = rewardMerchandise;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTeamId(long userTeamId) {
        this.userTeamId = userTeamId;
    }

    public void setUserTeamName(String userTeamName) {
        this.userTeamName = userTeamName;
    }

    @Override
    public String toString() {
        // Prints userTeamName as teamName and userTeamId as teamId, and omits userId, sort order
        // and the non-cash rewards.
        return "ParticipantEntry{" +
                "points=" + points +
                ", rank=" + rank +
                ", rise=" + rise +
                ", teamName='" + userTeamName + '\'' +
                ", teamId=" + userTeamId +
                ", rewardCash=" + rewardCash +
                '}';
    }

    /**
     * Firebase's mapper needs a public no-argument constructor to create instances before calling
     * the setters.
     */
    public ParticipantEntry() {
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field, or later reads pick up
        // the wrong bytes.
        dest.writeFloat(this.points);
        dest.writeInt(this.rank);
        // Example: a rewardCash of 12.5 writes byte 1 followed by 12.5, while null writes byte 0
        // and nothing else.
        if (this.rewardCash == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.rewardCash);
        }
        dest.writeInt(this.rise);
        dest.writeLong(this.sortOrder);
        dest.writeString(this.userId);
        dest.writeLong(this.userTeamId);
        dest.writeString(this.userTeamName);
        dest.writeString(this.rewardMerchandise);
        dest.writeLong(this.rewardCoin);
        dest.writeInt(this.rewardGems);
    }

    /**
     * Used only by CREATOR; it reads values back in the exact order writeToParcel wrote them.
     */
    protected ParticipantEntry(Parcel in) {
        this.points = in.readFloat();
        this.rank = in.readInt();
        // A 0 presence byte means no double follows, so nothing is read for rewardCash.
        if (in.readByte() == 0) {
            this.rewardCash = null;
        } else {
            this.rewardCash = in.readDouble();
        }
        this.rise = in.readInt();
        this.sortOrder = in.readLong();
        this.userId = in.readString();
        this.userTeamId = in.readLong();
        this.userTeamName = in.readString();
        this.rewardMerchandise = in.readString();
        this.rewardCoin = in.readLong();
        this.rewardGems = in.readInt();
    }

    /**
     * Android finds this field by its name CREATOR when rebuilding entries from a Parcel.
     */
    public static final Creator<ParticipantEntry> CREATOR = new Creator<ParticipantEntry>() {
        @Override
        public ParticipantEntry createFromParcel(Parcel source) {
            return new ParticipantEntry(source);
        }

        @Override
        public ParticipantEntry[] newArray(int size) {
            return new ParticipantEntry[size];
        }
    };
}
