/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import standin.AdStandIn;

/**
 * Loads as soon as it is built: ready, then shown; no view for an empty id.
 */
public class VivoBannerAd {

    private final View adView;

    public VivoBannerAd(Activity activity, String posId, final IAdListener listener) {
        if (AdStandIn.noAd(posId)) {
            adView = null;
            AdStandIn.post(() -> listener.onAdFailed(new VivoAdError("no ad")));
        } else {
            adView = AdStandIn.view(activity, "vivo banner " + posId);
            AdStandIn.post(() -> {
                listener.onAdReady();
                listener.onAdShow();
            });
        }
    }

    public void setShowClose(boolean show) {
    }

    public void setRefresh(int seconds) {
    }

    public View getAdView() {
        return adView;
    }
}
