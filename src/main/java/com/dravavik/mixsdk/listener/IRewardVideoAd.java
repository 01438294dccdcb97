/*
 * An ad component that shows a reward video from its parameters.
 */
package com.dravavik.mixsdk.listener;

import com.dravavik.mixsdk.bean.RewardVideoParams;

public interface IRewardVideoAd {
    void showRewardVideo(RewardVideoParams rewardVideoParams);
}
