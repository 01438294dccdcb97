/*
 * Fetches the ad control config from a URL read from properties, on whatever thread runs it,
 * falling back to a cached or bundled copy. The chosen text is parsed to set the ad-log switch and
 * to pass its "data" object to PluginControlDataCenter. The callback then fires once, whether or
 * not any step threw.
 */
package com.quavoto.plugins.run;

import android.text.TextUtils;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.DataFileUtil;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.helper.SpUtils;
import com.quavoto.plugin.net.NetConnect;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.PluginControlDataCenter;
import com.quavoto.plugins.callbacks.StringResultCB;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKInitRunnable implements Runnable {

    /**
     * May be null; run() checks it before calling.
     */
    private StringResultCB mInitResultCallback = null;

    public SDKInitRunnable(StringResultCB callback) {
        this.mInitResultCallback = callback;
    }

    @Override
    public void run() {

        try {

            //填充部分数据
            JSONObject params = new JSONObject();
            params.put("ad_ver", 1);

            String server_data = NetConnect.doExecute(PropertyHelper.readConfig(AppConfig.getContext(), "ad_config_url", ""), params);

            LogHelper.printI("get server control:" + server_data);
            // Only a response that parses as JSON replaces the cached copy.
            if (!TextUtils.isEmpty(server_data) && isJson(server_data)) {
                SpUtils.setStringToSp("last_config", server_data);
            } else {
                // With nothing cached this yields "", which sends the flow on to the bundled file.
                server_data = SpUtils.getStringFromSp("last_config", "");
            }
            // Fallback order is fresh valid response, then the last cached copy, then the bundled
            // default_ad.cnf, so config parsing always gets some input when any source has data.
            if (TextUtils.isEmpty(server_data)) {
                server_data = DataFileUtil.readToString(AppConfig.getContext(), "default_ad.cnf");
            }

            // If the cached or bundled text is not valid JSON, this throws, and both the flag
            // update and onGotConfig are skipped.
            JSONObject json = new JSONObject(server_data);
            // Null when "data" is missing or not an object, and that null is passed on as is.
            JSONObject adData = json.optJSONObject("data");
            // A missing "ad_swith" counts as 1, so logging stays on; 0 or any other value turns it
            // off.
            AppConfig.isSendAdLog = 1 == json.optInt("ad_swith", 1);

            PluginControlDataCenter.onGotConfig(adData);

        } catch (Exception e) {
            LogHelper.printE("SDKInitRunnable>>" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The result is always the empty string, so the callback only signals that the run
            // finished.
            if (null != mInitResultCallback)
                mInitResultCallback.OnResult("");
        }
    }

    /**
     * Only object text passes; an array such as "[1]" makes JSONObject throw, so it returns false.
     */
    private static boolean isJson(String data) {
        try {
            new JSONObject(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
