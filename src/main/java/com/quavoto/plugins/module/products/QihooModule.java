/*
 * Adapts the Torch ad SDK to the plugin's Module contract for interstitial (ScreenAd), rewarded
 * video and banner units. Each doLoad method builds one SDK loader per ControlItem and wires its
 * listener callbacks to onUnitLoadResult, onAdPlaySuc and onAdPlayFail. It stores the loader with
 * setAdView and then calls loadAd, which fetches the loader back with getAdView and starts the
 * request. isLoadReady and the play methods later look up the same stored loader by ControlItem,
 * so a unit must pass through its doLoad method before it can be checked or shown.
 */
package com.quavoto.plugins.module.products;

import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.core.loader.view.banner.TorchRenderBannerAdLoader;
import com.ak.torch.core.loader.view.interstitial.TorchRenderInterstitialAdLoader;
import com.ak.torch.core.loader.view.reward.TorchRenderRewardAdLoader;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.base.TorchAdSpace;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;

public class QihooModule extends Module {

    /**
     * Cached single instance; it stays null until getInstance finds the SDK class present.
     */
    private static QihooModule _instance = null;

    /**
     * Private, so construction only happens through getInstance; the SDK is initialised here with
     * the configured app id, so initialisation happens once for each instance created.
     */
    private QihooModule() {
        ProductConfig config = getConfig();
        TorchAd.initSdk(getActivity(), config.mAppId, true, true);
    }

    /**
     * Returns the shared EmptyModule when checkCode rejects the TorchAd class name, so callers get
     * a module that never reaches the SDK classes; otherwise it lazily builds the one QihooModule
     * and reuses it.
     */
    public static Module getInstance() {
        if (!checkCode("com.ak.torch.shell.TorchAd"))
            return EmptyModule.getInstance();

        if (_instance == null)
            _instance = new QihooModule();
        return _instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.qihoo;
    }

    /**
     * For ScreenAd and Video, readiness is asked of the stored loader and is false when no loader
     * was stored; Banner uses getAdStatus instead, and any other type yields false.
     */
    @Override
    public boolean isLoadReady(final ControlItem data) {
        boolean ret = false;
        switch (data.mType) {
            case ScreenAd: {
                TorchRenderInterstitialAdLoader loader = getAdView(data);
                if (loader != null)
                    ret = loader.isReady();
            }
            break;
            case Video: {
                TorchRenderRewardAdLoader loader = getAdView(data);
                if (loader != null)
                    ret = loader.isReady();
            }
            break;
            case Banner: {
                ret = getAdStatus(data);
            }
            break;
        }
        return ret;
    }

    @Override
    public boolean hasType(SType type) {
        switch (type) {
            case ScreenAd:
            case Video:
            case Banner:
                return true;
            default:
                return false;
        }
    }

    /**
     * Starts a request on the loader stored for the item, and does nothing when none is stored, so
     * it relies on the doLoad methods calling setAdView first. OpenScreen and any other type issue
     * no request.
     */
    @Override
    protected void loadAd(final ControlItem data) {
        switch (data.mType) {
            case ScreenAd: {
                TorchRenderInterstitialAdLoader loader = getAdView(data);
                if (loader != null)
                    loader.loadAds();
            }
            break;
            case Video: {
                TorchRenderRewardAdLoader loader = getAdView(data);
                if (loader != null)
                    loader.loadAds();
            }
            break;
            case Banner: {
                TorchRenderBannerAdLoader loader = getAdView(data);
                if (loader != null) {
                    loader.loadAds();
                }
            }
            break;
            case OpenScreen:
                break;
        }
    }

    /**
     * Returns false for a null or empty list; otherwise every unit gets its own loader and
     * request, and true is returned once the requests are issued, before any result arrives.
     */
    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        if (units == null || units.isEmpty())
            return false;

