/* Stand-in for the oppo ad SDK (com.oppo.mobad.api): only what OppoModule calls, no network, no ad content. */
package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

import standin.AdStandIn;

/**
 * Shows itself over the activity as soon as it is built.
 */
public class SplashAd {

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        if (AdStandIn.noAd(posId)) {
            AdStandIn.post(() -> listener.onAdFailed("no ad"));
        } else {
            AdStandIn.splash((ViewGroup) activity.getWindow().getDecorView(), "oppo splash " + posId,
                    listener::onAdShow, listener::onAdDismissed);
        }
    }
}
