/*
 * Reads and writes the default SharedPreferences of the given context, fetching them again on each
 * call. Readers take the raw stored object through getAll and convert it by its runtime type, so a
 * value put with putString can be read by getLong or getInt. Defaults differ by reader: false,
 * null, empty text, 0 or -1.
 */
package com.rallarix.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings in its default SharedPreferences. A key may be written under one type and
 * read under another (the user id is written once and read as text, int and long), so each reader
 * converts the stored value.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Null when the key is absent, which each reader maps to its default.
     */
    private static Object raw(Context context, String key) {
        return prefs(context).getAll().get(key);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Object value = raw(context, key);
        if (value instanceof Boolean) return (Boolean) value;
        // Stored text "true" in any case reads as true; any other text reads as false rather than
        // the default.
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return defValue;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        Object value = raw(context, key);
        // Any stored type is turned into text: an int 42 reads as "42", a boolean as "true".
        return value == null ? defValue : String.valueOf(value);
    }

    public static String readString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getValue(Context context, String key) {
        return getString(context, key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reads through getLong and narrows the result, so a stored long above the int range
        // wraps: 4294967297 becomes 1.
        return (int) getLong(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defValue) {
        Object value = raw(context, key);
        // Any number type is accepted; a stored float 2.9 reads as 2.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                // Surrounding spaces are dropped, so " 42 " reads as 42; "4.2" or empty text gives
                // the default.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static long readId(Context context, String key) {
        return getLong(context, key, -1L);
    }
}
