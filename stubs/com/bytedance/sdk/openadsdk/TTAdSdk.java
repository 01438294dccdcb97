/* Stand-in for the csj ad SDK (com.bytedance.sdk.openadsdk): only what the app calls, no network, no ad content. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public static TTAdManager init(Context context, TTAdConfig config) {
        return getAdManager().setAppId(config.appId);
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }
}
