/*
 * Mutable configuration holder for a bucket size, a database name and a database path, with no
 * validation on any field.
 */
package com.lanribex.models.fantasyhome;

public class RealTimesDBConfigHome {
    private int bucketSize;
    private String databaseName;

    public int getBucketSize() {
        return bucketSize;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getDatabasePath() {
        return databasePath;
    }

    public void setBucketSize(int bucketSize) {
        this.bucketSize = bucketSize;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setDatabasePath(String databasePath) {
        this.databasePath = databasePath;
    }

    private String databasePath;

    public RealTimesDBConfigHome() {
    }

    /**
     * Leaves bucketSize at its default of zero, so callers that need a size must call
     * setBucketSize afterwards.
     */
    public RealTimesDBConfigHome(String databaseName, String databasePath) {
        this.databaseName = databaseName;
        this.databasePath = databasePath;
    }

}
