/* Stand-in for the oppo ad SDK (com.oppo.mobad.api): only what OppoModule calls, no network, no ad content. */
package com.oppo.mobad.api.ad;

import android.content.Context;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;

import standin.AdStandIn;

public class RewardVideoAd {

    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onAdFailed("no ad");
            } else {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        // The whole play is reported at once with nothing shown, and onReward gets no arguments;
        // the real ad sends these as its video runs.
        AdStandIn.post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayComplete();
            listener.onReward();
            listener.onVideoPlayClose(0);
        });
    }
}
