/* Stand-in for the csj SDK's sample helper that holds the ad manager. */
package com.union_test.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

public class TTAdManagerHolder {

    public static TTAdManager getInstance(Context context) {
        return TTAdManagerFactory.getInstance(context);
    }
}
