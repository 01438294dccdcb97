/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

import standin.AdStandIn;

public class AdUnionSplash {

    public void loadSplashAd(Activity activity, ViewGroup container, String posId, final OnAuSplashAdListener listener) {
        if (AdStandIn.noAd(posId)) {
            AdStandIn.post(() -> listener.onSplashLoadFailed("no ad"));
        } else {
            AdStandIn.splash(container, "4399 splash " + posId, listener::onSplashExposure, listener::onSplashDismissed);
        }
    }
}
