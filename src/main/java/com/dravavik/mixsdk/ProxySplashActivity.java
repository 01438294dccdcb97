/*
 * Abstract splash screen that waits for an ISplash component to finish and then calls the
 * subclass's onSplashStop. delay2Main polls every 200 ms. onPause and onResume toggle canIntent,
 * so the hand-off only happens while the activity is in the foreground. New intents and permission
 * results are forwarded to the component, and Back and Home key presses are swallowed.
 */
package com.dravavik.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.dravavik.mixsdk.listener.ISplash;
import com.dravavik.mixsdk.util.SDKLog;

public abstract class ProxySplashActivity extends Activity {
    protected ISplash splashComponent;
    protected Handler handler = new Handler();
    /**
     * Cleared in onPause and set in onResume. It holds back onSplashStop while the screen is in
     * the background.
     */
    protected boolean canIntent = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Each tick re-posts itself until both conditions hold. For example, if the splash finishes
     * while paused, the first tick after onResume calls onSplashStop. splashComponent must be set
     * before the first tick, because run() dereferences it without a null check.
     */
    protected void delay2Main() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashComponent.isSplashFinifh() && canIntent) {
                    SDKLog.e("splash stop");
                    onSplashStop();
                } else {
                    delay2Main();
                }
            }
        }, 200);
    }

    public abstract void onSplashStop();

    @Override
    protected void onPause() {
        super.onPause();
        SDKLog.e("=====onPause");
        canIntent = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKLog.e("onResume===");
        canIntent = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (splashComponent != null) {
            splashComponent.onSplashNewIntent(intent);
            SDKLog.e("onNewIntent====");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (splashComponent != null) {
            splashComponent.onSplashRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Returning true consumes the key, so Back can't leave the splash; all other keys
                // get the default handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
