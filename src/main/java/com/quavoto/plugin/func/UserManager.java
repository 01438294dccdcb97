package com.quavoto.plugin.func;

import com.quavoto.plugin.helper.SpUtils;
import com.quavoto.plugins.callbacks.StringResultCB;

import java.util.UUID;

/**
 * The player's id: made on the first login and kept in the plugin's saved values.
 */
public class UserManager {

    private static String uid = "";

    public static void userLogin(StringResultCB callback) {
        // AppConfig's context must be set first, since SpUtils reads through it.
        uid = SpUtils.getStringFromSp("uid", "");
        if (uid.isEmpty()) {
            // The id is made once and saved; every later login reads the same value back.
            uid = UUID.randomUUID().toString();
            SpUtils.setStringToSp("uid", uid);
        }
        if (callback != null) {
            callback.OnResult(uid);
        }
    }

    /**
     * Empty until userLogin has run.
     */
    public static String getUID() {
        return uid;
    }
}
