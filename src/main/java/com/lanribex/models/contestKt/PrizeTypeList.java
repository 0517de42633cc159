/*
 * Describes one prize entry within a merchandise distribution: a prize string, a stock id, a
 * merchandise item name and an int amount. Firebase data is mapped onto it through the no-argument
 * constructor and setters. It also travels between Android components as a Parcelable, nested
 * inside MerchandisePrizeDistribution's typed list.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * When Firebase maps data onto this class, stored keys with no matching property are ignored
 * instead of being reported.
 */
@IgnoreExtraProperties
public final class PrizeTypeList implements Parcelable{
    public static final CREATOR CREATOR = new CREATOR(null);
    private int amount;
    private String merchandiseItem;
    private String prize;
    private String stockId;

    public static final class CREATOR implements Creator<PrizeTypeList> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public PrizeTypeList createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new PrizeTypeList(parcel);
        }

        public PrizeTypeList[] newArray(int size) {
            return new PrizeTypeList[size];
        }
    }

    /**
     * Firebase's class mapping needs this public no-argument constructor to create the object
     * before it calls the setters.
     */
    public PrizeTypeList() {}

    public final int getAmount() {
        return this.amount;
    }

    public final String getMerchandiseItem() {
        return this.merchandiseItem;
    }

    public final String getPrize() {
        return this.prize;
    }

    public final String getStockId() {
        return this.stockId;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setMerchandiseItem(String merchandiseItem) {
        this.merchandiseItem = merchandiseItem;
    }

    public final void setPrize(String prize) {
        this.prize = prize;
    }

    public final void setStockId(String stockId) {
        this.stockId = stockId;
    }
    public int describeContents() {
        return 0;
    }

    /**
     * Three strings are written, then the int amount, and the Parcel constructor mirrors this
     * order. MerchandisePrizeDistribution writes a list of these with writeTypedList, so a
     * mismatch here would misalign every later entry in that list.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.prize);
        parcel.writeString(this.stockId);
        parcel.writeString(this.merchandiseItem);
        parcel.writeInt(this.amount);
    }

    public PrizeTypeList(Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.prize = parcel.readString();
        this.stockId = parcel.readString();
        this.merchandiseItem = parcel.readString();
        this.amount = parcel.readInt();
    }
}
