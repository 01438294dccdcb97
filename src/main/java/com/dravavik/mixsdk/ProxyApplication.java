/*
 * Application base class that loads a listener class named in manifest meta-data and forwards
 * lifecycle events to it. In attachBaseContext it installs MultiDex and then creates the listener.
 * In onCreate it records itself as the shared instance, initialises ComponentFactory and then
 * calls the listener's onProxyCreate. getSDKConfigData wraps the map that SDKTools reads into an
 * SDKConfigData.
 */
package com.dravavik.mixsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dravavik.mixsdk.bean.SDKConfigData;
import com.dravavik.mixsdk.listener.IApplicationListener;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.tool.SDKTools;
import com.dravavik.mixsdk.util.SDKLog;

import java.util.Map;

/**
 * Application代理类
 */

public class ProxyApplication extends Application {
    private static final String PROXY_NAME = "WINDPLAY_APPLICATION_PROXY_NAME";
    private IApplicationListener listener;

    private static ProxyApplication sInstance;
    private static Object lock = new Object();

    /**
     * Returns the instance recorded in onCreate. If called before that, it builds a plain
     * ProxyApplication under the lock, and that object has no base context.
     */
    public static ProxyApplication getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new ProxyApplication();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the listener runs, so listener code can call getInstance() and get this
        // attached application.
        sInstance = this;
        /* 结构层 */
        ComponentFactory.getInstance().init(this);

        // The listener is null when the meta-data is absent or the class failed to load; in that
        // case only ComponentFactory is initialised.
        if (listener != null) {
            listener.onProxyCreate(this);
            SDKLog.e("----------------");
        }
    }

    /**
     * Rebuilds the config on every call instead of caching it. It returns null when SDKTools finds
     * no config.
     */
    public SDKConfigData getSDKConfigData() {
        Map<String, Object> configData = SDKTools.getSDKConfigData(this);

        if (configData != null) {
            return new SDKConfigData(configData);
        } else {
            Log.e("tag", "config.properties文件缺失");
            return null;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed first, so the listener class and its callback may sit outside the primary dex.
        MultiDex.install(this);
        listener = initProxyApplication();
        if (listener != null)
            listener.onProxyAttachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null)
            listener.onProxyConfigurationChanged(newConfig);
    }



    /**
     * Instantiates the named class through its no-arg constructor. Load and instantiation errors
     * are printed and give null. A class that doesn't implement IApplicationListener throws
     * ClassCastException, which isn't caught here.
     */
    private IApplicationListener initProxyApplication() {
        String cName = SDKTools.getMetaData(this, PROXY_NAME);
        if (cName != null && !SDKTools.isNullOrEmpty(cName)) {
            try {
                Class<?> launcher = Class.forName(cName);
                Object application = launcher.newInstance();
                return (IApplicationListener) application;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
