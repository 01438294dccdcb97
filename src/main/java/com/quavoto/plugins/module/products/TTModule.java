/*
 * Wraps the bytedance openadsdk as a Module covering interstitial, rewarded video, banner and
 * splash units. The doLoad methods hand each ControlItem to loadAd, which dispatches by type to a
 * create method that builds an AdSlot from the unit param and requests an ad asynchronously. SDK
 * callbacks report through onUnitLoadResult, store the loaded object with setAdView, and later
 * report onAdPlaySuc or onAdPlayFail. The doPlay methods fetch the stored object with getAdView
 * and show it. Splash units skip the load step and are requested, attached and reported in a
 * single call.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.Tools;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;

/**
 * 穿山甲平台封装
 */

public class TTModule extends Module {

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static TTModule _instance = null;

    /**
     * SDK initialisation lives in the constructor, so it runs only when getInstance first builds
     * the instance.
     */
    private TTModule() {
        TTAdSdk.init(getActivity(), buildConfig(getActivity()));
    }

    /**
     * Falls back to the shared EmptyModule when checkCode rejects the TTAdSdk class name;
     * otherwise it builds the module once and returns the same object on later calls.
     */
    public static Module getInstance() {
        if (!checkCode("com.bytedance.sdk.openadsdk.TTAdSdk"))
            return EmptyModule.getInstance();

        if (_instance == null)
            _instance = new TTModule();
        return _instance;
    }

