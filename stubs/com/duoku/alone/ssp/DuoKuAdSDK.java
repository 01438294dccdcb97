/* Stand-in for the duoku ad SDK (com.duoku.alone.ssp): only what DoukuModule calls, no network, no ad content. */
package com.duoku.alone.ssp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import com.duoku.alone.ssp.entity.ViewEntity;
import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.InitListener;
import com.duoku.alone.ssp.listener.TimeOutListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

/**
 * A seat id of 0 or less has no ad. A cached video plays to its end when shown; the splash
 * reports its close as a click of type 1.
 */
public class DuoKuAdSDK {

    private static final DuoKuAdSDK instance = new DuoKuAdSDK();
    private final Map<ViewEntity, CallBackListener> cached = new HashMap<>();

    public static DuoKuAdSDK getInstance() {
        return instance;
    }

    public void initApplication(Application application) {
    }

    public void setOnline(boolean online, Context context) {
    }

    public void setDebug(boolean debug) {
    }

    public void setChannel(String channel) {
    }

    public void init(Activity activity, final InitListener listener) {
        AdStandIn.post(() -> listener.onBack(0, "success"));
    }

    private void cache(final ViewEntity entity, final CallBackListener listener) {
        AdStandIn.post(() -> {
            if (entity.getSeatId() <= 0) {
                listener.onFailMsg("no ad");
            } else {
                cached.put(entity, listener);
                listener.onReady();
            }
        });
    }

    private void play(ViewEntity entity) {
        final CallBackListener listener = cached.remove(entity);
        if (listener != null) {
            // Only completion is reported, with no video shown. An entity that was never cached,
            // or was already shown, gets no callback at all in this stub.
            AdStandIn.post(listener::onComplete);
        }
    }

    public void cacheFullScreenBlockVideo(Activity activity, ViewEntity entity, CallBackListener listener) {
        cache(entity, listener);
    }

    public void cacheVideo(Activity activity, ViewEntity entity, CallBackListener listener) {
        cache(entity, listener);
    }

    public void showFullScreenVideoImmediate(Activity activity, ViewEntity entity) {
        play(entity);
    }

    public void showVideoImmediate(Activity activity, ViewEntity entity) {
        play(entity);
    }

    public void showBannerView(final Activity activity, final ViewEntity entity, final ViewGroup container, final TimeOutListener listener) {
        AdStandIn.post(() -> {
            if (entity.getSeatId() <= 0) {
                listener.onFailed(-1);
                return;
            }
            container.removeAllViews();
            container.addView(AdStandIn.view(activity, "duoku banner " + entity.getSeatId()));
            listener.onSuccess("");
        });
    }

    public void showSplashScreenView(Activity activity, ViewEntity entity, ViewGroup container, final TimeOutListener listener) {
        if (entity.getSeatId() <= 0) {
            AdStandIn.post(() -> listener.onFailed(-1));
        } else {
            AdStandIn.splash(container, "duoku splash " + entity.getSeatId(), () -> listener.onSuccess(""), () -> listener.onClick(1));
        }
    }
}
