/*
 * Holds a celebrity league entry: its numeric id, a user id, the celebrity name and profile image,
 * a short name, and image and share-image strings. It crosses Parcel boundaries through
 * writeToParcel and the Parcel constructor, with CREATOR delegating to that constructor. The
 * parcel order is image, celebrityLeagueId, userId, celebrityProfileImage, celebrityName,
 * shortName, shareImage. This differs from the field declaration order, and reads and writes must
 * keep it identical.
 */
package com.lanribex.models.MatchKt;

/**
 * Firebase's mapper skips stored keys that have no matching property here instead of warning about
 * them.
 */
@com.google.firebase.database.IgnoreExtraProperties
public class MatchCelebrityLeague implements android.os.Parcelable {
private java.lang.String image;
private java.lang.String shortName;
/**
 * A primitive long, so an unset id is 0; it is parcelled with writeLong rather than as a string.
 */
private long celebrityLeagueId;
private java.lang.String shareImage;
private java.lang.String userId;
private java.lang.String celebrityProfileImage;
private java.lang.String celebrityName;

    public MatchCelebrityLeague() {
    }

    public final long getCelebrityLeagueId() {
        return this.celebrityLeagueId;
    }

    public final java.lang.String getCelebrityName() {
        return this.celebrityName;
    }

    public final java.lang.String getCelebrityProfileImage() {
        return this.celebrityProfileImage;
    }

    public final java.lang.String getImage() {
        return this.image;
    }

    public final java.lang.String getShareImage() {
        return this.shareImage;
    }

    public final java.lang.String getShortName() {
        return this.shortName;
    }

    public final java.lang.String getUserId() {
        return this.userId;
    }

    public final void setCelebrityLeagueId(long celebrityLeagueId) {
        this.celebrityLeagueId = celebrityLeagueId;
    }

    public final void setCelebrityName(java.lang.String celebrityName) {
        this.celebrityName = celebrityName;
    }

    public final void setCelebrityProfileImage(java.lang.String celebrityProfileImage) {
        this.celebrityProfileImage = celebrityProfileImage;
    }

    public final void setImage(java.lang.String image) {
        this.image = image;
    }

    public final void setShareImage(java.lang.String shareImage) {
        this.shareImage = shareImage;
    }

    public final void setShortName(java.lang.String shortName) {
        this.shortName = shortName;
    }

    public final void setUserId(java.lang.String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(image);
        // The long sits second, between two strings; moving it without moving readLong in the
        // constructor would shift every later field.
        parcel.writeLong(celebrityLeagueId);
        parcel.writeString(userId);
        parcel.writeString(celebrityProfileImage);
        parcel.writeString(celebrityName);
        parcel.writeString(shortName);
        parcel.writeString(shareImage);

    }

    /**
     * Reads in the same sequence writeToParcel wrote; any mismatch would read values into the
     * wrong fields.
     */
    public MatchCelebrityLeague(android.os.Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        image = parcel.readString();
        celebrityLeagueId = parcel.readLong();
        userId = parcel.readString();
        celebrityProfileImage = parcel.readString();
        celebrityName = parcel.readString();
        shortName = parcel.readString();
        shareImage = parcel.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

        /**
         * Android reads this static field by name; the null argument only picks the public
         * constructor, whose marker is otherwise unused.
         */
        public static final CREATOR CREATOR = new CREATOR(null);


        public static final class CREATOR implements android.os.Parcelable.Creator<MatchCelebrityLeague> {
            private CREATOR() {
            }

            public CREATOR(kotlin.jvm.internal.DefaultConstructorMarker marker) {
                this();
            }

            @Override
            public MatchCelebrityLeague createFromParcel(android.os.Parcel parcel) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
                return new MatchCelebrityLeague(parcel);
            }

            @Override
            public MatchCelebrityLeague[] newArray(int size) {
                return new MatchCelebrityLeague[size];
            }
        }
    }
