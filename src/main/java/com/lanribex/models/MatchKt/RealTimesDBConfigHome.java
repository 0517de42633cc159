/*
 * Holds a database name, a database path and a bucket size. It can be built empty and filled
 * through setters, or built from a name and a path that must both be non-null.
 */
package com.lanribex.models.MatchKt;

public final class RealTimesDBConfigHome {
private java.lang.String databasePath;
private int bucketSize;
private java.lang.String databaseName;


    /**
     * The Kotlin intrinsic checks throw when either argument is null, so this constructor never
     * stores a null; bucketSize stays 0 until setBucketSize is called.
     */
    public RealTimesDBConfigHome(String databaseName, String databasePath) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(databaseName, "databaseName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(databasePath, "databasePath");
        this.databaseName = databaseName;
        this.databasePath = databasePath;
    }

    public RealTimesDBConfigHome() {
    }

    public final int getBucketSize() {
        return this.bucketSize;
    }

    public final java.lang.String getDatabaseName() {
        return this.databaseName;
    }

    public final java.lang.String getDatabasePath() {
        return this.databasePath;
    }

    public final void setBucketSize(int bucketSize) {
        this.bucketSize = bucketSize;
    }

    public final void setDatabaseName(java.lang.String databaseName) {
        this.databaseName = databaseName;
    }

    public final void setDatabasePath(java.lang.String databasePath) {
        this.databasePath = databasePath;
    }
}
