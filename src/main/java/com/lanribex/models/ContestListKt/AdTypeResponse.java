/*
 * Pairs an ad type string with a list of AdRule entries and moves both through Android Parcels.
 * The write and read sides must keep the same order: the string first, then the typed list. The
 * list is rebuilt through AdRule.CREATOR, so each element's layout is whatever AdRule writes.
 */
package com.lanribex.models.ContestListKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdTypeResponse implements Parcelable {

    private List<AdRule> adRuleList;

    private String adType;

    public static final CREATOR CREATOR = new CREATOR(null);

    public AdTypeResponse() {
    }

    public final List<AdRule> getAdRuleList() {
        return this.adRuleList;
    }

    public final String getAdType() {
        return this.adType;
    }

    public final void setAdRuleList(List<AdRule> adRuleList) {
        this.adRuleList = adRuleList;
    }

    public final void setAdType(String adType) {
        this.adType = adType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.adType);
        // Each element is written by AdRule.writeToParcel, after a count; a null list is written
        // as a marker that reads back as null.
        parcel.writeTypedList(this.adRuleList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AdTypeResponse(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.adType = parcel.readString();
        // Rebuilds the elements with AdRule.CREATOR into a new ArrayList, using the count that
        // writeTypedList stored to know how many to read.
        this.adRuleList = parcel.createTypedArrayList(AdRule.CREATOR);
    }

    public static final class CREATOR implements Creator<AdTypeResponse> {


        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }


        @Override
        public AdTypeResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new AdTypeResponse(parcel);
        }

        @Override
        public AdTypeResponse[] newArray(int size) {
            return new AdTypeResponse[size];
        }
    }
}
