/* Stand-in for the csj ad SDK (com.bytedance.sdk.openadsdk): only what the app calls, no network, no ad content. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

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

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private boolean failed(AdSlot slot, final CommonListener listener) {
        if (slot.getCodeId() != null && !slot.getCodeId().isEmpty()) {
            return false;
        }
        MAIN.post(() -> listener.onError(40006, "code id is empty"));
        return true;
    }

    /**
     * The ad's plain view: its name on a dark green ground.
     */
    private TextView adView(String name) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 100, 60));
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (!failed(slot, listener)) {
            MAIN.post(() -> listener.onSplashAdLoad(new TTSplashAd(adView("Splash ad " + slot.getCodeId()))));
        }
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        if (!failed(slot, listener)) {
            MAIN.post(() -> listener.onBannerAdLoad(new TTBannerAd(adView("Banner ad " + slot.getCodeId()))));
        }
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        if (!failed(slot, listener)) {
            MAIN.post(() -> listener.onInteractionAdLoad(new TTInteractionAd()));
        }
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        if (!failed(slot, listener)) {
            MAIN.post(() -> {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        if (!failed(slot, listener)) {
            MAIN.post(() -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()));
        }
    }
}
