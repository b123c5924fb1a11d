// Stand-in for Firebase Storage (com.google.firebase.storage): a working store in memory on this
// machine that keeps each object per bucket and path. Only the members that the project calls.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static final Map<String, FirebaseStorage> sBuckets = new ConcurrentHashMap<>();

    final Map<String, byte[]> mObjects = new ConcurrentHashMap<>();

    public static FirebaseStorage getInstance(String url) {
        return sBuckets.computeIfAbsent(url, key -> new FirebaseStorage());
    }

    /** Empties every bucket. */
    public static void clearAll() {
        sBuckets.clear();
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
