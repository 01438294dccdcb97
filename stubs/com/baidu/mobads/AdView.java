/* Stand-in for the baidu ad SDK (com.baidu.mobads): only what BDModule calls, no network, no ad content. */
package com.baidu.mobads;

import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.AdStandIn;

/**
 * A banner that loads as soon as it is built: ready, then shown.
 */
public class AdView extends FrameLayout {

    private AdViewListener listener;

    public static void setAppSid(Context context, String appSid) {
    }

    public AdView(Context context, final String adPlaceId) {
        super(context);
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(adPlaceId)) {
                listener.onAdFailed("no ad");
                return;
            }
            addView(AdStandIn.view(getContext(), "bd banner " + adPlaceId));
            listener.onAdReady(this);
            AdStandIn.post(() -> listener.onAdShow(new JSONObject()));
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
