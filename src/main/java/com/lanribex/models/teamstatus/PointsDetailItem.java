/*
 * One labelled points entry inside a ScorecardItem, which Gson fills from the JSON keys label and
 * points.
 */
package com.lanribex.models.teamstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PointsDetailItem implements Serializable {
    @SerializedName("label")
    @Expose
    String label;
    /**
     * A primitive double, so a missing key leaves it at 0.0.
     */
    @SerializedName("points")
    @Expose
    double points;

    public String getLabel() {
        return label;
    }

    public double getPoints() {
        return points;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
