/*
 * Holds the current bowler's figures for the mini scorecard plus an optional list of the
 * deliveries in the over, each a BallDetails. Gson maps it by the @SerializedName keys. The Parcel
 * form writes the scalars first and the list last, behind a presence byte, so the reader can tell
 * a missing list from an empty one.
 */
package com.lanribex.models.miniscorecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Bowler implements Parcelable {

    @SerializedName("bowler")
    private int bowler;

    @SerializedName("playerName")
    private String playerName;

    /**
     * Overs are kept as a String and are never parsed in this class.
     */
    @SerializedName("overs")
    private String overs;

    @SerializedName("wickets")
    private int wickets;

    @SerializedName("maidens")
    private int maidens;

    @SerializedName("runs")
    private int runs;

    @SerializedName("points")
    private double points;

    @SerializedName("bowlingNow")
    private boolean bowlingNow;

    /**
     * Stays null until set; the parcel code keeps null distinct from an empty list.
     */
    @SerializedName("overDetails")
    private List<BallDetails> overDetails = null;

    public int getBowler() {
        return bowler;
    }

    public int getMaidens() {
        return maidens;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this bowler.
     */
    public List<BallDetails> getOverDetails() {
        return overDetails;
    }

    public String getOvers() {
        return overs;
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

    public int getWickets() {
        return wickets;
    }

    public boolean isBowlingNow() {
        return bowlingNow;
    }

    public void setBowler(int bowler) {
        this.bowler = bowler;
    }

    public void setBowlingNow(boolean bowlingNow) {
        this.bowlingNow = bowlingNow;
    }

    public void setMaidens(int maidens) {
        this.maidens = maidens;
    }

    public void setOverDetails(List<BallDetails> overDetails) {
        this.overDetails = overDetails;
    }

    public void setOvers(String overs) {
        this.overs = overs;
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

    public void setWickets(int wickets) {
        this.wickets = wickets;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bowler);
        dest.writeString(this.playerName);
        dest.writeString(this.overs);
        dest.writeInt(this.wickets);
        dest.writeInt(this.maidens);
        dest.writeInt(this.runs);
        dest.writeDouble(this.points);
        dest.writeByte(this.bowlingNow ? (byte) 1 : (byte) 0);
        // A 0 byte marks a null list; a 1 is followed by the list, whose BallDetails elements are
        // written as Parcelables. For example, an empty list writes 1 and a zero-length list, and
        // it reads back as an empty ArrayList, not null.
        if (this.overDetails == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.overDetails);
        }
    }

    public Bowler() {
    }

    protected Bowler(Parcel in) {
        this.bowler = in.readInt();
        this.playerName = in.readString();
        this.overs = in.readString();
        this.wickets = in.readInt();
        this.maidens = in.readInt();
        this.runs = in.readInt();
        this.points = in.readDouble();
        this.bowlingNow = in.readByte() != 0;
        // Only exactly 1 means a list follows, matching the two values the writer uses. The class
        // loader lets readList resolve the BallDetails elements.
        if (in.readByte() == 1) {
            this.overDetails = new ArrayList<BallDetails>();
            in.readList(this.overDetails, BallDetails.class.getClassLoader());
        } else {
            this.overDetails = null;
        }
    }

    /**
     * Android uses this static CREATOR to rebuild Bowler objects from a Parcel.
     */
    public static final Parcelable.Creator<Bowler> CREATOR = new Parcelable.Creator<Bowler>() {
        @Override
        public Bowler createFromParcel(Parcel source) {
            return new Bowler(source);
        }

        @Override
        public Bowler[] newArray(int size) {
            return new Bowler[size];
        }
    };
}
