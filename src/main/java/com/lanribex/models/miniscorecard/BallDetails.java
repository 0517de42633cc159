/*
 * Carries one delivery's score type and run count for the mini scorecard. Firebase's database
 * reader fills it and skips keys with no matching property, and Android passes it between
 * components as a Parcel.
 */
package com.lanribex.models.miniscorecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class BallDetails implements Parcelable {

    private String scoreType;
    private int runs;

    /**
     * Firebase needs this no-argument constructor to create the object before filling it through
     * the setters.
     */
    public BallDetails() {
    }

    public int getRuns() {
        return runs;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scoreType);
        dest.writeInt(this.runs);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, string then int; reordering
     * either side breaks the round trip.
     */
    protected BallDetails(Parcel in) {
        this.scoreType = in.readString();
        this.runs = in.readInt();
    }

    public static final Parcelable.Creator<BallDetails> CREATOR = new Parcelable.Creator<BallDetails>() {
        @Override
        public BallDetails createFromParcel(Parcel source) {
            return new BallDetails(source);
        }

        @Override
        public BallDetails[] newArray(int size) {
            return new BallDetails[size];
        }
    };
}
