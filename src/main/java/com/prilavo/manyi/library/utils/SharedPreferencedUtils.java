/*
 * Reads and writes String, boolean and int values in one private SharedPreferences file, looked up
 * again from the given Context on each call. Writes use apply, so they return at once and reach
 * disk in the background; a later read in the same process already sees the new value.
 */
package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file, through the Context given.
 */
public class SharedPreferencedUtils {

    private static final String NAME = "manyi";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", which DeviceUuidFactory uses to detect first use.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // Throws ClassCastException if the key holds a value that is not a String.
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInteger(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
