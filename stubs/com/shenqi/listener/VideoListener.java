/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.listener;

public interface VideoListener {
    void onVideoAdReady();

    void onVideoAdFailed(String message);

    void onVideoAdPlayFailed(String message);

    void onVideoAdPlayComplete();

    void onVideoAdClose();
}
