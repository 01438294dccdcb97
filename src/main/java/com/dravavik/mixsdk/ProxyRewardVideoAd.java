/*
 * Holds the "irewardvideoad" component that ComponentFactory creates and passes reward video
 * requests to it; one instance is made on first use.
 */
package com.dravavik.mixsdk;

import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.listener.IRewardVideoAd;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.SDKLog;

public class ProxyRewardVideoAd {

    private static ProxyRewardVideoAd instance;
    private IRewardVideoAd component;

    public static ProxyRewardVideoAd getInstance() {
        if (instance == null) {
            instance = new ProxyRewardVideoAd();
        }
        return instance;
    }

    public void init() {
        // The cast throws ClassCastException if the factory returns some other type.
        component = (IRewardVideoAd) ComponentFactory.getInstance().initComponent("irewardvideoad");
    }

    public void showRewardVideo(RewardVideoParams params) {
        // Logged and dropped when no component exists.
        if (component == null) {
            SDKLog.e("no irewardvideoad component");
            return;
        }
        component.showRewardVideo(params);
    }
}
