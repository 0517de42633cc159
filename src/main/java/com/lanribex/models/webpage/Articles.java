/*
 * Describes a web article by its id, link, image, partner and title, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the five fields in a fixed order, and
 * the Parcel constructor reads them back in that same order. CREATOR calls that constructor to
 * rebuild instances.
 */
package com.lanribex.models.webpage;

import android.os.Parcel;
import android.os.Parcelable;

public final class Articles implements Parcelable {


    private long articleId;
    private String articleUrl;
    private String imageUrl;
    private String partnerName;
    private String artcileTitle;


    /**
     * The reads must mirror writeToParcel: one long, then four strings. If two reads were swapped,
     * for example imageUrl before articleUrl, the image link would land in articleUrl with no
     * error, since both values are strings.
     */
    public Articles(Parcel parcel) {
        this();
        articleId = parcel.readLong();
        articleUrl = parcel.readString();
        imageUrl = parcel.readString();
        partnerName = parcel.readString();
        artcileTitle = parcel.readString();
    }

    public Articles() {
    }

    public final String getArtcileTitle() {
        return artcileTitle;
    }

    public final long getArticleId() {
        return articleId;
    }

    public final String getArticleUrl() {
        return articleUrl;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getPartnerName() {
        return partnerName;
    }

    public final void setArtcileTitle(String artcileTitle) {
        this.artcileTitle = artcileTitle;
    }

    public final void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public final void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    @Override
    public int describeContents() {
        // The value 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(articleId);
        parcel.writeString(articleUrl);
        parcel.writeString(imageUrl);
        parcel.writeString(partnerName);
        parcel.writeString(artcileTitle);
    }

    /**
     * Android looks up this static field by name to unparcel Articles, including arrays sized
     * through newArray.
     */
    public static final Creator<Articles> CREATOR = new Creator<Articles>() {
        public Articles createFromParcel(Parcel parcel) {
            return new Articles(parcel);
        }

        public Articles[] newArray(int size) {
            return new Articles[size];
        }
    };
}
