/*
 * Parcelable record of a contest's creator, held as eight nullable strings such as user id,
 * mobile, platform and status. writeToParcel and the Parcel constructor move these strings in one
 * identical sequence. The static CREATOR rebuilds instances through that constructor.
 */
package com.lanribex.models.contestKt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ContestCreator implements Parcelable {
  private String userUniqueId;
  private String mobile;
  private String deviceId;
  private String platform;
  private String androidId;
  private String advertiser_id;
  private String idfa;
  private String status;
  /**
   * Android looks up this public static field by the name CREATOR to recreate instances from a
   * Parcel, so it must keep that name and type.
   */
  public static final CREATOR CREATOR = new CREATOR();

  public ContestCreator() {
  }

  public final String getAdvertiser_id() {
    return advertiser_id;
  }

  public final String getAndroidId() {
    return androidId;
  }

  public final String getDeviceId() {
    return deviceId;
  }

  public final String getIdfa() {
    return idfa;
  }

  public final String getMobile() {
    return mobile;
  }

  public final String getPlatform() {
    return platform;
  }

  public final String getStatus() {
    return status;
  }

  public final String getUserUniqueId() {
    return userUniqueId;
  }

  public final void  setAdvertiser_id(String advertiser_id) {
    this.advertiser_id = advertiser_id;
  }

  public final void  setAndroidId(String androidId) {
    this.androidId = androidId;
  }

  public final void  setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final void  setIdfa(String idfa) {
    this.idfa = idfa;
  }

  public final void  setMobile(String mobile) {
    this.mobile = mobile;
  }

  public final void  setPlatform(String platform) {
    this.platform = platform;
  }

  public final void setStatus(String status) {
    this.status = status;
  }

  public final void  setUserUniqueId(String userUniqueId) {
    this.userUniqueId = userUniqueId;
  }

  /**
   * Writes the eight strings in declaration order. writeString also accepts null, so unset fields
   * survive a round trip as null.
   */
  public void  writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(userUniqueId);
    parcel.writeString(mobile);
    parcel.writeString(deviceId);
    parcel.writeString(platform);
    parcel.writeString(androidId);
    parcel.writeString(advertiser_id);
    parcel.writeString(idfa);
    parcel.writeString(status);
  }

  /**
   * Returns 0 because the object holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  public static final class CREATOR implements Parcelable.Creator<ContestCreator> {
    public ContestCreator createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new ContestCreator(parcel);
    }

    /**
     * Returns an array of the requested size in which every slot is null.
     */
    public ContestCreator[] newArray(int size) {
      return new ContestCreator[size];
    }
  }

  /**
   * Reads the strings in exactly the order writeToParcel wrote them. If the two orders differ,
   * values land in the wrong fields without any error.
   */
  public ContestCreator(Parcel parcel) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    userUniqueId = parcel.readString();
    mobile = parcel.readString();
    deviceId = parcel.readString();
    platform = parcel.readString();
    androidId = parcel.readString();
    advertiser_id = parcel.readString();
    idfa = parcel.readString();
    status = parcel.readString();

  }

}
