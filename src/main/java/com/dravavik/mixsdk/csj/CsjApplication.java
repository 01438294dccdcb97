/*
 * Startup listener for the TTAdManager ad library. When the proxy application is created, it
 * copies the app name, app id, app key and splash id from the config into Constants. It then
 * starts DPush with that key and configures the TTAdManager from Constants. Its other lifecycle
 * callbacks are empty.
 */
package com.dravavik.mixsdk.csj;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.domob.sdk.DPush;
import com.dravavik.mixsdk.ProxyApplication;
import com.dravavik.mixsdk.bean.SDKConfigData;
import com.dravavik.mixsdk.listener.IApplicationListener;
import com.union_test.toutiao.service.AppDownloadStatusListener;

public class CsjApplication extends ProxyApplication implements IApplicationListener {

    @Override
    public void onProxyCreate(ProxyApplication application) {
        SDKConfigData sdkConfigData = application.getSDKConfigData();

        Constants.app_Name = getAppName(application.getApplicationContext());
        // These must be assigned before doInit runs, because doInit reads APP_ID and app_Name from
        // Constants.
        Constants.APP_ID = sdkConfigData.getString("appid");
        Constants.APP_KEY = sdkConfigData.getString("appkey");
        Constants.SPLASH_POS_ID = sdkConfigData.getString("adsplashid");
        DPush.setDebugMode(true);
        DPush.initWithAppKey(application.getApplicationContext(), Constants.APP_KEY);
        CsjApplication.doInit(CsjApplication.getInstance(application.getApplicationContext()), application.getApplicationContext());
    }

    /**
     * Reads the application label, or null if it cannot be resolved.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the label isn't a string resource; getString then throws, and the
            // catch block makes the method return null.
            int labelRes = packageInfo.applicationInfo.labelRes;

            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A static overload that returns the library's TTAdManager, not an application object, unlike
     * ProxyApplication.getInstance().
     */
    public static TTAdManager getInstance(Context context) {
        return TTAdManagerFactory.getInstance(context);
    }

    /**
     * Applies the id and name from Constants, then the fixed theme and download settings, plus a
     * download listener bound to the application context.
     */
    private static void doInit(TTAdManager mInstance, Context applicationContext) {

        //csj
        mInstance.setAppId(Constants.APP_ID)
                .setName(Constants.app_Name)
                .setTitleBarTheme(1)
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(applicationContext))
                .setDirectDownloadNetworkType(4, 3);
    }

    /**
     * Empty, although ProxyApplication calls it from attachBaseContext once this class is the
     * configured listener.
     */
    @Override
    public void onProxyAttachBaseContext(Application application) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyTerminate() {

    }
}
