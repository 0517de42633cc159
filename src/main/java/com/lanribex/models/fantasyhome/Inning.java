/*
 * Parcelable value for one innings: overs as a double, plus score and state strings. Firebase
 * Realtime Database mapping fills it through the public no-argument constructor and setters, and
 * @IgnoreExtraProperties makes it skip unknown keys. It can also be rebuilt from a Parcel, which
 * needs the write order overs, score, state to match the read order.
 */
package com.lanribex.models.fantasyhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Inning implements Parcelable {
    private double overs;
    private String score;
    private String state;

    /**
     * Required by Firebase mapping, which creates the object empty and then calls the setters.
     */
    public Inning() {
    }

    public double getOvers() {
        return overs;
    }

    public String getScore() {
        return score;
    }

    public String getState() {
        return state;
    }

    public void setOvers(double overs) {
        this.overs = overs;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.overs);
        dest.writeString(this.score);
        dest.writeString(this.state);
    }

    public Inning(double overs, String score, String state) {
        this.overs = overs;
        this.score = score;
        this.state = state;
    }

    /**
     * Reads the double first and then two strings, as writeToParcel writes them. Reading a string
     * first would misread the bytes of the double.
     */
    protected Inning(Parcel in) {
        this.overs = in.readDouble();
        this.score = in.readString();
        this.state = in.readString();
    }

    public static final Parcelable.Creator<Inning> CREATOR = new Parcelable.Creator<Inning>() {
        @Override
        public Inning createFromParcel(Parcel source) {
            return new Inning(source);
        }

        @Override
        public Inning[] newArray(int size) {
            return new Inning[size];
        }
    };
}
