/*
 * Adapts the com.oppo.mobad SDK to the Module contract for banner, interstitial, rewarded video,
 * native and splash ads. A single instance is built only when the SDK class is on the classpath,
 * and its constructor initializes the SDK with the configured app id. Each load hook creates one
 * SDK ad object per unit and wires its listener to onUnitLoadResult, onAdPlaySuc and onAdPlayFail.
 * It then caches the object in the shared map through setAdView and starts the load. Play hooks
 * fetch the cached object by unit key and show it. For native ads, the first returned ad data is
 * cached, and a new request is made after display or when the data has expired.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.view.View;

import com.androidquery.AQuery;
import com.oppo.mobad.api.InitParams;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.RewardVideoAdParams;
import com.oppo.mobad.api.params.SplashAdParams;
import com.quavoto.plugin.helper.Tools;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.DisplayInfo;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.NativeUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;

public class OppoModule extends Module {
    /**
     * Created by the first getInstance call that finds the SDK class.
     */
    private static OppoModule _instance = null;

    private OppoModule() {
        // The app id comes from the data center config or, failing that, the last cached one.
        ProductConfig config = getConfig();

        InitParams initParams = new InitParams.Builder()
                .setDebug(true)
                .build();

        LogHelper.printE("oppo: appid=" + config.mAppId);
        MobAdManager.getInstance().init(getActivity(), config.mAppId, initParams);
    }

    public static Module getInstance() {
        // When the SDK class is missing, every call returns the EmptyModule instance, so this
        // constructor and the SDK init never run.
        return !checkCode("com.oppo.mobad.api.MobAdManager") ? EmptyModule.getInstance() : (_instance == null ? (_instance = new OppoModule()) : _instance);
    }

    @Override
    public SProduct getProduct() {
        return SProduct.oppo;
    }

    @Override
    public boolean isLoadReady(ControlItem data) {
        boolean result;
        // Video readiness comes from the SDK object itself. Other types use the flag set by
        // setAdStatus, which is false until a load succeeds.
        if (data.mType == SType.Video) {
            RewardVideoAd videoAd = getAdView(data);
            result = videoAd == null ? false : videoAd.isReady();
        } else {
            result = getAdStatus(data);
        }
        return result;
    }

    @Override
    public boolean hasType(SType type) {
        // Reports support for five types and false for the rest. OpenScreen is not loaded through
        // doInitProduct and is shown directly by playOpenScreenAd.
        boolean result;
        switch (type) {
            case Banner:
            case Video:
            case ScreenAd:
            case Native:
            case OpenScreen:
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    protected void loadAd(ControlItem data) {
        // Reloads one unit. ScreenAd and Video reuse the cached SDK object and do nothing if none
        // is cached. Native always issues a new request. Banner and other types are not reloaded
        // here.
        switch (data.mType) {
            case ScreenAd:
                final InterstitialAd screenAd = getAdView(data);
                if (screenAd != null) {
                    screenAd.loadAd();
                }
                break;
            case Video:
                RewardVideoAd videoAd = getAdView(data);
                if (videoAd != null) {
                    RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(15000).build();
                    videoAd.loadAd(rewardVideoAdParams);
                }
                break;
            case Native:
                createNative(data);
                break;
        }
    }

    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        boolean result;
        if (units == null || units.isEmpty()) {
            result = false;
        } else {
            // One interstitial per unit, each with its own listener capturing its item, so results
            // land on that unit's ready flag.
            for (int i = 0; i < units.size(); i++) {
                final ControlItem item = units.get(i);
                LogHelper.printE("oppo: screenad=" + item.mUnitParam);
                InterstitialAd mInterstitialAd = new InterstitialAd(getActivity(), item.mUnitParam);
                mInterstitialAd.setAdListener(new IInterstitialAdListener() {
                    public void onAdReady() {
                        println("onAdReady");
                        onUnitLoadResult(item, true, "");
                    }

                    // Closing the interstitial counts as a completed play, which clears the flag
                    // and may trigger a reload through onAdPlaySuc.
                    public void onAdClose() {
                        println("onAdClose");
                        onAdPlaySuc(item);
                    }

                    public void onAdShow() {
                        println("onAdShow");
                    }

                    // Reported both ways: while INITING it answers the load callback, and it also
                    // sends false to the current play callback and clears the flag.
                    public void onAdFailed(String message) {
                        println("onAdFailed: " + message);
                        onUnitLoadResult(item, false, message);
                        onAdPlayFail(item, message);
                    }

                    public void onAdClick() {
                        println("onAdClick");
                    }
                });
                // Must be cached before loadAd, because loadAd looks the object up by the item's
                // key; otherwise the load would find nothing and never start.
                setAdView(item, mInterstitialAd);
                loadAd(item);
            }
            result = true;
        }
        return result;
    }

    @Override
    protected boolean doPlayScreenAd(int pos, ControlItem data) {
        InterstitialAd screenAd = getAdView(data);
        boolean result;
        // With nothing cached, the failure reaches the play callback stored by playScreenAd.
        if (screenAd == null) {
            onAdPlayFail(data, "cache error");
            result = false;
        } else {
            screenAd.showAd();
            result = true;
        }
        return result;
    }

    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {
        boolean result;
        if (units == null || units.isEmpty()) {
            result = false;
        } else {
            for (int i = 0; i < units.size(); i++) {
                final ControlItem item = units.get(i);
                LogHelper.printE("oppo: video=" + item.mUnitParam);
                RewardVideoAd mRewardVideoAd = new RewardVideoAd(getActivity(), item.mUnitParam, new IRewardVideoAdListener() {
                    // Only the reward event counts as a successful play; closing the video without
                    // a reward does not call onAdPlaySuc.
                    public void onReward(Object... objects) {
                        println("onReward");
                        onAdPlaySuc(item);
                    }

                    public void onAdSuccess() {
                        println("onAdSuccess");
                        onUnitLoadResult(item, true, "'");
                    }

                    public void onAdFailed(String message) {
                        println("onAdFailed：" + message);
                        onUnitLoadResult(item, false, message);
                    }

                    public void onAdClick(long time) {
                        println("onAdClick");
                    }

                    public void onVideoPlayStart() {
                        println("onVideoPlayStart");
                    }

                    public void onVideoPlayComplete() {
                        println("onVideoPlayComplete");
                    }

                    public void onVideoPlayError(String message) {
                        println("onVideoPlayError");
                        // Playback errors go to onAdPlayFail, which answers the play callback with
                        // false.
                        onAdPlayFail(item, message);
                    }

                    public void onVideoPlayClose(long time) {
                        println("onVideoPlayClose");
                    }

                    public void onLandingPageOpen() {
                        println("onLandingPageOpen");
                    }

                    public void onLandingPageClose() {
                        println("onLandingPageClose");
                    }
                });
                // Cached before loadAd for the same reason as the interstitial path.
                setAdView(item, mRewardVideoAd);
                loadAd(item);
            }
            result = true;
        }
        return result;
    }

    @Override
    protected boolean doPlayVideoAd(int pos, ControlItem data) {
        RewardVideoAd videoAd = getAdView(data);
        boolean result;
        if (videoAd == null) {
            onAdPlayFail(data, "cache error");
            result = false;
        } else {
            videoAd.showAd();
            result = true;
        }
        return result;
    }

    @Override
    protected boolean doLoadBannerAd(List<ControlItem> units) {
        boolean result;
        if (units == null || units.isEmpty()) {
            result = false;
        } else {
            for (int i = 0; i < units.size(); i++) {
                final ControlItem item = units.get(i);
                // doPlayBannerAd is not overridden, so banners are put on screen from onAdReady
                // through BannerUtil rather than by playBannerAd.
                final BannerAd mBannerAd = new BannerAd(getActivity(), item.mUnitParam);
                mBannerAd.setAdListener(new IBannerAdListener() {
                    //在CP调用loadAd方法后，如果banner广告拉取成功，在展示前会回调此方法
                    public void onAdReady() {
                        println("onAdReady");
                        onUnitLoadResult(item, true, "");
                        BannerUtil.displayBanner(item, mBannerAd.getAdView(), true);
                    }

                    //在banner广告关闭时被调用
                    public void onAdClose() {
                        println("onAdClose");
                    }

                    //在广告展示时被调用
                    public void onAdShow() {
                        println("onAdShow");
                        // Counted as a play. Because the type is Banner, onAdPlaySuc keeps the
                        // ready flag and does not reload.
                        onAdPlaySuc(item);
                    }

                    //广告拉取失败或展示失败时被调用
                    public void onAdFailed(String message) {
                        println("onAdFailed: " + message);
                        // Clears the unit's flag; while INITING it also answers the load callback
                        // with false.
                        onUnitLoadResult(item, false, message);
                    }

                    //在广告点击时被调用
                    public void onAdClick() {
                        println("onAdClick");
                    }
                });
                // The SDK's view is cached only if it already exists before loading; if not,
                // getAdView(item) returns null for this banner.
                View adView = mBannerAd.getAdView();
                if (adView != null) {
                    setAdView(item, adView);
                }
                mBannerAd.loadAd();
            }
            result = true;
        }
        return result;
    }

    /**
     * Each call makes a new SDK request with a new listener. On success, the first returned ad
     * data replaces any cached one and the flag turns true. An empty or null list counts as a
     * "noad" failure.
     */
    private void createNative(final ControlItem item) {
        NativeAd mNativeAd = new NativeAd(getActivity(), item.mUnitParam, new INativeAdListener() {
            public void onAdSuccess(List<INativeAdData> nativeResponses) {
                println("onAdSuccess");
                if (nativeResponses == null || nativeResponses.size() <= 0) {
                    println("NOADReturn ");
                    onUnitLoadResult(item, false, "noad");
                } else {
                    println("native load success");
                    setAdView(item, nativeResponses.get(0));
                    onUnitLoadResult(item, true, "");
                }
            }

            public void onAdFailed(NativeAdError error) {
                println("onAdFailed:" + error.msg);
                onUnitLoadResult(item, false, error.msg);
            }

            // Errors tied to specific ad data also count as a load failure for the unit.
            public void onAdError(NativeAdError error, INativeAdData adData) {
                println("onAdError:" + error.msg);
                onUnitLoadResult(item, false, error.msg);
            }
        });

        mNativeAd.loadAd();
    }

    @Override
    public boolean doLoadNativeAd(List<ControlItem> units) {
        boolean result;
        if (units == null || units.isEmpty()) {
            result = false;
        } else {
            for (int i = 0; i < units.size(); i++) {
                final ControlItem item = units.get(i);
                createNative(item);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean doPlayNativeAd(final int pos, DisplayInfo displayInfo, final ControlItem data) {
        // Shows the cached native data in the inflated "oppo_native_ad" layout. With nothing
        // cached, it returns false, and playNativeAd turns that into a false play callback.
        // Expired data triggers a new request and also returns false. Valid data fills the views,
        // registers the exposure and counts as a successful play.
        final INativeAdData mINativeAdData = getAdView(data);

        boolean result;
        if (mINativeAdData == null) {
            result = false;
        } else if (!mINativeAdData.isAdValid()) {
            createNative(data);
            result = false;
        } else {
            int res = Tools.getLayout(getActivity(), "oppo_native_ad");
            View mConfirmView = View.inflate(getActivity(), res, null);

            // Whatever value NativeUtil passes back, a fresh native request is made so the next
            // play has data.
            NativeUtil.showNative(mConfirmView, displayInfo, new BooleanResultCB() {
                @Override
                public void OnResult(boolean ret) {
                    createNative(data);
                }
            });

            AQuery mAQuery = new AQuery(mConfirmView);
            // Only the first icon file is used; missing icon or logo files leave those image views
            // untouched.
            if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
                INativeAdFile iNativeAdFile = mINativeAdData.getIconFiles().get(0);
                mAQuery.id(Tools.getId(getActivity(), "icon_iv")).image(iNativeAdFile.getUrl(), false, true);
            }

            if (mINativeAdData.getLogoFile() != null) {
                mAQuery.id(Tools.getId(getActivity(), "logo_iv")).image(mINativeAdData.getLogoFile().getUrl(), false, true);
            }

            // Missing title, description or button text show as empty strings.
            mAQuery.id(Tools.getId(getActivity(), "title_tv")).text(mINativeAdData.getTitle() != null ? mINativeAdData.getTitle() : "");
            mAQuery.id(Tools.getId(getActivity(), "desc_tv")).text(mINativeAdData.getDesc() != null ? mINativeAdData.getDesc() : "");
            mAQuery.id(Tools.getId(getActivity(), "action_bn")).text(mINativeAdData.getClickBnText() != null ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    mINativeAdData.onAdClick(v);

                }
            });

            // Exposure is registered on the "native_ad_container" view. onAdPlaySuc then clears
            // the Native flag and may call loadAd, which issues another createNative request if
            // today's limit allows.
            mINativeAdData.onAdShow(mConfirmView.findViewById(Tools.getId(getActivity(), "native_ad_container")));
            onAdPlaySuc(data);
            result = true;
        }
        return result;
    }

    @Override
    protected boolean doPlayOpenScreenAd(Activity activity, final ControlItem data) {
        // Creates and shows the splash in the given activity in one step without caching the SDK
        // object. Failures from the listener or from an exception go to onUnitLoadResult, which
        // for OpenScreen sends false to the play callback. The method always returns true, so
        // playOpenScreenAd never reports false itself.
        try {
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(3000).setTitle("OPPO广告联盟").setDesc("娱乐休闲首选游戏")
                    .build();
            new SplashAd(activity, data.mUnitParam, new ISplashAdListener() {
                //在广告曝光时回调
                public void onAdShow() {
                    println("onAdShow");
                }

                //广告消失时回调
                public void onAdDismissed() {
                    println("onAdDismissed");
                    // Dismissal counts as a successful play; as OpenScreen, the flag is kept and
                    // no reload follows.
                    onAdPlaySuc(data);
                }

                //广告拉取失败或展示失败时回调
                public void onAdFailed(String message) {
                    println("onAdFailed: " + message);
                    onUnitLoadResult(data, false, message);
                }

                //在广告点击时回调
                public void onAdClick() {
                    println("onAdClick");
                }
            }, splashAdParams);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.printE("doPlayOpenScreenAd:" + e.getMessage());
            onUnitLoadResult(data, false, e.getMessage());
        }

        return true;
    }

    @Override
    public boolean isSplashInMainActivity() {
        // Overrides the base default of true.
        return false;
    }
}
