// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the database's JSON tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, -1);
    }

    /** The location at a relative path ("a" or "a/b/c") below this one. */
    public DatabaseReference child(String pathString) {
        // Unchecked here; Firebase's child() throws DatabaseException on invalid path characters.
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    @Override
    public String toString() {
        return database.url + "/" + String.join("/", path);
    }
}
