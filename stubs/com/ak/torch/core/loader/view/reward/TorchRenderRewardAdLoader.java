/* Stand-in for the qihoo ad SDK (com.ak.torch): only what QihooModule calls, no network, no ad content. */
package com.ak.torch.core.loader.view.reward;

import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.shell.base.TorchAdSpace;

import standin.AdStandIn;

public class TorchRenderRewardAdLoader {

    private final TorchAdSpace space;
    private final TorchAdRewordLoaderListener listener;
    private boolean ready;

    public TorchRenderRewardAdLoader(TorchAdSpace space, TorchAdRewordLoaderListener listener) {
        this.space = space;
        this.listener = listener;
    }

    public void loadAds() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(space.getAdSpaceKey())) {
                listener.onAdLoadFailed(-1, "no ad");
            } else {
                ready = true;
                listener.onAdLoadSuccess(space.getAdSpaceKey());
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Played to its end: shown, played, stopped, closed with the reward.
     */
    public void show() {
        ready = false;
        AdStandIn.post(() -> {
            listener.onAdShow();
            listener.onAdVideoPlay();
            listener.onAdVideoStop();
            listener.onAdClose(true);
        });
    }
}
