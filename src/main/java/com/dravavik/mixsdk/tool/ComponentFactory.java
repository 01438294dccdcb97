package com.dravavik.mixsdk.tool;

import android.app.Activity;
import android.content.Context;

import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.util.SDKLog;

import java.util.Properties;

/**
 * Creates the channel's component for a type ("isplash", "iuser", ...) from the class names in
 * assets/components.properties; a component takes the game's activity in its constructor.
 */
public class ComponentFactory {

    private static ComponentFactory instance;
    private Properties components = new Properties();

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Context context) {
        Properties properties = SDKTools.getAssetProperties(context, "components.properties");
        if (properties != null) {
            // A missing or unreadable file keeps the empty table, so every lookup then returns
            // null.
            components = properties;
        }
    }

    /**
     * The new component, or null when the channel has none for the type or it cannot be made.
     */
    public Object initComponent(String type) {
        String name = components.getProperty(type);
        if (SDKTools.isNullOrEmpty(name)) {
            SDKLog.e("no component for " + type);
            return null;
        }
        try {
            // The name is trimmed of stray spaces. The class needs a public constructor taking an
            // Activity, and ProxySDK's activity must already be set.
            return Class.forName(name.trim()).getConstructor(Activity.class)
                    .newInstance(ProxySDK.getInstance().getActivity());
        } catch (Exception e) {
            SDKLog.e("component " + name + " failed: " + e);
            return null;
        }
    }
}
