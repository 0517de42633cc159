/*
 * Per-user leaderboard record for a contest: identity fields, rank and points, rewards, and a map
 * of the user's teams keyed by string. It is filled from the Firebase Realtime Database through
 * the no-arg constructor and setters, with IgnoreExtraProperties skipping unknown keys. It is also
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * list the same fields in the same order with matching read and write calls, because a Parcel
 * carries no field names.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

@IgnoreExtraProperties
public final class UserBoardData implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private String alias;
    private String avatar;
    private String contestCode;
    private double cumulativePoints;
    private int cumulativeRank;
    private String profileImage;

    /**
     * Boxed so a missing reward stays null. It is parceled with writeValue, which can carry null,
     * unlike writeDouble.
     */
    private Double rewardCash;
    private long rewardCoin;
    private int topRank;
    private int topRankRise;
    private String userId;
    /**
     * Not written to the Parcel, so an instance rebuilt by the Parcel constructor has a null
     * userTeams map.
     */
    private Map<String, UserTeams> userTeams;

    public static final class CREATOR implements Parcelable.Creator<UserBoardData> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public UserBoardData createFromParcel(Parcel parcel) {
            return new UserBoardData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UserBoardData[] newArray(int size) {
            return new UserBoardData[size];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getContestCode() {
        return this.contestCode;
    }

    public final double getCumulativePoints() {
        return this.cumulativePoints;
    }

    public final int getCumulativeRank() {
        return this.cumulativeRank;
    }

    public final String getProfileImage() {
        return this.profileImage;
    }

    public final Double getRewardCash() {
        return this.rewardCash;
    }

    public final long getRewardCoin() {
        return this.rewardCoin;
    }

    public final int getTopRank() {
        return this.topRank;
    }

    public final int getTopRankRise() {
        return this.topRankRise;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final Map<String, UserTeams> getUserTeams() {
        return this.userTeams;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setContestCode(String contestCode) {
        this.contestCode = contestCode;
    }

    public final void setCumulativePoints(double cumulativePoints) {
        this.cumulativePoints = cumulativePoints;
    }

    public final void setCumulativeRank(int cumulativeRank) {
        this.cumulativeRank = cumulativeRank;
    }

    public final void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public final void setRewardCash(Double rewardCash) {
        this.rewardCash = rewardCash;
    }

    public final void setRewardCoin(long rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public final void setTopRank(int topRank) {
        this.topRank = topRank;
    }

    public final void setTopRankRise(int topRankRise) {
        this.topRankRise = topRankRise;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserTeams(Map<String, UserTeams> userTeams) {
        this.userTeams = userTeams;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the read order in the Parcel constructor: four strings, two ints, a
        // double, an int, a long, the tagged rewardCash value and a final string.
        parcel.writeString(this.contestCode);
        parcel.writeString(this.alias);
        parcel.writeString(this.avatar);
        parcel.writeString(this.userId);
        parcel.writeInt(this.topRank);
        parcel.writeInt(this.topRankRise);
        parcel.writeDouble(this.cumulativePoints);
        parcel.writeInt(this.cumulativeRank);
        parcel.writeLong(this.rewardCoin);
        // writeValue stores a type tag with the value, so a null rewardCash survives the round
        // trip.
        parcel.writeValue(this.rewardCash);
        parcel.writeString(this.profileImage);
    }

    /**
     * The Firebase database mapper needs this public no-arg constructor, and the Parcel
     * constructor calls it first.
     */
    public UserBoardData() {
    }

    public UserBoardData(Parcel parcel) {
        this();
        this.contestCode = parcel.readString();
        this.alias = parcel.readString();
        this.avatar = parcel.readString();
        this.userId = parcel.readString();
        this.topRank = parcel.readInt();
        this.topRankRise = parcel.readInt();
        this.cumulativePoints = parcel.readDouble();
        this.cumulativeRank = parcel.readInt();
        this.rewardCoin = parcel.readLong();
        // Reads back the tagged value written for rewardCash, which sits after rewardCoin just as
        // in writeToParcel.
        Object readValue = parcel.readValue(Double.TYPE.getClassLoader());
        // Anything that is not a Double, including a null tag, becomes null instead of failing the
        // cast.
        this.rewardCash = (Double) (!(readValue instanceof Double) ? null : readValue);
        this.profileImage = parcel.readString();
    }
}
