/*
 * Groups the two batters, the bowler and a timestamp into one mini scorecard that Firebase can
 * fill and Android can pass in a Parcel. writeToParcel nests each child with writeParcelable,
 * which records the child's class name ahead of the child's own writeToParcel output. The Parcel
 * constructor reads the three children back in that same order, then the timestamp. Either batter
 * or the bowler may be null.
 */
package com.lanribex.models.contestMiniscorecardKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;

@IgnoreExtraProperties
public final class MiniScorecard implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private Batsmen batsman1;
    private Batsmen batsman2;
    private Bowler bowler;
    private long timestamp;

    public static final class CREATOR implements android.os.Parcelable.Creator<MiniScorecard> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public MiniScorecard createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new MiniScorecard(parcel);
        }

        public MiniScorecard[] newArray(int size) {
            return new MiniScorecard[size];
        }
    }

    public MiniScorecard() {}

    public final Batsmen getBatsman1() {
        return this.batsman1;
    }

    public final Batsmen getBatsman2() {
        return this.batsman2;
    }

    public final Bowler getBowler() {
        return this.bowler;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setBatsman1(Batsmen batsman1) {
        this.batsman1 = batsman1;
    }

    public final void setBatsman2(Batsmen batsman2) {
        this.batsman2 = batsman2;
    }

    public final void setBowler(Bowler bowler) {
        this.bowler = bowler;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // writeParcelable records the class name first, so a null child is written as a null name
        // and later read back as null rather than failing.
        parcel.writeParcelable(this.batsman1, flags);
        parcel.writeParcelable(this.batsman2, flags);
        parcel.writeParcelable(this.bowler, flags);
        // The timestamp comes after all three children, so the constructor reaches it only after
        // every child has been fully read.
        parcel.writeLong(this.timestamp);
    }

    public MiniScorecard(Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The child class's loader is passed so that readParcelable can resolve the class name
        // stored in the parcel and find that class's CREATOR.
        this.batsman1 = (Batsmen) parcel.readParcelable(Batsmen.class.getClassLoader());
        this.batsman2 = (Batsmen) parcel.readParcelable(Batsmen.class.getClassLoader());
        this.bowler = (Bowler) parcel.readParcelable(Bowler.class.getClassLoader());
        this.timestamp = parcel.readLong();
    }
}