    /**
     * Builds the SDK config from the product config's app id; the remaining settings are fixed,
     * and SDK logging follows AppConfig.isDebugModel.
     */
    private TTAdConfig buildConfig(Context context) {
        ProductConfig config = getConfig();
        return new TTAdConfig.Builder()
                .appId(config.mAppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("APP测试媒体")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(AppConfig.isDebugModel) //调试模式下打开sdk日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }

    @Override
    public SProduct getProduct() {
        return SProduct.csj;
    }

    /**
     * Readiness comes solely from getAdStatus; unlike the play methods, it does not check that an
     * ad object is stored.
     */
    @Override
    public boolean isLoadReady(final ControlItem data) {
        return getAdStatus(data);
    }

    /**
     * OpenScreen is accepted here even though loadAd has no case for it; splash units go through
     * doPlayOpenScreenAd instead.
     */
    @Override
    public boolean hasType(SType type) {
        switch (type) {
            case ScreenAd:
            case Video:
            case Banner:
            case OpenScreen:
                return true;
            default:
                return false;
        }
    }

    /**
     * Requests a rewarded video for the unit. The ad object is stored as soon as its data arrives,
     * but load success is reported only once the video is cached; the play outcome comes from the
     * reward check or a video error.
     */
    private void createVideoAd(final ControlItem data) {
        DisplayMetrics dm = Tools.getScreenSize();
        // Orientation follows the screen: on 1080x1920, width <= height picks 1, while on
        // 1920x1080 it picks 2. The accepted image size is the full screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(data.mUnitParam) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .setRewardName("钻石") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID("abc")//用户id
                .setOrientation(dm.widthPixels <= dm.heightPixels ? 1 : 2) //设置横竖屏：1竖屏，2横屏
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                //获取数据异常
                println(s);
                onUnitLoadResult(data, false, s);
            }

            // Reporting success here rather than in onRewardVideoAdLoad means load success waits
            // until the video is cached.
            @Override
            public void onRewardVideoCached() {
                //广告视频缓存成功
                println("onRewardVideoCached");
                onUnitLoadResult(data, true, "");
            }

            // Stores the ad first so doPlayVideoAd can find it, then attaches the listeners before
            // any show can happen.
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                //广告数据返回成功
                println("onRewardVideoAdLoad");
                setAdView(data, ad);
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        println("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        println("onAdVideoBarClick");
                    }

                    // Closing reports nothing; the outcome is left to onRewardVerify or
                    // onVideoError.
                    @Override
                    public void onAdClose() {
                        println("onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        println("onVideoComplete");
                    }

                    // A playback error is reported as a failed play with reason "0".
                    @Override
                    public void onVideoError() {
                        println("onVideoError");
                        onAdPlayFail(data, "0");
                    }

                    // Only the verify flag decides the outcome: true reports success, false a
                    // failure with reason "0"; the other two arguments are ignored.
                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        println("onRewardVerify");
                        if (b)
                            onAdPlaySuc(data);
                        else
                            onAdPlayFail(data, "0");
                    }
                });
                // Download progress for advertised apps is only logged and does not change load or
                // play state.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        println("onIdle");
                    }

                    @Override
                    public void onDownloadActive(long l, long l1, String s, String s1) {
                        println("onDownloadActive:" + l + ", " + l1 + ", " + s + ", " + s1);
                    }

                    @Override
                    public void onDownloadPaused(long l, long l1, String s, String s1) {
                        println("onDownloadPaused:" + l + ", " + l1 + ", " + s + ", " + s1);
                    }

                    @Override
                    public void onDownloadFailed(long l, long l1, String s, String s1) {
                        println("onDownloadFailed:" + l + ", " + l1 + ", " + s + ", " + s1);
                    }

                    @Override
                    public void onDownloadFinished(long l, String s, String s1) {
                        println("onDownloadFinished:" + l + ", " + s + ", " + s1);
                    }

                    @Override
                    public void onInstalled(String s, String s1) {
                        println("onInstalled:" + s + ", " + s1);
                    }
                });
            }
        });
    }

    /**
     * Requests an interstitial sized to the full screen; load success is reported when the ad
     * arrives, and dismissing it counts as a completed play.
     */
    private void createScreenAd(final ControlItem data) {
        DisplayMetrics dm = Tools.getScreenSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(data.mUnitParam) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        //创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                println("onError: " + message);
                onUnitLoadResult(data, false, message);
            }

            // Success is reported before setAdView runs, so doPlayScreenAd can find the stored ad
            // only after this callback finishes.
            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                onUnitLoadResult(data, true, "");
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        println("被点击");
                    }

                    @Override
                    public void onAdShow() {
                        println("被展示");
                    }

                    @Override
                    public void onAdDismiss() {
                        println("插屏广告消失");
                        onAdPlaySuc(data);
                    }
                });
                setAdView(data, ad);
            }
        });
    }

    /**
     * Requests a banner at the screen width and a fixed height of 257. The banner is shown as soon
     * as it loads, and its View, not the TTBannerAd, is what gets stored.
     */
    private void createBannerAd(final ControlItem data) {
        DisplayMetrics dm = Tools.getScreenSize();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(data.mUnitParam) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(dm.widthPixels, 257)
                .build();
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int i, String s) {
                println("onError:" + s);
                onUnitLoadResult(data, false, s);
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ad) {
                // A null ad or null view ends the callback without any load result being reported
                // for the unit.
                if (ad == null)
                    return;


                View adView = ad.getBannerView();
                if (adView == null)
                    return;

                onUnitLoadResult(data, true, "");

                // Rotation interval in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds.
                ad.setSlideIntervalTime(30 * 1000);
                BannerUtil.displayBanner(data, adView, true);

                // Displaying on load counts as a play, so success is reported here without waiting
                // for doPlayBannerAd.
                onAdPlaySuc(data);

                // Storing the View is why doPlayBannerAd reads the cached ad as a View.
                setAdView(data, adView);

                ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        println("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        println("onAdShow");
                    }
                });
                // Choosing a dislike reason hides the banner through BannerUtil; cancelling leaves
                // it showing.
                ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        println("onSelected:" + s);
                        BannerUtil.hide();
                    }

                    @Override
                    public void onCancel() {
                        println("onCancel");
                    }
                });
            }
        });
    }

    /**
     * Dispatches on unit type to the matching create method; OpenScreen and any other type issue
     * no request.
     */
    @Override
    protected void loadAd(final ControlItem data) {
        switch (data.mType) {
            case ScreenAd:
                createScreenAd(data);
                break;
            case Video:
                createVideoAd(data);
                break;
            case Banner:
                createBannerAd(data);
                break;
        }
    }

    /**
     * Returns false for a null or empty list or a missing product config; otherwise it issues one
     * request per unit and returns true before any result arrives. The config is only checked, not
     * used further.
     */
    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        if (units == null || units.isEmpty())
            return false;

        ProductConfig config = getConfig();
        if (config == null)
            return false;

        for (int i = 0; i < units.size(); ++i) {
            final ControlItem item = units.get(i);
            loadAd(item);
        }
        return true;
    }

    /**
     * Shows the interstitial cached by createScreenAd on the module's activity; with nothing
     * cached, the play fails with "cache error". count is unused.
     */
    @Override
    protected boolean doPlayScreenAd(int count, ControlItem data) {
        TTInteractionAd ad = getAdView(data);
        if (ad == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        ad.showInteractionAd(getActivity());
        return true;
    }

    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {
        if (units == null || units.isEmpty())
            return false;

        ProductConfig config = getConfig();
        if (config == null)
            return false;

        for (int i = 0; i < units.size(); ++i) {
            final ControlItem item = units.get(i);
            loadAd(item);
        }
        return true;
    }

    /**
     * Shows the cached rewarded video; the play outcome is reported later by the reward callbacks,
     * not by this return value.
     */
    @Override
    protected boolean doPlayVideoAd(int count, ControlItem data) {
        TTRewardVideoAd ad = getAdView(data);
        if (ad == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        ad.showRewardVideoAd(getActivity());
        return true;
    }

    @Override
    protected boolean doLoadBannerAd(final List<ControlItem> units) {
        if (units == null || units.isEmpty())
            return false;

        ProductConfig config = getConfig();
        if (config == null)
            return false;

        for (int i = 0; i < units.size(); ++i) {
            final ControlItem item = units.get(i);
            loadAd(item);
        }
        return true;
    }

    /**
     * Redisplays the View cached by createBannerAd and reports success at once; count and
     * displayInfo are not used.
     */
    @Override
    protected boolean doPlayBannerAd(int count, DisplayInfo displayInfo, ControlItem data) {
        View ad = getAdView(data);
        if (ad == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        BannerUtil.displayBanner(data, ad, true);
        onAdPlaySuc(data);
        return true;
    }

    /**
     * Loads and shows a splash in one step and returns true as soon as the request is made; the
     * load result and play outcome arrive through callbacks. The request uses the module's
     * activity, but the view is attached to the activity passed in.
     */
    @Override
    protected boolean doPlayOpenScreenAd(final Activity activity, final ControlItem data) {
        // Unlike the other slots, the accepted image size here is fixed at 1080x1920 rather than
        // read from the screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(data.mUnitParam)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdSdk.getAdManager().createAdNative(getActivity()).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                println("onError:" + s);
                onUnitLoadResult(data, false, s);
            }

            // A timeout is reported as a load failure with reason "timeout".
            @Override
            public void onTimeout() {
                println("onError: timeout");
                onUnitLoadResult(data, false, "timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                println("onSplashAdLoad");
                // A null ad is reported as a failed load with reason "no-ad".
                if (splashAd == null) {
                    onUnitLoadResult(data, false, "no-ad");
                    return;
                }

                View view = splashAd.getSplashView();
                setAdView(data, view);
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        println("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        println("onAdShow");
                    }

                    // Both skipping and running out the timer count as a successful play.
                    @Override
                    public void onAdSkip() {
                        println("onAdSkip");
                        onAdPlaySuc(data);
                    }

                    @Override
                    public void onAdTimeOver() {
                        println("onAdTimeOver");
                        onAdPlaySuc(data);
                    }
                });

                // The view is added to the root view before load success is reported, so it is
                // already in the view tree at that point.
                getRootView(activity).addView(view);
                onUnitLoadResult(data, true, "");
            }
        }, 2000);
        return true;
    }
}
