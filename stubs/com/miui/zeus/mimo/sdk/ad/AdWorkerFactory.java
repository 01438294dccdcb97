/* Stand-in for the mi ad SDK (com.miui.zeus.mimo.sdk, com.xiaomi.ad.common.pojo): only what MIModule calls, no network, no ad content. */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import standin.AdStandIn;

/**
 * One worker for every ad type: a banner or splash shows in the worker's container.
 */
public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new Worker(container, listener, type);
    }

    private static class Worker implements IVideoAdWorker {
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final AdType type;
        private boolean ready;

        Worker(ViewGroup container, MimoAdListener listener, AdType type) {
            this.container = container;
            this.listener = listener;
            this.type = type;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void load(final String posId) {
            AdStandIn.post(() -> {
                if (AdStandIn.noAd(posId)) {
                    listener.onAdFailed("no ad");
                } else {
                    ready = true;
                    listener.onAdLoaded(1);
                }
            });
        }

        @Override
        public void loadAndShow(final String posId) {
            if (AdStandIn.noAd(posId)) {
                AdStandIn.post(() -> listener.onAdFailed("no ad"));
            } else if (type == AdType.AD_SPLASH) {
                AdStandIn.splash(container, "mi splash " + posId, listener::onAdPresent, listener::onAdDismissed);
            } else {
                AdStandIn.post(() -> {
                    ready = true;
                    listener.onAdLoaded(1);
                    container.removeAllViews();
                    container.addView(AdStandIn.view(container.getContext(), "mi banner " + posId));
                    listener.onAdPresent();
                });
            }
        }

        @Override
        public void show() {
            ready = false;
            AdStandIn.post(() -> {
                listener.onAdPresent();
                listener.onAdDismissed();
            });
        }

        @Override
        public void show(ViewGroup videoContainer) {
            ready = false;
            final MimoVideoListener video = (MimoVideoListener) listener;
            AdStandIn.post(() -> {
                video.onAdPresent();
                video.onVideoStart();
                video.onVideoComplete();
                video.onAdDismissed();
            });
        }
    }
}
