// Stand-in for Firebase Realtime Database's DatabaseError.
package com.google.firebase.database;

/** A failed read, as handed to ValueEventListener.onCancelled. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
