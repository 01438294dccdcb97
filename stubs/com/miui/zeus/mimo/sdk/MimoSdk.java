/* Stand-in for the mi ad SDK (com.miui.zeus.mimo.sdk, com.xiaomi.ad.common.pojo): only what MIModule calls, no network, no ad content. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {

    private static boolean ready;

    public static void setDebugOn() {
    }

    public static void setStageOn() {
    }

    public static void init(Context context, String appId, String appKey, String appToken) {
        ready = true;
    }

    public static boolean isSdkReady() {
        return ready;
    }
}
