/*
 * Pairs a celebrity league id with a full picture URL, each mapped from the JSON key of the same
 * name through Gson annotations. It is the element type of the image list in CelebrityDetails.
 */
package com.lanribex.models.celebrity;

import com.google.gson.annotations.SerializedName;

public class CelebrityLeagueImageDetail {

    @SerializedName("celebrityLeagueId")
    private Long celebrityLeagueId;
    @SerializedName("celebrityPictureUrlFull")
    private String celebrityPictureUrlFull;

    public Long getCelebrityLeagueId() {
        return celebrityLeagueId;
    }

    public String getCelebrityPictureUrlFull() {
        return celebrityPictureUrlFull;
    }

    public void setCelebrityLeagueId(Long celebrityLeagueId) {
        this.celebrityLeagueId = celebrityLeagueId;
    }

    public void setCelebrityPictureUrlFull(String celebrityPictureUrlFull) {
        this.celebrityPictureUrlFull = celebrityPictureUrlFull;
    }
}
