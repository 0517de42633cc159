/*
 * Groups a category's total with its list of PointsDetailItem rows and an expanded flag. They are
 * parceled in the order category, total, list, flag, and the Parcel constructor reads them in that
 * same order. The list travels as a typed list and is rebuilt through PointsDetailItem.CREATOR.
 */
package com.lanribex.models.teamStatusKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ScorecardItem implements Parcelable {

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns true by default for objects built with the no-arg constructor. For objects rebuilt
     * from a Parcel it returns the flag that was written.
     */
    public final boolean getExpanded() {
        return this.expanded;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final List<PointsDetailItem> getPointsDetail() {
        return this.PointsDetail;
    }

    public final void setPointsDetail(List<PointsDetailItem> list) {
        this.PointsDetail = list;
    }

    public final double getTotal() {
        return this.total;
    }

    public final void setTotal(double total) {
        this.total = total;
    }

    public static final class CREATOR implements Creator<ScorecardItem> {
        private CREATOR() {
        }

        public ScorecardItem createFromParcel(Parcel parcel) {
            return new ScorecardItem(parcel);
        }

        public ScorecardItem[] newArray(int size) {
            return new ScorecardItem[size];
        }
    }

    public ScorecardItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.category);
        parcel.writeDouble(this.total);
        // writeTypedList writes the count and then each item through its own writeToParcel,
        // without storing class names. A null list is written as a count of -1, and
        // createTypedArrayList turns that back into null.
        parcel.writeTypedList(this.PointsDetail);
        parcel.writeByte((byte) (this.expanded ? 1 : 0));
    }

    public ScorecardItem(Parcel parcel) {
        // Calling this() runs the field initializers, so expanded is true until the parceled byte
        // overwrites it.
        this();
        this.category = parcel.readString();
        this.total = parcel.readDouble();
        this.PointsDetail = parcel.createTypedArrayList(PointsDetailItem.CREATOR);
        this.expanded = parcel.readByte() != (byte) 0;
    }

    public static final CREATOR CREATOR = new CREATOR();

    private String category;
    private double total;

    private List<PointsDetailItem> PointsDetail;
    private boolean expanded = true;
}
