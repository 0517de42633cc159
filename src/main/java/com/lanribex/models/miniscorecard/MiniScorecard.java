/*
 * Bundles the two batters, the bowler and a timestamp into one mini scorecard snapshot, filled by
 * Gson and passed between Android components as a Parcel. Each nested object is written with
 * writeParcelable, which records its class so the reading side can rebuild it with the matching
 * class loader.
 */
package com.lanribex.models.miniscorecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiniScorecard implements Parcelable {

    @SerializedName("batsman1")
    private Batsmen batsman1;

    @SerializedName("batsman2")
    private Batsmen batsman2;

    @SerializedName("bowler")
    private Bowler bowler;

    /**
     * Stored as a plain long; this class attaches no unit or time zone to it.
     */
    private long timestamp;

    public Batsmen getBatsman1() {
        return batsman1;
    }

    public Batsmen getBatsman2() {
        return batsman2;
    }

    public Bowler getBowler() {
        return bowler;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBatsman1(Batsmen batsman1) {
        this.batsman1 = batsman1;
    }

    public void setBatsman2(Batsmen batsman2) {
        this.batsman2 = batsman2;
    }

    public void setBowler(Bowler bowler) {
        this.bowler = bowler;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts null and writes a marker that makes readParcelable return
        // null, so a missing batter or bowler comes back as null.
        dest.writeParcelable(this.batsman1, flags);
        dest.writeParcelable(this.batsman2, flags);
        dest.writeParcelable(this.bowler, flags);
        dest.writeLong(this.timestamp);
    }

    public MiniScorecard() {
    }

    /**
     * Must read the two batters, the bowler and the timestamp in the order they were written.
     */
    protected MiniScorecard(Parcel in) {
        this.batsman1 = in.readParcelable(Batsmen.class.getClassLoader());
        this.batsman2 = in.readParcelable(Batsmen.class.getClassLoader());
        this.bowler = in.readParcelable(Bowler.class.getClassLoader());
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<MiniScorecard> CREATOR = new Parcelable.Creator<MiniScorecard>() {
        @Override
        public MiniScorecard createFromParcel(Parcel source) {
            return new MiniScorecard(source);
        }

        @Override
        public MiniScorecard[] newArray(int size) {
            return new MiniScorecard[size];
        }
    };
}
