/*
 * Adapts a second ad SDK, built on SQVideo, SQInterstitial, SQBanner and SQFullScreen objects, to
 * the same Module contract. Each load method creates one SDK object per unit and caches it with
 * setAdView; for video and interstitial it also starts loading through loadAd. The play methods
 * fetch the object back with getAdView and show it. Listeners report readiness and errors through
 * onUnitLoadResult and finished plays through onAdPlaySuc, and no step waits for SDK
 * initialization.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.widget.FrameLayout;

import com.shenqi.listener.BannerListener;
import com.shenqi.listener.FullScreenListener;
import com.shenqi.listener.InterstitialListener;
import com.shenqi.listener.VideoListener;
import com.shenqi.sqsdk.SQBanner;
import com.shenqi.sqsdk.SQFullScreen;
import com.shenqi.sqsdk.SQInterstitial;
import com.shenqi.sqsdk.SQVideo;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;

public class MZModule extends Module {
    /**
     * Created on the first getInstance call that finds the SQVideo class.
     */
    private static MZModule _instance = null;

    
    private MZModule() {

    }

    /**
     * Returns the shared EmptyModule when checkCode cannot find SQVideo, and otherwise the lazily
     * created singleton.
     */
    public static Module getInstance() {
        if (!checkCode("com.shenqi.sqsdk.SQVideo"))
            return EmptyModule.getInstance();

        if (_instance == null)
            _instance = new MZModule();

        return _instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.meizu;
    }

    /**
     * Only interstitial and video objects are asked for readiness. Banner, splash and a missing
     * object all give false here.
     */
    @Override
    public boolean isLoadReady(ControlItem data) {
        boolean ret = false;
        switch (data.mType) {
            case ScreenAd:
                SQInterstitial ad = getAdView(data);
                if (ad != null) {
                    ret = ad.isInterstitialAdReady();
                }
                break;

            case Video:
                SQVideo videoAd = getAdView(data);
                if (videoAd != null) {
                    ret = videoAd.isVideoReady();
                }
                break;
        }

        return ret;
    }

    /**
     * Banner and OpenScreen are handled by doLoadBannerAd and doPlayOpenScreenAd, which do not go
     * through loadAd.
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
     * Starts loading on the cached object for interstitial and video; other types and a missing
     * object do nothing. SDK exceptions are not caught here, so one from a load call reaches the
     * caller.
     */
    @Override
    protected void loadAd(ControlItem data) {
        switch (data.mType) {
            case ScreenAd:
                SQInterstitial ad = getAdView(data);
                if (ad != null) {
                    ad.loadInterstitialAd();
                }
                break;

            case Video:
                SQVideo videoAd = getAdView(data);
                if (videoAd != null) {
                    videoAd.fetcgedVideo();
                }
                break;
        }
    }

    /**
     * Returns false for a null or empty list, and otherwise true after every unit is created,
     * cached and loaded in order. No exception is caught, unlike MIModule, so a throw from one
     * unit stops the units after it.
     */
    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {
        if ((units == null) || (units.isEmpty())) {
            return false;
        }

        for (int i = 0; i < units.size(); ++i) {
            ControlItem item = units.get(i);
            SQVideo sqVideo = new SQVideo(getActivity(), item.mUnitParam, new VideoListener() {
                @Override
                public void onVideoAdReady() {
                    println("onVideoAdReady");
                    onUnitLoadResult(item, true, "");
                }

                @Override
                public void onVideoAdFailed(String s) {
                    println("onVideoAdFailed: " + s);
                    onUnitLoadResult(item, false, s);
                }

                // Playback errors also arrive on this listener and are reported as play failures,
                // not load failures.
                @Override
                public void onVideoAdPlayFailed(String s) {
                    println("onVideoAdPlayFailed: " + s);
                    onAdPlayFail(item, s);
                }

                @Override
                public void onVideoAdPlayComplete() {
                    println("onVideoAdPlayComplete");
                    // Success counts only when playback completes; onVideoAdClose only logs.
                    onAdPlaySuc(item);
                }

                @Override
                public void onVideoAdClose() {
                    println("onVideoAdClose");
                }
            });

            setAdView(item, sqVideo);
            loadAd(item);
        }

        return true;
    }

    /**
     * Reports a cache-error play failure and returns false when nothing is cached. Otherwise it
     * starts playback over the current activity and returns true, leaving the outcome to the
     * listener.
     */
    @Override
    protected boolean doPlayVideoAd(int pos, ControlItem data) {
        SQVideo videoAd = getAdView(data);
        if (videoAd == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        videoAd.playVideoAd(getActivity());
        return true;
    }

    /**
     * Same per-unit create, cache and load flow as doLoadVideoAd, using an interstitial object
     * instead.
     */
    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        if ((units == null) || (units.isEmpty())) {
            return false;
        }

        for (int i = 0; i < units.size(); ++i) {
            ControlItem item = units.get(i);
            SQInterstitial sqInterstitial = new SQInterstitial(getActivity(), item.mUnitParam, "", new InterstitialListener() {
                @Override
                public void onInterstitialAdShow() {
                    println("onInterstitialAdShow");
                }

                @Override
                public void onInterstitialAdClick() {
                    println("onInterstitialAdClick");
                }

                @Override
                public void onInterstitialAdFailed(String s) {
                    println("onInterstitialAdFailed");
                    onUnitLoadResult(item, false, s);
                }

                @Override
                public void onInterstitialAdClose() {
                    println("onInterstitialAdClose");
                    // Closing the interstitial is what counts as the completed play.
                    onAdPlaySuc(item);
                }

                @Override
                public void onInterstitialAdReady() {
                    println("onInterstitialAdReady");
                    onUnitLoadResult(item, true, "");
                }
            });
            setAdView(item, sqInterstitial);
            loadAd(item);
        }

        return true;
    }

    /**
     * Mirrors doPlayVideoAd: it shows the cached interstitial over the current activity, or
     * reports a cache error and returns false.
     */
    @Override
    protected boolean doPlayScreenAd(int pos, ControlItem data) {
        SQInterstitial sqInterstitial = getAdView(data);
        if (sqInterstitial == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        sqInterstitial.showInterstitialAd(getActivity());
        return true;
    }

    /**
     * No loadAd call is made; the SQBanner constructor gets the container and is relied on to load
     * and show. There is no ready callback, so onAdShow reports both the load and the play.
     */
    @Override
    protected boolean doLoadBannerAd(List<ControlItem> units) {
        if ((units == null) || (units.isEmpty())) {
            return false;
        }

        for (int i = 0; i < units.size(); ++i) {
            ControlItem item = units.get(i);
            SQBanner sqBanner = new SQBanner(getActivity(), item.mUnitParam, BannerUtil.getContainer(), new BannerListener() {
                @Override
                public void onAdShow() {
                    println("onAdShow");
                    onUnitLoadResult(item, true, "");
                    onAdPlaySuc(item);
                }

                @Override
                public void onAdClick() {
                    println("onAdClick");
                }

                @Override
                public void onAdError(String s) {
                    println("onAdError: " + s);
                    onUnitLoadResult(item, false, s);
                }

                @Override
                public void onAdClose() {
                    println("onAdClose");
                }
            });
            setAdView(item, sqBanner);
        }

        return true;
    }

    /**
     * Builds the splash inside the given activity's root view, which is cast to FrameLayout and so
     * must be one. No load or show call follows, so the SDK object is relied on to display itself.
     * The method always returns true; failures come through onUnitLoadResult, and dismissal counts
     * as the completed play.
     */
    @Override
    protected boolean doPlayOpenScreenAd(Activity activity, final ControlItem data) {
        SQFullScreen sqFullScreen = new SQFullScreen(activity, (FrameLayout) getRootView(activity), data.mUnitParam, new FullScreenListener() {
            @Override
            public void onFullScreenAdShow() {
                println("onFullScreenAdShow");
            }

            @Override
            public void onFullScreenAdFailed(String s) {
                println("onFullScreenAdFailed: " + s);
                onUnitLoadResult(data, false, s);
            }

            @Override
            public void onFullScreenAdDismiss() {
                println("onFullScreenAdDismiss");
                onAdPlaySuc(data);
            }
        }, 5000);
        setAdView(data, sqFullScreen);
        return true;
    }

    /**
     * Reports false for this module whatever the base class default is.
     */
    @Override
    public boolean isSplashInMainActivity() {
        return false;
    }

}
