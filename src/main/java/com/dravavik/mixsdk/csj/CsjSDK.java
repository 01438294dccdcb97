/*
 * Runs one ad channel on top of BaseProxySDK. initSDK takes the config and slot id arrays the base
 * class holds after initBaseSDK, copies the ids into the Constants tables, and creates the
 * TTAdNative that every ad method loads through. Each ad method builds an AdSlot from a table
 * entry and loads the ad; on load it attaches a listener and shows the ad on the given activity.
 * Some outcomes are reported through ProxySDK.onResult; the rest are only logged.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dravavik.mixsdk.BaseProxySDK;
import com.dravavik.mixsdk.ProxySDK;
import com.dravavik.mixsdk.bean.BannerParams;
import com.dravavik.mixsdk.bean.FullScreenVideoParams;
import com.dravavik.mixsdk.bean.InterstitialParams;
import com.dravavik.mixsdk.bean.RewardVideoParams;
import com.union_test.toutiao.config.TTAdManagerHolder;

/**
 * The csj channel: inits the ad SDK and shows its ads at the slots of config.properties, the slot
 * chosen by the params' index. Results go to ProxySDK's callback: 100 with the channel (101 when
 * init fails), 202 with a banner error, 221 when a reward video starts, 222 or 224 for a reward
 * earned or not.
 */
public class CsjSDK extends BaseProxySDK {

    /**
     * Made once on first use, inside the lock shared from the base class.
     */
    private static CsjSDK instance;
    /**
     * Null until initSDK succeeds; every ad method dereferences it, so calling one before that
     * throws NullPointerException.
     */
    private TTAdNative adNative;

    public static CsjSDK getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CsjSDK();
                }
            }
        }
        return instance;
    }

    public void initSDK(Activity activity) {
        initBaseSDK(activity);
        // Without config the channel reports 101 and stops, leaving adNative null and isInited
        // untouched.
        if (configData == null) {
            ProxySDK.getInstance().onResult(101, "config.properties missing");
            return;
        }
        // Each copy takes exactly as many ids as the Constants table holds, starting at index 0,
        // so a shorter source array makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(adBannerposid, 0, Constants.BANNER_POS_ID, 0, Constants.BANNER_POS_ID.length);
        System.arraycopy(adInsterposid, 0, Constants.INTERSTITIAL_POS_ID, 0, Constants.INTERSTITIAL_POS_ID.length);
        System.arraycopy(adFullScreenposid, 0, Constants.FULLSCREEN_POS_ID, 0, Constants.FULLSCREEN_POS_ID.length);
        System.arraycopy(adRewardVideoposid, 0, Constants.REWARD_VIDEO_POS_ID, 0, Constants.REWARD_VIDEO_POS_ID.length);
        adNative = TTAdManagerHolder.getInstance(activity.getApplicationContext()).createAdNative(activity);
        // Set before the 100 result goes out, so a callback reacting to it already sees the
        // channel as inited.
        isInited = true;
        ProxySDK.getInstance().onResult(100, getChannel());
    }

    /**
     * Shared slot settings: the code id, deep links allowed, and an accepted image size of 1080 by
     * 1920.
     */
    private static AdSlot slot(String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
    }

    /**
     * The banner of slot 1 goes into the CSJ container, which is made visible.
     */
    public void loadBanner(Activity activity, BannerParams bannerParams) {
        final FrameLayout container = bannerParams.getBannerContainerCSJ();
        // Shown before the load, so after a failed load (202) the container stays visible with its
        // old views.
        container.setVisibility(View.VISIBLE);
        // Always slot 1, whatever the params hold.
        adNative.loadBannerAd(slot(Constants.BANNER_POS_ID[1]), new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                ProxySDK.getInstance().onResult(202, code + " " + message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // Cleared first, so a second load replaces the banner instead of adding a second
                // one.
                container.removeAllViews();
                container.addView(ad.getBannerView());
                Log("banner shown");
            }
        });
    }

    public void showInsterstitial(final Activity activity, InterstitialParams params) {
        // The index goes straight into the table, so index 3 takes its id from
        // INTERSTITIAL_POS_ID[3], and an index past the table's end throws
        // ArrayIndexOutOfBoundsException.
        adNative.loadInteractionAd(slot(Constants.INTERSTITIAL_POS_ID[params.getIndex()]), new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; the game gets no result for an interstitial.
                Log("interstitial error " + code + " " + message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Log("interstitial clicked");
                    }

                    @Override
                    public void onAdShow() {
                        Log("interstitial shown");
                    }

                    @Override
                    public void onAdDismiss() {
                        Log("interstitial dismissed");
                    }
                });
                // Shown on the activity passed in, not the one ProxySDK holds.
                ad.showInteractionAd(activity);
            }
        });
    }

    /**
     * A video that cannot be had counts as a reward not earned (224).
     */
    public void showRewardVideo(final Activity activity, RewardVideoParams params) {
        // Same settings as slot() plus setOrientation(1).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.REWARD_VIDEO_POS_ID[params.getIndex()])
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log("reward video error " + code + " " + message);
                // The load's error message travels with the 224.
                ProxySDK.getInstance().onResult(224, message);
            }

            @Override
            public void onRewardVideoCached() {
                Log("reward video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 221 is sent when the video shows, and onRewardVerify sends 222 or 224 as
                        // well, so a shown video can yield two results.
                        ProxySDK.getInstance().onResult(221, "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log("reward video clicked");
                    }

                    @Override
                    public void onAdClose() {
                        Log("reward video closed");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log("reward video complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log("reward video error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // A true rewardVerify sends 222 and a false one sends 224, both carrying
                        // the reward name; rewardAmount is not passed on.
                        ProxySDK.getInstance().onResult(rewardVerify ? 222 : 224, rewardName);
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }

    public void showFullScreenVideo(final Activity activity, FullScreenVideoParams params) {
        // Full-screen outcomes, errors included, are only logged and never reach
        // ProxySDK.onResult.
        adNative.loadFullScreenVideoAd(slot(Constants.FULLSCREEN_POS_ID[params.getIndex()]), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log("full screen video error " + code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log("full screen video shown");
                    }

                    @Override
                    public void onAdClose() {
                        Log("full screen video closed");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
