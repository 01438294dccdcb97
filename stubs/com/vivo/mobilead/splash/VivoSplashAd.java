/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashADListener;

import standin.AdStandIn;

/**
 * Shows itself over the activity as soon as it is built.
 */
public class VivoSplashAd {

    public VivoSplashAd(Activity activity, String posId, final SplashADListener listener, SplashAdParams params) {
        if (AdStandIn.noAd(posId)) {
            AdStandIn.post(() -> listener.onNoAD(new AdError("no ad")));
        } else {
            AdStandIn.splash((ViewGroup) activity.getWindow().getDecorView(), "vivo splash " + posId,
                    listener::onADPresent, listener::onADDismissed);
        }
    }
}
