/*
 * Parcelable holder for a single power-up name, usable both as a Firebase Realtime Database model
 * and as an Android Parcel payload. In the database role, IgnoreExtraProperties lets unknown keys
 * in the data be skipped.
 */
package com.lanribex.models.userBoardLeaderBoardKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;

@IgnoreExtraProperties
public final class PowerUps implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, so it must
     * stay public and static.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private String name;

    public static final class CREATOR implements Parcelable.Creator<PowerUps> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public PowerUps createFromParcel(Parcel parcel) {
            return new PowerUps(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PowerUps[] newArray(int size) {
            return new PowerUps[size];
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads this one string back, so any field added here must be read
        // there in the same position.
        parcel.writeString(this.name);
    }

    public PowerUps() {
    }

    public PowerUps(Parcel parcel) {
        this();
        this.name = parcel.readString();
    }
}
