/*
 * Interstitial adapter that stores its activity and passes each show request, with its params, on
 * to the CsjSDK singleton's showInsterstitial.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;

import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.listener.IInterstitialAd;

public class CsjInsterstitial implements IInterstitialAd {

    private Activity context;

    public CsjInsterstitial(Activity activity) {
        this.context = activity;
    }

    @Override
    public void showInterstitialAd(InterstitialParams interstitialParams) {
        CsjSDK.getInstance().showInsterstitial(context,interstitialParams);

    }

}
