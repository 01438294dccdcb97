/* Stand-in for the oppo ad SDK (com.oppo.mobad.api): only what OppoModule calls, no network, no ad content. */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.oppo.mobad.api.listener.IBannerAdListener;

import standin.AdStandIn;

/**
 * Its view is there from the start; a load makes it ready, then shown.
 */
public class BannerAd {

    private final String posId;
    private final View adView;
    private IBannerAdListener listener;

    public BannerAd(Activity activity, String posId) {
        this.posId = posId;
        this.adView = AdStandIn.view(activity, "oppo banner " + posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onAdFailed("no ad");
                return;
            }
            listener.onAdReady();
            AdStandIn.post(listener::onAdShow);
        });
    }
}
