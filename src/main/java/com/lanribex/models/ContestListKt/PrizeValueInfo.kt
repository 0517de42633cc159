/*
 * A Parcelable prize entry holding prize text, a count, a title, an icon and a merchandise list,
 * so it can be passed between Android components. Equality and hashing use only prize.
 * writeToParcel and the Parcel constructor must read and write the fields in the same order.
 */
package com.lanribex.models.ContestListKt

import android.os.Parcel
import android.os.Parcelable

class PrizeValueInfo() : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass exactly means a subclass instance is never equal, and a null other
        // gives false.
        if(other?.javaClass!=PrizeValueInfo::class.java)return false
        return prize==(other as com.lanribex.models.ContestListKt.PrizeValueInfo).prize
    }
    override fun hashCode(): Int {
        // A null prize hashes to 0, so all instances with null prize are equal and share a hash.
        return prize.hashCode()
    }
    var prize:String?=null
    var number:Long?=null
    var title:String?=null
    var icon:String?=null
    var merchandiseList:List<MerchandiseContest>?=null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prize)
        // number may be null; it is written as a value so a null comes back as null when
        // read.
        parcel.writeValue(number)
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeTypedList(merchandiseList)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        prize = parcel.readString()
        // The safe cast keeps a null written by writeValue as null.
        number = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString()
        icon = parcel.readString()
        // A null list written by writeTypedList is read back as null.
        merchandiseList = parcel.createTypedArrayList(MerchandiseContest.CREATOR)
    }
    companion object CREATOR : Parcelable.Creator<PrizeValueInfo> {
        override fun createFromParcel(parcel: Parcel): PrizeValueInfo {
            return PrizeValueInfo(parcel)
        }

        override fun newArray(size: Int): Array<PrizeValueInfo?> {
            return arrayOfNulls(size)
        }
    }
}
