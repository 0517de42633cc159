/*
 * Describes a power-up by id, name, description and post-description, with identity set by the id
 * alone. equals and hashCode both look only at powerupId, so lists and sets match entries even
 * when their text fields differ. The Parcel constructor reads the four strings in the same order
 * writeToParcel writes them.
 */
package com.lanribex.models.teamStatusKt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class PowerUps implements Parcelable {

    private String powerupId;
    private String name;
    private String description;
    private String postDescription;

    public final String getPowerupId() {
        return this.powerupId;
    }

    public final void setPowerupId(String powerupId) {
        this.powerupId = powerupId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getPostDescription() {
        return this.postDescription;
    }

    public final void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }

    /**
     * Two instances with the same powerupId are equal even if their names or descriptions differ,
     * and two null ids also count as equal because Objects.equals treats two nulls as equal.
     * Comparing getClass instead of using instanceof gives the same result here, because the class
     * is final.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && PowerUps.class == obj.getClass()) {
            return Objects.equals(this.powerupId, ((PowerUps) obj).powerupId);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Stays in step with equals by hashing only the id. Objects.hash wraps the id in a
        // one-element array, so a null id hashes to 31 (31 * 1 + 0).
        return Objects.hash(this.powerupId);
    }

    public static final class CREATOR implements Creator<PowerUps> {
        private CREATOR() {
        }

        public PowerUps createFromParcel(Parcel parcel) {
            return new PowerUps(parcel);
        }

        public PowerUps[] newArray(int size) {
            return new PowerUps[size];
        }
    }

    public PowerUps() {
    }

    public PowerUps(String powerupId) {
        super();
        this.powerupId = powerupId;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.powerupId);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.postDescription);
    }

    public PowerUps(Parcel parcel) {
        // this("") only runs the id constructor; the empty id is replaced at once by the value
        // read on the next line.
        this("");
        this.powerupId = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.postDescription = parcel.readString();
    }

    public static final CREATOR CREATOR = new CREATOR();
}
