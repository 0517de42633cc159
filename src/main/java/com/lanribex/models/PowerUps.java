/*
 * Carries one power-up name between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel each handle only that single string, so a round trip keeps just the name.
 */
package com.lanribex.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PowerUps implements Parcelable {

    public static final Creator<PowerUps> CREATOR = new Creator<PowerUps>() {
        @Override
        public PowerUps createFromParcel(Parcel in) {
            return new PowerUps(in);
        }

        @Override
        public PowerUps[] newArray(int size) {
            return new PowerUps[size];
        }
    };
    String name;

    public PowerUps() {
    }

    /**
     * Public, unlike the usual protected Parcel constructor, so other code can also read a
     * PowerUps straight from a Parcel positioned at its name.
     */
    public PowerUps(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
