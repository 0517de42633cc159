// Stand-in for Firebase Realtime Database's DatabaseException.
package com.google.firebase.database;

/** Thrown when a snapshot cannot be mapped onto a class, and returned by DatabaseError.toException(). */
public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
