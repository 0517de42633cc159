/*
 * Represents a team that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. JSON mapping and parcel copying cover different fields. Only the annotated fields
 * carry @Expose, and the parcel writes ten fields but leaves out innings. writeToParcel and the
 * Parcel constructor must stay in the same field order, or every value read after the first
 * mismatch lands in the wrong field.
 */
package com.lanribex.models.shareResult;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.models.fantasyhome.Inning;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamFromAPI implements Parcelable {

    @Expose
    @SerializedName("alias")
    private String alias;

    @Expose
    @SerializedName("externalId")
    private int externalId;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("image")
    private String image;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel has null innings.
     */
    List<Inning> innings;

    @Expose
    @SerializedName("isActive")
    private String isActive;

    @Expose
    @SerializedName("name")
    private String name;

    float overs;

    String score;

    /**
     * The JSON key "status" fills the field named state, which getState and setState expose.
     */
    @Expose
    @SerializedName("status")
    String state;

    boolean winner;

    /**
     * Reads values in exactly the order writeToParcel writes them: id, isActive, name, alias,
     * externalId, image, overs, score, state, then winner.
     */
    protected TeamFromAPI(Parcel in) {
        id = in.readInt();
        isActive = in.readString();
        name = in.readString();
        alias = in.readString();
        externalId = in.readInt();
        image = in.readString();
        overs = in.readFloat();
        score = in.readString();
        state = in.readString();
        // The boolean travels as one byte, so any nonzero byte reads as true, and writeToParcel
        // writes only 1 or 0.
        winner = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel, which is how other
     * code reaches the protected constructor.
     */
    public static final Creator<TeamFromAPI> CREATOR = new Creator<TeamFromAPI>() {
        @Override
        public TeamFromAPI createFromParcel(Parcel in) {
            return new TeamFromAPI(in);
        }

        @Override
        public TeamFromAPI[] newArray(int size) {
            return new TeamFromAPI[size];
        }
    };

    public String getAlias() {
        return alias;
    }

    public int getExternalId() {
        return externalId;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reached under the name getInningList even though the field is innings, and getOver/setOver
     * likewise map to overs.
     */
    public List<Inning> getInningList() {
        return innings;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public float getOver() {
        return overs;
    }

    public String getScore() {
        return score;
    }

    public String getState() {
        return state;
    }

    public boolean isWinner() {
        return winner;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInningList(List<Inning> inningList) {
        this.innings = inningList;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOver(float over) {
        this.overs = over;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWinner(boolean winner) {
        this.winner = winner;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(isActive);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeInt(externalId);
        dest.writeString(image);
        dest.writeFloat(overs);
        dest.writeString(score);
        dest.writeString(state);
        dest.writeByte((byte) (winner ? 1 : 0));
    }
}
