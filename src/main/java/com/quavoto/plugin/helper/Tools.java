/*
 * Gives screen metrics from AppConfig's stored context, and looks up the app's layout, id and
 * drawable resources by name.
 */
package com.quavoto.plugin.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public class Tools {

    /**
     * Needs AppConfig's context to be set before it is called.
     */
    public static DisplayMetrics getScreenSize() {
        return AppConfig.getContext().getResources().getDisplayMetrics();
    }

    /**
     * The app's resource ids by name, 0 when there is none.
     */
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Same name lookup in the id space; 0 when absent.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * Same name lookup among drawables; 0 when absent.
     */
    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
