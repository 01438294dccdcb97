/* Stand-in for the csj ad SDK (com.bytedance.sdk.openadsdk): only what the app calls, no network, no ad content. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.AdStandIn;

/**
 * A load answers on the main looper: an ad for a non-empty code id, an error for an empty one.
 */
public class TTAdNative {

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface InteractionAdListener extends CommonListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface BannerAdListener extends CommonListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Loads here make no network request, unlike the real SDK, which fetches ads from its servers.
     */
    private boolean failed(AdSlot slot, final CommonListener listener) {
        if (!AdStandIn.noAd(slot.getCodeId())) {
            return false;
        }
        AdStandIn.post(() -> listener.onError(40006, "code id is empty"));
        return true;
    }

    /**
     * The timeout argument is ignored, so onTimeout is never called here, whereas the real SDK
     * reports a timeout when loading runs over it.
     */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (!failed(slot, listener)) {
            AdStandIn.post(() -> listener.onSplashAdLoad(new TTSplashAd(AdStandIn.view(context, "Splash ad " + slot.getCodeId()))));
        }
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        if (!failed(slot, listener)) {
            AdStandIn.post(() -> listener.onBannerAdLoad(new TTBannerAd(AdStandIn.view(context, "Banner ad " + slot.getCodeId()))));
        }
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        if (!failed(slot, listener)) {
            AdStandIn.post(() -> listener.onInteractionAdLoad(new TTInteractionAd()));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (!failed(slot, listener)) {
            AdStandIn.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (!failed(slot, listener)) {
            AdStandIn.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
        }
    }
}
