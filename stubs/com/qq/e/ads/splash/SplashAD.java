/* Stand-in for the gdt ad SDK (com.qq.e): only what GDTModule calls, no network, no ad content. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

/**
 * Shows itself in the container as soon as it is built.
 */
public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, View skip, String appId, String posId, final SplashADListener listener, int fetchDelay) {
        if (AdStandIn.noAd(posId)) {
            AdStandIn.post(() -> listener.onNoAD(new AdError(5004, "no ad")));
        } else {
            AdStandIn.splash(container, "gdt splash " + posId, listener::onADPresent, listener::onADDismissed);
        }
    }
}
