/*
 * Holds the alias, image and points of one person in a share result. The constructor takes all
 * three values and the setters can replace any of them later.
 */
package com.lanribex.models.shareResult;

public final class UserOrCelebrityDto {

    private String alias;
    private String image;
    /**
     * A float, so fractional points are kept and larger totals lose precision.
     */
    private float points;

    public UserOrCelebrityDto(String alias, String image, float points) {
        this.alias = alias;
        this.image = image;
        this.points = points;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getImage() {
        return this.image;
    }

    public final float getPoints() {
        return this.points;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setPoints(float points) {
        this.points = points;
    }

}
