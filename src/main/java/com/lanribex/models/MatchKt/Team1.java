/*
 * Describes one side of a match (alias, numeric id, name, image, a list of Inning objects and a
 * winner flag) and carries it through an Android Parcel. writeToParcel and the Parcel constructor
 * use the order alias, id, name, image, innings, winner. The innings list is nested by handing
 * Inning.CREATOR to the parcel, so each Inning is written and read with its own methods.
 */
package com.lanribex.models.MatchKt;

import java.util.List;

@com.google.firebase.database.IgnoreExtraProperties
public final class Team1 implements android.os.Parcelable {

    private java.lang.String alias;

    private long id;

    private java.lang.String image;

    private java.util.List<Inning> innings;

    private java.lang.String name;

    private boolean winner;

    public Team1() {}

    public Team1(android.os.Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        alias = parcel.readString();
        id = parcel.readLong();
        name = parcel.readString();
        image = parcel.readString();
        // createTypedArrayList uses Inning.CREATOR for each element; a null list written by
        // writeTypedList comes back as null, not as an empty list.
        innings = parcel.createTypedArrayList(Inning.CREATOR);
        // Booleans travel as one byte, and any non-zero byte reads as true, so the 1 written for a
        // winner becomes true again.
        winner = parcel.readByte() != (byte) 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(alias);
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(image);
        // Each Inning is written through its own writeToParcel, so the list must be read back with
        // Inning.CREATOR at the same position.
        parcel.writeTypedList(innings);
        parcel.writeByte((byte) (winner ? 1 : 0));
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements android.os.Parcelable.Creator<Team1> {
        private CREATOR() {
        }

        public CREATOR(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }


        @Override
        public Team1 createFromParcel(android.os.Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Team1(parcel);
        }


        @Override
        public Team1[] newArray(int size) {
            return new Team1[size];
        }
    }


    public final String getAlias() {
        return this.alias;
    }

    public final long getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final List<Inning> getInnings() {
        return this.innings;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getWinner() {
        return this.winner;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setInnings(List<Inning> innings) {
        this.innings = innings;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setWinner(boolean winner) {
        this.winner = winner;
    }

}
