/*
 * Final subclass of MatchCelebrityLeague that adds the share image to the parceled form.
 * writeToParcel lets the superclass write its fields first and then appends the share image
 * string. The Parcel constructor reads the superclass part and then that string, so the two stay
 * aligned only while the superclass's own write and read agree.
 */
package com.lanribex.models.fantasyhomeKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.models.MatchKt.MatchCelebrityLeague;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

 public final class BaseCelebrityLeague extends MatchCelebrityLeague {


  public BaseCelebrityLeague() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // Superclass data must be written before the share image, because the reading constructor
    // calls super(parcel) before reading the string.
    super.writeToParcel(parcel, flags);
    parcel.writeString(getShareImage());
  }

  public static final class CREATOR implements Parcelable.Creator<BaseCelebrityLeague> {

    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @Override
    public
    BaseCelebrityLeague createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new BaseCelebrityLeague(parcel);
    }

    @Override
    public
    BaseCelebrityLeague[] newArray(int size) {
      return new BaseCelebrityLeague[size];
    }
  }

  /**
   * Android finds this public static field by name to create instances and arrays of this subclass
   * from a Parcel.
   */
  public static final BaseCelebrityLeague.CREATOR CREATOR = new CREATOR(null);

  /**
   * Reads the superclass fields, then the share image, in the sequence writeToParcel wrote them.
   */
  public BaseCelebrityLeague(Parcel parcel) {
    super(parcel);
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    setShareImage(parcel.readString());
  }
}
