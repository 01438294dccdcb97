/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

import standin.AdStandIn;

/**
 * Loads as soon as it is built.
 */
public class AdUnionVideo {

    private final OnAuVideoAdListener listener;

    public AdUnionVideo(Activity activity, final String posId, final OnAuVideoAdListener listener) {
        this.listener = listener;
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onVideoAdFailed("no ad");
            } else {
                listener.onVideoAdLoaded();
            }
        });
    }

    public void show() {
        AdStandIn.post(() -> {
            listener.onVideoAdShow();
            listener.onVideoAdClosed();
        });
    }
}
