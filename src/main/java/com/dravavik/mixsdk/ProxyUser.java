/*
 * Lazy singleton around the "iuser" component, whose initSDK is started from init; exit and the
 * method check reach the component only when it exists.
 */
package com.dravavik.mixsdk;

import com.dravavik.mixsdk.listener.IUser;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.SDKLog;

public class ProxyUser {

    /**
     * Methods the user component can be asked about; exit is the only one.
     */
    public enum Method {
        exit
    }

    private static ProxyUser instance;
    private IUser component;

    public static ProxyUser getInstance() {
        if (instance == null) {
            instance = new ProxyUser();
        }
        return instance;
    }

    /**
     * Creates the user component, which inits the channel.
     */
    public void init() {
        component = (IUser) ComponentFactory.getInstance().initComponent("iuser");
        // With no component, initSDK is never called.
        if (component == null) {
            SDKLog.e("no user component");
            return;
        }
        component.initSDK();
    }

    public boolean isSupportMethord(Method method) {
        return component != null && component.isSupportMethord(method);
    }

    public void exit() {
        if (component != null) {
            component.exit();
        }
    }
}
