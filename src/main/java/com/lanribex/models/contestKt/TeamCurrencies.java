/*
 * Holds currency figures for one team slot identified by teamSeq: a currency name plus required,
 * initial and discount amounts stored as longs. Values are set through setters and moved across
 * Android Parcels. writeToParcel and the Parcel constructor agree on a mixed order of int, long
 * and string values. Nothing here computes one amount from another or checks their ranges.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamCurrencies implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    private String currency;
    /**
     * The three amounts are longs, so each takes eight bytes in a parcel, against four for the int
     * teamSeq.
     */
    private long currencyRequired;
    private long discount;
    private long initialCurrency;
    private int teamSeq;

    public static final class CREATOR implements android.os.Parcelable.Creator<TeamCurrencies> {
        private CREATOR() {}

        // Kotlin default-constructor marker; the argument is unused
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        public TeamCurrencies createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new TeamCurrencies(parcel);
        }

        public TeamCurrencies[] newArray(int size) {
            return new TeamCurrencies[size];
        }
    }

    public TeamCurrencies() {}

    public final String getCurrency() {
        return this.currency;
    }

    public final long getCurrencyRequired() {
        return this.currencyRequired;
    }

    public final long getDiscount() {
        return this.discount;
    }

    public final long getInitialCurrency() {
        return this.initialCurrency;
    }

    public final int getTeamSeq() {
        return this.teamSeq;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final void setCurrencyRequired(long currencyRequired) {
        this.currencyRequired = currencyRequired;
    }

    public final void setDiscount(long discount) {
        this.discount = discount;
    }

    public final void setInitialCurrency(long initialCurrency) {
        this.initialCurrency = initialCurrency;
    }

    public final void setTeamSeq(int teamSeq) {
        this.teamSeq = teamSeq;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The sequence is teamSeq, currencyRequired, currency, initialCurrency, discount. Every
        // read must use the same type as its write. For example, reading currencyRequired with
        // readInt would consume only half of the long, which would offset the string read and
        // every value after it.
        parcel.writeInt(this.teamSeq);
        parcel.writeLong(this.currencyRequired);
        parcel.writeString(this.currency);
        parcel.writeLong(this.initialCurrency);
        parcel.writeLong(this.discount);
    }

    public TeamCurrencies(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.teamSeq = parcel.readInt();
        this.currencyRequired = parcel.readLong();
        this.currency = parcel.readString();
        this.initialCurrency = parcel.readLong();
        this.discount = parcel.readLong();
    }
}
