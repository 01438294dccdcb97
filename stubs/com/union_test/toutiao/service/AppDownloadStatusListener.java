/* Stand-in for the csj SDK's sample listener of the ad apps' downloads: it logs their status. */
package com.union_test.toutiao.service;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class AppDownloadStatusListener implements TTAppDownloadListener {

    private static final String TAG = "AppDownload";
    public AppDownloadStatusListener(Context context) {
    }

    @Override
    public void onIdle() {
        Log.d(TAG, "idle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, appName + " downloading " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, appName + " paused " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d(TAG, appName + " failed");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d(TAG, appName + " finished: " + fileName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.d(TAG, appName + " installed");
    }
}
