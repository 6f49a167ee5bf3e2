package com.google.firebase.database;

import java.util.List;

/*
 * Stand-in for the Realtime Database's Query (see FirebaseDatabase): a location in the in-memory
 * tree that value listeners attach to.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Reports the value here now and again after every change, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tree.addListener(getRef(), listener, false);
        return listener;
    }

    /** Reports the value here once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tree.addListener(getRef(), listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.tree.removeListener(path, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
