/*
 * Wraps one private SharedPreferences file. Each getter returns a fixed default when the key is
 * missing. Each setter commits with apply, which updates the in-memory values at once and writes
 * to disk in the background. Objects are stored as Gson JSON under a string key.
 */
package com.lanrator.comm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's preferences, in one file named Constants.APP; objects are kept as JSON text.
 */
public class SharedPref {
    private SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences(Constants.APP, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives "" rather than null, so callers test for emptiness instead of null.
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply returns no success result; a later read in the same process already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // Missing keys read as 0.
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key, or when null was stored.
     */
    public <T> T getJsonInfo(String key, Class<T> type) {
        // A null default tells a missing key apart from stored text. Gson throws a
        // JsonSyntaxException if the stored text is not valid JSON for the type.
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public void setJsonInfo(String key, Object value) {
        // The whole object replaces the earlier value under the key, and each call builds a new
        // Gson.
        preferences.edit().putString(key, new Gson().toJson(value)).apply();
    }
}
