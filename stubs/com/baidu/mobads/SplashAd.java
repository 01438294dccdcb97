/* Stand-in for the baidu ad SDK (com.baidu.mobads): only what BDModule calls, no network, no ad content. */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import standin.AdStandIn;

/**
 * Shows itself in the container as soon as it is built.
 */
public class SplashAd {

    public SplashAd(Context context, ViewGroup container, final SplashLpCloseListener listener, String adPlaceId, boolean canClick) {
        if (AdStandIn.noAd(adPlaceId)) {
            AdStandIn.post(() -> listener.onAdFailed("no ad"));
        } else {
            AdStandIn.splash(container, "bd splash " + adPlaceId, listener::onAdPresent, listener::onAdDismissed);
        }
    }
}
