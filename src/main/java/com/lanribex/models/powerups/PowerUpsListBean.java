/*
 * Holds one power-up entry as a mutable serializable bean, identified by powerupId and ordered by
 * powerupStart. equals and hashCode both look only at the id, so hash-based collections treat two
 * beans with the same id as one entry even if their other fields differ. compareTo sorts by the
 * start value alone.
 */
package com.lanribex.models.powerups;

import java.io.Serializable;
import java.util.Objects;

public class PowerUpsListBean implements Serializable, Comparable<PowerUpsListBean> {
    private long coinsRequired;
    private String description;
    private int discount;
    private int initialCurrency;
    private String name;
    private long powerupCutoff;
    private String powerupId;
    /**
     * Boxed, so it stays null until set, and compareTo needs it non-null on both sides.
     */
    private Long powerupStart;
    private String status;
    private boolean shimmerEnable;

    public PowerUpsListBean() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // PowerUpsListBean.
        if (obj == null || PowerUpsListBean.class != obj.getClass()) return false;
        PowerUpsListBean that = (PowerUpsListBean) obj;
        // Two beans with null ids are equal here, which matches hashCode because it hashes the
        // null id as well.
        return Objects.equals(powerupId, that.powerupId);
    }

    public long getCoinsRequired() {
        return coinsRequired;
    }

    public String getDescription() {
        return description;
    }

    public int getDiscount() {
        return discount;
    }

    public int getInitialCurrency() {
        return initialCurrency;
    }

    public String getName() {
        return name;
    }

    public long getPowerupCutoff() {
        return powerupCutoff;
    }

    public String getPowerupId() {
        return powerupId;
    }

    public Long getPowerupStart() {
        return powerupStart;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(powerupId);
    }

    public boolean isShimmerEnable() {
        return shimmerEnable;
    }

    /**
     * Takes an int and widens it into the long field.
     */
    public void setCoinsRequired(int coinsRequired) {
        this.coinsRequired = coinsRequired;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setInitialCurrency(int initialCurrency) {
        this.initialCurrency = initialCurrency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPowerupCutoff(long powerupCutoff) {
        this.powerupCutoff = powerupCutoff;
    }

    public void setPowerupId(String powerupId) {
        this.powerupId = powerupId;
    }

    public void setPowerupStart(Long powerupStart) {
        this.powerupStart = powerupStart;
    }

    public void setShimmerEnable(boolean shimmerEnable) {
        this.shimmerEnable = shimmerEnable;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets only the id, which is enough for equals and hashCode lookups such as list.contains(new
     * PowerUpsListBean(id)).
     */
    public PowerUpsListBean(String powerupId) {
        this.powerupId = powerupId;
    }

    @Override
    public int compareTo(PowerUpsListBean anotherPowerUp) {
        // Sorts in ascending order of start: starts 100 and 250 give a negative result, so 100
        // sorts first. Beans with equal starts compare as 0 even when their ids differ, and a null
        // start on either side throws NullPointerException.
        Long powerupStart1 = getPowerupStart();
        Long anotherPowerupStart = anotherPowerUp.getPowerupStart();
        //ascending order
        return powerupStart1.compareTo(anotherPowerupStart);

    }
}
