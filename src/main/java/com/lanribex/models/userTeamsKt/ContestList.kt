/*
 * Carries a contest's code, type and league type between Android components as a Parcelable, with
 * identity decided by the code alone.
 */
package com.lanribex.models.userTeamsKt

import android.os.Parcel
import android.os.Parcelable

class ContestList() : Parcelable {
    var contestCode: String? = null
    var type: String? = null
    var leagueType: String? = null

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every later string.
     */
    constructor(parcel: Parcel) : this() {
        contestCode = parcel.readString()
        type = parcel.readString()
        leagueType = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ContestList
        // Only contestCode counts, so entries with the same code but different type or leagueType
        // are equal, and two null codes are equal too.
        return contestCode == other.contestCode
    }

    override fun hashCode(): Int {
        return contestCode?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contestCode)
        parcel.writeString(type)
        parcel.writeString(leagueType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContestList> {
        override fun createFromParcel(parcel: Parcel): ContestList {
            return ContestList(parcel)
        }

        override fun newArray(size: Int): Array<ContestList?> {
            return arrayOfNulls(size)
        }
    }
}
