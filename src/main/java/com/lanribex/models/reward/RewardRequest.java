/*
 * Bundles the values of one reward request. There is no no-argument constructor, so all of them
 * are supplied together through the single constructor, and the setters can change any of them
 * afterwards.
 */
package com.lanribex.models.reward;

public class RewardRequest {
    /**
     * The fields are package-private, so classes in com.lanribex.models.reward can reach them
     * directly without the accessors.
     */
    String userId;
    int amount;
    String appVersion;
    long time;
    String mediationId;
    String hash;

    /**
     * Stores each argument as given with no null or range checks; hash is kept unchanged.
     */
    public RewardRequest(String userId, int amount, String appVersion, long time, String mediationId,String hash) {
        this.userId = userId;
        this.amount = amount;
        this.appVersion = appVersion;
        this.time = time;
        this.mediationId = mediationId;
        this.hash = hash;
    }

    public int getAmount() {
        return this.amount;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getHash() {
        return this.hash;
    }

    public String getMediationId() {
        return this.mediationId;
    }

    public long getTime() {
        return this.time;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
