/*
 * Holds one home-feed entry: a match plus optional league, sponsor, coin and referral data. It
 * moves between Android components as a Parcelable. The parcel constructor reads the fields in the
 * exact order that writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor. Identity rests on match alone, so equals and hashCode agree when entries sit in
 * sets or maps.
 */
package com.lanribex.models.fantasyhomeKt

import android.os.Parcel
import android.os.Parcelable

import com.lanribex.models.MatchKt.ContestSponsor
import com.lanribex.models.MatchKt.Match
import com.lanribex.models.MatchKt.UserLeagueData
import com.lanribex.models.WebViewHome
import com.lanribex.utils.FeedItemType

class HomeModel() : Parcelable {

    var match: Match? = null
    var userLeagueData: UserLeagueData? = null
    var contestSponsor: ContestSponsor? = null
    var availableLeagues: List<AvailableLeagues>? = null
    var celebrityLeagues: CelebrityLeagues? = null
    /**
     * Neither this field nor fantasyHomeEnums is written to or read from the parcel, so both are
     * null on a copy that CREATOR rebuilds.
     */
    var webViewHome: WebViewHome? = null
    var coins = 0
    var referredBy: String? = null
    var priority = 0
    var fantasyHomeEnums: FeedItemType? = null

    /**
     * Reads must keep the write order, because adding or reordering a field on only one side
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        match = parcel.readParcelable(Match::class.java.classLoader)
        userLeagueData = parcel.readParcelable(UserLeagueData::class.java.classLoader)
        contestSponsor = parcel.readParcelable(ContestSponsor::class.java.classLoader)
        availableLeagues = parcel.createTypedArrayList(AvailableLeagues.CREATOR)
        celebrityLeagues = parcel.readParcelable(CelebrityLeagues::class.java.classLoader)
        coins = parcel.readInt()
        referredBy = parcel.readString()
        priority = parcel.readInt()
    }

    /**
     * Two entries with the same match are equal whatever their other fields hold, and two entries
     * whose match is null are also equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HomeModel
        return match == other.match
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for a null match, which keeps it
        // consistent with equals.
        return match.hashCode()
    }

    constructor(fantasyHomeEnums: FeedItemType, celebrityLeagues: CelebrityLeagues) : this() {
        this.fantasyHomeEnums = fantasyHomeEnums
        this.celebrityLeagues = celebrityLeagues
    }

    constructor(match: Match) : this() {
        this.match = match
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(match, flags)
        parcel.writeParcelable(userLeagueData, flags)
        parcel.writeParcelable(contestSponsor, flags)
        parcel.writeTypedList(availableLeagues)
        parcel.writeParcelable(celebrityLeagues, flags)
        parcel.writeInt(coins)
        parcel.writeString(referredBy)
        parcel.writeInt(priority)
    }

    companion object CREATOR : Parcelable.Creator<HomeModel> {
        override fun createFromParcel(parcel: Parcel): HomeModel {
            return HomeModel(parcel)
        }

        override fun newArray(size: Int): Array<HomeModel?> {
            return arrayOfNulls(size)
        }
    }


}
