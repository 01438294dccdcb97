/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

public interface NativeAdListener {
    void onNoAD(AdError error);

    void onADLoaded(List<NativeResponse> ads);
}
