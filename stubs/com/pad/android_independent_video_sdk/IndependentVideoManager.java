/* Stand-in for the domob video SDK (com.pad.android_independent_video_sdk): only what DomobModule calls, no network, no ad content. */
package com.pad.android_independent_video_sdk;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

/**
 * One manager: a listener added starts the video's load, which needs the app id of init.
 */
public class IndependentVideoManager {

    private static final IndependentVideoManager instance = new IndependentVideoManager();
    private final List<IndependentVideoListener> listeners = new ArrayList<>();
    private String appId;

    public static IndependentVideoManager newInstance() {
        return instance;
    }

    public void enableLog(boolean enable) {
    }

    public void init(Context context, String appId, boolean testMode) {
        this.appId = appId;
    }

    public void updateUserID(Context context, String userId) {
    }

    public void disableShowAlert(Context context, boolean disable) {
    }

    public void addIndependentVideoListener(final IndependentVideoListener listener) {
        listeners.add(listener);
        AdStandIn.post(() -> {
            listener.videoDidStartLoad();
            if (AdStandIn.noAd(appId)) {
                listener.videoDidLoadError("no ad");
            } else {
                listener.videoDidFinishLoad(true);
            }
        });
    }

    public void removeIndependentVideoListener(IndependentVideoListener listener) {
        listeners.remove(listener);
    }

    /**
     * Present, complete and closed fire at once for every listener, with no video shown, while the
     * domob SDK plays the video before completing.
     */
    public void presentIndependentVideo(Activity activity) {
        AdStandIn.post(() -> {
            for (IndependentVideoListener listener : listeners) {
                listener.videoWillPresent();
                listener.videoCompletePlay();
                listener.videoDidClosed();
            }
        });
    }
}
