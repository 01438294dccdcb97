/*
 * An ad component that shows an interstitial ad from its parameters.
 */
package com.dravavik.mixsdk.listener;

import com.dravavik.mixsdk.bean.InterstitialParams;

public interface IInterstitialAd {
    void showInterstitialAd(InterstitialParams interstitialParams);
}