        for (int i = 0; i < units.size(); ++i) {
            final ControlItem item = units.get(i);
            LogHelper.printI("doLoadScreenAd>> " + item.mUnitParam);
            // The unit param names the ad space; item is final so each listener reports results
            // against its own unit.
            TorchRenderInterstitialAdLoader mAdLoader = TorchAd.getRenderInterstitialAdLoader(getActivity(), new TorchAdSpace(item.mUnitParam), new TorchAdViewLoaderListener() {
                @Override
                public void onAdShow() {
                    println("onAdShow");
                }

                // A closed interstitial counts as a completed play.
                @Override
                public void onAdClose() {
                    println("onAdClose");
                    onAdPlaySuc(item);
                }

                @Override
                public void onAdClick() {
                    println("onAdClick");
                }

                @Override
                public void onAdLoadSuccess(String s) {
                    println("onAdLoadSuccess");
                    onUnitLoadResult(item, true, s);
                }

                @Override
                public void onAdLoadFailed(int i, String s) {
                    println("onAdLoadFailed: " + s);
                    onUnitLoadResult(item, false, s);
                }
            });

            // Must come before loadAd, which finds the loader only through getAdView.
            setAdView(item, mAdLoader);
            loadAd(item);
        }
        return true;
    }

    /**
     * Shows the loader stored at load time; without one the play is reported failed with "cache
     * error" and false is returned. The count argument is not used.
     */
    @Override
    protected boolean doPlayScreenAd(int count, ControlItem data) {
        TorchRenderInterstitialAdLoader loader = getAdView(data);
        if (loader == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        loader.show();
        return true;
    }

    /**
     * Same flow as doLoadScreenAd but with reward loaders; true only means the requests were
     * issued.
     */
    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {
        if (units == null || units.isEmpty())
            return false;

        for (int i = 0; i < units.size(); ++i) {
            final ControlItem item = units.get(i);
            LogHelper.printI("doLoadVideoAd>> " + item.mUnitParam);
            TorchRenderRewardAdLoader mLoader = TorchAd.getRenderRewardAdLoader(getActivity(), new TorchAdSpace(item.mUnitParam), new TorchAdRewordLoaderListener() {
                @Override
                public void onAdVideoPlay() {
                    println("onAdVideoPlay");
                }

                @Override
                public void onAdVideoStop() {
                    println("onAdVideoStop");
                }

                @Override
                public void onAdClick() {
                    println("onAdClick");
                }

                // The flag alone decides the play outcome: true reports success, false reports a
                // failure with reason "skip".
                @Override
                public void onAdClose(boolean b) {
                    println("onAdClose: " + b);
                    if (b)
                        onAdPlaySuc(item);
                    else
                        onAdPlayFail(item, "skip");
                }

                @Override
                public void onAdLoadSuccess(String s) {
                    println("onAdLoadSuccess");
                    onUnitLoadResult(item, true, s);
                }

                @Override
                public void onAdLoadFailed(int i, String s) {
                    println("onAdLoadFailed: " + s);
                    onUnitLoadResult(item, false, s);
                }

                @Override
                public void onAdShow() {
                    println("onAdShow");
                }
            });

            setAdView(item, mLoader);
            loadAd(item);
        }
        return true;
    }

    @Override
    protected boolean doPlayVideoAd(int count, ControlItem data) {
        TorchRenderRewardAdLoader loader = getAdView(data);
        if (loader == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        loader.show();
        return true;
    }

    /**
     * Banner loaders are given the container from BannerUtil.getContainer(), and a successful play
     * is reported by the SDK's show event rather than by a separate play step.
     */
    @Override
    protected boolean doLoadBannerAd(final List<ControlItem> units) {
        if (units == null || units.isEmpty())
            return false;

        for (int i = 0; i < units.size(); ++i) {
            final ControlItem item = units.get(i);
            TorchRenderBannerAdLoader mAdLoader = TorchAd.getRenderBannerAdLoader(getActivity(), new TorchAdSpace(item.mUnitParam), BannerUtil.getContainer(), new TorchAdViewLoaderListener() {
                // For banners it is the show event, not the close, that reports a successful play.
                @Override
                public void onAdShow() {
                    println("onAdShow");
                    onAdPlaySuc(item);
                }

                @Override
                public void onAdClose() {
                    println("onAdClose");
                }

                @Override
                public void onAdClick() {
                    println("onAdClick");
                }

                @Override
                public void onAdLoadSuccess(String s) {
                    println("onAdLoadSuccess");
                    onUnitLoadResult(item, true, s);
                }

                @Override
                public void onAdLoadFailed(int i, String s) {
                    println("onAdLoadFailed: " + s);
                    onUnitLoadResult(item, false, s);
                }
            });

            setAdView(item, mAdLoader);
            loadAd(item);
        }
        return true;
    }
}
