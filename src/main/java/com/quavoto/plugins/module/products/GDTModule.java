/*
 * Maps the GDT ad SDK onto the plugin's Module contract for interstitial, rewarded video, banner
 * and splash units. Each load method builds one SDK object per ControlItem from config.mAppId and
 * item.mUnitParam, saves it with setAdView and then calls loadAd, and the play methods fetch the
 * same object with getAdView. Listener callbacks feed results back through onUnitLoadResult,
 * onAdPlaySuc and onAdPlayFail. Interstitials are rebuilt on every loadAd, while video and banner
 * objects are reused. Rewarded video readiness is also checked against the SDK's shown flag and
 * expiry time.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;
import java.util.Locale;

/**
 * Ad module backed by the GDT SDK classes; each unit's SDK object is stored through setAdView and
 * fetched with getAdView.
 */
public class GDTModule extends Module {

    private static GDTModule _instance = null;

    /**
     * Falls back to EmptyModule's instance when checkCode rejects the interstitial class name.
     * Otherwise a single GDTModule is created lazily and reused.
     */
    public static Module getInstance() {

        if (!checkCode("com.qq.e.ads.interstitial.InterstitialAD")) {
            return EmptyModule.getInstance();
        }

        if (_instance == null) {
            _instance = new GDTModule();
        }
        return _instance;
    }

    private GDTModule() {
    }

    @Override
    public SProduct getProduct() {
        return SProduct.gdt;
    }

    @Override
    public boolean isLoadReady(ControlItem data) {
        // A stored video is ready only if it has not been shown and more than one second remains
        // before expiry, and then getAdStatus decides. For example, with an expiry of 50000, an
        // elapsedRealtime of 48000 passes, while 49500 fails because 49500 is not below 49000, so
        // it triggers a reload and returns false. A missing video object also returns false, but
        // without a reload.
        switch (data.mType) {
            case Video:
                RewardVideoAD videoAD = getAdView(data);
                if (videoAD != null) {
                    // a shown or nearly expired video is reloaded
                    if (!videoAD.hasShown() && SystemClock.elapsedRealtime() < (videoAD.getExpireTimestamp() - 1000)) {
                        break;
                    }
                    loadAd(data);
                }
                return false;
        }
        return getAdStatus(data);
    }

    @Override
    public boolean hasType(SType type) {
        switch (type) {
            case Video:
            case ScreenAd:
            case OpenScreen:
            case Banner:
                return true;
        }

        return false;
    }

