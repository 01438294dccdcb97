/* Stand-in for the oppo ad SDK (com.oppo.mobad.api): only what OppoModule calls, no network, no ad content. */
package com.oppo.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onReward(Object... rewards);

    void onAdSuccess();

    void onAdFailed(String message);

    void onAdClick(long time);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String message);

    void onVideoPlayClose(long time);

    void onLandingPageOpen();

    void onLandingPageClose();
}
