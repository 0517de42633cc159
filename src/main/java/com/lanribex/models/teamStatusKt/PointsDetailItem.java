/*
 * Pairs a text label with a double points value and parcels them as a string followed by a double;
 * the Parcel constructor reads them back in that order. ScorecardItem rebuilds lists of these
 * through the shared CREATOR instance.
 */
package com.lanribex.models.teamStatusKt;

import android.os.Parcel;
import android.os.Parcelable;

public final class PointsDetailItem implements Parcelable {

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final double getPoints() {
        return this.points;
    }

    public final void setPoints(double points) {
        this.points = points;
    }

    private String label;
    private double points;

    /**
     * Java allows a nested class and a static field to share the name CREATOR. Parcel reads the
     * field, and the private constructor keeps that field the only instance.
     */
    public static final class CREATOR implements Creator<PointsDetailItem> {
        private CREATOR() {
        }

        public PointsDetailItem createFromParcel(Parcel parcel) {
            return new PointsDetailItem(parcel);
        }

        public PointsDetailItem[] newArray(int size) {
            return new PointsDetailItem[size];
        }
    }

    public PointsDetailItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.label);
        parcel.writeDouble(this.points);
    }

    public PointsDetailItem(Parcel parcel) {
        this.label = parcel.readString();
        this.points = parcel.readDouble();
    }

    public static final CREATOR CREATOR = new CREATOR();
}
