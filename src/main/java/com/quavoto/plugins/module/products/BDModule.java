/*
 * Adapts the imported ad SDK to the shared Module contract for interstitial, rewarded video,
 * banner and open-screen ads. Load methods create one SDK object per ControlItem, store it with
 * setAdView and, for video and interstitials, start loading through loadAd. SDK callbacks report
 * back through onUnitLoadResult, onAdPlaySuc and onAdPlayFail, each bound to the item whose object
 * raised it. Play methods look the stored object up by item and show it, reporting cache error
 * when none is stored. The singleton exists only when both required SDK classes pass checkCode,
 * and its constructor registers the configured app id before any ad object is built.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;

import org.json.JSONObject;

public class BDModule extends Module {

    private static BDModule _instance = null;
    private BDModule() {
        ProductConfig config = getConfig();

        // The app id is passed once, when the singleton is built, so a later config change does
        // not reach the SDK through this path.
        AdView.setAppSid(getActivity(),
                config.mAppId);
    }

    public static Module getInstance() {
        // If either class check fails, callers get EmptyModule and this module's SDK calls never
        // run.
        if (!checkCode("com.baidu.mobads.AdView")) {
            return EmptyModule.getInstance();
        }

        // This check must pass before an instance is made.
        if (!checkCode("com.baidu.mobads.rewardvideo.RewardVideoAd")) {
            return EmptyModule.getInstance();
        }

        // The instance is built on the first call that passes both checks and is reused
        // afterwards.
        if (_instance == null) {
            _instance = new BDModule();
        }

        return _instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.bd;
    }

    @Override
    public boolean isLoadReady(ControlItem data) {
        // Video and interstitial readiness come from the SDK object's own flag, and a missing
        // stored object counts as not ready; other formats use getAdStatus.
        boolean isLoad = false;
        switch (data.mType) {
            case Video:
                RewardVideoAd vAd = getAdView(data);
                if (vAd != null) {
                    isLoad = vAd.isReady();
                }
                break;
            case ScreenAd:
                InterstitialAd iAd = getAdView(data);

                if (iAd != null) {
                    isLoad = iAd.isAdReady();
                }
                break;
            default:
                isLoad = getAdStatus(data);
                break;
        }

        return isLoad;
    }

    @Override
    public boolean hasType(SType type) {
        // Native and Fault return false.
        switch (type) {
            case Video:
            case ScreenAd:
            case Banner:
            case OpenScreen:
                return true;
        }

        return false;
    }

    @Override
    protected void loadAd(ControlItem data) {
        // Only video and interstitial have a load step here; banners are never passed to loadAd,
        // and open screen is created and shown inside doPlayOpenScreenAd.
        switch (data.mType) {
            case Video:
                RewardVideoAd vAd = getAdView(data);

                if (vAd != null) {
                    vAd.load();
                }
                break;
            case ScreenAd:
                InterstitialAd iAd = getAdView(data);

                if (iAd != null) {
                    iAd.loadAd();
                }
                break;
        }

    }

    @Override
    protected boolean doLoadScreenAd(List<ControlItem> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        // Every item gets its own SDK object and listener, and each listener captures its item, so
        // for example with two units a failure on the second reports against the second only.
        for (int i = 0; i < list.size(); ++i) {
            ControlItem item = list.get(i);
            InterstitialAd iAd = new InterstitialAd(getActivity(), item.mUnitParam);

            iAd.setListener(new InterstitialAdListener() {

                @Override
                public void onAdClick(InterstitialAd arg0) {
                    println("onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    println("onAdDismissed");
                    // For interstitials, dismissal rather than presentation counts as a successful
                    // play.
                    onAdPlaySuc(item);
                }

                @Override
                public void onAdFailed(String reason) {
                    println("onAdFailed: " + reason);
                    // Any failure from this listener is reported as a load failure, whatever phase
                    // it occurs in.
                    onUnitLoadResult(item, false, reason);
                }

                @Override
                public void onAdPresent() {
                    println("onAdPresent");
                }

                @Override
                public void onAdReady() {
                    println("onAdReady");
                    onUnitLoadResult(item, true, "");
                }
            });

            // The object must be stored before loadAd, because loadAd finds it again through
            // getAdView.
            setAdView(item, iAd);

            loadAd(item);
        }

        return true;
    }

    @Override
    protected boolean doPlayScreenAd(int position, ControlItem data) {
        InterstitialAd iAd = getAdView(data);

        if (iAd == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        // Returning true means only that showing was requested; the result arrives later through
        // the listener.
        iAd.showAd(getActivity());

        return true;
    }

    @Override
    protected boolean doLoadVideoAd(List<ControlItem> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (int i = 0; i < list.size(); ++i) {
            ControlItem item = list.get(i);
            RewardVideoAd mRewardVideoAd = new RewardVideoAd(getActivity(), item.mUnitParam, new RewardVideoAd.RewardVideoAdListener() {

                @Override
                public void onVideoDownloadSuccess() {
                    println("onVideoDownloadSuccess");
                    // A finished download counts as the load success, and playCompletion as the
                    // play success; onAdClose only prints, so closing early reports no result.
                    onUnitLoadResult(item, true, "");
                }

                @Override
                public void onVideoDownloadFailed() {
                    println("onVideoDownloadFailed");
                    onUnitLoadResult(item, false, "down_fail");
                }

                @Override
                public void playCompletion() {
                    println("playCompletion");
                    onAdPlaySuc(item);
                }

                @Override
                public void onAdShow() {
                    println("onAdShow");
                }

                @Override
                public void onAdClick() {
                    println("onAdClick");
                }

                @Override
                public void onAdClose(float v) {
                    println("onAdClose:" + v);
                }

                @Override
                public void onAdFailed(String reason) {
                    println("onAdFailed:" + reason);
                    onUnitLoadResult(item, false, reason);
                }
            });

            setAdView(item, mRewardVideoAd);

            loadAd(item);
        }

        return true;
    }

    @Override
    protected boolean doPlayVideoAd(int position, ControlItem data) {
        RewardVideoAd mRewardVideoAd = getAdView(data);

        if (mRewardVideoAd == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        mRewardVideoAd.show();
        return true;
    }

    @Override
    protected boolean doLoadBannerAd(List<ControlItem> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (int i = 0; i < list.size(); ++i) {
            ControlItem item = list.get(i);
            // Banner objects are stored but never passed to loadAd; their results come only from
            // this listener.
            AdView adView = new AdView(getActivity(), item.mUnitParam);
            adView.setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    println("onAdSwitch");
                }

                @Override
                public void onAdShow(JSONObject jSONObject) {
                    println("onAdShow");
                    // A banner counts as played as soon as it is shown.
                    onAdPlaySuc(item);
                }

                @Override
                public void onAdReady(AdView adView) {
                    println("onAdReady");
                    onUnitLoadResult(item, true, "");

                    // Every ready banner is offered to BannerUtil, which, per its rule, keeps
                    // whichever banner filled the empty container first and ignores the rest.
                    BannerUtil.displayBanner(item, adView, true);

                }

                @Override
                public void onAdFailed(String reason) {
                    println("onAdFailed");
                    onUnitLoadResult(item, false, reason);
                }

                @Override
                public void onAdClick(JSONObject jSONObject) {
                    println("onAdClick");
                }

                @Override
                public void onAdClose(JSONObject jSONObject) {
                    println("onAdClose");
                }
            });

            setAdView(item, adView);
        }
        return true;
    }

    @Override
    protected boolean doPlayOpenScreenAd(Activity activity, final ControlItem data) {
        // Open screen is created and shown in one step, so no object is stored and isLoadReady
        // falls back to getAdStatus for it.
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void onLpClosed() {
                println("onLpClosed");
            }

            @Override
            public void onAdDismissed() {
                println("onAdDismissed");
                onAdPlaySuc(data);
            }

            @Override
            public void onAdFailed(String reason) {
                println("onAdFailed:" + reason);
                onUnitLoadResult(data, false, reason);
            }

            @Override
            public void onAdPresent() {
                println("onAdPresent");
            }

            @Override
            public void onAdClick() {
                println("onAdClick");
            }
        };

        AdSettings.setSupportHttps(false);

        // The splash object is not kept by this class; results flow only through the listener,
        // where a failure is reported as a load failure and dismissal as success.
        new SplashAd(activity, getRootView(activity), listener, data.mUnitParam, true);

        return true;
    }
}
