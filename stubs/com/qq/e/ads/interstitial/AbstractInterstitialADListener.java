/* Stand-in for the gdt ad SDK (com.qq.e): only what GDTModule calls, no network, no ad content. */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {

    public abstract void onNoAD(AdError error);

    public abstract void onADReceive();

    public void onADClicked() {
    }

    public void onADClosed() {
    }

    public void onADExposure() {
    }

    public void onADOpened() {
    }
}
