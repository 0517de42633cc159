/*
 * Parcelable model of four sponsor display strings: sponsor text, sponsor colour, logo and
 * background colour. A Parcel is read back by position, so writeToParcel and the protected Parcel
 * constructor must handle the fields in the same order: text, colour, logo, background. The
 * CREATOR routes Android's unparcelling to that constructor.
 */
package com.lanribex.models.fantasyhome;

import android.os.Parcel;
import android.os.Parcelable;

public class ContestSponsor implements Parcelable {


    private String backgroundColor;
    private String sponsorColor;
    private String sponsorLogo;
    private String sponsorText;

    /**
     * Reads in exactly the order writeToParcel writes. All four values are strings, so swapping
     * two reads would fail silently, for example by putting the logo value into sponsorColor.
     */
    protected ContestSponsor(Parcel in) {
        sponsorText = in.readString();
        sponsorColor = in.readString();
        sponsorLogo = in.readString();
        backgroundColor = in.readString();
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getSponsorColor() {
        return sponsorColor;
    }

    public String getSponsorLogo() {
        return sponsorLogo;
    }

    public String getSponsorText() {
        return sponsorText;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setSponsorColor(String sponsorColor) {
        this.sponsorColor = sponsorColor;
    }

    public void setSponsorLogo(String sponsorLogo) {
        this.sponsorLogo = sponsorLogo;
    }

    public void setSponsorText(String sponsorText) {
        this.sponsorText = sponsorText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sponsorText);
        dest.writeString(sponsorColor);
        dest.writeString(sponsorLogo);
        dest.writeString(backgroundColor);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ContestSponsor> CREATOR = new Creator<ContestSponsor>() {
        @Override
        public ContestSponsor createFromParcel(Parcel in) {
            return new ContestSponsor(in);
        }

        @Override
        public ContestSponsor[] newArray(int size) {
            return new ContestSponsor[size];
        }
    };
}
