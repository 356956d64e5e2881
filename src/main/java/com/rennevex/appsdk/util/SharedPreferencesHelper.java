/*
 * Wraps one private preferences file for reading and writing strings and longs. getInstance builds
 * a new wrapper on every call, and each save goes through apply, which updates memory at once and
 * writes to disk in the background.
 */
package com.rennevex.appsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's key/value store (one preferences file). Android caches the file, so an instance is cheap.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences sp;

    private SharedPreferencesHelper(Context context) {
        sp = context.getSharedPreferences("ld_sdk_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public String getPreferencesString(String key) {
        // A key that was never saved reads as an empty string.
        return sp.getString(key, "");
    }

    public long getPreferencesLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void savePreferencesString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void savePreferencesLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
