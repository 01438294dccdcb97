/*
 * Stores string values in the app-private preferences file through one shared SharedPreferences
 * and Editor, both set by init, which must run before any get or put.
 */
package push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 内部用K-V缓存数据 sharepreference方式实现
 */

public class PrefsUtil {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static String getString(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    public static void init(Context context) {
        PrefsUtil.prefs = context.getSharedPreferences("domob_data_save", Context.MODE_PRIVATE);
        PrefsUtil.editor = PrefsUtil.prefs.edit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously, so the value is persisted when putString returns.
        editor.commit();
    }
}
