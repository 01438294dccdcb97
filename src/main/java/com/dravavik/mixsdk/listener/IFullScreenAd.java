/*
 * An ad component that shows a full-screen video from its parameters.
 */
package com.dravavik.mixsdk.listener;

import com.dravavik.mixsdk.bean.FullScreenVideoParams;

public interface IFullScreenAd {
    void showFullScreenAd(FullScreenVideoParams fullScreenVideoParams);
}
