/*
 * Connects the DuoKu ad SDK to the plugin's Module contract for full-screen, video, banner and
 * splash units. The private constructor starts SDK initialization on the main thread. Until the
 * InitListener callback sets isSDKInited, each doLoad* call parks its unit list in map by type,
 * and the callback then replays those lists. A full-screen or video load builds a ViewEntity per
 * unit, stores it with setAdView and hands it to loadAd, and the play methods later fetch that
 * same entity. Banners and splash are shown directly, and SDK callbacks report results through
 * onUnitLoadResult and onAdPlaySuc.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.duoku.alone.ssp.entity.ViewEntity;
import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.InitListener;
import com.duoku.alone.ssp.listener.TimeOutListener;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugin.helper.Tools;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DoukuModule extends Module {

    private static DoukuModule _instance = null;
    /**
     * Only the init callback sets this to true. doLoadScreenAd, doLoadVideoAd, doLoadBannerAd and
     * doPlayOpenScreenAd all check it before touching the SDK.
     */
    private boolean isSDKInited = false;
    // units requested before the SDK finished initializing, loaded once init completes
    private HashMap<SType, List<ControlItem>> map = new HashMap<SType, List<ControlItem>>();

    /**
     * When checkCode rejects the SDK class name, EmptyModule's instance is returned instead.
     * Otherwise one DoukuModule is created lazily and reused, so the SDK init in the constructor
     * runs at most once.
     */
    public static Module getInstance() {

        if (!checkCode("com.duoku.alone.ssp.DuoKuAdSDK")) {
            return EmptyModule.getInstance();
        }

        if (_instance == null) {
            _instance = new DoukuModule();
        }
        return _instance;
    }

    private DoukuModule() {

        // SDK setup is posted to the main thread, and getActivity() must already return an
        // Activity when that runnable runs. initApplication and the setters run before init, whose
        // listener is the only place readiness is recorded.
        GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                DuoKuAdSDK.getInstance().initApplication(getActivity().getApplication());
                DuoKuAdSDK.getInstance().setOnline(true, AppConfig.getContext());
                DuoKuAdSDK.getInstance().setDebug(AppConfig.isDebugModel);
                DuoKuAdSDK.getInstance().setChannel("DK");
                DuoKuAdSDK.getInstance().init(getActivity(), new InitListener() {
                    @Override
                    public void onBack(int i, String s) {
                        // Runs once the SDK reports back. Whatever the code i or message s,
                        // readiness is set first, so the replayed doLoad* calls below pass their
                        // init check instead of re-queuing.
                        println("init " + s + ", " + i);
                        isSDKInited = true;
                        Set<SType> keys = map.keySet();
                        Iterator<SType> it = keys.iterator();
                        // Only ScreenAd, Video and Banner can be queued. Each list goes back
                        // through its own doLoad* method, and empty or null lists are skipped.
                        while (it.hasNext()) {
                            SType stype = it.next();
                            List<ControlItem> units = map.get(stype);
                            println("重新加载:" + stype);
                            if (units != null && !units.isEmpty()) {
                                switch (stype) {
                                    case ScreenAd:
                                        doLoadScreenAd(units);
                                        break;
                                    case Video:
                                        doLoadVideoAd(units);
                                        break;
                                    case Banner:
                                        doLoadBannerAd(units);
                                        break;
                                }
                            }
                        }
                        // Cleared after the replay so later loads are not repeated. Anything
                        // queued after this point cannot exist, because isSDKInited is already
                        // true.
                        map.clear();
                    }
                });
            }
        });
    }

    @Override
    public SProduct getProduct() {
        return SProduct.douku;
    }

    @Override
    public boolean isLoadReady(ControlItem data) {
        // Readiness comes entirely from the shared getAdStatus, so it depends on onUnitLoadResult
        // having been called by the SDK listeners below.
        return getAdStatus(data);
    }

    @Override
    public boolean hasType(SType type) {
        // Every one of the four listed types returns true and any other type returns false.
        // OpenScreen is played through doPlayOpenScreenAd rather than loaded.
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
        // Only ScreenAd and Video are handled here. Banners load and show in one step inside
        // doLoadBannerAd, so a Banner item passed in does nothing.
        switch (data.mType) {
            case ScreenAd:
                // The ViewEntity stored by setAdView in doLoadScreenAd is reused here for caching.
                DuoKuAdSDK.getInstance().cacheFullScreenBlockVideo(getActivity(), getAdView(data), new CallBackListener() {
                    @Override
                    public void onReady() {
                        println("onReady");
                        onUnitLoadResult(data, true, "");
                    }

                    @Override
                    public void onComplete() {
                        println("onComplete");
                        onAdPlaySuc(data);
                    }

                    @Override
                    public void onClick(int i) {
                        println("onClick:" + i);
                    }

                    @Override
                    public void onFailMsg(String s) {
                        onUnitLoadResult(data, false, s);
                    }
                });
                break;
            case Video:
                // Same callback mapping as the full-screen case, but it uses the SDK's regular
                // video cache call.
                DuoKuAdSDK.getInstance().cacheVideo(getActivity(), getAdView(data), new CallBackListener() {
                    @Override
                    public void onReady() {
                        println("onReady");
                        onUnitLoadResult(data, true, "");
                    }

                    @Override
                    public void onComplete() {
                        println("onComplete");
                        onAdPlaySuc(data);
                    }

                    @Override
                    public void onClick(int i) {
                        println("onClick: " + i);
                    }

                    @Override
                    public void onFailMsg(String s) {
                        onUnitLoadResult(data, false, s);
                    }
                });
                break;
        }
    }

    @Override
    protected boolean doLoadScreenAd(List<ControlItem> units) {

        if (units == null || units.isEmpty()) {
            return false;
        }

        if (!isSDKInited) {
            // put replaces any list queued earlier for this type, so only the last call made
            // before init is replayed.
            map.put(SType.ScreenAd, units);
            return false;
        }

        // The config is only checked for presence here. The seat id for each unit comes from
        // mUnitParam instead.
        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }

        DisplayMetrics dm = Tools.getScreenSize();
        for (int i = 0; i < units.size(); i++) {
            final ControlItem item = units.get(i);
            ViewEntity viewEntity = new ViewEntity();
            viewEntity.setType(8);
            // The direction is 2 when the screen is wider than it is tall and 1 otherwise. For
            // example, 1920x1080 gives 2 and 1080x1920 gives 1.
            viewEntity.setDirection(dm.widthPixels > dm.heightPixels ? 2 : 1);
            // mUnitParam must be a decimal integer, because Integer.parseInt throws
            // NumberFormatException on anything else and stops the loop.
            viewEntity.setSeatId(Integer.parseInt(item.mUnitParam));

            // The entity must be stored before loadAd, because loadAd and doPlayScreenAd read it
            // back through getAdView.
            setAdView(item, viewEntity);
            loadAd(item);

        }
        return true;
    }

    @Override
    protected boolean doPlayScreenAd(int adNum, final ControlItem data) {
        DuoKuAdSDK.getInstance().showFullScreenVideoImmediate(getActivity(), getAdView(data));
        return true;
    }

    @Override
    protected boolean doLoadVideoAd(List<ControlItem> units) {

        if (units == null || units.isEmpty()) {
            return false;
        }

        if (!isSDKInited) {
            map.put(SType.Video, units);
            return false;
        }

        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }

        DisplayMetrics dm = Tools.getScreenSize();
        for (int i = 0; i < units.size(); i++) {
            final ControlItem item = units.get(i);
            ViewEntity viewEntity = new ViewEntity();
            // This differs from the full-screen path only in the type value. The direction and
            // seat id rules are the same.
            viewEntity.setType(4);
            viewEntity.setDirection(dm.widthPixels > dm.heightPixels ? 2 : 1);
            viewEntity.setSeatId(Integer.parseInt(item.mUnitParam));

            setAdView(item, viewEntity);
            loadAd(item);
        }

        return true;
    }

    @Override
    protected boolean doPlayVideoAd(int adNum, final ControlItem data) {

        DuoKuAdSDK.getInstance().showVideoImmediate(getActivity(), getAdView(data));
        return true;
    }


    @Override
    protected boolean doLoadBannerAd(List<ControlItem> units) {

        if (units == null || units.isEmpty()) {
            return false;
        }

        if (!isSDKInited) {
            map.put(SType.Banner, units);
            return false;
        }

        ProductConfig config = getConfig();
        if (config == null) {
            return false;
        }

        DisplayMetrics dm = Tools.getScreenSize();
        for (int i = 0; i < units.size(); i++) {
            final ControlItem item = units.get(i);
            ViewEntity viewEntity = new ViewEntity();
            viewEntity.setType(0);
            viewEntity.setPostion(4);
            viewEntity.setDirection(dm.widthPixels > dm.heightPixels ? 2 : 1);
            viewEntity.setSeatId(Integer.parseInt(item.mUnitParam));

            DuoKuAdSDK.getInstance().showBannerView(getActivity(), viewEntity,
                    BannerUtil.getContainer(), new TimeOutListener() {
                        @Override
                        public void onSuccess(String s) {
                            println("onSuccess:" + s);
                            // A successful banner counts as both loaded and played at once. A
                            // failure passes the numeric code as its error text, for example 3
                            // becomes "3".
                            onUnitLoadResult(item, true, "");
                            onAdPlaySuc(item);
                        }

                        @Override
                        public void onFailed(int i) {
                            println("onFailed:" + i);
                            onUnitLoadResult(item, false, "" + i);
                        }

                        @Override
                        public void onClick(int i) {
                            println("onClick:" + i);
                        }
                    });

            // The entity is stored after the show request. Nothing in this class reads the banner
            // entity back.
            setAdView(item, viewEntity);

        }

        return true;
    }

    @Override
    protected boolean doPlayOpenScreenAd(final Activity activity, final ControlItem data) {
        // While init is pending, one retry is scheduled after 3 seconds. If the SDK is still not
        // ready then, the unit is reported as failed with "initialize timeout" and no further
        // retry follows.
        if (!isSDKInited) {
            // retry once after a short wait for SDK initialization
            GlobalHandler.getInstance().waitForSeconds(3f, new BooleanResultCB() {
                @Override
                public void OnResult(boolean ret) {
                    if (isSDKInited) {
                        doPlayOpenScreenAd(activity, data);
                    } else {
                        onUnitLoadResult(data, false, "initialize timeout");
                    }
                }
            });
            // Returns true because the request is pending, not because a splash was shown.
            return true;
        }

        // A missing or finishing activity cannot host the splash, so the request is rejected
        // without calling the SDK.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        println("doPlayOpenScreenAd:" + data.mUnitParam);
        DisplayMetrics dm = Tools.getScreenSize();
        ViewEntity viewEntity = new ViewEntity();
        viewEntity.setType(2);
        viewEntity.setDirection(dm.widthPixels > dm.heightPixels ? 2 : 1);
        viewEntity.setSeatId(Integer.parseInt(data.mUnitParam));
        // The splash is drawn into getRootView(activity). Only onFailed reports a result here, and
        // success is signalled through onClick.
        DuoKuAdSDK.getInstance().showSplashScreenView(activity, viewEntity, getRootView(activity), new TimeOutListener() {
            @Override
            public void onSuccess(String s) {
                println("onSuccess:" + s);
            }

            @Override
            public void onFailed(int i) {
                println("onFailed:" + i);
                onUnitLoadResult(data, false, "" + i);
            }

            @Override
            public void onClick(final int i) {
                println("onClick:" + i);
                // The result is posted to the activity's UI thread, and only a click value of 1 is
                // counted as a successful play.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (i == 1) {
                                onAdPlaySuc(data);
                            } else if (i == 2) {
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean isSplashInMainActivity() {
        // Returns false for this product, telling callers the splash is not shown inside the main
        // activity.
        return false;
    }
}
