package com.dravavik.mixsdk.bean;

import java.util.Map;

/**
 * The channel's settings from config.properties; a missing key reads as null (false for booleans).
 */
public class SDKConfigData {

    private final Map<String, Object> data;

    public SDKConfigData(Map<String, Object> data) {
        this.data = data;
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String key) {
        // Only the text "true", in any case, gives true; "yes", "1" or a missing key give false.
        return Boolean.parseBoolean(getString(key));
    }
}
