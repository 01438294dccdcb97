/*
 * Single shared entry for interstitials: init fetches the "iinterstitialad" component from
 * ComponentFactory, and showInterstitialAd forwards the params to it.
 */
package com.dravavik.mixsdk;

import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.listener.IInterstitialAd;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.SDKLog;

public class ProxyInterstitialAd {

    private static ProxyInterstitialAd instance;
    private IInterstitialAd component;

    public static ProxyInterstitialAd getInstance() {
        if (instance == null) {
            instance = new ProxyInterstitialAd();
        }
        return instance;
    }

    /**
     * Must run before any show; ProxySDK.init calls it.
     */
    public void init() {
        component = (IInterstitialAd) ComponentFactory.getInstance().initComponent("iinterstitialad");
    }

    public void showInterstitialAd(InterstitialParams params) {
        // A null component, whether init never ran or the factory returned null, ends in a log
        // line only.
        if (component == null) {
            SDKLog.e("no iinterstitialad component");
            return;
        }
        component.showInterstitialAd(params);
    }
}
