/* Stand-in for the csj ad SDK (com.bytedance.sdk.openadsdk): only what the app calls, no network, no ad content. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {

    static final TTAdManager INSTANCE = new TTAdManager();

    public TTAdManager setAppId(String appId) {
        Log.i("TTAdSdk", "app id " + appId);
        return this;
    }

    public TTAdManager setName(String name) {
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setGlobalAppDownloadListener(TTAppDownloadListener listener) {
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
