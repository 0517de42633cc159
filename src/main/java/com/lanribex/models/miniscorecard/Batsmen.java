/*
 * Holds one batter's line for the mini scorecard: identifier, name, dismissal text, runs, balls,
 * boundaries, strike flag and points. Gson fills it from JSON under the keys named in each
 * @SerializedName, and Android passes it between components as a Parcel. For that, writeToParcel
 * and the Parcel constructor must agree field for field on order and type.
 */
package com.lanribex.models.miniscorecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Batsmen implements Parcelable {

    @SerializedName("batsman")
    private int batsman;

    @SerializedName("playerName")
    private String playerName;

    @SerializedName("howOut")
    private String howOut;

    @SerializedName("runs")
    private int runs;

    @SerializedName("balls")
    private int balls;

    @SerializedName("fours")
    private int fours;

    @SerializedName("sixes")
    private int sixes;

    @SerializedName("onStrike")
    private boolean onStrike;

    /**
     * Points are a double, so fractional values carry through both JSON and parcel transport.
     */
    @SerializedName("points")
    private double points;


    public int getBalls() {
        return balls;
    }

    public int getBatsman() {
        return batsman;
    }

    public int getFours() {
        return fours;
    }

    public String getHowOut() {
        return howOut;
    }

    public String getPlayerName() {
        return playerName;
    }

    public double getPoints() {
        return points;
    }

    public int getRuns() {
        return runs;
    }

    public int getSixes() {
        return sixes;
    }

    public boolean isOnStrike() {
        return onStrike;
    }

    public void setBalls(int balls) {
        this.balls = balls;
    }

    public void setBatsman(int batsman) {
        this.batsman = batsman;
    }

    public void setFours(int fours) {
        this.fours = fours;
    }

    public void setHowOut(String howOut) {
        this.howOut = howOut;
    }

    public void setOnStrike(boolean onStrike) {
        this.onStrike = onStrike;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setRuns(int runs) {
        this.runs = runs;
    }

    public void setSixes(int sixes) {
        this.sixes = sixes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.batsman);
        dest.writeString(this.playerName);
        dest.writeString(this.howOut);
        dest.writeInt(this.runs);
        dest.writeInt(this.balls);
        dest.writeInt(this.fours);
        dest.writeInt(this.sixes);
        // Parcel gets the flag as a single byte, 1 or 0; the reading side counts any nonzero byte
        // as true.
        dest.writeByte(this.onStrike ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.points);
    }

    /**
     * Public no-argument constructor builds an empty record to fill through setters; Gson uses
     * such a constructor when one exists.
     */
    public Batsmen() {
    }

    /**
     * Mirrors writeToParcel: an int, two strings, four ints, the strike byte, then the double. A
     * new field must be added at the same position on both sides.
     */
    protected Batsmen(Parcel in) {
        this.batsman = in.readInt();
        this.playerName = in.readString();
        this.howOut = in.readString();
        this.runs = in.readInt();
        this.balls = in.readInt();
        this.fours = in.readInt();
        this.sixes = in.readInt();
        this.onStrike = in.readByte() != 0;
        this.points = in.readDouble();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Batsmen objects, and arrays of them,
     * from a Parcel.
     */
    public static final Parcelable.Creator<Batsmen> CREATOR = new Parcelable.Creator<Batsmen>() {
        @Override
        public Batsmen createFromParcel(Parcel source) {
            return new Batsmen(source);
        }

        @Override
        public Batsmen[] newArray(int size) {
            return new Batsmen[size];
        }
    };
}
