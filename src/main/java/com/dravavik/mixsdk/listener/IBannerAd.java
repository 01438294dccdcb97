/*
 * An ad component that loads a banner from the given parameters.
 */
package com.dravavik.mixsdk.listener;

import com.dravavik.mixsdk.bean.BannerParams;

public interface IBannerAd {
    void loadBanner(BannerParams bannerParams);
}
