/*
 * Adapts a video-only SDK, driven through IndependentVideoManager.newInstance(), to the Module
 * contract. The constructor runs the SDK setup through GlobalHandler's executeOnMainThread when
 * the module singleton is first built. A load registers one listener bound to the first list item,
 * and that listener turns download, availability and play events into onUnitLoadResult,
 * onAdPlaySuc and onAdPlayFail. Readiness comes only from getAdStatus, and playing asks the
 * manager to present whatever video it holds.
 */
package com.quavoto.plugins.module.products;

import com.pad.android_independent_video_sdk.IndependentVideoAvailableState;
import com.pad.android_independent_video_sdk.IndependentVideoListener;
import com.pad.android_independent_video_sdk.IndependentVideoManager;
import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.GlobalHandler;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.item.ProductConfig;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import java.util.List;

public class DomobModule extends Module {

    private static DomobModule _instance = null;
    private IndependentVideoListener mListener;
    private DomobModule() {
        GlobalHandler.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The config is read inside the task, and a null config yields an empty app id
                // instead of an exception.
                ProductConfig config = getConfig();
                String appId = config == null ? "" : config.mAppId;
                IndependentVideoManager.newInstance().enableLog(AppConfig.isDebugModel);
                IndependentVideoManager.newInstance().init(getActivity(), appId, false);
                // The same fixed user id is sent for every user.
                IndependentVideoManager.newInstance().updateUserID(getActivity(), "abcd");
                IndependentVideoManager.newInstance().disableShowAlert(getActivity(), false);
            }
        });
    }

    public static Module getInstance() {
        // Callers get EmptyModule when the manager class fails checkCode, so the SDK is never
        // touched.
        if (!checkCode("com.pad.android_independent_video_sdk.IndependentVideoManager")) {
            return EmptyModule.getInstance();
        }

        if (_instance == null) {
            _instance = new DomobModule();
        }

        return _instance;
    }

    @Override
    public SProduct getProduct() {
        return SProduct.domob;
    }

    @Override
    public boolean isLoadReady(ControlItem data) {
        // No SDK query here; readiness rests entirely on getAdStatus.
        return getAdStatus(data);
    }

    @Override
    public boolean hasType(SType type) {
        switch (type) {
            case Video:
                return true;
        }

        return false;
    }

    @Override
    protected void loadAd(ControlItem data) {
    }

    @Override
    protected boolean doLoadVideoAd(List<ControlItem> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        // Only the first item is used, so any further items in the list never receive a result
        // from this module.
        ControlItem item = list.get(0);

        // The previous load's listener goes, so each event reaches the latest listener alone.
        if (mListener != null) {
            IndependentVideoManager.newInstance().removeIndependentVideoListener(mListener);
        }
        // The listener is stored in the same expression so the next load can remove exactly this
        // instance.
        IndependentVideoManager.newInstance().addIndependentVideoListener(mListener = new IndependentVideoListener() {

            @Override
            public void videoDidStartLoad() {
                println("videoDidStartLoad");
            }

            @Override
            public void videoDidFinishLoad(boolean b) {
                println("videoDidFinishLoad");
                // The SDK's boolean is passed straight through as the success flag, with an empty
                // message.
                onUnitLoadResult(item, b, "");
            }

            @Override
            public void videoDidLoadError(String s) {
                println("videoDidLoadError: " + s);
                onUnitLoadResult(item, false, s);
            }

            @Override
            public void videoDidClosed() {
                println("videoDidClosed");
            }

            @Override
            public void videoCompletePlay() {
                println("videoCompletePlay");
                onAdPlaySuc(item);
            }

            @Override
            public void videoPlayError(String s) {
                println("videoPlayError: " + s);
                onAdPlayFail(item, s);
            }

            @Override
            public void videoWillPresent() {
                println("videoWillPresent");
            }

            @Override
            public void videoVailable(IndependentVideoAvailableState independentVideoAvailableState) {
                println("videoVailable: " + independentVideoAvailableState);
                // Availability maps to load results: downloading reports a failure with loading,
                // no video reports noexist, and only a finished cache counts as loaded.
                switch (independentVideoAvailableState) {
                    case VideoStateNoExist:
                        onUnitLoadResult(item, false, "noexist");
                        break;
                    case VideoStateDownloading:
                        onUnitLoadResult(item, false, "loading");
                        break;
                    case VideoStateFinishedCache:
                        onUnitLoadResult(item, true, "");
                        break;
                }
            }
        });


        return true;
    }

    @Override
    protected boolean doPlayVideoAd(int position, ControlItem data) {
        // The data item is not used; results go to the item captured by the latest load's
        // listener.
        IndependentVideoManager.newInstance().presentIndependentVideo(getActivity());

        return true;
    }

}
