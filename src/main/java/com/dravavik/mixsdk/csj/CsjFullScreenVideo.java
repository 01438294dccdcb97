/*
 * Full-screen video adapter that stores its activity and passes each show request, with its
 * params, on to the CsjSDK singleton's showFullScreenVideo.
 */
package com.dravavik.mixsdk.csj;

import android.app.Activity;

import com.dravavik.mixsdk.bean.FullScreenVideoParams;
import com.dravavik.mixsdk.listener.IFullScreenAd;

public class CsjFullScreenVideo implements  IFullScreenAd {

    private Activity context;
    public CsjFullScreenVideo(Activity activity) {
        this.context = activity;
    }

    @Override
    public void showFullScreenAd(FullScreenVideoParams fullScreenVideoParams) {
        CsjSDK.getInstance().showFullScreenVideo(context,fullScreenVideoParams);
    }
}
