// Stand-in for Firebase Realtime Database's ValueEventListener.
package com.google.firebase.database;

/** Receives the value at a location, on the main thread. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
