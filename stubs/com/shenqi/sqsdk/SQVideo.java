/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.sqsdk;

import android.app.Activity;

import com.shenqi.listener.VideoListener;

import standin.AdStandIn;

public class SQVideo {

    private final String posId;
    private final VideoListener listener;
    private boolean ready;

    public SQVideo(Activity activity, String posId, VideoListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetcgedVideo() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onVideoAdFailed("no ad");
            } else {
                ready = true;
                listener.onVideoAdReady();
            }
        });
    }

    public boolean isVideoReady() {
        return ready;
    }

    /**
     * Completes at once with no playback here, while the Meizu SDK plays the video before these
     * callbacks.
     */
    public void playVideoAd(Activity activity) {
        ready = false;
        AdStandIn.post(() -> {
            listener.onVideoAdPlayComplete();
            listener.onVideoAdClose();
        });
    }
}
