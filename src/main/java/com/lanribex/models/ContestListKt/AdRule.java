/*
 * Holds an ad-display rule, made of a show flag and a nullable team sequence number, and moves it
 * through Android Parcels. writeToParcel and the Parcel constructor must handle the fields in the
 * same order: byte first, then int. CREATOR rebuilds instances, both for Android and for the typed
 * list inside AdTypeResponse.
 */
package com.lanribex.models.ContestListKt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdRule implements Parcelable {

    private boolean showAds;
    private Integer teamSeq;

    /**
     * Android's Parcel machinery finds the creator through this public static field named CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public AdRule() {
    }

    public final boolean getShowAds() {
        return this.showAds;
    }

    public final Integer getTeamSeq() {
        return this.teamSeq;
    }

    public final void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public final void setTeamSeq(Integer teamSeq) {
        this.teamSeq = teamSeq;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        parcel.writeByte(this.showAds ? (byte) 1 : (byte) 0);
        Integer teamSeq = this.teamSeq;
        // A null teamSeq is written as 0, so after a round trip it comes back as 0, not null.
        parcel.writeInt(teamSeq != null ? teamSeq.intValue() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdRule(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.showAds = parcel.readByte() != ((byte) 0);
        // Always boxes the int it reads, so teamSeq is never null on an instance built from a
        // Parcel.
        this.teamSeq = Integer.valueOf(parcel.readInt());
    }

    public static final class CREATOR implements Creator<AdRule> {

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }


        @Override
        public AdRule createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new AdRule(parcel);
        }

        @Override
        public AdRule[] newArray(int size) {
            return new AdRule[size];
        }
    }
}
