/*
 * Parcelable team record, mappable by Firebase, with an id, name, alias, image, a winner flag and
 * a list of Inning values. Firebase Realtime Database mapping uses the no-argument constructor and
 * setters and ignores unknown keys. Parcel transport goes through writeToParcel and the protected
 * Parcel constructor, which must keep the same field order: id, name, alias, image, winner,
 * innings.
 */
package com.lanribex.models.fantasyhome;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;

@IgnoreExtraProperties
public class Team1 implements Parcelable {

    private String alias;
    private int id;
    private String image;
    private List<Inning> innings;
    private String name;
    private boolean winner;

    public Team1() {
    }

    public String getAlias() {
        return alias;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<Inning> getInnings() {
        return innings;
    }

    public String getName() {
        return name;
    }

    public boolean getWinner() {
        return winner;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInnings(List<Inning> innings) {
        this.innings = innings;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.image);
        // The winner flag travels as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.winner ? (byte) 1 : (byte) 0);
        // Each Inning is written through its own writeToParcel. A null list is written as length
        // -1 and comes back as null.
        dest.writeTypedList(this.innings);
    }

    protected Team1(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.alias = in.readString();
        this.image = in.readString();
        this.winner = in.readByte() != 0;
        // Inning.CREATOR rebuilds each element, so Inning's own field order must also stay in step
        // for this list to decode.
        this.innings = in.createTypedArrayList(Inning.CREATOR);
    }

    public static final Parcelable.Creator<Team1> CREATOR = new Parcelable.Creator<Team1>() {
        @Override
        public Team1 createFromParcel(Parcel source) {
            return new Team1(source);
        }

        @Override
        public Team1[] newArray(int size) {
            return new Team1[size];
        }
    };
}
