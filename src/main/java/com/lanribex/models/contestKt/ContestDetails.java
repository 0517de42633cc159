/*
 * Parcelable holder for a contest's limits, cover image, notes, app version, prize totals, winner
 * count, merchandise status and prize list. writeToParcel and the Parcel constructor share one
 * field order, and CREATOR rebuilds instances through that constructor. Unlike maxTeams,
 * maxTeamsPerUser is boxed, so the absence of a value is kept apart from zero.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanribex.models.ContestListKt.PrizeValueInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestDetails implements Parcelable {
  private int maxTeams;
  /**
   * A boxed Integer, so null means no per-user limit was given. It is parcelled with writeValue
   * rather than writeInt so that the null survives.
   */
  private Integer maxTeamsPerUser;
  private String coverImage;
  private String adminNote;


  private String appVersion;
  private int totalCashPrize;
  private int totalCoinPrize;
  private int totalWinners;
  private String merchandiseStatus;
  public static final CREATOR CREATOR = new CREATOR();
  private List<PrizeValueInfo> prizeValues;

  public ContestDetails() {
  }

  public final String getAdminNote() {
    return adminNote;
  }


  public final void setAdminNote(String temp) {
    adminNote = temp;
  }

  public final String getAppVersion() {
    return appVersion;
  }

  public final String getCoverImage() {
    return coverImage;
  }

  public final int getMaxTeams() {
    return maxTeams;
  }

  public final Integer getMaxTeamsPerUser() {
    return maxTeamsPerUser;
  }

  public final String getMerchandiseStatus() {
    return merchandiseStatus;
  }

  public final List<PrizeValueInfo> getPrizeValues() {
    return prizeValues;
  }

  public final int getTotalCashPrize() {
    return totalCashPrize;
  }

  public final int getTotalCoinPrize() {
    return totalCoinPrize;
  }

  public final int getTotalWinners() {
    return totalWinners;
  }


  public final void setAppVersion(String value) {
    appVersion = value;
  }

  public final void setCoverImage(String value) {
    coverImage = value;
  }

  public final void setMaxTeams(int value) {
    maxTeams = value;
  }


  public final void setMaxTeamsPerUser(Integer value) {
    maxTeamsPerUser = value;
  }

  public final void setMerchandiseStatus(String value) {
    merchandiseStatus = value;
  }


  public final void setPrizeValues(List<PrizeValueInfo> value) {
    prizeValues = value;
  }

  public final void setTotalCashPrize(int value) {
    totalCashPrize = value;
  }

  public final void setTotalCoinPrize(int value) {
    totalCoinPrize = value;
  }

  public final void setTotalWinners(int value) {
    totalWinners = value;
  }


  public void  writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeInt(maxTeams);
    // writeValue records a type tag before the value, or a null marker, which lets the reader tell
    // null apart from a real number.
    parcel.writeValue(maxTeamsPerUser);
    parcel.writeString(coverImage);
    parcel.writeString(adminNote);

    parcel.writeString(appVersion);
    parcel.writeInt(totalCashPrize);
    parcel.writeInt(totalCoinPrize);
    parcel.writeInt(totalWinners);
    parcel.writeString(merchandiseStatus);
    // writeTypedList writes a length of -1 for a null list, and createTypedArrayList reads that
    // back as null rather than as an empty list.
    parcel.writeTypedList(prizeValues);

  }

  public int describeContents() {
    return 0;
  }

  public static final class CREATOR implements Parcelable.Creator<ContestDetails> {
    public ContestDetails createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new ContestDetails(parcel);
    }

    public ContestDetails[] newArray(int size) {
      return new ContestDetails[size];
    }
  }

  public ContestDetails(Parcel parcel) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    maxTeams = parcel.readInt();
    // Integer.TYPE is the primitive int class, whose getClassLoader() returns null, so readValue
    // falls back to the default loader. That loader is enough for a boxed Integer.
    Object maxTeamsValue = parcel.readValue(Integer.TYPE.getClassLoader());
    // A stored null, or anything that is not an Integer, becomes null instead of throwing on the
    // cast.
    maxTeamsPerUser = (maxTeamsValue instanceof Integer) ? (Integer) maxTeamsValue : null;
    coverImage = parcel.readString();
    adminNote = parcel.readString();

    appVersion = parcel.readString();
    totalCashPrize = parcel.readInt();
    totalCoinPrize = parcel.readInt();
    totalWinners = parcel.readInt();
    merchandiseStatus = parcel.readString();
    // Uses PrizeValueInfo.CREATOR to rebuild each element, matching the writeTypedList call in
    // writeToParcel.
    prizeValues = parcel.createTypedArrayList(PrizeValueInfo.CREATOR);

  }

}
