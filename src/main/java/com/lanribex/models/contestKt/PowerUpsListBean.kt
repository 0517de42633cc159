/*
 * Holds one entry's id, name, description, coin cost, status, start and cutoff times, shimmer
 * flag, initial currency and discount, and can be passed through a Parcel and sorted. Instances
 * are equal by powerupId alone, but compareTo orders them by powerupStart, so sorting and equality
 * look at different fields. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so adding a field means changing both together.
 */
package com.lanribex.models.contestKt

import android.os.Parcel
import android.os.Parcelable

class PowerUpsListBean() : Parcelable, Comparable<PowerUpsListBean> {
  var powerupId: String?  = null
  var name: String? = null
  var description: String? = null
  var coinsRequired: Int = 0
  var status: String? = null
  var powerupStart: Long? = null
  var powerupCutoff: Long = 0
  var isShimmerEnable: Boolean = false
  var initialCurrency = 0
  var discount: Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PowerUpsListBean

    return powerupId == other.powerupId
  }

  override fun hashCode(): Int {
    return powerupId?.hashCode() ?: 0
  }


  constructor(powerupId: String) : this() {
    this.powerupId = powerupId
  }

  constructor(parcel: Parcel) : this() {
    powerupId = parcel.readString()
    name = parcel.readString()
    description = parcel.readString()
    coinsRequired = parcel.readInt()
    status = parcel.readString()
    // powerupStart is nullable, so it goes through writeValue and readValue, which record the
    // value's type and allow null, where readLong would not.
    powerupStart = parcel.readValue(Long::class.java.classLoader) as? Long
    powerupCutoff = parcel.readLong()
    // The Boolean is stored as one byte: 1 for true, 0 for false.
    isShimmerEnable = parcel.readByte() != 0.toByte()
    initialCurrency = parcel.readInt()
    discount = parcel.readInt()
  }


  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(powerupId)
    parcel.writeString(name)
    parcel.writeString(description)
    parcel.writeInt(coinsRequired)
    parcel.writeString(status)
    parcel.writeValue(powerupStart)
    parcel.writeLong(powerupCutoff)
    parcel.writeByte(if (isShimmerEnable) 1 else 0)
    parcel.writeInt(initialCurrency)
    parcel.writeInt(discount)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PowerUpsListBean> {
    override fun createFromParcel(parcel: Parcel): PowerUpsListBean {
      return PowerUpsListBean(parcel)
    }

    override fun newArray(size: Int): Array<PowerUpsListBean?> {
      return arrayOfNulls(size)
    }
  }

  override fun compareTo(other: PowerUpsListBean): Int {
    // Sorts ascending by powerupStart, so a start of 100 comes before 200. Both sides need a
    // non-null powerupStart, because each is unwrapped with !!.
    return  if (this.powerupStart!! < other!!.powerupStart!!) -1
    else if (this.powerupStart!! == other!!.powerupStart!!) 0
    else 1

  }
}
