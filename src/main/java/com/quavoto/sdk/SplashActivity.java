/*
 * Launch screen that forces portrait, asks the component factory for a splash component under the
 * key "isplash", and lets that component fetch a splash ad in its own layout. onSplashStop is the
 * exit path, taken on every failure branch of onCreate, and it moves on to UnityPlayerActivity.
 */
package com.quavoto.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.ProxySplashActivity;
import com.dravavik.mixsdk.bean.ScreenOrientation;
import com.dravavik.mixsdk.listener.ISplash;
import com.dravavik.mixsdk.tool.ComponentFactory;
import com.dravavik.mixsdk.util.NameConfig;
import com.dravavik.mixsdk.util.SDKLog;

public class SplashActivity extends ProxySplashActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SDKLog.e("PORTRAIT======");
        ProxySDK.getInstance().setOrientation(ScreenOrientation.PORTRAIT);
        splashComponent = (ISplash) ComponentFactory.getInstance()
                .initComponent("isplash");
        if (splashComponent != null) {
            splashComponent.onSplashCreate(this);
        }
        // A missing component, a component without a custom layout, or an empty layout name each
        // end the splash at once.
        if (splashComponent == null) {
            onSplashStop();
        } else if (splashComponent.isCusstomLayout()) {
            String layoutName = splashComponent.cusstomLayoutName(this);
            if (TextUtils.isEmpty(layoutName)) {
                onSplashStop();
            } else {
                SDKLog.e("splash loaded");
                // The literal name "null" keeps the current content view but still fetches the ad.
                if (!layoutName.equals("null")) {
                    setContentView(NameConfig.getLayoutResources(this, layoutName));
                }
                splashComponent.fetchSplashAd(this);
                delay2Main();
            }
        } else {
            onSplashStop();
        }
    }

    @Override
    public void onSplashStop() {
        // The switch is posted with a 1 ms delay so it runs after the current call returns;
        // finish() removes the splash from the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this,
                        UnityPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1L);
    }
}
