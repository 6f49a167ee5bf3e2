package com.google.firebase.database;

/*
 * Stand-in for the Realtime Database's DatabaseException (see FirebaseDatabase): thrown for a
 * value the tree cannot store or a stored value that cannot be read as the requested class.
 */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
