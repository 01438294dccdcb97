/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.sqsdk;

import android.app.Activity;

import com.shenqi.listener.InterstitialListener;

import standin.AdStandIn;

public class SQInterstitial {

    private final String posId;
    private final InterstitialListener listener;
    private boolean ready;

    public SQInterstitial(Activity activity, String posId, String extra, InterstitialListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadInterstitialAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onInterstitialAdFailed("no ad");
            } else {
                ready = true;
                listener.onInterstitialAdReady();
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return ready;
    }

    /**
     * Show and close fire back to back here, while the Meizu interstitial stays up until the user
     * closes it.
     */
    public void showInterstitialAd(Activity activity) {
        ready = false;
        AdStandIn.post(() -> {
            listener.onInterstitialAdShow();
            listener.onInterstitialAdClose();
        });
    }
}
