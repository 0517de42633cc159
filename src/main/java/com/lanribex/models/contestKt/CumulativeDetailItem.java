/*
 * Holds four text values for a cumulative detail entry and moves them between Android components
 * as a Parcelable. Setters fill an instance after the no-argument constructor. writeToParcel
 * flattens the four strings in a fixed order, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. No field is validated, so any of
 * them may stay null.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CumulativeDetailItem implements Parcelable{
	/**
	 * Android looks up this static field by the exact name CREATOR to rebuild instances; the null
	 * argument only selects the public constructor.
	 */
	public static final CREATOR CREATOR = new CREATOR(null);
	private String cumulativeTitle;
	private String cumulativeDescription;
	private String cumulativeWebview;
	private String status;

	public CumulativeDetailItem() {}

	public final String getCumulativeDescription() {
		return this.cumulativeDescription;
	}

	public final String getCumulativeTitle() {
		return this.cumulativeTitle;
	}

	public final String getCumulativeWebview() {
		return this.cumulativeWebview;
	}

	public final String getStatus() {
		return this.status;
	}

	public final void setCumulativeDescription(String cumulativeDescription) {
		this.cumulativeDescription = cumulativeDescription;
	}

	public final void setCumulativeTitle(String cumulativeTitle) {
		this.cumulativeTitle = cumulativeTitle;
	}

	public final void setCumulativeWebview(String cumulativeWebview) {
		this.cumulativeWebview = cumulativeWebview;
	}

	public final void setStatus(String status) {
		this.status = status;
	}
	public int describeContents() {
		return 0;
	}

	/**
	 * The order is title, description, webview, status, and the Parcel constructor must read in
	 * that same order. Strings are read by position, so a mismatch would put values in the wrong
	 * fields. A null string is written as a null marker and comes back as null.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		parcel.writeString(this.cumulativeTitle);
		parcel.writeString(this.cumulativeDescription);
		parcel.writeString(this.cumulativeWebview);
		parcel.writeString(this.status);
	}

	public CumulativeDetailItem(Parcel parcel) {
		this();
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		this.cumulativeTitle = parcel.readString();
		this.cumulativeDescription = parcel.readString();
		this.cumulativeWebview = parcel.readString();
		this.status = parcel.readString();
	}
	public static final class CREATOR implements Creator<CumulativeDetailItem> {
		private CREATOR() {}

		// Kotlin default-constructor marker; the argument is unused
		public CREATOR(DefaultConstructorMarker marker) {
			this();
		}

		public CumulativeDetailItem createFromParcel(Parcel parcel) {
			Intrinsics.checkParameterIsNotNull(parcel, "parcel");
			return new CumulativeDetailItem(parcel);
		}

		public CumulativeDetailItem[] newArray(int size) {
			return new CumulativeDetailItem[size];
		}
	}
}
