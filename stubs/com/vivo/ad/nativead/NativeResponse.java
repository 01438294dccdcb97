/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;

public interface NativeResponse {
    int getAdType();

    String getImgUrl();

    String getIconUrl();

    String getTitle();

    String getDesc();

    int getAPPStatus();

    Bitmap getAdLogo();

    void onExposured(View view);

    void onClicked(View view);
}
