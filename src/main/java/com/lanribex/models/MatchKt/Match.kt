/*
 * A cricket match model that Firebase Realtime Database fills through its no-argument constructor
 * and settable properties. It is also Parcelable, so a Match can cross Android component
 * boundaries. writeToParcel and the Parcel constructor are paired: each field is written and read
 * in the same position, and booleans are stored as single bytes. Equality and hashCode depend only
 * on id, so two copies of a match with different status or scores count as the same element in
 * sets and map keys.
 */
package com.lanribex.models.MatchKt

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Snapshot keys that have no matching property here are skipped instead of causing warnings.
 */
@IgnoreExtraProperties
class Match() : Parcelable {
    var id = 0L
    var team1: Team1? = null
    /**
     * team2 uses the same Team1 type as team1, and both are read back with Team1's class loader.
     */
    var team2: Team1? = null
    var addonStatus: String? = null
    var cutoffTime: Long = 0
    var matchStatus: String? = null
    var matchType: String? = null
    var startTime: Long = 0
    var matchUpdate: String? = null
    var usersPlaying: String? = null
    var winningStatus: String? = null
    var battedFirst: Long = 0
    var timestamp:Long=0L
    var totalCashPrize = 0
    var totalCoinPrize = 0
    var totalWinners = 0
    var tournamentName: String? = null
    var dateLabel: String? = null
    var tournamentId = 0L
    var celebrityLeague: MatchCelebrityLeague? = null
    var adPlacementId: String? = null
    var addedPlaying11 = 0
    //[1] if miniscorecard is available for this match
    var miniscorecardAvailable = false
    //[2] if fullscorecard is available for this match
    var fullscorecardAvailable = false
    //[3] if commentary is available for this match
    var commentaryAvailable = false
    //[4] if newsArticleAvailable
    var newsArticleAvailable=true
    //[5] languages in which news article is available
    var articleLanguageList:List<String>?=null
    //[6] Match announcement
    var matchAnnouncementAvailable=false
    //[7] Merchandise enabled
    var merchandiseEnabled=false
    //[8] Prediction Available
    var predictionAvailable=false
    override fun equals(other: Any?): Boolean {
        // Only id is compared, which keeps equals consistent with hashCode. A subclass or a null
        // other gives false.
        return if (this === other) true else other?.javaClass == Match::class.java && id == (other as Match).id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * The write order is a contract with the Parcel constructor. A field added, removed or moved
     * here must change at the same position there, or every later field is read from the wrong
     * offset.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // A null team is written as a null marker, and readParcelable returns null for it.
        parcel.writeParcelable(team1, flags)
        parcel.writeParcelable(team2, flags)
        parcel.writeString(addonStatus)
        parcel.writeLong(cutoffTime)
        parcel.writeString(matchStatus)
        parcel.writeString(matchType)
        parcel.writeLong(startTime)
        parcel.writeString(matchUpdate)
        parcel.writeString(usersPlaying)
        parcel.writeString(winningStatus)
        parcel.writeLong(battedFirst)
        parcel.writeLong(timestamp)
        parcel.writeInt(totalCashPrize)
        parcel.writeInt(totalCoinPrize)
        parcel.writeInt(totalWinners)
        parcel.writeString(tournamentName)
        parcel.writeString(dateLabel)
        parcel.writeLong(tournamentId)
        parcel.writeParcelable(celebrityLeague, flags)
        parcel.writeString(adPlacementId)
        parcel.writeInt(addedPlaying11)
        // Each flag takes one byte: 1 for true and 0 for false.
        parcel.writeByte(if (miniscorecardAvailable) 1 else 0)
        parcel.writeByte(if (fullscorecardAvailable) 1 else 0)
        parcel.writeByte(if (commentaryAvailable) 1 else 0)
        parcel.writeByte(if (newsArticleAvailable) 1 else 0)
        // A null list stays null after the round trip because createStringArrayList returns null
        // for it.
        parcel.writeStringList(articleLanguageList)
        parcel.writeByte(if (matchAnnouncementAvailable) 1 else 0)
        parcel.writeByte(if (merchandiseEnabled) 1 else 0)
        parcel.writeByte(if (predictionAvailable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads exactly the sequence writeToParcel wrote, starting with id and ending with
     * predictionAvailable.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        team1 = parcel.readParcelable(Team1::class.java.classLoader)
        team2 = parcel.readParcelable(Team1::class.java.classLoader)
        addonStatus = parcel.readString()
        cutoffTime = parcel.readLong()
        matchStatus = parcel.readString()
        matchType = parcel.readString()
        startTime = parcel.readLong()
        matchUpdate = parcel.readString()
        usersPlaying = parcel.readString()
        winningStatus = parcel.readString()
        battedFirst = parcel.readLong()
        timestamp = parcel.readLong()
        totalCashPrize = parcel.readInt()
        totalCoinPrize = parcel.readInt()
        totalWinners = parcel.readInt()
        tournamentName = parcel.readString()
        dateLabel = parcel.readString()
        tournamentId = parcel.readLong()
        celebrityLeague = parcel.readParcelable(MatchCelebrityLeague::class.java.classLoader)
        adPlacementId = parcel.readString()
        addedPlaying11 = parcel.readInt()
        // Any nonzero byte is read as true, so a byte of 1 restores true.
        miniscorecardAvailable = parcel.readByte()!=0.toByte()
        fullscorecardAvailable = parcel.readByte()!=0.toByte()
        commentaryAvailable = parcel.readByte()!=0.toByte()
        newsArticleAvailable = parcel.readByte()!=0.toByte()
        articleLanguageList = parcel.createStringArrayList()
        matchAnnouncementAvailable = parcel.readByte()!=0.toByte()
        merchandiseEnabled = parcel.readByte()!=0.toByte()
        predictionAvailable = parcel.readByte()!=0.toByte()
    }

    /**
     * Android uses this creator to rebuild Match objects from a Parcel. newArray returns an array
     * of nulls that the framework fills.
     */
    companion object CREATOR : Parcelable.Creator<Match> {
        override fun createFromParcel(parcel: Parcel): Match {
            return Match(parcel)
        }

        override fun newArray(size: Int): Array<Match?> {
            return arrayOfNulls(size)
        }
    }

}
