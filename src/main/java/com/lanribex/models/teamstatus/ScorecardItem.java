/*
 * One scoring category for a player, with its total and the PointsDetailItem entries behind it,
 * filled by Gson.
 */
package com.lanribex.models.teamstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScorecardItem implements Serializable {
    @SerializedName("category")
    @Expose
    String category;
    /**
     * A primitive, so a missing total reads as 0.0.
     */
    @SerializedName("total")
    @Expose
    double total;
    /**
     * The JSON key is PointsDetail with a capital P, unlike the other keys. Gson matches keys
     * exactly, so a payload that uses pointsDetail leaves this list null.
     */
    @SerializedName("PointsDetail")
    @Expose
    List<PointsDetailItem> pointsDetailItemList;

    public String getCategory() {
        return category;
    }

    public List<PointsDetailItem> getPointsDetailItemList() {
        return pointsDetailItemList;
    }

    public double getTotal() {
        return total;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPointsDetailItemList(List<PointsDetailItem> pointsDetailItemList) {
        this.pointsDetailItemList = pointsDetailItemList;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
