/*
 * Holds one leaderboard entry: a user's team, points, rank, rise, cumulative totals, rewards and
 * power-ups. Instances are filled either through the no-arg constructor and setters, which suits
 * Firebase database mapping, or rebuilt from an Android Parcel through CREATOR. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. The nullable
 * rewardCash is preceded by a presence byte, and booleans travel as single bytes.
 * leaderboard_item_type, userTeams and powerupList are never written to the parcel, so a parcel
 * round trip leaves them null.
 */
package com.lanribex.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.utils.AppUtils2;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;
import java.util.Map;

/**
 * Firebase mapping skips stored keys that have no matching property on this class instead of
 * warning about them.
 */
@IgnoreExtraProperties
public class PositionBucket implements Parcelable {

    /**
     * The Android Parcelable machinery requires this static CREATOR; createFromParcel delegates to
     * the Parcel constructor, which must match writeToParcel.
     */
    public static final Creator<PositionBucket> CREATOR = new Creator<PositionBucket>() {
        @Override
        public PositionBucket createFromParcel(Parcel in) {
            return new PositionBucket(in);
        }

        @Override
        public PositionBucket[] newArray(int size) {
            return new PositionBucket[size];
        }
    };
    boolean isShimmer;
    boolean missedContest;
    String userTeamName;
    long userTeamId;
    /**
     * Not parceled, so it is null after createFromParcel and must be set again by whoever rebuilds
     * the list.
     */
    AppUtils2.ListItemType leaderboard_item_type;
    String userId;
    String alias;
    String avatar;
    String profileImage;
    float points;
    int rank;
    int rise;
    long sortOrder;
    /**
     * Boxed so that "no cash reward" (null) stays distinct from a zero reward; the parcel code
     * keeps that difference with a flag byte.
     */
    Double rewardCash; //Nullable
    int rewardCoin;
    int rewardGems;
    double cumulativePoints;
    int cumulativeRank;
    List<ParticipantEntry> participantEntryList;
    /**
     * Only participantEntryList is parceled; this map is lost across a parcel round trip.
     */
    Map<String, ParticipantEntry> userTeams;
    String rewardMerchandise;
    List<PowerUps> powerList;
    private int refundCoin;
    /**
     * Read and written through getPowerUpIds and setPowerUpIds, not a getter named after the
     * field. Like userTeams, it is not parceled, unlike powerList.
     */
    public Map<String, PowerUps> powerupList;

    /**
     * Firebase database mapping needs a public no-arg constructor; every field keeps its Java
     * default until a setter runs.
     */
    public PositionBucket() {
    }

