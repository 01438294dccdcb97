package com.dravavik.mixsdk.util;

import android.content.Context;

/**
 * Looks up the app's resources by name; 0 when there is no such resource.
 */
public class NameConfig {

    public static int getLayoutResources(Context context, String name) {
        // The lookup is by name at runtime, so a renamed resource gives 0 rather than a build
        // error.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdResources(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
