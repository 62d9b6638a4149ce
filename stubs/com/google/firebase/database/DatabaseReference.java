/*
 * Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a
 * path in the in-memory FirebaseDatabase stand-in. Writes change the tree at once and answer with
 * an already successful play-services Task.
 */
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * The location at pathString (which may hold several segments split by "/") below this one.
     */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(mDatabase, append(segments(pathString)));
    }

    /**
     * A child location under a fresh key that sorts after all keys pushed before it.
     */
    @NonNull
    public DatabaseReference push() {
        return child(mDatabase.nextPushKey());
    }

    /**
     * Replaces the data here with value (a map, an object's public getters and fields, a String,
     * number or boolean); null removes it.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        return mDatabase.write(Collections.singletonMap(mPath, value));
    }

    /**
     * Sets each key (a child path) below this location to its value, leaving other children as
     * they are.
     */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writes.put(append(segments(entry.getKey())), entry.getValue());
        }
        return mDatabase.write(writes);
    }

    @NonNull
    public Task<Void> removeValue() {
        return setValue(null);
    }

    private List<String> append(List<String> segments) {
        List<String> path = new ArrayList<>(mPath);
        path.addAll(segments);
        return path;
    }
}
