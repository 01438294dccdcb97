/* Stand-in for the oppo ad SDK (com.oppo.mobad.api): only what OppoModule calls, no network, no ad content. */
package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.IInterstitialAdListener;

import standin.AdStandIn;

public class InterstitialAd {

    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onAdFailed("no ad");
            } else {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        // Close is reported right after show, with no wait for the user to close the ad, unlike
        // the real one.
        AdStandIn.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
