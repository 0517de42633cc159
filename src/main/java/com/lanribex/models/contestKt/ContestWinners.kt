/*
 * Holds a winner count, a prize total and a currency, and can be passed through an Android Parcel.
 * The Parcel constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.lanribex.models.contestKt

import android.os.Parcel
import android.os.Parcelable

class ContestWinners() : Parcelable {
  var totalWinner: Int = 0
  var totalPrize: Int = 0
  var currency :String? = null

  constructor(currency : String) : this() {
    this.currency = currency
  }

  constructor(parcel: Parcel) : this() {
    totalWinner = parcel.readInt()
    totalPrize = parcel.readInt()
    currency = parcel.readString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as ContestWinners

    // Equality looks only at currency, so two objects with different counts or prizes still
    // compare equal.
    return currency == other.currency
  }

  override fun hashCode(): Int {
    // A null currency hashes to 0, which matches equality when both currencies are null.
    return currency?.hashCode() ?: 0
  }


  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(totalWinner)
    parcel.writeInt(totalPrize)
    parcel.writeString(currency)
  }
  companion object CREATOR : Parcelable.Creator<ContestWinners> {
    override fun createFromParcel(parcel: Parcel): ContestWinners {
      return ContestWinners(parcel)
    }

    override fun newArray(size: Int): Array<ContestWinners?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }
}
