/*
 * Describes a power-up by id, name and descriptions, and decides identity by the id alone.
 */
package com.lanribex.models.teamstatus;

import java.io.Serializable;
import java.util.Objects;

public class PowerUps implements Serializable {

    private String description;
    private String powerupId;
    private String name;
    private String postDescription;

    public PowerUps(String powerupId) {
        this.powerupId = powerupId;
    }

    /**
     * The ids decide equality: two new PowerUps("a") objects are equal whatever their names.
     * Objects.equals treats two null ids as equal, and the exact class test rejects subclasses.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == this) return true;
        if (obj == null || obj.getClass() != PowerUps.class) return false;
        PowerUps teamstatus = (PowerUps) obj;
        return Objects.equals(this.powerupId, teamstatus.powerupId);
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return powerupId;
    }

    public String getName() {
        return name;
    }

    public String getPostDescription() {
        return postDescription;
    }

    /**
     * Hashes only the id to match equals. Calling setId while the object is a hash set element or
     * a map key strands it in its old bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.powerupId);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String powerupId) {
        this.powerupId = powerupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostDescription(String postDescription) {
        this.postDescription = postDescription;
    }
}
