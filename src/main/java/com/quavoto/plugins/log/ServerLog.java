/*
 * Reports ad lifecycle events (load start, load result, play start, play result and video click)
 * both to the local log through LogHelper and to a remote endpoint. Each override reduces its
 * event to four values: channel name, numeric type, position or -1, and result text. It passes
 * them to sendToServer, which does nothing unless AppConfig.isSendAdLog is set. Each send runs on
 * its own new thread and reads the endpoint from the ad_log_url config key, so callers never wait
 * on the network and sends have no fixed order between them.
 */
package com.quavoto.plugins.log;

import com.quavoto.plugin.helper.AppConfig;
import com.quavoto.plugin.helper.PropertyHelper;
import com.quavoto.plugin.net.NetConnect;
import com.quavoto.plugin.util.LogHelper;
import com.quavoto.plugins.item.ControlItem;
import com.quavoto.plugins.module.SProduct;
import com.quavoto.plugins.module.SType;

import org.json.JSONObject;

public class ServerLog extends LogBase {

    @Override
    public void onStartLoadLog(SProduct product, SType type) {
        LogHelper.printE("发送广告加载日志:[" + product + ", " + type + "]");
        // Load start has no position, so site is -1 and the result is the fixed word init.
        sendToServer(product.getProductName(), type.getVal(), -1, "init");
    }

    @Override
    public void onLoadResultLog(ControlItem data, boolean suc, String msg) {
        LogHelper.printE("发送广告加载结果日志:[" + data.mProduct + ", " + data.mType + ", " + data.mUnitParam + ", " + suc + ", " + msg + "]");
        // Success is sent as loaded; on failure the caller's message itself becomes the result
        // text.
        sendToServer(data.mProduct.getProductName(), data.mType.getVal(), -1, suc ? "loaded" : msg);
    }

    @Override
    public void onAdPlayStartLog(int position, ControlItem data) {
        LogHelper.printE("发送广告开始播放日志:[" + data.mProduct + ", " + data.mType + ", " + data.mUnitParam + ", " + position + "]");
        sendToServer(data.mProduct.getProductName(), data.mType.getVal(), position, "play");
    }

    @Override
    public void onAdPlayResultLog(int position, ControlItem data, String result) {
        LogHelper.printE("发送广告播放结果日志:[" + data.mProduct + ", " + data.mType + ", " + data.mUnitParam + ", " + position + ", " + result + "]");
        sendToServer(data.mProduct.getProductName(), data.mType.getVal(), position, result);
    }

    @Override
    public void onClickPlayVideoAdLog(int position) {
        LogHelper.printE("发送视频点击日志:[" + position + "]");
        // A click has no product, so the channel is empty and the type is Video's code, 1.
        sendToServer("", SType.Video.getVal(), position, "video");
    }

    /**
     * site carries the ad position, or -1 when the event has none.
     */
    private void sendToServer(final String channel, final int type, final int site, final String result) {
        if (!AppConfig.isSendAdLog) {
            return;
        }

        // One new thread per call keeps the network work off the caller's thread; threads are not
        // pooled, and a failure is only printed, never retried.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // ad_ver is always 1, and the four arguments map one to one onto channel,
                    // type, site and result.
                    JSONObject jD = new JSONObject();
                    jD.put("ad_ver", 1);
                    jD.put("channel", channel);
                    jD.put("type", type);
                    jD.put("site", site);
                    jD.put("result", result);

                    String logUrl = PropertyHelper.readConfig(AppConfig.getContext(), "ad_log_url", "");
                    String res = NetConnect.doExecute(logUrl, jD);
                    LogHelper.printE("send log result:" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
