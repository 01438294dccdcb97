/*
 * Reads and writes string and int values in one private preferences file, fetched afresh on every
 * call through AppConfig's stored context.
 */
package com.quavoto.plugin.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's saved values, in the game's shared preferences "plugin_data".
 */
public class SpUtils {

    /**
     * AppConfig.setContext must have run before any read or write here.
     */
    private static SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences("plugin_data", Context.MODE_PRIVATE);
    }

    public static String getStringFromSp(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringToSp(String key, String value) {
        // apply() saves in the background, so the new value is readable at once but may not be on
        // disk yet.
        prefs().edit().putString(key, value).apply();
    }

    public static int getIntFromSp(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntToSp(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
