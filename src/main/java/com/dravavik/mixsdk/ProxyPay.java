/*
 * Lazy singleton that forwards pay requests to the "ipay" component created by ComponentFactory.
 */
package com.dravavik.mixsdk;

import com.dravavik.mixsdk.bean.PayParams;
import com.dravavik.mixsdk.listener.IPay;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.SDKLog;

public class ProxyPay {

    private static ProxyPay instance;
    private IPay component;

    public static ProxyPay getInstance() {
        if (instance == null) {
            instance = new ProxyPay();
        }
        return instance;
    }

    /**
     * A null result from the factory is kept, and pay then just logs.
     */
    public void init() {
        component = (IPay) ComponentFactory.getInstance().initComponent("ipay");
    }

    public void pay(PayParams params) {
        if (component == null) {
            SDKLog.e("no ipay component");
            return;
        }
        component.pay(params);
    }
}
