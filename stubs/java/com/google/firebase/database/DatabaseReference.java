package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Realtime Database's DatabaseReference (see FirebaseDatabase): a path in the
 * in-memory tree that can be read through listeners and written with setValue.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /** The location at a slash-separated path below this one. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childPath = new ArrayList<>(path);
        // Keys with . # $ [ or ] are accepted here; the library's child() throws DatabaseException
        // for them.
        childPath.addAll(MemoryTree.parsePath(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Stores a String, Boolean, Number, Map or List here (null removes the value) and notifies the
     * listeners on this path, above it and below it whose value changed. The write is local, so
     * the returned task is already complete.
     */
    public Task<Void> setValue(Object value) {
        database.tree.setValue(path, value);
        return Tasks.forResult(null);
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