    /**
     * Each read consumes the next value in the stream, so this order must mirror writeToParcel
     * exactly. Reading one field out of place shifts every later value into the wrong field.
     */
    protected PositionBucket(Parcel in) {
        alias = in.readString();
        avatar = in.readString();
        profileImage = in.readString();
        points = in.readFloat();
        rank = in.readInt();
        rise = in.readInt();
        sortOrder = in.readLong();
        userTeamName = in.readString();
        userTeamId = in.readLong();
        userId = in.readString();
        // A flag byte of 0 means writeToParcel saw null and wrote no double, so readDouble must be
        // skipped here.
        if (in.readByte() == 0) {
            rewardCash = null;
        } else {
            rewardCash = in.readDouble();
        }
        participantEntryList = in.createTypedArrayList(ParticipantEntry.CREATOR);
        rewardCoin = in.readInt();
        rewardGems = in.readInt();
        cumulativePoints = in.readDouble();
        cumulativeRank = in.readInt();
        // Booleans were written as 1 or 0; any nonzero byte counts as true.
        isShimmer = in.readByte() != 0;
        missedContest = in.readByte() != 0;
        rewardMerchandise = in.readString();
        powerList = in.createTypedArrayList(PowerUps.CREATOR);
        refundCoin = in.readInt();
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getCumulativePoints() {
        return cumulativePoints;
    }

    public int getCumulativeRank() {
        return cumulativeRank;
    }

    public AppUtils2.ListItemType getLeaderboard_item_type() {
        return leaderboard_item_type;
    }

    public List<ParticipantEntry> getParticipantEntryList() {
        return participantEntryList;
    }

    public float getPoints() {
        return points;
    }

    public List<PowerUps> getPowerList() {
        return powerList;
    }

    public Map<String, PowerUps> getPowerUpIds() {
        return powerupList;
    }

    public String getProfileImage() {
        return profileImage;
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

    public int getRewardCoin() {
        return rewardCoin;
    }

    public int getRewardGems() {
        return rewardGems;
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

    public Map<String, ParticipantEntry> getUserTeams() {
        return userTeams;
    }

    public boolean isMissedContest() {
        return missedContest;
    }

    public boolean isShimmer() {
        return isShimmer;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCumulativePoints(double cumulativePoints) {
        this.cumulativePoints = cumulativePoints;
    }

    public void setCumulativeRank(int cumulativeRank) {
        this.cumulativeRank = cumulativeRank;
    }

    public void setLeaderboard_item_type(AppUtils2.ListItemType leaderboard_item_type) {
        this.leaderboard_item_type = leaderboard_item_type;
    }


    public void setMissedContest(boolean missedContest) {
        this.missedContest = missedContest;
    }

    public void setParticipantEntryList(List<ParticipantEntry> participantEntryList) {
        this.participantEntryList = participantEntryList;
    }

    public void setPoints(float points) {
        this.points = points;
    }

    public void setPowerList(List<PowerUps> powerList) {
        this.powerList = powerList;
    }

    public void setPowerUpIds(Map<String, PowerUps> powerupList) {
        this.powerupList = powerupList;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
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

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public void setRewardGems(int rewardGems) {
        this.rewardGems = rewardGems;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public void setShimmer(boolean shimmer) {
        isShimmer = shimmer;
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

    public void setUserTeams(Map<String, ParticipantEntry> userTeams) {
        this.userTeams = userTeams;
    }

    /**
     * Covers only the identity, score and cash fields; coins, gems, cumulative values, flags and
     * power-ups are left out of the text.
     */
    @Override
    public String toString() {
        return "PositionBucket{" +
                "alias='" + alias + '\'' +
                ", avatar='" + avatar + '\'' +
                ", points=" + points +
                ", rank=" + rank +
                ", rise=" + rise +
                ", sortOrder=" + sortOrder +
                ", userTeamName='" + userTeamName + '\'' +
                ", userTeamId=" + userTeamId +
                ", userId=" + userId +
                ", rewardCash=" + rewardCash +
                ", participantEntryList=" + participantEntryList +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Write order defines the wire layout read back by the Parcel constructor; a new field must be
     * added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(avatar);
        dest.writeString(profileImage);
        dest.writeFloat(points);
        dest.writeInt(rank);
        dest.writeInt(rise);
        dest.writeLong(sortOrder);
        dest.writeString(userTeamName);
        dest.writeLong(userTeamId);
        dest.writeString(userId);
        // For example, a rewardCash of 12.5 writes byte 1 followed by the double 12.5, while null
        // writes only byte 0. This keeps null from turning into 0.0 on the other side.
        if (rewardCash == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(rewardCash);
        }
        dest.writeTypedList(participantEntryList);
        dest.writeInt(rewardCoin);
        dest.writeInt(rewardGems);
        dest.writeDouble(cumulativePoints);
        dest.writeInt(cumulativeRank);
        // Parcel has no single-boolean writer used here, so each flag is stored as byte 1 or 0.
        dest.writeByte((byte) (isShimmer ? 1 : 0));
        dest.writeByte((byte) (missedContest ? 1 : 0));
        dest.writeString(rewardMerchandise);
        dest.writeTypedList(powerList);
        dest.writeInt(refundCoin);
    }
}
