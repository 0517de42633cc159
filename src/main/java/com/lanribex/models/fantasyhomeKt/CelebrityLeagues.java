/*
 * Parcelable record for one celebrity league: an id, the celebrity name, user id, status, a float
 * multiplier, start, end and match dates, match time, priority, contest code, a pre-registration
 * flag and a list of image details. It defines no equals or hashCode, so instances compare by
 * identity. All thirteen fields are parceled, and writeToParcel and the Parcel constructor list
 * them in the same order, which is what ties each read to its value.
 */
package com.lanribex.models.fantasyhomeKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CelebrityLeagues implements Parcelable {

  private List<CelebrityLeagueImageDetailsBean> celebrityLeagueImageDetails;
  private String celebrityName;
  private String contestCode;
  private String endDate;
  private long id;
  private String matchDate;
  private long matchTime;
  private float multiplier;
  private boolean preRegistered;
  private int priority;
  private String startDate;
  private String status;
  private String userId;

  /**
   * Leaves every field at its Java default. The Parcel constructor calls it before reading.
   */
  public CelebrityLeagues() {
  }

  public final List<CelebrityLeagueImageDetailsBean> getCelebrityLeagueImageDetails() {
    return celebrityLeagueImageDetails;
  }

  public final String getCelebrityName() {
    return celebrityName;
  }

  public final String getContestCode() {
    return contestCode;
  }

  public final String getEndDate() {
    return endDate;
  }

  public final long getId() {
    return id;
  }

  public final String getMatchDate() {
    return matchDate;
  }

  public final long getMatchTime() {
    return matchTime;
  }

  public final float getMultiplier() {
    return multiplier;
  }

  public final boolean getPreRegistered() {
    return preRegistered;
  }

  public final int getPriority() {
    return priority;
  }

  public final String getStartDate() {
    return startDate;
  }

  public final String getStatus() {
    return status;
  }

  public final String getUserId() {
    return userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final void setCelebrityLeagueImageDetails(
      List<CelebrityLeagueImageDetailsBean> celebrityLeagueImageDetails) {
    this.celebrityLeagueImageDetails = celebrityLeagueImageDetails;
  }

  public final void setCelebrityName(String celebrityName) {
    this.celebrityName = celebrityName;
  }

  public final void setContestCode(String contestCode) {
    this.contestCode = contestCode;
  }

  public final void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public final void setId(long id) {
    this.id = id;
  }

  public final void setMatchDate(String matchDate) {
    this.matchDate = matchDate;
  }

  public final void setMatchTime(long matchTime) {
    this.matchTime = matchTime;
  }

  public final void setMultiplier(float multiplier) {
    this.multiplier = multiplier;
  }

  public final void setPreRegistered(boolean preRegistered) {
    this.preRegistered = preRegistered;
  }

  public final void setPriority(int priority) {
    this.priority = priority;
  }

  public final void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public final void setStatus(String status) {
    this.status = status;
  }

  public final void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Throws an exception on a null parcel before anything is written.
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    // The write order is long, string, string, string, float, three strings, long, int, string,
    // byte, typed list. A new field must go at the same position here and in the Parcel
    // constructor, or every later read shifts.
    parcel.writeLong(id);
    parcel.writeString(celebrityName);
    parcel.writeString(userId);
    parcel.writeString(status);
    parcel.writeFloat(multiplier);
    parcel.writeString(startDate);
    parcel.writeString(endDate);
    parcel.writeString(matchDate);
    parcel.writeLong(matchTime);
    parcel.writeInt(priority);
    parcel.writeString(contestCode);
    // preRegistered goes out as one byte, 1 for true and 0 for false.
    parcel.writeByte((byte) (preRegistered ? 1 : 0));
    // Each element is written with CelebrityLeagueImageDetailsBean.writeToParcel. A null list is
    // written as length -1.
    parcel.writeTypedList(celebrityLeagueImageDetails);
  }

  public static final class CREATOR implements Parcelable.Creator<CelebrityLeagues> {

    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @Override
    public
    CelebrityLeagues createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new CelebrityLeagues(parcel);
    }

    @Override
    public
    CelebrityLeagues[] newArray(int size) {
      return new CelebrityLeagues[size];
    }
  }

  /**
   * Android finds this public static field by name when unparcelling. The marker argument is
   * passed as null only to reach the private constructor.
   */
  public static final CREATOR CREATOR = new CREATOR(null);

  /**
   * Calls the no-argument constructor first, then reads each field in write order, with the image
   * list last.
   */
  public CelebrityLeagues(Parcel parcel) {
    this();
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    id = (parcel.readLong());
    celebrityName = (parcel.readString());
    userId = (parcel.readString());
    status = (parcel.readString());
    multiplier = (parcel.readFloat());
    startDate = (parcel.readString());
    endDate = (parcel.readString());
    matchDate = (parcel.readString());
    matchTime = (parcel.readLong());
    priority = (parcel.readInt());
    contestCode = (parcel.readString());
    preRegistered = (parcel.readByte() != (byte) 0);
    // A written length of -1 yields null here, so a null list survives the round trip as null
    // rather than becoming empty. Each element is rebuilt through the bean's own Parcel
    // constructor.
    celebrityLeagueImageDetails = (parcel.createTypedArrayList(
        CelebrityLeagueImageDetailsBean.CREATOR));
  }
}
