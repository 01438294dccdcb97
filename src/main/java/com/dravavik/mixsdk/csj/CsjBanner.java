/*
 * Banner adapter that keeps the activity it was built with and hands each load request, with its
 * BannerParams, to the CsjSDK singleton.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;

import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.listener.IBannerAd;

public class CsjBanner implements IBannerAd {

    private Activity context;

    public CsjBanner(Activity activity) {
        this.context = activity;
    }

    @Override
    public void loadBanner(BannerParams bannerParams) {
        CsjSDK.getInstance().loadBanner(context, bannerParams);
    }
}
