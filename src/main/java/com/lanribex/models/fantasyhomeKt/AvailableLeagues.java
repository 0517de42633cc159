/*
 * Parcelable league entry identified by its leagueType, with a contest code and two flags, joined
 * and showDisableState. equals and hashCode both look only at leagueType, so instances with
 * different codes or flags compare equal and land in the same hash bucket. Parcel transport writes
 * leagueType, contestCode, joined and showDisableState, and the Parcel constructor reads them back
 * in that same order through the CREATOR.
 */
package com.lanribex.models.fantasyhomeKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AvailableLeagues implements Parcelable {

  private String contestCode;
  private boolean joined;
  private String leagueType;
  private boolean showDisableState;

  public AvailableLeagues() {
  }

  public AvailableLeagues(String leagueType) {
    // Throws an exception on a null leagueType. The no-argument constructor and setLeagueType skip
    // this check, so leagueType can still be null.
    Intrinsics.checkParameterIsNotNull(leagueType, "leagueType");
    this.leagueType = leagueType;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Intrinsics.areEqual is null-safe, so two instances whose leagueType is null count as equal,
    // and Objects.hash in hashCode also accepts null.
    if (other != null && Intrinsics.areEqual(AvailableLeagues.class, other.getClass())) {
      AvailableLeagues otherObject = (AvailableLeagues) other;
      return Intrinsics.areEqual(leagueType, otherObject.leagueType);
    }
    return false;
  }

  public final String getContestCode() {
    return contestCode;
  }

  public final boolean getJoined() {
    return joined;
  }

  public final String getLeagueType() {
    return leagueType;
  }

  public final boolean getShowDisableState() {
    return showDisableState;
  }

  @Override
  public int hashCode() {
    return Objects.hash(leagueType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final void setContestCode(String contestCode) {
    this.contestCode = contestCode;
  }

  public final void setJoined(boolean joined) {
    this.joined = joined;
  }

  public final void setLeagueType(String leagueType) {
    this.leagueType = leagueType;
  }

  public final void setShowDisableState(boolean showDisableState) {
    this.showDisableState = showDisableState;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(leagueType);
    parcel.writeString(contestCode);
    // Each boolean goes out as one byte, 1 or 0, and the reader treats any non-zero byte as true.
    parcel.writeByte((byte) (joined ? 1 : 0));
    parcel.writeByte((byte) (showDisableState ? 1 : 0));
  }

  /**
   * The nested class named CREATOR, together with the static field of the same name, gives Android
   * the public static CREATOR it looks up when unparcelling. The marker constructor exists only to
   * reach the private one and receives null.
   */
  public static final class CREATOR implements Parcelable.Creator<AvailableLeagues> {

    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @Override
    public
    AvailableLeagues createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new AvailableLeagues(parcel);
    }

    @Override
    public
    AvailableLeagues[] newArray(int size) {
      return new AvailableLeagues[size];
    }
  }

  public static final CREATOR CREATOR = new CREATOR(null);

  public AvailableLeagues(Parcel parcel) {
    this();
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    leagueType = parcel.readString();
    contestCode = parcel.readString();
    joined = (parcel.readByte() != 0);
    showDisableState = (parcel.readByte() != 0);
  }
}
