/* Stand-in for the qihoo ad SDK (com.ak.torch): only what QihooModule calls, no network, no ad content. */
package com.ak.torch.core.loader.view.interstitial;

import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.shell.base.TorchAdSpace;

import standin.AdStandIn;

public class TorchRenderInterstitialAdLoader {

    private final TorchAdSpace space;
    private final TorchAdViewLoaderListener listener;
    private boolean ready;

    public TorchRenderInterstitialAdLoader(TorchAdSpace space, TorchAdViewLoaderListener listener) {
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
     * Displays nothing: show and close arrive together, unlike the real interstitial, which stays
     * until it is closed.
     */
    public void show() {
        ready = false;
        AdStandIn.post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
