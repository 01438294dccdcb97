/* Stand-in for the 4399 ad SDK (com.mob4399.adunion): only what M4399Module calls, no network, no ad content. */
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View bannerView);

    void onBannerFailed(String message);

    void onBannerClicked();

    void onBannerClosed();
}
