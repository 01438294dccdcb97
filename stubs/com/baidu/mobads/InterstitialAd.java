/* Stand-in for the baidu ad SDK (com.baidu.mobads): only what BDModule calls, no network, no ad content. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {

    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(adPlaceId)) {
                listener.onAdFailed("no ad");
            } else {
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /**
     * Shows nothing: present and dismiss arrive together, unlike the real ad, which stays until it
     * is closed.
     */
    public void showAd(Activity activity) {
        ready = false;
        AdStandIn.post(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }
}
