/*
 * Keeps one lazily made wrapper around the "ifullscreenad" component from ComponentFactory and
 * passes full-screen video requests through to it.
 */
package com.dravavik.mixsdk;

import com.dravavik.mixsdk.bean.FullScreenVideoParams;
import com.dravavik.mixsdk.listener.IFullScreenAd;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.SDKLog;

public class ProxyFullScreenVideoAd {

    private static ProxyFullScreenVideoAd instance;
    private IFullScreenAd component;

    public static ProxyFullScreenVideoAd getInstance() {
        if (instance == null) {
            instance = new ProxyFullScreenVideoAd();
        }
        return instance;
    }

    public void init() {
        // Each call asks the factory again and replaces the stored component.
        component = (IFullScreenAd) ComponentFactory.getInstance().initComponent("ifullscreenad");
    }

    public void showFullScreenAd(FullScreenVideoParams params) {
        // Without a component, the request is logged and dropped.
        if (component == null) {
            SDKLog.e("no ifullscreenad component");
            return;
        }
        component.showFullScreenAd(params);
    }
}
