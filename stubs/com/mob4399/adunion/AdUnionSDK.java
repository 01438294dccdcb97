/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

import standin.AdStandIn;

/**
 * Init succeeds for a non-empty app id.
 */
public class AdUnionSDK {

    public static void init(Context context, final AdUnionParams params, final OnAuInitListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(params.appId)) {
                listener.onFailed("no app id");
            } else {
                listener.onSucceed();
            }
        });
    }
}
