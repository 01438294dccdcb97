/*
 * Adapts the Mimo ad SDK to the Module contract. The singleton's constructor posts an init message
 * and a one-second readiness poll to a main-looper handler, so SDK setup runs on the main thread.
 * Video, interstitial and banner load requests that arrive before the SDK reports ready are parked
 * in waits by type, and the poll replays them once it is. Later requests build one worker per
 * unit, cache it with setAdView and start loading it. Worker callbacks report load results through
 * onUnitLoadResult and finished plays through onAdPlaySuc, while the play methods fetch the cached
 * worker back through getAdView.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoVideoListener;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MIModule extends Module {
    /**
     * Created on the first getInstance call that finds the Mimo SDK class; stays null until then.
     */
    private static MIModule _instance = null;
    /**
     * Unit lists parked per ad type while the SDK is not ready. A second park for the same type
     * replaces the earlier list rather than adding to it. Message 1 of the handler drains and
     * clears the map.
     */
    private HashMap<SType, List<ControlItem>> waits = new HashMap<>();
    /**
     * Built lazily by getHandler on the main looper and reused for both message codes.
     */
    private Handler _mHandler = null;

    
    /**
     * Debug builds also switch on the SDK's debug and staging modes. Init is not called here:
     * message 2 carries the configured app id to the handler, so init runs on the main thread
     * after the constructor returns.
     */
    private MIModule() {
        ProductConfig config = getConfig();

        if (AppConfig.isDebugModel) {
            MimoSdk.setDebugOn();
            MimoSdk.setStageOn();
        }

        Message msg = new Message();
        msg.what = 2;
        msg.obj = config.mAppId;
        getHandler().sendMessage(msg);
        // The readiness poll starts one second after init is queued and reschedules itself each
        // second until the SDK is ready.
        getHandler().sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Returns the shared EmptyModule when checkCode cannot find the Mimo SDK class by name, so
     * callers always get a module. Otherwise it returns the singleton, creating it on first use.
     */
    public static Module getInstance() {
        if (!checkCode("com.miui.zeus.mimo.sdk.MimoSdk")) {
            return EmptyModule.getInstance();
        }

        if (_instance == null)
            _instance = new MIModule();

        return _instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.mi;
    }

    /**
     * Each supported type asks its cached worker for readiness. A missing worker, an exception
     * from isReady, or any other type gives false.
     */
    @Override
    public boolean isLoadReady(ControlItem data) {
        boolean ret = false;
        IAdWorker mAdWorker;

        switch (data.mType) {
            case Video:
                mAdWorker = getAdView(data);
                if (mAdWorker != null) {
                    try {
                        ret = mAdWorker.isReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case ScreenAd:
                mAdWorker = getAdView(data);
                if (mAdWorker != null) {
                    try {
                        ret = mAdWorker.isReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case OpenScreen:
                mAdWorker = getAdView(data);
                if (mAdWorker != null) {
                    try {
                        ret = mAdWorker.isReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case Banner:
                mAdWorker = getAdView(data);
                if (mAdWorker != null) {
                    try {
                        ret = mAdWorker.isReady();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        return ret;
    }

    /**
     * Lists the four types that the load and play methods of this class handle; every other type
     * reports false.
     */
    @Override
    public boolean hasType(SType type) {
        switch (type) {
            case Video:
            case ScreenAd:
            case OpenScreen:
            case Banner:
                return true;

            default:
                return false;
        }
    }

    /**
     * Starts loading on the worker already cached for the unit, so setAdView must come first.
     * Video, interstitial and splash only load here and are shown later by their play methods.
     * Banners use loadAndShow because they appear in the banner container at once. A missing
     * worker is skipped, with a log line only for video, and SDK exceptions are logged, not
     * rethrown.
     */
    @Override
    protected void loadAd(ControlItem data) {
        LogHelper.printE(data.mType + " 开始加载版位:" + data.mUnitParam);
        IAdWorker mAdWorker;
        switch (data.mType) {
            case Video:
                mAdWorker = getAdView(data);
                if (mAdWorker == null) {
                    LogHelper.printE("video cache error");
                    return;
                }

                try {
                    mAdWorker.load(data.mUnitParam);
                } catch (Exception e) {
                    LogHelper.printE("小米Video加载报错:" + e.getMessage());
                    e.printStackTrace();
                }
                break;

            case ScreenAd:
                mAdWorker = getAdView(data);
                if (mAdWorker != null) {
                    try {
                        mAdWorker.load(data.mUnitParam);
                    } catch (Exception e) {
                        LogHelper.printE("小米ScreenAd加载报错:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;

            case OpenScreen:
                mAdWorker = getAdView(data);
                if (mAdWorker != null) {
                    try {
                        mAdWorker.load(data.mUnitParam);
                    } catch (Exception e) {
                        LogHelper.printE("小米OpenScreen加载报错:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;

            case Banner:
                IAdWorker bannerVd = getAdView(data);
                if (bannerVd != null) {
                    try {
                        bannerVd.loadAndShow(data.mUnitParam);
                    } catch (Exception e) {
                        LogHelper.printE("小米Banner加载报错:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * When the SDK is not ready, parks the units under ScreenAd and returns false; the readiness
     * poll calls this again with the same list. A null or empty list also returns false. Otherwise
     * it returns true after every unit has been tried, even if some workers failed to be created.
     */
    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {
        if (!MimoSdk.isSdkReady()) {
            waits.put(SType.ScreenAd, units);
            return false;
        }

        if ((units == null) || (units.isEmpty())) {
            return false;
        }

        // Each unit gets its own worker cached via setAdView before loadAd, because loadAd fetches
        // the worker back through getAdView. A unit whose worker creation throws is skipped and
        // the rest still load.
        for (int i = 0; i < units.size(); ++i) {
            ControlItem item = units.get(i);
            LogHelper.printI("doLoadScreenAd >> " + item.mUnitParam);
            try {
                // The interstitial worker is attached to the root view. Its listener maps
                // onAdLoaded and onAdFailed to the unit's load result.
                IAdWorker mAdWorker = AdWorkerFactory.getAdWorker(getActivity(), getRootView(), new MimoAdListener() {
                    @Override
                    public void onAdPresent() {
                        println("onAdPresent");
                    }

                    @Override
                    public void onAdClick() {
                        println("onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        println("onAdDismissed");
                        // The play counts as successful only when the interstitial is closed, not
                        // when it appears.
                        onAdPlaySuc(item);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        println("onAdFailed:" + message);
                        onUnitLoadResult(item, false, message);
                    }

                    @Override
                    public void onAdLoaded(int i) {
                        println("onAdLoaded:" + i);
                        onUnitLoadResult(item, true, "");
                    }

                    @Override
                    public void onStimulateSuccess() {
                    }
                }, AdType.AD_INTERSTITIAL);

                setAdView(item, mAdWorker);
                loadAd(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Shows the interstitial cached by doLoadScreenAd. A missing worker or an exception from show
     * reports a play failure with the reason and returns false. Completion arrives later through
     * onAdDismissed.
     */
    @Override
    protected boolean doPlayScreenAd(int pos, ControlItem data) {
        IAdWorker mAdWorker = getAdView(data);
        if (mAdWorker == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        try {
            mAdWorker.show();
            return true;
        } catch (Exception e) {
            onAdPlayFail(data, e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses the same parking and per-unit create, cache and load flow as doLoadScreenAd, but with a
     * video listener and the stimulate-download ad type.
     */
    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {
        if (!MimoSdk.isSdkReady()) {
            waits.put(SType.Video, units);
            return false;
        }

        if ((units == null) || (units.isEmpty())) {
            return false;
        }

        for (int i = 0; i < units.size(); ++i) {
            ControlItem item = units.get(i);
            LogHelper.printI("doLoadVideoAd >> " + item.mUnitParam);
            try {
                IAdWorker mAdWorker = AdWorkerFactory.getAdWorker(getActivity(), getRootView(), new MimoVideoListener() {
                    @Override
                    public void onVideoStart() {
                        println("onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        println("onVideoPause");
                    }

                    // Success is reported only here, when the video finishes. onAdDismissed only
                    // logs, so closing a video early reports no completed play.
                    @Override
                    public void onVideoComplete() {
                        println("onVideoComplete");
                        onAdPlaySuc(item);
                    }

                    @Override
                    public void onAdPresent() {
                        println("onAdPresent");
                    }

                    @Override
                    public void onAdClick() {
                        println("onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        println("onAdDismissed");
                    }

                    @Override
                    public void onAdFailed(String s) {
                        println("onAdFailed:" + s);
                        onUnitLoadResult(item, false, s);
                    }

                    @Override
                    public void onAdLoaded(int i) {
                        println("onAdLoaded");
                        onUnitLoadResult(item, true, "");
                    }

                    @Override
                    public void onStimulateSuccess() {
                        println("onStimulateSuccess");
                    }
                }, AdType.AD_STIMULATE_DOWNLOAD);

                setAdView(item, mAdWorker);
                loadAd(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Reading the cached worker as an IVideoAdWorker assumes it came from doLoadVideoAd; a worker
     * of another type throws ClassCastException before the try block.
     */
    @Override
    protected boolean doPlayVideoAd(int pos, ControlItem data) {
        IVideoAdWorker videoAd = getAdView(data);
        if (videoAd == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }

        try {
            // Unlike the interstitial's show with no arguments, the video is shown into the root
            // view.
            videoAd.show(getRootView());
            return true;
        } catch (Exception e) {
            onAdPlayFail(data, e.getMessage());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * If the SDK is not ready, this waits three seconds through GlobalHandler. After the wait it
     * either calls itself again, which now takes the ready branch, or reports an
     * initialize-timeout load failure. Every branch returns true, so callers learn of failures
     * only through onUnitLoadResult.
     */
    @Override
    protected boolean doPlayOpenScreenAd(final Activity activity, final ControlItem data) {
        if (!MimoSdk.isSdkReady()) {
            GlobalHandler.getInstance().waitForSeconds(3, new BooleanResultCB() {
                @Override
                public void OnResult(boolean success) {
                    if (MimoSdk.isSdkReady()) {
                        doPlayOpenScreenAd(activity, data);
                    } else {
                        onUnitLoadResult(data, false, "initialize timeout");
                    }
                }
            });

            return true;

        } else {
            LogHelper.printI("doLoadOpenScreenAd >> " + data.mUnitParam);

            try {
                // A splash is created and shown in one step, with no separate load phase.
                // onAdLoaded therefore only logs, and success is reported on dismissal.
                IAdWorker mAdWorker = AdWorkerFactory.getAdWorker(getActivity(), getRootView(), new MimoAdListener() {
                    @Override
                    public void onAdPresent() {
                        println("OpenScreen onAdPresent");
                    }

                    @Override
                    public void onAdClick() {
                        println("OpenScreen onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        println("OpenScreen dismiss");
                        onAdPlaySuc(data);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        println("OpenScreen onAdFailed: " + message);
                        onUnitLoadResult(data, false, message);
                    }

                    @Override
                    public void onAdLoaded(int i) {
                        println("OpenScreen onAdLoaded");
                    }

                    @Override
                    public void onStimulateSuccess() {
                        println("OpenScreen onStimulateSuccess");
                    }
                }, AdType.AD_SPLASH);
                // Cached under the unit so that isLoadReady can query the splash worker like the
                // other types.
                setAdView(data, mAdWorker);
                mAdWorker.loadAndShow(data.mUnitParam);

                return true;
            } catch (Exception e) {
                println("OpenScreen ex:" + e.getMessage());
                onUnitLoadResult(data, false, e.getMessage());
                e.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Follows the same parking and per-unit flow, but each worker is attached to BannerUtil's
     * container instead of the root view. Because loadAd calls loadAndShow for banners, loading a
     * banner also displays it.
     */
    @Override
    protected boolean doLoadBannerAd(List<ControlItem> units) {
        if (!MimoSdk.isSdkReady()) {
            waits.put(SType.Banner, units);
            return false;
        }

        if ((units == null) || (units.isEmpty())) {
            return false;
        }

        for (int i = 0; i < units.size(); ++i) {
            ControlItem item = units.get(i);
            LogHelper.printI("doLoadBannerAd >> " + item.mUnitParam);
            try {
                IAdWorker mBannerAd = AdWorkerFactory.getAdWorker(getActivity(), BannerUtil.getContainer(), new MimoAdListener() {
                    @Override
                    public void onAdPresent() {
                        println("onAdPresent");
                        // For a banner, appearing on screen counts as the completed play.
                        onAdPlaySuc(item);
                    }

                    @Override
                    public void onAdClick() {
                        println("onAdClick");
                    }

                    @Override
                    public void onAdDismissed() {
                        println("onAdDismissed");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        println("onAdFailed:" + message);
                        onUnitLoadResult(item, false, message);
                    }

                    @Override
                    public void onAdLoaded(int i) {
                        println("onAdLoaded: " + i);
                        onUnitLoadResult(item, true, "");
                    }

                    @Override
                    public void onStimulateSuccess() {
                        println("onStimulateSuccess");
                    }
                }, AdType.AD_BANNER);

                setAdView(item, mBannerAd);
                loadAd(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Lazily creates the main-looper handler that serves two message codes. Code 1 polls SDK
     * readiness and replays parked loads. Code 2 initializes the SDK with the app id carried in
     * msg.obj, and the constructor is its only sender.
     */
    private Handler getHandler() {
        if (_mHandler == null) {
            _mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            // Once the SDK is ready, each parked non-empty list goes back to its
                            // load method. Those calls pass the readiness check, so none of them
                            // writes to waits while its keys are being iterated. Splash never
                            // appears here because doPlayOpenScreenAd does its own waiting.
                            if (MimoSdk.isSdkReady()) {
                                for (SType type : waits.keySet()) {
                                    List<ControlItem> vlist = waits.get(type);
                                    if (vlist != null && !vlist.isEmpty()) {
                                        switch (type) {
                                            case Video:
                                                doLoadVideoAd(vlist);
                                                break;

                                            case ScreenAd:
                                                doLoadScreenAd(vlist);
                                                break;

                                            case Banner:
                                                doLoadBannerAd(vlist);
                                                break;
                                        }
                                    }
                                }
                                // The map is cleared only after all replays, so each list parked
                                // before readiness is loaded once.
                                waits.clear();

                            } else {
                                // Not ready yet, so poll again in one second. There is no retry
                                // limit.
                                _mHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                            break;

                        case 2:
                            MimoSdk.init(getActivity(), msg.obj.toString(), "fake_app_key", "fake_app_token");
                            break;

                        default:
                            break;

                    }
                }

            };
        }

        return _mHandler;
    }

}
