/* Stand-in for the qihoo ad SDK (com.ak.torch): only what QihooModule calls, no network, no ad content. */
package com.ak.torch.base.listener;

public interface TorchAdRewordLoaderListener {
    void onAdVideoPlay();

    void onAdVideoStop();

    void onAdClick();

    void onAdClose(boolean rewarded);

    void onAdLoadSuccess(String key);

    void onAdLoadFailed(int code, String message);

    void onAdShow();
}
