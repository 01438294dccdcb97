/*
 * Connects the plugin's ad framework to the 4399 AdUnion SDK for video, banner, interstitial
 * (ScreenAd) and splash (OpenScreen) ads. The constructor starts SDK initialization with the
 * configured app id. Until that succeeds, the doLoad methods park their item lists in map, and the
 * main-thread handler replays them once the success message arrives. Each create method builds an
 * SDK ad object whose listener reports load results through onUnitLoadResult and completion
 * through onAdPlaySuc. It then stores the object with setAdView so the doPlay methods can fetch it
 * with getAdView and call show.
 */
package com.quavoto.plugins.module.products;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionParams;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugins.callbacks.BooleanResultCB;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.BannerUtil;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.HashMap;
import java.util.List;

public class M4399Module extends Module {
    /**
     * Reached only through getInstance, so the SDK init call is issued when the singleton is first
     * built; it completes asynchronously through the listener below.
     */
    private M4399Module(){
        println("M4399Module try init");
        ProductConfig config = getConfig();
        println("M4399Module try init 2 : " + config.mAppId);
        AdUnionParams params = new AdUnionParams.Builder(config.mAppId)
                .setDebug(true)
                .build();
        AdUnionSDK.init(getActivity(), params, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                println("M4399Module init onSucceed");
                // The flag is set before the message is sent, so the doLoad calls replayed by the
                // handler pass their init check instead of queueing again.
                isSDKInitSuccess = true;
                mHandler.sendEmptyMessage(MSG_SDK_INIT_SUCCESS);
            }

            @Override
            public void onFailed(String msg) {
                // Only logs: isSDKInitSuccess stays false, so later load requests keep being
                // stored in map and are not replayed.
                println("M4399Module init onFailed:" + msg);
            }

        });
    }

    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static M4399Module _instance = null;
    public static Module getInstance()
    {
        if(_instance == null) {
            _instance = new M4399Module();
        }
        return _instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.m4399;
    }

    @Override
    public boolean hasType(SType type) {
        switch (type){
            case Video:
            case Banner:
            case ScreenAd:
            case OpenScreen:
                return true;
            default:
                return false;
        }
    }

    private boolean isSDKInitSuccess = false;
    private final static int MSG_SDK_INIT_SUCCESS = 0x01;
    // Load requests made before the SDK finished initializing, replayed on success
    private HashMap<SType, List<ControlItem> > map = new HashMap<>();

    /**
     * Bound to the main looper, so the replay in handleMessage runs on the main thread whatever
     * thread the init callback used.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SDK_INIT_SUCCESS: {
                    println("MSG_SDK_INIT_SUCCESS");
                    // OpenScreen never enters map, so only these three cases can occur. Because
                    // isSDKInitSuccess is already true, each doLoad call goes straight to its
                    // creation loop.
                    for (SType type : map.keySet()) {
                        println("MSG_SDK_INIT_SUCCESS type=>" + type);
                        switch (type) {
                            case Banner:
                                doLoadBannerAd(map.get(type));
                                break;

                            case Video:
                                doLoadVideoAd(map.get(type));
                                break;

                            case ScreenAd:
                                doLoadScreenAd(map.get(type));
                                break;

                        }
                    }
                    break;

                }
            }
        }
    };


    @Override
    public boolean isLoadReady(final ControlItem data) {
        // Readiness comes entirely from the base class's getAdStatus for this item.
        return getAdStatus(data);
    }

    @Override
    protected void loadAd(ControlItem data) {
        switch (data.mType){
            case ScreenAd:
                createScreenAd(data);
                break;
        }
    }

    /**
     * Load success and failure go to onUnitLoadResult, with the SDK's message on failure. Closing
     * the video counts as a completed play via onAdPlaySuc.
     */
    private void createVideo(final ControlItem item){

        AdUnionVideo videoAd = new AdUnionVideo(getActivity(), item.mUnitParam, new OnAuVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                println("onVideoAdLoaded");
                onUnitLoadResult(item, true, "");
            }

            @Override
            public void onVideoAdShow() {
                println("onVideoAdShow");
            }

            @Override
            public void onVideoAdFailed(String msg) {
                println("onVideoAdFailed:" + msg);
                onUnitLoadResult(item, false, msg);
            }

            @Override
            public void onVideoAdClicked() {
                println("onVideoAdClicked");
            }

            @Override
            public void onVideoAdClosed() {
                println("onVideoAdClosed");
                onAdPlaySuc(item);
            }
        });
        // Registering the object keyed by item lets doPlayVideoAd find it later through getAdView.
        setAdView(item, videoAd);
        loadAd(item);

    }

    /**
     * The interstitial is stored but not shown here; doPlayScreenAd shows it. Its close event is
     * treated as a finished play.
     */
    private void createScreenAd(final ControlItem data){

        AdUnionInterstitial adUnionInterstitial = new AdUnionInterstitial(getActivity(), data.mUnitParam, new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                println("onInterstitialLoaded");
                onUnitLoadResult(data, true, "");
            }

            @Override
            public void onInterstitialLoadFailed(String msg) {
                println("onInterstitialLoadFailed："+msg);
                onUnitLoadResult(data, false,  msg);
            }

            @Override
            public void onInterstitialClicked() {
                println("onInterstitialClicked");
            }

            @Override
            public void onInterstitialClosed() {
                println("onInterstitialClosed");
                onAdPlaySuc(data);
            }
        });
        setAdView(data, adUnionInterstitial);

    }
    /**
     * loadBanner both requests the ad and, through onBannerLoaded, hands the view to BannerUtil
     * for display, so a banner appears as soon as it loads.
     */
    private void createBanner(final ControlItem item){
        println("createBanner + " + item.mUnitParam);
        AdUnionBanner adUnionBanner = new AdUnionBanner();
        adUnionBanner.loadBanner(getActivity(), item.mUnitParam, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                println("onBannerLoaded");
                onUnitLoadResult(item, true, "");
                // When the returned view already has a parent, BannerUtil.clear runs before the
                // view is displayed again.
                if( bannerView.getParent() != null)
                {
                    BannerUtil.clear();
                }

                BannerUtil.displayBanner(item, bannerView, true);


            }

            @Override
            public void onBannerFailed(String msg) {
                println("onBannerFailed:" + msg);
                onUnitLoadResult(item, false, msg);
            }

            @Override
            public void onBannerClicked() {
                println("onBannerClicked");
            }

            @Override
            public void onBannerClosed() {
                println("onBannerClosed");
            }
        });

        // Stored after the request starts; the listener may fire before or after this line.
        setAdView(item, adUnionBanner);
    }

    @Override
    protected boolean doLoadScreenAd(final List<ControlItem> items) {
        // Same pattern as the other doLoad methods. Before init, the list is saved and false is
        // returned. A null or empty list returns false. Otherwise every item gets its own ad
        // object. A second call before init replaces the saved list, so with [a,b] then [c] only c
        // is replayed. Three items produce three interstitials, each keyed by its item.
        if(!isSDKInitSuccess)
        {
            map.put(SType.ScreenAd, items);
            return false;
        }
        if(items == null ||items.isEmpty())
        {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            ControlItem item = items.get(i);
            createScreenAd(item);
        }
        return true;
    }

    @Override
    protected boolean doPlayScreenAd(final int pos,final ControlItem data) {
        // The stored object's type comes from the assignment. Null means nothing was stored for
        // this item, which becomes a play failure with "cache error".
        AdUnionInterstitial screenAd = getAdView(data);
        if (screenAd == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }
        // Returns true once show is called; the real outcome arrives through the listener's close
        // or failure callbacks.
        screenAd.show();
        return true;
    }

    @Override
    protected boolean doLoadVideoAd(final List<ControlItem> items) {
        if(!isSDKInitSuccess)
        {
            map.put(SType.Video, items);
            return false;
        }

        if(items == null ||items.isEmpty())
        {
            return false;
        }

        for (int i = 0; i < items.size(); i++) {
            ControlItem item = items.get(i);
            createVideo(item);
        }
        return true;
    }

    @Override
    protected boolean doPlayVideoAd(final int pos, final ControlItem data) {

        // Same lookup as doPlayScreenAd: a missing video object fails the play immediately.
        AdUnionVideo videoView = getAdView(data);
        if (videoView == null) {
            onAdPlayFail(data, "cache error");
            return false;
        }
        videoView.show();
        return true;
    }

    @Override
    protected boolean doLoadBannerAd(final List<ControlItem> items) {
        if(!isSDKInitSuccess)
        {
            // Banner requests made before init are parked like the other types and replayed from
            // handleMessage.
            map.put(SType.Banner, items);
            return false;
        }
        else{
            println("doLoadBannerAd + " + items);

            if(items == null || items.isEmpty()){
                return false;
            }

            for (int i = 0; i < items.size(); i++) {
                final ControlItem item = items.get(i);
                createBanner(item);
            }
            return true;

        }
    }


    @Override
    protected boolean doPlayOpenScreenAd(final Activity activity, final ControlItem data) {
        // Waits three seconds, then recurses once only if init has finished by then; otherwise the
        // request is dropped and the false return is the only signal. The recursive call cannot
        // wait again, because it only runs when the flag is true.
        if(!isSDKInitSuccess){
            // Retry once after a short wait if the SDK has come up by then
            GlobalHandler.getInstance().waitForSeconds(3.0f, new BooleanResultCB() {
                @Override
                public void OnResult(boolean isSuc) {
                    if(isSDKInitSuccess){
                        doPlayOpenScreenAd(activity, data);
                    }
                }
            });
            return false;
        }
        AdUnionSplash adUnionSplash = new AdUnionSplash();
        // Load and display happen in one call, into the activity's root view. Load failure goes to
        // onUnitLoadResult and dismissal counts as a finished play, so true means only that the
        // request started.
        adUnionSplash.loadSplashAd(activity, getRootView(activity), data.mUnitParam, new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
                println("onSplashExposure");
            }

            @Override
            public void onSplashDismissed() {
                println("onSplashDismissed");
                onAdPlaySuc(data);
            }

            @Override
            public void onSplashLoadFailed(String msg) {
                println("onSplashLoadFailed:" + msg);
                onUnitLoadResult(data, false, msg );
            }

            @Override
            public void onSplashClicked() {
                println("onSplashClicked");
            }
        });
        setAdView(data, adUnionSplash);
        return true;
    }
}
