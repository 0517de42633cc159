/*
 * Represents one user's row on a contest leaderboard, with points, rank, rewards and teams, read
 * from Firebase and passed between Android components as a Parcelable. Firebase skips stored keys
 * that have no matching property here. Rows are equal by userId and sort by rank, and the parcel
 * constructor reads fields in the same order that writeToParcel writes them.
 */
package com.lanribex.models.userBoardLeaderBoardKt

import android.os.Parcel
import android.os.Parcelable

import com.lanribex.utils.LeaderboardItemType
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
class PositionBucket() : Parcelable, Comparable<PositionBucket> {

    var userId: String? = null
    var alias: String? = null
    var profileImage: String? = null
    var points: Float = 0F
    var rank: Int = 0
    var rise: Int = 0
    /**
     * userTeams, powerupList and leaderBoardType are not parceled, so a rebuilt copy has both maps
     * null and leaderBoardType back at LEADERBOARD from its initializer.
     */
    var userTeams: Map<String, UserTeams>? = null
    var powerupList: Map<String, PowerUps>? = null
    var userTeamName: String? = null
    var userTeamId: Long = 0
    /**
     * Nullable, unlike the other rewards, so it is parceled with writeValue and readValue, which
     * lets a null survive the round trip.
     */
    var rewardCash: Double? = 0.0
    var rewardCoin: Long = 0
    var rewardGems: Int = 0
    var refundCoin: Long = 0
    var myUserTeams: List<UserTeams>? = null
    var cumulativePoints: Double = 0.0;
    var cumulativeRank: Int = 0
    var missedContest: Boolean = false
    var leaderBoardType: LeaderboardItemType? = LeaderboardItemType.LEADERBOARD
    var expanded: Boolean = false
    var rewardMerchandise: String? = null
    var userTeamSize: Int = 0

    /**
     * Equality ignores rank and points, so two rows with the same userId count as the same user
     * even when their scores differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PositionBucket
        return userId == other.userId
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        alias = parcel.readString()
        profileImage = parcel.readString()
        points = parcel.readFloat()
        rank = parcel.readInt()
        rise = parcel.readInt()
        userTeamName = parcel.readString()
        userTeamId = parcel.readLong()
        rewardCash = parcel.readValue(Double::class.java.classLoader) as? Double
        rewardCoin = parcel.readLong()
        rewardGems = parcel.readInt()
        refundCoin = parcel.readLong()
        myUserTeams = parcel.createTypedArrayList(UserTeams.CREATOR)
        cumulativePoints = parcel.readDouble()
        cumulativeRank = parcel.readInt()
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        missedContest = parcel.readByte() != 0.toByte()
        expanded = parcel.readByte() != 0.toByte()
        rewardMerchandise = parcel.readString()
        userTeamSize = parcel.readInt()
    }

    /**
     * Passing a bare null to either one-argument constructor is ambiguous, so a caller must give
     * the null a type.
     */
    constructor(userId: String?) : this() {
        this.userId = userId
    }

    constructor(leaderBoardType: LeaderboardItemType?) : this() {
        this.leaderBoardType = leaderBoardType
    }

    /**
     * Orders by ascending rank, so sorting puts rank 1 before rank 2. Users who share a rank
     * compare as 0 while still being unequal.
     */
    override fun compareTo(other: PositionBucket): Int {
        return rank.compareTo(other.rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(alias)
        parcel.writeString(profileImage)
        parcel.writeFloat(points)
        parcel.writeInt(rank)
        parcel.writeInt(rise)
        parcel.writeString(userTeamName)
        parcel.writeLong(userTeamId)
        parcel.writeValue(rewardCash)
        parcel.writeLong(rewardCoin)
        parcel.writeInt(rewardGems)
        parcel.writeLong(refundCoin)
        parcel.writeTypedList(myUserTeams)
        parcel.writeDouble(cumulativePoints)
        parcel.writeInt(cumulativeRank)
        parcel.writeByte(if (missedContest) 1 else 0)
        parcel.writeByte(if (expanded) 1 else 0)
        parcel.writeString(rewardMerchandise)
        parcel.writeInt(userTeamSize)
    }

    companion object CREATOR : Parcelable.Creator<PositionBucket> {
        override fun createFromParcel(parcel: Parcel): PositionBucket {
            return PositionBucket(parcel)
        }

        override fun newArray(size: Int): Array<PositionBucket?> {
            return arrayOfNulls(size)
        }
    }

}
