/*
 * Loads the plugin settings file once and answers key lookups from the cached set.
 */
package com.quavoto.plugin.helper;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The plugin's settings, shipped as assets/plugin_config.properties.
 */
public class PropertyHelper {

    private static Properties config;

    public static String readConfig(Context context, String key, String defaultValue) {
        if (config == null) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open("plugin_config.properties")) {
                properties.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached even when the load failed, so later reads are not retried and every key gets
            // its default.
            config = properties;
        }
        // Values and defaults come back trimmed, e.g. " abc " becomes "abc".
        return config.getProperty(key, defaultValue).trim();
    }
}
