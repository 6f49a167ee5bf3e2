package com.google.firebase.database;

/*
 * Stand-in for the Realtime Database's DatabaseError (see FirebaseDatabase). The in-memory tree
 * has no rules or network, so it never cancels a listener; the type exists for the listeners'
 * onCancelled signature.
 */
public class DatabaseError {
    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
