package com.dravavik.mixsdk;

import android.app.Activity;
import android.content.Intent;

import com.dravavik.mixsdk.bean.ScreenOrientation;
import com.dravavik.mixsdk.listener.ICallBack;
import com.dravavik.mixsdk.util.SDKLog;

/**
 * Entry of the Mix SDK: init creates the channel's components through the proxies, and the
 * components report their results here, to the game's callback.
 */
public class ProxySDK {

    private static ProxySDK instance;
    private Activity activity;
    private ICallBack callBack;
    private boolean debug;
    private ScreenOrientation orientation;

    public static ProxySDK getInstance() {
        if (instance == null) {
            instance = new ProxySDK();
        }
        return instance;
    }

    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The user component inits the channel, whose init result (100 or 101) comes through onResult.
     */
    public void init(Activity activity) {
        // The activity is stored before any component is created, so getActivity already returns
        // it while they init.
        this.activity = activity;
        ProxyPay.getInstance().init();
        ProxyBannerAd.getInstance().init();
        ProxyInterstitialAd.getInstance().init();
        ProxyRewardVideoAd.getInstance().init();
        ProxyFullScreenVideoAd.getInstance().init();
        // The user component comes last because its init starts the channel's init. The ad and pay
        // components must already exist when that result arrives.
        ProxyUser.getInstance().init();
    }

    /**
     * Components report a result by its type code; the game's callback maps it.
     */
    public void onResult(int type, Object o) {
        SDKLog.e("onResult " + type + ": " + o);
        // With no callback set, a result is only logged. A result reported before setCallBack is
        // not replayed, so set the callback before init.
        if (callBack != null) {
            callBack.onCallBack(type, o);
        }
    }

    /**
     * These lifecycle hooks only log; none is passed on to the components.
     */
    public void onNewIntent(Intent intent) {
        SDKLog.e("onNewIntent");
    }

    public void onStart(Activity activity) {
        SDKLog.e("onStart");
    }

    public void onRestart(Activity activity) {
        SDKLog.e("onRestart");
    }

    public void onResume(Activity activity) {
        SDKLog.e("onResume");
    }

    public void onPause(Activity activity) {
        SDKLog.e("onPause");
    }

    public void onStop(Activity activity) {
        SDKLog.e("onStop");
    }

    public void onDestroy(Activity activity) {
        SDKLog.e("onDestroy");
    }

    public void onBackPressed(Activity activity) {
        SDKLog.e("onBackPressed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.e("onActivityResult " + requestCode + " " + resultCode);
    }
}
