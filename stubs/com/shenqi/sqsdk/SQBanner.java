/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.sqsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.shenqi.listener.BannerListener;

import standin.AdStandIn;

/**
 * Shows itself in the container as soon as it is built.
 */
public class SQBanner {

    public SQBanner(Activity activity, final String posId, final ViewGroup container, final BannerListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onAdError("no ad");
                return;
            }
            container.removeAllViews();
            container.addView(AdStandIn.view(activity, "meizu banner " + posId));
            listener.onAdShow();
        });
    }
}
