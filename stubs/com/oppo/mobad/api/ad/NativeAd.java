/* Stand-in for the oppo ad SDK (com.oppo.mobad.api): only what OppoModule calls, no network, no ad content. */
package com.oppo.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

/**
 * A load gives one plain ad: a title, a text and a button word, no images.
 */
public class NativeAd {

    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.noAd(posId)) {
                listener.onAdFailed(new NativeAdError(10001, "no ad"));
            } else {
                listener.onAdSuccess(Collections.<INativeAdData>singletonList(new Data(posId)));
            }
        });
    }

    private static class Data implements INativeAdData {
        private final String posId;

        Data(String posId) {
            this.posId = posId;
        }

        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        @Override
        public INativeAdFile getLogoFile() {
            // No logo file is given, so a caller that reads it gets null.
            return null;
        }

        @Override
        public String getTitle() {
            return "oppo native " + posId;
        }

        @Override
        public String getDesc() {
            return "A plain native ad";
        }

        @Override
        public String getClickBnText() {
            return "Open";
        }

        /**
         * Empty in this stub; the real ad data uses this call to report the click, and onAdShow
         * below to report the exposure.
         */
        @Override
        public void onAdClick(View view) {
        }

        @Override
        public void onAdShow(View view) {
        }
    }
}
