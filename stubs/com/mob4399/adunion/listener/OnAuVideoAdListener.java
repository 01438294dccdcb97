/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion.listener;

public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onVideoAdClicked();

    void onVideoAdClosed();
}
