/*
 * Describes one player slot in a user team and parcels it for passing between Android components.
 * The parcel constructor reads fields in the order writeToParcel writes them. Equality and hashing
 * depend only on playerRole.
 */
package com.lanribex.models.userTeamsKt

import android.os.Parcel
import android.os.Parcelable

class UserTeamPlayer() : Parcelable {
    var teamId: Int = 0
    var externalId: Int? = null
    var playerId: Int? = null
    var playerType: String? = null
    var isPlayingx1: String? = null
    var playerCost:Int?= null;
    var playerRole: String? = null
    var alias:String? = null

    constructor(parcel: Parcel) : this() {
        // teamId is a plain Int written with writeInt, so it is never null; the nullable Ints use
        // readValue so that null is kept.
        teamId = parcel.readInt()
        externalId = parcel.readValue(Int::class.java.classLoader) as? Int
        playerId = parcel.readValue(Int::class.java.classLoader) as? Int
        playerType = parcel.readString()
        isPlayingx1 = parcel.readString()
        playerCost = parcel.readValue(Int::class.java.classLoader) as? Int
        playerRole = parcel.readString()
        alias = parcel.readString()
    }

    /**
     * Builds a player identified only by role, which is all equals looks at, so
     * contains(UserTeamPlayer("X")) matches any player whose role is X.
     */
    constructor(playerRole: String) : this() {
        this.playerRole = playerRole
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as UserTeamPlayer
        // Two players with role X but different playerId compare equal, so a HashSet keeps only
        // one of them.
        return playerRole == other.playerRole
    }

    override fun hashCode(): Int {
        return playerRole?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(teamId)
        parcel.writeValue(externalId)
        parcel.writeValue(playerId)
        parcel.writeString(playerType)
        parcel.writeString(isPlayingx1)
        parcel.writeValue(playerCost)
        parcel.writeString(playerRole)
        parcel.writeString(alias)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserTeamPlayer> {
        override fun createFromParcel(parcel: Parcel): UserTeamPlayer {
            return UserTeamPlayer(parcel)
        }

        override fun newArray(size: Int): Array<UserTeamPlayer?> {
            return arrayOfNulls(size)
        }
    }
}
