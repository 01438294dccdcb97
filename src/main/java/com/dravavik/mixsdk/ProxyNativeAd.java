package com.dravavik.mixsdk;

import com.dravavik.mixsdk.bean.NativeADParams;
import com.dravavik.mixsdk.util.SDKLog;

/**
 * The channel has no native ad component, so native requests are logged and go no further.
 */
public class ProxyNativeAd {

    private static ProxyNativeAd instance;

    public static ProxyNativeAd getInstance() {
        if (instance == null) {
            instance = new ProxyNativeAd();
        }
        return instance;
    }

    /**
     * The params are ignored and nothing reaches the game's callback, so a caller waiting for a
     * native result gets none.
     */
    public void showNativeAd(NativeADParams params) {
        SDKLog.e("no native ad component");
    }

    public void clickNativeAd(NativeADParams params) {
        SDKLog.e("no native ad component");
    }
}
