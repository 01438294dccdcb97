/* Stand-in for the mi ad SDK (com.miui.zeus.mimo.sdk, com.xiaomi.ad.common.pojo): only what MIModule calls, no network, no ad content. */
package com.miui.zeus.mimo.sdk.ad;

import android.view.ViewGroup;

public interface IVideoAdWorker extends IAdWorker {
    void show(ViewGroup container);
}
