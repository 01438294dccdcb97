/* Stand-in for the mi ad SDK (com.miui.zeus.mimo.sdk, com.xiaomi.ad.common.pojo): only what MIModule calls, no network, no ad content. */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
