/* Stand-in for the qihoo ad SDK (com.ak.torch): only what QihooModule calls, no network, no ad content. */
package com.ak.torch.core.loader.view.banner;

import android.view.ViewGroup;

import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.shell.base.TorchAdSpace;

import standin.AdStandIn;

/**
 * A load that succeeds shows the banner in its container.
 */
public class TorchRenderBannerAdLoader {

    private final TorchAdSpace space;
    private final ViewGroup container;
    private final TorchAdViewLoaderListener listener;

    public TorchRenderBannerAdLoader(TorchAdSpace space, ViewGroup container, TorchAdViewLoaderListener listener) {
        this.space = space;
        this.container = container;
        this.listener = listener;
    }

    public void loadAds() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(space.getAdSpaceKey())) {
                listener.onAdLoadFailed(-1, "no ad");
                return;
            }
            listener.onAdLoadSuccess(space.getAdSpaceKey());
            container.removeAllViews();
            container.addView(AdStandIn.view(container.getContext(), "qihoo banner " + space.getAdSpaceKey()));
            listener.onAdShow();
        });
    }
}
