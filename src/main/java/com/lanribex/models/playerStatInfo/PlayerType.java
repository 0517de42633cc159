/*
 * Maps a player type entry from JSON, an id, a type string and an alias, through @SerializedName
 * keys; an absent id stays at 0.
 */
package com.lanribex.models.playerStatInfo;

import com.google.gson.annotations.SerializedName;

public class PlayerType {

    @SerializedName("alias")
    private String mAlias;
    @SerializedName("id")
    private long mId;
    @SerializedName("type")
    private String mType;

    public String getAlias() {
        return mAlias;
    }

    public long getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setType(String type) {
        mType = type;
    }

}
