/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

import standin.AdStandIn;

/**
 * Loads as soon as it is built.
 */
public class AdUnionInterstitial {

    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, final String posId, final OnAuInterstitialAdListener listener) {
        this.listener = listener;
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onInterstitialLoadFailed("no ad");
            } else {
                listener.onInterstitialLoaded();
            }
        });
    }

    public void show() {
        AdStandIn.post(listener::onInterstitialClosed);
    }
}
