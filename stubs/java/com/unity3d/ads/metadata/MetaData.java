// Stand-in for the Unity Ads mediation SDK's MetaData: keeps what is committed. Only the members that
// the project calls.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaData {
    /** Every value committed so far, by key. */
    public static final Map<String, Object> committed = new ConcurrentHashMap<>();

    private final Map<String, Object> mValues = new HashMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        mValues.put(key, value);
        return true;
    }

    public void commit() {
        committed.putAll(mValues);
    }
}
