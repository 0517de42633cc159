/*
 * Carries sponsor display data (background and sponsor colours, logo and text) and moves it
 * through an Android Parcel. writeToParcel emits a leading int and then the four strings.
 * Creator.createFromParcel reads that int, returns null when it is 0, and otherwise reads the
 * strings back in the same order into a new instance. Unlike the other parcelable models in this
 * package, it has no Parcel constructor; the creator fills the private fields directly, which it
 * may do because it is a nested class.
 */
package com.lanribex.models.MatchKt;

import android.os.Parcelable;

public final class ContestSponsor implements android.os.Parcelable {
    private java.lang.String backgroundColor;
    private java.lang.String sponsorColor;
    private java.lang.String sponsorLogo;
    private java.lang.String sponsorText;



    public ContestSponsor() {
    }

    public final java.lang.String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final java.lang.String getSponsorColor() {
        return this.sponsorColor;
    }

    public final java.lang.String getSponsorLogo() {
        return this.sponsorLogo;
    }

    public final java.lang.String getSponsorText() {
        return this.sponsorText;
    }

    public final void setBackgroundColor(java.lang.String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final void setSponsorColor(java.lang.String sponsorColor) {
        this.sponsorColor = sponsorColor;
    }

    public final void setSponsorLogo(java.lang.String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public final void setSponsorText(java.lang.String sponsorText) {
        this.sponsorText = sponsorText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // A non-null marker is written, followed by the sponsor fields.
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // A non-zero int is written first, so createFromParcel always builds a new instance.
        parcel.writeInt(1);
        parcel.writeString(this.backgroundColor);
        parcel.writeString(this.sponsorColor);
        parcel.writeString(this.sponsorLogo);
        parcel.writeString(this.sponsorText);
    }

    /**
     * A raw Parcelable.Creator, so both methods return Object types; callers get a ContestSponsor
     * only through a cast.
     */
    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final java.lang.Object createFromParcel(android.os.Parcel src) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(src, "in");
            // Zero marks an absent sponsor, so null is returned and none of the strings are
            // consumed.
            if (src.readInt() == 0) {
                return null;
            }
            ContestSponsor sponsor = new ContestSponsor();
            sponsor.backgroundColor = src.readString();
            sponsor.sponsorColor = src.readString();
            sponsor.sponsorLogo = src.readString();
            sponsor.sponsorText = src.readString();
            return sponsor;
        }

        @Override
        public final java.lang.Object[] newArray(int size) {
            return new ContestSponsor[size];
        }
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new ContestSponsor.Creator();

}
