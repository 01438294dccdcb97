/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.listener;

public interface BannerListener {
    void onAdShow();

    void onAdClick();

    void onAdError(String message);

    void onAdClose();
}
