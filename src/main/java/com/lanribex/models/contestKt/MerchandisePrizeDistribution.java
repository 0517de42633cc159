/*
 * Describes a rank band, from rankFrom to rankTo, together with its list of PrizeTypeList entries,
 * and carries it across Android Parcels. writeToParcel and the Parcel constructor must stay in
 * step: two ints, then the typed list, each read in the order it was written. Each nested entry is
 * flattened by PrizeTypeList's own writeToParcel and rebuilt through PrizeTypeList.CREATOR.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MerchandisePrizeDistribution implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private List<PrizeTypeList> prizeTypeList;
    private int rankFrom;
    private int rankTo;

    public static final class CREATOR implements android.os.Parcelable.Creator<MerchandisePrizeDistribution> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public MerchandisePrizeDistribution createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new MerchandisePrizeDistribution(parcel);
        }

        public MerchandisePrizeDistribution[] newArray(int size) {
            return new MerchandisePrizeDistribution[size];
        }
    }

    public MerchandisePrizeDistribution() {}

    public final List<PrizeTypeList> getPrizeTypeList() {
        return this.prizeTypeList;
    }

    public final int getRankFrom() {
        return this.rankFrom;
    }

    public final int getRankTo() {
        return this.rankTo;
    }

    public final void setPrizeTypeList(List<PrizeTypeList> prizeTypeList) {
        this.prizeTypeList = prizeTypeList;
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
        // rankTo is written first, then rankFrom, which is the reverse of the field order. For
        // rankFrom 1 and rankTo 3 the parcel holds 3 then 1, and the constructor reads them back
        // into rankTo then rankFrom, so both sides must change together.
        parcel.writeInt(this.rankTo);
        parcel.writeInt(this.rankFrom);
        // A null list is written as a count of -1, and createTypedArrayList then returns null
        // rather than an empty list.
        parcel.writeTypedList(this.prizeTypeList);
    }

    public MerchandisePrizeDistribution(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.rankTo = parcel.readInt();
        this.rankFrom = parcel.readInt();
        this.prizeTypeList = parcel.createTypedArrayList(PrizeTypeList.CREATOR);
    }
}
