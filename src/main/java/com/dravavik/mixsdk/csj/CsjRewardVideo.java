/*
 * Rewarded video adapter that stores its activity and forwards each show request, with its params,
 * to the CsjSDK singleton.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;

import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.dravavik.mixsdk.listener.IRewardVideoAd;

public class CsjRewardVideo implements IRewardVideoAd {

    private Activity context;
    public CsjRewardVideo(Activity activity) {
        this.context = activity;
    }

    @Override
    public void showRewardVideo(RewardVideoParams rewardVideoParams) {
        CsjSDK.getInstance().showRewardVideo(context, rewardVideoParams);
    }
}
