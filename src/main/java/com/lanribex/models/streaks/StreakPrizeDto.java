/*
 * Prize entry pairing a prize string with a nullable Double amount, made Parcelable so Googly can
 * carry a list of them. The nested CREATOR rebuilds instances through the Parcel constructor,
 * which reads the fields in the order writeToParcel wrote them, prize first and then amount.
 */
package com.lanribex.models.streaks;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StreakPrizeDto implements Parcelable {

    /**
     * Android finds this static CREATOR field by name; it is a nested class built through the
     * marker constructor, not an anonymous one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    private Double amount;
    private String prize;

    public static final class CREATOR implements Parcelable.Creator<StreakPrizeDto> {
        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public StreakPrizeDto createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new StreakPrizeDto(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public StreakPrizeDto[] newArray(int size) {
            return new StreakPrizeDto[size];
        }
    }

    public final Double getAmount() {
        return this.amount;
    }

    public final String getPrize() {
        return this.prize;
    }

    public final void setAmount(Double amount) {
        this.amount = amount;
    }

    public final void setPrize(String prize) {
        this.prize = prize;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.prize);
        // writeValue tags the value with its type, so a null amount is written as a null marker
        // instead of being unboxed.
        parcel.writeValue(this.amount);
    }

    public StreakPrizeDto() {
    }

    public StreakPrizeDto(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.prize = parcel.readString();
        // Double.TYPE is the primitive double class, whose getClassLoader returns null; readValue
        // needs no class loader to rebuild a Double.
        Object readValue = parcel.readValue(Double.TYPE.getClassLoader());
        // instanceof is false for null, so a null that was written, or any value that is not a
        // Double, becomes a null amount.
        this.amount = readValue instanceof Double ? (Double) readValue : null;
    }
}
