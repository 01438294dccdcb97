package com.dravavik.mixsdk.listener;

import android.app.Application;
import android.content.res.Configuration;

import com.dravavik.mixsdk.ProxyApplication;

/**
 * The channel's application listener, named by the manifest meta-data and created by
 * ProxyApplication.
 */
public interface IApplicationListener {
    /**
     * Only this call gets the ProxyApplication type; the attach call receives a plain Application.
     */
    void onProxyCreate(ProxyApplication application);

    void onProxyAttachBaseContext(Application application);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}
