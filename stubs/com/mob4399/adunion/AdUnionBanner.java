/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

import standin.AdStandIn;

public class AdUnionBanner {

    public void loadBanner(final Activity activity, final String posId, final OnAuBannerAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onBannerFailed("no ad");
            } else {
                listener.onBannerLoaded(AdStandIn.view(activity, "4399 banner " + posId));
            }
        });
    }
}
