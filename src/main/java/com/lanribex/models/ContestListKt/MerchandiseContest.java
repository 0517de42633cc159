/*
 * Carries one merchandise entry (an id, a brand and an optional quantity) and can be flattened
 * into an Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order: merchandiseId, then brand, then quantity. The static
 * CREATOR field is what Android reads to rebuild instances, and it hands the parcel to that
 * constructor.
 */
package com.lanribex.models.ContestListKt;

public final class MerchandiseContest implements android.os.Parcelable {

private java.lang.String brand;
private java.lang.String merchandiseId;
/**
 * Boxed so that an absent quantity stays null rather than defaulting to 0; it goes through
 * writeValue and readValue, which carry the null case.
 */
private java.lang.Integer quantity;

    public MerchandiseContest() {
    }

    public MerchandiseContest(android.os.Parcel parcel)
    {
    this();
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");

	    merchandiseId=parcel.readString();
	    brand=parcel.readString();
        java.lang.Object value = parcel.readValue(java.lang.Integer.TYPE.getClassLoader());
        // A null written by writeValue, or any value that is not an Integer, leaves quantity null
        // instead of causing a ClassCastException.
        quantity = value instanceof java.lang.Integer ? (java.lang.Integer) value : null;
    }
    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(merchandiseId);
        parcel.writeString(brand);
        parcel.writeValue(quantity);
    }



    public final java.lang.String getBrand() {
        return this.brand;
    }

    public final java.lang.String getMerchandiseId() {
        return this.merchandiseId;
    }

    public final java.lang.Integer getQuantity() {
        return this.quantity;
    }

    public final void setBrand(java.lang.String brand) {
        this.brand = brand;
    }

    public final void setMerchandiseId(java.lang.String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public final void setQuantity(java.lang.Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling; the null marker argument only
     * selects the public constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public static final class CREATOR implements android.os.Parcelable.Creator<MerchandiseContest> {
        private CREATOR() {
        }

        public CREATOR(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public MerchandiseContest createFromParcel(android.os.Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new MerchandiseContest(parcel);
        }

        @Override
        public MerchandiseContest[] newArray(int size) {
            return new MerchandiseContest[size];
        }
    }

}
