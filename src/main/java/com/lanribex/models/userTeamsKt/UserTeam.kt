/*
 * Models a user's team with its contests and players, and moves it between Android components as a
 * Parcelable, nesting ContestList and UserTeamPlayer through their CREATOR objects. The parcel
 * constructor and writeToParcel must list fields in the same order. Equality and hashing rest on
 * id alone, so collections treat teams with the same id as one.
 */
package com.lanribex.models.userTeamsKt

import android.os.Parcel
import android.os.Parcelable

class UserTeam() : Parcelable {
    var contestSizeLabel: String? = null
    var contestList: MutableList<ContestList>? = null
    var id: Long? = 0
    var name: String? = null
    var userTeamPlayers: MutableList<UserTeamPlayer>? = null
    var currency: String? = null
    var balance: Int? = null;
    var isTeamSelected: Boolean = false;
    var isPlayersVisible: Boolean = false;

    constructor(parcel: Parcel) : this() {
        contestList = parcel.createTypedArrayList(ContestList)
        contestSizeLabel = parcel.readString()
        // readValue pairs with writeValue, which stores a type tag, so a null id or balance
        // survives the round trip instead of becoming zero.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        name = parcel.readString()
        userTeamPlayers = parcel.createTypedArrayList(UserTeamPlayer)
        currency = parcel.readString()
        balance = parcel.readValue(Int::class.java.classLoader) as? Int
        // Booleans travel as one byte each, written as 1 for true and 0 for false; any nonzero
        // byte reads back as true.
        isTeamSelected = parcel.readByte() != 0.toByte()
        isPlayersVisible = parcel.readByte() != 0.toByte()
    }

    constructor(id:Long?) : this() {
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as UserTeam
        // A team built with UserTeam(5L) equals any other team whose id is 5, whatever its name or
        // players.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    @Throws(CloneNotSupportedException::class)
    fun getCopy(): UserTeam {
        // The copy shares the same contestList and userTeamPlayers list objects, so adding a
        // player through the copy also changes the original.
        val copy = UserTeam()
        copy.id = this.id
        copy.name = this.name
        copy.contestList = this.contestList
        copy.userTeamPlayers = this.userTeamPlayers
        copy.isTeamSelected = this.isTeamSelected
        copy.isPlayersVisible = this.isPlayersVisible
        copy.contestSizeLabel = this.contestSizeLabel
        return copy
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(contestList)
        parcel.writeString(contestSizeLabel)
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeTypedList(userTeamPlayers)
        parcel.writeString(currency)
        parcel.writeValue(balance)
        parcel.writeByte(if (isTeamSelected) 1 else 0)
        parcel.writeByte(if (isPlayersVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserTeam> {
        override fun createFromParcel(parcel: Parcel): UserTeam {
            return UserTeam(parcel)
        }

        override fun newArray(size: Int): Array<UserTeam?> {
            return arrayOfNulls(size)
        }
    }
}
