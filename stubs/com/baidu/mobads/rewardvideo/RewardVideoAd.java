/* Stand-in for the baidu ad SDK (com.baidu.mobads): only what BDModule calls, no network, no ad content. */
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import standin.AdStandIn;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }

    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(adPlaceId)) {
                listener.onAdFailed("no ad");
            } else {
                ready = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Plays no video: show, completion and a full-play close at 1 arrive together, unlike the real
     * ad.
     */
    public void show() {
        ready = false;
        AdStandIn.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }
}
