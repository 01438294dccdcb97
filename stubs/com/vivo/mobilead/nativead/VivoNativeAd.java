/* Stand-in for the vivo ad SDK (com.vivo.ad, com.vivo.mobilead): only what VivoModule calls, no network, no ad content. */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.Collections;

import standin.AdStandIn;

/**
 * A load gives one plain app ad: a title, a text and a logo, no images to fetch.
 */
public class VivoNativeAd {

    private final String posId;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onNoAD(new AdError("no ad"));
            } else {
                listener.onADLoaded(Collections.<NativeResponse>singletonList(new Response(posId)));
            }
        });
    }

    private static class Response implements NativeResponse {
        private final String posId;

        Response(String posId) {
            this.posId = posId;
        }

        @Override
        public int getAdType() {
            return 2;
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public String getTitle() {
            return "vivo native " + posId;
        }

        @Override
        public String getDesc() {
            return "A plain native ad";
        }

        @Override
        public int getAPPStatus() {
            return 0;
        }

        @Override
        public Bitmap getAdLogo() {
            return AdStandIn.logo();
        }

        /**
         * This is empty, so no exposure is recorded, while in the vivo SDK this call reports the
         * ad's impression.
         */
        @Override
        public void onExposured(View view) {
        }

        /**
         * This is empty, while in the vivo SDK this call handles and reports the ad's click.
         */
        @Override
        public void onClicked(View view) {
        }
    }
}
