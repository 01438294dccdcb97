package com.dravavik.mixsdk.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * Reads a properties file from the app's assets; null when it is missing or unreadable.
     */
    public static Properties getAssetProperties(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            // A missing file and a parse error both give null, so callers cannot tell them apart.
            return null;
        }
    }

    /**
     * The channel's settings from assets/config.properties, or null when the file is missing.
     */
    public static Map<String, Object> getSDKConfigData(Context context) {
        Properties properties = getAssetProperties(context, "config.properties");
        if (properties == null) {
            return null;
        }
        Map<String, Object> data = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            // Values are stored trimmed; keys are kept as written.
            data.put(key, properties.getProperty(key).trim());
        }
        return data;
    }

    /**
     * A value of the application's manifest meta-data, or null.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // This is also null when the key is absent or its value is not a string.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNullOrEmpty(String value) {
        // A value of only whitespace counts as empty.
        return value == null || value.trim().isEmpty();
    }
}
