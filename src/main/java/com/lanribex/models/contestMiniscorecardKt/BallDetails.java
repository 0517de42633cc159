/*
 * Records one delivery as a run count plus a score type string, and appears in a Bowler's over
 * details. Firebase fills it through the no-argument constructor and setters. Bowler writes lists
 * of these to a Parcel with writeTypedList and rebuilds them through this CREATOR.
 */
package com.lanribex.models.contestMiniscorecardKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * When Firebase maps stored ball data onto this class, keys that match no property are ignored.
 */
@IgnoreExtraProperties
public final class BallDetails implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private int runs;
    private String scoreType;

    public static final class CREATOR implements android.os.Parcelable.Creator<BallDetails> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public BallDetails createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new BallDetails(parcel);
        }

        public BallDetails[] newArray(int size) {
            return new BallDetails[size];
        }
    }

    public BallDetails() {}

    public final int getRuns() {
        return this.runs;
    }

    public final String getScoreType() {
        return this.scoreType;
    }

    public final void setRuns(int runs) {
        this.runs = runs;
    }

    public final void setScoreType(String scoreType) {
       this.scoreType=scoreType;
    }
    public int describeContents() {
        return 0;
    }

    /**
     * scoreType is written before runs, and the constructor reads them in that same order.
     * Changing only one side would also misalign every value written after this object in the same
     * parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.scoreType);
        parcel.writeInt(this.runs);
    }

    public BallDetails(Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.scoreType = parcel.readString();
        this.runs = parcel.readInt();
    }
}
