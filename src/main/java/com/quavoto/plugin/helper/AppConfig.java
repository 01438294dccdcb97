package com.quavoto.plugin.helper;

import android.content.Context;

/**
 * The plugin's state: the game's activity that doInitSDK was given, and the two switches.
 */
public class AppConfig {

    /**
     * Held statically, so the activity stays referenced for the life of the process.
     */
    private static Context context;
    /**
     * Turns on LogHelper's information lines.
     */
    public static boolean isDebugModel = false;
    /**
     * The config's ad_swith: whether ServerLog posts its events.
     */
    public static boolean isSendAdLog = true;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppConfig.context = context;
    }
}
