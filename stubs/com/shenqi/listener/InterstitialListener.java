/* Stand-in for the meizu ad SDK (com.shenqi): only what MZModule calls, no network, no ad content. */
package com.shenqi.listener;

public interface InterstitialListener {
    void onInterstitialAdShow();

    void onInterstitialAdClick();

    void onInterstitialAdFailed(String message);

    void onInterstitialAdClose();

    void onInterstitialAdReady();
}
