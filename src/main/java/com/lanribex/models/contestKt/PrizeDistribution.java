/*
 * Describes a prize for a rank band: an int prize amount with its currency string, for ranks
 * rankFrom to rankTo. Instances are filled through setters and copied across Android Parcels,
 * where writeToParcel and the Parcel constructor share one fixed field order. Nothing checks that
 * rankFrom is at most rankTo or limits the prize value.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrizeDistribution implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private String currency;
    private int prize;
    private int rankFrom;
    private int rankTo;

    public static final class CREATOR implements android.os.Parcelable.Creator<PrizeDistribution> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public PrizeDistribution createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new PrizeDistribution(parcel);
        }

        public PrizeDistribution[] newArray(int size) {
            return new PrizeDistribution[size];
        }
    }

    public PrizeDistribution() {}

    public final String getCurrency() {
        return this.currency;
    }

    public final int getPrize() {
        return this.prize;
    }

    public final int getRankFrom() {
        return this.rankFrom;
    }

    public final int getRankTo() {
        return this.rankTo;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setPrize(int prize) {
        this.prize = prize;
    }

    public final void setRankFrom(int rankFrom) {
        this.rankFrom = rankFrom;
    }

    public final void setRankTo(int rankTo) {
        this.rankTo = rankTo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Written as rankTo, rankFrom, prize, currency, and the constructor reads the same
        // sequence. Parcel values carry no names, so swapping two int writes without also swapping
        // the reads would silently exchange those values. For rankFrom 4, rankTo 10 and prize 50,
        // the parcel holds 10, 4, 50 and then the currency.
        parcel.writeInt(this.rankTo);
        parcel.writeInt(this.rankFrom);
        parcel.writeInt(this.prize);
        parcel.writeString(this.currency);
    }

    public PrizeDistribution(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.rankTo = parcel.readInt();
        this.rankFrom = parcel.readInt();
        this.prize = parcel.readInt();
        this.currency = parcel.readString();
    }
}
