/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.sqsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.shenqi.listener.FullScreenListener;

import standin.AdStandIn;

/**
 * Shows itself in the container as soon as it is built.
 */
public class SQFullScreen {

    public SQFullScreen(Activity activity, FrameLayout container, String posId, final FullScreenListener listener, int timeoutMs) {
        if (AdStandIn.noAd(posId)) {
            AdStandIn.post(() -> listener.onFullScreenAdFailed("no ad"));
        } else {
            AdStandIn.splash(container, "meizu full screen " + posId, listener::onFullScreenAdShow, listener::onFullScreenAdDismiss);
        }
    }
}