    @Override
    protected void loadAd(final ControlItem data) {
        // Video and Banner reload the object already stored for the item and do nothing if none
        // exists. ScreenAd builds a fresh InterstitialAD each time through createScreenAd.
        switch (data.mType) {
            case Video:
                RewardVideoAD videoAD = getAdView(data);
                if (videoAD != null) {
                    videoAD.loadAD();
                }
                break;
            case ScreenAd:
                createScreenAd(data);
                break;
            case Banner:
                BannerView bannerAd = getAdView(data);
                if (bannerAd != null) {
                    bannerAd.loadAD();
                }
                break;

        }
    }

    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        if (units == null || units.isEmpty()) {
            return false;
        }
        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }

        for (int i = 0; i < units.size(); i++) {
            final ControlItem item = units.get(i);
            createScreenAd(item);
        }
        return true;
    }

    private void createScreenAd(final ControlItem item) {
        // The config is read again here because loadAd calls this method directly, without going
        // through doLoadScreenAd's checks.
        ProductConfig config = getConfig();
        if (config == null) {
            return;
        }
        final InterstitialAD iad = new InterstitialAD(getActivity(),
                config.mAppId,
                item.mUnitParam);
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onADClicked() {
                super.onADClicked();
            }

            @Override
            public void onADClosed() {
                // Closing the interstitial is what counts as a successful play, while opening and
                // exposure only call the base listener.
                super.onADClosed();
                onAdPlaySuc(item);
            }

            @Override
            public void onADExposure() {
                super.onADExposure();
            }

            @Override
            public void onADOpened() {
                super.onADOpened();
            }

            @Override
            public void onNoAD(AdError error) {
                LogHelper.printE(String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                        error.getErrorCode(), error.getErrorMsg()));
                onUnitLoadResult(item, false, error.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                onUnitLoadResult(item, true, "");
            }
        });
        // Storing the object replaces any earlier interstitial for this item, so doPlayScreenAd
        // always shows the newest one. Loading starts right after.
        setAdView(item, iad);
        iad.loadAD();
    }

    @Override
    protected boolean doPlayScreenAd(int adNum, final ControlItem data) {

        InterstitialAD iad = getAdView(data);
        if (iad == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }
        iad.show();
        return true;
    }

    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {
        if (units == null || units.isEmpty()) {
            return false;
        }

        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }

        for (int i = 0; i < units.size(); i++) {
            final ControlItem item = units.get(i);
            // The listener is bound at construction. onADLoad marks the unit loaded, onError
            // reports the SDK message, and the other callbacks do nothing.
            RewardVideoAD rewardVideoAD = new RewardVideoAD(getActivity(), config.mAppId,
                    item.mUnitParam, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    onUnitLoadResult(item, true, "");
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {
                }

                @Override
                public void onADExpose() {
                }

                @Override
                public void onReward() {
                    // Only the reward callback reports a successful play, so a video closed before
                    // reward produces no result.
                    onAdPlaySuc(item);
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onADClose() {
                }

                @Override
                public void onError(AdError adError) {
                    String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg());
                    LogHelper.printE(msg);
                    onUnitLoadResult(item, false, adError.getErrorMsg());
                }
            });
            setAdView(item, rewardVideoAD);
            // loadAd finds the object just stored and calls loadAD on it. This order is needed
            // because loadAd reads through getAdView.
            loadAd(item);
        }

        return true;
    }

    @Override
    protected boolean doPlayVideoAd(int adNum, final ControlItem data) {

        // As with interstitials, a missing object fails with "cache error". The expiry check is
        // left to isLoadReady.
        RewardVideoAD videoAD = getAdView(data);
        if (videoAD == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }
        videoAD.showAD();
        return true;
    }


    @Override
    protected boolean doLoadBannerAd(List<ControlItem> units) {
        if (units == null || units.isEmpty()) {
            return false;
        }
        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }

        for (int i = 0; i < units.size(); i++) {
            final ControlItem item = units.get(i);
            final BannerView bannerVd = new BannerView(getActivity(), ADSize.BANNER, config.mAppId,
                    item.mUnitParam);
            bannerVd.setRefresh(30);
            bannerVd.setADListener(new BannerADListener() {
                @Override
                public void onNoAD(AdError adError) {

                    println("onNoAD:" + adError.getErrorMsg());
                    onUnitLoadResult(item, false, adError.getErrorMsg());
                }

                @Override
                public void onADReceiv() {
                    println("onADReceiv");
                    onUnitLoadResult(item, true, "");
                    // The banner is put on screen through BannerUtil as soon as an ad arrives,
                    // right after the load is reported.
                    BannerUtil.displayBanner(item, bannerVd, true);
                }

                @Override
                public void onADExposure() {
                    println("onADExposure");
                    // Exposure is what counts as a played banner. Close, click and overlay events
                    // are only logged.
                    onAdPlaySuc(item);

                }

                @Override
                public void onADClosed() {
                    println("onADClosed");
                }

                @Override
                public void onADClicked() {
                    println("onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    println("onADLeftApplication");
                }

                @Override
                public void onADOpenOverlay() {
                    println("onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay() {
                    println("onADCloseOverlay");
                }
            });
            setAdView(item, bannerVd);
            loadAd(item);

        }
        return true;
    }

    @Override
    protected boolean doPlayOpenScreenAd(final Activity activity, final ControlItem data) {
        // Without config nothing is created and false is returned.
        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }
        // The splash renders into getRootView(activity). Dismissal reports a successful play and
        // onNoAD reports a load failure. The trailing 0 is passed to the SDK as given.
        SplashAD splashAD = new SplashAD(activity, getRootView(activity), null,
                config.mAppId, data.mUnitParam,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        println("onADDismissed");
                        onAdPlaySuc(data);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        println("onNoAD:" + adError.getErrorMsg());
                        onUnitLoadResult(data, false, adError.getErrorMsg());
                    }

                    @Override
                    public void onADPresent() {
                        println("onADPresent");
                    }

                    @Override
                    public void onADClicked() {
                        println("onADClicked");
                    }

                    @Override
                    public void onADTick(long l) {
                        println("onADTick");
                    }

                    @Override
                    public void onADExposure() {
                        println("onADExposure");
                    }
                }, 0);


        // The SplashAD is kept under this item. Nothing in this class reads it back.
        setAdView(data, splashAD);
        return true;
    }

    @Override
    public boolean isSplashInMainActivity() {
        return false;
    }
}
