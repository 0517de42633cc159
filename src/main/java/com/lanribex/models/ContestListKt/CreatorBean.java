/*
 * Holds a creator's alias, avatar and user id as nullable strings set through setters, and moves
 * them through Android Parcels. The nested Creator, exposed as the raw CREATOR field that Android
 * looks up, reads the same layout that writeToParcel writes. It can return null instead of a bean.
 */
package com.lanribex.models.ContestListKt;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Creator profile whose parcel form holds a presence flag followed by alias, avatar and
 * userUniqueId.
 */
public final class CreatorBean implements Parcelable {

    private String alias;
    private String avatar;
    private String userUniqueId;

    /**
     * Declared with the raw Parcelable.Creator type, so createFromParcel returns Object and
     * callers must cast the result to CreatorBean.
     */
    public static final Parcelable.Creator CREATOR = new CreatorBean.Creator();

    public final String getAlias() {
        return this.alias;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getUserUniqueId() {
        return this.userUniqueId;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes the flag 1, then the three fields in order.
        parcel.writeInt(1);
        parcel.writeString(this.alias);
        parcel.writeString(this.avatar);
        parcel.writeString(this.userUniqueId);
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // A leading 0 yields null without reading further; since writeToParcel always writes
            // 1, this branch is reached only for parcels written by other code.
            if (parcel.readInt() == 0) {
                return null;
            }
            // Built with the implicit no-argument constructor and filled in the order alias,
            // avatar, userUniqueId, which must match the write order or the fields would swap.
            CreatorBean bean = new CreatorBean();
            bean.setAlias(parcel.readString());
            bean.setAvatar(parcel.readString());
            bean.setUserUniqueId(parcel.readString());
            return bean;
        }

        @Override
        public final Object[] newArray(int size) {
            // Array slots start as null, the same value a createFromParcel call can return.
            return new CreatorBean[size];
        }

    }
}
