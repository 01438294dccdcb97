/*
 * Lazy singleton that holds the banner component ComponentFactory builds for "ibannerad" and
 * forwards banner loads to it.
 */
package com.dravavik.mixsdk;

import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.listener.IBannerAd;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.SDKLog;

public class ProxyBannerAd {

    private static ProxyBannerAd instance;
    private IBannerAd component;

    public static ProxyBannerAd getInstance() {
        if (instance == null) {
            instance = new ProxyBannerAd();
        }
        return instance;
    }

    /**
     * Called from ProxySDK.init; until then loadBanner only logs.
     */
    public void init() {
        component = (IBannerAd) ComponentFactory.getInstance().initComponent("ibannerad");
    }

    public void loadBanner(BannerParams params) {
        // A missing component logs and drops the request; no result reaches the game.
        if (component == null) {
            SDKLog.e("no ibannerad component");
            return;
        }
        component.loadBanner(params);
    }
}
