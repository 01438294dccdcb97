/* Stand-in for the mi ad SDK (com.miui.zeus.mimo.sdk, com.xiaomi.ad.common.pojo): only what MIModule calls, no network, no ad content. */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    boolean isReady();

    void load(String posId);

    void loadAndShow(String posId);

    void show();
}
