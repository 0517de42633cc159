/*
 * One team's standing in a contest: alias, points, rank and rise, reward amounts, and a map of
 * PowerUps keyed by string. It is an Android Parcelable and orders itself by rank through
 * compareTo, so a sorted list of teams runs from the lowest rank number up. writeToParcel and the
 * Parcel constructor must keep the same field order and matching types, because the Parcel holds
 * values by position only.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserTeams implements Parcelable, Comparable<UserTeams> {
    public static final CREATOR CREATOR = new CREATOR(null);
    private String alias;
    private float points;
    /**
     * Not part of the Parcel data, so a team rebuilt from a Parcel has a null powerupList.
     */
    private Map<String, PowerUps> powerupList;
    private int rank;
    private long refundCoin;
    /**
     * Boxed so it can be null. It is written with writeValue and read back with a type check,
     * unlike the primitive reward fields.
     */
    private Double rewardCash;
    private long rewardCoin;
    private int rewardGems;
    private String rewardMerchandise;
    private int rise;
    private long userTeamId;
    private String userTeamName;

    public static final class CREATOR implements Parcelable.Creator<UserTeams> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public UserTeams createFromParcel(Parcel parcel) {
            return new UserTeams(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UserTeams[] newArray(int size) {
            return new UserTeams[size];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final float getPoints() {
        return this.points;
    }

    public final Map<String, PowerUps> getPowerupList() {
        return this.powerupList;
    }

    public final int getRank() {
        return this.rank;
    }

    public final long getRefundCoin() {
        return this.refundCoin;
    }

    public final Double getRewardCash() {
        return this.rewardCash;
    }

    public final long getRewardCoin() {
        return this.rewardCoin;
    }

    public final int getRewardGems() {
        return this.rewardGems;
    }

    public final String getRewardMerchandise() {
        return this.rewardMerchandise;
    }

    public final int getRise() {
        return this.rise;
    }

    public final long getUserTeamId() {
        return this.userTeamId;
    }

    public final String getUserTeamName() {
        return this.userTeamName;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setPoints(float points) {
        this.points = points;
    }

    public final void setPowerupList(Map<String, PowerUps> powerupList) {
        this.powerupList = powerupList;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setRefundCoin(long refundCoin) {
        this.refundCoin = refundCoin;
    }

    public final void setRewardCash(Double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setRewardCoin(long rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public final void setRewardGems(int rewardGems) {
        this.rewardGems = rewardGems;
    }

    public final void setRewardMerchandise(String rewardMerchandise) {
        this.rewardMerchandise = rewardMerchandise;
    }

    public final void setRise(int rise) {
        this.rise = rise;
    }

    public final void setUserTeamId(long userTeamId) {
        this.userTeamId = userTeamId;
    }

    public final void setUserTeamName(String userTeamName) {
        this.userTeamName = userTeamName;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads these eleven values in exactly this order. Adding a field
        // to only one of the two lists shifts every later read.
        parcel.writeString(this.alias);
        parcel.writeFloat(this.points);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.rise);
        parcel.writeString(this.userTeamName);
        parcel.writeLong(this.userTeamId);
        parcel.writeValue(this.rewardCash);
        parcel.writeLong(this.rewardCoin);
        parcel.writeInt(this.rewardGems);
        parcel.writeLong(this.refundCoin);
        parcel.writeString(this.rewardMerchandise);
    }

    /**
     * The Parcel constructor calls this first. All primitive fields start at 0 and references at
     * null.
     */
    public UserTeams() {
    }

    @Override
    public int compareTo(UserTeams userTeams) {
        // Integer.compare orders by rank ascending without the overflow that subtraction could
        // hit. For example, rank 3 against rank 7 gives a negative value, so rank 3 sorts first;
        // equal ranks give 0. A null argument throws NullPointerException when its rank is read.
        return Integer.compare(this.rank, userTeams.rank);
    }

    public UserTeams(Parcel parcel) {
        this();
        this.alias = parcel.readString();
        this.points = parcel.readFloat();
        this.rank = parcel.readInt();
        this.rise = parcel.readInt();
        this.userTeamName = parcel.readString();
        this.userTeamId = parcel.readLong();
        // Reads the tagged value for rewardCash, which sits between userTeamId and rewardCoin as
        // in writeToParcel.
        Object readValue = parcel.readValue(Double.TYPE.getClassLoader());
        // Any non-Double value, including a written null, becomes null rather than throwing on the
        // cast.
        this.rewardCash = (Double) (!(readValue instanceof Double) ? null : readValue);
        this.rewardCoin = parcel.readLong();
        this.rewardGems = parcel.readInt();
        this.refundCoin = parcel.readLong();
        this.rewardMerchandise = parcel.readString();
    }
}
