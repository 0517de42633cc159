/*
 * Maps a team from JSON through @SerializedName keys: two numeric ids, id and externalId, plus
 * alias, name, image and an active flag.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

public class Team {

    @SerializedName("alias")
    private String mAlias;
    @SerializedName("externalId")
    private long mExternalId;
    @SerializedName("id")
    private long mId;
    @SerializedName("image")
    private String mImage;
    /**
     * Held as a String rather than a boolean; Gson turns a JSON true into the text "true", so
     * callers must compare text to read the flag.
     */
    @SerializedName("isActive")
    private String mIsActive;
    @SerializedName("name")
    private String mName;

    public String getAlias() {
        return mAlias;
    }

    public long getExternalId() {
        return mExternalId;
    }

    public long getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getIsActive() {
        return mIsActive;
    }

    public String getName() {
        return mName;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setExternalId(long externalId) {
        mExternalId = externalId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setIsActive(String isActive) {
        mIsActive = isActive;
    }

    public void setName(String name) {
        mName = name;
    }

}
