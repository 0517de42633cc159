/*
 * Snapshot of one batter's line in a mini scorecard: a player number and name, dismissal text,
 * runs, balls, fours, sixes, a strike flag and points. Firebase fills it through setters and
 * ignores unknown keys. MiniScorecard embeds two of these with writeParcelable. writeToParcel and
 * the Parcel constructor share one positional order of ints, strings, a byte and a double. No
 * field is derived from another, so runs, balls, fours and sixes stay consistent only if whoever
 * sets them keeps them so.
 */
package com.lanribex.models.contestMiniscorecardKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;

@IgnoreExtraProperties
public final class Batsmen implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private int balls;
    private int batsman;
    private int fours;
    private String howOut;
    private boolean onStrike;
    private String playerName;
    /**
     * points is the only double here, so it is written with writeDouble and read with readDouble,
     * unlike the int counters.
     */
    private double points;
    private int runs;
    private int sixes;

    public static final class CREATOR implements android.os.Parcelable.Creator<Batsmen> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public Batsmen createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Batsmen(parcel);
        }

        public Batsmen[] newArray(int size) {
            return new Batsmen[size];
        }
    }

    public Batsmen() {}

    public final int getBalls() {
        return this.balls;
    }

    public final int getBatsman() {
        return this.batsman;
    }

    public final int getFours() {
        return this.fours;
    }

    public final String getHowOut() {
        return this.howOut;
    }

    public final boolean getOnStrike() {
        return this.onStrike;
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public final double getPoints() {
        return this.points;
    }

    public final int getRuns() {
        return this.runs;
    }

    public final int getSixes() {
        return this.sixes;
    }

    public final void setBalls(int balls) {
        this.balls = balls;
    }

    public final void setBatsman(int batsman) {
        this.batsman = batsman;
    }

    public final void setFours(int fours) {
        this.fours = fours;
    }

    public final void setHowOut(String howOut) {
        this.howOut = howOut;
    }

    public final void setOnStrike(boolean onStrike) {
        this.onStrike = onStrike;
    }

    public final void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public final void setPoints(double points) {
        this.points = points;
    }

    public final void setRuns(int runs) {
        this.runs = runs;
    }

    public final void setSixes(int sixes) {
        this.sixes = sixes;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order is batsman, playerName, howOut, runs, balls, fours, sixes, the onStrike byte,
        // then points. The constructor must read the same types in the same sequence, because a
        // parcel stores only raw values.
        parcel.writeInt(this.batsman);
        parcel.writeString(this.playerName);
        parcel.writeString(this.howOut);
        parcel.writeInt(this.runs);
        parcel.writeInt(this.balls);
        parcel.writeInt(this.fours);
        parcel.writeInt(this.sixes);
        // The flag is stored as one byte: 1 for true and 0 for false.
        parcel.writeByte(this.onStrike ? (byte) 1 : (byte) 0);
        parcel.writeDouble(this.points);
    }

    public Batsmen(Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.batsman = parcel.readInt();
        this.playerName = parcel.readString();
        this.howOut = parcel.readString();
        this.runs = parcel.readInt();
        this.balls = parcel.readInt();
        this.fours = parcel.readInt();
        this.sixes = parcel.readInt();
        // Any nonzero byte reads as true, so the 1 written by writeToParcel restores onStrike as
        // true and 0 restores it as false.
        this.onStrike = parcel.readByte() != (byte) 0;
        this.points = parcel.readDouble();
    }
}
