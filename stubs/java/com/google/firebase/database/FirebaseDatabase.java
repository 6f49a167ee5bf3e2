package com.google.firebase.database;

/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which no
 * registry serves: one in-memory tree per process instead of a server. References, value
 * listeners and snapshots follow the library's public API; listener callbacks are delivered on
 * the Android main thread as the library does. A run or test puts values in it the way a console
 * would, through getReference(path).setValue(value).
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase() {
    }

    /**
     * Needs no initialized FirebaseApp, unlike the library, which then throws.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, MemoryTree.EMPTY_PATH);
    }

    /** The location at a slash-separated path from the root. */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
