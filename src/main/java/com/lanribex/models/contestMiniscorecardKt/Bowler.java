/*
 * Snapshot of the current bowler's figures in a mini scorecard: a player number and name, overs as
 * text, wickets, maidens, runs, points, a bowling-now flag and the over's balls as BallDetails.
 * Firebase fills it through the no-argument constructor and setters, and MiniScorecard nests it
 * with writeParcelable. writeToParcel and the Parcel constructor walk the fields in one shared
 * order, ending with the typed BallDetails list, whose length varies.
 */
package com.lanribex.models.contestMiniscorecardKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

@IgnoreExtraProperties
public final class Bowler implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private int bowler;
    private boolean bowlingNow;
    private int maidens;
    private List<BallDetails> overDetails;
    /**
     * overs is kept as a String, and this class never parses or checks it.
     */
    private String overs;
    private String playerName;
    private double points;
    private int runs;
    private int wickets;

    public static final class CREATOR implements android.os.Parcelable.Creator<Bowler> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public Bowler createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Bowler(parcel);
        }

        public Bowler[] newArray(int size) {
            return new Bowler[size];
        }
    }

    public Bowler() {}

    public final int getBowler() {
        return this.bowler;
    }

    public final boolean getBowlingNow() {
        return this.bowlingNow;
    }

    public final int getMaidens() {
        return this.maidens;
    }

    public final List<BallDetails> getOverDetails() {
        return this.overDetails;
    }

    public final String getOvers() {
        return this.overs;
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

    public final int getWickets() {
        return this.wickets;
    }

    public final void setBowler(int bowler) {
        this.bowler = bowler;
    }

    public final void setBowlingNow(boolean bowlingNow) {
        this.bowlingNow = bowlingNow;
    }

    public final void setMaidens(int maidens) {
        this.maidens = maidens;
    }

    public final void setOverDetails(List<BallDetails> overDetails) {
        this.overDetails = overDetails;
    }

    public final void setOvers(String overs) {
        this.overs = overs;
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

    public final void setWickets(int wickets) {
        this.wickets = wickets;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order is bowler, playerName, overs, wickets, maidens, runs, points, the bowlingNow
        // byte, then the overDetails list. The constructor reads the same sequence and types, and
        // any mismatch would shift every value after it.
        parcel.writeInt(this.bowler);
        parcel.writeString(this.playerName);
        parcel.writeString(this.overs);
        parcel.writeInt(this.wickets);
        parcel.writeInt(this.maidens);
        parcel.writeInt(this.runs);
        parcel.writeDouble(this.points);
        // true is written as byte 1 and false as 0; on reading, any nonzero byte gives true.
        parcel.writeByte(this.bowlingNow ? (byte) 1 : (byte) 0);
        // Each BallDetails is written by its own writeToParcel after a count. A null list is
        // written as count -1 and comes back as null, while an empty list comes back as an empty
        // ArrayList.
        parcel.writeTypedList(this.overDetails);
    }

    public Bowler(Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.bowler = parcel.readInt();
        this.playerName = parcel.readString();
        this.overs = parcel.readString();
        this.wickets = parcel.readInt();
        this.maidens = parcel.readInt();
        this.runs = parcel.readInt();
        this.points = parcel.readDouble();
        this.bowlingNow = parcel.readByte() != (byte) 0;
        this.overDetails = parcel.createTypedArrayList(BallDetails.CREATOR);
    }
}
