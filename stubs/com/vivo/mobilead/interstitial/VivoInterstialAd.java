/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.mobilead.interstitial;

import android.app.Activity;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import standin.AdStandIn;

public class VivoInterstialAd {

    private final String posId;
    private final IAdListener listener;

    public VivoInterstialAd(Activity activity, String posId, IAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onAdFailed(new VivoAdError("no ad"));
            } else {
                listener.onAdReady();
            }
        });
    }

    /**
     * Shown and closed fire together here, while a vivo interstitial closes only when the user
     * dismisses it.
     */
    public void showAd() {
        AdStandIn.post(() -> {
            listener.onAdShow();
            listener.onAdClosed();
        });
    }
}
