/*
 * Parcelable image entry for a celebrity league, keyed by a screen string, with an id, league id,
 * order number, status flag and full picture URL. equals and hashCode use only screen. The screen
 * constructor and setScreen both reject null, and the Parcel constructor passes through the
 * checked one, so no constructor or setter can leave screen null. Parcel transport writes screen,
 * id, league id, order number, status byte and URL, and the Parcel constructor reads them in that
 * order.
 */
package com.lanribex.models.fantasyhomeKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CelebrityLeagueImageDetailsBean implements Parcelable {

  private long celebrityLeagueId;
  private String celebrityPictureUrlFull;
  private int id;
  private int orderNo;
  private String screen;
  private boolean status;

  /**
   * Sets only screen, leaving id, league id and order number at zero, status false and the URL
   * null.
   */
  public CelebrityLeagueImageDetailsBean(String screen) {
    Intrinsics.checkParameterIsNotNull(screen, "screen");
    this.screen = screen;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (other != null && Intrinsics.areEqual(CelebrityLeagueImageDetailsBean.class, other.getClass())) {
      CelebrityLeagueImageDetailsBean otherObject = (CelebrityLeagueImageDetailsBean) other;
      // Other fields are ignored, so two beans for the same screen but with different ids or URLs
      // are equal, for example in a List.contains check.
      return Intrinsics.areEqual(screen, otherObject.screen);
    }
    return false;
  }

  public final long getCelebrityLeagueId() {
    return celebrityLeagueId;
  }

  public final String getCelebrityPictureUrlFull() {
    return celebrityPictureUrlFull;
  }

  public final int getId() {
    return id;
  }

  public final int getOrderNo() {
    return orderNo;
  }

  public final String getScreen() {
    return screen;
  }

  public final boolean getStatus() {
    return status;
  }

  @Override
  public int hashCode() {
    return Objects.hash(screen);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final void setCelebrityLeagueId(long celebrityLeagueId) {
    this.celebrityLeagueId = celebrityLeagueId;
  }

  public final void setCelebrityPictureUrlFull(String celebrityPictureUrlFull) {
    this.celebrityPictureUrlFull = celebrityPictureUrlFull;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setOrderNo(int orderNo) {
    this.orderNo = orderNo;
  }

  public final void setScreen(String screen) {
    // Same null check as the constructor, which keeps equals and hashCode working on a non-null
    // screen after any change.
    Intrinsics.checkParameterIsNotNull(screen, "<set-?>");
    this.screen = screen;
  }

  public final void setStatus(boolean status) {
    this.status = status;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(screen);
    parcel.writeInt(id);
    parcel.writeLong(celebrityLeagueId);
    parcel.writeInt(orderNo);
    parcel.writeByte((byte) (status ? 1 : 0));
    parcel.writeString(celebrityPictureUrlFull);
  }

  public static final class CREATOR implements Parcelable.Creator<CelebrityLeagueImageDetailsBean> {

    private CREATOR() {
    }

    public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    @Override
    public
    CelebrityLeagueImageDetailsBean createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return new CelebrityLeagueImageDetailsBean(parcel);
    }

    @Override
    public
    CelebrityLeagueImageDetailsBean[] newArray(int size) {
      return new CelebrityLeagueImageDetailsBean[size];
    }
  }

  public static final CREATOR CREATOR = new CREATOR(null);

  public CelebrityLeagueImageDetailsBean(Parcel parcel) {
    // screen is read first and passed through the checked constructor, which is why writeToParcel
    // must write screen first. The remaining reads follow the write order: int, long, int, byte,
    // string.
    this(parcel.readString());
    id = (parcel.readInt());
    celebrityLeagueId = (parcel.readLong());
    orderNo = (parcel.readInt());
    // Any non-zero byte reads as true, while writeToParcel emits only 1 or 0.
    status = (parcel.readByte() != (byte) 0);
    celebrityPictureUrlFull = (parcel.readString());
  }
}
