package com.quavoto.plugin.util;

import android.util.Log;

import com.quavoto.plugin.helper.AppConfig;

/**
 * Errors always go to the log, information only in debug mode.
 */
public class LogHelper {

    private static final String TAG = "QuavotoPlugin";

    public static void printE(String msg) {
        Log.e(TAG, msg);
    }

    public static void printI(String msg) {
        // The flag is checked on every call, so changing isDebugModel takes effect at once.
        if (AppConfig.isDebugModel) {
            Log.i(TAG, msg);
        }
    }
}
