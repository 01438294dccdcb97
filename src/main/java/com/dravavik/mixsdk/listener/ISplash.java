/*
 * Base for a channel's splash component: the three lifecycle hooks do nothing unless overridden,
 * while the layout choice, the splash ad fetch and the finished flag must each be supplied by the
 * subclass.
 */
package com.dravavik.mixsdk.listener;

import android.app.Activity;
import android.content.Intent;

/**
 * The channel's splash component; SplashActivity polls isSplashFinifh() until it is true.
 */
public abstract class ISplash {

    public void onSplashCreate(Activity activity) {
    }

    public void onSplashNewIntent(Intent intent) {
    }

    public void onSplashRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public abstract boolean isCusstomLayout();

    public abstract String cusstomLayoutName(Activity context);

    public abstract void fetchSplashAd(Activity context);

    public abstract boolean isSplashFinifh();
}
